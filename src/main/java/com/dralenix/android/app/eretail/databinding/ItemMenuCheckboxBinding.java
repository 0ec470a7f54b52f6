/*
 * Holds typed references to the checkbox, image and two text views of the item_menu_checkbox
 * layout. Inflation creates the root unattached, adds it to a parent only when asked, and hands it
 * to bind. bind finds each child by id in a fixed order and either returns a holder with final
 * fields or throws for the first missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemMenuCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxMenu;

  @NonNull
  public final ImageView imgChevron;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private ItemMenuCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxMenu, @NonNull ImageView imgChevron,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxMenu = checkboxMenu;
    this.imgChevron = imgChevron;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent, when
    // given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_menu_checkbox, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id names the view that was just sought. With every view present except
    // img_chevron, the message carries img_chevron's resource name, and the views found earlier
    // are dropped.
    missingId: {
      id = R.id.checkbox_menu;
      CheckBox checkboxMenu = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMenu == null) {
        break missingId;
      }

      id = R.id.img_chevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all four lookups and then throws
      // ClassCastException here.
      return new ItemMenuCheckboxBinding((ConstraintLayout) rootView, checkboxMenu, imgChevron,
          txtSubtitle, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
