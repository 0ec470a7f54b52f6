/*
 * Pairs a string resource id with an optional click action.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

class DialogButton(val strId: Int, val onClick: (() -> Unit)?)
