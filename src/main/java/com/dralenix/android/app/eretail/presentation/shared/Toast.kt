/*
 * Shows a short Android toast with the text of the given string resource, using the context of the
 * current composition.
 */
package com.dralenix.android.app.eretail.presentation.shared

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

@Composable
fun ShortToast(@StringRes strId: Int) {
    Toast.makeText(LocalContext.current, stringResource(strId), Toast.LENGTH_SHORT).show()
}
