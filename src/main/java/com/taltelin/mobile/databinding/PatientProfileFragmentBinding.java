/*
 * Connects the patient profile layout to typed view references. bind finds sixteen required
 * children of the root by id, in a fixed order, and passes them to the private constructor, whose
 * final public fields callers then read. One child is an included layout and is stored as its own
 * nested binding rather than as a view. inflate builds the tree from the layout resource and hands
 * its root to bind. The first missing id makes bind throw a NullPointerException that names it.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.design.components.input.KdsGenericInput;
import com.taltelin.mobile.R;

public final class PatientProfileFragmentBinding implements ViewBinding {
  /**
   * The root is private and typed as ConstraintLayout, and only getRoot exposes it. bind fills it
   * by casting the view it was given, not by looking it up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressesOnFile;

  @NonNull
  public final TextView allergiesTitle;

  @NonNull
  public final TextView allergiesValue;

  @NonNull
  public final TextView billingInformation;

  /**
   * This field is typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View billingRuler;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView contactNotifications;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView insuranceAllergiesWarning;

  @NonNull
  public final TextView insuranceTitle;

  @NonNull
  public final TextView insuranceValue;

  /**
   * This is a nested binding built from the view with id patient_selector_container, not the view
   * itself.
   */
  @NonNull
  public final PatientProfileSelectorBinding patientSelectorContainer;

  @NonNull
  public final KdsGenericInput pharmacyProfileShopperCardId;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button saveButton;

  private PatientProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressesOnFile, @NonNull TextView allergiesTitle,
      @NonNull TextView allergiesValue, @NonNull TextView billingInformation,
      @NonNull View billingRuler, @NonNull FrameLayout buttonContainer,
      @NonNull TextView contactNotifications, @NonNull NestedScrollView contentContainer,
      @NonNull Guideline guideLine, @NonNull TextView insuranceAllergiesWarning,
      @NonNull TextView insuranceTitle, @NonNull TextView insuranceValue,
      @NonNull PatientProfileSelectorBinding patientSelectorContainer,
      @NonNull KdsGenericInput pharmacyProfileShopperCardId, @NonNull ProgressBar progressBar,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.addressesOnFile = addressesOnFile;
    this.allergiesTitle = allergiesTitle;
    this.allergiesValue = allergiesValue;
    this.billingInformation = billingInformation;
    this.billingRuler = billingRuler;
    this.buttonContainer = buttonContainer;
    this.contactNotifications = contactNotifications;
    this.contentContainer = contentContainer;
    this.guideLine = guideLine;
    this.insuranceAllergiesWarning = insuranceAllergiesWarning;
    this.insuranceTitle = insuranceTitle;
    this.insuranceValue = insuranceValue;
    this.patientSelectorContainer = patientSelectorContainer;
    this.pharmacyProfileShopperCardId = pharmacyProfileShopperCardId;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is always the layout's own top view, which
    // bind then casts to ConstraintLayout. The parent, when given, is used only for layout params.
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    View root = inflater.inflate(R.layout.patient_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientProfileFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id first and breaks on a null result, so after the block id names the first
    // missing view. For example, if allergies_value is absent, the first two lookups succeed, id
    // stays R.id.allergies_value, and the thirteen later lookups are skipped.
    missingId: {
      id = R.id.addresses_on_file;
      TextView addressesOnFile = rootView.findViewById(id);
      if (addressesOnFile == null) {
        break missingId;
      }

      id = R.id.allergies_title;
      TextView allergiesTitle = rootView.findViewById(id);
      if (allergiesTitle == null) {
        break missingId;
      }

      id = R.id.allergies_value;
      TextView allergiesValue = rootView.findViewById(id);
      if (allergiesValue == null) {
        break missingId;
      }

      id = R.id.billing_information;
      TextView billingInformation = rootView.findViewById(id);
      if (billingInformation == null) {
        break missingId;
      }

      id = R.id.billing_ruler;
      View billingRuler = rootView.findViewById(id);
      if (billingRuler == null) {
        break missingId;
      }

      id = R.id.button_container;
      FrameLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contact_notifications;
      TextView contactNotifications = rootView.findViewById(id);
      if (contactNotifications == null) {
        break missingId;
      }

      id = R.id.content_container;
      NestedScrollView contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.insurance_allergies_warning;
      TextView insuranceAllergiesWarning = rootView.findViewById(id);
      if (insuranceAllergiesWarning == null) {
        break missingId;
      }

      id = R.id.insurance_title;
      TextView insuranceTitle = rootView.findViewById(id);
      if (insuranceTitle == null) {
        break missingId;
      }

      id = R.id.insurance_value;
      TextView insuranceValue = rootView.findViewById(id);
      if (insuranceValue == null) {
        break missingId;
      }

      id = R.id.patient_selector_container;
      // The container is fetched as a generic View because it is the root of an included layout.
      // It is passed on for nested binding only after the null check.
      View patientSelectorContainer = rootView.findViewById(id);
      if (patientSelectorContainer == null) {
        break missingId;
      }
      // Any exception thrown while binding the included layout propagates out of this method
      // uncaught. A failure inside the include therefore fails the whole profile bind, and no
      // binding is returned.
      PatientProfileSelectorBinding binding_patientSelectorContainer = PatientProfileSelectorBinding.bind(patientSelectorContainer);

      id = R.id.pharmacy_profile_shopper_card_id;
      KdsGenericInput pharmacyProfileShopperCardId = rootView.findViewById(id);
      if (pharmacyProfileShopperCardId == null) {
        break missingId;
      }

      // This lookup uses an id from an R class in a different package from the rest of this
      // method.
      id = net.foodsco.mobile.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type throws ClassCastException rather than the missing-view error.
      return new PatientProfileFragmentBinding((ConstraintLayout) rootView, addressesOnFile,
          allergiesTitle, allergiesValue, billingInformation, billingRuler, buttonContainer,
          contactNotifications, contentContainer, guideLine, insuranceAllergiesWarning,
          insuranceTitle, insuranceValue, binding_patientSelectorContainer,
          pharmacyProfileShopperCardId, progressBar, saveButton);
    }
    // This line is reached only through a break. id still holds the failed lookup, and
    // getResourceName expands it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
