/*
 * Opens a product's details from two entry points. A deep link's parameter values are handed to
 * deepLinkIntent. The modify-order flow puts each of its arguments into the intent as a named
 * extra.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.deeplink.deepLinkIntent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic

/**
 * A product's details.
 */
class ProductDetailFragmentActivity : AppCompatActivity() {

    /**
     * The extras use plain string keys such as "upc", "modalityType" and "productAnalytic", and
     * the reading side must use the same keys. ProductAnalytic goes in as a Parcelable. Null
     * division, store or fulfillment values are still put, as null extras.
     */
    companion object {
        /**
         * The deep link's product (its upc), by the link's values.
         */
        fun buildIntentForProductFromDeepLink(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            deepLinkIntent(context, ProductDetailFragmentActivity::class, parameterValues)

        /**
         * The product [upc] as added to a placed order: in its modality, store and fulfillment, reported as [productAnalytic].
         */
        fun buildIntentForModifyOrderFlow(
            context: Context,
            upc: String,
            modalityType: ModalityType,
            divisionNumber: String?,
            storeNumber: String?,
            productAnalytic: ProductAnalytic,
            fulfillmentType: String?
        ): Intent = Intent(context, ProductDetailFragmentActivity::class.java)
            .putExtra("upc", upc)
            .putExtra("modalityType", modalityType)
            .putExtra("divisionNumber", divisionNumber)
            .putExtra("storeNumber", storeNumber)
            .putExtra("productAnalytic", productAnalytic)
            .putExtra("fulfillmentType", fulfillmentType)
    }
}
