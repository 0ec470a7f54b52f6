package com.taltelin.mobile.modifyorder.view.additems

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity

/**
 * The product screen for [upc] opened from a placed order being changed: the order's modality,
 * store and fulfillment type, and where the product was shown.
 */
fun ProductDetailFragmentActivity.Companion.buildIntentForModifyOrderFlow(
    context: Context,
    upc: String,
    modalityType: ModalityType,
    divisionNumber: String?,
    storeNumber: String?,
    productAnalytic: ProductAnalytic,
    fulfillmentType: String?
): Intent = Intent(context, ProductDetailFragmentActivity::class.java)
    .putExtra("upc", upc)
    .putExtra("modalityType", modalityType.name)
    .putExtra("divisionNumber", divisionNumber)
    .putExtra("storeNumber", storeNumber)
    .putExtra("productAnalytic", productAnalytic)
    .putExtra("fulfillmentType", fulfillmentType)
