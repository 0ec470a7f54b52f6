/*
 * Chooses a ViewModelProvider.Factory on demand. If the producer's owner has a default factory,
 * that factory is returned; otherwise the given fragment's default factory is used.
 */
package com.dralenix.android.app.eretail.ui.products.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
        private val ownerProducer: () -> Any,
        private val thisViewModels: Fragment
    ) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // Fallback for owners that have no default factory of their own.
            thisViewModels.defaultViewModelProviderFactory
        }
    }
}
