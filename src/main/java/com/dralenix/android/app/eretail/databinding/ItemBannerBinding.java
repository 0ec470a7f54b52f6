/*
 * Binds the banner layout (item_banner): a button, an image and a text under a ConstraintLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up the three views in
 * order and builds the binding, or throws naming the first missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * If the layout declares another widget type under btn_banner, bind fails with
   * ClassCastException when it assigns the lookup result here.
   */
  @NonNull
  public final AppCompatButton btnBanner;

  @NonNull
  public final ImageView imgBannerCustomPage;

  @NonNull
  public final TextView txtBanner;

  private ItemBannerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatButton btnBanner, @NonNull final ImageView imgBannerCustomPage,
      @NonNull final TextView txtBanner) {
    this.rootView = rootView;
    this.btnBanner = btnBanner;
    this.imgBannerCustomPage = imgBannerCustomPage;
    this.txtBanner = txtBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so that inflate returns the banner root. Attaching is done by hand
    // below and needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_banner;
      AppCompatButton btnBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnBanner == null) {
        break missingId;
      }

      id = R.id.img_banner_custom_page;
      ImageView imgBannerCustomPage = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerCustomPage == null) {
        break missingId;
      }

      id = R.id.txt_banner;
      TextView txtBanner = ViewBindings.findChildViewById(rootView, id);
      if (txtBanner == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a ConstraintLayout then
      // throws ClassCastException.
      return new ItemBannerBinding((ConstraintLayout) rootView, btnBanner, imgBannerCustomPage,
          txtBanner);
    }
    // Example: if img_banner_custom_page is absent, id holds that id, and txt_banner is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
