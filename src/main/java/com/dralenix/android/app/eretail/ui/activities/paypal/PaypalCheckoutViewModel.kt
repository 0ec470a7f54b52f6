/*
 * Holds the checkout order id and the once-only launch flag so they outlive activity recreation.
 */
package com.dralenix.android.app.eretail.ui.activities.paypal

import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

class PaypalCheckoutViewModel (val viewModelDependencies: ViewModelDependencies): EcommViewModel(viewModelDependencies) {
    var orderId: String? = null
    var hasStarted = false
}
