/*
 * Bundles the input for one EpoxyFiltersController build: multi-select options with applied tags,
 * or one single-select option with its applied value.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.controllers

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption

/**
 * The controller prefers the multi-select pair whenever it is non-null.
 */
class EpoxyFiltersControllerItems(val title: String,
                                  val singleSelect: FilterOption?,
                                  val multiSelect: Array<FilterOption>?,
                                  val appliedSingle: FilterSelectedOption?,
                                  val appliedMultis: Array<FilterTagConfiguration>?)
