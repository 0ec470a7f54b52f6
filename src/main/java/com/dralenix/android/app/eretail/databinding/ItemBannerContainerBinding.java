/*
 * Binds the banner container layout (item_banner_container), whose root FrameLayout is its only
 * bound view. bind does no id lookups. It checks the root for null and exposes it both as
 * getRoot() and as frameBannerContainer, so it never fails for a missing child.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralenix.android.app.eretail.R;

public final class ItemBannerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so content added through either reference lands in the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout frameBannerContainer;

  private ItemBannerContainerBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout frameBannerContainer) {
    this.rootView = rootView;
    this.frameBannerContainer = frameBannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerContainerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerContainerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerContainerBinding bind(@NonNull final View rootView) {
    // Casting null would not throw, so without this check a null root would be stored. Here it
    // fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    FrameLayout frameBannerContainer = (FrameLayout) rootView;

    return new ItemBannerContainerBinding((FrameLayout) rootView, frameBannerContainer);
  }
}
