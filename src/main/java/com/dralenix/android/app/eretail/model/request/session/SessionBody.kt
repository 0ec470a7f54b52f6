/*
 * Request body for a session, holding an optional location id.
 */
package com.dralenix.android.app.eretail.model.request.session

class SessionBody(
    val locationId: String?
)
