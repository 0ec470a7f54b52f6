/*
 * Loads the subscription landing page and exposes it as LiveData and as Compose state.
 * getLandingPage turns on loading and fetches on the view model scope; on success it keeps the
 * first subscription module, posts the modules to one of two LiveData streams chosen by fromLogin,
 * mirrors them into membership and rebuilds items from the item list, banner, layout order and
 * page detail modules. On failure it shows an error whose retry repeats the call.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.landing

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.model.response.crapwrapper.Modules
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class MembershipLandingViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
  private val _membershipLiveData = MutableLiveData<Modules?>()
  /**
   * The login stream only receives results of calls made with fromLogin true.
   */
  private val _loginControlLiveData = MutableLiveData<Modules?>()
  val membershipLiveData: LiveData<Modules?>
    get() = _membershipLiveData
  val loginControlLiveData: LiveData<Modules?>
    get() = _loginControlLiveData
  var subscriptionsModule: SubscriptionModule? = null

  var membership by mutableStateOf<Modules?>(null)

  fun getLandingPage(fromLogin: Boolean = false) {
    state.setLoadingState(true)
    viewModelScope.launch {
      val response = mCaller.getSubscriptionLanding()
      if (response.isSuccessful) {
        val dataResponse = response.body() as DataResponse
        // Null when the response has no subscription modules.
        subscriptionsModule = dataResponse.data.item.modules.subscriptionModules?.firstOrNull()
        if (fromLogin) _loginControlLiveData.postValue(dataResponse.data.item.modules) else _membershipLiveData.postValue(dataResponse.data.item.modules)
        membership = dataResponse.data.item.modules
        // A missing item list becomes an empty array; a missing layout order or page detail module
        // is passed on as null.
        items = getItemListItems(
          dataResponse.data.item.modules.itemListModules ?: emptyArray(),
          dataResponse.data.item.modules.bannerModules,
          dataResponse.data.item.modules.moduleLayout?.orderedModuleLayoutConfiguration?.order,
          dataResponse.data.item.modules.pageDetailModules?.firstOrNull()
        )
        state.setLoadingState(false)
      } else state.setLoadingMessageError(R.string.loading_get_memberships_failed, response.parsedError) {
        // The retry keeps fromLogin, so a retried result is posted to the same stream.
        getLandingPage(fromLogin)
      }
    }
  }

  /**
   * Starts as a carousel with no item module or page details, so the UI has a value before the
   * first load ends.
   */
  var items: ItemListItems by mutableStateOf(
    getItemListItemsCarousel(
      itemModule = null,
      pageDetails = null
    )
  )

  fun hasSubscription(): Boolean {
    return true
  }
}
