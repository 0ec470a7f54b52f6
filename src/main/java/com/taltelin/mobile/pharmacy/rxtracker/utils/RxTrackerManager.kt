package com.taltelin.mobile.pharmacy.rxtracker.utils

import android.os.Parcelable
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerMedItem
import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerPatientItem
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

/**
 * Loads the prescriptions Rx Tracker shows, grouped by pharmacy.
 */
class RxTrackerManager {

    /**
     * One pharmacy's part of the tracker: each patient with their prescriptions there, and
     * [total], what those prescriptions cost together.
     */
    @Parcelize
    data class RXTrackerDataWrapper(
        val patientMap: Map<RxTrackerPatientItem, List<RxTrackerMedItem>>,
        val total: BigDecimal
    ) : Parcelable
}
