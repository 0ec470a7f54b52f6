package com.taltelin.mobile.orderAhead

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.orderAhead.provider.OrderAheadComponent
import com.taltelin.mobile.orderAhead.provider.domain.StoreRepository
import com.taltelin.mobile.orderAhead.provider.domain.model.BaseModel
import com.taltelin.mobile.orderAhead.provider.domain.model.OrderAheadStoreModel
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.BootstrapNotifier

import dagger.Reusable

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A component that handles the logic of order ahead availability.
 *
 * Is responsible for determining if OrderAhead is enabled based on the storeId and the
 * OrderAhead toggle being turned on.
 *
 * Notifies observers whenever its last seen storeId has changed.
 */
@Reusable
class OrderAheadAvailabilityManager @Inject constructor(
    private val lafSelectors: LAFSelectors,
    private val toggles: Toggles,
    private val storeRepository: StoreRepository,
    private val bootstrapNotifier: BootstrapNotifier,
    private val component: OrderAheadComponent
) : LifecycleObserver {

    private val _availabilityUpdateLiveData = MutableLiveData<Unit>()

    /**
     * Callback which notifies its observers when the storeId has been updated.
     */
    val availabilityUpdateLiveData: LiveData<Unit> = _availabilityUpdateLiveData

    var storeId: StoreId? = null

    var divisionCode: String? = null

    private val bootstrapRefreshObserver = Observer<BootstrapNotifier.STATUS> { onBootstrapRefresh(it) }

    /**
     * Ties bootstrap observation to the process lifecycle rather than any screen, so resume and
     * pause events below start and stop it for the whole app.
     */
    init {
        val applicationLifecycle = ProcessLifecycleOwner.get().lifecycle
        applicationLifecycle.addObserver(this)
    }

    /**
     * Starts observing bootstrap refreshes when the application has been resumed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationResumed() {
        // observeForever is needed because this class has no LifecycleOwner of its own; the
        // matching removal on pause keeps it from staying registered while backgrounded.
        bootstrapNotifier.bootstrapSingleEvent.observeForever(bootstrapRefreshObserver)
    }

    /**
     * Stops observing bootstrap refreshes when the application is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun applicationPaused() {
        bootstrapNotifier.bootstrapSingleEvent.removeObserver(bootstrapRefreshObserver)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun onBootstrapRefresh(status: BootstrapNotifier.STATUS) {
        // A store id survives only if bootstrap succeeded and the OrderAhead toggle is on; any
        // other case yields null and clears availability below.
        val refreshedStoreId = lafSelectors.storeId()?.let {
            if (status == BootstrapNotifier.STATUS.SUCCESS &&
                toggles.get(Toggle.OrderAhead).isEnabled) {
                it
            } else {
                null
            }
        }
        // A null id clears the division code and last seen store, then notifies observers so
        // isAvailable() reports false.
        refreshedStoreId?.let { validId -> checkOrderAheadAvailability(validId) }
            ?: run {
                divisionCode = null
                storeId = null
                _availabilityUpdateLiveData.postValue(Unit)
            }
    }

    @Synchronized
    private fun checkOrderAheadAvailability(activeStoreId: StoreId) {
        // Repeat refreshes for the same store are skipped. storeId is set before the request
        // starts, so a refresh arriving mid-request for that store does not launch a second one.
        if (this.storeId != activeStoreId) {
            this.storeId = activeStoreId
            // Runs off the calling thread, which is why results are delivered with postValue.
            GlobalScope.launch {
                try {
                    storeRepository.checkStoreAvailability(activeStoreId.toString()).let { result: OrderAheadStoreModel ->
                        if (result.status == BaseModel.Status.SUCCESS) {
                            this@OrderAheadAvailabilityManager.divisionCode = result.divisionCode
                            component.isStoreSelectedFromOrderAhead = false
                            _availabilityUpdateLiveData.postValue(Unit)
                        } else {
                            divisionCode = null
                            storeId = null
                            _availabilityUpdateLiveData.postValue(Unit)
                        }
                    }
                } catch (exception: Exception) {
                    // Clearing storeId on failure lets the next refresh for the same store try
                    // again.
                    divisionCode = null
                    storeId = null
                    _availabilityUpdateLiveData.postValue(Unit)
                }
            }
        }
    }

    /**
     * Only use this if you do not care about when the availability changes.
     * You should favor using [availabilityUpdateLiveData] if you do.
     */
    fun isAvailable(): Boolean {
        // divisionCode is only set after a successful store lookup, so both the toggle and a
        // completed lookup are required.
        return toggles.get(Toggle.OrderAhead).isEnabled && divisionCode != null
    }
}
