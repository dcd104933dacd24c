/*
 * Listens to the horizontal list's adapter: a data change marks the host's data as changed, and an
 * invalidation resets the host. In both cases the list is then redrawn and laid out again.
 */
package androidx.appcompat.widget;

import android.database.DataSetObserver;

import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * A change of the list's data lays the list out again keeping its scroll position; an
 * invalidation resets it.
 */
public final class ListDataSetObserver extends DataSetObserver {

    public final HorizontalListView host;

    public ListDataSetObserver(final HorizontalListView host) {
        this.host = host;
    }

    @Override
    public final void onChanged() {
        // Locks the host, the same monitor the gesture listener holds while it moves currentX and
        // the scroller.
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
