package com.taltelin.mobile.pharmacy.rxtracker.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A pharmacy that holds prescriptions shown by Rx Tracker. [onlinePaymentEnabled] says whether
 * its prescriptions can be paid for in the app.
 */
@Parcelize
data class RxTrackerStore(
    val facilityId: String,
    val name: String,
    val address1: String,
    val address2: String,
    val onlinePaymentEnabled: Boolean
) : Parcelable
