/*
 * Converts Gson-parsed modality responses into domain Modality, StoreDetails, Address and
 * ModalityFee objects. fromContract parses the preferences JSON into a DataContract and hands the
 * raw JSON to LAFSetter. It then maps each modality, marking it primary when its id equals the
 * primary id for its type, and active when it is also the type named as active.
 * getModalityPreferences reparses the JSON string held by ModalityPrefsParser and drops its store
 * details. fromOptionsContract flattens the options response into one list, and fromFeesContract
 * builds a fixed pickup-then-delivery fee list. Store details are attached to a modality by
 * matching its destination locationId.
 */
package com.taltelin.mobile.modality.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.taltelin.mobile.addressdomain.AddressContractHolder
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.LAFSetter
import com.taltelin.mobile.modality.domain.Address
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.ModalityFee
import com.taltelin.mobile.modality.domain.StoreDetails
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.FeesContract
import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract
import com.taltelin.mobile.modality.domain.contract.OptionsDataContract
import com.taltelin.mobile.modality.domain.contract.PrimaryModalityContract
import com.taltelin.mobile.modality.domain.contract.StoreDetailsContract
import com.taltelin.mobile.store.model.FacilityType
import dagger.Reusable
import javax.inject.Inject

/**
 * This object is responsible for converting the fulfillment v2 contract object to a
 * list of modality.
 */
@Reusable
class ModalityConverter @Inject constructor(
    private val modalityPrefsParser: ModalityPrefsParser,
    private val lafSetter: LAFSetter
) {

    /**
     * Fee texts that fromFeesContract substitutes when the fees response omits a fee.
     */
    companion object {
        const val DELIVERY_FEE_FALLBACK = ""
        const val PICKUP_FEE_FALLBACK = ""
        const val SHIP_FEE_FALLBACK = "FREE $35 min"
    }

    /**
     * One Gson instance is shared by the parsing in fromContract and getModalityPreferences.
     */
    private val gson = Gson()

    /**
     * Returns list of modality from a [JsonObject].
     * @param modalityPrefsJsonObject represents retrofit modality-prefs response.
     */
    suspend fun fromContract(modalityPrefsJsonObject: JsonObject): List<Modality> {
        val type = object : TypeToken<DataContract>() {}.type
        // The JsonObject is turned back into a string so Gson can bind it to DataContract through
        // the TypeToken's Type.
        val contract = gson.fromJson<DataContract>(modalityPrefsJsonObject.toString(), type)

        val modalities = contract.data.modalityPreferences.modalities
        // Keyed by modality type, so each modality below finds its type's primary id in one
        // lookup.
        val primaryMap = buildPrimaryMap(
            contract.data.modalityPreferences.primaryModalities
        )
        val storeDetailContract = contract.data.modalityPreferences.storeDetails
        val activeModalityString = contract.data.modalityPreferences.activeModality

        // The raw JSON is stored before mapping, so it is saved even when the modality list is
        // empty.
        lafSetter.setModalityPrefsObject(modalityPrefsJsonObject)

        return modalities.map { modalityContract ->
            val isPrimary = primaryMap[modalityContract.modalityType] == modalityContract.id

            // Example: primary pickup id "p1" and activeModality "PICKUP" make the PICKUP modality
            // with id "p1" primary and active, while another PICKUP with id "p2" is neither.
            Modality(
                id = modalityContract.id,
                createdDate = modalityContract.createdDate,
                modalityType = modalityContract.modalityType,
                destination = modalityContract.destination,
                fallbackFulfillment = modalityContract.fallbackFulfillment,
                fallbackDestination = modalityContract.fallbackDestination,
                distance = modalityContract.distance,
                storeDetails = buildStoreDetails(
                    StoreDetails = storeDetailContract,
                    locationId = modalityContract.destination.locationId
                ),
                isPrimary = isPrimary,
                isActiveModality = modalityContract.modalityType.name == activeModalityString && isPrimary,
                isTrustedSource = modalityContract.isTrustedSource,
                source = modalityContract.source ?: "",
                isCrossBanner = modalityContract.isCrossBanner
            )
        }
    }

    /**
     * Removes the store-details contract from the preferences contract
     */
    fun removeStoreDetailsFromPreferencesContract(
        modalityPreferences: ModalityPreferencesContract
    ): ModalityPreferencesContract {
        // copy() returns a new instance, leaving the caller's contract with its storeDetails
        // intact.
        return modalityPreferences.copy(storeDetails = null)
    }

    /**
     * Gets current ModalityPreferencesContract
     */
    fun getModalityPreferences(): ModalityPreferencesContract? {
        val json = modalityPrefsParser.modalityPrefsJsonString

        return when {
            // A missing or empty cached string returns null without calling Gson.
            json.isNullOrEmpty() -> null
            else -> gson.fromJson(
                json,
                ModalityPreferencesContract::class.java
            ).let { modalityPreferences ->
                removeStoreDetailsFromPreferencesContract(modalityPreferences)
            }
        }
    }

    /**
     * Returns modality from an [OptionsDataContract].
     * @param dataContract represents retrofit options response.
     */
    fun fromOptionsContract(dataContract: OptionsDataContract): List<Modality> {
        val contract = dataContract.modalityOptionsContract.modalityDataContract

        // Single ship and delivery entries are wrapped as lists and absent groups dropped before
        // flattening, in the order ship, delivery, pickup, in-store. Example: ship present,
        // delivery null, pickups [a, b], inStore null gives [ship, a, b].
        val modalities = mutableListOf(
            contract.shipModality?.let { listOf(it) },
            contract.deliveryModality?.let { listOf(it) },
            contract.pickupModalities,
            contract.inStoreModalities
        ).filterNotNull().toList().flatten()
        // A missing store-details list becomes empty, so each lookup simply finds no match.
        val storeDetails = contract.storeDetailsContract ?: mutableListOf()

        // Null entries inside the pickup or in-store lists are dropped, and cross-banner
        // modalities are excluded. Every result is marked neither primary nor active.
        return modalities.filterNotNull()
            .filterNot { modalityContract ->
                modalityContract.isCrossBanner
            }
            .map { modalityContract ->
                Modality(
                    id = modalityContract.id,
                    createdDate = modalityContract.createdDate,
                    modalityType = modalityContract.modalityType,
                    destination = modalityContract.destination,
                    fallbackFulfillment = modalityContract.fallbackFulfillment,
                    fallbackDestination = modalityContract.fallbackDestination,
                    distance = modalityContract.distance,
                    storeDetails = buildStoreDetails(
                        StoreDetails = storeDetails,
                        locationId = modalityContract.destination.locationId
                    ),
                    isPrimary = false,
                    isActiveModality = false,
                    isTrustedSource = modalityContract.isTrustedSource,
                    source = modalityContract.source ?: "",
                    isCrossBanner = modalityContract.isCrossBanner
                )
            }
    }
    /**
     * Returns fees from an [FeesContract].
     * @param feesContract represents retrofit fees response.
     */
    fun fromFeesContract(
        feesContract: FeesContract
    ): List<ModalityFee> {
        // Each field falls back on its own, so a pickup with a display text but no fee still gets
        // the fallback fee.
        val pickupContract = ModalityFee(
            type = ModalityType.PICKUP,
            fee = feesContract.pickup?.fee ?: PICKUP_FEE_FALLBACK,
            displayText = feesContract.pickup?.displayText ?: ""
        )
        val deliveryContract = ModalityFee(
            type = ModalityType.DELIVERY,
            fee = feesContract.delivery?.fee ?: DELIVERY_FEE_FALLBACK,
            displayText = feesContract.delivery?.displayText ?: ""
        )
        // Only pickup and delivery are returned, always in that order and always both, even when
        // the response carries neither.
        return listOf(pickupContract, deliveryContract)
    }

    /**
     * Construct primary modality map from [PrimaryModalityContract].
     */
    private fun buildPrimaryMap(
        primaryModalities: PrimaryModalityContract
    ): Map<ModalityType, String?> {
        // A type with no primary modality maps to null, so no modality of that type is marked
        // primary unless its id equals that value.
        return mapOf(
            ModalityType.PICKUP to primaryModalities.pickup,
            ModalityType.IN_STORE to primaryModalities.inStore,
            ModalityType.DELIVERY to primaryModalities.delivery,
            ModalityType.SHIP to primaryModalities.ship
        )
    }

    /**
     * Get Store Details object from [StoreDetailsContract] and [locationId].
     */
    private fun buildStoreDetails(
        StoreDetails: List<StoreDetailsContract?>?,
        locationId: String?
    ): StoreDetails? {
        // Modalities without a destination locationId get no store details and the list is not
        // searched.
        return if (locationId != null) {
            // find returns the first entry with a matching locationId, so with duplicates the
            // earliest wins. Null entries and a null list give no match.
            val storeDetailContract: StoreDetailsContract? =
                StoreDetails?.find { it?.locationId == locationId }

            fromStoreDetailContract(storeDetailContract)
        } else {
            null
        }
    }

    /**
     * Returns store detail from an [StoreDetailsContract].
     * @param storeDetailContract represents retrofit storedetail response.
     */
    private fun fromStoreDetailContract(storeDetailContract: StoreDetailsContract?): StoreDetails? {
        // No matching contract gives null store details rather than an empty object.
        return storeDetailContract?.let { sdc ->
            StoreDetails(
                locationId = sdc.locationId,
                banner = sdc.banner,
                brand = sdc.brand,
                address = fromAddressContract(sdc.address),
                divisionNumber = sdc.divisionNumber,
                storeNumber = sdc.storeNumber,
                vanityName = sdc.vanityName,
                phoneNumber = sdc.phone,
                facilityType = FacilityType.valueOfOrUnknown(sdc.storeType)
            )
        }
    }

    /**
     * Returns address from [AddressContractHolder].
     * @param addressContract represents retrofit store detail address response.
     */
    private fun fromAddressContract(addressContract: AddressContractHolder): Address {
        // Null address lines are filtered out, and the other fields are copied unchanged from the
        // nested address.
        return Address(
            addressLines = addressContract.address.addressLines.filterNotNull(),
            cityTown = addressContract.address.cityTown,
            name = addressContract.address.name,
            postalCode = addressContract.address.postalCode,
            stateProvince = addressContract.address.stateProvince,
            isResidential = addressContract.address.residential,
            countryCode = addressContract.address.countryCode,
            county = addressContract.address.county
        )
    }
}
