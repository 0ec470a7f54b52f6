/*
 * Collects context for an added-product analytics event: the list index, id and name, plus an
 * optional location, page detail module and screen view. These are set after construction.
 */
package com.dralenix.android.app.eretail.model.analytics

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

class AddedProductEventData(val index: Int?, var listId: String?, var listName: String?,
                            var location: LocationItem? = null,
                            var details: PageDetailModule? = null,
                            var screenView: UpdatedAnalyticsProtocol.Companion.ScreenView? = null) {

    /**
     * Copies the current location from the view model's session, or sets location to null when
     * there is no session. Any earlier value is replaced.
     */
    fun setLocation(vm: EcommViewModel) {
        this.location = vm.session?.currentLocation
    }

}
