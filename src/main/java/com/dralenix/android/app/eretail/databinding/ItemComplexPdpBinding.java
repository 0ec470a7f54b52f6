/*
 * Binds the item_complex_pdp layout to typed fields so callers reach its icon, progress bar and
 * three text views without their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each required child by id, then either builds the holder or throws
 * naming the first child it could not find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemComplexPdpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgIconComplex;

  @NonNull
  public final ProgressBar progressMeterComplex;

  @NonNull
  public final TextView txtComplex;

  @NonNull
  public final TextView txtDisclaimerComplex;

  @NonNull
  public final TextView txtExpirationComplex;

  private ItemComplexPdpBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIconComplex,
      @NonNull ProgressBar progressMeterComplex, @NonNull TextView txtComplex,
      @NonNull TextView txtDisclaimerComplex, @NonNull TextView txtExpirationComplex) {
    this.rootView = rootView;
    this.imgIconComplex = imgIconComplex;
    this.progressMeterComplex = progressMeterComplex;
    this.txtComplex = txtComplex;
    this.txtDisclaimerComplex = txtDisclaimerComplex;
    this.txtExpirationComplex = txtExpirationComplex;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplexPdpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplexPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params of the parent's
    // type. Attaching is always done by hand below, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_complex_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplexPdpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup writes its id before searching, so a break leaves id naming the absent view.
      // If txt_complex is not found, the block exits there, the two later ids are never checked,
      // and the message names txt_complex.
      id = R.id.img_icon_complex;
      ImageView imgIconComplex = ViewBindings.findChildViewById(rootView, id);
      if (imgIconComplex == null) {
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

      id = R.id.txt_disclaimer_complex;
      TextView txtDisclaimerComplex = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerComplex == null) {
        break missingId;
      }

      id = R.id.txt_expiration_complex;
      TextView txtExpirationComplex = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationComplex == null) {
        break missingId;
      }

      return new ItemComplexPdpBinding((FrameLayout) rootView, imgIconComplex, progressMeterComplex,
          txtComplex, txtDisclaimerComplex, txtExpirationComplex);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
