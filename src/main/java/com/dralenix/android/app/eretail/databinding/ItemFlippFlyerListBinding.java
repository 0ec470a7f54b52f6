/*
 * Binds the item_flipp_flyer_list layout to an image view and three text views under a
 * ConstraintLayout root. Both inflate overloads build the tree and call bind, which searches for
 * the four children in a fixed order. It either builds the holder or throws with the resource name
 * of the first one it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemFlippFlyerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView store;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validDate;

  private ItemFlippFlyerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView store, @NonNull TextView title,
      @NonNull TextView validDate) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.store = store;
    this.title = title;
    this.validDate = validDate;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlippFlyerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlippFlyerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in every case so that bind always receives the layout's own root.
    // attachToParent true then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flipp_flyer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlippFlyerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each search means a break leaves it on the absent view: a missing title
      // stops the block before valid_date is checked, and the message names title.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = ViewBindings.findChildViewById(rootView, id);
      if (store == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.valid_date;
      TextView validDate = ViewBindings.findChildViewById(rootView, id);
      if (validDate == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all lookups; a root of another type fails here
      // with ClassCastException.
      return new ItemFlippFlyerListBinding((ConstraintLayout) rootView, imageView, store, title,
          validDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
