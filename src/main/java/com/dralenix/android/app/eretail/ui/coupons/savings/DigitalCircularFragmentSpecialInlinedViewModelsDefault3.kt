/*
 * Resolves which ViewModelProvider.Factory to use. The owner's default factory is preferred when
 * the owner provides one, and otherwise the fragment's default factory is the fallback, so a
 * factory is always returned.
 */
package com.dralenix.android.app.eretail.ui.coupons.savings

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory

private class DigitalCircularFragmentSpecialInlinedViewModelsDefault3(
  private val ownerProducer: () -> Any,
  private val thisViewModels: Fragment,
) : () -> Factory {
    override fun invoke(): Factory {
      var factory: Factory? = null
      val owner = ownerProducer()
      if (owner is HasDefaultViewModelProviderFactory) factory =
          owner.defaultViewModelProviderFactory
      if (factory == null) factory = thisViewModels.defaultViewModelProviderFactory
      return factory
    }
  }
