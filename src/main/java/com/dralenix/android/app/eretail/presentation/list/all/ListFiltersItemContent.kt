/*
 * Draws one filter chip in a lazy list. The index picks a filter from the array, and the filter's
 * name is resolved to display text. Tapping the chip passes that filter to the view model through
 * a select action. The chip's fill, border and text colour all depend on the filter's selected
 * flag.
 */
package com.dralenix.android.app.eretail.presentation.list.all

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.shared.helper.resolveString
import com.dralenix.android.app.eretail.presentation.textColor

class ListFiltersItemContent(private val items:  Array<out ListsViewModel.ListFilter>, private val viewModel: ListsViewModel): @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside the array throws.
        val item = items[i]
        // The first padding comes before clickable, so the 16dp gap around the chip does not
        // respond to taps. The inner padding comes after background and border, so it spaces the
        // text inside the rounded chip.
        Text(text = resolveString(item.name), modifier = Modifier
            .padding(start = 16.dp, top = 16.dp)
            .clickable(onClick = SelectFilterAction(viewModel, item))
            .background(
                if (item.isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.background,
                RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                if (item.isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.colorAccentGray3(),
                RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
            style = semiBoldText(
                14.sp,
                if (item.isSelected) MaterialTheme.colors.background else MaterialTheme.colors.textColor()
            ))
    }
}
