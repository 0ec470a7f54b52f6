package com.taltelin.mobile.checkout.utils

import androidx.annotation.VisibleForTesting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltelin.mobile.Build
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.model.FacilityType
import com.taltelin.mobile.store.model.StoreId
import javax.inject.Inject

class EBTUtil @Inject constructor(
    private val configurationComponent: ConfigurationComponent,
    private val quoteItemHelper: QuoteItemHelper,
    private val clickListCheckout: ClickListCheckout,
    private val cartHelper: CartHelper,
    private val buildConfig: Build,
) {
    /**
     * Checks whether the current cart contents are EBT eligible. This is determined by whether the
     * current modality is Pickup and if any items are EBT eligible.  The feature flag is used to
     * determine which store types are not EBT eligible.
     *
     * @param storeId the store id
     * @param modalityType the currently selected [ModalityType]
     * @param storeType the currently selected [FacilityType] if available
     *
     * @return true if the user is EBT eligible, false otherwise
     */
    suspend fun isEBTEligible(
        storeId: StoreId,
        modalityType: ModalityType,
        storeType: FacilityType?
    ): Boolean {
        val ebtUnsupportedStoreTypes = configurationComponent.getBootstrapFeatureValue(
            BootstrapFeature.CHECKOUT_UNSUPPORTED_EBT_STORE_TYPES
        )
        // A missing store-type setting outside debug builds is recorded as a non-fatal report with
        // the latest prod version attached. Checking then goes on with the built-in fallback list.
        if (ebtUnsupportedStoreTypes == null && !buildConfig.isDebug) {
            val latestVersion = configurationComponent.getBootstrapFeatureValue(
                BootstrapFeature.LATEST_PROD_APP_VERSION
            )
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("Latest prod app version: $latestVersion")
            )
        }
        // Eligible only for pickup with a known store type that is not in the pipe-separated list.
        // For example, "WG|AL" splits to ["WG", "AL"]. The store type's value must equal one entry
        // exactly, with case counting, to be excluded.
        if (
            modalityType != ModalityType.PICKUP ||
            storeType == null ||
            (ebtUnsupportedStoreTypes ?: FALLBACK_UNSUPPORTED_LIST)
                .split("|")
                .toList()
                .contains(storeType.value)
        ) {
            return false
        }

        return cartHasEbtItem(storeId, modalityType)
    }

    /**
     * Checks if the cart contains any EBT eligible items.
     * If the cart, either by id or the selected quote, contains any item that is EBT eligible the
     * result will evaluate to true.
     */
    @VisibleForTesting
    internal suspend fun cartHasEbtItem(storeId: StoreId?, modalityType: ModalityType?) =
        when (clickListCheckout.getBasketType()) {
            // A modifiable basket is checked against the cart itself. Any other basket type is
            // checked against the items of the selected quote option.
            BasketType.MODIFIABLE -> {
                cartHelper.hasEbtItems(storeId, BasketType.MODIFIABLE, modalityType)
            }
            else -> quoteItemHelper.getIncludedResolvedQuoteCartItems(
                storeId = storeId,
                checkoutQuoteItems = clickListCheckout.getSelectedEnrichedQuoteOption().items,
                modalityType = modalityType,
            ).any { it.isEbtItem }
        }

    companion object {
        /**
         * Pipe-separated store-type values, used only when the bootstrap setting returns null.
         */
        private const val FALLBACK_UNSUPPORTED_LIST = "WG|AL|HS|PU|MF|X|Unknown"
    }
}
