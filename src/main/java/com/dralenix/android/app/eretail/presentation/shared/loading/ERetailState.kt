/*
 * Lists three screen states: loaded, still loading, or showing an error message.
 */
package com.dralenix.android.app.eretail.presentation.shared.loading

enum class ERetailState { LOADED, LOADING, ERROR_MESSAGE }
