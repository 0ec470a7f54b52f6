/*
 * Returns the fragment passed in at construction on every invocation, so it can act as an owner
 * producer.
 */
package com.dralenix.android.app.eretail.ui.products.details

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
