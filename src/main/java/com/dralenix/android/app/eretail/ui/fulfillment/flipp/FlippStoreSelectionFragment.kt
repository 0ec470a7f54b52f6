/*
 * Lets the user pick a store. The fragment fetches locations from mCaller for a zip code and shows
 * them through a LocationAdapter. When a row is tapped, it saves that location in
 * PickupLocationViewModel, asks mRepo to refresh and finishes the activity with RESULT_OK. A
 * search runs on resume, on a tap of the loading view, and whenever the search box holds five
 * digits. The text watcher and the loading-state observer are attached in onResume and removed in
 * onPause, and mList outlives the view, so a resumed fragment can redraw without fetching again.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.flipp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentPickupLocationBinding
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.LocationAdapter
import com.dralenix.android.app.eretail.ui.fulfillment.pickup.PickupLocationViewModel
import com.dralenix.android.app.eretail.ui.util.TextWatcherAfterChangeBoilerPlate
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlippStoreSelectionFragment : EcommFragment(), ItemActionListener {

  /**
   * The chosen store is handed on through this view model's specialDeliveryLocationForFlipp field.
   */
  override val mViewModel: PickupLocationViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

  private var _binding: FragmentPickupLocationBinding? = null

  // This property is only valid between onCreateView and
  // onDestroyView.
  private val mBinding get() = _binding!!

  // Searches as soon as a full five-digit zip code has been typed
  private val mLocationSearchTextWatcher = TextWatcherAfterChangeBoilerPlate { _ ->
    mBinding.searchLocation.getText().takeIf { it.length == 5 && it.toIntOrNull() != null }?.let {
      getLocationPickup(it)
    }
  }

  /**
   * Holds the latest search result. It is null before any response arrives and is kept across view
   * recreation.
   */
  private var mList: Array<LocationItem>? = null

  private var mPickupStoreAdapter: LocationAdapter? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    _binding = FragmentPickupLocationBinding.inflate(inflater, container, false)
    mBinding.apply {
      searchLocation.setSearchEnabled(true)
      lifecycle.addObserver(uiScope)
    }
    return mBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarLocationPicker)
    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)
    mBinding.toolbarLayout.title.setText(R.string.location_picker_select_store)
    mBinding.apply {
      toolbarLocationPicker.setNavigationOnClickListener {
        hideKeyboard()
        activity?.finish()
      }
      // Tapping the loading view searches again. An empty box falls back to the default postal
      // code, and any other text is sent as typed, even when it has fewer than five digits.
      loadingPickupLocation.setLoadingClickListener {
        mViewModel.postLoadingState(101)
        if (searchLocation.getText().isEmpty()) {
          getLocationPickup()
        } else {
          getLocationPickup(searchLocation.getText())
        }
      }
      // The number keyboard and the five-character cap match the watcher's five-digit check, so a
      // search fires as the fifth digit is entered.
      searchLocation.getSearchEditText().inputType = InputType.TYPE_CLASS_NUMBER
      searchLocation.getSearchEditText().filters = arrayOf(InputFilter.LengthFilter(5))
      searchLocation.getSearchEditText().hint = "Search zip"
    }
  }

  override fun onResume() {
    super.onResume()
    mBinding.apply {
      searchLocation.setTextWatcher(mLocationSearchTextWatcher)
    }
    (mList?.takeIf { it.isNotEmpty() })?.let { populateLocationsPickup() } ?: getLocationPickup()

    with(mViewModel) {
      loadingStateLiveData.observe(viewLifecycleOwner) {
        // The posted value is dereferenced with !!, so every loading state posted here must be
        // non-null; its state and error drive the loading view.
        mBinding.loadingPickupLocation.updateState(it!!.state, it.error)
      }
    }

  }

  override fun onPause() {
    // This undoes the setup done in onResume, so each resume adds exactly one watcher and one
    // observer.
    mBinding.searchLocation.removeTextWatcher(mLocationSearchTextWatcher)
    mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
    super.onPause()
  }

  override fun onItemAction(type: Int, position: Int, extra: Int) {

    // The position indexes mList directly, so it must come from the adapter built over the current
    // mList.
    mList!![position].let {
      hideKeyboard()
      mViewModel.postLoadingState(100)
      hideKeyboard()
      mViewModel.specialDeliveryLocationForFlipp = it
      mRepo.refreshScreen(mutableSetOf(3))
      activity?.setResult(Activity.RESULT_OK)
      activity?.finish()
    }
  }

  private fun populateLocationsPickup() {
    // Null and zero items are both treated as empty: the list is hidden and the empty message
    // shown, yet an adapter over an empty array is still attached.
    mList.isNullOrEmpty().let { isEmpty ->
      mBinding.recyclerSelectionDrawer.visibility = if (isEmpty) View.GONE else View.VISIBLE
      mBinding.emptyListSearch.visibility = if (isEmpty) View.VISIBLE else View.GONE
      mPickupStoreAdapter = LocationAdapter(context!!, this, mList ?: emptyArray(), null)
      mBinding.recyclerSelectionDrawer.adapter = mPickupStoreAdapter

    }

  }

  private fun getLocationPickup(terms: String? = null) {
    mViewModel.postLoadingState(100)
    hideKeyboard()
    uiScope.launch {
      // The query takes the typed terms first, then the saved pickup address's postal code, then
      // the fixed fallback, and always asks for "en-US". For example, with no terms and a postal
      // code of "30303", the search uses "30303".
      mCaller.getFlippStores(terms
          ?: (mViewModel.pickUpAddress?.locationAddress?.postalCode ?: "27101"), "en-US").run {
        // The result is handled on the main thread because it updates views and may show a toast.
        withContext(Dispatchers.Main) {
          if (isSuccessful) {
            this@FlippStoreSelectionFragment.onLocationResultPickup(body())
          } else {
            mViewModel.postLoadingState(101)
            toast(R.string.location_picker_toast_error_finding_stores)
          }
        }
      }
    }
  }

  /**
   * Any successful body replaces mList, including a null one, which then shows the empty message.
   */
  fun onLocationResultPickup(response: Array<LocationItem>?) {
    mList = response
    populateLocationsPickup()
    mViewModel.postLoadingState(101)
  }

  /**
   * This uses the toolbar's window token, so the binding must still exist when it is called.
   */
  private fun hideKeyboard() =
      (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(mBinding.toolbarLocationPicker.windowToken,
          0);

  companion object {
    private const val TAG = "FlippStoreSelection"

  }
}
