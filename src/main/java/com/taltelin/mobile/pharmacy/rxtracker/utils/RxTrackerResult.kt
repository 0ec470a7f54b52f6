/*
 * Lists the outcomes a tracker lookup can end in. Two ask about the date of birth and carry the
 * first name, several plain states carry nothing, a success carries data per store, and a failure
 * carries a response code and endpoint.
 */
package com.taltelin.mobile.pharmacy.rxtracker.utils

import com.taltelin.mobile.pharmacy.rxtracker.model.RxTrackerStore
import com.taltelin.mobile.pharmacy.rxtracker.utils.RxTrackerManager.RXTrackerDataWrapper

/**
 * Because the class is sealed, a when over these cases can be exhaustive without an else branch.
 */
internal sealed class RxTrackerResult {
    data class DOBRequired(val firstName: String) : RxTrackerResult()
    data class InvalidDOB(val firstName: String) : RxTrackerResult()
    object InvalidLink : RxTrackerResult()
    object Locked : RxTrackerResult()
    object Picked : RxTrackerResult()
    object Expired : RxTrackerResult()
    object Returned : RxTrackerResult()
    object Empty : RxTrackerResult()
    data class Success(val resultMap: Map<RxTrackerStore, RXTrackerDataWrapper>) : RxTrackerResult()
    data class Failure(val responseCode: Int, val endPoint: String): RxTrackerResult()
    object Unknown : RxTrackerResult()
}
