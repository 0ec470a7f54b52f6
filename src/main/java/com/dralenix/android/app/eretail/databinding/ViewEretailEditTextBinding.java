/*
 * Binds a FrameLayout-rooted layout that holds a Material TextInputEditText and a TextInputLayout.
 * The inflate overloads build R.layout.view_eretail_edit_text and pass the root to bind. bind
 * finds both children by id and stores them in final fields. It throws a NullPointerException
 * naming the first child it cannot find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralenix.android.app.eretail.R;

public final class ViewEretailEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ViewEretailEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEretailEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the root; use the three-argument overload to place it in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEretailEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does. A null parent combined with attachToParent set to
    // true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_eretail_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEretailEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The edit text is looked up before the layout, so a tree missing both reports only
      // text_input_edit_text.
      id = R.id.text_input_edit_text;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Both children must be found before the root is cast; a root that is not a FrameLayout then
      // throws ClassCastException.
      return new ViewEretailEditTextBinding((FrameLayout) rootView, textInputEditText,
          textInputLayout);
    }
    // The remaining id is turned into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
