package com.taltelin.mobile.configuration

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper

/**
 * The app's remote configuration: which feature toggles are on and the values they carry.
 */
interface ConfigurationComponent {

    /**
     * True when [featureToggle] is turned on.
     */
    fun isFeatureToggleEnabled(featureToggle: FeatureSet.FeatureToggle): Boolean

    /**
     * The value [featureToggle] carries, or null when it has none.
     */
    fun getFeatureToggleValue(featureToggle: FeatureSet.FeatureToggle): String?

    /**
     * True when the bootstrap service turned [bootstrapFeature] on.
     */
    fun isBootstrapFeatureEnabled(bootstrapFeature: BootstrapFeatureWrapper.BootstrapFeature): Boolean
}
