/*
 * Wraps a single integer tip value as a request body.
 */
package com.dralenix.android.app.eretail.model.request.cart

class TipBody(val tip: Int)
