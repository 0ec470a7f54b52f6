/*
 * Resolves the ViewModelStore of whatever object the owner producer returns, fetching it afresh on
 * each call.
 */
package com.dralenix.android.app.eretail.ui.products.details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    /**
     * The owner must be a ViewModelStoreOwner, or the cast throws.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
