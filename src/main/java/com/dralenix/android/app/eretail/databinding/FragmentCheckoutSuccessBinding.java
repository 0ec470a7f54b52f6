/*
 * Maps the checkout success screen's layout onto typed fields. The inflate methods load
 * fragment_checkout_success and pass its root to bind. bind looks up each of the twenty-nine child
 * views by id and hands them, with the root, to the private constructor. Callers then reach the
 * buttons, images, text views, toolbar and layout helpers through the public final fields, and the
 * root through getRoot. Nothing is reassigned after construction, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class FragmentCheckoutSuccessBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, whose return
   * type narrows ViewBinding's View to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper that positions other children rather than drawing content. It is
   * still looked up and required, so bind fails at once if the layout lacks it.
   */
  @NonNull
  public final Barrier barrierTxtValues;

  @NonNull
  public final AppCompatButton btnOrderSuccessContinue;

  @NonNull
  public final AppCompatButton btnOrderSuccessTrack;

  @NonNull
  public final ConstraintLayout clCheckoutOrderValues;

  @NonNull
  public final ConstraintLayout containerBtnSuccess;

  /**
   * Also a ConstraintLayout helper, not drawn content. Like every other field it must exist in the
   * layout, or bind throws.
   */
  @NonNull
  public final Flow flowOrderNumber;

  @NonNull
  public final ImageView imgOrderSuccess;

  @NonNull
  public final ImageView imgSavingsOrderSuccess;

  @NonNull
  public final ImageView imgStatusOrderSuccess;

  @NonNull
  public final ImageView imgTotalOrderSuccess;

  @NonNull
  public final Toolbar toolbarSuccess;

  @NonNull
  public final TextView txtLocationOrderSuccess;

  @NonNull
  public final TextView txtOrderNumberOrderSuccess;

  @NonNull
  public final TextView txtOrderOrderSuccess;

  @NonNull
  public final TextView txtSavingsOrderSuccess;

  @NonNull
  public final TextView txtStatusOrderSuccess;

  @NonNull
  public final TextView txtTimeOrderSuccess;

  @NonNull
  public final TextView txtTitleLocationOrderSuccess;

  @NonNull
  public final TextView txtTitleOrderSuccess;

  @NonNull
  public final TextView txtTitleSavingsOrderSucess;

  @NonNull
  public final TextView txtTitleStatusOrderSucess;

  @NonNull
  public final TextView txtTitleTimeOrderSuccess;

  @NonNull
  public final TextView txtTitleTotalOrderSuccess;

  @NonNull
  public final TextView txtTotalOrderSuccess;

  /**
   * The five accessibility fields are typed as plain View, so whatever widget class the layout
   * uses under these ids passes the lookup without a cast.
   */
  @NonNull
  public final View viewCheckoutLocationAccessibility;

  @NonNull
  public final View viewCheckoutSavingsAccessibility;

  @NonNull
  public final View viewCheckoutStatusAccessibility;

  @NonNull
  public final View viewCheckoutTimeAccessibility;

  @NonNull
  public final View viewCheckoutTotalAccessibility;

  private FragmentCheckoutSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTxtValues, @NonNull AppCompatButton btnOrderSuccessContinue,
      @NonNull AppCompatButton btnOrderSuccessTrack,
      @NonNull ConstraintLayout clCheckoutOrderValues,
      @NonNull ConstraintLayout containerBtnSuccess, @NonNull Flow flowOrderNumber,
      @NonNull ImageView imgOrderSuccess, @NonNull ImageView imgSavingsOrderSuccess,
      @NonNull ImageView imgStatusOrderSuccess, @NonNull ImageView imgTotalOrderSuccess,
      @NonNull Toolbar toolbarSuccess, @NonNull TextView txtLocationOrderSuccess,
      @NonNull TextView txtOrderNumberOrderSuccess, @NonNull TextView txtOrderOrderSuccess,
      @NonNull TextView txtSavingsOrderSuccess, @NonNull TextView txtStatusOrderSuccess,
      @NonNull TextView txtTimeOrderSuccess, @NonNull TextView txtTitleLocationOrderSuccess,
      @NonNull TextView txtTitleOrderSuccess, @NonNull TextView txtTitleSavingsOrderSucess,
      @NonNull TextView txtTitleStatusOrderSucess, @NonNull TextView txtTitleTimeOrderSuccess,
      @NonNull TextView txtTitleTotalOrderSuccess, @NonNull TextView txtTotalOrderSuccess,
      @NonNull View viewCheckoutLocationAccessibility,
      @NonNull View viewCheckoutSavingsAccessibility,
      @NonNull View viewCheckoutStatusAccessibility, @NonNull View viewCheckoutTimeAccessibility,
      @NonNull View viewCheckoutTotalAccessibility) {
    this.rootView = rootView;
    this.barrierTxtValues = barrierTxtValues;
    this.btnOrderSuccessContinue = btnOrderSuccessContinue;
    this.btnOrderSuccessTrack = btnOrderSuccessTrack;
    this.clCheckoutOrderValues = clCheckoutOrderValues;
    this.containerBtnSuccess = containerBtnSuccess;
    this.flowOrderNumber = flowOrderNumber;
    this.imgOrderSuccess = imgOrderSuccess;
    this.imgSavingsOrderSuccess = imgSavingsOrderSuccess;
    this.imgStatusOrderSuccess = imgStatusOrderSuccess;
    this.imgTotalOrderSuccess = imgTotalOrderSuccess;
    this.toolbarSuccess = toolbarSuccess;
    this.txtLocationOrderSuccess = txtLocationOrderSuccess;
    this.txtOrderNumberOrderSuccess = txtOrderNumberOrderSuccess;
    this.txtOrderOrderSuccess = txtOrderOrderSuccess;
    this.txtSavingsOrderSuccess = txtSavingsOrderSuccess;
    this.txtStatusOrderSuccess = txtStatusOrderSuccess;
    this.txtTimeOrderSuccess = txtTimeOrderSuccess;
    this.txtTitleLocationOrderSuccess = txtTitleLocationOrderSuccess;
    this.txtTitleOrderSuccess = txtTitleOrderSuccess;
    this.txtTitleSavingsOrderSucess = txtTitleSavingsOrderSucess;
    this.txtTitleStatusOrderSucess = txtTitleStatusOrderSucess;
    this.txtTitleTimeOrderSuccess = txtTitleTimeOrderSuccess;
    this.txtTitleTotalOrderSuccess = txtTitleTotalOrderSuccess;
    this.txtTotalOrderSuccess = txtTotalOrderSuccess;
    this.viewCheckoutLocationAccessibility = viewCheckoutLocationAccessibility;
    this.viewCheckoutSavingsAccessibility = viewCheckoutSavingsAccessibility;
    this.viewCheckoutStatusAccessibility = viewCheckoutStatusAccessibility;
    this.viewCheckoutTimeAccessibility = viewCheckoutTimeAccessibility;
    this.viewCheckoutTotalAccessibility = viewCheckoutTotalAccessibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. The root is therefore created without layout params from
   * any parent, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCheckoutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at parent.addView with a NullPointerException
   * before bind runs.
   */
  @NonNull
  public static FragmentCheckoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching. With true, LayoutInflater returns the parent
    // rather than the layout root, and bind would search the wrong view. The parent is still
    // passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.fragment_checkout_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree that was inflated elsewhere, as long as it holds every required id under
   * rootView.
   */
  @NonNull
  public static FragmentCheckoutSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below.
    int id;
    // Each step stores its id in id before searching. After a break, id therefore names exactly
    // the view that was not found. For example, if only btn_order_success_track is absent, the
    // first two lookups pass, the third breaks, and the error names that id. When several views
    // are absent, only the first in this order is reported.
    missingId: {
      id = R.id.barrier_txt_values;
      Barrier barrierTxtValues = ViewBindings.findChildViewById(rootView, id);
      if (barrierTxtValues == null) {
        break missingId;
      }

      id = R.id.btn_order_success_continue;
      AppCompatButton btnOrderSuccessContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSuccessContinue == null) {
        break missingId;
      }

      id = R.id.btn_order_success_track;
      AppCompatButton btnOrderSuccessTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderSuccessTrack == null) {
        break missingId;
      }

      id = R.id.cl_checkout_order_values;
      ConstraintLayout clCheckoutOrderValues = ViewBindings.findChildViewById(rootView, id);
      if (clCheckoutOrderValues == null) {
        break missingId;
      }

      id = R.id.container_btn_success;
      ConstraintLayout containerBtnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (containerBtnSuccess == null) {
        break missingId;
      }

      id = R.id.flow_order_number;
      Flow flowOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (flowOrderNumber == null) {
        break missingId;
      }

      id = R.id.img_order_success;
      ImageView imgOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderSuccess == null) {
        break missingId;
      }

      id = R.id.img_savings_order_success;
      ImageView imgSavingsOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSavingsOrderSuccess == null) {
        break missingId;
      }

      id = R.id.img_status_order_success;
      ImageView imgStatusOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusOrderSuccess == null) {
        break missingId;
      }

      id = R.id.img_total_order_success;
      ImageView imgTotalOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgTotalOrderSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar_success;
      Toolbar toolbarSuccess = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSuccess == null) {
        break missingId;
      }

      id = R.id.txt_location_order_success;
      TextView txtLocationOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtLocationOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_order_number_order_success;
      TextView txtOrderNumberOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNumberOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_order_order_success;
      TextView txtOrderOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_savings_order_success;
      TextView txtSavingsOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtSavingsOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_status_order_success;
      TextView txtStatusOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_time_order_success;
      TextView txtTimeOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_title_location_order_success;
      TextView txtTitleLocationOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLocationOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_title_order_success;
      TextView txtTitleOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_title_savings_order_sucess;
      TextView txtTitleSavingsOrderSucess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSavingsOrderSucess == null) {
        break missingId;
      }

      id = R.id.txt_title_status_order_sucess;
      TextView txtTitleStatusOrderSucess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleStatusOrderSucess == null) {
        break missingId;
      }

      id = R.id.txt_title_time_order_success;
      TextView txtTitleTimeOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTimeOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_title_total_order_success;
      TextView txtTitleTotalOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTotalOrderSuccess == null) {
        break missingId;
      }

      id = R.id.txt_total_order_success;
      TextView txtTotalOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalOrderSuccess == null) {
        break missingId;
      }

      id = R.id.view_checkout_location_accessibility;
      View viewCheckoutLocationAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckoutLocationAccessibility == null) {
        break missingId;
      }

      id = R.id.view_checkout_savings_accessibility;
      View viewCheckoutSavingsAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckoutSavingsAccessibility == null) {
        break missingId;
      }

      id = R.id.view_checkout_status_accessibility;
      View viewCheckoutStatusAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckoutStatusAccessibility == null) {
        break missingId;
      }

      id = R.id.view_checkout_time_accessibility;
      View viewCheckoutTimeAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckoutTimeAccessibility == null) {
        break missingId;
      }

      id = R.id.view_checkout_total_accessibility;
      View viewCheckoutTotalAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckoutTotalAccessibility == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeed. The cast requires the layout root
      // itself to be a ConstraintLayout; any other root class throws ClassCastException here.
      return new FragmentCheckoutSuccessBinding((ConstraintLayout) rootView, barrierTxtValues,
          btnOrderSuccessContinue, btnOrderSuccessTrack, clCheckoutOrderValues, containerBtnSuccess,
          flowOrderNumber, imgOrderSuccess, imgSavingsOrderSuccess, imgStatusOrderSuccess,
          imgTotalOrderSuccess, toolbarSuccess, txtLocationOrderSuccess, txtOrderNumberOrderSuccess,
          txtOrderOrderSuccess, txtSavingsOrderSuccess, txtStatusOrderSuccess, txtTimeOrderSuccess,
          txtTitleLocationOrderSuccess, txtTitleOrderSuccess, txtTitleSavingsOrderSucess,
          txtTitleStatusOrderSucess, txtTitleTimeOrderSuccess, txtTitleTotalOrderSuccess,
          txtTotalOrderSuccess, viewCheckoutLocationAccessibility,
          viewCheckoutSavingsAccessibility, viewCheckoutStatusAccessibility,
          viewCheckoutTimeAccessibility, viewCheckoutTotalAccessibility);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so no caller ever sees a null in the @NonNull
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
