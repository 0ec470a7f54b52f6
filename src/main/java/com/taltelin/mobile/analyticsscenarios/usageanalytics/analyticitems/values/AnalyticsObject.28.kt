package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values

import android.os.Parcelable
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.KeyValue
import kotlinx.android.parcel.Parcelize

sealed class AnalyticsObject : KeyValue, Parcelable {

    /**
     * Class to build the LAF object which consists of the sealed LAF Modality Types and Assortment sources
     *
     * @property modalityType represents the modality (Pickup, InStore, Ship, Delivery)
     */
    @Parcelize
    data class LafObject(
        val modalityType: LafModality,
    ) : AnalyticsObject() {

        /**
         * Each subtype fixes its own ModalityType, so callers cannot pair a modality with the
         * wrong subclass.
         */
        sealed class LafModality(
            val modality: ModalityType,
            val handoffLocationValue: HandoffLocation?,
            val assortmentSourcesValue: List<AssortmentSources>,
        ) :
            AnalyticsObject() {

            /**
             * Pickup and InStore require a handoff location, so handoffLocationValue is never null
             * for them.
             */
            @Parcelize
            data class Pickup(
                val handoffLocation: HandoffLocation,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Pickup, handoffLocation, assortmentSources)

            @Parcelize
            data class InStore(
                val handoffLocation: HandoffLocation,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.InStore, handoffLocation, assortmentSources)

            /**
             * Ship and Delivery accept a null handoff location.
             */
            @Parcelize
            data class Ship(
                val handoffLocation: HandoffLocation?,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Ship, handoffLocation, assortmentSources)

            @Parcelize
            data class Delivery(
                val handoffLocation: HandoffLocation?,
                val assortmentSources: List<AssortmentSources>,
            ) : LafModality(modality = ModalityType.Delivery, handoffLocation, assortmentSources)

            /**
             * Only the modality's value is reported under "modalityType"; the handoff location and
             * assortment sources are not part of this key-value pair.
             */
            override fun getValue(): String = modality.value
            override fun getKey() = "modalityType"
        }

    }
}
