/*
 * Binds the subscription-purchase screen's layout to typed view references. Both inflate methods
 * build the view tree and pass it to bind, which fetches ten required views in order, including a
 * payment method view and the included toolbar layout. The binding is built only if all ten are
 * present; otherwise bind throws, naming the first one missing. Every field is final and set once.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.payments.PaymentMethodView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentSubscriptionPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other views are public final fields fixed at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSubscriptionEnroll;

  @NonNull
  public final FrameLayout containerBottomSubscriptionEnroll;

  @NonNull
  public final ImageView imgSubscriptionEnroll;

  @NonNull
  public final LoadingAndMessageView loadingSubscriptionEnroll;

  @NonNull
  public final PaymentMethodView paymentSubscriptionEnroll;

  /**
   * A nested binding for the included toolbar layout, giving access to that layout's own views.
   */
  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final Toolbar toolbarSubscriptionEnroll;

  @NonNull
  public final TextView txtActiveSubscriptionEnroll;

  @NonNull
  public final TextView txtDisclaimerSubscriptionEnroll;

  @NonNull
  public final TextView txtExpiredSubscription;

  private FragmentSubscriptionPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSubscriptionEnroll,
      @NonNull FrameLayout containerBottomSubscriptionEnroll,
      @NonNull ImageView imgSubscriptionEnroll,
      @NonNull LoadingAndMessageView loadingSubscriptionEnroll,
      @NonNull PaymentMethodView paymentSubscriptionEnroll, @NonNull ToolbarMainBinding toolbarLayout,
      @NonNull Toolbar toolbarSubscriptionEnroll, @NonNull TextView txtActiveSubscriptionEnroll,
      @NonNull TextView txtDisclaimerSubscriptionEnroll,
      @NonNull TextView txtExpiredSubscription) {
    this.rootView = rootView;
    this.btnSubscriptionEnroll = btnSubscriptionEnroll;
    this.containerBottomSubscriptionEnroll = containerBottomSubscriptionEnroll;
    this.imgSubscriptionEnroll = imgSubscriptionEnroll;
    this.loadingSubscriptionEnroll = loadingSubscriptionEnroll;
    this.paymentSubscriptionEnroll = paymentSubscriptionEnroll;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSubscriptionEnroll = toolbarSubscriptionEnroll;
    this.txtActiveSubscriptionEnroll = txtActiveSubscriptionEnroll;
    this.txtDisclaimerSubscriptionEnroll = txtDisclaimerSubscriptionEnroll;
    this.txtExpiredSubscription = txtExpiredSubscription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, which bind needs;
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_purchase, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in field order, so with both img_subscription_enroll and
    // txt_expired_subscription absent, the error names img_subscription_enroll and no later view
    // is searched.
    missingId: {
      id = R.id.btn_subscription_enroll;
      AppCompatButton btnSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.container_bottom_subscription_enroll;
      FrameLayout containerBottomSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.img_subscription_enroll;
      ImageView imgSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.loading_subscription_enroll;
      LoadingAndMessageView loadingSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (loadingSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.payment_subscription_enroll;
      PaymentMethodView paymentSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped, so its inner views are resolved in
      // this same pass.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.toolbar_subscription_enroll;
      Toolbar toolbarSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.txt_active_subscription_enroll;
      TextView txtActiveSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_subscription_enroll;
      TextView txtDisclaimerSubscriptionEnroll = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerSubscriptionEnroll == null) {
        break missingId;
      }

      id = R.id.txt_expired_subscription;
      TextView txtExpiredSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtExpiredSubscription == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentSubscriptionPurchaseBinding((RelativeLayout) rootView,
          btnSubscriptionEnroll, containerBottomSubscriptionEnroll, imgSubscriptionEnroll,
          loadingSubscriptionEnroll, paymentSubscriptionEnroll, binding_toolbarLayout,
          toolbarSubscriptionEnroll, txtActiveSubscriptionEnroll, txtDisclaimerSubscriptionEnroll,
          txtExpiredSubscription);
    }
    // getResourceName turns the numeric id into its readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
