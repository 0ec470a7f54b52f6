package com.taltelin.mobile.modality.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.LAFChangedActionInteractor
import com.taltelin.mobile.modality.ModalityProvider
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.ProcessLifecycle
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.LAFChangeActionData
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.modality.utils.ModalityUtils
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.store.model.StoreId
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages user's modality changes by calling the [ModalityProvider] and maintains the active
 * modality state after splash by observing the [ModalityProvider.activeModalityLiveData]
 */
@Reusable
public class UserModalityManager @Inject constructor(
    private val modalityProvider: ModalityProvider,
    private val configurationComponent: ConfigurationComponent,
    private val storeManagerComponent: StoreManagerComponent,
    @ProcessLifecycle private val lifecycleOwner: LifecycleOwner,
    private val LAFChangedActionInteractor: LAFChangedActionInteractor
) : LifecycleObserver {

    private var activeModality: Modality? = null

    /**
     * Null emissions are ignored, so the cache keeps the last non-null modality.
     */
    private val activeModalityObserver = Observer<Modality> {
        if (it != null) {
            activeModality = it
        }
    }

    /**
     * Registering with the process lifecycle ties the observer below to app foreground/background
     * instead of to any screen.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationResumed() {
        // observeForever is used because this class is not itself a LifecycleOwner. The pause
        // handler must remove the same observer instance, or it stays attached while the app is in
        // the background.
        modalityProvider.activeModalityLiveData.observeForever(activeModalityObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun applicationPaused() {
        modalityProvider.activeModalityLiveData.removeObserver(activeModalityObserver)
    }

    @Deprecated(
        message = "getActiveModality() is now deprecated. All of the data you need should be available" +
                " as apart of LAFSelectors now. If it's not, please reach out to the core team.",
        level = DeprecationLevel.WARNING,
    )
    /**
     * Fallback order: cached value, provider's active modality, preferred store as IN_STORE, then
     * the bootstrap default div-store as IN_STORE. Whatever is found is cached and kept until the
     * observer or setActiveModality replaces it. Returns null only when every source comes up
     * empty.
     */
    public fun getActiveModality(): Modality? {
        // Check the activeModality variable from the provider to ensure we are
        // up to date with spot checks
        if (activeModality == null) {
            activeModality = modalityProvider.getActiveModality()
        }

        if (activeModality == null) {
            val preferredStore = storeManagerComponent.getPreferredStore()

            if (preferredStore != null) {
                activeModality = ModalityUtils.buildModalityFromStore(preferredStore, ModalityType.IN_STORE)
            }
        }

        if (activeModality == null) {
            val defaultModalityStoreDivCode =
                configurationComponent.getBootstrapFeatureValue(
                    BootstrapFeatureWrapper.BootstrapFeature.DEFAULT_MODALITY_STORE
                )

            // A null or empty config value skips this fallback, leaving the result null.
            if (!defaultModalityStoreDivCode.isNullOrEmpty()) {
                activeModality = ModalityUtils.buildModalityFromDivStore(defaultModalityStoreDivCode, ModalityType.IN_STORE)
            }
        }

        return activeModality
    }

    /**
     * Checks if the cart is enabled for the given [Modality].
     */
    @Deprecated(
        message = "isCartEnabled() should be replaced with the new laf selector",
        replaceWith = ReplaceWith("LAFSelectors.isCartEnabled(modalityType: ModalityType? = null)"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Gives Java callers a no-argument overload. The default getActiveModality() is evaluated at
     * each call, not once.
     */
    @JvmOverloads
    public fun isCartEnabled(modality: Modality? = getActiveModality()): Boolean {
        // No modality means the cart is treated as disabled.
        return modality?.isCartEnabled ?: false
    }

    public suspend fun getModalityByType(
        modalityType: ModalityType
    ): Modality? = modalityProvider.getModalityByType(modalityType)

    public suspend fun getModalityById(modalityId: String): Modality? =
        modalityProvider.getModalityById(modalityId)

    public suspend fun getModalityOptionsByZipCode(
        zipCode: String,
        modalityType: ModalityType
    ): ModalityResult =
        modalityProvider.getModalityOptionsByZipCode(zipCode, modalityType)

    public suspend fun getModalitiesByTypes(
        modalityTypes: List<ModalityType>
    ): List<Modality>? = modalityProvider.getModalitiesByTypes(modalityTypes)

    public suspend fun getModalityOptionsByLatLong(
        lat: Double,
        lon: Double,
        modalityTypes: List<ModalityType>,
        fromService: Boolean
    ): ModalityResult {
        // true asks the service, false reads only the local cache.
        return when (fromService) {
            true -> modalityProvider.getModalitiesByLatLongFromService(lat, lon, modalityTypes)
            false -> modalityProvider.getModalitiesByLatLongFromCache(lat, lon, modalityTypes)
        }
    }

    public suspend fun fetchModalities() {
        // Runs on the IO dispatcher. Listeners are notified only when the sync returns modalities
        // containing an active one; failures are ignored.
        return withContext(Dispatchers.IO) {
            val modalityResult = modalityProvider.syncModalitiesFromService()
            when (modalityResult) {
                is ModalityResult.Modalities -> {
                    // If several are flagged active, the first in list order wins.
                    val activeModality = modalityResult.modalities.find { it.isActiveModality }
                    if (activeModality != null) {
                        LAFChangedActionInteractor.trigger(
                            LAFChangeActionData(
                                lastSelectedLAF = activeModality.modalityType,
                                selectedStoreId = activeModality.storeId,
                                isCartEnabled = activeModality.isCartEnabled
                            )
                        )
                    }
                }
                else -> {
                    /* Do nothing */
                }
            }
        }
    }

    public suspend fun getModalitiesByDivStoreAndType(
        store: StoreId,
        types: List<ModalityType>
    ): ModalityResult? {
        return modalityProvider.getModalitiesByLocationIdAndType(store, types)
    }

    /**
     * Updates the user's active modality by saving locally and to the backend. This function
     * can also be called with a modality of the same type to update the store of currently selected
     * modality type ie. Pickup with store 001 -> Pickup with store 002
     *
     * @param newModality [Modality] which: Can be a temporary [ModalityType.DELIVERY] or
     * [ModalityType.SHIP] or a [ModalityType.IN_STORE] or a previous selection.
     */
    public suspend fun setActiveModality(
        newModality: Modality,
        onlyLocal: Boolean = false,
    ): Boolean {
        // A cached modality without storeDetails is sent through the update even when it equals
        // the new one, so the store details get filled in.
        if (activeModality == newModality && activeModality?.storeDetails != null) {
            return true
        }

        val modalityResult = modalityProvider.updateActiveModality(newModality, onlyLocal)

        // Any result other than Modalities or Failure returns true without changing the cache or
        // notifying listeners.
        when (modalityResult) {
            is ModalityResult.Modalities -> {
                // Prefer the returned modality that is active and of the requested type. Fall back
                // to whatever the provider now reports as active.
                val newActiveModality =
                    modalityResult.modalities.find {
                        it.isActiveModality &&
                        it.modalityType == newModality.modalityType
                    } ?: modalityProvider.getActiveModality()
                // If no active modality comes back, listeners get newModality. The cache, however,
                // takes newActiveModality, which may be null, so the next getActiveModality()
                // rebuilds it through the fallback chain.
                val updatedModality = newActiveModality ?: newModality
                LAFChangedActionInteractor.trigger(
                    LAFChangeActionData(
                        lastSelectedLAF = updatedModality.modalityType,
                        selectedStoreId = updatedModality.storeId,
                        isCartEnabled = updatedModality.isCartEnabled,
                    )
                )
                activeModality = newActiveModality
            }
            is ModalityResult.Failure -> {
                // Listeners are still told about the requested modality on failure, but the cached
                // activeModality is left unchanged and false is returned.
                LAFChangedActionInteractor.trigger(
                    LAFChangeActionData(
                        lastSelectedLAF = newModality.modalityType,
                        selectedStoreId = newModality.storeId,
                        isCartEnabled = newModality.isCartEnabled
                    )
                )
                // Consume this case, failure
                return false
            }
        }
        return true
    }

    /**
     * Builds a new temporary [Modality] for address modification using the provided store,
     * modality type, address, and location details. The modality is also stored asynchronously using a
     * coroutine launched in the given [CoroutineScope].
     *
     * @param store The [TaltelinStore] representing the store for the modality.
     * @param type The [ModalityType] indicating the selected modality type (e.g., Pickup, Delivery, or Ship).
     * @param address The [Address] of the user for this modality.
     * @param location The [Location] object containing geographical details for this modality.
     * @param scope The [CoroutineScope] in which the storage operation will be launched.
     *
     * @return The constructed [Modality] object.
     */
    public fun buildModifyModality(
        store: TaltelinStore,
        type: ModalityType,
        address: Address,
        location: Location?,
        scope: CoroutineScope
    ): Modality {
        val modality =
            ModalityUtils.buildTempModalityForModify(
                store = store,
                type = type,
                address = address,
                location = location
            )
        // The save is launched without waiting, so the modality is returned before it reaches the
        // DB. Anything that queries the DB right away may not find it yet. recreateDB = false adds
        // this row without rebuilding the stored set.
        scope.launch {
            // We have to save this modality to the DB so we can query it after user has selected it.
            modalityProvider.saveModalityToDB(
                modality,
                recreateDB = false,
            )
        }
        return modality
    }

    public suspend fun deleteTempModality(modality: Modality) {
        modalityProvider.deleteModality(modality)
    }

    public suspend fun getModalityOptionsFromService(
        modalityTypes: List<ModalityType>,
        postalCode: String
    ): ModalityResult {
        // Only the first type is used. An empty list throws NoSuchElementException.
        return modalityProvider.getModalityOptionsByZipCode(postalCode, modalityTypes.first())
    }
}
