package com.taltelin.mobile.util.app

import com.google.gson.annotations.SerializedName

/**
 * Error body of the services; [httpStatus] is the status the service reports for the failure and
 * [detailMessage] its explanation.
 */
data class ErrorResponse(
    @SerializedName("httpStatus")
    val httpStatus: Int?,
    @SerializedName("detailMessage")
    val detailMessage: String?
)
