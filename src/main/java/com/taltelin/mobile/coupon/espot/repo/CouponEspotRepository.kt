package com.taltelin.mobile.coupon.espot.repo

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.coupon.db.CouponDatabase
import com.taltelin.mobile.coupon.espot.api.CouponEspotApi
import com.taltelin.mobile.coupon.espot.api.model.CouponEspotContract
import com.taltelin.mobile.coupon.espot.db.CouponEspotDao
import com.taltelin.mobile.coupon.espot.db.model.CouponEspotEntity
import com.taltelin.mobile.coupon.espot.repo.model.CouponEspotScope
import com.taltelin.mobile.espot.model.ESpotType
import com.taltelin.mobile.espot.model.Espot
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.LayoutTypeSpecifications
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class CouponEspotRepository
@Inject
constructor(
    private val couponDatabase: CouponDatabase,
    private val couponEspotDao: CouponEspotDao,
    private val couponEspotApi: CouponEspotApi,
    private val applicationContext: Context,
    private val configurationComponent: ConfigurationComponent,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val preferencesManager: TaltelinPreferencesManager
) {
    private val job = SupervisorJob()
    // Launches on Main. The refresh itself switches to IO.
    private val espotFetchScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Returns a flow of coupon [Espot]s for the given scope.
     */
    fun getCouponEspots(
        scope: CouponEspotScope,
        divisionNumber: String,
        storeNumber: String
    ): Flow<List<Espot>> =
        couponEspotDao
            .getCouponEspots(scope.serializedName)
            .map { entities ->
                if (scope.isCacheExpired) {
                    // An expired scope emits an empty list rather than stale rows. Because onStart
                    // refreshes first and that refresh resets the timestamp, the first emission
                    // after the refresh already passes this check.
                    emptyList()
                } else {
                    entities.mapIndexed { index, entity ->
                        Espot(
                            impressionId = entity.impressionId,
                            type = entity.type.toEspotType(),
                            imageURLMobile = entity.imageUrl,
                            hyperlink = entity.url,
                            sequence =
                            (entity.position ?: fallbackPositions.getOrElse(index) {
                                fallbackPositions.last() +
                                    (it - fallbackPositions.lastIndex) * (fallbackPositions[1] - fallbackPositions[0])
                            }).let {
                                if (scope.supportsMultipleColumnsOnTablet) {
                                    transformPositionForTablet(index, it)
                                } else {
                                    it
                                }
                            },
                            id = entity.espotId,
                            name = entity.name,
                            hasMobileHyperlink = entity.hasMobileUrl == true,
                            objectMetadata = null
                        )
                    }
                }
            }
            .onStart { if (scope.isCacheExpired) { refresh(scope, divisionNumber, storeNumber) } }
            .onCompletion {
                // kick off refresh on a background coroutine to get fresh data
                // the next time the flow executes
                espotFetchScope.launch {
                    // The background refresh is capped at five seconds. Its failures are caught so
                    // they never reach the scope's job.
                    withTimeoutOrNull(ESPOT_TIMEOUT_MILLIS) {
                        runCatching { refresh(scope, divisionNumber, storeNumber) }
                    }
                }
            }
            .flowOn(Dispatchers.IO)

    /**
     * @return true if the given timestamp is older than the maximum espot cache length
     */
    @VisibleForTesting
    internal val CouponEspotScope.isCacheExpired
        get() = System.currentTimeMillis() - (cacheTimestamp ?: 0L) > ESPOT_MAX_CACHE_LENGTH_MILLIS

    /**
     * Preference key holding the cache timestamp for this scope.
     */
    private val CouponEspotScope.cacheTimestampPreference: String
        get() = "${PREFERENCE_ESPOT_CACHE_TIME_BASE}_${serializedName}"

    /**
     * Timestamp of the most recent cache refresh for this scope in milliseconds since the
     * epoch, or `null` if a cache refresh has never been performed for this scope.
     */
    @VisibleForTesting
    internal var CouponEspotScope.cacheTimestamp: Long?
        get() = preferencesManager.getLong(cacheTimestampPreference, -1L).takeIf { it != -1L }
        set(value) {
            // Setting null removes the key. The getter then returns null, and isCacheExpired
            // treats that as timestamp 0, which is always expired.
            value?.also { preferencesManager.setLong(cacheTimestampPreference, it) }
                ?: preferencesManager.remove(cacheTimestampPreference)
        }

    /**
     * Maps the Espot type value to a valid [ESpotType]
     */
    private fun String?.toEspotType(): ESpotType = runCatching { ESpotType.valueOf(this!!) }.getOrDefault(ESpotType.BANNER)

    @VisibleForTesting
    internal fun transformPositionForTablet(espotIndex: Int, phonePosition: Int): Int {
        // Parity of the index picks the column. Index 0 with phone position 3 becomes 4. Index 1
        // with phone position 10 becomes 11. Every other case keeps its position.
        val xNumberOfPreviousItems = espotIndex % 2
        return when {
            // positions only shift on large devices showing multiple columns
            LayoutTypeSpecifications.isThisDeviceSmall(applicationContext) ||
                !LayoutTypeSpecifications.shouldShowMultipleColumns(applicationContext) ->
                phonePosition
            // skip one spot if previous was in first column, and this is in right column
            xNumberOfPreviousItems == 0 && phonePosition % 2 != 0 -> phonePosition + 1
            // skip one spot if previous was in right column, and this is in left column
            xNumberOfPreviousItems != 0 && phonePosition % 2 == 0 -> phonePosition + 1
            else -> phonePosition
        }
    }

    /**
     * @return the api mobile app cropping type for this device
     */
    private val croppingType: String
        get() = LayoutTypeSpecifications.deviceType(applicationContext)

    /**
     * Returns a list of all coupon espots
     *
     * @param divisionNumber Division Number of user's store
     * @param storeNumber Store Number of user's store
     *
     * @return list of all coupon espots.
     */
    private suspend fun getAllCouponsEspotsFromService(
        divisionNumber: String,
        storeNumber: String,
    ): List<CouponEspotContract> = withContext(Dispatchers.IO) {
        // A thrown error or a null body both yield an empty list, which the refresh then stores as
        // the new cache.
        runCatching {
            couponEspotApi.getEspots(
                position = DISPLAY_LOCATION_TOP,
                divisionNumber = divisionNumber,
                storeNumber = storeNumber,
                signalSource = SMC_SIGNAL_SOURCE,
                filter = FILTER_TARGET,
                croppingType = croppingType
            ).execute().body()
        }.getOrNull()
            ?.espots
            ?: emptyList()
    }

    /**
     * retrieves espots from the service
     */
    private suspend fun getEspotsFromService(
        scope: CouponEspotScope,
        divisionNumber: String,
        storeNumber: String,
    ): List<CouponEspotContract> =
        when (scope) { // compiler ensures exhaustive
            // Adding a scope forces a new branch here because the when is exhaustive.
            CouponEspotScope.AllCoupons ->
                getAllCouponsEspotsFromService(divisionNumber, storeNumber)
        }

    /**
     * Refreshes the cached coupon espots for the given scope
     */
    suspend fun refresh(
        scope: CouponEspotScope,
        divisionNumber: String,
        storeNumber: String
    ) = withContext(Dispatchers.IO) {
        // Only an explicit false skips the fetch. A null isAuthenticated still goes to the
        // service. Any skipped fetch writes an empty list, which clears the cached espots.
        val espots = if (userManagerComponent.isAuthenticated == false ||
            !configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.COUPON_ESPOTS) ||
            divisionNumber.isBlank() ||
            storeNumber.isBlank()
        ) {
            emptyList<CouponEspotContract>()
        } else {
            getEspotsFromService(scope, divisionNumber, storeNumber)
        }

        // The delete and insert share one transaction, so observers of the DAO flow see either the
        // old rows or the new ones, never an empty table in between.
        couponDatabase.withTransaction {
            val dbEntries = async { espots.map { it.toEntity(scope) } }
            couponEspotDao.deleteAll()
            couponEspotDao.insert(dbEntries.await())
        }

        // update cache freshness
        scope.cacheTimestamp = System.currentTimeMillis()
    }

    // An API position of 3 is stored as 2. A null position stays null and falls back to
    // fallbackPositions when read.
    @VisibleForTesting
    internal suspend fun CouponEspotContract.toEntity(scope: CouponEspotScope) =
        withContext(Dispatchers.IO) {
            CouponEspotEntity(
                espotId = espotId,
                impressionId = impressionId,
                scope = scope.serializedName,
                imageUrl = imageUrl,
                url = url,
                position = position?.dec() /* stored position is zero-based */,
                name = name,
                hasMobileUrl = hasMobileUrl,
                type = type
            )
        }

    companion object {
        /**
         * Five fallback positions, spaced eight apart, starting at 2.
         */
        internal val fallbackPositions = listOf(2, 10, 18, 26, 34)

        /**
         * A refresh at 10:00 is stale at 10:31. At exactly 30 minutes the cache is still fresh,
         * because the comparison is strictly greater.
         */
        private const val ESPOT_MAX_CACHE_LENGTH_MINUTES = 30L
        private val ESPOT_MAX_CACHE_LENGTH_MILLIS =
            TimeUnit.MINUTES.toMillis(ESPOT_MAX_CACHE_LENGTH_MINUTES)

        private const val ESPOT_TIMEOUT_MILLIS = 5_000L

        private const val DISPLAY_LOCATION_TOP = "TOP"
        private const val SMC_SIGNAL_SOURCE = "start_my_cart"
        private const val FILTER_TARGET = "COUPONS"

        /**
         * Each scope stores its timestamp under this base key plus its serialized name.
         */
        private const val PREFERENCE_ESPOT_CACHE_TIME_BASE = "ESPOT_CACHE_TIMESTAMP"
    }
}
