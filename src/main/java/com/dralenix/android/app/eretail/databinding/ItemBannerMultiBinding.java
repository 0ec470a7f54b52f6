/*
 * Binds item_banner_multi, a FrameLayout root holding one image. bind takes the root as
 * containerMulti, then looks up img_banner. It either returns the binding or throws naming that
 * id.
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

public final class ItemBannerMultiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView and getRoot(). It is obtained by a cast, not a lookup.
   */
  @NonNull
  public final FrameLayout containerMulti;

  @NonNull
  public final ImageView imgBanner;

  private ItemBannerMultiBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout containerMulti, @NonNull final ImageView imgBanner) {
    this.rootView = rootView;
    this.containerMulti = containerMulti;
    this.imgBanner = imgBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerMultiBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerMultiBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The root is returned rather than the parent, and is attached below only when attachToParent
    // is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_banner_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerMultiBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    FrameLayout containerMulti = (FrameLayout) rootView;

    // The root cast above runs before this block. A root of the wrong type therefore fails with
    // ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      // Reached only when img_banner was found.
      return new ItemBannerMultiBinding((FrameLayout) rootView, containerMulti, imgBanner);
    }
    // With a single lookup, id can only be R.id.img_banner here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
