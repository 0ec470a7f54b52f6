/*
 * Binds the cart layout, whose root is a DrawerLayout, to a ComposeView and a
 * ProductNoteDrawerView. inflate creates the tree and hands the root to bind. bind looks up the
 * two children by id in order and builds the binding, or throws with the name of the first id not
 * found.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.cart.note.ProductNoteDrawerView;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Refers to the same object as rootView, because bind passes the root twice; this field and
   * getRoot return one view.
   */
  @NonNull
  public final DrawerLayout drawerLayoutCart;

  @NonNull
  public final ProductNoteDrawerView navViewCartNotes;

  private FragmentCartBinding(@NonNull DrawerLayout rootView, @NonNull ComposeView composeView,
      @NonNull DrawerLayout drawerLayoutCart, @NonNull ProductNoteDrawerView navViewCartNotes) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.drawerLayoutCart = drawerLayoutCart;
    this.navViewCartNotes = navViewCartNotes;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than looked up and has no missing-view
      // check. A root of another type throws ClassCastException here.
      DrawerLayout drawerLayoutCart = (DrawerLayout) rootView;

      id = R.id.nav_view_cart_notes;
      ProductNoteDrawerView navViewCartNotes = ViewBindings.findChildViewById(rootView, id);
      if (navViewCartNotes == null) {
        break missingId;
      }

      // Lookup order decides the message: with both children absent, compose_view is reported
      // because its check runs first.
      return new FragmentCartBinding(drawerLayoutCart, composeView, drawerLayoutCart,
          navViewCartNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
