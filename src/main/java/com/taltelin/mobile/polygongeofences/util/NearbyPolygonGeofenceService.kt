/*
 * Turns a stream of device locations into results that say which stored polygon geofences the
 * device is inside or near. Each location from LocationUpdates is routed by configuration. A
 * configured override coordinate replaces the real fix. A suspected mock fix yields no geofences,
 * and a disabled polygon feature yields only the location. Otherwise the nearest polygons are read
 * from the DAO on the IO dispatcher, cached in instance state for ten minutes, and tested with
 * PolyUtil for containment and distance to their edges. Mock detection also keeps state between
 * locations, so each result depends on the readings before it.
 */
package com.taltelin.mobile.polygongeofences.util

import android.location.Location
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.polygongeofences.domain.GeofenceLocation
import com.taltelin.mobile.polygongeofences.domain.NearbyGeofence
import com.taltelin.mobile.polygongeofences.domain.PolygonGeofence
import com.taltelin.mobile.polygongeofences.location.LocationUpdates
import com.taltelin.mobile.polygongeofences.room.PolygonGeofenceDao
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class NearbyPolygonGeofenceService @Inject constructor(
    private val locationUpdates: LocationUpdates,
    private val configurationComponent: ConfigurationComponent,
    private val polygonGeofenceDao: PolygonGeofenceDao
) {

    /**
     * Wall-clock millis of the last DAO query. It stays zero until the first query, which the
     * empty cache forces anyway.
     */
    private var nearbyPolygonCacheTime: Long = 0

    // nearest polygons from the last query, reused for NEARBY_CACHE_LIMIT_MINUTES
    private val cachedNearestLocations = ArrayList<PolygonGeofence>()

    /**
     * Each location maps to one result. The override check runs first, so while an override is set
     * the mock check is skipped entirely. A thrown SecurityException becomes
     * RequireLocationPermissions, and any other exception becomes NearbyPolygonError with its
     * message or an empty string; either way the flow then completes.
     */
    @FlowPreview
    @ExperimentalCoroutinesApi
    fun nearByPolygonGeoFences(
        locationRequest: LocationRequest,
        geofenceTypes: List<GeofenceLocation>,
        maxAccuracy: Float = ACCURACY_MAX
    ): Flow<NearbyPolygonGeofenceResults> {
        return locationUpdates.locationFlow(locationRequest).map { location ->
            val polyResults = if (isForceGPSLocation()) {
                // The forced branch passes accuracy 0 instead of the fix's accuracy.
                handleForcedGps(location, geofenceTypes, maxAccuracy)
            } else if (isMockLocation(location)) {
                // A mock fix ends here, before the polygon feature flag is read.
                NearbyPolygonGeofenceResults.NoNearbyPolygonGeofences
            } else {
                when {
                    isPolyGonEnabled().not() -> {
                        NearbyPolygonGeofenceResults.PolygonsNotEnabled(
                            LatLng(location.latitude, location.longitude)
                        )
                    }
                    else -> {
                        checkForGeoFences(
                            LatLng(location.latitude, location.longitude),
                            geofenceTypes,
                            location.accuracy,
                            maxAccuracy
                        )
                    }
                }
            }
            polyResults
        }.catch { e ->
            if (e is SecurityException) {
                emit(NearbyPolygonGeofenceResults.RequireLocationPermissions)
            } else {
                emit(NearbyPolygonGeofenceResults.NearbyPolygonError(e.message ?: ""))
            }
        }
    }

    /**
     * With accuracy 0 and the default maxAccuracy of 30, accuracyLimit becomes 0. An override
     * point then counts as in a polygon only if it is contained or lies exactly on an edge, while
     * the close flag still uses ACCURACY_CLOSE.
     */
    internal suspend fun handleForcedGps(
        location: Location,
        geofenceTypes: List<GeofenceLocation>,
        maxAccuracy: Float
    ): NearbyPolygonGeofenceResults {
        return if (!isPolyGonEnabled()) {
            NearbyPolygonGeofenceResults.PolygonsNotEnabled(getForcedLocation(location))
        } else {
            checkForGeoFences(getForcedLocation(location), geofenceTypes, 0.0f, maxAccuracy)
        }
    }

    /**
     * For each polygon the inside flag is containment or being within accuracyLimit metres of the
     * edge. The close flag widens this to 15 metres, and the center is taken from the first
     * coordinate ring only. A polygon with no rings makes first() throw, and the flow's catch
     * turns that into NearbyPolygonError.
     */
    internal suspend fun checkForGeoFences(
        location: LatLng,
        geofenceTypes: List<GeofenceLocation>,
        accuracy: Float,
        maxAccuracy: Float
    ): NearbyPolygonGeofenceResults {
        val nearbyPolygons = withContext(Dispatchers.IO) {
            getNearbyGeofencs(location, geofenceTypes)?.map { geofence ->
                val accuracyLimit = if (accuracy <= maxAccuracy) accuracy else maxAccuracy
                val checkPosition = isLocationInPolygon(location, geofence) ||
                    isLocationNearPolygon(location, geofence, accuracyLimit)
                NearbyGeofence(
                    geofence,
                    checkPosition,
                    getPolygonCenterPoint(geofence.polygonPlots.polygonCoordinates.first()),
                    checkPosition ||
                        isLocationNearPolygon(location, geofence, ACCURACY_CLOSE)
                )
            }
        }
        return if (nearbyPolygons.isNullOrEmpty()) {
            NearbyPolygonGeofenceResults.NoNearbyPolygonGeofences
        } else {
            NearbyPolygonGeofenceResults.NearbyPolygonGeofences(nearbyPolygons, location)
        }
    }

    /**
     * While the cache is valid, location and geofenceTypes are ignored, so a call within ten
     * minutes from a different place or with other types gets the earlier polygons.
     */
    internal suspend fun getNearbyGeofencs(
        location: LatLng,
        geofenceTypes: List<GeofenceLocation>
    ): List<PolygonGeofence>? {
        if (nearbyCacheIsInvalid()) {
            val lat = location.latitude
            val lon = location.longitude
            // The square of the latitude in radians, e.g. 60° gives (π/3)² ≈ 1.097, is passed to
            // the DAO together with a count of 10.
            val latRadians = Math.toRadians(lat).pow(2.0)
            val nearestPolygons =
                polygonGeofenceDao.getNearestPolygons(lat, lon, latRadians, 10, geofenceTypes)
            // If the DAO returns null or nothing, the cache stays empty, and nearbyCacheIsInvalid
            // forces a new query on the next call.
            nearbyPolygonCacheTime = Calendar.getInstance().timeInMillis
            cachedNearestLocations.clear()
            nearestPolygons?.let { cachedNearestLocations.addAll(it) }
        }
        // A copy is returned, so a later clear() does not alter lists already handed out.
        return cachedNearestLocations.toList()
    }

    /**
     * Edges are treated as non-geodesic segments, and the tolerance is in metres.
     */
    private fun isLocationNearPolygon(
        location: LatLng,
        polygon: PolygonGeofence,
        accuracy: Float
    ): Boolean {
        val currentLatLng = LatLng(location.latitude, location.longitude)
        val polygonPoints = buildPolygonPoints(polygon.polygonPlots.polygonCoordinates.first())
        return PolyUtil.isLocationOnEdge(
            currentLatLng,
            polygonPoints,
            false,
            accuracy.toDouble()
        )
    }

    private fun isLocationInPolygon(
        location: LatLng,
        polygon: PolygonGeofence
    ): Boolean {
        val polygonPoints = buildPolygonPoints(polygon.polygonPlots.polygonCoordinates.first())
        return PolyUtil.containsLocation(location.latitude, location.longitude, polygonPoints, false)
    }

    private fun buildPolygonPoints(points: List<com.taltelin.mobile.addressdomain.Location>): MutableList<LatLng> {
        return points.map {
            LatLng(it.lat, it.lng)
        }.toMutableList()
    }

    /**
     * The cache is invalid when it is empty or at least 10 whole minutes old. toMinutes truncates,
     * so an age of 9 min 59 s still counts as valid.
     */
    private fun nearbyCacheIsInvalid(): Boolean {
        return if (cachedNearestLocations.isNotEmpty()) {
            val cacheExpirationInMinutes = TimeUnit.MILLISECONDS.toMinutes(
                Calendar.getInstance().timeInMillis - nearbyPolygonCacheTime
            )
            cacheExpirationInMinutes >= NEARBY_CACHE_LIMIT_MINUTES
        } else true
    }

    /**
     * Both fields persist across emissions and drive isLocationPlausible.
     */
    private var lastMockLocation: Location? = null
    private var numGoodReadings = 0

    /**
     * A fix is rejected only when the mock-allow toggle is off and the reading is implausible.
     */
    internal fun isMockLocation(location: Location): Boolean {
        return !areMockLocationsAllowed() && !isLocationPlausible(location)
    }

    // Location.isFromMockProvider returns true if this Location came from a mock provider, i.e.,
    // was artificially created for the purpose of testing
    private fun isLocationPlausible(location: Location): Boolean {
        // Trace: a mock fix is stored and is itself rejected, since its distance to itself is 0.
        // Later real fixes within 1000 m are rejected until the 20th consecutive real reading
        // clears the memory before the distance check, so that 20th reading is accepted. The cap
        // only keeps the counter from overflowing.
        if (location.isFromMockProvider) {
            lastMockLocation = location
            numGoodReadings = 0
        } else numGoodReadings = (numGoodReadings + 1).coerceAtMost(1_000_000)
        // Forget the last mocked location after 20 good readings in a row
        if (numGoodReadings >= 20) lastMockLocation = null
        // Accept the reading if no mocked location is remembered,
        // or if it is more than 1000 m away from the last mocked one
        val lastMock = lastMockLocation ?: return true
        return location.distanceTo(lastMock) > 1000
    }

    private fun areMockLocationsAllowed(): Boolean {
        return configurationComponent.isFeatureToggleEnabled(
            FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_ALLOW_MOCK_LOCATION
        )
    }

    /**
     * The override value is split on commas, and its first and last parts are parsed. "12.5,-3.25"
     * becomes (12.5, -3.25), and a single number is used for both latitude and longitude. A
     * missing toggle or a parse failure falls back to the real fix.
     */
    private fun getForcedLocation(realLocation: Location): LatLng = try {
        val geoCoords = configurationComponent
            .getFeatureToggleValue(FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_MOCK_LOCATION)
            ?.split(MOCK_LOCATION_DELIMITER)

        // Feature toggle mock location is formatted: geoCoords[0],geoCoords[1] (or $lat,$lon)
        LatLng(
            geoCoords?.first()?.toDouble() ?: realLocation.latitude,
            geoCoords?.last()?.toDouble() ?: realLocation.longitude
        )
    } catch (e: Exception) {
        LatLng(realLocation.latitude, realLocation.longitude)
    }

    /**
     * The center of the bounding box of the points, not their centroid.
     */
    private fun getPolygonCenterPoint(polygonPointsList: List<com.taltelin.mobile.addressdomain.Location>): LatLng {
        val builder = LatLngBounds.Builder()
        polygonPointsList.forEach {
            builder.include(LatLng(it.lat, it.lng))
        }
        return builder.build().center
    }

    /**
     * Any non-empty override turns on forced mode, even one that cannot be parsed. Such a value
     * then falls back to the real fix in getForcedLocation.
     */
    internal fun isForceGPSLocation(): Boolean = !configurationComponent
        .getFeatureToggleValue(FeatureSet.FeatureToggle.FEATURE_TOGGLE_IN_STORE_MOCK_LOCATION)
        .isNullOrEmpty()

    internal fun isPolyGonEnabled(): Boolean = configurationComponent.isBootstrapFeatureEnabled(
        BootstrapFeatureWrapper.BootstrapFeature.INSTORE_POLYGON_GEOFENCE_ENTRANCE
    )

    /**
     * In each case that carries lastLocation, it holds the coordinate actually tested, which in
     * forced mode is the override point.
     */
    sealed class NearbyPolygonGeofenceResults {
        data class PolygonsNotEnabled(val lastLocation: LatLng) : NearbyPolygonGeofenceResults()
        data class NearbyPolygonGeofences(
            val geofences: List<NearbyGeofence>,
            val lastLocation: LatLng
        ) : NearbyPolygonGeofenceResults()
        data class NearbyPolygonError(val nonCustomerFacingError: String) : NearbyPolygonGeofenceResults()
        object NoNearbyPolygonGeofences : NearbyPolygonGeofenceResults()
        object RequireLocationPermissions : NearbyPolygonGeofenceResults()
    }

    companion object {
        // default upper bound for the location accuracy used in the near-edge check
        const val ACCURACY_MAX = 30f

        // edge tolerance used to decide whether a location is close to a polygon
        const val ACCURACY_CLOSE = 15f
        /**
         * Age limit for the nearest-polygon cache, compared in whole minutes.
         */
        private const val NEARBY_CACHE_LIMIT_MINUTES = 10

        /**
         * Separator between latitude and longitude in the override value.
         */
        private const val MOCK_LOCATION_DELIMITER = ","
    }
}
