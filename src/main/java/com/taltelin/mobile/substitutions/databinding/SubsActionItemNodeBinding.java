/*
 * Gives typed access to the views of one substitutions item row. Both inflate() overloads end in
 * bind(), and the private constructor is reached only from bind(), after every lookup has
 * succeeded. An instance therefore always refers to views of one inflated tree and holds nothing
 * else.
 */
package com.taltelin.mobile.substitutions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.substitutions.R;

/**
 * Holds every view of R.layout.subs_action_item_node that this class exposes. All fields are
 * non-null: bind() throws instead of building an instance when any of these views is absent.
 */
public final class SubsActionItemNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fulfilled;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemMoniker;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView requested;

  @NonNull
  public final TextView substitutionsIndicatorTag;

  private SubsActionItemNodeBinding(@NonNull LinearLayout rootView, @NonNull TextView fulfilled,
      @NonNull ImageView itemImage, @NonNull TextView itemMoniker, @NonNull TextView quantity,
      @NonNull TextView requested, @NonNull TextView substitutionsIndicatorTag) {
    this.rootView = rootView;
    this.fulfilled = fulfilled;
    this.itemImage = itemImage;
    this.itemMoniker = itemMoniker;
    this.quantity = quantity;
    this.requested = requested;
    this.substitutionsIndicatorTag = substitutionsIndicatorTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubsActionItemNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds a detached row: with no parent, the root gets no layout params
    // from one, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubsActionItemNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's own root, which bind() expects;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.subs_action_item_node, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView, in field order. Throws NullPointerException naming
   * the first ID that is not found.
   */
  @NonNull
  public static SubsActionItemNodeBinding bind(@NonNull View rootView) {
    // Holds the ID being tried; after a break it names the view that was not found.
    int id;
    // The labeled block lets each failed lookup skip the constructor call and reach the shared
    // throw.
    missingId: {
      id = R.id.fulfilled;
      TextView fulfilled = rootView.findViewById(id);
      if (fulfilled == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_moniker;
      TextView itemMoniker = rootView.findViewById(id);
      if (itemMoniker == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = rootView.findViewById(id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.requested;
      TextView requested = rootView.findViewById(id);
      if (requested == null) {
        break missingId;
      }

      id = R.id.substitutions_indicator_tag;
      TextView substitutionsIndicatorTag = rootView.findViewById(id);
      if (substitutionsIndicatorTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all child lookups
      // passed.
      return new SubsActionItemNodeBinding((LinearLayout) rootView, fulfilled, itemImage,
          itemMoniker, quantity, requested, substitutionsIndicatorTag);
    }
    // The message carries the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
