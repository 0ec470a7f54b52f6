/*
 * Two fixed composable bodies for items in a lazy list. The first adds a 16 dp horizontal gap. The
 * second shows the default shopping-lists message, padded 16 dp on each side, at 16 sp in the
 * theme's primary colour.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryMediumText

/**
 * Takes only width and no content, so it spaces neighbouring items in a horizontal lazy row.
 */
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(width = 16.dp))
}

/**
 * The string resource is resolved at composition time, so the text follows the current locale.
 */
internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Text(text = stringResource(R.string.account_pages_shopping_lists_my_lists_default_message_text),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = primaryMediumText(fontSize = 16.sp, color = MaterialTheme.colors.primary))
}
