/*
 * Bundles an optional source code and an optional ProductModule array with a CustomErrorAndType.
 */
package com.dralenix.android.app.eretail.utils

import com.dralenix.android.app.eretail.model.response.product.ProductModule

class CustomErrorMessageDetails (
    val source: Int?,
    val original: Array<ProductModule>?,
    val type: CustomErrorAndType
)
