/*
 * Keeps one subscription's details for the screen, polls the account memberships call until it
 * reports an active membership, and turns auto-renew on or off. pollSubscription saves the
 * response through setTheDetails, which also formats the start and end dates. It then clears the
 * stored userPurchasedMembership preference and posts an event carrying the showLoading flag.
 * enableAutoRenew sends the change, posts an AutoRenewContainer for the screen, then polls again
 * so mDetails catches up. Failed calls post loading state 195 with the parsed error, and auth
 * errors also call onAuthError.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.request.account.AutoRenewRequestBody
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.isAuthError
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SubscriptionDetailsViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    var mRoute = 33
    var mDetails: SubscriptionModule? = null
    var mStartDate: String? = null
    var mEndDate: String? = null
    var mTempId: String? = null

    private val _pollCompleteLiveData = MutableLiveData<Event<Boolean>>()
    val pollCompleteLiveData: LiveData<Event<Boolean>> = _pollCompleteLiveData

    private val _renewCompleteLiveData = MutableLiveData<Event<AutoRenewContainer>>()
    val renewCompleteLiveData: LiveData<Event<AutoRenewContainer>> =
        _renewCompleteLiveData

    fun getSelectedId(): String? {
        return mDetails?.activeMembership?.productId
    }

    fun willAutoRenew() : Boolean {
        return mDetails?.activeMembership?.willAutoRenew ?: false
    }

    /**
     * Retries every second with no limit until activeMembership is non-null, passing showLoading
     * on each time. A visible poll posts loading state 100 again on every retry. A silent poll
     * posts nothing on a non-auth failure.
     */
    fun pollSubscription(showLoading: Boolean = true){
        if( showLoading) postLoadingState(100)
        viewModelScope.launch {
            val memberRsp = mCaller.getAccountMemberships()
            if( !memberRsp.isSuccessful){
                // Auth errors post the error state even when showLoading is false.
                if( memberRsp.errorCode().isAuthError()) {
                    onAuthError()
                    postLoadingState(195, memberRsp.parsedError)
                }
                else if( showLoading){
                    postLoadingState(195, memberRsp.parsedError)
                }
            }
            else{
                if( memberRsp.body()?.activeMembership != null){
                    setTheDetails(memberRsp.body())
                    mCaller.preferences.userPurchasedMembership = null
                    _pollCompleteLiveData.postValue(Event(showLoading))
                }
                else{
                    // Keep polling until an active membership is reported
                    delay(1000)
                    pollSubscription(showLoading)
                }
            }
        }
    }

    /**
     * Both dates are recomputed from the same modules value on every call, so they stay in step
     * with mDetails.
     */
    fun setTheDetails(modules: SubscriptionModule?){
        mDetails = modules
        mEndDate = parseDateStringAsDate(modules?.activeMembership?.end).getMonthDay(true)
        mStartDate = parseDateStringAsDate(modules?.activeMembership?.start).getMonthDay(true)
    }

    fun enableAutoRenew(enable: Boolean, id: String) {
        postLoadingState(100)
        viewModelScope.launch {
            val updateRsp = mCaller.updateMembership(
                AutoRenewRequestBody(id, enable)
            )
            if( updateRsp.isSuccessful ){
                if( enable){
                    // The price comes from the period whose productId equals id. If none matches,
                    // no event is posted and mTempId is left unchanged, but polling still runs.
                    val period = mDetails?.periods?.firstOrNull{it.productId == id}
                    if( period != null) {
                        mTempId = null
                        // orderPrice is read as cents, so 1299 becomes 12.99 and is shown as
                        // "$12.99" in US currency format. perTime joins quantity and unit with a
                        // space.
                        _renewCompleteLiveData.postValue(
                            Event(
                                AutoRenewContainer(
                                    false,
                                    NumberFormat.getCurrencyInstance(Locale.US).format(period.orderPrice / 100.0),
                                    "${period.timeUnitQuantity} ${period.timeUnit}")
                            )
                        )
                    }
                }
                else{
                    // Turning auto-renew off needs no price, so both text fields are null.
                    _renewCompleteLiveData.postValue(Event(AutoRenewContainer(true, null, null)))
                }
                // Polls with loading shown so the screen picks up the new auto-renew state.
                pollSubscription()
            }
            else{
                if( updateRsp.errorCode().isAuthError()) {
                    onAuthError()
                    postLoadingState(195, updateRsp.parsedError)
                }
                else{
                    postLoadingState(195, updateRsp.parsedError)
                }
            }
        }
    }

    /**
     * isCancel is true only when auto-renew was turned off, and in that case price and perTime are
     * null.
     */
    class AutoRenewContainer(val isCancel: Boolean, val price: String?, val perTime: String?)
}
