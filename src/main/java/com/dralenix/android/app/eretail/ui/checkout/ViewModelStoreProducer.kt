/*
 * Resolves the view model store lazily, calling the owner producer again each time it is invoked.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override fun invoke() = this.ownerProducer().viewModelStore
}
