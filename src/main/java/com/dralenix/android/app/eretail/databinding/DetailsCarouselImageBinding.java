/*
 * Binds the carousel image layout: a FrameLayout root holding one required ImageView. It is
 * reached through inflate or bind, and bind builds the object only once the image has been found.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class DetailsCarouselImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCarouselImage;

  private DetailsCarouselImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgCarouselImage) {
    this.rootView = rootView;
    this.imgCarouselImage = imgCarouselImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCarouselImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCarouselImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_carousel_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCarouselImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img_carousel_image;
      // The lookup's return type comes from the assignment. If a view with this id is not an
      // ImageView, this line throws ClassCastException instead of reaching the break.
      ImageView imgCarouselImage = ViewBindings.findChildViewById(rootView, id);
      if (imgCarouselImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind needs a view whose type matches the layout's
      // root; any other root type throws ClassCastException.
      return new DetailsCarouselImageBinding((FrameLayout) rootView, imgCarouselImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
