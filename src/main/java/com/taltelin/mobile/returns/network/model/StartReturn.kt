/*
 * The types the start-return answer is read into, nested as response body, data, then items, which
 * holds an accepted list and a rejected list. Each type is annotated so Moshi reads it with its
 * own adapter class.
 */
package com.taltelin.mobile.returns.network.model

import com.squareup.moshi.JsonClass

/**
 * The start-return service: the response lists the returned items it accepted, each by GTIN with
 * whether it is eligible for a refund, and the items it rejected.
 */
class StartReturn {

    @JsonClass(generateAdapter = true)
    data class ResponseBody(
        val data: Data
    )

    @JsonClass(generateAdapter = true)
    data class Data(
        val items: Items
    )

    @JsonClass(generateAdapter = true)
    data class Items(
        val items: List<SuccessItem>,
        val errors: List<ErrorItem>
    )

    @JsonClass(generateAdapter = true)
    data class SuccessItem(
        val gtin: String,
        val eligibility: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class ErrorItem(
        val gtin: String
    )
}
