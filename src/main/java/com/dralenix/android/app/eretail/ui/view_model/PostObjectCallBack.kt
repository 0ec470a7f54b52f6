package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.network.ERetailResponse

/**
 * Receives the response of a repository call once it finished, successful or not.
 */
typealias PostObjectCallBack<T> = (ERetailResponse<T>) -> Unit
