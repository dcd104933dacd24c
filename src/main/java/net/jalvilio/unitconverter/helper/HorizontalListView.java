/*
 * A horizontally scrolling list that lays adapter views out side by side and keeps only the
 * visible ones attached. Each onLayout clamps currentX to 0..maxX and shifts the content by its
 * difference from previousX. It then recycles children pushed off either edge, fills gaps from the
 * adapter and positions the children from displayOffset. Touches go to both the children and a
 * gesture detector, and a further relayout is posted while the scroller runs.
 */
package net.jalvilio.unitconverter.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import androidx.activity.RelayoutRunnable;
import androidx.appcompat.widget.ListDataSetObserver;

import common.ListGestureListener;

import java.util.LinkedList;

public class HorizontalListView extends AdapterView<ListAdapter>
{
	public static final int INITIAL_VALUE = 0;

	/**
	 * Scroll offset used by the last layout pass; currentX is the offset to lay out next.
	 */
	public int previousX;

	public int currentX;

	/**
	 * Largest allowed scroll offset. It stays Integer.MAX_VALUE until fillList has attached the
	 * last adapter item.
	 */
	public int maxX = Integer.MAX_VALUE;

	/**
	 * Left coordinate of the first attached child; it is zero or negative once content has
	 * scrolled past the left edge.
	 */
	public int displayOffset = INITIAL_VALUE;

	public OnItemSelectedListener onItemSelectedListener;

	public OnItemClickListener onItemClickListener;

	public OnItemLongClickListener onItemLongClickListener;

	public Scroller scroller;

	public ListAdapter adapter;

	public GestureDetector gestureDetector;

	// list management
	public int leftViewIndex = -1;

	/**
	 * leftViewIndex is the adapter position just before the first attached child (-1 when there is
	 * none), and rightViewIndex is the position just after the last. Attached items therefore span
	 * leftViewIndex+1 to rightViewIndex-1.
	 */
	public int rightViewIndex = 0;

	/**
	 * Detached children kept for reuse as convertView. fillList polls this list, so null is passed
	 * when it is empty.
	 */
	public final LinkedList<View> recycler = new LinkedList<>();

	/**
	 * When true, the next onLayout rebuilds all children from the adapter while keeping the scroll
	 * offset.
	 */
	public boolean dataChanged = false;

	public final ListDataSetObserver dataSetObserver = new ListDataSetObserver(this);

	public final ListGestureListener gestureListener = new ListGestureListener(this);

	@Override public ListAdapter getAdapter()
	{
		return this.adapter;
	}

	@Override public View getSelectedView()
	{
		return null;
	}

	/**
	 * The new adapter must not be null. The observer moves from the old adapter to the new one,
	 * and scroll state and children are cleared so the next layout starts at position 0.
	 */
	@Override public void setAdapter(final ListAdapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(this.dataSetObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(this.dataSetObserver);
		synchronized (this)
		{
			reset();
			removeAllViewsInLayout();
			requestLayout();
		}
	}

	@Override public void setOnItemClickListener(final OnItemClickListener listener)
	{
		this.onItemClickListener = listener;
	}

	@Override public void setOnItemLongClickListener(final OnItemLongClickListener listener)
	{
		this.onItemLongClickListener = listener;
	}

	@Override public void setOnItemSelectedListener(final OnItemSelectedListener listener)
	{
		this.onItemSelectedListener = listener;
	}

	@Override public void setSelection(final int position)
	{}

	public HorizontalListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// reset uses getContext, so it must run after super.
		reset();
	}

	public final void addAndMeasureChild(final View child, final int viewPos)
	{
		LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// viewPos -1 appends at the right end and 0 inserts at the left. Passing true skips a
		// layout request, because this is called from within onLayout, where getWidth and
		// getHeight are already known for the AT_MOST measure.
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	/**
	 * Fills the list on the right and on the left edge
	 *
	 * @param dx
	 *       offset x
	 */
	public final void fillList(final int dx)
	{
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null)
		{
			edge = child.getRight();
		}
		// Appends items while the last child's right edge, shifted by dx, is still inside the
		// width. Example: width 300, last right edge 250, dx -40 gives 210 < 300, so the next item
		// is added.
		while ((edge + dx < getWidth()) && (this.rightViewIndex < this.adapter.getCount()))
		{
			child = this.adapter.getView(this.rightViewIndex, this.recycler.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();

			if (this.rightViewIndex == (this.adapter.getCount() - 1))
			{
				// Once the last item is attached, maxX becomes the offset at which its right edge
				// meets the view's right edge. For example, previousX 100, edge 450 and width 300
				// give 250.
				this.maxX = (this.previousX + (edge - getWidth()));
			}
			// Items narrower than the view give a negative value, which is clamped to 0 so the
			// list cannot scroll.
			if (this.maxX < 0)
			{
				this.maxX = 0;
			}
			this.rightViewIndex++;
		}

		edge = 0;
		child = getChildAt(0);
		if (child != null)
		{
			edge = child.getLeft();
		}
		// Prepends earlier items while the first child's left edge, shifted by dx, is still right
		// of 0. displayOffset moves left by each new width so the existing children keep their
		// place.
		while ((edge + dx > 0) && (this.leftViewIndex >= 0))
		{
			child = this.adapter.getView(this.leftViewIndex, this.recycler.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			this.leftViewIndex--;
			this.displayOffset -= child.getMeasuredWidth();
		}
	}

	/** Send to initial state */
	public final synchronized void reset()
	{
		this.leftViewIndex = -1;
		this.rightViewIndex = 0;
		this.displayOffset = 0;
		this.previousX = 0;
		this.currentX = 0;
		this.maxX = Integer.MAX_VALUE;
		this.scroller = new Scroller(getContext());
		this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
	}

	/**
	 * Remove not visible Views
	 *
	 * @param dx
	 *       offset x
	 */
	public final void removeNonVisibleChildren(final int dx)
	{
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 after dx is recycled. displayOffset
		// grows by its width, so the next child becomes first without moving.
		while ((child != null) && ((child.getRight() + dx) <= 0))
		{
			this.displayOffset += child.getMeasuredWidth();
			this.recycler.offer(child);
			removeViewInLayout(child);
			this.leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// Children whose left edge would reach or pass the width are recycled, and rightViewIndex
		// steps back so fillList can add them again.
		while ((child != null) && ((child.getLeft() + dx) >= getWidth()))
		{
			this.recycler.offer(child);
			removeViewInLayout(child);
			this.rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	/**
	 * Set layout configuration
	 *
	 * @param changed
	 *       changed true if size in change, false otherwise
	 * @param l
	 *       left
	 * @param t
	 *       top
	 * @param r
	 *       right
	 * @param b
	 *       bottom
	 */
	@Override public final synchronized void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
	{
		super.onLayout(changed, l, t, r, b);

		if (this.adapter == null)
		{
			return;
		}

		// Children are dropped and state reset, but currentX keeps the old previousX. This pass
		// then fills from offset 0 with dx = -old, so the view returns to the same scroll
		// position.
		if (this.dataChanged)
		{
			final int oldPreviousX = this.previousX;
			reset();
			removeAllViewsInLayout();
			this.currentX = oldPreviousX;
			this.dataChanged = false;
		}

		// While a fling or scroll animation runs, the scroller supplies the new offset.
		if (this.scroller.computeScrollOffset())
		{
			this.currentX = this.scroller.getCurrX();
		}

		// Clamping to either end also stops any running animation.
		if (this.currentX <= 0)
		{
			this.currentX = 0;
			this.scroller.forceFinished(true);
		}

		if (this.currentX >= this.maxX)
		{
			this.currentX = this.maxX;
			this.scroller.forceFinished(true);
		}

		// dx is negative when scrolling toward later items. For example, previousX 100 and
		// currentX 160 give -60, moving children 60 px left.
		final int dx = this.previousX - this.currentX;

		removeNonVisibleChildren(dx);
		fillList(dx);

		if (getChildCount() > 0)
		{
			this.displayOffset += dx;
			int left = this.displayOffset;
			for (int i = 0; i < getChildCount(); i++)
			{
				final View child = getChildAt(i);
				final int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				// Each following child starts after this child's width plus its right padding.
				left += childWidth + child.getPaddingRight();
			}
		}

		// Committing the offset makes the next pass compute dx relative to this one.
		this.previousX = this.currentX;

		if (!this.scroller.isFinished())
		{
			// Posted only while the scroller is unfinished; a scroll that has ended or was forced
			// to finish posts nothing.
			post(new RelayoutRunnable(this));
		}
	}

	@Override public final boolean dispatchTouchEvent(final MotionEvent ev)
	{
		boolean handled = super.dispatchTouchEvent(ev);
		// The gesture detector sees every event, even those a child handled, and the result is
		// true if either side handled it.
		handled |= this.gestureDetector.onTouchEvent(ev);
		return handled;
	}
}
