/*
 * Draws one lazy-list row holding the delivery address search field: a text field showing the
 * query, a faded placeholder when the query is null or empty, and a clear button when the query
 * has non-blank text. Edits go to AddressQueryListener, which may ask the view model for place
 * predictions. The search key clears focus on the host View. The clear button calls the view
 * model's onLocationAutoCompleteClear, and its icon depends on showProgressBar. The row keeps no
 * state of its own, so the text it shows changes only when it is built again with a new query.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.theme.Colors

/**
 * Everything the row shows comes from the query, View and view model captured here when the item
 * is constructed.
 */
internal class AutoCompleteItem(
    private val query: String?,
    private val view: View,
    private val viewModel: DeliveryGhostStoreViewModel
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .border(1.dp, MaterialTheme.colors.onBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Merging descendants makes the placeholder and the field one accessibility node, and
            // the properties block adds nothing to it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .semantics(
                        mergeDescendants = true,
                        properties = EmptySemanticsBlock
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Falls back to an empty string so the field always gets non-null text, even when
                // query is null.
                val value = query.orEmpty()
                // Null and empty count alike, so both a null query and "" draw the placeholder
                // behind the field.
                if (query.isNullOrEmpty()) {
                    Text(
                        text = stringResource(R.string.form_delivery_address_address_1_input_placeholder_text),
                        style = primaryMediumText(14.sp, colorAccentGray4(MaterialTheme.colors)),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 8.dp)
                            .alpha(0.5f),
                        color = Colors.content_primary,
                    )
                }
                // The field's value is the incoming query, not the typed text, and typed input is
                // only handed to AddressQueryListener. That listener skips the prediction request
                // when the input equals the query or the pretty text of the view model's current
                // address.
                BasicTextField(
                    value = value,
                    onValueChange = AddressQueryListener(query, viewModel),
                    textStyle = primaryMediumText(14.sp, Colors.content_primary),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 8.dp,
                            top = 16.dp,
                            bottom = 16.dp
                        )
                        .align(Alignment.Center)
                        .heightIn(min = 0.dp, max = 70.dp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Search
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = ClearFocusAction(view)
                    ),
                    cursorBrush = SolidColor(Colors.content_primary)
                )
            }
            // This check uses blank rather than empty, so a query of "  " shows neither the
            // placeholder nor the clear button.
            if (!query.isNullOrBlank()) {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    onClick = ClearLocationAction(viewModel),
                    content = { ClearIconContent(viewModel)() }
                )
            }
        }
    }
}
