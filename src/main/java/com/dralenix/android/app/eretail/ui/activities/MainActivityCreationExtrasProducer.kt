/*
 * Supplies CreationExtras on demand as a no-argument function, so it can be passed wherever a lazy
 * extras producer is expected.
 */
package com.dralenix.android.app.eretail.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras only when no producer was given, since a
        // supplied producer's non-null return type rules out null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
