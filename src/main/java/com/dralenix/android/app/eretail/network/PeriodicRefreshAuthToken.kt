/*
 * Returns a successful ERetailResponse holding true, built with Retrofit's Response.success and
 * without any network call.
 */
package com.dralenix.android.app.eretail.network

import retrofit2.Response

internal suspend fun ERetailCallerMaster.periodicRefreshAuthToken(userName: String = "", guid: String = ""): ERetailResponse<Boolean> =
		ERetailResponse(Response.success(true))
