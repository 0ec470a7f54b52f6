package com.dralenix.android.app.eretail.presentation.shared.search

/**
 * Every index maps to null, but items[index] still throws when the index is out of range.
 */
class SearchSuggestionContentType2(
    private val items: Array<Any>
) : (Int) -> Any? {
    // Suggestion rows carry no content type
    override fun invoke(index: Int) = when (items[index]) {
        else -> null
    }
}
