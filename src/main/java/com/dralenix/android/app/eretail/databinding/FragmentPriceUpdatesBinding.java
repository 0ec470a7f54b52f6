/*
 * Gives typed access to the views of the fragment_price_updates layout, covering a continue
 * button, a frame layout, a loading view, a RecyclerView and two toolbar views. Callers reach it
 * either through inflate, whose two overloads both finish in bind, or by calling bind on a root
 * they inflated themselves. bind resolves each id in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name, so a returned binding never holds a null
 * view. The included toolbar layout is wrapped in a nested ToolbarMainBinding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPriceUpdatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinuePriceUpdate;

  @NonNull
  public final FrameLayout layoutPriceUpdate;

  @NonNull
  public final LoadingAndMessageView loadingPriceUpdates;

  @NonNull
  public final RecyclerView recyclerPriceUpdates;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarPriceUpdates;

  /**
   * Private so that every instance comes from bind, after all six lookups have succeeded.
   */
  private FragmentPriceUpdatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinuePriceUpdate, @NonNull FrameLayout layoutPriceUpdate,
      @NonNull LoadingAndMessageView loadingPriceUpdates,
      @NonNull RecyclerView recyclerPriceUpdates, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarPriceUpdates) {
    this.rootView = rootView;
    this.btnContinuePriceUpdate = btnContinuePriceUpdate;
    this.layoutPriceUpdate = layoutPriceUpdate;
    this.loadingPriceUpdates = loadingPriceUpdates;
    this.recyclerPriceUpdates = recyclerPriceUpdates;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPriceUpdates = toolbarPriceUpdates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params, the same as passing a null parent and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives its layout params; attaching is left to the
    // step below, so inflate still returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_price_updates, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws here, so the two arguments must be used
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceUpdatesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing.
      id = R.id.btn_continue_price_update;
      AppCompatButton btnContinuePriceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePriceUpdate == null) {
        break missingId;
      }

      id = R.id.layout_price_update;
      FrameLayout layoutPriceUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceUpdate == null) {
        break missingId;
      }

      id = R.id.loading_price_updates;
      LoadingAndMessageView loadingPriceUpdates = ViewBindings.findChildViewById(rootView, id);
      if (loadingPriceUpdates == null) {
        break missingId;
      }

      id = R.id.recycler_price_updates;
      RecyclerView recyclerPriceUpdates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPriceUpdates == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built from the include's root before the last lookup, so that lookup
      // runs only after this call returns.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_price_updates;
      Toolbar toolbarPriceUpdates = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPriceUpdates == null) {
        break missingId;
      }

      // Casting assumes the root passed to bind is a ConstraintLayout; any other root type fails
      // with ClassCastException.
      return new FragmentPriceUpdatesBinding((ConstraintLayout) rootView, btnContinuePriceUpdate,
          layoutPriceUpdate, loadingPriceUpdates, recyclerPriceUpdates, binding_toolbarLayout,
          toolbarPriceUpdates);
    }
    // Only a break reaches this point, so id still holds the failed lookup; for example, with
    // layout_price_update and recycler_price_updates both absent, the message names
    // layout_price_update, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
