/*
 * Binds the general toggle layout, a LinearLayout root with two text labels and two indicator
 * views, to typed fields. inflate builds the hierarchy from its layout resource and delegates to
 * bind. bind resolves all four children by ID before it constructs the holder, so a binding it
 * returns has every field non-null. The indicators are typed only as View, so callers get no
 * subclass-specific methods on them.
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

public final class ViewToggleGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toggleIndicator1;

  @NonNull
  public final View toggleIndicator2;

  @NonNull
  public final TextView txtToggle1;

  @NonNull
  public final TextView txtToggle2;

  private ViewToggleGeneralBinding(@NonNull LinearLayout rootView, @NonNull View toggleIndicator1,
      @NonNull View toggleIndicator2, @NonNull TextView txtToggle1, @NonNull TextView txtToggle2) {
    this.rootView = rootView;
    this.toggleIndicator1 = toggleIndicator1;
    this.toggleIndicator2 = toggleIndicator2;
    this.txtToggle1 = txtToggle1;
    this.txtToggle2 = txtToggle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToggleGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToggleGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is done by addView below, so
    // bind always receives the inflated root itself; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.view_toggle_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToggleGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order indicator 1, indicator 2, text 1, text 2. The first null one stops
    // the search with id still set to its ID, so only that view is named in the exception even if
    // later ones are also absent.
    missingId: {
      id = R.id.toggle_indicator_1;
      View toggleIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleIndicator1 == null) {
        break missingId;
      }

      id = R.id.toggle_indicator_2;
      View toggleIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleIndicator2 == null) {
        break missingId;
      }

      id = R.id.txt_toggle_1;
      TextView txtToggle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtToggle1 == null) {
        break missingId;
      }

      id = R.id.txt_toggle_2;
      TextView txtToggle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtToggle2 == null) {
        break missingId;
      }

      // Unlike the search binding, the root cast happens only here, after every child is found. A
      // wrong root type therefore surfaces as ClassCastException rather than a missing-view error.
      return new ViewToggleGeneralBinding((LinearLayout) rootView, toggleIndicator1, toggleIndicator2,
          txtToggle1, txtToggle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
