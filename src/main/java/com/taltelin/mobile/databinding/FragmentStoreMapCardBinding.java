/*
 * Holds the fragment_store_map_card view tree under a FrameLayout root: inflate builds it and
 * passes it to bind. Bind requires both the map button and the ConstraintLayout container and
 * throws naming whichever it misses first.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>fragment_store_map_card.xml</code>: its root and the views the code reads, by id.
 */
public final class FragmentStoreMapCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button goToMapButton;

  @NonNull
  public final ConstraintLayout inStoreMapCardContainer;

  private FragmentStoreMapCardBinding(@NonNull FrameLayout rootView, @NonNull Button goToMapButton, @NonNull ConstraintLayout inStoreMapCardContainer) {
    this.rootView = rootView;
    this.goToMapButton = goToMapButton;
    this.inStoreMapCardContainer = inStoreMapCardContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreMapCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreMapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_map_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreMapCardBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // A break leaves id set to the lookup that failed; finding both views returns from inside the
    // block.
    missingId: {
      id = R.id.go_to_map_button;
      Button goToMapButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMapButton == null) {
        break missingId;
      }

      id = R.id.in_store_map_card_container;
      ConstraintLayout inStoreMapCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (inStoreMapCardContainer == null) {
        break missingId;
      }

      // Unlike the container, the root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new FragmentStoreMapCardBinding((FrameLayout) rootView, goToMapButton, inStoreMapCardContainer);
    }
    // If the button is found but the container is not, id is R.id.in_store_map_card_container. The
    // message then ends with its full name, of the form package:id/in_store_map_card_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
