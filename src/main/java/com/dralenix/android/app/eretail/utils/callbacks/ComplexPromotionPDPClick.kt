/*
 * A single callback that receives a String id on a complex click.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface ComplexPromotionPDPClick {
    fun onComplexClick(id: String)
}
