/*
 * Holds the modify_add_items_failed_to_load view tree and its refresh button. Bind is called on a
 * standalone inflation and also by FragmentModifyAddItemsBinding on the included copy. In both
 * cases a missing button ends in the same exception naming btn_modify_failed_refresh.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>modify_add_items_failed_to_load.xml</code>: its root and the views the code reads, by id.
 */
public final class ModifyAddItemsFailedToLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnModifyFailedRefresh;

  private ModifyAddItemsFailedToLoadBinding(@NonNull LinearLayout rootView, @NonNull Button btnModifyFailedRefresh) {
    this.rootView = rootView;
    this.btnModifyFailedRefresh = btnModifyFailedRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyAddItemsFailedToLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no container layout params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyAddItemsFailedToLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached here; with attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.modify_add_items_failed_to_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyAddItemsFailedToLoadBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Finding the button returns from inside the block; a break falls through to the throw with id
    // still set.
    missingId: {
      id = R.id.btn_modify_failed_refresh;
      Button btnModifyFailedRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyFailedRefresh == null) {
        break missingId;
      }

      // The root, including an included copy's root, must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ModifyAddItemsFailedToLoadBinding((LinearLayout) rootView, btnModifyFailedRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
