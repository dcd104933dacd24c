package androidx.appcompat.widget;

import android.database.DataSetObserver;

import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * Mode 2: a change of the list's data lays the list out again keeping its scroll position; an
 * invalidation resets it.
 */
public final class o2_2 extends DataSetObserver {

    public final int mode;
    public final HorizontalListView host;

    public o2_2(final int mode, final HorizontalListView host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onChanged() {
        synchronized (host) {
            host.dataChanged = true;
        }
        host.invalidate();
        host.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        host.reset();
        host.invalidate();
        host.requestLayout();
    }
}
