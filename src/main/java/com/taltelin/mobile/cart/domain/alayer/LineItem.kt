/*
 * Holds one cart line item as a parcelable data class and turns it into a ContentValues row for a
 * cart item table, with the owning cart id supplied by the caller because the item does not store
 * it.
 */
package com.taltelin.mobile.cart.domain.alayer

import android.content.ContentValues
import android.os.Parcelable
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * Domain model abstraction layer class for items in cart
 */
@Parcelize
data class LineItem(
    var channel: String,
    var id: String? = null,
    var gtin13: String,
    var quantity: Int,
    var instructions: String? = null,
    var substitutionPolicy: String,
    var modalityType: ModalityType,
    var product: ProductDataWrapper,
    var created: CartDate,
    var modified: CartDate
) : Parcelable {

    /**
     * Only the scalar fields are written; channel and product are left out of the row, so they
     * cannot be restored from it.
     */
    fun toContentValues(cartId: String): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("cartId", cartId)
        contentValues.put("itemId", id)
        contentValues.put("upcNumber", gtin13)
        contentValues.put("quantity", quantity)
        contentValues.put("specialInstruction", instructions)
        contentValues.put("substitutionPolicy", substitutionPolicy)
        // The modality is stored in two columns: its enum name and the string form of its cart
        // fulfillment type.
        contentValues.put("itemModalityType", modalityType.name)
        contentValues.put("itemFulfillument", modalityType.cartFulfillmentType.toString())
        // Each CartDate is split into separate timezone and value columns.
        contentValues.put("createdTimeZone", created.timezone)
        contentValues.put("createdDate", created.value)
        contentValues.put("modifiedTimeZone", modified.timezone)
        contentValues.put("modifiedDate", modified.value)
        return contentValues
    }
}
