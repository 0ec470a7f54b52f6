/*
 * Displays raw field text through a mask, where 'x' marks a slot for a typed character and every
 * other character is inserted literally. filter cuts the text to the number of slots and
 * interleaves the literals. It then passes PhoneOffsetMapper the same mask and slot character so
 * cursor positions line up.
 */
package com.dralenix.android.app.eretail.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class TextFieldVisualTransformation(
    val mask: String
) : VisualTransformation {
    private val maskNumber: Char = 'x'
    /**
     * This is the number of slots, 10 for "(xxx) xxx-xxxx"; longer input is cut to this length
     * before formatting.
     */
    private val maxLength: Int = mask.count{it == maskNumber}

    override fun filter(text: AnnotatedString): TransformedText {
        val trimmedText = if (text.length > maxLength) text.take(maxLength) else text
        val annotatedString = buildAnnotatedString {
            if (trimmedText.isEmpty()) return@buildAnnotatedString

            var maskIndex = 0
            var textIndex = 0
            // Before each typed character, the literal run up to the next slot is appended, so
            // with mask "(xxx) xxx-xxxx" the input "1234" shows as "(123) 4"; literals after the
            // last typed character are not shown.
            while (textIndex < trimmedText.length && maskIndex < mask.length) {
                if (mask[maskIndex] != maskNumber) {
                    val nextDigitindex = mask.indexOf(maskNumber, maskIndex)
                    append(mask.substring(maskIndex, nextDigitindex))
                    maskIndex = nextDigitindex
                }
                append(trimmedText[textIndex++])
                maskIndex++
            }
        }

        return TransformedText(annotatedString, PhoneOffsetMapper(mask, maskNumber))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldVisualTransformation) return false

        if (mask != other.mask) return false
        if (maskNumber != other.maskNumber) return false

        return true
    }

    /**
     * Only the mask is hashed; since maskNumber is always 'x', this stays consistent with equals.
     */
    override fun hashCode(): Int {
        return mask.hashCode()
    }
}
