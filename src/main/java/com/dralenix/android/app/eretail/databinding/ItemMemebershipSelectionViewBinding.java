/*
 * Holds typed references to the views of the item_memebership_selection_view layout. Both inflate
 * overloads create the root unattached, add it to the parent only on request, and pass it to bind,
 * which can also be called on a root created elsewhere. bind looks up each required child in a
 * fixed order and either returns a holder with final fields or throws, naming the first id it
 * could not find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemMemebershipSelectionViewBinding implements ViewBinding {
  /**
   * Same object as containerMembershipSelectionView, because bind passes the cast root for both
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxMembership;

  @NonNull
  public final ConstraintLayout containerMembershipSelectionView;

  @NonNull
  public final TextView txtMembershipPrice;

  @NonNull
  public final TextView txtMembershipTitle1;

  @NonNull
  public final TextView txtMembershipTitle2;

  private ItemMemebershipSelectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxMembership,
      @NonNull ConstraintLayout containerMembershipSelectionView, @NonNull TextView txtMembershipPrice,
      @NonNull TextView txtMembershipTitle1, @NonNull TextView txtMembershipTitle2) {
    this.rootView = rootView;
    this.checkboxMembership = checkboxMembership;
    this.containerMembershipSelectionView = containerMembershipSelectionView;
    this.txtMembershipPrice = txtMembershipPrice;
    this.txtMembershipTitle1 = txtMembershipTitle1;
    this.txtMembershipTitle2 = txtMembershipTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemebershipSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemebershipSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than the parent, which
    // is what bind needs; parent only supplies layout params, and the add below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_memebership_selection_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemebershipSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried, and the code after the
    // block turns it into a resource name for the message. For example, with the checkbox present
    // but txt_membership_price absent, that name is the one reported.
    missingId: {
      id = R.id.checkbox_membership;
      CheckBox checkboxMembership = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMembership == null) {
        break missingId;
      }

      // This cast runs after only the checkbox check, so a root of another type that has the
      // checkbox throws ClassCastException before any text view is checked.
      ConstraintLayout containerMembershipSelectionView = (ConstraintLayout) rootView;

      id = R.id.txt_membership_price;
      TextView txtMembershipPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipPrice == null) {
        break missingId;
      }

      id = R.id.txt_membership_title_1;
      TextView txtMembershipTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_membership_title_2;
      TextView txtMembershipTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMembershipTitle2 == null) {
        break missingId;
      }

      return new ItemMemebershipSelectionViewBinding((ConstraintLayout) rootView, checkboxMembership,
          containerMembershipSelectionView, txtMembershipPrice, txtMembershipTitle1,
          txtMembershipTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
