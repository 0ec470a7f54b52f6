/*
 * Carries optional context for an analytics event: a list index, id and name, plus location, page
 * details, screen view, search filter data and a correlation id. Every field except index can be
 * changed after construction.
 */
package com.dralenix.android.app.eretail.model.analytics

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.fulfillment.FilterBundleObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

class ExtraAnalyticsEventData(
    val index: Int?, var listId: String?, var listName: String?,
    var location: LocationItem? = null, var details: PageDetailModule? = null, var screenView: UpdatedAnalyticsProtocol.Companion.ScreenView? = null,
    var pimSearchData: FilterBundleObject? = null, var correlationId: String? = null
)
{
    /**
     * Copies the session's current location from the view model. If session is null, location is
     * set to null and overwrites any earlier value.
     */
    fun setLocation(vm: EcommViewModel) {
        this.location = vm.session?.currentLocation
    }
}
