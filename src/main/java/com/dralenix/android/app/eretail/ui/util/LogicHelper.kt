package com.dralenix.android.app.eretail.ui.util

class LogicHelper {
    // 215..217 are the loading states of add/remove operations
    fun isLoadingAddRemoveState(state: Int?): Boolean {
        // A null state returns false.
        return (state == 215 || state == 216 || state == 217)
    }
}
