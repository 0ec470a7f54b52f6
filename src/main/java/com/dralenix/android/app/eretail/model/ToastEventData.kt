/*
 * Pairs an int id with optional String arguments for building a toast message.
 */
package com.dralenix.android.app.eretail.model

class ToastEventData(
    val id: Int,
    val args: Array<String>?
)
