/*
 * Invoked as a semantics block, it gives a time slot a fixed test tag, exposes test tags as
 * resource ids for UI automation outside Compose, and sets a fixed content description.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal object TimeSlotSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        with(semantics) {
            testTag = "container_time"
            testTagsAsResourceId = true
            this.contentDescription = "fulfillment slot"
        }
    }
}
