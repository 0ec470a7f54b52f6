/*
 * Returns a FilterTagConfiguration's filterTagConfigurationId unchanged, as a function object
 * usable wherever a (FilterTagConfiguration) -> CharSequence is expected.
 */
package com.dralenix.android.app.eretail.network

import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration

object RemoveSpacesFunction : kotlin.jvm.functions.Function1<FilterTagConfiguration, CharSequence> {
    override fun invoke(
        it:
        FilterTagConfiguration
    ): CharSequence =
        it.filterTagConfigurationId
}
