/*
 * Declares one Retrofit GET that returns the monthly scores as a Call not yet executed.
 */
package com.taltelin.mobile.optup.service

import com.taltelin.mobile.optup.domain.models.OptUPScoreResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * The OptUP nutrition score service.
 */
interface OptUPApi {

    /**
     * The signed-in customer's monthly nutrition scores.
     */
    @GET(OPTUP_SCORE_END_POINT)
    fun getOptUPScore(): Call<OptUPScoreResponse>

    companion object {
        // The leading slash makes Retrofit resolve this path against the base URL's host, not its
        // path.
        const val OPTUP_SCORE_END_POINT: String = "/optup/v1/scores/monthly"
    }
}
