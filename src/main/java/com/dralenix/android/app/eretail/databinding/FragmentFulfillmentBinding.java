/*
 * Wraps the view tree inflated from R.layout.fragment_fulfillment in an object whose fields point
 * straight at its child views, so callers skip repeated ID lookups. Callers either pass a
 * LayoutInflater to inflate, which inflates the layout and hands the new root to bind, or call
 * bind on a root that already exists. bind resolves every required child by ID and wraps the two
 * included location rows in ItemLocationRowBinding objects. Only then does it call the private
 * constructor, so a built instance never holds a null reference. If any child is absent, bind
 * throws instead of returning.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.account.addresses.AddressItemView;
import com.dralenix.android.app.eretail.ui.fulfillment.FulfillmentTypeView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentFulfillmentBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it typed as ConstraintLayout;
   * bind casts the given root to that type before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundDisclaimer;

  @NonNull
  public final Barrier barrierLocationBottom;

  @NonNull
  public final View clickPickup;

  @NonNull
  public final RelativeLayout containerDeliveryLocations;

  @NonNull
  public final RelativeLayout containerPickupLocation;

  @NonNull
  public final RelativeLayout containerTime;

  @NonNull
  public final AddressItemView deliveryAddressView;

  @NonNull
  public final FulfillmentTypeView deliveryFulfillment;

  /**
   * Holds a binding over an included row, not the row View itself; the row's own children are
   * reached through this object.
   */
  @NonNull
  public final ItemLocationRowBinding deliveryStoreLocation;

  @NonNull
  public final View dividerFulfillment;

  @NonNull
  public final ScrollView fulfillmentScroll;

  @NonNull
  public final AppCompatImageView imgChevronLocation;

  @NonNull
  public final AppCompatImageView imgChevronTime;

  @NonNull
  public final FulfillmentTypeView instoreFulfillment;

  @NonNull
  public final LinearLayout linearOptions;

  @NonNull
  public final LoadingAndMessageView loadingFulfillment;

  @NonNull
  public final FulfillmentTypeView pickupFulfillment;

  /**
   * A second ItemLocationRowBinding built over a different subtree, so the pickup and delivery
   * rows keep separate references even though both use the same binding type.
   */
  @NonNull
  public final ItemLocationRowBinding pickupStoreLocation;

  @NonNull
  public final FulfillmentTypeView shippingFulfillment;

  @NonNull
  public final TextView titleFulfillment;

  @NonNull
  public final TextView txtDeliveryTitle1;

  @NonNull
  public final TextView txtDeliveryTitle2;

  @NonNull
  public final TextView txtInStoreDisclaimer;

  @NonNull
  public final TextView txtPickupTitle;

  @NonNull
  public final TextView txtTime1;

  @NonNull
  public final TextView txtTime2;

  @NonNull
  public final TextView txtTimeTitle;

  /**
   * Private, so bind is the only way to build an instance. The parameters are positional and
   * several share a type (eight TextViews, four FulfillmentTypeViews), so the argument order in
   * bind must match this list; a mismatch still compiles but puts the wrong views into the fields.
   */
  private FragmentFulfillmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundDisclaimer, @NonNull Barrier barrierLocationBottom,
      @NonNull View clickPickup, @NonNull RelativeLayout containerDeliveryLocations,
      @NonNull RelativeLayout containerPickupLocation, @NonNull RelativeLayout containerTime,
      @NonNull AddressItemView deliveryAddressView, @NonNull FulfillmentTypeView deliveryFulfillment,
      @NonNull ItemLocationRowBinding deliveryStoreLocation, @NonNull View dividerFulfillment,
      @NonNull ScrollView fulfillmentScroll, @NonNull AppCompatImageView imgChevronLocation,
      @NonNull AppCompatImageView imgChevronTime, @NonNull FulfillmentTypeView instoreFulfillment,
      @NonNull LinearLayout linearOptions, @NonNull LoadingAndMessageView loadingFulfillment,
      @NonNull FulfillmentTypeView pickupFulfillment,
      @NonNull ItemLocationRowBinding pickupStoreLocation,
      @NonNull FulfillmentTypeView shippingFulfillment, @NonNull TextView titleFulfillment,
      @NonNull TextView txtDeliveryTitle1, @NonNull TextView txtDeliveryTitle2,
      @NonNull TextView txtInStoreDisclaimer, @NonNull TextView txtPickupTitle,
      @NonNull TextView txtTime1, @NonNull TextView txtTime2, @NonNull TextView txtTimeTitle) {
    this.rootView = rootView;
    this.backgroundDisclaimer = backgroundDisclaimer;
    this.barrierLocationBottom = barrierLocationBottom;
    this.clickPickup = clickPickup;
    this.containerDeliveryLocations = containerDeliveryLocations;
    this.containerPickupLocation = containerPickupLocation;
    this.containerTime = containerTime;
    this.deliveryAddressView = deliveryAddressView;
    this.deliveryFulfillment = deliveryFulfillment;
    this.deliveryStoreLocation = deliveryStoreLocation;
    this.dividerFulfillment = dividerFulfillment;
    this.fulfillmentScroll = fulfillmentScroll;
    this.imgChevronLocation = imgChevronLocation;
    this.imgChevronTime = imgChevronTime;
    this.instoreFulfillment = instoreFulfillment;
    this.linearOptions = linearOptions;
    this.loadingFulfillment = loadingFulfillment;
    this.pickupFulfillment = pickupFulfillment;
    this.pickupStoreLocation = pickupStoreLocation;
    this.shippingFulfillment = shippingFulfillment;
    this.titleFulfillment = titleFulfillment;
    this.txtDeliveryTitle1 = txtDeliveryTitle1;
    this.txtDeliveryTitle2 = txtDeliveryTitle2;
    this.txtInStoreDisclaimer = txtInStoreDisclaimer;
    this.txtPickupTitle = txtPickupTitle;
    this.txtTime1 = txtTime1;
    this.txtTime2 = txtTime2;
    this.txtTimeTitle = txtTimeTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFulfillmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to turn them into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFulfillmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root from it. attachToRoot stays
    // false so the call returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_fulfillment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; a true flag with a null parent fails here with
      // a NullPointerException before bind runs.
      parent.addView(root);
    }
    // If a child is missing, bind throws, and by then the root has already been added to parent
    // whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentFulfillmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: the success path returns from inside it, so the code after its closing brace
    // runs only when a break fires, with id still holding the ID whose lookup failed.
    missingId: {
      id = R.id.background_disclaimer;
      // findChildViewById searches only under rootView, so the same ID used in another layout
      // cannot match here; null means no such view below the root.
      View backgroundDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDisclaimer == null) {
        break missingId;
      }

      id = R.id.barrier_location_bottom;
      Barrier barrierLocationBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierLocationBottom == null) {
        break missingId;
      }

      id = R.id.click_pickup;
      View clickPickup = ViewBindings.findChildViewById(rootView, id);
      if (clickPickup == null) {
        break missingId;
      }

      id = R.id.container_delivery_locations;
      RelativeLayout containerDeliveryLocations = ViewBindings.findChildViewById(rootView, id);
      if (containerDeliveryLocations == null) {
        break missingId;
      }

      id = R.id.container_pickup_location;
      RelativeLayout containerPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerPickupLocation == null) {
        break missingId;
      }

      id = R.id.container_time;
      RelativeLayout containerTime = ViewBindings.findChildViewById(rootView, id);
      if (containerTime == null) {
        break missingId;
      }

      // Example: if every lookup up to container_time succeeds but this one returns null, id is
      // R.id.delivery_address_view at the break. That ID is the one reported, and no later child
      // is looked up.
      id = R.id.delivery_address_view;
      AddressItemView deliveryAddressView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressView == null) {
        break missingId;
      }

      id = R.id.delivery_fulfillment;
      FulfillmentTypeView deliveryFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFulfillment == null) {
        break missingId;
      }

      id = R.id.delivery_store_location;
      // Fetched as a plain View because it is the root of an included layout; only after the null
      // check is it handed to ItemLocationRowBinding.bind below.
      View deliveryStoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStoreLocation == null) {
        break missingId;
      }
      // The wrap happens inside the lookup sequence, so the nested bind runs before the remaining
      // outer children are checked.
      ItemLocationRowBinding binding_deliveryStoreLocation = ItemLocationRowBinding.bind(deliveryStoreLocation);

      id = R.id.divider_fulfillment;
      View dividerFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (dividerFulfillment == null) {
        break missingId;
      }

      id = R.id.fulfillment_scroll;
      ScrollView fulfillmentScroll = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentScroll == null) {
        break missingId;
      }

      id = R.id.img_chevron_location;
      AppCompatImageView imgChevronLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgChevronLocation == null) {
        break missingId;
      }

      id = R.id.img_chevron_time;
      AppCompatImageView imgChevronTime = ViewBindings.findChildViewById(rootView, id);
      if (imgChevronTime == null) {
        break missingId;
      }

      id = R.id.instore_fulfillment;
      FulfillmentTypeView instoreFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (instoreFulfillment == null) {
        break missingId;
      }

      id = R.id.linear_options;
      LinearLayout linearOptions = ViewBindings.findChildViewById(rootView, id);
      if (linearOptions == null) {
        break missingId;
      }

      id = R.id.loading_fulfillment;
      LoadingAndMessageView loadingFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (loadingFulfillment == null) {
        break missingId;
      }

      id = R.id.pickup_fulfillment;
      FulfillmentTypeView pickupFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (pickupFulfillment == null) {
        break missingId;
      }

      id = R.id.pickup_store_location;
      // Same pattern as the delivery row: found as a View, checked, then wrapped in its own
      // ItemLocationRowBinding.
      View pickupStoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupStoreLocation == null) {
        break missingId;
      }
      ItemLocationRowBinding binding_pickupStoreLocation = ItemLocationRowBinding.bind(pickupStoreLocation);

      id = R.id.shipping_fulfillment;
      FulfillmentTypeView shippingFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (shippingFulfillment == null) {
        break missingId;
      }

      id = R.id.title_fulfillment;
      TextView titleFulfillment = ViewBindings.findChildViewById(rootView, id);
      if (titleFulfillment == null) {
        break missingId;
      }

      id = R.id.txt_delivery_title1;
      TextView txtDeliveryTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_delivery_title2;
      TextView txtDeliveryTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryTitle2 == null) {
        break missingId;
      }

      id = R.id.txt_in_store_disclaimer;
      TextView txtInStoreDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtInStoreDisclaimer == null) {
        break missingId;
      }

      id = R.id.txt_pickup_title;
      TextView txtPickupTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPickupTitle == null) {
        break missingId;
      }

      id = R.id.txt_time_1;
      TextView txtTime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTime1 == null) {
        break missingId;
      }

      id = R.id.txt_time_2;
      TextView txtTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTime2 == null) {
        break missingId;
      }

      id = R.id.txt_time_title;
      TextView txtTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root element is a
      // ConstraintLayout; any other root type would surface here as a ClassCastException rather
      // than the missing-view message.
      return new FragmentFulfillmentBinding((ConstraintLayout) rootView, backgroundDisclaimer,
          barrierLocationBottom, clickPickup, containerDeliveryLocations, containerPickupLocation,
          containerTime, deliveryAddressView, deliveryFulfillment, binding_deliveryStoreLocation,
          dividerFulfillment, fulfillmentScroll, imgChevronLocation, imgChevronTime,
          instoreFulfillment, linearOptions, loadingFulfillment, pickupFulfillment,
          binding_pickupStoreLocation, shippingFulfillment, titleFulfillment, txtDeliveryTitle1,
          txtDeliveryTitle2, txtInStoreDisclaimer, txtPickupTitle, txtTime1, txtTime2,
          txtTimeTitle);
    }
    // getResourceName returns the package:type/entry form, e.g.
    // "com.dralenix.android.app.eretail:id/click_pickup", and that is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // overloads, so a partly filled binding never escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
