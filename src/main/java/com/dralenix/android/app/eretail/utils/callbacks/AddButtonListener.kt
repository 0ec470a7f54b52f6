/*
 * onAddAction receives one of the companion Int codes, 100 to 104, together with a Double value.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface AddButtonListener {
    companion object {
        const val ADD_FIRST_TYPE = 100
        const val ADD_TYPE = 101
        const val REMOVE_TYPE = 102
        const val MAX_REACHED = 103
        const val UNAVAILABLE = 104
    }
    fun onAddAction(type: Int, value: Double)
}
