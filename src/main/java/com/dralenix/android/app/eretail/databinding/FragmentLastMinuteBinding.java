/*
 * Gives typed access to the children of the R.layout.fragment_last_minute tree. inflate builds
 * that tree and hands its root to bind. bind finds each required child under the root and wraps
 * the included toolbar_layout in ToolbarMainBinding. Only then does it call the private
 * constructor, and it throws when a child is absent. getRoot returns the ConstraintLayout root.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentLastMinuteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCheckoutLastMinute;

  @NonNull
  public final FrameLayout containerBottomCart;

  @NonNull
  public final LoadingAndMessageView loadingLastMinute;

  @NonNull
  public final EpoxyRecyclerView recyclerProducts;

  /**
   * A Toolbar widget found directly by ID, distinct from toolbarLayout below, which is a binding
   * over an included layout.
   */
  @NonNull
  public final Toolbar toolbarLastMinute;

  /**
   * Holds a ToolbarMainBinding, not a View, so the included layout's children are reached through
   * this object.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  private FragmentLastMinuteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCheckoutLastMinute, @NonNull FrameLayout containerBottomCart,
      @NonNull LoadingAndMessageView loadingLastMinute,
      @NonNull EpoxyRecyclerView recyclerProducts, @NonNull Toolbar toolbarLastMinute,
      @NonNull ToolbarMainBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnCheckoutLastMinute = btnCheckoutLastMinute;
    this.containerBottomCart = containerBottomCart;
    this.loadingLastMinute = loadingLastMinute;
    this.recyclerProducts = recyclerProducts;
    this.toolbarLastMinute = toolbarLastMinute;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the new root. attachToRoot stays false so the call
    // returns the layout root that bind expects, and attaching follows separately.
    View root = inflater.inflate(R.layout.fragment_last_minute, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastMinuteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Example: if btn_checkout_last_minute is found but container_bottom_cart is not, id is
    // R.id.container_bottom_cart when the break runs.
    missingId: {
      id = R.id.btn_checkout_last_minute;
      AppCompatButton btnCheckoutLastMinute = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutLastMinute == null) {
        break missingId;
      }

      id = R.id.container_bottom_cart;
      FrameLayout containerBottomCart = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomCart == null) {
        break missingId;
      }

      id = R.id.loading_last_minute;
      LoadingAndMessageView loadingLastMinute = ViewBindings.findChildViewById(rootView, id);
      if (loadingLastMinute == null) {
        break missingId;
      }

      id = R.id.recycler_products;
      // recycler_products is also used by the home layout; the lookup is confined to this
      // rootView, so the two never collide.
      EpoxyRecyclerView recyclerProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProducts == null) {
        break missingId;
      }

      id = R.id.toolbar_last_minute;
      Toolbar toolbarLastMinute = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLastMinute == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Wrapped after the null check and before the constructor call, so the field always receives
      // a built binding, never a raw View.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      // Reached only if all six lookups succeeded; the cast to ConstraintLayout relies on the
      // layout's root element type.
      return new FragmentLastMinuteBinding((ConstraintLayout) rootView, btnCheckoutLastMinute,
          containerBottomCart, loadingLastMinute, recyclerProducts, toolbarLastMinute,
          binding_toolbarLayout);
    }
    // Reports the first missing ID only, in package:type/entry form, e.g.
    // "com.dralenix.android.app.eretail:id/toolbar_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
