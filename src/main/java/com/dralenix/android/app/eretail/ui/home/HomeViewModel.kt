/*
 * Fetches the home page through mCaller, keeps the body in mHomePageResponse, publishes it through
 * homePageLiveData and reports progress with numeric postLoadingState codes. A successful
 * createSession leads to a forced getHome. onForceRefresh clears the cache and the LiveData, then
 * forces a fetch. getHomeJob lets only one fetch run at a time. handleFavorite edits the cached
 * response in place.
 */
package com.dralenix.android.app.eretail.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.home.HomePageObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.FavoriteUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(val viewModelDependencies: ViewModelDependencies) :
  EcommViewModel(viewModelDependencies) {

  companion object {
    /* Logging */
    private const val TAG = "HomeViewModel"
  }

  var hasHomeLoaded = false
  var mUnAuthedToClip: String? = null
  var mError : ERetailErrorResponseContainer? = null
  var mHomePageResponse: HomePageObject? = null
  /**
   * Holds the running fetch so getHome can ignore calls that overlap it.
   */
  private var getHomeJob: Job? = null

  private val _homePageLiveData = MutableLiveData<HomePageObject>()
  val homePageLiveData: LiveData<HomePageObject> get() = _homePageLiveData
  private val _clipEventLiveData = MutableLiveData<Event<Int>>()
  val clipEventLiveData: LiveData<Event<Int>> get() = _clipEventLiveData

  init {
    // Null is posted first, so observers see an empty page before the forced reload arrives.
    onForceRefresh = {
      mHomePageResponse = null
      _homePageLiveData.postValue(null)
      getHome(true)
    }
  }

  /**
   * Builds the session from which a home page request is made from upon success.
   */
  fun createSession(overrideLocation: Boolean = false) {
    // This resolves to the base-class overload that takes a callback. Only a successful response
    // leads to getHome(true), so a failed session starts no fetch here.
    createSession(overrideLocation) { response ->
      if (response?.isSuccessful == true) {
        getHome(true)
      }
    }
  }

  /**
   * Call to load the Home page.
   */
  fun getHome(forceFetch: Boolean = false) {
    // An overlapping call returns here, so its forceFetch flag is lost while the current job runs.
    if (getHomeJob?.isActive == true) return

    // When data is already shown and the fetch is not forced, no loading state is posted and the
    // refresh runs silently.
    if (_homePageLiveData.value == null || forceFetch) {
      hasHomeLoaded = false
      postLoadingState(100)
    }

    getHomeJob = viewModelScope.launch {
      val response = mCaller.getHomePage()
      if (response.isSuccessful) {
        mHomePageResponse = response.body()

        // Publishes the page when it is new, has changed or a refresh is forced
        if (_homePageLiveData.value == null || _homePageLiveData.value?.different(
            mHomePageResponse
          ) == true || forceFetch
        ) {
          _homePageLiveData.postValue(mHomePageResponse)
        }

        if (!isSessionLoading) {
          postLoadingState(101)
        }
      } else {
        // mHomePageResponse keeps its earlier value when the call fails.
        mError = response.getParsedError()

        postLoadingState(133, mError)
      }
    }
  }

  /**
   * Updates the favorite status of the matching product in the source of truth list of
   * product models (mHomePageResponse).
   */
  fun handleFavorite(update: FavoriteUpdate) {
    // The index is -1 when the response or its modules are null or no module holds the product.
    var itemIndexInHomePageResponse =
      mHomePageResponse?.itemListModules?.indexOfFirst { homePageModule ->
        homePageModule.items.productItems?.any { it.productId == update.id } ?: false
      } ?: -1

    if (itemIndexInHomePageResponse > -1) {
      mHomePageResponse?.itemListModules?.get(itemIndexInHomePageResponse)?.items?.productItems?.also {
        // The same variable is reused for the index inside that module. Only the first matching
        // module and product are updated, and nothing is posted to the LiveData.
        itemIndexInHomePageResponse = it.indexOfFirst { it.productId == update.id }

        if (itemIndexInHomePageResponse > -1) {
          it.get(itemIndexInHomePageResponse).isFavorite = update.isFavorite
        }
      }

    }
  }

}
