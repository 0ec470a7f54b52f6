package com.dralenix.android.app.eretail.utils

/**
 * A known order error made readable: the dialog title and the message listing the products.
 */
class CustomErrorMessaging(
    val message: String,
    val title: String
)
