package com.taltelin.mobile.bootstrap

import android.content.Context
import android.os.Bundle
import android.os.Message
import androidx.annotation.WorkerThread
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.v
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject

/**
 * Worker class for refreshing bootstrap features.
 *
 * @property context [Context]
 * @property bootstrapRepository [BootstrapServiceRepository]
 * @property bootstrapNotifier [BootstrapNotifier]
 * @property userManagerComponent [TaltelinUserManagerComponent]
 */
class BootstrapRefresh @Inject constructor(
  private val context: Context,
  private val bootstrapRepository: BootstrapServiceRepository,
  private val bootstrapNotifier: BootstrapNotifier,
  private val userManagerComponent: TaltelinUserManagerComponent
) {

  /**
   * The injected Context must implement TaltelinContextProvider. The cast runs on every read, and
   * inside refreshBootstrapFeatures a failed cast is caught and reported under "ERROR".
   */
  private val taltelinContext: TaltelinContext
    get() = (context as TaltelinContextProvider).taltelinContext

  /**
   * Pulls information from the bootstrap cache or API call and parcels it up into a message whose
   * data is posted as a service event. Blocks while waiting for the API call.
   *
   * @param storeId the current store id
   * @param useCache the caller's desired caching behavior
   * @param isCartEnabled true if shopping cart is enabled
   */
  @Suppress("ComplexMethod", "ReturnCount")
  @WorkerThread
  fun refreshBootstrapFeatures(
    storeId: StoreId?,
    useCache: Boolean,
    isCartEnabled: Boolean
  ) {
    Telemetry.v(BootstrapRefresh::class.java.simpleName, "BootstrapRefresh use cache: $useCache")

    val msg = Message.obtain()
    val bnd = Bundle()

    try {
      val bootstrapFeatureCache = BootstrapFeatureCache.getInstance()
      if (useCache && bootstrapFeatureCache.isCacheValid(taltelinContext)) {
        bnd.putParcelable(
          "EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY",
          bootstrapFeatureCache
        )
      } else {
        // get() blocks this thread until the coroutine finishes, which is why the method is a
        // WorkerThread call. Any exception from the wait lands in the catch below.
        val bootstrapResult = bootstrapRepository.getLegacyBootstrapResponse(
          bootstrapFeatureCache, storeId, isCartEnabled
        ).get()

        // On success the repository has already written the response into this same cache
        // instance, so the cache itself is parcelled. The bundle holds either the cache key or
        // "ERROR", never both.
        if (bootstrapResult.exception != null) {
          val ex = bootstrapResult.exception!!
          Telemetry.v(
            this::class.java.simpleName,
            "BootstrapRefresh returned an error: ${ex.message}"
          )

          bnd.putString("ERROR", ex.messageToDisplay)
        } else {
          bnd.putParcelable(
            "EXTRA_BUNDLE_BOOTSTRAP_CACHE_KEY",
            bootstrapFeatureCache
          )
        }
      }
    } catch (e: Exception) {
      Telemetry.v(
        BootstrapRefresh::class.java.simpleName,
        "BootstrapRefresh returned an error: ${e.message}"
      )

      // e.message may be null, so subscribers can receive a null "ERROR" value.
      bnd.putString("ERROR", e.message)
    }

    msg.data = bnd
    sendServiceEventEvent(msg)
  }

  /**
   * Notifies subscribers of an bootstrap success.
   *
   * @param msg the message whose data is posted with the event
   */
  private fun sendServiceEventEvent(msg: Message) {
    // The event type is always Success, even when the bundle carries "ERROR". Subscribers must
    // check the bundle keys to tell the outcomes apart.
    BootstrapFeaturesServiceEvent(
      ServiceEvent.ServiceResponseType.Success
    ).apply {
      setData(msg.data)
      post()
    }

    Telemetry.v(
      BootstrapRefresh::class.java.simpleName,
      "preferred store processing sendServiceEventEvent has posted " +
        "BootstrapFeaturesServiceEvent event"
    )

    // The authentication state is read when the notification is sent, not when the refresh
    // started.
    val authState = if (userManagerComponent.isAuthenticated) {
      BootstrapNotifier.AuthenticationState.Authenticated
    } else {
      BootstrapNotifier.AuthenticationState.Unauthenticated
    }

    bootstrapNotifier.bootstrapRefreshed(
      BootstrapNotifier.BootstrapCallStatus.Success(authState)
    )
  }
}
