/*
 * Shows one topic, taken from its intent, as both the window title and the heading, and offers up
 * navigation only when the intent asks for it. Both builders store the topic and flag under the
 * private extra keys that onCreate reads.
 */
package com.taltelin.mobile.moreinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.ui.BaseActivity

/**
 * The answers to the frequently asked questions of one topic.
 */
class FaqDetailFragmentActivity : BaseActivity(R.layout.activity_faq_detail) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing topic extra becomes an empty title rather than null.
        val topic = intent.getStringExtra(EXTRA_TOPIC).orEmpty()
        title = topic
        findViewById<TextView>(R.id.faq_detail_topic).text = topic
        // An absent flag means no up arrow. supportActionBar is null when the theme has no action
        // bar, and then nothing is shown.
        if (intent.getBooleanExtra(EXTRA_SHOW_UP, false)) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Up finishes this activity and returns to whatever started it, not to a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_TOPIC = "EXTRA_FAQ_TOPIC"
        private const val EXTRA_SHOW_UP = "EXTRA_FAQ_SHOW_UP"

        /**
         * Opens the questions of [topic]; with [showUpNavigation] the screen offers a way back.
         */
        @JvmStatic
        fun buildFaqDetailIntent(context: Context, topic: String, showUpNavigation: Boolean): Intent =
            Intent(context, FaqDetailFragmentActivity::class.java)
                .putExtra(EXTRA_TOPIC, topic)
                .putExtra(EXTRA_SHOW_UP, showUpNavigation)

        /**
         * Opens the questions of the deep link's topic, with a way back.
         */
        fun buildDeepLinkIntent(context: Context, identifier: String, parameterValues: Map<String, String>, sourceIntent: Intent) =
            buildFaqDetailIntent(context, parameterValues["topic"].orEmpty(), true)
    }
}
