/*
 * Describes one form field: its type, whether input is required, the analytics screen it belongs
 * to, and whether it is editable.
 */
package com.dralenix.android.app.eretail.utils

import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol

class FormField(
    val type: FormFieldType,
    val required: Boolean,
    val screen: UpdatedAnalyticsProtocol.Companion.ScreenView,
    var editable:Boolean = true
){}
