/*
 * Exposes three one-way LiveData events that a screen observes, and onActionClicked posts exactly
 * one of them per click. The fields are typed as read-only LiveData but created as
 * MutableLiveData, which is why the method casts before setting a value.
 */
package com.taltelin.mobile.postorder.contracts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.postorder.actions.model.MyPurchasesAction
import com.taltelin.mobile.purchasehistory.model.MyPurchasesErrorMessage
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails

/**
 * Turns an order widget's actions into navigation: check in at the store (by order number), tell
 * the store the customer is on the way, or an error when the order is no longer pending.
 */
open class MyPurchasesActionVMContract : ViewModel() {
    val goToCheckInEvent: LiveData<String> = MutableLiveData()
    val goToOnMyWayEvent: LiveData<PurchaseDetails> = MutableLiveData()
    val showErrorEvent: LiveData<MyPurchasesErrorMessage> = MutableLiveData()

    fun onActionClicked(details: PurchaseDetails, action: MyPurchasesAction) {
        when {
            // A completed order takes precedence over the action, so tapping either action on it
            // only shows the generic error.
            details.getStatus().isComplete -> (showErrorEvent as MutableLiveData).value = MyPurchasesErrorMessage.Generic
            action == MyPurchasesAction.CheckIn -> (goToCheckInEvent as MutableLiveData).value = details.getOrderNo()
            else -> (goToOnMyWayEvent as MutableLiveData).value = details
        }
    }
}
