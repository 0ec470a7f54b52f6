/*
 * Maps cursor positions between the raw typed characters and the masked display by counting the
 * mask characters that are not slots.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.ui.text.input.OffsetMapping

internal class PhoneOffsetMapper(
    val mask: String,
    val numberChar: Char
) : OffsetMapping {
    /**
     * With mask "(xxx) xxx-xxxx", offset 3 walks past "(", ")" and " ", giving 6;
     * transformedToOriginal maps 6 back to 3.
     */
    override fun originalToTransformed(offset: Int): Int {
        var noneDigitCount = 0
        var i = 0

        // walk the mask until enough digit slots have been passed
        while (i < offset + noneDigitCount) {
            if (mask[i] != numberChar) ++noneDigitCount
            i++
        }

        return offset + noneDigitCount
    }

    override fun transformedToOriginal(offset: Int): Int {
        return offset - mask.take(offset).count { c: Char -> c != numberChar }
    }
}
