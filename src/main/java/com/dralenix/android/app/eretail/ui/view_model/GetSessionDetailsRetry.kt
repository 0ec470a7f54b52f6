/*
 * When invoked, calls getSessionDetails again with the same captured flags and result callback, so
 * a session fetch can be repeated unchanged.
 */
package com.dralenix.android.app.eretail.ui.view_model

internal class GetSessionDetailsRetry(
    private val model: EcommViewModel,
    private val showLoading: Boolean,
    private val forceFetch: Boolean,
    private val fromLogin: Boolean,
    private val isSuccess: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        model.getSessionDetails(showLoading, forceFetch, fromLogin, isSuccess)
    }
}
