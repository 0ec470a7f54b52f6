/*
 * Lets the user choose a delivery address and the store that will deliver to it, switching between
 * three screen states (saved addresses, new-address confirmation and store change) that are held
 * in the view model's deliveryViewStateLiveData. An address comes either from a tapped saved row
 * or from the Places autocomplete activity. Both paths fill the edit fields and ask the view model
 * for stores by postal code and coordinates, and the answer returns through setupForStoreLiveData
 * into onStoreForNewAddress. Observers attached in onResume drive all rendering and are removed in
 * onPause. The system back button and the toolbar both go through handleBack, which steps back one
 * state before letting the screen close.
 */
package com.dralenix.android.app.eretail.ui.fulfillment.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl.FAKE_DELIVERY_MODE
import com.dralenix.android.app.eretail.databinding.FragmentDeliveryLocationBinding
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.addresses.AddressItemView
import com.dralenix.android.app.eretail.ui.fulfillment.LocationAdapter
import com.dralenix.android.app.eretail.ui.fulfillment.LocationViewHolder
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getRowAddress
import com.dralenix.android.app.eretail.utils.isSourceFromAccount
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.text.NumberFormat
import java.util.Locale

/**
 * Also acts as the ItemActionListener for the store list adapter, so taps on a store row arrive in
 * onItemAction.
 */
class DeliveryLocationFragment : EcommFragment(), ItemActionListener {

	private var _binding: FragmentDeliveryLocationBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
	 * throws.
	 */
	private val mBinding: FragmentDeliveryLocationBinding get() = _binding!!

	override val mViewModel: DeliveryLocationViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
	private lateinit var mPlacesClient: PlacesClient

	private var mDeliveryStoreAdapter: LocationAdapter? = null

	companion object {
		/**
		 * These are the values posted to deliveryViewStateLiveData; setViewState and handleBack
		 * branch on them.
		 */
		const val SAVED_ADDRESS_VIEW = 88
		const val NEW_ADDRESS_VIEW = 89
		const val CHANGE_STORE_VIEW = 90
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentDeliveryLocationBinding.inflate(inflater, container, false)
		lifecycle.addObserver(uiScope)
		// The intent value only steers the 531 check below, because onViewCreated overwrites
		// mSource from the fragment arguments.
		mViewModel.mSource = activity?.intent?.getIntExtra("route key", mViewModel.mSource) ?: mViewModel.mSource

		// For source 531 the screen opens prefilled with the current delivery address and goes
		// straight to store selection; a null address searches with an empty postal code.
		if (mViewModel.mSource == 531) {
			val address = mViewModel.deliveryAddress
			mViewModel.mNewAddress = address
			setEditFieldTexts(address)
			mViewModel.attemptSetContactInfo(true)
			mViewModel.getStoresForNewAddress(address?.postalCode ?: "", address?.latitude, address?.longitude)
			mViewModel.setScreenView(CHANGE_STORE_VIEW)
		}

		return mBinding.root
	}

	override fun onDestroyView() {
		// Drops the view reference so the destroyed view is not kept alive; mBinding throws from
		// here on.
		_binding = null
		super.onDestroyView()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered with the fragment as lifecycle owner, so the callback goes away when the
		// fragment is destroyed.
		activity?.onBackPressedDispatcher?.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					if (handleBack()) {
						// Disabling the callback first makes the re-dispatched back press reach
						// the next handler instead of returning here.
						isEnabled = false
						activity?.onBackPressed()
					}
				}
			})
	}

	/**
	 * Returns true when the screen should close, and false after stepping back one state. Example
	 * for a signed-in user outside fake mode: CHANGE_STORE_VIEW goes to NEW_ADDRESS_VIEW (false),
	 * then to SAVED_ADDRESS_VIEW (false), and the next press returns true.
	 */
	private fun handleBack(): Boolean {
		hideKeyboard()
		var done = true

		when (mViewModel.deliveryViewStateLiveData.value) {
			NEW_ADDRESS_VIEW -> {
				// Guests and fake delivery mode have no saved-address state to return to, so the
				// new-address state is the root.
				if (FAKE_DELIVERY_MODE || !mViewModel.isAuth) {
					done = true
				} else {
					mViewModel.setScreenView(SAVED_ADDRESS_VIEW)
					done = false
				}
			}
			CHANGE_STORE_VIEW -> {
				mViewModel.setScreenView(NEW_ADDRESS_VIEW)
				done = false
			}
			else -> done = true
		}
		return done
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarLocationPicker)
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
		(activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
		(activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)
		mBinding.toolbarLocationPicker.setNavigationOnClickListener {
			// The toolbar closes the activity with finish directly rather than through the back
			// dispatcher.
			if (handleBack())
				activity?.finish()
		}
		// Fragment arguments win over the intent value read in onCreateView; when no arguments are
		// set, the source is 53.
		mViewModel.mSource = arguments?.getInt("route key", 53) ?: 53
		if (mViewModel.mSource.isSourceFromAccount()) {
			mBinding.btnUseAddress.text = getString(R.string.location_picker_btn_save_address)
		}
		if (FAKE_DELIVERY_MODE) {
			mBinding.itemContactInfo.visibility = View.GONE
		}

		// Places must be initialized before a client is created and before the autocomplete intent
		// is built.
		Places.initializeWithNewPlacesApiEnabled(requireContext().applicationContext, "YOUR_PLACES_API_KEY")
		mPlacesClient = Places.createClient(requireContext())

		// Returning true consumes every touch, so the field never takes focus or opens the
		// keyboard; lifting the finger opens autocomplete instead.
		mBinding.editAddress1.setOnTouchListener { _, event ->
			if (event?.action == MotionEvent.ACTION_UP) {
				launchPlaceFragmentDelivery()
			}
			true
		}

		// The result arrives through savedAddressesLiveData, which is observed only from onResume.
		mViewModel.getSavedAddressesDelivery()
		mBinding.editAddress1.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// count is the number of characters inserted by this edit, not the field length;
				// validateButton also writes this flag.
				mBinding.btnUseAddress.isEnabled = count > 0
			}

			override fun afterTextChanged(s: Editable?) {}

		})
		mBinding.btnCancelUseAddress.setOnClickListener {
			mViewModel.setScreenView(SAVED_ADDRESS_VIEW)
		}
		mBinding.loadingLocationPicker.setLoadingClickListener {
			// Posts loading state 101, the same value that setSavedAddresses and
			// onStoreForNewAddress post when their data is shown.
			mViewModel.postLoadingState(101)
		}
		mBinding.changeStore.setOnClickListener {
			mViewModel.setScreenView(CHANGE_STORE_VIEW)
		}
		mBinding.btnNewAddress.setOnClickListener {
			launchPlaceFragmentDelivery()
		}
		mBinding.btnUseAddress.setOnClickListener {
			hideKeyboard()
			// Blank second and third address lines are sent as null rather than as empty strings.
			mViewModel.useAddress(mBinding.editAddress2.text.toString().trim().ifEmpty { null },
				mBinding.editAddress3.text.toString().trim().ifEmpty { null })
		}
		mBinding.itemContactInfo.setOnClickListener {
			hideKeyboard()
			val bundle = Bundle()
			// The contact-info screen sends its edits back under this same key through the
			// savedStateHandle observed in onResume.
			bundle.putParcelable("contactInfoFragmentInfoKey", mViewModel.contactInfoLiveData.value)
			bundle.putBoolean("contactInfoFragmentIsEditableKey", true)
			it.findNavController().navigate2(
				R.id.action_to_contact_info,
				bundle
			)
		}
		// disable autofill on the address fields for Android 12 and 12L
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2 || Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
			mBinding.editAddress1.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
			mBinding.editAddress2.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
		}
	}


	/**
	 * Observers are attached here and removed in onPause, so each resume subscribes once, and
	 * LiveData hands every new observer its latest value, which re-renders the screen.
	 */
	override fun onResume() {
		super.onResume()
		val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Addresses
		screenView.tab = getTab()
		mViewModel.screenView = screenView
		mAnalytics2.screen_view(screenView)

		mViewModel.savedAddressesLiveData.observe(viewLifecycleOwner) {
			setSavedAddresses(it)
		}

		mViewModel.deliveryViewStateLiveData.observe(viewLifecycleOwner) {
			setViewState(it)
		}

		mViewModel.contactInfoLiveData.observe(viewLifecycleOwner) {
			setContactInfo()
		}

		mViewModel.setupForStoreLiveData.observe(viewLifecycleOwner) {
			onStoreForNewAddress(it?.address, it?.response)
		}

		mViewModel.clearTextLiveData.observe(viewLifecycleOwner) {
			val value = it.contentIfNotHandled
			if (value != null)
				setEditFieldTexts(null)
		}

		mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) { model ->
			mBinding.loadingLocationPicker.updateState(model!!.state, model.error)
			// Plays the peek animation on the first saved row once loading reaches 101 in the
			// saved state, if there is a row and seenAddressPeek is below 3. The cast holds
			// because populateSavedAddress adds only AddressItemView children.
			if (model.state == 101 &&
				mViewModel.deliveryViewStateLiveData.value == SAVED_ADDRESS_VIEW &&
				mBinding.linearOtherAddresses.childCount > 0 &&
				mPrefs.seenAddressPeek() < 3
			) {
				(mBinding.linearOtherAddresses.getChildAt(0) as AddressItemView).doPeekAnimation()
			}
		}

		mViewModel.completedActionLiveData.observe(viewLifecycleOwner) {
			val value = it.contentIfNotHandled
			if (value != null) {
				// The caller receives the contact info in the result intent under the same key
				// used for the contact-info screen.
				mPrefs.userHasChangedLocation = true
				val intent = Intent().putExtra("contactInfoFragmentInfoKey", mViewModel.contactInfoLiveData.value)
				activity?.setResult(Activity.RESULT_OK, intent)
				activity?.finish()
			}
		}
		mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
			val value = it?.contentIfNotHandled
			if (value != null) {
				activity?.finish()
			}
		}
		val navBackStackEntry =
			findNavController().currentBackStackEntry
		// The contact-info destination writes into the current back stack entry; posting the value
		// to the view model fires the contactInfoLiveData observer, which runs setContactInfo and
		// validateButton.
		val savedStateHandle = navBackStackEntry?.savedStateHandle
		savedStateHandle?.getLiveData<ERetailContactInfo?>("contactInfoFragmentInfoKey")?.observe(
			viewLifecycleOwner
		) { contactInfo: ERetailContactInfo? ->
			if (contactInfo != null) {
				Log.d("deliverylocato", contactInfo.firstName!!)
				mViewModel._contactInfoLiveData.postValue(contactInfo);
			}
		}

	}

	/**
	 * Removes the observers added in onResume so the next resume does not stack a second set of
	 * them.
	 */
	override fun onPause() {
		mViewModel.setupForStoreLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.clearTextLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.savedAddressesLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.deliveryViewStateLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.completedActionLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.contactInfoLiveData.removeObservers(viewLifecycleOwner)
		mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)

		super.onPause()
	}

	/**
	 * In fake delivery mode the contact row stays hidden and only the button state is refreshed.
	 */
	private fun setContactInfo() {
		if (!FAKE_DELIVERY_MODE) {
			mBinding.itemContactInfo.setContactInfo(mViewModel.contactInfoLiveData.value, true)
		}
		validateButton()
	}

	/**
	 * The button is enabled only when three things hold: contact info is present (or fake mode is
	 * on), the address has a street number, and a store was found for it.
	 */
	private fun validateButton() {
		mBinding.btnUseAddress.isEnabled =
			(FAKE_DELIVERY_MODE ||
					mViewModel.contactInfoLiveData.value != null) &&
					hasStreetNumber(mViewModel.mNewAddress) &&
					mViewModel.setupForStoreLiveData.value?.address != null
	}

	/**
	 * Examples: "221 Baker St" passes on its first character; "Baker St" passes only if the third
	 * field holds digits alone, so "221" passes and "221B" or an empty field fails.
	 */
	private fun hasStreetNumber(address: LocationAddress?): Boolean {
		if (address == null) return false
		if (address.address1.isNullOrEmpty()) return false
		// if the first character of the string is a digit, assume street number in string
		if (address.address1!![0].isDigit()) return true
		val textView: String? = mBinding.editAddress3.text?.toString()
		if (textView.isNullOrEmpty()) return false
		for (c in textView)
			if (!c.isDigit()) return false
		return true
	}

	private fun launchPlaceFragmentDelivery() {
		// These fields feed parseBody and the coordinates used for the store search; the search is
		// restricted to US addresses.
		val fields = listOf(
			Place.Field.ID,
			Place.Field.DISPLAY_NAME,
			Place.Field.FORMATTED_ADDRESS,
			Place.Field.ADDRESS_COMPONENTS,
			Place.Field.LOCATION
		)
		// Start the autocomplete intent.
		val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields)
			.setCountry("US")
			.build(requireContext())
		autocompleteActivity.launch(intent)
	}

	/**
	 * A null address means no store serves the chosen address; response, when present, is the full
	 * list used for the store-change state.
	 */
	private fun onStoreForNewAddress(address: LocationItem?, response: Array<LocationItem>?) {
		mViewModel.mDeliveryStoresResponse = response
		if (response != null) {
			mDeliveryStoreAdapter = LocationAdapter(requireContext(), this, response, null)
			mBinding.recyclerDeliveryStoreAddresses.adapter = mDeliveryStoreAdapter
		}
		val hasStore = address != null
		// Store changing is offered only outside the account flow, with a store found, and with at
		// least two stores to choose from.
		mBinding.changeStore.visibility = if (mViewModel.mSource.isSourceFromAccount() ||
			!hasStore || (response?.size ?: 0) <= 1) View.GONE else View.VISIBLE
		mBinding.storeLocationHeader.visibility = if (hasStore) View.VISIBLE else View.GONE
		mBinding.storeLocationHeaderPrice.visibility = if (!hasStore || (address?.deliveryFee ?: 0) <= 0) {
			View.GONE
		} else {
			View.VISIBLE
		}
		mBinding.storeLocation.root.visibility = if (hasStore) View.VISIBLE else View.GONE
		if (address != null) {
			// deliveryFee is divided by 100 before US currency formatting, so 499 shows as $4.99;
			// this label stays hidden when the fee is zero or less.
			val fee = NumberFormat.getCurrencyInstance(Locale.US)
				.format((address.deliveryFee ?: 0) / 100.0)
			mBinding.storeLocationHeaderPrice.text = String.format(getString(R.string.location_fee), fee)
			// The selected store is kept in the view model for the later useAddress step.
			mViewModel.mLocationForDelivery = address
			mBinding.storeLocationNotFound.visibility = View.GONE
			// Bound with a no-op listener, so the summary row does not trigger store actions.
			LocationViewHolder(mBinding.storeLocation, object : ItemActionListener {
				override fun onItemAction(type: Int, position: Int, extra: Int) {}
			})
				.bindData(address, null, true)
		} else {
			mBinding.storeLocationNotFound.visibility = View.VISIBLE
		}
		// Only in the new-address state does a store result re-check the button, request contact
		// info and end loading.
		if (mViewModel.deliveryViewStateLiveData.value == NEW_ADDRESS_VIEW) {
			validateButton()
			mViewModel.attemptSetContactInfo()
			mViewModel.postLoadingState(101)
		}
		val streetAddress1 = mViewModel.mNewAddress?.address1
		// The street-number field is shown only when address1 does not start with a digit, which
		// matches the check in hasStreetNumber.
		if (address == null || streetAddress1.isNullOrEmpty()) {
			mBinding.txtAddress3.visibility = View.GONE
			mBinding.editAddress3.visibility = View.GONE
		} else {
			val firstChar = streetAddress1[0]
			val isFirstCharDigit = firstChar.isDigit()
			mBinding.txtAddress3.visibility = if (isFirstCharDigit) View.GONE else View.VISIBLE
			mBinding.editAddress3.visibility = if (isFirstCharDigit) View.GONE else View.VISIBLE
			if (!isFirstCharDigit) {
				// hasStreetNumber reads this field, so typing in it re-runs validateButton.
				mBinding.editAddress3.addTextChangedListener(object : TextWatcher {
					override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
					override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
						validateButton()
					}
					override fun afterTextChanged(p0: Editable?) {}
				})
			} else {
				mBinding.editAddress3.doOnTextChanged { _, _, _, _ -> }
			}
		}
	}

	/**
	 * Sets the title and up icon, and shows exactly one of the three containers; a state outside
	 * the three constants hides all of them.
	 */
	private fun setViewState(state: Int) {
		mBinding.toolbarLayout.title.setText(when (state) {
			NEW_ADDRESS_VIEW -> R.string.location_confirm_address
			CHANGE_STORE_VIEW -> R.string.location_picker_title_change_delivery_store
			else -> if (mViewModel.mSource.isSourceFromAccount()) {
				R.string.addresses_toolbar_title
			} else {
				R.string.location_picker_select_delivery
			}
		})
		// Entering the new-address state refreshes the contact row and the button before the user
		// acts.
		if (state == NEW_ADDRESS_VIEW) {
			setContactInfo()
		}
		(activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
			if (state == SAVED_ADDRESS_VIEW) {
				R.drawable.ic_ex_primary_vd
			} else {
				R.drawable.ic_arrow_back_vd
			}
		)

		mBinding.recyclerDeliveryStoreAddresses.visibility =
			if (state == CHANGE_STORE_VIEW) {
				View.VISIBLE
			} else {
				View.GONE
			}
		mBinding.newAddressContainer.visibility =
			if (state == NEW_ADDRESS_VIEW) {
				View.VISIBLE
			} else {
				View.GONE
			}
		mBinding.savedAddressView.visibility =
			if (state == SAVED_ADDRESS_VIEW) {
				View.VISIBLE
			} else {
				View.GONE
			}
	}

	/**
	 * Store taps count only in the store-change state; position indexes mDeliveryStoresResponse,
	 * the same array the adapter was built from.
	 */
	override fun onItemAction(type: Int, position: Int, extra: Int) {
		if (mViewModel.deliveryViewStateLiveData.value == CHANGE_STORE_VIEW) {
			mViewModel.setScreenView(NEW_ADDRESS_VIEW)
			val store = mViewModel.mDeliveryStoresResponse!![position]
			onStoreForNewAddress(store, mViewModel.mDeliveryStoresResponse)
		}
	}

	/**
	 * A null list leaves the current rows as they are; otherwise the rows are rebuilt from
	 * scratch, and an empty list hides the header and the list.
	 */
	private fun setSavedAddresses(addresses: Array<LocationAddress>?) {
		if (addresses == null) return
		mBinding.linearOtherAddresses.removeAllViews()
		val hasAddresses = addresses.isNotEmpty()
		for (i in addresses.indices) {
			populateSavedAddress(addresses[i], i)
		}
		mBinding.txtOtherAddresses.visibility = if (hasAddresses) View.VISIBLE else View.GONE
		mBinding.linearOtherAddresses.visibility = if (hasAddresses) View.VISIBLE else View.GONE
		if (mViewModel.deliveryViewStateLiveData.value == SAVED_ADDRESS_VIEW) {
			mViewModel.postLoadingState(101)
		}
	}

	private fun populateSavedAddress(item: LocationAddress, index: Int) {
		// The fourth argument is true only for the row that equals the current delivery address.
		val view = AddressItemView(mBinding.txtOtherAddresses.context)
			.setAddress(
				item,
				!FAKE_DELIVERY_MODE || item.id != null,
				false,
				mViewModel.deliveryAddress != null && item.equalTo(mViewModel.deliveryAddress)
			)
		// Outside the account flow, the row matching the current delivery location also shows the
		// pickUpAddress store.
		if (!mViewModel.mSource.isSourceFromAccount()) {
			val deliveryLocation = mViewModel.deliveryLocation
			if (deliveryLocation != null && deliveryLocation.equalTo(item)) {
				val pickUpAddress = mViewModel.pickUpAddress
				if (pickUpAddress != null) {
					view.addStore(pickUpAddress)
				}
			}
		}
		view.setClickListener {
			// In the account flow a tap only swipes the row. Otherwise the tap selects the
			// address, fills the fields and starts a store search, which requires a non-null
			// postal code.
			if (mViewModel.mSource.isSourceFromAccount()) {
				view.performSwipe()
			} else {
				mViewModel.mNewAddress = view.mAddress
				mViewModel.mNewAddress?.alreadySaved = true
				setEditFieldTexts(mViewModel.mNewAddress)
				mViewModel.attemptSetContactInfo(useNewAddress = true)
				mViewModel.getStoresForNewAddress(
					mViewModel.mNewAddress?.postalCode!!,
					mViewModel.mNewAddress?.latitude,
					mViewModel.mNewAddress?.longitude
				)
			}
		}
		view.setActionListener(object : ItemActionListener {
			override fun onItemAction(type: Int, position: Int, extra: Int) {
				// Only action type 501 leads to deletion, and only after the confirmation dialog.
				if (type == 501) {
					onDeleteClickedDelivery(item)
				}
			}
		})
		mBinding.linearOtherAddresses.addView(view, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
	}

	private fun onDeleteClickedDelivery(item: LocationAddress) {
		// The address is deleted only when the dialog's primary button is pressed.
		val dialog = ERetailErrorDialog(requireContext(), 116)
		dialog.setPrimaryClickListener {
			dialog.dismiss()
			mViewModel.performDeleteDelivery(item)
		}
		dialog.show()
	}

	/**
	 * A null address clears both fields and hides the street-number field; for a non-null address,
	 * that field's visibility is left to onStoreForNewAddress.
	 */
	private fun setEditFieldTexts(address: LocationAddress?) {
		mBinding.editAddress1.setText(if (address != null) getRowAddress(address) else "")
		mBinding.editAddress2.setText(if (address?.address2 != null) address.address2 else "")
		if (address == null) {
			mBinding.txtAddress3.visibility = View.GONE
			mBinding.editAddress3.visibility = View.GONE
		}
	}

	private fun hideKeyboard(): Boolean? {
		// Uses the toolbar's window token; returns null when the fragment has no activity.
		val imm: InputMethodManager? = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		return imm?.hideSoftInputFromWindow(mBinding.toolbarLocationPicker.windowToken, 0)
	}

	/**
	 * Registered in a property initializer so registration happens while the fragment is
	 * constructed, which the Activity Result API requires before the fragment is started.
	 */
	private val autocompleteActivity: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			when (result.resultCode) {
				Activity.RESULT_OK -> {
					val place = Autocomplete.getPlaceFromIntent(result.data!!)
					val address = mViewModel.parseBody(place)
					setEditFieldTexts(address)
					// A store search needs both a postal code and coordinates; a place lacking
					// either is handled like an error.
					if (address?.postalCode != null && place.location != null) {
						mViewModel.getStoresForNewAddress(
							address.postalCode!!, place.location!!.latitude, place.location!!.longitude)
					} else {
						onAddressBack(true)
					}
				}
				Activity.RESULT_CANCELED -> {
					onAddressBack(false)
				}
				AutocompleteActivity.RESULT_ERROR -> {
					onAddressBack(true)
				}
			}
		}

	/**
	 * Outside fake mode, a guest who cancels with no address chosen closes the screen. Otherwise
	 * the screen stays, falling back to the saved state only when no address has been chosen. The
	 * toast appears only on error.
	 */
	private fun onAddressBack(byError: Boolean) {
		if (!FAKE_DELIVERY_MODE) {
			if (byError || mViewModel.isAuth || mViewModel.mNewAddress != null) {
				if (mViewModel.mNewAddress == null) {
					mViewModel.setScreenView(SAVED_ADDRESS_VIEW)
				}
			} else {
				activity?.finish()
				return
			}
		}
		if (byError) {
			toast(R.string.location_picker_toast_get_address_error)
		}
	}
}
