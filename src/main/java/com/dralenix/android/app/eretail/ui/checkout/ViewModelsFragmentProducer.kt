/*
 * Returns the fragment it was built with, which fits where an owner producer is expected.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke() = this.fragment

}
