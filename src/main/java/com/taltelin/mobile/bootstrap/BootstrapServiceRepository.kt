/*
 * Fetches bootstrap features for the banner and an optional store on the IO dispatcher and wraps
 * the outcome in a BootstrapResult. On success the body is written into the given cache and the
 * app shortcuts are refreshed. HTTP error responses and exceptions thrown during the request come
 * back as a result holding an ApplicationException. getLegacyBootstrapResponse wraps the suspend
 * call in a Guava ListenableFuture, so blocking callers can wait on it.
 */
package com.taltelin.mobile.bootstrap

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture
import com.taltelin.mobile.Build
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.appshortcuts.util.AppShortcutUtil
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.http.ErrorConverter
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.guava.future

/**
 * Repository for fetching information from the bootstrap api.
 *
 * @property api [BootstrapService]
 * @property errorConverter [ErrorConverter]
 * @property appContext [Context]
 * @property taltelinContext [TaltelinContext]
 * @property taltelinBanner [TaltelinBanner]
 * @property lafSelectors [LAFSelectors]
 * @property configClient [ConfigurationClient]
 * @property taltelinUserManagerComponent [TaltelinUserManagerComponent]
 * @property build [Build]
 */
class BootstrapServiceRepository @Inject constructor(
  private val api: BootstrapService,
  private val errorConverter: ErrorConverter,
  private val appContext: Context,
  private val taltelinContext: TaltelinContext,
  private val taltelinBanner: TaltelinBanner,
  private val lafSelectors: LAFSelectors,
  private val configClient: ConfigurationClient,
  private val taltelinUserManagerComponent: TaltelinUserManagerComponent,
  private val build: Build
) {

  /**
   * The cache is written only on a successful response, and that write finishes before the result
   * is returned.
   */
  suspend fun getBootstrapResponse(
    cache: BootstrapFeatureCache,
    storeId: StoreId?,
    isCartEnabled: Boolean
  ): BootstrapResult {
    return withContext(Dispatchers.IO) {
      try {
        val res = api.getBootstrapFeaturesForStore(
          taltelinBanner.bannerKey,
          storeId?.division,
          storeId?.store,
          buildOptions()
        )

        // On a non-success response nothing is cached, and the error body is converted to get a
        // message.
        if (res.isSuccessful) {
          val bootstrapResult =
            BootstrapResult(value = res.body())
          // res.body() can be null, so the result may have neither a value nor an exception;
          // saveBootstrapResponse then does nothing.
          saveBootstrapResponse(cache, isCartEnabled, bootstrapResult.value)
          return@withContext bootstrapResult
        } else {
          // If the converter yields null or the response has no detailMessage, the generic
          // http_response_error string is used.
          val errorResponse = errorConverter.errorAs(ErrorResponse::class.java, res.errorBody())

          return@withContext BootstrapResult(
            exception = ApplicationException(
              errorResponse?.detailMessage
                ?: appContext.resources.getString(R.string.http_response_error)
            )
          )
        }
      } catch (e: Exception) {
        // This also catches exceptions thrown while saving to the cache or updating shortcuts, so
        // a failed save shows up as a failed call.
        BootstrapResult(
          exception = ApplicationException(
            "Bootstrap call failed",
            e,
            e.message
              ?: appContext.resources.getString(R.string.http_response_error)
          )
        )
      }
    }
  }

  /**
   * Beta builds send the single option "beta"; all other builds send an empty array.
   */
  private fun buildOptions(): Array<String> {
    return when {
      build.isBeta -> arrayOf("beta")
      else -> arrayOf()
    }
  }

  fun getLegacyBootstrapResponse(
    cache: BootstrapFeatureCache,
    storeId: StoreId?,
    isCartEnabled: Boolean
  ): ListenableFuture<BootstrapResult> {
    // The coroutine starts right away in GlobalScope, so it is not cancelled along with the
    // caller; callers such as BootstrapRefresh block on get().
    return GlobalScope.future {
      getBootstrapResponse(cache, storeId, isCartEnabled)
    }
  }

  private fun saveBootstrapResponse(
    cache: BootstrapFeatureCache,
    isCartEnabled: Boolean,
    bootstrapResponse: BootstrapFeaturesResponse?
  ) {
    if (bootstrapResponse != null) {
      // The toggle is read on each successful save, so flipping it takes effect on the next
      // refresh.
      if (configClient
          .isFeatureToggleEnabled(
            FeatureSet.FeatureToggle
              .FEATURE_TOGGLE_ENABLE_PHARMACY_DEVELOPMENT_MODE
          )
      ) {
        addPharmacyFeature(bootstrapResponse)
      }
      // This runs after the optional pharmacy insertion, so the cached features include it.
      cache.setCacheData(taltelinContext, bootstrapResponse)
      AppShortcutUtil.updateShortcutsOnBootStrap(
        appContext,
        taltelinUserManagerComponent.isAuthenticated,
        isCartEnabled,
        lafSelectors.hideStoreBasedFeatures()
      )
    }
  }

  private fun addPharmacyFeature(bootstrapResponse: BootstrapFeaturesResponse?) {
    val pharmacyWrapper =
      BootstrapFeatureWrapper(
        BootstrapFeatureWrapper.BootstrapFeature
          .PHARMACY_FEATURE_ID
          .bootstrapKey,
        true
      )
    // Null features are left alone. The contains check stops a second copy being added when the
    // server already sent an equal wrapper, and index 0 puts the feature first.
    bootstrapResponse?.features?.let {
      if (!it.contains(pharmacyWrapper)) {
        it.add(0, pharmacyWrapper)
      }
    }
  }
}
