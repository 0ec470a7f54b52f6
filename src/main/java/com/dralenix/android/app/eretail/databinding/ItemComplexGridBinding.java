/*
 * Binds the complex grid item layout (item_complex_grid): an image, a progress bar and five text
 * views under a ConstraintLayout root, which is also exposed as containerItemComplexGrid. inflate
 * creates the tree and passes its root to bind. bind first casts the root, then resolves the seven
 * child views in a fixed order. It stops at the first missing id and names that id in the
 * exception. The binding keeps references to the live views of one tree, so updates through any
 * field appear in that tree.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemComplexGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView and getRoot(). bind fills it by casting the root, not by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout containerItemComplexGrid;

  @NonNull
  public final ImageView imgComplex;

  /**
   * If another widget type sits under progress_meter_complex, bind throws ClassCastException when
   * it assigns the lookup result.
   */
  @NonNull
  public final ProgressBar progressMeterComplex;

  @NonNull
  public final TextView txtComplex;

  @NonNull
  public final TextView txtComplexContainer;

  @NonNull
  public final TextView txtDisclaimerComplex;

  @NonNull
  public final TextView txtDisclaimerComplexContainer;

  @NonNull
  public final TextView txtSavings;

  /**
   * The constructor takes five TextViews in a row. Reordering them in the call from bind would
   * still compile but would bind the wrong views.
   */
  private ItemComplexGridBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout containerItemComplexGrid,
      @NonNull final ImageView imgComplex,
      @NonNull final ProgressBar progressMeterComplex,
      @NonNull final TextView txtComplex,
      @NonNull final TextView txtComplexContainer,
      @NonNull final TextView txtDisclaimerComplex,
      @NonNull final TextView txtDisclaimerComplexContainer,
      @NonNull final TextView txtSavings) {
    this.rootView = rootView;
    this.containerItemComplexGrid = containerItemComplexGrid;
    this.imgComplex = imgComplex;
    this.progressMeterComplex = progressMeterComplex;
    this.txtComplex = txtComplex;
    this.txtComplexContainer = txtComplexContainer;
    this.txtDisclaimerComplex = txtDisclaimerComplex;
    this.txtDisclaimerComplexContainer = txtDisclaimerComplexContainer;
    this.txtSavings = txtSavings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplexGridBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplexGridBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflated root is returned rather than the parent. When attachToParent is true, addView
    // below needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_complex_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplexGridBinding bind(@NonNull final View rootView) {
    // A missing required view breaks out with its id for the error below.
    ConstraintLayout containerItemComplexGrid = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup. A root that is not a ConstraintLayout therefore
    // throws ClassCastException before any id is checked.
    int id;
    missingId: {
      id = R.id.img_complex;
      ImageView imgComplex = ViewBindings.findChildViewById(rootView, id);
      if (imgComplex == null) {
        break missingId;
      }

      id = R.id.progress_meter_complex;
      ProgressBar progressMeterComplex = ViewBindings.findChildViewById(rootView, id);
      if (progressMeterComplex == null) {
        break missingId;
      }

      id = R.id.txt_complex;
      TextView txtComplex = ViewBindings.findChildViewById(rootView, id);
      if (txtComplex == null) {
        break missingId;
      }

      // txt_complex and txt_complex_container are separate ids, and each must exist on its own.
      // Finding one does not satisfy the other.
      id = R.id.txt_complex_container;
      TextView txtComplexContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtComplexContainer == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_complex;
      TextView txtDisclaimerComplex = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerComplex == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_complex_container;
      TextView txtDisclaimerComplexContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerComplexContainer == null) {
        break missingId;
      }

      id = R.id.txt_savings;
      TextView txtSavings = ViewBindings.findChildViewById(rootView, id);
      if (txtSavings == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemComplexGridBinding((ConstraintLayout) rootView, containerItemComplexGrid,
          imgComplex, progressMeterComplex, txtComplex, txtComplexContainer, txtDisclaimerComplex,
          txtDisclaimerComplexContainer, txtSavings);
    }
    // Example: if txt_disclaimer_complex is absent, id holds R.id.txt_disclaimer_complex at the
    // break, so the message names it. The lookups for txt_disclaimer_complex_container and
    // txt_savings never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
