/*
 * Builds the Koin graph for networking and the layers above it. A single OkHttpClient.Builder gets
 * interceptors in order: one that stamps API version, correlation id and User-Agent headers and
 * rewrites addresses through serviceUrl, an optional body logger, then a gzip step. Retrofit turns
 * that builder into ERetailPlatformRetrofit against platformUrl, which ERetailCaller,
 * RepositoryImpl and ViewModelDependencies are built on in turn. The header interceptor looks up
 * ERetailCaller on each request rather than at construction, so the client can be built before the
 * caller that depends on it.
 */
package com.dralenix.android.app.eretail.network

import androidx.work.WorkManager
import com.google.gson.GsonBuilder
import com.dralenix.android.app.eretail.MasterApplication
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.presentation.account.AccountViewModel
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel
import com.dralenix.android.app.eretail.presentation.explore.ExploreViewModel
import com.dralenix.android.app.eretail.presentation.recipe.search.RecipesSearchViewModel
import com.dralenix.android.app.eretail.ui.view_model.ConfigValues
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.RepositoryImpl
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.PrefsUtils
import com.dralenix.android.app.eretail.utils.SerializableAsNullConverter
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

class NetworkModule (context: MasterApplication) {

    companion object {

        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSz"

        /**
         * The platform address; the system property eretail.platform.url (e.g.
         * "http://127.0.0.1:8080/") points it at another server, as tests and local runs do.
         */
        val platformUrl: String
            get() = System.getProperty("eretail.platform.url") ?: "https://api.retail.example/"

        /**
         * The other services the calls name by full address, each movable the same way:
         * eretail.flipp.url, eretail.feedback.url and eretail.logging.url.
         */
        private val serviceUrls = listOf(
            "https://dam.flippenterprise.net/" to "eretail.flipp.url",
            "https://api.flipp.com/" to "eretail.flipp.url",
            "https://feedback-logging.example/" to "eretail.feedback.url",
            "https://app-logging.example/" to "eretail.logging.url"
        )

        private fun serviceUrl(url: String): String {
            for ((address, property) in serviceUrls) {
                val override = System.getProperty(property)
                if (override != null && url.startsWith(address)) return override + url.removePrefix(address)
            }
            return url
        }
    }

    /**
     * Compresses only requests that have a body and already carry a Content-Encoding header; every
     * other request is forwarded with Content-Type forced to application/json.
     */
    class GzipRequestInterceptor(
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // A missing body or a missing Content-Encoding header both take this plain path.
            if (original.body == null || original.header("Content-Encoding") == null) {
                val requestBuilder = original.newBuilder()
                    .header("Content-Type", "application/json")

                return chain.proceed(requestBuilder.build())
            }

            // Whatever Content-Encoding value came in is replaced with gzip, and the content type
            // becomes text/plain.
            val requestBuilder = original.newBuilder()
                .removeHeader("content-type")
                .header("Content-Type", "text/plain")
                .header("Content-Encoding", "gzip")
                .method(original.method, gzip(original.body!!))
            return chain.proceed(requestBuilder.build())
        }

        /**
         * Compression is lazy: nothing is deflated until OkHttp calls writeTo, and the original
         * body then streams through GzipSink.
         */
        private fun gzip(body: RequestBody): RequestBody {
            return object : RequestBody() {
                override fun contentType(): MediaType? {
                    return "text/plain".toMediaTypeOrNull()
                }

                override fun contentLength(): Long {
                    return -1 // We don't know the compressed length in advance!
                }

                override fun writeTo(sink: BufferedSink) {
                    val gzipSink = GzipSink(sink).buffer()
                    body.writeTo(gzipSink)
                    // Closing the gzip sink writes the gzip trailer; without it the server would
                    // receive a truncated stream.
                    gzipSink.close()
                }
            }
        }
    }

    /**
     * Each single is built once on first lookup and then shared, while each factory builds a new
     * instance on every lookup.
     */
    val koinModule = module {
        single { PrefsUtils(context) }
        // The Z in the date pattern is quoted, so it is matched as a literal character rather than
        // parsed as a time zone.
        single {
            GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .apply {
                    registerTypeAdapterFactory(SerializableAsNullConverter())
                }
                .create()
                .let { GsonConverterFactory.create(it) }
        }
        // The type registered here is OkHttpClient.Builder, since apply returns the builder; the
        // Retrofit single calls build() on it.
        single {
            OkHttpClient().newBuilder().apply {
                addInterceptor(object : Interceptor{
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val original = chain.request()
                        val originalHttpUrl = original.url.toString()
                        var userAgent = System.getProperty("http.agent") ?: "Android"
                        // Appends a fixed build tag, so the header reads like
                        // "<http.agent>-Android_Build:1.1.15.1067", or "Android-Android_Build:…"
                        // when the property is unset.
                        userAgent += "-Android_Build:1.1.15.1067"
                        // The asterisk is percent-encoded before the override rewrite, so
                        // serviceUrl compares and returns the encoded form.
                        val correctedHttpUrl = serviceUrl(originalHttpUrl.replace("*", "%2A"))
                        val session = get<ERetailCaller>().userSession
                        // A session "abc" gives a correlation id of "abc_" followed by 32 hex
                        // characters; with no session it is the 32 hex characters alone.
                        val sessionId = if(session.isNullOrEmpty()) "" else "$session"+ "_"
                        return chain.proceed(
                            original.newBuilder()
                                .removeHeader("x-correlation-id")
                                .header("Dralenix-Api-Version", "4")
                                .header("x-correlation-id", sessionId + UUID.randomUUID().toString().replace("-", ""))
                                .header("User-Agent", userAgent)
                                .url(correctedHttpUrl)
                                .build()
                        )
                    }
                })
                if ("tenantProduction".contains("Staging") || "tenantProduction".contains("Dev")) {
                    addInterceptor(
                        HttpLoggingInterceptor().setLevel(
                            HttpLoggingInterceptor.Level.BODY
                        )
                    )
                }
                // Added after the header interceptor, so it sees the rewritten request;
                // application interceptors run in the order they are added.
                addInterceptor(GzipRequestInterceptor())

                // Reads and writes may take up to three minutes, while a connection must open
                // within 8.5 seconds; failed connections are retried.
                writeTimeout(3, TimeUnit.MINUTES)
                readTimeout(3, TimeUnit.MINUTES)
                connectTimeout(8500, TimeUnit.MILLISECONDS)
                retryOnConnectionFailure(true)
            }
        }

        // Converter order matters: ScalarsConverterFactory is consulted first and claims String
        // and primitive bodies, and everything else falls through to Gson.
        single {
            Retrofit.Builder()
                .baseUrl(platformUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(get<GsonConverterFactory>())
                .client(get<OkHttpClient.Builder>().build())
                .build().create(ERetailPlatformRetrofit::class.java)
        }
        single { UserEventManager(WorkManager.getInstance(context)) }
        // Wraps the analytics handlers the application supplies.
        single { UpdatedAnalyticsHandler(analyticsHandlers = context.getUpdatedAnalytics()) }
        // Uses the tenant Retrofit from the application, alongside the platform Retrofit built
        // above.
        single {
            ERetailCaller(
                get<PrefsUtils>(),
                get<ERetailPlatformRetrofit>(),
                get<UpdatedAnalyticsHandler>(),
                get<UserEventManager>(),
                context.getTenantRetrofit()
            )
        }
        // Pickup is offered only when both the tenant flag and the resource value are true;
        // delivery is always on and shipping always off.
        single<Repository> {
            val resources = context.resources
            RepositoryImpl(
                get<ERetailCaller>(),
                get<UpdatedAnalyticsHandler>(),
                get<UserEventManager>(),
                ConfigValues(
                    supportsDelivery = true,
                    supportsPickup = TenantFeaturesImpl.SUPPORTED_FEATURE_PICKUP_MODE_DOUBLE_TAP && resources.getBoolean(R.bool.supported_features_fulfillment_pickup),
                    supportsInStore = resources.getBoolean(R.bool.supported_features_fulfillment_in_store),
                    supportsShipping = false
                )
            )
        }

        // One shared bundle is handed to every view model the factories below create.
        single {
            ViewModelDependencies(
                get<Repository>(),
                get<UpdatedAnalyticsHandler>(),
                get<UserEventManager>()
            )
        }
        // Each injection yields a fresh view model; only the dependencies they share are
        // singletons.
        factory {
            ExploreViewModel(
                viewModelDependencies = get()
            )
        }
        factory {
            CartViewModel(
                viewModelDependencies = get()
            )
        }
        factory {
            AccountViewModel(
                viewModelDependencies = get()
            )
        }
        factory {
            RecipesSearchViewModel(
                viewModelDependencies = get()
            )
        }
    }
}
