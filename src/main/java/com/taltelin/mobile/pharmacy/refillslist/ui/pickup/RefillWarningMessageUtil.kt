/*
 * Extracts a refill warning title and message from one bootstrap feature string, each wrapped
 * between a pair of marker tokens, and bannerizes the result. Both properties re-read the
 * configuration on every access, and nothing is cached.
 */
package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import javax.inject.Inject

class RefillWarningMessageUtil @Inject constructor(
    private val configurationComponent: ConfigurationComponent,
    private val banner: TaltelinBanner
) {

    val message: String?
        get() = getText(MESSAGE_IDENTIFIER)

    val title: String?
        get() = getText(TITLE_IDENTIFIER)

    // Returns the bannerized text enclosed between the first and last occurrence of the identifier
    private fun getText(identifier: String): String? {
        var finalText: String? = null
        val text = configurationComponent
            .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.REFILL_ALERT_MESSAGE)
        if (text != null) {
            val start = text.indexOf(identifier) + identifier.length
            val end = text.lastIndexOf(identifier)
            // A missing marker sets start to length minus 1 and fails the first test, and a single
            // marker leaves end below start, so both give null. Example: "#TITLE#Hi#TITLE#" gives
            // start 7 and end 9, so the text is "Hi".
            if (start > identifier.length - 1 && end > start) {
                val extractedText = text.subSequence(start, end).toString()
                finalText = BannerizeHelper.bannerize(extractedText, banner)
            }
        }
        return finalText
    }

    companion object {
        private const val TITLE_IDENTIFIER = "#TITLE#"
        private const val MESSAGE_IDENTIFIER = "#MESSAGE#"
    }
}
