/*
 * Declares the callbacks for a filter chosen alone or as one of several.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.callbacks

import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption

interface EpoxyFilterCallback {
    fun onSingleSelected(filterName: String, id: String, name: String)
    fun onMultiSelected(option: FilterOption)
}
