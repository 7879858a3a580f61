package app.prinotor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A scroll view that scrolls both ways: its one child is measured at its full width and height.
 */
public class HVScrollView extends FrameLayout {
	private final int slop;
	private float lastX, lastY;

	public HVScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
		// The child is measured unspecified both ways, so it takes its full size, which may be
		// larger than this view. The parent's specs are ignored.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = e.getX();
			lastY = e.getY();
			return false;
		}
		// A drag past the touch slop scrolls; shorter touches stay with the child.
		return e.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(e.getX() - lastX) > slop || Math.abs(e.getY() - lastY) > slop);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_MOVE)
			scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
		lastX = e.getX();
		lastY = e.getY();
		return true;
	}

	/**
	 * Keeps the view inside its child.
	 */
	@Override
	public void scrollTo(int x, int y) {
		View child = getChildAt(0);
		if (child != null) {
			// For example, a child 1000 wide in a view 300 wide allows x from 0 to 700. A child
			// narrower than the view pins x at 0.
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}

	/**
	 * Scrolls to the bottom (FOCUS_DOWN) or the top.
	 */
	public void fullScrollV(int direction) {
		// MAX_VALUE is clamped by scrollTo to the child's bottom.
		scrollTo(getScrollX(), direction == View.FOCUS_DOWN ? Integer.MAX_VALUE : 0);
	}

	/**
	 * Scrolls to the right end (FOCUS_RIGHT) or the left.
	 */
	public void fullScrollH(int direction) {
		scrollTo(direction == View.FOCUS_RIGHT ? Integer.MAX_VALUE : 0, getScrollY());
	}
}
