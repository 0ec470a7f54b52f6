// Stands in for com.flipp.sfml.net.ParseStorefrontTask of the Flipp SFML SDK (not on Maven Central):
// a background task that parses a storefront from the input stream it was given and reports the
// result to its listener on the main thread. The stand-in reads the page a flyer's sfml_url serves:
// the title from <title>, the subtitle from the first <h1>, one deal per <li> (its text, and the src of
// an <img> in it). A page with none of these is reported as an error.
package com.flipp.sfml.net

import android.os.AsyncTask
import android.text.Html
import com.flipp.sfml.StoreFront
import java.io.InputStream

@Suppress("DEPRECATION")
open class ParseStorefrontTask(private val listener: StorefrontLoadListener) :
    AsyncTask<Void, Void, ParseStorefrontTask.Result>() {

    interface StorefrontLoadListener {
        fun onStorefrontLoaded(store: StoreFront)
        fun onStorefrontLoadError(exception: Exception?)
    }

    /** What the task ends with: a storefront, or the exception that stopped it. */
    class Result {
        var storeFront: StoreFront? = null
            private set
        var exception: Exception? = null
            private set

        fun setStoreFront(storeFront: StoreFront) {
            this.storeFront = storeFront
        }

        fun setException(exception: Exception) {
            this.exception = exception
        }
    }

    private var inputStream: InputStream? = null

    fun setInputStream(inputStream: InputStream) {
        this.inputStream = inputStream
    }

    override fun doInBackground(vararg params: Void): Result {
        val result = Result()
        try {
            val page = (inputStream ?: throw IllegalStateException("No storefront input stream"))
                .use { it.readBytes().toString(Charsets.UTF_8) }
            result.setStoreFront(parse(page))
        } catch (e: Exception) {
            result.setException(e)
        }
        return result
    }

    override fun onPostExecute(result: Result) {
        val store = result.storeFront
        if (store != null) listener.onStorefrontLoaded(store) else listener.onStorefrontLoadError(result.exception)
    }

    private fun parse(page: String): StoreFront {
        val title = TITLE.find(page)?.let { text(it.groupValues[1]) }
        val subtitle = HEADING.find(page)?.let { text(it.groupValues[1]) }
        val items = ITEM.findAll(page).map { m ->
            StoreFront.Item(text(m.groupValues[1].replace(IMAGE_TAG, "")), IMAGE.find(m.groupValues[1])?.let { text(it.groupValues[1]) })
        }.toList()
        if (title == null && subtitle == null && items.isEmpty()) throw IllegalArgumentException("No storefront in the page")
        return StoreFront(title, subtitle, items)
    }

    /** Markup dropped and entities decoded. */
    private fun text(markup: String): String = Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    private companion object {
        val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val HEADING = Regex("<h1[^>]*>(.*?)</h1>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val ITEM = Regex("<li[^>]*>(.*?)</li>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val IMAGE = Regex("<img[^>]*\\bsrc=\"([^\"]*)\"", RegexOption.IGNORE_CASE)
        val IMAGE_TAG = Regex("<img[^>]*>", RegexOption.IGNORE_CASE)
    }
}
