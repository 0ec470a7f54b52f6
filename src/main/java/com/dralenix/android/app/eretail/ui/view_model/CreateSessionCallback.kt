/*
 * Stateless session-response callback that ignores whatever response it gets, for callers that
 * must supply a callback.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.network.ERetailResponse

object CreateSessionCallback : PostObjectCallBack<SessionModule> {
    override fun invoke(p1: ERetailResponse<SessionModule>) {
        //No Op.
    }
}
