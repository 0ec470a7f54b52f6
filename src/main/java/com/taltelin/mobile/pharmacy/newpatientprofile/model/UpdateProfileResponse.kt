/*
 * Gson model of a profile update result; isSuccess is read from either "success" or
 * "isSuccessful", and error stays null when errorMessage is absent.
 */
package com.taltelin.mobile.pharmacy.newpatientprofile.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @Expose
    @SerializedName(value = "success", alternate = ["isSuccessful"])
    val isSuccess: Boolean,
    @Expose
    @SerializedName("errorMessage")
    val error: String? = null
)
