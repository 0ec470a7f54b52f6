/*
 * Pairs a filter tag configuration with its applied and requested flags.
 */
package com.dralenix.android.app.eretail.model

import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration

class SearchFilterAdapterContainer(val filter: FilterTagConfiguration, var applied: Boolean, var requested: Boolean = false)
