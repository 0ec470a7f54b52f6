/*
 * Lists the two actions that a pending order's widget can trigger.
 */
package com.taltelin.mobile.postorder.actions.model

/**
 * What the customer can do with a pending order from its widget.
 */
enum class MyPurchasesAction {
    CheckIn,
    OnMyWay
}
