package androidx.activity;

import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * Mode 24: lays the list out again, which carries a fling on by one step.
 */
public final class i_2 implements Runnable {

    public final int mode;
    public final HorizontalListView host;

    public i_2(final int mode, final HorizontalListView host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        host.requestLayout();
    }
}
