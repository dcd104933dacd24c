/*
 * When posted and run, it asks the horizontal list for one more layout pass, so each run moves a
 * fling on by one frame.
 */
package androidx.activity;

import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * Lays the list out again, which carries a fling on by one step.
 */
public final class RelayoutRunnable implements Runnable {

    public final HorizontalListView host;

    public RelayoutRunnable(final HorizontalListView host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.requestLayout();
    }
}
