/*
 * Pairs a departments label with its Department array, without Parcelable support.
 */
package com.dralenix.android.app.eretail.model.response.navigation

import com.dralenix.android.app.eretail.model.response.departments.Department

class NavigationResponse(
    val departmentsLabel: String,
    val departments: Array<Department>
)
