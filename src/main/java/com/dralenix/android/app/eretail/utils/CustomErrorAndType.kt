/*
 * Pairs an integer error type with its list of ERetailError items.
 */
package com.dralenix.android.app.eretail.utils

import com.dralenix.android.app.eretail.model.response.error.ERetailError

class CustomErrorAndType (
    val errorType: Int,
    val items: List<ERetailError>
)
