package com.dralenix.android.app.eretail.model.response

/**
 * An amount in cents, e.g. Money(50) is $0.50.
 */
class Money(val cents: Int)
