/*
 * Lets the user choose a store for pickup or for in-store shopping. The route argument sets the
 * fulfillment type. getLocationPickup fetches stores around the last place search result through
 * mCaller, and populateLocationsPickup fills a LocationAdapter that calls onItemAction on a tap.
 * Choosing a store updates the session's fulfillment through the view model; on success it records
 * the change and finishes the activity with RESULT_OK. The place search is Places Autocomplete,
 * whose result the view model parses and keeps before the list is fetched again.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.pickup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentPickupLocationBinding
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.fulfillment.LocationAdapter
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Store picker of pickup_location_nav: route 52 (pickup), 521 (pickup, from checkout) and 58 (in
 * store). The stores near the last searched place are listed; tapping the search box opens the
 * place search, and tapping a store makes it the session's store for that fulfillment type.
 */
class PickupLocationFragment : EcommFragment(), ItemActionListener {

    /**
     * Built through the shared factory, so the view model gets the app's dependencies.
     */
    override val mViewModel: PickupLocationViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    private var _binding: FragmentPickupLocationBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val mBinding get() = _binding!!

    /**
     * Defines the source the picker has been opened from
     */
    private var mSource: Int = 52

    /**
     * The last fetched stores. As a field it outlives the view, so onResume can show it again
     * without a new request.
     */
    private var mList: Array<LocationItem>? = null

    private var mPickupStoreAdapter: LocationAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickupLocationBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so destroyed views are not held; mBinding throws until the next
        // onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no "route key", the route is 52, the plain pickup route.
        mSource = arguments?.getInt("route key", 52) ?: 52

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarLocationPicker)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)
        mBinding.toolbarLayout.title.setText(R.string.location_picker_select_store)
        mBinding.apply {
            toolbarLocationPicker.setNavigationOnClickListener {
                hideKeyboard()
                // Finishes without setting a result, so the caller gets no RESULT_OK.
                activity?.finish()
            }
            loadingPickupLocation.setLoadingClickListener {
                // A retry tap on the loading view runs the same fetch again.
                getLocationPickup()
            }
            // The box takes no typing; a tap opens the place search.
            searchLocation.setSearchEnabled(false)
            searchLocation.setClickListener {
                launchPlaceFragmentPickup()
            }
        }
    }

    /**
     * A non-empty list from earlier is shown again without fetching; a null or empty one starts a
     * new fetch.
     */
    override fun onResume() {
        super.onResume()
        (mList?.takeIf { it.isNotEmpty() })?.let { populateLocationsPickup() } ?: getLocationPickup()

        // Observers are added here and removed in onPause, so each resume registers exactly one of
        // each.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            mBinding.loadingPickupLocation.updateState(it!!.state, it.error)
        }
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            // contentIfNotHandled gives the payload only the first time, so an event delivered
            // again after a resume does not act twice.
            if (it?.contentIfNotHandled != null) {
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * "instore" for route 58, "pickup" for the others.
     */
    private val fulfillmentType get() = if (mSource == 58) "instore" else "pickup"

    /**
     * type and extra are not read; any action on a row picks the store at that position.
     */
    override fun onItemAction(type: Int, position: Int, extra: Int) {
        // The position indexes mList, the array the adapter was built from.
        val store = mList!![position]
        hideKeyboard()
        mViewModel.postLoadingState(100)
        // Only the fulfillment type, the store and the route are passed; every other argument is
        // null.
        mViewModel.updateFulfillmentInfoMaster(
            fulfillmentType,
            null,
            store,
            null,
            null,
            null,
            mSource
        ) {
            if (it.isSuccessful) {
                // On success the change is written to the preferences and the address holder
                // before the activity ends with RESULT_OK.
                mPrefs.userHasChangedLocation = true
                mRepo.updateAddressHolder(store)
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                // On failure the parsed error shows through the loading view and the picker stays
                // open.
                mViewModel.postLoadingState(132, it.parsedError)
            }
        }
    }

    private fun populateLocationsPickup() {
        // A null list counts as empty; the adapter is still replaced so stale results are cleared.
        mList.isNullOrEmpty().let { isEmpty ->
            mBinding.recyclerSelectionDrawer.visibility = if (isEmpty) View.GONE else View.VISIBLE
            mBinding.emptyListSearch.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // Built with requireContext, so this runs only while the fragment is attached; the
            // session's current store id goes to the adapter with the list.
            mPickupStoreAdapter = LocationAdapter(requireContext(), this, mList ?: emptyArray(),
                mViewModel.pickUpAddress?.locationId)
            mBinding.recyclerSelectionDrawer.adapter = mPickupStoreAdapter
        }
    }

    /**
     * The last place picked in the place search gives the coordinates and its zip or city as the
     * search terms. Before any pick, the last known position is used.
     */
    private fun getLocationPickup() {
        mViewModel.postLoadingState(100)
        hideKeyboard()
        // Read once before launching, so a place picked while the request runs affects only the
        // next fetch.
        val place = mViewModel.pickupSearchResult
        uiScope.launch {
            // Only lat, lon and term come from the place; before any pick all three are null.
            mCaller.getLocations(fulfillmentType, null, place?.lat, place?.lon, null, place?.term).run {
                // Results are applied on the main thread because they change views and the loading
                // state.
                withContext(Dispatchers.Main) {
                    if (isSuccessful) {
                        onLocationResultPickup(body().locationItems)
                    } else {
                        // On failure the old list stays on screen; the loading state ends as on
                        // success, and a toast tells the user.
                        mViewModel.postLoadingState(101)
                        toast(R.string.location_picker_toast_error_finding_stores)
                    }
                }
            }
        }
    }

    private fun onLocationResultPickup(response: Array<LocationItem>?) {
        // A null store array is kept as null and shows the empty view.
        mList = response
        populateLocationsPickup()
        mViewModel.postLoadingState(101)
    }

    private fun launchPlaceFragmentPickup() {
        // The address components and the location give the search its zip or city and its
        // coordinates.
        val fields = listOf(
            Place.Field.ID,
            Place.Field.DISPLAY_NAME,
            Place.Field.FORMATTED_ADDRESS,
            Place.Field.ADDRESS_COMPONENTS,
            Place.Field.LOCATION
        )
        // OVERLAY mode shows the search over this screen, with results limited to the United
        // States.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
            .setCountry("US")
            .build(requireContext())
        autocompleteActivity.launch(intent)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val autocompleteActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val place = Autocomplete.getPlaceFromIntent(result.data!!)
                    // parseBody shows the invalid-address toast itself when it returns null.
                    if (mViewModel.parseBody(place) != null) {
                        // The box shows the address only after parseBody accepted it, and then
                        // stores are fetched around that place.
                        mBinding.searchLocation.setText(place.formattedAddress)
                        getLocationPickup()
                    }
                }
                // A cancelled search matches neither branch and changes nothing.
                AutocompleteActivity.RESULT_ERROR -> {
                    toast(R.string.location_picker_toast_get_address_error)
                }
            }
        }

    /**
     * Evaluates to null when the fragment has no activity or no input method service.
     */
    private fun hideKeyboard() =
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(mBinding.toolbarLocationPicker.windowToken, 0)
}
