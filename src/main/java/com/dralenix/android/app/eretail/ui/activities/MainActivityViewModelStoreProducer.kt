/*
 * Supplies the activity's ViewModelStore as a no-argument function, reading the property on every
 * call rather than once at construction.
 */
package com.dralenix.android.app.eretail.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
