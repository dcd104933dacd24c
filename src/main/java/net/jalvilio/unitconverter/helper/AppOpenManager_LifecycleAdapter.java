package net.jalvilio.unitconverter.helper;

import androidx.lifecycle.k_2;
import androidx.lifecycle.y_2;

import java.util.HashMap;

public class AppOpenManager_LifecycleAdapter
{
	public final AppOpenManager manager;

	public AppOpenManager_LifecycleAdapter(final AppOpenManager manager)
	{
		this.manager = manager;
	}

	/**
	 * Only ON_START is dispatched, and ON_ANY calls return at once.
	 */
	public final void callMethods(final k_2 event, final boolean onAny, final y_2 logger)
	{
		final boolean hasLogger = logger != null;
		if (onAny)
		{
			return;
		}
		if (event == k_2.ON_START)
		{
			if (hasLogger)
			{
				// Skips the call when onStart was already recorded
				final HashMap calledMethods = logger.a;
				final Integer previous = (Integer) calledMethods.get("onStart");
				final int previousMask = previous != null ? previous : 0;
				final boolean alreadyCalled = (previousMask & 1) != 0;
				calledMethods.put("onStart", previousMask | 1);
				if (alreadyCalled)
				{
					return;
				}
			}
			this.manager.onStart();
		}
	}
}
