/*
 * Holds one shopping session's state (the cart, the customer's contact fields, location and
 * address, the chosen fulfillment type and slot, notifications and conflicts) and lets Android
 * pass it between components as a Parcel. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR lets the framework rebuild
 * instances and arrays. equals and hashCode are written by hand so that the two array fields count
 * by content. Simple string checks on the fulfillment type classify the session.
 */
package com.dralenix.android.app.eretail.model.response.session

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.SessionTag
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot

@Keep
data class SessionModule(
        val sessionId: String,
        var cart: CartModule,
        val updatedAt: String?,
        val sessionTags: SessionTag?,
        var email: String?,
        var firstName: String?,
        val currentLocation: LocationItem?,
        val currentDeliveryAddress: LocationAddress?,
        val selectedOrderFulfillmentType: String,
        val selectedOrderFulfillmentSlot: FulfillmentSlot?,
        val moduleId: String?,
        val notifications: Array<SessionNotification>?,
        var lastName: String?,
        var primaryPhoneNumber: String?,
        var preferredLanguage: String?,
        val loyaltyId: String?,
        val accountId: String?,
        val conflicts: Array<SessionConflict>? = emptyArray()
) : Parcelable {

    /**
     * The comparisons are exact and case-sensitive. A value such as "Pickup", or any type not
     * listed here, makes all four checks false.
     */
    fun isPickup() = selectedOrderFulfillmentType == "pickup"

    fun isDelivery() = selectedOrderFulfillmentType == "delivery"

    fun isInStore() = selectedOrderFulfillmentType == "instore"

    val isPickup: Boolean @JvmName("isPickupValue") get() = isPickup()
    val isInStore: Boolean @JvmName("isInStoreValue") get() = isInStore()

    fun isShipping() = selectedOrderFulfillmentType == "shipping"

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * silently puts values into the wrong fields. The `!!` calls throw if sessionId, cart or the
     * fulfillment type comes back null. createTypedArray returns null for an array written as
     * null, so conflicts can be null here despite its emptyArray() default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(CartModule::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readParcelable(SessionTag::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(LocationItem::class.java.classLoader),
            parcel.readParcelable(LocationAddress::class.java.classLoader),
            parcel.readString()!!,
            parcel.readParcelable(FulfillmentSlot::class.java.classLoader),
            parcel.readString(),
            parcel.createTypedArray(SessionNotification.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArray(SessionConflict.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sessionId)
            // writeParcelable records the object's class name, so readParcelable can find its
            // creator through the class loader passed on the reading side.
            writeParcelable(cart, flags)
            writeString(updatedAt)
            writeParcelable(sessionTags, flags)
            writeString(email)
            writeString(firstName)
            writeParcelable(currentLocation, flags)
            writeParcelable(currentDeliveryAddress, flags)
            writeString(selectedOrderFulfillmentType)
            writeParcelable(selectedOrderFulfillmentSlot, flags)
            writeString(moduleId)
            // A null array is written as a marker that createTypedArray turns back into null.
            // Elements go through SessionNotification.writeToParcel.
            writeTypedArray(notifications, flags)
            writeString(lastName)
            writeString(primaryPhoneNumber)
            writeString(preferredLanguage)
            writeString(loyaltyId)
            writeString(accountId)
            writeTypedArray(conflicts, flags)
        }
    }

    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        // The javaClass comparison also rejects null, because other?.javaClass is then null.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SessionModule

        if (sessionId != other.sessionId) return false
        if (cart != other.cart) return false
        if (updatedAt != other.updatedAt) return false
        if (sessionTags != other.sessionTags) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (currentLocation != other.currentLocation) return false
        if (currentDeliveryAddress != other.currentDeliveryAddress) return false
        if (selectedOrderFulfillmentType != other.selectedOrderFulfillmentType) return false
        if (selectedOrderFulfillmentSlot != other.selectedOrderFulfillmentSlot) return false
        if (moduleId != other.moduleId) return false
        // Null matches only null. A null array and an empty array are unequal, even though neither
        // holds any notifications.
        if (notifications != null) {
            if (other.notifications == null) return false
            // contentEquals compares elements with their own equals. SessionNotification doesn't
            // override equals, so its elements match only when they are the same instances.
            if (!notifications.contentEquals(other.notifications)) return false
        } else if (other.notifications != null) return false
        if (lastName != other.lastName) return false
        if (primaryPhoneNumber != other.primaryPhoneNumber) return false
        if (preferredLanguage != other.preferredLanguage) return false
        if (loyaltyId != other.loyaltyId) return false
        if (accountId != other.accountId) return false
        if (conflicts != null) {
            if (other.conflicts == null) return false
            if (!conflicts.contentEquals(other.conflicts)) return false
        } else if (other.conflicts != null) return false

        return true
    }

    /**
     * Folds each field in declaration order as result = 31 * result + fieldHash. For example, with
     * a sessionId hash of 2 and a cart hash of 5, the result after two steps is 67. Nulls add 0.
     * Arrays use contentHashCode so that objects equal under equals hash alike. Changing a var
     * field such as cart or email changes the hash.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + cart.hashCode()
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (sessionTags?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (currentLocation?.hashCode() ?: 0)
        result = 31 * result + (currentDeliveryAddress?.hashCode() ?: 0)
        result = 31 * result + selectedOrderFulfillmentType.hashCode()
        result = 31 * result + (selectedOrderFulfillmentSlot?.hashCode() ?: 0)
        result = 31 * result + (moduleId?.hashCode() ?: 0)
        result = 31 * result + (notifications?.contentHashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (primaryPhoneNumber?.hashCode() ?: 0)
        result = 31 * result + (preferredLanguage?.hashCode() ?: 0)
        result = 31 * result + (loyaltyId?.hashCode() ?: 0)
        result = 31 * result + (accountId?.hashCode() ?: 0)
        result = 31 * result + (conflicts?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Returns 0, declaring no file descriptors in the parceled contents.
     */
    override fun describeContents() = 0

    /**
     * The Parcelable framework finds the creator through the static CREATOR field, so this
     * companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<SessionModule> {
        override fun createFromParcel(parcel: Parcel) = SessionModule(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SessionModule>(size)
    }
}
