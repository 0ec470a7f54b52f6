/*
 * Gives typed access to the children of the R.layout.fragment_list_create tree. Callers either use
 * inflate, which builds the tree and passes its root to bind, or call bind directly on an existing
 * root. bind resolves each required child, wraps the included toolbar_layout in
 * ToolbarMainBinding, and builds an instance only when nothing is missing. Fields are public and
 * final, set once by the private constructor.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEditText;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentListCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateList;

  @NonNull
  public final FrameLayout containerBottomCreateList;

  /**
   * Typed as the app's ERetailEditText, so the layout must declare that class under this ID. The
   * lookup returns a generic view type, so a different class there would fail on assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final ERetailEditText editCreateList;

  @NonNull
  public final LoadingAndMessageView loadingCreateLists;

  /**
   * toolbarCreateList is a Toolbar found directly, while toolbarLayout below is a binding over an
   * included layout; both must be present for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbarCreateList;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final TextView txtListLengthCount;

  private FragmentListCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateList, @NonNull FrameLayout containerBottomCreateList,
      @NonNull ERetailEditText editCreateList, @NonNull LoadingAndMessageView loadingCreateLists,
      @NonNull Toolbar toolbarCreateList, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull TextView txtListLengthCount) {
    this.rootView = rootView;
    this.btnCreateList = btnCreateList;
    this.containerBottomCreateList = containerBottomCreateList;
    this.editCreateList = editCreateList;
    this.loadingCreateLists = loadingCreateLists;
    this.toolbarCreateList = toolbarCreateList;
    this.toolbarLayout = toolbarLayout;
    this.txtListLengthCount = txtListLengthCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, and attachToRoot stays false so the returned
    // view is the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_list_create, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the view is added before bind
      // runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListCreateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_create_list;
      AppCompatButton btnCreateList = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateList == null) {
        break missingId;
      }

      id = R.id.container_bottom_create_list;
      FrameLayout containerBottomCreateList = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomCreateList == null) {
        break missingId;
      }

      id = R.id.edit_create_list;
      ERetailEditText editCreateList = ViewBindings.findChildViewById(rootView, id);
      if (editCreateList == null) {
        break missingId;
      }

      id = R.id.loading_create_lists;
      LoadingAndMessageView loadingCreateLists = ViewBindings.findChildViewById(rootView, id);
      if (loadingCreateLists == null) {
        break missingId;
      }

      id = R.id.toolbar_create_list;
      Toolbar toolbarCreateList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCreateList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View because it is an included layout's root, then wrapped once the null
      // check passes.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built before txt_list_length_count is checked; if that later lookup
      // fails, this binding is simply dropped when the exception is thrown.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.txt_list_length_count;
      TextView txtListLengthCount = ViewBindings.findChildViewById(rootView, id);
      if (txtListLengthCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes a ConstraintLayout root,
      // and the arguments follow the constructor's order.
      return new FragmentListCreateBinding((ConstraintLayout) rootView, btnCreateList,
          containerBottomCreateList, editCreateList, loadingCreateLists, toolbarCreateList,
          binding_toolbarLayout, txtListLengthCount);
    }
    // Reports the first missing ID only, in package:type/entry form, e.g.
    // "com.dralenix.android.app.eretail:id/btn_create_list".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
