/*
 * Binds the payment info layout to typed, final references for fourteen children under a
 * ConstraintLayout root: card entry fields, a checkbox, a save button, containers, a loading view,
 * a scroll view, a Toolbar and a nested ToolbarMainBinding. Both inflate methods inflate the
 * layout and pass its root to bind. bind can also be given a view that is already inflated. bind
 * resolves each id in a fixed order and throws on the first one it cannot find, naming it by
 * resource name. A returned binding therefore always has every field non-null.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEditText;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentPaymentInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSavePayment;

  @NonNull
  public final AppCompatCheckBox checkboxPaymentType;

  @NonNull
  public final FrameLayout containerBtnsPayment;

  @NonNull
  public final LinearLayout containerDefaultPaymentType;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider1Payment;

  @NonNull
  public final ERetailEditText editCardNumberPayment;

  @NonNull
  public final ERetailEditText editExpirationPayment;

  @NonNull
  public final ERetailEditText editNamePayment;

  @NonNull
  public final ERetailEditText editSecurityPayment;

  @NonNull
  public final LoadingAndMessageView loadingPaymentInfo;

  @NonNull
  public final ScrollView scrollPayment;

  /**
   * Wraps the view with id toolbar_layout. Its own children are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  /**
   * A separate Toolbar found by its own id under rootView, distinct from the view wrapped by
   * toolbarLayout.
   */
  @NonNull
  public final Toolbar toolbarPaymentInfo;

  @NonNull
  public final TextView txtTitleCardTypePayment;

  /**
   * Private, so the only way to build an instance is through bind, after all fourteen lookups have
   * succeeded.
   */
  private FragmentPaymentInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSavePayment, @NonNull AppCompatCheckBox checkboxPaymentType,
      @NonNull FrameLayout containerBtnsPayment,
      @NonNull LinearLayout containerDefaultPaymentType, @NonNull View divider1Payment,
      @NonNull ERetailEditText editCardNumberPayment,
      @NonNull ERetailEditText editExpirationPayment, @NonNull ERetailEditText editNamePayment,
      @NonNull ERetailEditText editSecurityPayment,
      @NonNull LoadingAndMessageView loadingPaymentInfo, @NonNull ScrollView scrollPayment,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull Toolbar toolbarPaymentInfo,
      @NonNull TextView txtTitleCardTypePayment) {
    this.rootView = rootView;
    this.btnSavePayment = btnSavePayment;
    this.checkboxPaymentType = checkboxPaymentType;
    this.containerBtnsPayment = containerBtnsPayment;
    this.containerDefaultPaymentType = containerDefaultPaymentType;
    this.divider1Payment = divider1Payment;
    this.editCardNumberPayment = editCardNumberPayment;
    this.editExpirationPayment = editExpirationPayment;
    this.editNamePayment = editNamePayment;
    this.editSecurityPayment = editSecurityPayment;
    this.loadingPaymentInfo = loadingPaymentInfo;
    this.scrollPayment = scrollPayment;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPaymentInfo = toolbarPaymentInfo;
    this.txtTitleCardTypePayment = txtTitleCardTypePayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's layout_ attributes are not applied until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, and attaches with addView afterwards. This keeps the
    // returned view the layout's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // Each step writes id before searching, so a break out of this block carries the id whose
    // lookup returned null.
    missingId: {
      id = R.id.btn_save_payment;
      AppCompatButton btnSavePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePayment == null) {
        break missingId;
      }

      id = R.id.checkbox_payment_type;
      AppCompatCheckBox checkboxPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPaymentType == null) {
        break missingId;
      }

      id = R.id.container_btns_payment;
      FrameLayout containerBtnsPayment = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnsPayment == null) {
        break missingId;
      }

      id = R.id.container_default_payment_type;
      LinearLayout containerDefaultPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (containerDefaultPaymentType == null) {
        break missingId;
      }

      // Looked up as a plain View, matching the field's type, so the layout may use any view class
      // for this id.
      id = R.id.divider_1_payment;
      View divider1Payment = ViewBindings.findChildViewById(rootView, id);
      if (divider1Payment == null) {
        break missingId;
      }

      id = R.id.edit_card_number_payment;
      ERetailEditText editCardNumberPayment = ViewBindings.findChildViewById(rootView, id);
      if (editCardNumberPayment == null) {
        break missingId;
      }

      id = R.id.edit_expiration_payment;
      ERetailEditText editExpirationPayment = ViewBindings.findChildViewById(rootView, id);
      if (editExpirationPayment == null) {
        break missingId;
      }

      id = R.id.edit_name_payment;
      ERetailEditText editNamePayment = ViewBindings.findChildViewById(rootView, id);
      if (editNamePayment == null) {
        break missingId;
      }

      id = R.id.edit_security_payment;
      ERetailEditText editSecurityPayment = ViewBindings.findChildViewById(rootView, id);
      if (editSecurityPayment == null) {
        break missingId;
      }

      id = R.id.loading_payment_info;
      LoadingAndMessageView loadingPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (loadingPaymentInfo == null) {
        break missingId;
      }

      id = R.id.scroll_payment;
      ScrollView scrollPayment = ViewBindings.findChildViewById(rootView, id);
      if (scrollPayment == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Searched as a plain View because it is only the root of the included toolbar layout.
      // ToolbarMainBinding.bind then resolves that layout's children.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built before the last two lookups, so it is discarded if toolbar_payment_info or
      // txt_title_card_type_payment turns out to be missing.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_payment_info;
      Toolbar toolbarPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPaymentInfo == null) {
        break missingId;
      }

      id = R.id.txt_title_card_type_payment;
      TextView txtTitleCardTypePayment = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCardTypePayment == null) {
        break missingId;
      }

      // Every lookup returned non-null here. Casting rootView to ConstraintLayout throws
      // ClassCastException for a root of any other type.
      return new FragmentPaymentInfoBinding((ConstraintLayout) rootView, btnSavePayment,
          checkboxPaymentType, containerBtnsPayment, containerDefaultPaymentType, divider1Payment,
          editCardNumberPayment, editExpirationPayment, editNamePayment, editSecurityPayment,
          loadingPaymentInfo, scrollPayment, binding_toolbarLayout, toolbarPaymentInfo,
          txtTitleCardTypePayment);
    }
    // For example, if edit_security_payment is absent, id is R.id.edit_security_payment, and the
    // message ends with a name in the form package:id/edit_security_payment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
