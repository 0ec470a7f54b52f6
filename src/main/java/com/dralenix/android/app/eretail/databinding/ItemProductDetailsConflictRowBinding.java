/*
 * Binds the item_product_details_conflict_row layout, whose root is a FrameLayout holding one
 * required TextView. Both inflate overloads end in bind, which looks up that text view and throws
 * a NullPointerException naming its id when it is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemProductDetailsConflictRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtConflictProductDetails;

  private ItemProductDetailsConflictRowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtConflictProductDetails) {
    this.rootView = rootView;
    this.txtConflictProductDetails = txtConflictProductDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailsConflictRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailsConflictRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the row root rather than the parent. Attaching, if
    // requested, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_details_conflict_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailsConflictRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.txt_conflict_product_details;
      TextView txtConflictProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtConflictProductDetails == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemProductDetailsConflictRowBinding((FrameLayout) rootView,
          txtConflictProductDetails);
    }
    // Reached only through the break above, so id here is always
    // R.id.txt_conflict_product_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
