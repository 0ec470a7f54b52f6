/*
 * Binds the address book activity layout to typed fields. inflate inflates the layout and passes
 * the root to bind, which looks up each required child by id and builds the binding. If a child is
 * missing, bind throws with the name of the first id it could not find.
 */
package com.taltelin.mobile.addressbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.addressbook.R;

/**
 * A view binding for <code>activity_address_book.xml</code>: its root and the views the code reads, by id.
 */
public final class ActivityAddressBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ActivityAddressBookBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind runs on the layout's own root, then adds it afterwards if
    // asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookBinding bind(@NonNull View rootView) {
    // The first view that is missing ends the block with its id.
    int id;
    // Any break skips the constructor and falls through to the error below, with id still holding
    // the id that failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddressBookBinding((LinearLayout) rootView, appBar, contentContainer);
    }
    // getResourceName gives the full package:type/name of the id, so the message names the view in
    // a readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

