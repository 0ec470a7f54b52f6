/*
 * Every level is nullable, so a body missing errors, code or reason still fits.
 */
package com.taltelin.mobile.error

/**
 * Error body of the A-layer services: {"errors": {"code": ..., "reason": ...}}.
 */
data class ALayerErrorResponse(
    val errors: Errors?
) {
    data class Errors(
        val code: String?,
        val reason: String?
    )
}
