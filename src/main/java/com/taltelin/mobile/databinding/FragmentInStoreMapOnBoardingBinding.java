/*
 * Holds the fragment_in_store_map_on_boarding view tree: inflate builds it and passes the root to
 * bind. Bind finds done_btn and wraps the ConstraintLayout root, or throws naming the id it could
 * not find.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>fragment_in_store_map_on_boarding.xml</code>: its root and the views the code reads, by id.
 */
public final class FragmentInStoreMapOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null once constructed, because bind throws instead of returning without the button.
   */
  @NonNull
  public final Button doneBtn;

  private FragmentInStoreMapOnBoardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button doneBtn) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInStoreMapOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInStoreMapOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_in_store_map_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInStoreMapOnBoardingBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Success returns from inside this labeled block; a break falls through to the throw with id
    // still set.
    missingId: {
      id = R.id.done_btn;
      Button doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInStoreMapOnBoardingBinding((ConstraintLayout) rootView, doneBtn);
    }
    // The full resource name, of the form package:id/done_btn, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
