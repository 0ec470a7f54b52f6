/*
 * Pairs an Int error code with a response; isSessionNotFound checks only the outer error's reason,
 * by exact lowercase match.
 */
package com.dralenix.android.app.eretail.model.response.error

class ERetailErrorResponseContainer(val errorCode: Int, val errorResponse: ERetailErrorResponse){
    fun isSessionNotFound() =  errorResponse.error.reason == "session_not_found"
}
