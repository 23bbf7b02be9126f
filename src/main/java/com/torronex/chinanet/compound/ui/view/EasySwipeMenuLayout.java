/*
 * The row's state lives in its scrollX: 0 is closed and the menu's measured width is fully open,
 * and State follows the last settle target. onInterceptTouchEvent lets taps reach the children and
 * takes the gesture only once startDrag sees a mostly horizontal move past the touch slop. From
 * then on onTouchEvent scrolls with the finger, and on release settle animates the row open or
 * closed.
 */
package com.torronex.chinanet.compound.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose second child is a menu laid out past
 * its right edge. Dragging the content left scrolls the menu in (if left swipe is allowed and the
 * menu is visible). Taps still reach the children; a tap on an open row closes it afterwards.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private boolean canLeftSwipe = true;
    /**
     * Set at the start of a settle, not when its animation ends.
     */
    private State state = State.CLOSE;
    private boolean dragging;
    private float downX, downY;
    /**
     * scrollX at the down event, so a drag can continue from a half-open or fully open row.
     */
    private int downScroll;
    private int touchSlop;

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform distance a finger may wander before a move counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            // Closes at once, without animation, when swiping is turned off.
            scrollTo(0, 0);
            state = State.CLOSE;
        }
    }

    private View menu() {
        View menu = getChildAt(1);
        // A missing or GONE second child disables swiping and is skipped by measure and layout.
        return menu != null && menu.getVisibility() != GONE ? menu : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The row's size comes from the content alone; the menu never widens or heightens it.
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight();
        int height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        View menu = menu();
        if (menu != null) {
            // With an unspecified parent width the menu's own layout width decides its width, and
            // its height is forced to the row's measured height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin, top = getPaddingTop() + lp.topMargin;
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        View menu = menu();
        if (menu != null) {
            // Placed at x equal to the row's width, just past the visible area, starting at top 0,
            // so scrolling by its width brings it fully into view.
            menu.layout(r - l, 0, r - l + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams are used everywhere, so the casts in onMeasure and onLayout hold for
        // children from XML and from code alike.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            case MotionEvent.ACTION_UP:
                // A tap on an open row goes through to its child, then the row closes.
                if (state == State.RIGHTOPEN) {
                    settle(0);
                }
                break;
        }
        return false;
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // A drag starts only when swiping is allowed and a menu exists, and the horizontal move
        // beats both the slop and the vertical move. It must also go left or begin from an already
        // scrolled row, so a closed row ignores rightward drags.
        if (!dragging && canLeftSwipe && menu() != null && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx < 0 || downScroll > 0)) {
            dragging = true;
            // Keeps the enclosing list from taking the gesture over as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; it records the start point the same way and
                // claims the rest of the gesture.
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int menuWidth = menu().getMeasuredWidth();
                    // Clamped to 0 to the menu width: with a 200 px menu, a down at x 300 with
                    // scroll 0 and the finger at 180 gives 120, and dragging right of the start
                    // gives 0.
                    scrollTo((int) Math.max(0, Math.min(menuWidth, downScroll + downX - ev.getX())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View menu = menu();
                // Past half the menu width the row opens fully, otherwise it closes: with a 200 px
                // menu, 120 opens to 200 and 90 closes; a release without a drag always closes.
                settle(dragging && menu != null && getScrollX() > menu.getMeasuredWidth() / 2 ? menu.getMeasuredWidth() : 0);
                dragging = false;
                return true;
        }
        return true;
    }

    private void settle(int scrollX) {
        state = scrollX > 0 ? State.RIGHTOPEN : State.CLOSE;
        // Animates scrollX through setScrollX over 150 ms.
        ObjectAnimator.ofInt(this, "scrollX", scrollX).setDuration(150).start();
    }
}
