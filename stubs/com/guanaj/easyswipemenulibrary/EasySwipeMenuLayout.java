/*
 * Stand-in for com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout (the EasySwipeMenuLayout
 * library, not on Maven Central). Own code, with only what this app calls: a row whose first child
 * is the content and whose second child, if any, is a menu kept off the right edge; dragging the
 * row to the left reveals the menu (when left swipes are allowed), resetStatus() closes it.
 */
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class EasySwipeMenuLayout extends ViewGroup {

  private boolean canLeftSwipe = true;
  private final int touchSlop;
  private float downX;
  private float lastX;
  private boolean dragging;

  public EasySwipeMenuLayout(Context context) {
    this(context, null);
  }

  public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The custom XML attributes in attrs are never read, so a layout's swipe and menu settings have
   * no effect here, while the real library applies them.
   */
  public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public boolean getCanLeftSwipe() {
    return canLeftSwipe;
  }

  public void setCanLeftSwipe(boolean canLeftSwipe) {
    this.canLeftSwipe = canLeftSwipe;
    if (!canLeftSwipe) {
      resetStatus();
    }
  }

  /** Closes the menu. */
  public void resetStatus() {
    // The menu jumps shut at once here, while the real library scrolls it closed smoothly.
    scrollTo(0, 0);
  }

  private View menu() {
    return getChildCount() > 1 ? getChildAt(1) : null;
  }

  private int menuWidth() {
    View menu = menu();
    return menu == null || menu.getVisibility() == GONE ? 0 : menu.getMeasuredWidth();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = 0;
    View content = getChildCount() > 0 ? getChildAt(0) : null;
    if (content != null && content.getVisibility() != GONE) {
      measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
      height = content.getMeasuredHeight();
    }
    View menu = menu();
    if (menu != null && menu.getVisibility() != GONE) {
      int menuHeight = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
      measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), menuHeight);
      height = Math.max(height, menu.getMeasuredHeight());
    }
    setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    View content = getChildCount() > 0 ? getChildAt(0) : null;
    if (content != null) {
      content.layout(0, getPaddingTop(), width, getPaddingTop() + content.getMeasuredHeight());
    }
    View menu = menu();
    if (menu != null) {
      menu.layout(width, getPaddingTop(), width + menu.getMeasuredWidth(), getPaddingTop() + menu.getMeasuredHeight());
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = lastX = ev.getRawX();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = lastX - ev.getRawX();
        if (!dragging && Math.abs(ev.getRawX() - downX) > touchSlop && (canLeftSwipe || getScrollX() > 0)) {
          dragging = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (dragging) {
          int max = canLeftSwipe ? menuWidth() : getScrollX();
          scrollTo((int) Math.max(0, Math.min(max, getScrollX() + dx)), 0);
        }
        lastX = ev.getRawX();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          // The row snaps open or shut at once here, while the real library scrolls there
          // smoothly.
          scrollTo(canLeftSwipe && getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
        }
        break;
    }
    // The row keeps the gesture even when no child takes the press, so that a drag can follow.
    super.dispatchTouchEvent(ev);
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Once a horizontal drag has begun, the children no longer get the gesture (no click on release).
    return dragging || super.onInterceptTouchEvent(ev);
  }
}
