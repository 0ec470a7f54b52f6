/*
 * Binds the order-history header layout, a LinearLayout root holding one required TextView. Both
 * inflate overloads inflate view_order_history_header and pass the root to bind, which throws
 * naming the id if the text view is absent.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ViewOrderHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderHistoryHeader;

  private ViewOrderHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderHistoryHeader) {
    this.rootView = rootView;
    this.tvOrderHistoryHeader = tvOrderHistoryHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderHistoryHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.tv_order_history_header;
      TextView tvOrderHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHistoryHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewOrderHistoryHeaderBinding((LinearLayout) rootView, tvOrderHistoryHeader);
    }
    // This is reached only when tv_order_history_header is missing, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
