/*
 * Turns GestureDetector callbacks into scrolling of the horizontal list: drags move currentX,
 * flings give the scroller a start point and velocity, and both request a layout so the list
 * repositions its children. Taps and long presses are matched against the children and reported to
 * the host's listeners with adapter positions.
 */
package common;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * Scrolls and flings the horizontal list, and reports taps and long presses on its items.
 */
public final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final HorizontalListView host;

    public ListGestureListener(final HorizontalListView host) {
        this.host = host;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Stops any running fling, so a touch holds the list where it is.
        host.scroller.forceFinished(true);
        return true;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        synchronized (host) {
            // distanceX is the previous x minus the new x, so a finger moving from 200 to 150 adds
            // 50 and the content moves left.
            host.currentX += (int) distanceX;
        }
        host.requestLayout();
        return true;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        synchronized (host) {
            // Velocity is negated because a swipe to the right must lower currentX; x is kept
            // within 0 to maxX and y stays at 0.
            host.scroller.fling(host.currentX, 0, (int) -velocityX, 0, 0, host.maxX, 0, 0);
        }
        host.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e) {
        final int index = childAt(e);
        if (index >= 0 && host.onItemClickListener != null) {
            // The first child sits at leftViewIndex + 1. With nothing scrolled off, leftViewIndex
            // is -1 and child 3 maps to position 3.
            final int position = host.leftViewIndex + 1 + index;
            host.onItemClickListener.onItemClick(host, host.getChildAt(index), position, host.adapter.getItemId(position));
        }
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        final int index = childAt(e);
        if (index >= 0 && host.onItemLongClickListener != null) {
            final int position = host.leftViewIndex + 1 + index;
            host.onItemLongClickListener.onItemLongClick(host, host.getChildAt(index), position, host.adapter.getItemId(position));
        }
    }

    /** The index of the child under the event, or -1. */
    public final int childAt(final MotionEvent e) {
        final Rect rect = new Rect();
        for (int i = 0; i < host.getChildCount(); i++) {
            host.getChildAt(i).getHitRect(rect);
            // Both the hit rects and the event's x and y are in the host's coordinates. A touch on
            // no child, such as past the last item, gives -1.
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }
}
