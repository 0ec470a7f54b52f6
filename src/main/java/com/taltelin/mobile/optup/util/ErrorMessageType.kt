/*
 * Turns each failure category from the OptUP service into a user-facing message about the score
 * request. Every branch fills the same base_error_string template with three resources: the action
 * that failed, a reason and a recovery hint. Only UNKNOWN depends on runtime state, checking
 * connectivity so that an offline device gets the offline reason instead of a generic one.
 */
package com.taltelin.mobile.optup.util

import android.content.Context
import com.taltelin.mobile.optup.R
import com.taltelin.mobile.util.app.NetworkUtil

enum class ErrorMessageType {
    SERVER_ERROR,
    UN_AUTHENTICATED,
    UNKNOWN,
    ;

    fun getUserReadableMessage(context: Context): String {
        val errorMessage = when (this) {
            SERVER_ERROR -> context.getString(
                R.string.base_error_string,
                context.getString(R.string.optup_intent_get_optup_score),
                context.getString(R.string.service_failed_reason),
                context.getString(R.string.error_standard_recovery)
            )
            UN_AUTHENTICATED -> context.getString(
                R.string.base_error_string,
                context.getString(R.string.optup_intent_get_optup_score),
                context.getString(R.string.user_authentication_reason),
                context.getString(R.string.user_authentication_recovery)
            )
            UNKNOWN -> {
                // Connectivity is read when the message is built, not when the failure happened,
                // so the wording reflects the network state at display time.
                when (NetworkUtil.isConnected(context)) {
                    false -> {
                        context.getString(
                            R.string.base_error_string,
                            context.getString(R.string.optup_intent_get_optup_score),
                            context.getString(R.string.network_offline_reason),
                            context.getString(R.string.network_offline_recovery)
                        )
                    }
                    true -> {
                        context.getString(
                            R.string.base_error_string,
                            context.getString(R.string.optup_intent_get_optup_score),
                            context.getString(R.string.common_error_unknown_reason),
                            context.getString(R.string.error_standard_recovery)
                        )
                    }
                }
            }
        }
        return errorMessage
    }
}
