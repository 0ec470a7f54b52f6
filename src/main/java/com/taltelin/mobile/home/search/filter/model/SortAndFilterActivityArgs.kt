/*
 * Carries the search context into the sort and filter screen. intent() writes each field as an
 * extra on an Intent aimed at SortAndFilterActivity. deserializeFromIntent reads the same keys
 * back, falling back to the constructor defaults when the intent is null or an extra is missing.
 * Writer and reader must keep the same keys and extra types.
 */
package com.taltelin.mobile.home.search.filter.model

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.taltelin.mobile.components.ActivityArgs
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.search.filter.SortAndFilterActivity

/**
 * For search
 */
data class SortAndFilterActivityArgs(
    val deepSearchRequest: DeepSearchRequest = DeepSearchRequest(),
    val appliedFilters: SortAndFilterData = SortAndFilterData(),
    val sourceView: SourceView = SourceView.HOME,
    val searchPageType: SearchPageType = SearchPageType.DEEP_SEARCH,
    val categoryId: String? = null,
    val searchTerm: String = "",
    val categoryName: String? = null,
    val storeNumber: String? = null

) : ActivityArgs {
    companion object {
        const val FILTER_ACTIVITY_REQUEST_CODE = 1
        const val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"
        /**
         * The key string differs from the constant's name, so look it up by its value.
         */
        private const val EXTRA_APPLIED_FILTERS = "EXTRA_FILTER_DATA"
        private const val EXTRA_SOURCE_VIEW = "EXTRA_SOURCE_VIEW"
        private const val EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE"
        private const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM"
        private const val EXTRA_STORE_NUMBER = "EXTRA_STORE_NUMBER"
        const val EXTRA_SEARCH_RESULT_DATA = "EXTRA_SEARCH_RESULT_DATA"
        const val EXTRA_SORT_AND_FILTER_DATA = "EXTRA_SORT_AND_FILTER_DATA"

        /**
         * Arguments are passed by position, so their order must match the constructor. A null
         * intent yields all defaults. The safe cast also sends a wrong-typed search type extra to
         * DEEP_SEARCH.
         */
        fun deserializeFromIntent(intent: Intent?) =
            SortAndFilterActivityArgs(
                intent?.getParcelableExtra(EXTRA_DEEP_SEARCH_REQUEST) ?: DeepSearchRequest(),
                intent?.getParcelableExtra(EXTRA_APPLIED_FILTERS) ?: SortAndFilterData(),
                intent?.getParcelableExtra(EXTRA_SOURCE_VIEW) ?: SourceView.HOME,
                intent?.getSerializableExtra(EXTRA_SEARCH_TYPE) as? SearchPageType
                    ?: SearchPageType.DEEP_SEARCH,
                intent?.getStringExtra(EXTRA_CATEGORY_ID),
                intent?.getStringExtra(EXTRA_SEARCH_TERM) ?: "",
                intent?.getStringExtra(EXTRA_CATEGORY_NAME),
                intent?.getStringExtra(EXTRA_STORE_NUMBER)
            )
    }

    override fun intent(activity: Context): Intent {
        val intent = Intent(activity, SortAndFilterActivity::class.java)
        intent.putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
        intent.putExtra(EXTRA_APPLIED_FILTERS, appliedFilters)
        // The cast picks the Parcelable overload of putExtra, which matches the getParcelableExtra
        // used on read.
        intent.putExtra(EXTRA_SOURCE_VIEW, sourceView as Parcelable)
        // This extra is read back with getSerializableExtra.
        intent.putExtra(EXTRA_SEARCH_TYPE, searchPageType)
        // Null category id, category name or store number are stored as null and read back as
        // null.
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
        intent.putExtra(EXTRA_SEARCH_TERM, searchTerm)
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
        intent.putExtra(EXTRA_STORE_NUMBER, storeNumber)
        return intent
    }
}
