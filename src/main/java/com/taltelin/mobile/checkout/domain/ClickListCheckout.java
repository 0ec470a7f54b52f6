/*
 * Holds the state of one checkout session in a single mutable object that Dagger provides per
 * activity scope, so the screens in that scope read and write the same instance through its
 * getters and setters. Parcelable support lets the whole state be rebuilt elsewhere: writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that same
 * order, encoding nullable numbers, the date of birth, the store id and the delivery type by hand.
 * reassignClickListCheckout loads another checkout's state into the shared instance without
 * changing which object holders point at. clearCreateOrderResponse drops only the results of an
 * order creation attempt, and a few helpers derive values such as a vendor's shipping method code.
 */
package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.taltelin.mobile.addressdomain.AddressContract;
import com.taltelin.mobile.addressdomain.Location;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.checkout.controller.CheckoutStep;
import com.taltelin.mobile.checkout.createorder.CheckoutContactInfo;
import com.taltelin.mobile.checkout.createorder.CheckoutItem;
import com.taltelin.mobile.checkout.createorder.CheckoutTimeSlot;
import com.taltelin.mobile.checkout.createorder.FulfillmentChannel;
import com.taltelin.mobile.checkout.createorder.Gratuity;
import com.taltelin.mobile.checkout.createorder.ItemWithWarning;
import com.taltelin.mobile.checkout.createorder.OrderAdjustment;
import com.taltelin.mobile.checkout.createorder.PriceChange;
import com.taltelin.mobile.checkout.createorder.ShipmentDetail;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.checkout_service.domain.CheckoutDateTime;
import com.taltelin.mobile.checkout_service.domain.CheckoutResponse;
import com.taltelin.mobile.checkout_service.domain.DeliveryType;
import com.taltelin.mobile.checkout_service.domain.PriceAdjustment;
import com.taltelin.mobile.checkout_service.domain.Promise;
import com.taltelin.mobile.checkout_service.domain.Summary;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.StoreDetails;
import com.taltelin.mobile.store.model.StoreId;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.util.app.RelevantEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * ClickList Checkout information.
 */
@ActivityScope
public class ClickListCheckout implements Parcelable {

    private String selectedCardId;
    private String thirdPartyAccessToken;
    private boolean isInstacartOrder = false;
    private ArrayList<RelevantEntity> unavailableEntities;
    private ArrayList<PriceChange> priceChanges;
    /**
     * Travels through a Parcel as epoch milliseconds, with -1 standing for null, because Parcel
     * has no direct Date support.
     */
    private Date alcoholDateOfBirth;
    private boolean sameDayOrder = false;
    private CheckoutTimeSlot timeSlot;
    private CheckoutContactInfo contactInfo;
    private Double finalFee;
    private FulfillmentChannel fulfillmentChannelData;
    private List<CheckoutItem> orderItemList;
    private AddressContract checkoutAddress;
    private Location location;
    private String newOrderId;
    private Double createOrderSubtotal;
    private Double orderTotal;
    private String orderLevelSpecialInstructions;
    private Double originalOrderTotal;
    private List<OrderAdjustment> adjustmentsList;
    private Gratuity newGratuity;
    private String createOrderErrorTitle;
    private String createOrderErrorBody;
    /**
     * Only the Parcel constructor assigns this field; the deprecated setter spreads a Modality
     * into modalityType, storeDetails, storeId and destinationLocation instead, and the deprecated
     * getter throws rather than returning it.
     */
    private Modality checkoutModality;
    /**
     * Parcelled as its toString form and rebuilt with StoreId.Companion.buildFromStoreId, so those
     * two must agree on the string format.
     */
    private StoreId storeId;
    private Location destinationLocation;
    private Double newTipAmount;
    private String newTipPercentage;
    private ModalityType modalityType;
    private List<ItemWithWarning> prop65Items;
    private CheckoutStep currentCheckoutStep;
    private ReleaseOrderResult orderResult;
    private String orderSpecialInstructions;
    /**
     * Null means no EBT split is known; clearCreateOrderResponse resets both this and
     * nonEbtSubTotal to null along with the other order creation results.
     */
    private @Nullable Double ebtSubTotal;
    private @Nullable Double nonEbtSubTotal;
    private ReferenceItem referenceItem;
    private boolean fallbackDelivery;
    private int loyalCustomerValue;
    /**
     * Starts as an empty list rather than null so getShippingMethodByVendorId can loop over it
     * before any options have been set.
     */
    private List<ShipQuoteOptionWrapper> shippingOptions = new ArrayList<>();
    private List<ShipmentDetail> shipmentDetails;
    private boolean dspCustomer = false;
    private EnrichedQuoteOption selectedEnrichedQuoteOption;
    private Promise promise;
    private String checkoutVersionKey;
    private PaymentCard paymentCard;
    private DeliveryType deliveryType;
    private boolean hasShippedByTaltelinItems = false;
    /**
     * Defaults to FULFILLABLE for injected instances; the Parcel constructor overwrites it with
     * whatever value was written, which may be null.
     */
    private BasketType basketType = BasketType.FULFILLABLE;
    // add any new variables to both Constructors and reassignClickListCheckout method
    private List<CheckoutResponse.LineItem> checkoutLineItems;
    /**
     * A new field must also be written in writeToParcel and read in the Parcel constructor at the
     * same position in both, or every later read picks up the wrong bytes.
     */
    private Summary checkoutSummary;
    private String checksum;
    private PriceAdjustment priceAdjustment;
    private CheckoutDateTime modifiableUntil;
    private boolean isEligibleForPromoCodes;
    private String taxTransactionId;
    private StoreDetails storeDetails;

    /**
     * Dagger calls this for the activity-scoped instance; every field starts at its Java default
     * (null, false or 0) except shippingOptions and basketType, which have initializers.
     */
    @Inject
    public ClickListCheckout() {
        //no-arg constructor
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, since a Parcel carries no
     * field names; one read added, dropped or moved shifts every value after it. Lists written as
     * null come back as null from createTypedArrayList, and empty lists come back empty.
     */
    protected ClickListCheckout(Parcel in) {
        selectedCardId = in.readString();
        thirdPartyAccessToken = in.readString();
        // Booleans are stored as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isInstacartOrder = in.readByte() != 0;
        unavailableEntities = in.createTypedArrayList(RelevantEntity.CREATOR);
        priceChanges = in.createTypedArrayList(PriceChange.CREATOR);
        sameDayOrder = in.readByte() != 0;
        timeSlot = in.readParcelable(CheckoutTimeSlot.class.getClassLoader());
        contactInfo = in.readParcelable(CheckoutContactInfo.class.getClassLoader());
        // Each nullable Double is preceded by a presence byte: 0 means null and no double follows,
        // 1 means a double follows. For example, a finalFee of 4.95 is stored as byte 1 then 4.95,
        // while null is stored as byte 0 alone.
        if (in.readByte() == 0) {
            finalFee = null;
        } else {
            finalFee = in.readDouble();
        }
        fulfillmentChannelData = in.readParcelable(FulfillmentChannel.class.getClassLoader());
        orderItemList = in.createTypedArrayList(CheckoutItem.CREATOR);
        // shippingOptions is read here, between orderItemList and checkoutAddress, because
        // writeToParcel writes it at that point, not where the field is declared.
        shippingOptions = in.createTypedArrayList(ShipQuoteOptionWrapper.CREATOR);
        checkoutAddress = in.readParcelable(AddressContract.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        newOrderId = in.readString();
        if (in.readByte() == 0) {
            createOrderSubtotal = null;
        } else {
            createOrderSubtotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            orderTotal = null;
        } else {
            orderTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            originalOrderTotal = null;
        } else {
            originalOrderTotal = in.readDouble();
        }
        orderLevelSpecialInstructions = in.readString();
        adjustmentsList = in.createTypedArrayList(OrderAdjustment.CREATOR);
        newGratuity = in.readParcelable(Gratuity.class.getClassLoader());
        createOrderErrorTitle = in.readString();
        createOrderErrorBody = in.readString();
        // The value is read to keep the stream aligned with writeToParcel, which always writes
        // this slot.
        checkoutModality = in.readParcelable(Modality.class.getClassLoader());
        String storeIdString = in.readString();
        // A null string means no store id was set, so the field stays null instead of being passed
        // to buildFromStoreId.
        storeId = storeIdString != null ? StoreId.Companion.buildFromStoreId(storeIdString) : null;
        destinationLocation = in.readParcelable(Location.class.getClassLoader());
        if (in.readByte() == 0) {
            newTipAmount = null;
        } else {
            newTipAmount = in.readDouble();
        }
        newTipPercentage = in.readString();
        prop65Items = in.createTypedArrayList(ItemWithWarning.CREATOR);
        // writeValue tags each value with its type, so readValue can restore these enum-typed
        // fields, including null, and the result only needs a cast.
        currentCheckoutStep = (CheckoutStep) in.readValue(CheckoutStep.class.getClassLoader());
        modalityType = (ModalityType) in.readValue(ModalityType.class.getClassLoader());
        basketType = (BasketType) in.readValue(BasketType.class.getClassLoader());
        // -1 is the marker writeToParcel uses for a missing date of birth; any other value is
        // taken as epoch milliseconds.
        long tmpAlcoholDob = in.readLong();
        alcoholDateOfBirth = tmpAlcoholDob != -1 ? new Date(tmpAlcoholDob) : null;
        orderResult = in.readParcelable(ReleaseOrderResult.class.getClassLoader());
        if (in.readByte() == 0) {
            ebtSubTotal = null;
        } else {
            ebtSubTotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            nonEbtSubTotal = null;
        } else {
            nonEbtSubTotal = in.readDouble();
        }
        orderSpecialInstructions = in.readString();
        referenceItem = in.readParcelable(ReferenceItem.class.getClassLoader());
        fallbackDelivery = in.readByte() != 0;
        loyalCustomerValue = in.readInt();
        shipmentDetails = in.createTypedArrayList(ShipmentDetail.CREATOR);
        hasShippedByTaltelinItems = in.readByte() != 0;
        dspCustomer = in.readByte() != 0;
        selectedEnrichedQuoteOption = in.readParcelable(EnrichedQuoteOption.class.getClassLoader());
        promise = in.readParcelable(Promise.class.getClassLoader());
        checkoutVersionKey = in.readString();
        paymentCard = in.readParcelable(PaymentCard.class.getClassLoader());
        checkoutLineItems = in.createTypedArrayList(CheckoutResponse.LineItem.CREATOR);
        // Delivery type arrives as its toString form; when the string is null the field is simply
        // left at its default of null.
        String deliveryType = in.readString();
        if (deliveryType != null) {
            this.deliveryType = DeliveryType.Companion.fromString(deliveryType);
        }
        checkoutSummary = in.readParcelable(Summary.class.getClassLoader());
        checksum = in.readString();
        isEligibleForPromoCodes = in.readByte() != 0;
        priceAdjustment = in.readParcelable(PriceAdjustment.class.getClassLoader());
        modifiableUntil = in.readParcelable(CheckoutDateTime.class.getClassLoader());
        taxTransactionId = in.readString();
        // Last value in the stream; new fields go after this read and after the matching write at
        // the end of writeToParcel.
        storeDetails = in.readParcelable(StoreDetails.class.getClassLoader());
    }


    /**
     * Writes each field in the order the Parcel constructor reads it and passes flags down to
     * every nested Parcelable, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectedCardId);
        dest.writeString(thirdPartyAccessToken);
        dest.writeByte((byte) (isInstacartOrder ? 1 : 0));
        dest.writeTypedList(unavailableEntities);
        dest.writeTypedList(priceChanges);
        dest.writeByte((byte) (sameDayOrder ? 1 : 0));
        dest.writeParcelable(timeSlot, flags);
        dest.writeParcelable(contactInfo, flags);
        // Presence byte first so the reader knows whether a double follows; the same pattern
        // repeats for every nullable Double below.
        if (finalFee == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(finalFee);
        }
        dest.writeParcelable(fulfillmentChannelData, flags);
        dest.writeTypedList(orderItemList);
        // Written out of declaration order to match the Parcel constructor's read of
        // shippingOptions at this position.
        dest.writeTypedList(shippingOptions);
        dest.writeParcelable(checkoutAddress, flags);
        dest.writeParcelable(location, flags);
        dest.writeString(newOrderId);
        if (createOrderSubtotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(createOrderSubtotal);
        }
        if (orderTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(orderTotal);
        }
        if (originalOrderTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(originalOrderTotal);
        }
        dest.writeString(orderLevelSpecialInstructions);
        dest.writeTypedList(adjustmentsList);
        dest.writeParcelable(newGratuity, flags);
        dest.writeString(createOrderErrorTitle);
        dest.writeString(createOrderErrorBody);
        dest.writeParcelable(checkoutModality, flags);
        // The string form is what buildFromStoreId receives on the reading side, and null stays
        // null.
        dest.writeString(storeId != null ? storeId.toString() : null);
        dest.writeParcelable(destinationLocation, flags);
        if (newTipAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(newTipAmount);
        }
        dest.writeString(newTipPercentage);
        dest.writeTypedList(prop65Items);
        dest.writeValue(currentCheckoutStep);
        dest.writeValue(modalityType);
        dest.writeValue(basketType);
        // A null date becomes -1. For example, a date of birth at epoch millisecond 946684800000
        // is written as that long and read back as an equal Date.
        dest.writeLong(alcoholDateOfBirth != null ? alcoholDateOfBirth.getTime() : -1);
        dest.writeParcelable(orderResult, flags);
        if (ebtSubTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(ebtSubTotal);
        }
        if (nonEbtSubTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(nonEbtSubTotal);
        }
        dest.writeString(orderSpecialInstructions);
        dest.writeParcelable(referenceItem, flags);
        dest.writeByte((byte) (fallbackDelivery ? 1 : 0));
        dest.writeInt(loyalCustomerValue);
        dest.writeTypedList(shipmentDetails);
        dest.writeByte((byte) (hasShippedByTaltelinItems ? 1 : 0));
        dest.writeByte((byte) (dspCustomer ? 1 : 0));
        dest.writeParcelable(selectedEnrichedQuoteOption, flags);
        dest.writeParcelable(promise, flags);
        dest.writeString(checkoutVersionKey);
        dest.writeParcelable(paymentCard, flags);
        dest.writeTypedList(checkoutLineItems);
        // Stored as its toString form so the reader can rebuild it with
        // DeliveryType.Companion.fromString.
        dest.writeString(deliveryType != null ? deliveryType.toString() : null);
        dest.writeParcelable(checkoutSummary, flags);
        dest.writeString(checksum);
        dest.writeByte((byte) (isEligibleForPromoCodes ? 1 : 0));
        dest.writeParcelable(priceAdjustment, flags);
        dest.writeParcelable(modifiableUntil, flags);
        dest.writeString(taxTransactionId);
        dest.writeParcelable(storeDetails, flags);

    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * Overwrites this instance in place rather than replacing it, so every holder of the
     * activity-scoped object sees the new state. Only references are assigned: lists and other
     * objects are shared with freshCheckout afterwards, and changing one of them is visible
     * through both.
     */
    public void reassignClickListCheckout(ClickListCheckout freshCheckout) {

        // copy the state of the given checkout into this instance
        this.selectedCardId = freshCheckout.selectedCardId;
        // The copy order has no meaning: each line reads one field of freshCheckout and assigns it
        // here, with no field depending on another.
        this.currentCheckoutStep = freshCheckout.currentCheckoutStep;
        this.thirdPartyAccessToken = freshCheckout.thirdPartyAccessToken;
        this.isInstacartOrder = freshCheckout.isInstacartOrder;
        this.unavailableEntities = freshCheckout.unavailableEntities;
        this.priceChanges = freshCheckout.priceChanges;
        this.alcoholDateOfBirth = freshCheckout.alcoholDateOfBirth;
        this.sameDayOrder = freshCheckout.sameDayOrder;
        this.timeSlot = freshCheckout.timeSlot;
        this.contactInfo = freshCheckout.contactInfo;
        this.finalFee = freshCheckout.finalFee;
        this.fulfillmentChannelData = freshCheckout.fulfillmentChannelData;
        this.orderItemList = freshCheckout.orderItemList;
        this.checkoutAddress = freshCheckout.checkoutAddress;
        this.location = freshCheckout.location;
        this.newOrderId = freshCheckout.newOrderId;
        this.createOrderSubtotal = freshCheckout.createOrderSubtotal;
        this.orderTotal = freshCheckout.orderTotal;
        this.originalOrderTotal = freshCheckout.originalOrderTotal;
        this.adjustmentsList = freshCheckout.adjustmentsList;
        this.newGratuity = freshCheckout.newGratuity;
        this.createOrderErrorTitle = freshCheckout.createOrderErrorTitle;
        this.createOrderErrorBody = freshCheckout.createOrderErrorBody;
        this.checkoutModality = freshCheckout.checkoutModality;
        this.storeId = freshCheckout.storeId;
        this.destinationLocation = freshCheckout.destinationLocation;
        this.modalityType = freshCheckout.modalityType;
        // basketType comes across as is, so a fresh checkout left at its FULFILLABLE default sets
        // this instance back to FULFILLABLE too.
        this.basketType = freshCheckout.basketType;
        this.newTipAmount = freshCheckout.newTipAmount;
        this.newTipPercentage = freshCheckout.newTipPercentage;
        this.prop65Items = freshCheckout.prop65Items;
        this.ebtSubTotal = freshCheckout.ebtSubTotal;
        this.nonEbtSubTotal = freshCheckout.nonEbtSubTotal;
        this.orderResult = freshCheckout.orderResult;
        this.orderSpecialInstructions = freshCheckout.orderSpecialInstructions;
        this.referenceItem = freshCheckout.referenceItem;
        this.fallbackDelivery = freshCheckout.fallbackDelivery;
        this.loyalCustomerValue = freshCheckout.loyalCustomerValue;
        // After this assignment both checkouts hold the same shipping options list, so
        // getShippingMethodByVendorId here searches freshCheckout's options.
        this.shippingOptions = freshCheckout.shippingOptions;
        this.shipmentDetails = freshCheckout.shipmentDetails;
        this.hasShippedByTaltelinItems = freshCheckout.hasShippedByTaltelinItems;
        this.dspCustomer = freshCheckout.dspCustomer;
        this.selectedEnrichedQuoteOption = freshCheckout.selectedEnrichedQuoteOption;
        this.promise = freshCheckout.promise;
        this.checkoutVersionKey = freshCheckout.checkoutVersionKey;
        this.paymentCard = freshCheckout.paymentCard;
        this.deliveryType = freshCheckout.deliveryType;
        this.priceAdjustment = freshCheckout.priceAdjustment;
        this.modifiableUntil = freshCheckout.modifiableUntil;
        this.orderLevelSpecialInstructions = freshCheckout.orderLevelSpecialInstructions;
        this.taxTransactionId = freshCheckout.taxTransactionId;
        this.storeDetails = freshCheckout.storeDetails;
        this.checkoutLineItems = freshCheckout.checkoutLineItems;
        this.checkoutSummary = freshCheckout.checkoutSummary;
        this.checksum = freshCheckout.checksum;
        this.isEligibleForPromoCodes = freshCheckout.isEligibleForPromoCodes;

    }

    public void setCheckoutAddress(AddressContract checkoutAddress) {
        this.checkoutAddress = checkoutAddress;
    }

    public AddressContract getCheckoutAddress() {
        return checkoutAddress;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Returns the field set by setLocation, which is separate from destinationLocation.
     */
    public Location getCheckoutLocation() {
        return location;
    }

    /**
     * Null until a card has been chosen with setSelectedCardId or the value was restored from a
     * Parcel.
     */
    @Nullable
    public String getSelectedCardId() {
        return selectedCardId;
    }

    public void setSelectedCardId(String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }

    public boolean isSameDayOrder() {
        return sameDayOrder;
    }

    public void setSameDayOrder(boolean sameDayOrder) {
        this.sameDayOrder = sameDayOrder;
    }

    public void setFinalFee(Double finalFee) {
        this.finalFee = finalFee;
    }

    /**
     * Null means no fee has been set; zero is a real fee of zero and is parcelled as such.
     */
    @Nullable
    public Double getFinalFee() {
        return finalFee;
    }

    public String getThirdPartyAccessToken() {
        return thirdPartyAccessToken;
    }

    public void setThirdPartyAccessToken(String thirdPartyAccessToken) {
        this.thirdPartyAccessToken = thirdPartyAccessToken;
    }

    public boolean isInstacartOrder() {
        return isInstacartOrder;
    }

    public void setInstacartOrder(boolean instacartOrder) {
        isInstacartOrder = instacartOrder;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this checkout's state.
     */
    public ArrayList<PriceChange> getPriceChanges() {
        return priceChanges;
    }

    public void setPriceChanges(ArrayList<PriceChange> priceChanges) {
        this.priceChanges = priceChanges;
    }

    public ArrayList<RelevantEntity> getUnavailableEntities() {
        return unavailableEntities;
    }

    public void setUnavailableEntities(ArrayList<RelevantEntity> unavailableEntities) {
        this.unavailableEntities = unavailableEntities;
    }

    public void setAlcoholDateOfBirth(Date alcoholDateOfBirth) {
        this.alcoholDateOfBirth = alcoholDateOfBirth;
    }

    @Nullable
    public Date getAlcoholDateOfBirth() {
        return alcoholDateOfBirth;
    }

    public CheckoutTimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(CheckoutTimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public CheckoutContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(CheckoutContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public FulfillmentChannel getFulfillmentChannelData() {
        return fulfillmentChannelData;
    }

    public void setFulfillmentChannelData(FulfillmentChannel fulfillmentChannelData) {
        this.fulfillmentChannelData = fulfillmentChannelData;
    }

    public List<CheckoutItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<CheckoutItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }

    public List<OrderAdjustment> getAdjustmentsList() {
        return adjustmentsList;
    }

    public void setAdjustmentsList(List<OrderAdjustment> adjustmentsList) {
        this.adjustmentsList = adjustmentsList;
    }

    public Gratuity getNewGratuity() {
        return newGratuity;
    }

    public void setNewGratuity(Gratuity newGratuity) {
        this.newGratuity = newGratuity;
    }

    public String getCreateOrderErrorTitle() {
        return createOrderErrorTitle;
    }

    public void setCreateOrderErrorTitle(String createOrderErrorTitle) {
        this.createOrderErrorTitle = createOrderErrorTitle;
    }

    public String getCreateOrderErrorBody() {
        return createOrderErrorBody;
    }

    public void setCreateOrderErrorBody(String createOrderErrorBody) {
        this.createOrderErrorBody = createOrderErrorBody;
    }

    public Double getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    /**
     * @deprecated checkoutModality is deprecated in favor of storeId
     */
    @Deprecated
    public Modality getCheckoutModality() throws Exception {
        // Always throws a checked Exception, so the field is never handed out; callers must read
        // getStoreId, getModalityType, getStoreDetails or getDestinationLocation instead.
        throw new Exception("This method can not be used. Use one of the specific piece of data "
                + "instead, i.e. StoreId");
    }

    /**
     * @deprecated checkoutModality is deprecated in favor of storeId
     */
    @Deprecated
    public void setCheckoutModality(Modality checkoutModality) {
        // Splits the Modality into four separate fields and does not keep the Modality object. The
        // argument and its getDestination() must not be null, or this throws a
        // NullPointerException.
        this.modalityType = checkoutModality.getModalityType();
        this.storeDetails = checkoutModality.getStoreDetails();
        this.storeId = checkoutModality.getStoreId();
        this.destinationLocation = checkoutModality.getDestination().getLocation();
    }

    /**
     * Sets three of the four values that setCheckoutModality sets; storeDetails is left unchanged
     * and needs setStoreDetails.
     */
    public void setCheckoutLAFData(
            ModalityType modalityType,
            StoreId storeId,
            Location destinationLocation
    ) {
        this.modalityType = modalityType;
        this.storeId = storeId;
        this.destinationLocation = destinationLocation;
    }

    /**
     * May have been set directly, through setCheckoutLAFData, through setCheckoutModality or by
     * Parcel restore, and is null if none of these happened.
     */
    public StoreId getStoreId() {
        return storeId;
    }

    public void setStoreId(StoreId storeId) {
        this.storeId = storeId;
    }

    public void setDestinationLocation(Location destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public Location getDestinationLocation() {
        return destinationLocation;
    }

    /**
     * Written by setModalityType, setCheckoutLAFData and setCheckoutModality, so whichever runs
     * last wins.
     */
    public ModalityType getModalityType() {
        return modalityType;
    }

    public void setModalityType(ModalityType modalityType) {
        this.modalityType = modalityType;
    }

    public Double getCreateOrderSubtotal() {
        return createOrderSubtotal;
    }

    public void setCreateOrderSubtotal(Double createOrderSubtotal) {
        this.createOrderSubtotal = createOrderSubtotal;
    }

    public Double getNewTipAmount() {
        return newTipAmount;
    }

    public void setNewTipAmount(Double newTipAmount) {
        this.newTipAmount = newTipAmount;
    }

    public String getNewTipPercentage() {
        return newTipPercentage;
    }

    public void setNewTipPercentage(String newTipPercentage) {
        this.newTipPercentage = newTipPercentage;
    }

    public void setProp65Items(List<ItemWithWarning> prop65Items) {
        this.prop65Items = prop65Items;
    }

    public List<ItemWithWarning> getProp65Items() {
        return prop65Items;
    }

    /**
     * Null when no EBT split is known, for example right after clearCreateOrderResponse.
     */
    @Nullable
    public Double getEbtSubTotal() {
        return ebtSubTotal;
    }

    public void setEbtSubTotal(@Nullable Double ebtSubTotal) {
        this.ebtSubTotal = ebtSubTotal;
    }

    @Nullable
    public Double getNonEbtSubTotal() {
        return nonEbtSubTotal;
    }

    public void setNonEbtSubTotal(@Nullable Double nonEbtSubTotal) {
        this.nonEbtSubTotal = nonEbtSubTotal;
    }

    public void setOrderSpecialInstructions(String orderSpecialInstructions) {
        this.orderSpecialInstructions = orderSpecialInstructions;
    }

    public String getOrderSpecialInstructions() {
        return orderSpecialInstructions;
    }

    public ReleaseOrderResult getOrderResult() {
        return orderResult;
    }

    public void setOrderResult(ReleaseOrderResult orderResult) {
        this.orderResult = orderResult;
    }

    public ReferenceItem getReferenceItem() {
        return referenceItem;
    }

    public void setReferenceItem(ReferenceItem referenceItem) {
        this.referenceItem = referenceItem;
    }

    public CheckoutStep getCurrentCheckoutStep() {
        return currentCheckoutStep;
    }

    public void setCurrentCheckoutStep(CheckoutStep currentCheckoutStep) {
        this.currentCheckoutStep = currentCheckoutStep;
    }

    public boolean isFallbackDelivery() {
        return fallbackDelivery;
    }

    public void setFallbackDelivery(boolean fallbackDelivery) {
        this.fallbackDelivery = fallbackDelivery;
    }

    /**
     * Zero until set, because the field has no initializer and ints cannot be null.
     */
    public int getLoyalCustomerValue() {
        return loyalCustomerValue;
    }

    public void setLoyalCustomerValue(int loyalCustomerValue) {
        this.loyalCustomerValue = loyalCustomerValue;
    }

    /**
     * Returns the stored list, which is the same list freshCheckout holds if
     * reassignClickListCheckout has run.
     */
    public List<ShipQuoteOptionWrapper> getShippingOptions() {
        return shippingOptions;
    }

    public void setShippingOptions(List<ShipQuoteOptionWrapper> shippingOptions) {
        this.shippingOptions = shippingOptions;
    }

    public List<ShipmentDetail> getShipmentDetails() {
        return shipmentDetails;
    }

    public void setShipmentDetails(List<ShipmentDetail> shipmentDetails) {
        this.shipmentDetails = shipmentDetails;
    }

    public boolean isDspCustomer() {
        return dspCustomer;
    }

    public void setDspCustomer(boolean dspCustomer) {
        this.dspCustomer = dspCustomer;
    }

    public EnrichedQuoteOption getSelectedEnrichedQuoteOption() {
        return selectedEnrichedQuoteOption;
    }

    public void setSelectedEnrichedQuoteOption(EnrichedQuoteOption selectedEnrichedQuoteOption) {
        this.selectedEnrichedQuoteOption = selectedEnrichedQuoteOption;
    }

    public Promise getPromise() {
        return promise;
    }

    public void setPromise(Promise promise) {
        this.promise = promise;
    }

    public String getCheckoutVersionKey() {
        return checkoutVersionKey;
    }

    public void setCheckoutVersionKey(String checkoutVersionKey) {
        this.checkoutVersionKey = checkoutVersionKey;
    }

    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(PaymentCard paymentCard) {
        this.paymentCard = paymentCard;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returns the code of the first shipping option whose vendor id matches ignoring case, or null
     * when none match. For example, with options for vendors "ABC" (code "X") and "abc" (code
     * "Y"), passing "Abc" returns "X" because the loop stops at the first match.
     */
    @Nullable
    public String getShippingMethodByVendorId(String vendorId) {
        String originalCode = null;
        // vendorId must not be null, because equalsIgnoreCase is called on it, and the loop needs
        // shippingOptions to be a list, not null.
        for (ShipQuoteOptionWrapper shippingOption : shippingOptions) {
            if (vendorId.equalsIgnoreCase(shippingOption.getVendorId())) {
                originalCode = shippingOption.getOption().getCode();
                break;
            }
        }
        return originalCode;
    }

    /**
     * Resets only the values produced by an order creation attempt, such as the new order id,
     * totals, adjustments, gratuity, tip, EBT split and error text; items, address, time slot,
     * payment data and checksum are kept.
     */
    public void clearCreateOrderResponse() {
        newOrderId = null;
        createOrderSubtotal = null;
        orderTotal = null;
        originalOrderTotal = null;
        adjustmentsList = null;
        newGratuity = null;
        createOrderErrorTitle = null;
        createOrderErrorBody = null;
        newTipAmount = null;
        newTipPercentage = null;
        ebtSubTotal = null;
        nonEbtSubTotal = null;
    }

    /**
     * The getter keeps the "get" prefix while the setter below uses "set", so both names must be
     * used as they stand.
     */
    public boolean getHasShippedByTaltelinItems() {
        return hasShippedByTaltelinItems;
    }

    public void setHasShippedByTaltelinItems(boolean hasShippedByTaltelinItems) {
        this.hasShippedByTaltelinItems = hasShippedByTaltelinItems;
    }

    public BasketType getBasketType() {
        return basketType;
    }

    public void setBasketType(BasketType basketType) {
        this.basketType = basketType;
    }

    public Double getOriginalOrderTotal() {
        return originalOrderTotal;
    }

    public void setOriginalOrderTotal(Double originalOrderTotal) {
        this.originalOrderTotal = originalOrderTotal;
    }

    public List<CheckoutResponse.LineItem> getCheckoutLineItems() {
        return checkoutLineItems;
    }

    public void setCheckoutLineItems(List<CheckoutResponse.LineItem> checkoutLineItems) {
        this.checkoutLineItems = checkoutLineItems;
    }

    public Summary getCheckoutSummary() {
        return checkoutSummary;
    }

    public void setCheckoutSummary(Summary checkoutSummary) {
        this.checkoutSummary = checkoutSummary;
    }

    public String getChecksum() { return checksum; }

    public void setChecksum(String checksum) { this.checksum = checksum; }

    public PriceAdjustment getPriceAdjustment() {
        return priceAdjustment;
    }

    public void setPriceAdjustment(PriceAdjustment priceAdjustment) {
        this.priceAdjustment = priceAdjustment;
    }

    public CheckoutDateTime getModifiableUntil() {
        return modifiableUntil;
    }

    public void setModifiableUntil(CheckoutDateTime modifiableUntil) {
        this.modifiableUntil = modifiableUntil;
    }

    /**
     * False until set; parcelled as one byte like the other booleans.
     */
    public boolean getIsEligibleForPromoCodes() {
        return isEligibleForPromoCodes;
    }

    public void setIsEligibleForPromoCodes(boolean isEligibleForPromoCodes) {
        this.isEligibleForPromoCodes = isEligibleForPromoCodes;
    }

    public String getOrderLevelSpecialInstructions() {
        return orderLevelSpecialInstructions;
    }

    public void setOrderLevelSpecialInstructions(String orderLevelSpecialInstructions) {
        this.orderLevelSpecialInstructions = orderLevelSpecialInstructions;
    }

    public String getTaxTransactionId() {
        return taxTransactionId;
    }

    public void setTaxTransactionId(String taxTransactionId) {
        this.taxTransactionId = taxTransactionId;
    }

    /**
     * Also written by the deprecated setCheckoutModality from the Modality's store details.
     */
    public StoreDetails getStoreDetails() { return storeDetails; }

    public void setStoreDetails(StoreDetails storeDetails) { this.storeDetails = storeDetails; }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor, so the read order lives in one place.
     */
    public static final Creator<ClickListCheckout> CREATOR = new Creator<ClickListCheckout>() {
        @Override
        public ClickListCheckout createFromParcel(Parcel in) {
            return new ClickListCheckout(in);
        }

        @Override
        public ClickListCheckout[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new ClickListCheckout[size];
        }
    };
}
