/*
 * Loads the home page through mCaller.getHomePage() and exposes its banner, first upcoming order
 * and item list as Compose state for the screen. Only one fetch runs at a time. A
 * session-not-found error starts createSession, whose success calls getHome(true) again. Other
 * failures put an error on the shared loading state with a retry action.
 */
package com.dralenix.android.app.eretail.presentation.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.order.NextUpcomingOrderModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

  /**
   * Holds the running fetch so that getHome skips new calls while it is still active, even forced
   * ones.
   */
  private var getHomeJob: Job? = null

  var _homeBanner by mutableStateOf<V3PromoUnits?>(null)
  var _homeNextOrder by mutableStateOf<NextUpcomingOrderModule?>(null)

  var _homeItems: ItemListItems? by mutableStateOf<ItemListItems?>(null)

  init {
    screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.HOME
    // Resets all three fields to null before the forced refetch.
    onForceRefresh = {
      _homeItems = null
      _homeNextOrder = null
      _homeBanner = null
      getHome(true)
    }
  }

  fun createSession(overrideLocation: Boolean = false) {
    super.createSession(overrideLocation) {
      if (it?.isSuccessful == true) {
        getHome(true)
      } else {
        state.setLoadingMessageError(defaultErrorStrId = R.string.loading_home_failed,
            errorResponseContainer = it?.parsedError) {
          // The retry shows loading again and starts a new session without overriding the
          // location.
          state.setLoadingState(isLoading = true)
          createSession()
        }
      }
    }
  }

  fun getHome(forceFetch: Boolean = false) {
    // A call made while a fetch is running is dropped. It is not queued and does not cancel the
    // running fetch.
    if (getHomeJob?.isActive == true) return
    val itemList = _homeItems?.itemListModules
    // A refresh over loaded items stays silent unless forced. For example, with five modules
    // loaded and forceFetch false, no spinner appears.
    if (itemList.isNullOrEmpty() || forceFetch) {
      state.setLoadingState(isLoading = true)
    }
    getHomeJob = viewModelScope.launch {
      val response = mCaller.getHomePage()
      if (response.isSuccessful) {
        val homePageItems = response.body()
        _homeNextOrder = homePageItems.nextUpcomingOrderModules?.firstOrNull()
        _homeBanner = homePageItems.banner
        _homeItems = getItemListItems(homePageItems.itemListModules, homePageItems.bannerModules,
            homePageItems.moduleOrderIds, homePageItems.pageDetailModule)
        // While a session is being created, the loading state is left for that flow to clear.
        if (!isSessionLoading) {
          state.setLoadingState(isLoading = false)
        }
      } else {
        val errorResponse = response.parsedError
        if (errorResponse?.isSessionNotFound() == true) {
          toast(R.string.toast_session_expired)
          state.setLoadingState(isLoading = true)
          // A successful new session calls getHome(true), so the fetch retries once the session
          // exists.
          createSession()
        } else {
          state.setLoadingMessageError(defaultErrorStrId = R.string.loading_home_failed,
              errorResponseContainer = response.parsedError) {
            getHome(true)
          }
          // Error code 412 asks the user to update the app
          if (errorResponse?.errorCode == 412) {
            mRepo.shouldPromptUpdate.value = true
          }
        }
      }
    }
  }

  companion object {
    private const val TAG = "HomeViewModel"
  }
}
