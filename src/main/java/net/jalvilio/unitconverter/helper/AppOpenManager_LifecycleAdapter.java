/*
 * Routes process lifecycle events to AppOpenManager: only ON_START is forwarded, to onStart, and
 * every other event is ignored.
 */
package net.jalvilio.unitconverter.helper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter
{
	public final AppOpenManager manager;

	public AppOpenManager_LifecycleAdapter(final AppOpenManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void callMethods(final LifecycleOwner source, final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger)
	{
		final boolean hasLogger = logger != null;
		// The onAny pass returns early because the manager has no any-event handler; ON_START is
		// delivered in the separate pass where onAny is false.
		if (onAny)
		{
			return;
		}
		if (event == Lifecycle.Event.ON_START)
		{
			if (hasLogger)
			{
				// Skips the call when onStart was already recorded
				if (!logger.approveCall("onStart", 1))
				{
					return;
				}
			}
			// Without a logger, onStart is called on every ON_START.
			this.manager.onStart();
		}
	}
}
