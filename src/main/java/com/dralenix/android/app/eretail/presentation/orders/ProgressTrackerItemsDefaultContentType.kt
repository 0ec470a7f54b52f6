package com.dralenix.android.app.eretail.presentation.orders

// Default content type for lazy list items: every item shares the same (null) type.
object ProgressTrackerItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so all items share one type and can reuse compositions.
     */
    override fun invoke(p1: Any?) = null
}
