/*
 * Binds the views of the home_location_time_header layout, whose root is a LinearLayout. The bound
 * views are a ConstraintLayout, an AppCompatButton, four barriers, three dividers, three plain hit
 * views, a banner image and seven text views. Both inflate overloads end in bind, which checks all
 * twenty ids in a fixed order and builds the binding only once every one is found. The first miss
 * throws a NullPointerException naming that id. The fields are final and set only in the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class HomeLocationTimeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions other views rather than drawing content;
   * it is still a required view here, so its absence fails binding.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  /**
   * Like the numbered barriers, a missing barrier_bottom stops bind before the constructor runs.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final AppCompatButton btnActiveOrder;

  /**
   * The four barriers are typed Barrier, and their ids are looked up from the LinearLayout root
   * like every other field. They still lay out against the constraints of whichever
   * ConstraintLayout holds them.
   */
  @NonNull
  public final ConstraintLayout constraintActiveOrder;

  /**
   * The dividers are typed as plain View, so anything beyond View methods needs a cast by the
   * caller.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Also a plain View, like hitOrderType and hitTotal, so only View methods are available without
   * a cast.
   */
  @NonNull
  public final View hitOrderNumber;

  @NonNull
  public final View hitOrderType;

  @NonNull
  public final View hitTotal;

  @NonNull
  public final ImageView imgSiteBanner;

  @NonNull
  public final TextView txtActiveOrderNumber;

  @NonNull
  public final TextView txtActiveOrderNumberTitle;

  @NonNull
  public final TextView txtActiveOrderTitle;

  @NonNull
  public final TextView txtActiveOrderTotal;

  @NonNull
  public final TextView txtActiveOrderTotalTitle;

  @NonNull
  public final TextView txtActiveOrderType;

  @NonNull
  public final TextView txtActiveOrderTypeTitle;

  /**
   * Thirteen of these parameters share the types View or TextView. Arguments are positional, so a
   * reordering between this list and the call in bind would compile and silently bind fields to
   * the wrong views.
   */
  private HomeLocationTimeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrier1, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull Barrier barrierBottom, @NonNull AppCompatButton btnActiveOrder,
      @NonNull ConstraintLayout constraintActiveOrder, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View hitOrderNumber,
      @NonNull View hitOrderType, @NonNull View hitTotal, @NonNull ImageView imgSiteBanner,
      @NonNull TextView txtActiveOrderNumber, @NonNull TextView txtActiveOrderNumberTitle,
      @NonNull TextView txtActiveOrderTitle, @NonNull TextView txtActiveOrderTotal,
      @NonNull TextView txtActiveOrderTotalTitle, @NonNull TextView txtActiveOrderType,
      @NonNull TextView txtActiveOrderTypeTitle) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.barrierBottom = barrierBottom;
    this.btnActiveOrder = btnActiveOrder;
    this.constraintActiveOrder = constraintActiveOrder;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.hitOrderNumber = hitOrderNumber;
    this.hitOrderType = hitOrderType;
    this.hitTotal = hitTotal;
    this.imgSiteBanner = imgSiteBanner;
    this.txtActiveOrderNumber = txtActiveOrderNumber;
    this.txtActiveOrderNumberTitle = txtActiveOrderNumberTitle;
    this.txtActiveOrderTitle = txtActiveOrderTitle;
    this.txtActiveOrderTotal = txtActiveOrderTotal;
    this.txtActiveOrderTotalTitle = txtActiveOrderTotalTitle;
    this.txtActiveOrderType = txtActiveOrderType;
    this.txtActiveOrderTypeTitle = txtActiveOrderTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLocationTimeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the returned root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLocationTimeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's LinearLayout root instead of parent.
    // Attachment, if wanted, is the explicit addView below.
    View root = inflater.inflate(R.layout.home_location_time_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLocationTimeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The twenty lookups run in declaration order, and each sets id before searching. Example: if
    // divider_2 is absent, the first seven lookups succeed, the eighth returns null, control
    // leaves the block and the exception names divider_2. Every lookup is required; there is no
    // optional view that may be null.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier_2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier_3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.btn_active_order;
      AppCompatButton btnActiveOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveOrder == null) {
        break missingId;
      }

      id = R.id.constraint_active_order;
      // The lookups that follow also reach views nested below this layout, since findChildViewById
      // searches all descendants of the root's children.
      ConstraintLayout constraintActiveOrder = ViewBindings.findChildViewById(rootView, id);
      if (constraintActiveOrder == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.hit_order_number;
      View hitOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (hitOrderNumber == null) {
        break missingId;
      }

      id = R.id.hit_order_type;
      View hitOrderType = ViewBindings.findChildViewById(rootView, id);
      if (hitOrderType == null) {
        break missingId;
      }

      id = R.id.hit_total;
      View hitTotal = ViewBindings.findChildViewById(rootView, id);
      if (hitTotal == null) {
        break missingId;
      }

      // Typed as ImageView, so the layout must declare a view of that type or a subclass under
      // img_site_banner.
      id = R.id.img_site_banner;
      ImageView imgSiteBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgSiteBanner == null) {
        break missingId;
      }

      id = R.id.txt_active_order_number;
      TextView txtActiveOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderNumber == null) {
        break missingId;
      }

      id = R.id.txt_active_order_number_title;
      TextView txtActiveOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.txt_active_order_title;
      TextView txtActiveOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderTitle == null) {
        break missingId;
      }

      id = R.id.txt_active_order_total;
      TextView txtActiveOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderTotal == null) {
        break missingId;
      }

      id = R.id.txt_active_order_total_title;
      TextView txtActiveOrderTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderTotalTitle == null) {
        break missingId;
      }

      id = R.id.txt_active_order_type;
      TextView txtActiveOrderType = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderType == null) {
        break missingId;
      }

      id = R.id.txt_active_order_type_title;
      TextView txtActiveOrderTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveOrderTypeTitle == null) {
        break missingId;
      }

      // Builds the binding only after all twenty lookups succeeded. The cast requires the layout's
      // root to be a LinearLayout, else ClassCastException.
      return new HomeLocationTimeHeaderBinding((LinearLayout) rootView, barrier1, barrier2,
          barrier3, barrierBottom, btnActiveOrder, constraintActiveOrder, divider1, divider2,
          divider3, hitOrderNumber, hitOrderType, hitTotal, imgSiteBanner, txtActiveOrderNumber,
          txtActiveOrderNumberTitle, txtActiveOrderTitle, txtActiveOrderTotal,
          txtActiveOrderTotalTitle, txtActiveOrderType, txtActiveOrderTypeTitle);
    }
    // The id still holds the failed lookup, so the resource name names exactly the missing view,
    // e.g. <package>:id/txt_active_order_type_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
