/*
 * Turns filter data into Epoxy rows. buildModels picks either the multi-select list or the
 * single-select configuration and hands it to builders that emit account-row and crumb holders. A
 * multi-select row is marked selected when its tag configuration id appears among the applied
 * tags, and tapping it passes the whole FilterOption to onMultiSelected. Single-select output is
 * crumbs first, then options with their suboptions; crumb and option rows report filter name, id
 * and name through onSingleSelected. The applied single value decides which row is checked and
 * whether a leading "All" crumb or a locked, preselected row appears.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.controllers

import com.airbnb.epoxy.TypedEpoxyController
import com.dralenix.android.app.eretail.model.response.filtersort.FilterBreadcrumb
import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption
import com.dralenix.android.app.eretail.model.response.filtersort.FilterTagConfiguration
import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyFilterCallback
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items.epoxyAccountRowItemHolder
import com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items.filterCrumbEpoxyHolder

/**
 * Each setData call rebuilds every row from the given items, and the callback receives taps from
 * all rows built here except the preselected one-off rows.
 */
class EpoxyFiltersController(val callback: EpoxyFilterCallback) : TypedEpoxyController<EpoxyFiltersControllerItems>() {
    /**
     * When both lists are null no rows are built at all; title is never read here.
     */
    override fun buildModels(data: EpoxyFiltersControllerItems) {
        // Multi select takes precedence over single select.
        if (data.multiSelect != null) {
            buildMultiSelects(data.multiSelect, data.appliedMultis)
        } else if (data.singleSelect != null) {
            buildSingleSelects(data.singleSelect, data.appliedSingle)
        }
    }

    /**
     * Emits one row per option in the given order; a null applied array leaves every row
     * unselected.
     */
    private fun buildMultiSelects(filterOptions: Array<FilterOption>, applied: Array<FilterTagConfiguration>?) {
        // root of each multi select is a FilterOption, which has a configuration
        for (multiSelectFilterOption in filterOptions) {
            var isFilterApplied = false
            if (applied != null) {
                for (appliedFilterConfig in applied) {
                    // Matching is a linear scan by tag configuration id, so an option without a
                    // tag configuration compares against null and can match only an applied entry
                    // whose id is null.
                    if (appliedFilterConfig.filterTagConfigurationId == multiSelectFilterOption.filterTagConfiguration?.filterTagConfigurationId) {
                        isFilterApplied = true
                        break
                    }
                }
            }
            buildMultiHolders(multiSelectFilterOption, isFilterApplied)
        }
    }

    /**
     * Takes a single select FilterOption and converts it to the appropriate EpoxyHolders
     */
    private fun buildSingleSelects(filterOption: FilterOption, applied: FilterSelectedOption?) {
        // Set only in the first branch below; it turns every option into a locked, preselected row
        // instead of a selectable one.
        var oneOffSingleSelect = false
        val breadcrumbs = filterOption.singleSelectFilterConfiguration?.breadcrumbs ?: emptyArray()
        val options = filterOption.singleSelectFilterConfiguration?.options ?: emptyArray()
        // With no breadcrumbs, a single option and an applied value, an "All" crumb is shown
        // and the option is rendered as an already selected row.
        if (breadcrumbs.isEmpty() && options.size == 1 && applied != null && applied.id.isNotBlank()) {

            // Label example: a configuration named Dairy gives "All Dairy".
            val selectAllOption = FilterBreadcrumb("", "All " + filterOption.singleSelectFilterConfiguration?.name)
            buildBreadcrumbHolder(selectAllOption, filterOption.singleSelectFilterConfiguration?.filterName ?: "")

            oneOffSingleSelect = true
        } else if (breadcrumbs.isEmpty() && applied != null && applied.id.isNotBlank() && filterOption.singleSelectFilterConfiguration?.filterName == "mealTypeTags") {
            val selectAllOption = FilterBreadcrumb("", "All " + filterOption.singleSelectFilterConfiguration?.name)
            buildBreadcrumbHolder(selectAllOption, filterOption.singleSelectFilterConfiguration?.filterName ?: "")
        }

        for (index in breadcrumbs.indices) {
            val singleSelectOption = breadcrumbs[index]
            // The last-crumb check runs first, so crumbs [A, B, C] with no options give crumbs A
            // and B and then a selected row C; a lone crumb with no options also becomes that row.
            if (index == breadcrumbs.size - 1 && options.isEmpty()) {
                buildOneOffSingleSelect(singleSelectOption)
            } else if (index == 0 && singleSelectOption.id.isNotEmpty() && (applied == null || applied.id.isBlank() || applied.id == singleSelectOption.id)) {
                buildBreadcrumbHolder(singleSelectOption, filterOption.singleSelectFilterConfiguration?.filterName as String, true)
            } else {
                buildBreadcrumbHolder(singleSelectOption, filterOption.singleSelectFilterConfiguration?.filterName as String)
            }
        }
        for (index in options.indices) {
            val singleSelectOption = options[index]
            if (oneOffSingleSelect) {
                // Example: name Milk with count 5 becomes "Milk (5)"; a null count gives just
                // "Milk".
                val oneOffCrumb = FilterBreadcrumb(singleSelectOption.id, singleSelectOption.name + if (singleSelectOption.count == null) "" else " (" + singleSelectOption.count + ")")
                buildOneOffSingleSelect(oneOffCrumb)
            } else {
                buildSingleSelectOptions(singleSelectOption, filterOption.singleSelectFilterConfiguration?.filterName as String, applied)
            }
        }
    }

    private fun buildSingleSelectOptions(singleSelectOption: SingleSelectOption, filterName: String, applied: FilterSelectedOption?) {
        // The option and each suboption are compared with the applied id separately, so a
        // suboption can be checked while its parent is not.
        val isSelected = singleSelectOption.id == applied?.id
        buildOptionHolder(singleSelectOption, filterName, false, isSelected)

        val array = singleSelectOption.suboptions ?: emptyArray()
        for (subOption in array) {
            buildSingleSelectSubOptions(subOption, filterName, subOption.id == applied?.id)
        }
    }

    private fun buildSingleSelectSubOptions(singleSelectSubOption: SingleSelectOption, filterName: String, selected: Boolean) {
        buildOptionHolder(singleSelectSubOption, filterName, true, selected)
    }

    /**
     * Suboption rows pass extraMargin true to get extra padding.
     */
    private fun buildOptionHolder(singleSelectOption: SingleSelectOption, filterName: String, extraMargin: Boolean = false, selected: Boolean) {
        epoxyAccountRowItemHolder {
            // Row ids are built from the option id, so each option gets its own row id.
            id("${singleSelectOption.id} -SUB")
            title(singleSelectOption.name)
            count(singleSelectOption.count)
            extraPadding(extraMargin)
            selected(selected)
            mCallback { _ ->
                this@EpoxyFiltersController.callback.onSingleSelected(filterName, singleSelectOption.id, singleSelectOption.name)
            }
        }
    }

    private fun buildBreadcrumbHolder(breadcrumb: FilterBreadcrumb, filterName: String, hideIndicator: Boolean = false) {
        filterCrumbEpoxyHolder {
            // Id example: name Dairy and id 12 give "Dairy (12) -CRUMB".
            id("${breadcrumb.name} (${breadcrumb.id}) -CRUMB")
            title(breadcrumb.name)
            hideChevron(hideIndicator)
            // Tapping a crumb reports its id and name as a single selection, the same way option
            // rows do.
            mCallback { _ ->
                this@EpoxyFiltersController.callback.onSingleSelected(filterName, breadcrumb.id, breadcrumb.name)
            }
        }
    }

    private fun buildMultiHolders(option: FilterOption, applied: Boolean) {
        epoxyAccountRowItemHolder {
            // Epoxy expects distinct model ids, so the tag configuration ids across options should
            // differ.
            id(option.filterTagConfiguration?.filterTagConfigurationId)
            // toString turns a null name into the text "null".
            title(option.filterTagConfiguration?.name.toString())
            count(option.filterTagConfiguration?.count)
            selected(applied)
            mCallback { _ ->
                this@EpoxyFiltersController.callback.onMultiSelected(option)
            }
        }
    }

    /**
     * Used for the last crumb when there are no options and for every option in the one-off case.
     */
    private fun buildOneOffSingleSelect(breadcrumb: FilterBreadcrumb) {
        epoxyAccountRowItemHolder {
            id("${breadcrumb.name} (${breadcrumb.id}) -CRUMB")
            title(breadcrumb.name)
            selected(true)
            mCallback { _ ->
                // Selecting this row does nothing.
            }
        }
    }

    companion object {
        private const val TAG = "FiltersController"
    }
}
