/*
 * The first four constants come from the service through their @SerializedName strings. The last
 * three have none and are set by SubstitutionsViewModel after its own calls.
 */
package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.SerializedName

/**
 * Where the customer's review of an order's substitutions stands; the service sends the first four
 * as the order's substitutions status.
 */
enum class SubstitutionState {
    /**
     * Gson gives null for an unlisted status string, and load() then uses COMPLETED.
     */
    @SerializedName("OPEN")
    ACTION,

    @SerializedName("SUBMITTED")
    COMPLETED,

    @SerializedName("EXPIRED")
    SUBSTITUTION_WINDOW_EXPIRED,

    @SerializedName("PICKUP_WINDOW_EXPIRED")
    PICKUP_WINDOW_EXPIRED,

    /** The choices were just submitted. */
    THANKYOU,

    /** The choices could not be submitted. */
    ERROR,

    /** The order's substitutions could not be loaded. */
    GET_ORDER_ERROR
}
