/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (Chris Banes' PhotoView library, not on
 * Maven Central). Own code, with only what this app calls: an image view that reports a tap that
 * lands outside the drawn image to an OnOutsidePhotoTapListener; a tap on the image is an
 * ordinary click. No pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

  /** Called when the user taps the view outside the bounds of the displayed image. */
  public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
  }

  private OnOutsidePhotoTapListener outsidePhotoTapListener;
  private final GestureDetector gestureDetector;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ScaleType.FIT_CENTER);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      // Taps are handled on tap-up, and a tap outside the image with a listener set never reaches
      // the click listener. The library's PhotoView instead waits for a confirmed single tap and
      // calls the click listener on every tap, before it checks for a tap outside the image.
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        RectF image = getDisplayRect();
        if (image != null && !image.contains(e.getX(), e.getY()) && outsidePhotoTapListener != null) {
          outsidePhotoTapListener.onOutsidePhotoTap(PhotoView.this);
        } else {
          performClick();
        }
        return true;
      }
    });
  }

  public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
    outsidePhotoTapListener = listener;
  }

  /** Where the drawable is drawn, in view coordinates; null without a drawable. */
  private RectF getDisplayRect() {
    Drawable d = getDrawable();
    if (d == null) {
      return null;
    }
    RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    getImageMatrix().mapRect(rect);
    rect.offset(getPaddingLeft(), getPaddingTop());
    return rect;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }
}
