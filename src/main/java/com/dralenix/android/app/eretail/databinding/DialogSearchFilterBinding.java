/*
 * Binds the search filter dialog layout: a RelativeLayout root with eight required children,
 * namely two AppCompatButtons, a RecyclerView, an ImageView, a TextView and three plain Views. The
 * inflate overloads load the layout and funnel into bind. bind finds each child in order and fails
 * on the first absent one, and the resulting binding holds the views in final public fields.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class DialogSearchFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnReset;

  /**
   * The field is typed as View, so holders get no container-specific methods, and the view's
   * concrete class in the layout does not matter to bind.
   */
  @NonNull
  public final View containerBtnsFilter;

  @NonNull
  public final View dialogDismiss;

  @NonNull
  public final View dividerFilter;

  @NonNull
  public final ImageView imgCloseFilter;

  /**
   * Only the RecyclerView itself is exposed; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerFilter;

  @NonNull
  public final TextView txtHeaderFilter;

  private DialogSearchFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnReset,
      @NonNull View containerBtnsFilter, @NonNull View dialogDismiss,
      @NonNull View dividerFilter, @NonNull ImageView imgCloseFilter,
      @NonNull RecyclerView recyclerFilter, @NonNull TextView txtHeaderFilter) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.containerBtnsFilter = containerBtnsFilter;
    this.dialogDismiss = dialogDismiss;
    this.dividerFilter = dividerFilter;
    this.imgCloseFilter = imgCloseFilter;
    this.recyclerFilter = recyclerFilter;
    this.txtHeaderFilter = txtHeaderFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's XML layout params. When
    // attachToParent is true, addView below adds the root as the parent's last child, and a null
    // parent throws there.
    View root = inflater.inflate(R.layout.dialog_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the field order. If both btn_reset and recycler_filter were absent, the
      // error would name btn_reset, because its lookup runs first and the block is left at once.
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.container_btns_filter;
      View containerBtnsFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnsFilter == null) {
        break missingId;
      }

      id = R.id.dialog_dismiss;
      View dialogDismiss = ViewBindings.findChildViewById(rootView, id);
      if (dialogDismiss == null) {
        break missingId;
      }

      id = R.id.divider_filter;
      View dividerFilter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilter == null) {
        break missingId;
      }

      id = R.id.img_close_filter;
      ImageView imgCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseFilter == null) {
        break missingId;
      }

      id = R.id.recycler_filter;
      RecyclerView recyclerFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilter == null) {
        break missingId;
      }

      id = R.id.txt_header_filter;
      TextView txtHeaderFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderFilter == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. All eight found views are handed over
      // together, so no partly filled binding ever exists.
      return new DialogSearchFilterBinding((RelativeLayout) rootView, btnApply, btnReset,
          containerBtnsFilter, dialogDismiss, dividerFilter, imgCloseFilter, recyclerFilter,
          txtHeaderFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
