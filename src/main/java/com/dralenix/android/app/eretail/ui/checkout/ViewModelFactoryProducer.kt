/*
 * Supplies a view model factory, preferring the owner's default factory and falling back to the
 * fragment's.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * The owner is produced on every call; if it does not implement
     * HasDefaultViewModelProviderFactory, the as? cast yields null and the fragment's factory is
     * used.
     */
    override fun invoke() = (this.ownerProducer() as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory
        ?: this.fragment.defaultViewModelProviderFactory
}
