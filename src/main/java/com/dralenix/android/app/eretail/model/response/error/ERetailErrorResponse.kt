/*
 * Wraps a single ERetailError under an error field.
 */
package com.dralenix.android.app.eretail.model.response.error

class ERetailErrorResponse(val error: ERetailError)
