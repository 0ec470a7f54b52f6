/*
 * Returns null for a null resource id without calling stringResource, and otherwise resolves the
 * string through Compose resources.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun nullableStringResource(@StringRes id: Int?): String? {
    return if (id == null) {
        null
    } else {
        stringResource(id = id)
    }
}
