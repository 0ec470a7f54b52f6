/*
 * Request body listing the products whose order total should be previewed.
 */
package com.dralenix.android.app.eretail.model.request.order.preview_total

class PreviewOrderTotalBody(
    val products: Array<PreviewTotalProductObject>
)
