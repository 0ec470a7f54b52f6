/*
 * Builds a preview-total request for an order from a fixed item array and passes the awaited
 * Retrofit result to the parser, which yields a response typed as Int.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.request.order.UpdateOrderItemObject
import com.dralenix.android.app.eretail.model.request.order.preview_total.PreviewOrderTotalBody
import com.dralenix.android.app.eretail.model.request.order.preview_total.PreviewTotalProductObject

class PreviewOrderTotalFunction(
    private val products: Array<UpdateOrderItemObject>,
    private val master: ERetailCallerMaster, private val orderId: String
) {
    suspend operator fun

            invoke(orderRequestId: String, location: String): ERetailResponse<Int> {

        val previewTotalProductObjects = mutableListOf<PreviewTotalProductObject>()

        // Only productId, quantity and configurationChoices are carried over; other item fields
        // are not sent.
        products.forEach {
            previewTotalProductObjects.add(
                PreviewTotalProductObject(
                    it.productId,
                    it.quantity,
                    it.configurationChoices
                )
            )
        }

        // The endpoint takes location, orderRequestId and orderId in that order, then the body.
        return master.parser.parsePreviewOrderTotal(
            master.eretailRetrofit.previewOrderTotal(
                location,
                orderRequestId,
                orderId,
                PreviewOrderTotalBody(previewTotalProductObjects.toTypedArray())
            )
        )

    }
}
