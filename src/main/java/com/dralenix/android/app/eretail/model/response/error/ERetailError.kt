/*
 * Models an error payload that may hold further nested errors, and turns its reason string into a
 * numeric code. suppliedMessage and reasonCode both prefer the nested errors over the outer
 * fields. reasonCode passes the chosen string through getReason, which compares it with the
 * REASON_ string constants in the companion and returns the Int constant with the matching name.
 */
package com.dralenix.android.app.eretail.model.response.error

/**
 * errors may be null or empty, and in either case both derived properties fall back to this
 * object's own message and reason.
 */
class ERetailError(val message: String, val errors: Array<ERetailError>?, val reason: String?, val referentId: String?) {
    /**
     * Only the first nested error is used, even if later ones exist; since message is non-null,
     * the outer message is returned only when errors is null or empty.
     */
    val suppliedMessage
        get() = errors?.firstOrNull()?.message ?: message

    /**
     * Scans the nested errors in order for the first one with a non-null reason, else uses the
     * outer reason, and never looks at errors nested more deeply. Example: nested reasons null
     * then "SLOT_NOT_FOUND" give 1004, and with no nested reasons an outer "COUPON_CLIP_LIMIT"
     * gives 1023.
     */
    val reasonCode
        get() = getReason(errors?.firstOrNull { it.reason != null }?.reason ?: reason)


    /**
     * Matches the exact, case-sensitive string against the companion constants; null or any string
     * without a branch yields null, so callers get an Int? and must handle the unknown case.
     */
    fun getReason(reasonString: String?) = when (reasonString) {
        REASON_ORDER_ALREADY_CREATED -> ORDER_ALREADY_CREATED
        REASON_LOCATION_NOT_FOUND -> LOCATION_NOT_FOUND
        REASON_PAYMENT_TYPE_NOT_ALLOWED -> PAYMENT_TYPE_NOT_ALLOWED
        REASON_PAYMENT_METHOD_NOT_FOUND -> PAYMENT_METHOD_NOT_FOUND
        REASON_PRODUCT_NOT_FOUND -> PRODUCT_NOT_FOUND
        REASON_PRODUCT_LEAD_TIME_PASSED -> PRODUCT_LEAD_TIME_PASSED
        REASON_SLOT_LEAD_TIME_PASSED -> SLOT_LEAD_TIME_PASSED
        REASON_SLOT_FULFILLMENT_TYPE_MISMATCH -> SLOT_FULFILLMENT_TYPE_MISMATCH
        REASON_SLOT_NOT_FOUND -> SLOT_NOT_FOUND
        REASON_DELIVERY_ADDRESS_OUT_OF_RANGE -> DELIVERY_ADDRESS_OUT_OF_RANGE
        REASON_PRODUCT_BLACKOUT -> PRODUCT_BLACKOUT
        REASON_PRODUCT_FULFILLMENT_TYPE_MISMATCH -> PRODUCT_FULFILLMENT_TYPE_MISMATCH
        REASON_COUPON_ALREADY_CLIPPED -> COUPON_ALREADY_CLIPPED
        REASON_CONFIGURABLE_PRODUCT_UPDATE -> CONFIGURABLE_PRODUCT_UPDATE
        REASON_MEMBERSHIP_PRODUCT_UPDATE -> MEMBERSHIP_PRODUCT_UPDATE
        REASON_MEMBERSHIP_PRODUCT_ADDITION -> MEMBERSHIP_PRODUCT_ADDITION
        REASON_FULFILLMENT_TYPE_CHANGE -> FULFILLMENT_TYPE_CHANGE
        REASON_COUPON_CLIP_LIMIT -> COUPON_CLIP_LIMIT
        REASON_SLOT_CAPACITY_EXCEEDED -> SLOT_CAPACITY_EXCEEDED
        REASON_PRODUCT_VIOLATES_SLOT_ALCOHOL_RESTRICTION -> PRODUCT_VIOLATES_SLOT_ALCOHOL_RESTRICTION
        REASON_PRODUCT_VIOLATES_SLOT_AGE_RESTRICTION -> PRODUCT_VIOLATES_SLOT_AGE_RESTRICTION
        REASON_ACCOUNT_ALREADY_HAS_MEMBERSHIP -> ACCOUNT_ALREADY_HAS_MEMBERSHIP
        REASON_MULTIPLE_MEMBERSHIPS_ORDERED -> MULTIPLE_MEMBERSHIPS_ORDERED
        REASON_ORDER_ITEM_NOT_FOUND -> ORDER_ITEM_NOT_FOUND
        REASON_NO_PRODUCT_DATA_RETRIEVED -> NO_PRODUCT_DATA_RETRIEVED
        else -> null
    }

    /**
     * The String constants are the reason values that getReason matches, and the Int constants are
     * the codes it returns, paired by name.
     */
    companion object {
        const val REASON_BAD_REQUEST = "BAD_REQUEST"
        const val REASON_ORDER_ALREADY_CREATED = "ORDER_ALREADY_CREATED"
        const val REASON_LOCATION_NOT_FOUND = "LOCATION_NOT_FOUND"
        const val REASON_PAYMENT_TYPE_NOT_ALLOWED = "PAYMENT_TYPE_NOT_ALLOWED"
        const val REASON_PAYMENT_METHOD_NOT_FOUND = "PAYMENT_METHOD_NOT_FOUND"
        const val REASON_PRODUCT_NOT_FOUND = "PRODUCT_NOT_FOUND"
        const val REASON_PRODUCT_LEAD_TIME_PASSED = "PRODUCT_LEAD_TIME_PASSED"
        const val REASON_SLOT_FULFILLMENT_TYPE_MISMATCH = "SLOT_FULFILLMENT_TYPE_MISMATCH"
        const val REASON_SLOT_LEAD_TIME_PASSED = "SLOT_LEAD_TIME_PASSED"
        const val REASON_SLOT_NOT_FOUND = "SLOT_NOT_FOUND"
        const val REASON_DELIVERY_ADDRESS_OUT_OF_RANGE = "DELIVERY_ADDRESS_OUT_OF_RANGE"
        const val REASON_PRODUCT_BLACKOUT = "PRODUCT_BLACKOUT"
        const val REASON_PRODUCT_FULFILLMENT_TYPE_MISMATCH = "PRODUCT_FULFILLMENT_TYPE_MISMATCH"
        const val REASON_COUPON_ALREADY_CLIPPED = "COUPON_ALREADY_CLIPPED"
        const val REASON_CONFIGURABLE_PRODUCT_UPDATE = "CONFIGURABLE_PRODUCT_UPDATE"
        const val REASON_MEMBERSHIP_PRODUCT_UPDATE = "MEMBERSHIP_PRODUCT_UPDATE"
        const val REASON_MEMBERSHIP_PRODUCT_ADDITION = "MEMBERSHIP_PRODUCT_ADDITION"
        const val REASON_FULFILLMENT_TYPE_CHANGE = "FULFILLMENT_TYPE_CHANGE"
        const val REASON_COUPON_CLIP_LIMIT = "COUPON_CLIP_LIMIT"
        const val REASON_SLOT_CAPACITY_EXCEEDED = "SLOT_CAPACITY_EXCEEDED"
        const val REASON_PRODUCT_VIOLATES_SLOT_ALCOHOL_RESTRICTION = "PRODUCT_VIOLATES_SLOT_ALCOHOL_RESTRICTION"
        const val REASON_PRODUCT_VIOLATES_SLOT_AGE_RESTRICTION = "PRODUCT_VIOLATES_SLOT_AGE_RESTRICTION"
        const val REASON_ACCOUNT_ALREADY_HAS_MEMBERSHIP = "ACCOUNT_ALREADY_HAS_MEMBERSHIP"
        const val REASON_MULTIPLE_MEMBERSHIPS_ORDERED = "MULTIPLE_MEMBERSHIPS_ORDERED"
        const val REASON_ORDER_ITEM_NOT_FOUND = "ORDER_ITEM_NOT_FOUND"
        const val REASON_NO_PRODUCT_DATA_RETRIEVED = "NO_PRODUCT_DATA_RETRIEVED"

        const val BAD_REQUEST = 1000
        const val ORDER_ALREADY_CREATED = 1001
        const val LOCATION_NOT_FOUND = 1002
        const val DELIVERY_ADDRESS_OUT_OF_RANGE = 1003
        const val SLOT_NOT_FOUND = 1004
        const val SLOT_FULFILLMENT_TYPE_MISMATCH = 1005
        const val SLOT_LEAD_TIME_PASSED = 1006
        const val PAYMENT_TYPE_NOT_ALLOWED = 1007
        const val PAYMENT_METHOD_NOT_FOUND = 1008
        const val PRODUCT_NOT_FOUND = 1009
        const val PRODUCT_LEAD_TIME_PASSED = 1010
        const val PRODUCT_BLACKOUT = 1011
        const val PRODUCT_FULFILLMENT_TYPE_MISMATCH = 1012
        const val PRODUCT_VIOLATES_SLOT_ALCOHOL_RESTRICTION = 1014
        const val PRODUCT_VIOLATES_SLOT_AGE_RESTRICTION = 10013
        const val MULTIPLE_MEMBERSHIPS_ORDERED = 1015
        const val ACCOUNT_ALREADY_HAS_MEMBERSHIP = 1016
        const val FULFILLMENT_TYPE_CHANGE = 1017
        const val ORDER_ITEM_NOT_FOUND = 1018
        const val CONFIGURABLE_PRODUCT_UPDATE = 1019
        const val MEMBERSHIP_PRODUCT_UPDATE = 1020
        const val MEMBERSHIP_PRODUCT_ADDITION = 1021
        const val SLOT_CAPACITY_EXCEEDED = 1022
        const val COUPON_CLIP_LIMIT = 1023
        const val COUPON_ALREADY_CLIPPED = 1024
        const val NO_PRODUCT_DATA_RETRIEVED = 1025
    }
}
