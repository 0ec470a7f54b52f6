/*
 * Callback that writes each add-product response into a shared Ref holder, so whoever created the
 * holder can read the latest result after the call.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.network.ERetailResponse
import kotlin.jvm.internal.Ref

class SendCartChangesCallback(private var response: Ref.ObjectRef<ERetailResponse<AddProductResponse>>) : PostObjectCallBack<AddProductResponse>{
    override fun invoke(p1: ERetailResponse<AddProductResponse>) {
        response.element = p1
    }
}
