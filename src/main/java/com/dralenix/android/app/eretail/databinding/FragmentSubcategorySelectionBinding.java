/*
 * Holds typed references to the fragment_subcategory_selection layout, whose root is a
 * LinearLayout, holding a RecyclerView, a Toolbar and the included toolbar_layout wrapped as a
 * ToolbarMainBinding. inflate inflates that layout and passes the root to bind; bind checks the
 * three ids in order, binds the included view as soon as it is found, and builds the binding only
 * when every lookup succeeds. An absent id ends the lookups and is reported by name in a
 * NullPointerException.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentSubcategorySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSubcategorySelection;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.toolbar_layout.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSubcategorySelection;

  private FragmentSubcategorySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSubcategorySelection, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarSubcategorySelection) {
    this.rootView = rootView;
    this.recyclerSubcategorySelection = recyclerSubcategorySelection;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSubcategorySelection = toolbarSubcategorySelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategorySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root; addView attaches it only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_subcategory_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategorySelectionBinding bind(@NonNull View rootView) {
    // Report the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_subcategory_selection;
      RecyclerView recyclerSubcategorySelection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubcategorySelection == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Bound only after the null check above, so ToolbarMainBinding.bind never receives null.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_subcategory_selection;
      Toolbar toolbarSubcategorySelection = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubcategorySelection == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentSubcategorySelectionBinding((LinearLayout) rootView,
          recyclerSubcategorySelection, binding_toolbarLayout, toolbarSubcategorySelection);
    }
    // id holds the lookup that failed, for example R.id.recycler_subcategory_selection, and the
    // message names it in "<package>:id/..." form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
