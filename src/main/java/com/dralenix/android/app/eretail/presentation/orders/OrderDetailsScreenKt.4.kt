package com.dralenix.android.app.eretail.presentation.orders

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryMediumText

// The NoteSection composable lays out a notes icon, a header and a notes field
// that ignores edits, with a placeholder when the notes are blank.
@Composable
private fun NoteSection(notes: String, @StringRes headerId: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_notes_on_vd),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        // The weight gives the column the width left after the 24dp icon, so the full-width field
        // stays inside the row.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(weight = 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(headerId),
                modifier = Modifier.padding(top = 8.dp),
                style = primaryMediumText(
                    spToDp = 12.sp
                ),
            )
            // Box stacks its children, so the placeholder is drawn on top of the field.
            Box(contentAlignment = Alignment.TopStart) {
                // Modifier order matters here. The border wraps the 40dp minimum size and the 8dp
                // padding sits inside it, so text starts 8dp in from the border. Since the value
                // is always notes, the field only displays them.
                BasicTextField(
                    value = notes,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, MaterialTheme.colors.onBackground)
                        .defaultMinSize(minHeight = 40.dp)
                        .padding(8.dp),
                    textStyle = primaryMediumText(
                        spToDp = 12.sp
                    ),
                )
                // isBlank also matches whitespace-only notes. The placeholder is then drawn over
                // that whitespace. Its 8dp padding matches the field's inner padding, so it lines
                // up with where typed text would appear.
                if (notes.isBlank()) {
                    Text(
                        text = stringResource(R.string.checkout_item_notes_none_value),
                        modifier = Modifier.padding(8.dp),
                        style = primaryMediumText(
                            spToDp = 12.sp
                        ),
                    )
                }
            }
        }
    }
}
