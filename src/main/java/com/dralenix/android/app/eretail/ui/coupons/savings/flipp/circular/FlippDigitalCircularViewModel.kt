/*
 * Downloads and parses a storefront document for the fragment and publishes the result. After the
 * fragment sets mStorefrontUrl, loadStorefront posts state 100 and starts a SimpleSFMLLoader with
 * this view model as its listener. The loader's doInBackground opens the URL, decompresses gzip
 * replies, and hands the stream to ParseStorefrontTask. The listener callbacks then post 101 and
 * the StoreFront, or log the exception and post 306. postValue is used so the callbacks need not
 * run on the main thread.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings.flipp.circular

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.flipp.sfml.StoreFront
import com.flipp.sfml.net.ParseStorefrontTask
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.zip.GZIPInputStream

class FlippDigitalCircularViewModel(viewModelDependencies: ViewModelDependencies): EcommViewModel(viewModelDependencies),
        ParseStorefrontTask.StorefrontLoadListener {

    /**
     * Left empty, URL("") throws MalformedURLException, which doInBackground catches and stores in
     * its result.
     */
    var mStorefrontUrl: String = ""
    var mPublicationId: String = ""
    var mStoreName: String = ""

    private val _storeFrontLiveData = MutableLiveData<StoreFront>()
    val storeFrontLiveData get() : LiveData<StoreFront> = _storeFrontLiveData

    override fun onStorefrontLoadError(exception: Exception?) {
        mLogger.addLog(LogData.e("Flipp failed", if (exception != null) LogData.createErrorData(exception) else null, Thread.currentThread()))
        postLoadingState(306)
    }

    override fun onStorefrontLoaded(store: StoreFront) {
        postLoadingState(101)
        _storeFrontLiveData.postValue(store)
    }

    fun loadStorefront() {
        postLoadingState(100)
        // Each call starts a new task, so repeated retries run separate loaders.
        SimpleSFMLLoader(this, mStorefrontUrl).execute()
    }

    /**
     * Simple SFML loader
     *
     *
     * Supports gzip compression.
     */
    private class SimpleSFMLLoader(storefrontLoadListener: StorefrontLoadListener, url: String) : ParseStorefrontTask(storefrontLoadListener) {
        private var sfmlUrl: String
        override fun doInBackground(vararg params: Void): Result {
            var result = Result()
            try {
                val url: URL = URL(sfmlUrl)
                // Wraps the connection for Firebase performance tracking and casts the result back
                // to URLConnection.
                val connection: URLConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection

                //Add gzip header to indicate that we support gzip compression
                connection.setRequestProperty("Accept-Encoding", GZIP_ENCODING)

                //Open a stream with gzip support
                val inputStream: InputStream
                // A missing encoding gives false and the plain stream; matching ignores case, so
                // "GZIP" also selects GZIPInputStream.
                inputStream = if (GZIP_ENCODING.equals(connection.contentEncoding, ignoreCase = true)) {
                    GZIPInputStream(connection.getInputStream()) //Use gzip
                } else {
                    connection.getInputStream() //Don't use gzip
                }
                // Must be set before super.doInBackground, which parses from this stream.
                setInputStream(inputStream)
                result = super.doInBackground(*params)
            } catch (e: Exception) {
                // Any failure here, such as a bad URL, I/O error or invalid gzip data, is stored
                // on the empty Result created above.
                result.setException(e)
                e.printStackTrace()
            }
            return result
        }

        companion object {
            //define gzip encoding header value
            const val GZIP_ENCODING = "gzip"
        }

        init {
            sfmlUrl = url
        }
    }

}
