/*
 * Connects the patient edit-address layout to typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by id, in
 * a fixed order, and passes them to the private constructor, which stores them in final public
 * fields. If any looked-up id is missing, bind throws instead of returning a partial binding. The
 * root ConstraintLayout is reachable both through getRoot and as patientEditAddressFragment.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.design.components.input.KdsSpinner;
import com.taltelin.mobile.R;

public final class PatientEditAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnContainer;

  @NonNull
  public final Group editAddressContainer;

  @NonNull
  public final Button editAddressSaveBtn;

  @NonNull
  public final KdsGenericInput etAddress1;

  @NonNull
  public final KdsGenericInput etAddress2;

  @NonNull
  public final KdsGenericInput etCity;

  @NonNull
  public final KdsGenericInput etZipCode;

  /**
   * This is the same object as rootView, because bind casts the root view itself rather than
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout patientEditAddressFragment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final KdsSpinner stateSpinner;

  private PatientEditAddressFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnContainer, @NonNull Group editAddressContainer,
      @NonNull Button editAddressSaveBtn, @NonNull KdsGenericInput etAddress1,
      @NonNull KdsGenericInput etAddress2, @NonNull KdsGenericInput etCity,
      @NonNull KdsGenericInput etZipCode, @NonNull ConstraintLayout patientEditAddressFragment,
      @NonNull ProgressBar progressBar, @NonNull KdsSpinner stateSpinner) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.editAddressContainer = editAddressContainer;
    this.editAddressSaveBtn = editAddressSaveBtn;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etZipCode = etZipCode;
    this.patientEditAddressFragment = patientEditAddressFragment;
    this.progressBar = progressBar;
    this.stateSpinner = stateSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientEditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientEditAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout params. The manual
    // addView below keeps root as the layout's own root, so bind receives it rather than the
    // parent. If attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.patient_edit_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientEditAddressFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each findViewById, so a null result breaks out with id still naming that
    // view. For example, if et_city is absent, the first five lookups succeed, id holds
    // R.id.et_city, and the zip code, progress bar and spinner lookups never run.
    missingId: {
      id = R.id.btn_container;
      FrameLayout btnContainer = rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.edit_address_container;
      Group editAddressContainer = rootView.findViewById(id);
      if (editAddressContainer == null) {
        break missingId;
      }

      id = R.id.edit_address_save_btn;
      Button editAddressSaveBtn = rootView.findViewById(id);
      if (editAddressSaveBtn == null) {
        break missingId;
      }

      id = R.id.et_address1;
      KdsGenericInput etAddress1 = rootView.findViewById(id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.et_address2;
      KdsGenericInput etAddress2 = rootView.findViewById(id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.et_city;
      KdsGenericInput etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_zip_code;
      KdsGenericInput etZipCode = rootView.findViewById(id);
      if (etZipCode == null) {
        break missingId;
      }

      // This cast is unchecked. A root that isn't a ConstraintLayout throws ClassCastException
      // here, before the progress bar and spinner lookups run.
      ConstraintLayout patientEditAddressFragment = (ConstraintLayout) rootView;

      // This id comes from an R class in a different package from the other lookups.
      id = net.foodsco.mobile.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      KdsSpinner stateSpinner = rootView.findViewById(id);
      if (stateSpinner == null) {
        break missingId;
      }

      return new PatientEditAddressFragmentBinding((ConstraintLayout) rootView, btnContainer,
          editAddressContainer, editAddressSaveBtn, etAddress1, etAddress2, etCity, etZipCode,
          patientEditAddressFragment, progressBar, stateSpinner);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
