/*
 * Holds the fragment_modify_add_items view tree: inflate builds it and calls bind. Under the
 * ConstraintLayout root, bind finds the list, the progress bar, the empty-state views and the
 * included failure layout, and wraps the failure layout in its own binding. It then either returns
 * a fully populated binding or throws naming the first id it could not find.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltelin.mobile.R;

/**
 * A view binding for <code>fragment_modify_add_items.xml</code>: its root and the views the code reads, by id.
 */
public final class FragmentModifyAddItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain view, so its refresh button is reached as
   * failedToLoadLayout.btnModifyFailedRefresh.
   */
  @NonNull
  public final ModifyAddItemsFailedToLoadBinding failedToLoadLayout;

  @NonNull
  public final ImageView ivEmptyAddItemsIcon;

  @NonNull
  public final ProgressBar modifyAddItemsProgressBar;

  @NonNull
  public final RecyclerView modifyAddItemsRecyclerView;

  @NonNull
  public final ConstraintLayout modifyOrderAddItemsEmptyState;

  @NonNull
  public final TextView tvEmptyAddItemsString;

  private FragmentModifyAddItemsBinding(@NonNull ConstraintLayout rootView, @NonNull ModifyAddItemsFailedToLoadBinding failedToLoadLayout, @NonNull ImageView ivEmptyAddItemsIcon, @NonNull ProgressBar modifyAddItemsProgressBar, @NonNull RecyclerView modifyAddItemsRecyclerView, @NonNull ConstraintLayout modifyOrderAddItemsEmptyState, @NonNull TextView tvEmptyAddItemsString) {
    this.rootView = rootView;
    this.failedToLoadLayout = failedToLoadLayout;
    this.ivEmptyAddItemsIcon = ivEmptyAddItemsIcon;
    this.modifyAddItemsProgressBar = modifyAddItemsProgressBar;
    this.modifyAddItemsRecyclerView = modifyAddItemsRecyclerView;
    this.modifyOrderAddItemsEmptyState = modifyOrderAddItemsEmptyState;
    this.tvEmptyAddItemsString = tvEmptyAddItemsString;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyAddItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyAddItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_add_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyAddItemsBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the missing view.
    // Success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.failed_to_load_layout;
      View failedToLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadLayout == null) {
        break missingId;
      }
      // The included layout is bound at once. If its refresh button is absent, that nested bind
      // throws with its own id, and the lookups below never run.
      ModifyAddItemsFailedToLoadBinding binding_failedToLoadLayout = ModifyAddItemsFailedToLoadBinding.bind(failedToLoadLayout);

      id = R.id.ivEmptyAddItemsIcon;
      ImageView ivEmptyAddItemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyAddItemsIcon == null) {
        break missingId;
      }

      id = R.id.modifyAddItemsProgressBar;
      ProgressBar modifyAddItemsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (modifyAddItemsProgressBar == null) {
        break missingId;
      }

      id = R.id.modify_add_items_recycler_view;
      RecyclerView modifyAddItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (modifyAddItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.modifyOrderAddItemsEmptyState;
      ConstraintLayout modifyOrderAddItemsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (modifyOrderAddItemsEmptyState == null) {
        break missingId;
      }

      id = R.id.tvEmptyAddItemsString;
      TextView tvEmptyAddItemsString = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAddItemsString == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentModifyAddItemsBinding((ConstraintLayout) rootView, binding_failedToLoadLayout, ivEmptyAddItemsIcon, modifyAddItemsProgressBar, modifyAddItemsRecyclerView, modifyOrderAddItemsEmptyState, tvEmptyAddItemsString);
    }
    // If ivEmptyAddItemsIcon and tvEmptyAddItemsString are both absent, the block is left at the
    // icon. The message then names only ivEmptyAddItemsIcon, as a full name of the form
    // package:id/ivEmptyAddItemsIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
