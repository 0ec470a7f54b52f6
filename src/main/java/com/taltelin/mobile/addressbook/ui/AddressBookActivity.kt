/*
 * Runs the address book as one activity that swaps fragments in a single content container when
 * AddressBookViewModel emits navigation events. onCreate restores the requested action and
 * optional modality type from saved state or the launching intent, copies both into the view
 * model, and then asks the view model for its default view. Selecting an address goes through two
 * LiveData streams: a validated address, which is handed back to the view model, and a selection
 * result, which either shows an invalid, correction or no-modality dialog or returns the address
 * to the caller. The companion object builds launch intents and unpacks the returned extras.
 */
package com.taltelin.mobile.addressbook.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.addressbook.R
import com.taltelin.mobile.addressbook.databinding.ActivityAddressBookBinding
import com.taltelin.mobile.addressbook.util.OnBackPressListener
import com.taltelin.mobile.components.AccessibleAlertDialog
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.utils.AddressUtils
import com.taltelin.mobile.ui.ViewBindingActivity
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.util.SoftKeyboard
import com.taltelin.mobile.util.exhaustive
import javax.inject.Inject

/**
 * This activity will be placed as an entry point and navigate the user through the address book module.
 */
class AddressBookActivity : ViewBindingActivity<ActivityAddressBookBinding>(ActivityAddressBookBinding::inflate) {

    /**
     * [ConfigurationComponent]
     */
    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    /**
     * The requested [AddressAction] on the address book
     */
    lateinit var action: AddressAction

    /**
     * For [AddressAction.SELECT] you can pass a [ModalityType] to apply additional validation to the address entry
     */
    var modalityType: ModalityType? = null

    /**
     * [ViewModelProvider.Factory] for dependency injection
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * [AddressBookViewModel] with [viewModelFactory] as the provider
     */
    private val viewModel: AddressBookViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is read before the intent so that a recreated activity keeps the action it
        // was running. A missing or wrongly typed action falls back to VIEW.
        if (savedInstanceState != null) {
            action = (savedInstanceState.getSerializable(ACTION_KEY) as? AddressAction) ?: AddressAction.VIEW
            modalityType = (savedInstanceState.getSerializable(MODALITY_KEY) as? ModalityType)
        } else {
            action = intent.getSerializableExtra(ACTION_KEY) as? AddressAction ?: AddressAction.VIEW
            // A missing extra leaves modalityType null, and then the selection observer skips all
            // of its modality checks.
            modalityType = intent.getSerializableExtra(MODALITY_KEY) as ModalityType?
        }

        setSupportActionBar(findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar))

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This must run before navigateToDefaultView so that the view model already has actionType
        // and modalityType when it picks the first view.
        bindViewModel()

        getViewModel().navigateToDefaultView()
    }

    /**
     * @return the [AddressBookViewModel] for this [AddressBookActivity]
     */
    internal fun getViewModel(): AddressBookViewModel {
        return viewModel
    }

    /**
     * Preserves the state of the address book activity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are enums and so Serializable. A null modalityType is stored as well and
        // reads back as null in onCreate.
        outState.putSerializable(ACTION_KEY, action)
        outState.putSerializable(MODALITY_KEY, modalityType)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // The keyboard is hidden before the fragment decides. A fragment implementing
        // OnBackPressListener can consume the press by returning true; otherwise the default
        // behaviour pops the back stack or finishes the activity.
        SoftKeyboard.hide(binding.contentContainer)
        val fragment = supportFragmentManager.findFragmentById(R.id.content_container)
        if (fragment is OnBackPressListener) {
            // device back press has been handled, no need to backup with super
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The toolbar up arrow is sent through onBackPressed, so fragment back handling also applies
     * to it. Other items go to super, and a null item yields false.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> item?.let { super.onOptionsItemSelected(it) } == true
    }

    private fun bindViewModel() {
        // These assignments must come before the observers are registered, because the view
        // model's decisions read these two values.
        getViewModel().also {
            it.actionType = action
            it.modalityType = modalityType
        }

        // Observe Navigation Events
        getViewModel().navigationEvents.observe(this, object : Observer<AddressBookViewModel.AddressBookView> {
            override fun onChanged(view: AddressBookViewModel.AddressBookView) {
                SoftKeyboard.hide(binding.contentContainer)

                // The exhaustive extension makes this when a checked expression, so a new
                // AddressBookView subtype fails to compile until it gets a branch here.
                when (view) {
                    AddressBookViewModel.AddressBookView.WelcomeView -> {
                        navigateToWelcomeView()
                    }
                    AddressBookViewModel.AddressBookView.AddressListView -> {
                        navigateToAddressList()
                    }
                    AddressBookViewModel.AddressBookView.AddAddressView -> {
                        navigateToAddAddress()
                    }
                    is AddressBookViewModel.AddressBookView.EditAddressView -> {
                        navigateToEditAddress(view.address)
                    }
                }.exhaustive
            }
        })

        // Address Validated Observer
        getViewModel().addressSelectedValidationResult.observe(this, object : Observer<Address?> {
            override fun onChanged(address: Address?) {
                // A null validated address shows the no-modality dialog. With no modality type,
                // that dialog instead finishes with RESULT_OK and no extras.
                if (address == null) {
                    showNoModalityDialog()
                } else {
                    // The final outcome of this call arrives later through addressSelectedResult,
                    // observed below.
                    getViewModel().addressSelected(
                        address,
                        getString(R.string.address_book_please_wait_progress)
                    )
                }
            }
        })

        // Modality Validated Observer
        getViewModel().addressSelectedResult.observe(this, object : Observer<AddressBookViewModel.AddressSelectedResult> {
            override fun onChanged(result: AddressBookViewModel.AddressSelectedResult) {
                // Branch order matters. For example, with SHIP, addressInvalid true and a
                // corrected address, the second branch shows the correction dialog; with
                // addressInvalid false and a null modality, the third branch applies. With no
                // modalityType, every result goes to addressSelected, even an invalid one.
                when {
                    modalityType != null && result.addressInvalid && result.correctedAddress == null -> {
                        showAddressInvalidDialog()
                    }
                    modalityType != null && result.addressInvalid && result.correctedAddress != null -> {
                        showValidationDialog(result)
                    }
                    modalityType != null && result.modality == null -> {
                        showNoModalityDialog()
                    }
                    else -> {
                        addressSelected(result.address, result.modality)
                    }
                }
            }
        })
    }

    private fun navigateToWelcomeView() {
        // The welcome fragment is not put on the back stack, so back from it leaves the activity
        // unless the fragment handles the press.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, AddressBookWelcomeFragment())
            .commit()
    }

    private fun navigateToAddAddress() {
        // The app bar is expanded so the toolbar is visible on the entry form. The back-stack
        // entry lets back return to whatever the container showed before.
        binding.appBar.setExpanded(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, AddressEntryFragment.buildForAddAddress(), "AddressEntryFragment")
            .addToBackStack("AddressEntryFragment")
            .commit()
    }

    private fun navigateToEditAddress(address: Address) {
        binding.appBar.setExpanded(true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, AddressEntryFragment.buildForEditAddress(address), "AddressEntryFragment")
            .addToBackStack("AddressEntryFragment")
            .commit()
    }

    private fun navigateToAddressList() {
        // Popping with a null name and INCLUSIVE clears the whole back stack, so the list becomes
        // the root and any open entry form is discarded.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.content_container,
                AddressBookListFragment(),
                "AddressBookListFragment"
            )
            .commit()
    }

    private fun addressSelected(address: Address?, modality: Modality?) {
        // The address is always put, even when null. The modality type and modality are added only
        // when a modality exists, so a caller never gets one without the other.
        val resultIntent = Intent().apply {
            putExtra(SELECTED_ADDRESS_KEY, address)
            modality?.let {
                putExtra(SELECTED_MODALITY_KEY, modalityType)
                putExtra(SELECTED_ADDRESS_MODALITY_KEY, it)
            }
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showValidationDialog(addressSelectedResult: AddressBookViewModel.AddressSelectedResult) {
        val correctedAddress = addressSelectedResult.correctedAddress

        // shown is false when there is no corrected address or when show returns null; the
        // no-modality dialog is then shown instead. Accepting reruns the selection with the
        // corrected address, and that result comes back through addressSelectedResult again.
        val shown = if (correctedAddress != null) {
            val alertMessage = getString(R.string.address_is_invalid_did_you_mean)
            val addressText = AddressUtils.formattedAddressString(correctedAddress)
            val accessibilityText = AddressUtils.getAddressAccessibilityTextFromAddress(correctedAddress)
            val builder = AlertDialog.Builder(this)
                .setTitle(alertMessage)
                .setPositiveButton(
                    R.string.invalid_address_accept_substitute,
                    DialogInterface.OnClickListener { _, _ ->
                        // continue with the suggested address
                        getViewModel().addressSelected(
                            correctedAddress,
                            getString(R.string.address_book_please_wait_progress)
                        )
                    }
                )
                .setNegativeButton(
                    R.string.invalid_address_deny_substitute,
                    DialogInterface.OnClickListener { _, _ ->
                        showNoModalityDialog()
                    }
                )
            AccessibleAlertDialog(builder).setMessage(addressText, accessibilityText).show() != null
        } else {
            false
        }

        if (!shown) {
            showNoModalityDialog()
        }
    }

    private fun showAddressInvalidDialog() {
        // The property is copied to a local so that the null check smart-casts.
        val modalityType = modalityType
        if (modalityType != null) {
            val title = R.string.address_invalid_title
            // Only SHIP selects the ship message; any other modality type gets the delivery
            // message.
            val message = if (modalityType == ModalityType.SHIP) {
                R.string.address_invalid_ship_not_available
            } else {
                R.string.address_invalid_delivery_not_available
            }
            AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok), getString(message))
                .withTitle(getString(title))
                .build()
                .show(supportFragmentManager, "AlertDialogWithListener")
        } else {
            // With no modality type there is nothing to explain, so the activity returns RESULT_OK
            // with no extras, and unpacking yields a pair of nulls.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showNoModalityDialog() {
        val modalityType = modalityType
        if (modalityType != null) {
            // Title and message follow the same rule as the invalid dialog: SHIP gets the ship
            // strings and every other type gets the delivery strings.
            val title = if (modalityType == ModalityType.SHIP) {
                R.string.can_not_ship_dialog_title
            } else {
                R.string.can_not_deliver_dialog_title
            }
            val message = if (modalityType == ModalityType.SHIP) {
                R.string.ship_not_available_store_not_available_pickup_not_available
            } else {
                R.string.delivery_not_available_store_not_available_pickup_not_available
            }
            AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok), getString(message))
                .withTitle(getString(title))
                .build()
                .show(supportFragmentManager, "AlertDialogWithListener")
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Possible actions and conditions for viewing the Address Book.
     */
    enum class AddressAction {
        /**
         * Only view and edit addresses, no selection required
         */
        VIEW,

        /**
         * Show and edit addresses to select a single address
         */
        SELECT,

        /**
         * show Add Address View
         */
        ADD
    }

    companion object {
        /**
         * These two keys are shared by the launch intents and by the saved-instance state, so
         * renaming one affects both paths.
         */
        const val ACTION_KEY = "action"
        const val MODALITY_KEY = "withModality"

        private const val SELECTED_ADDRESS_KEY = "selected_address"
        private const val SELECTED_ADDRESS_MODALITY_KEY = "selected_address_modality"
        private const val SELECTED_MODALITY_KEY = "selected_modality"

        /**
         * @return the Intent to launch the AddressBookActivity for viewing addresses
         */
        fun buildViewIntent(context: Context): Intent {
            return Intent(context, AddressBookActivity::class.java)
                .putExtra(ACTION_KEY, AddressAction.VIEW)
        }

        /**
         * @return the Intent to launch the AddressBookActivity for adding a new address
         */
        fun buildAddNewAddressIntent(context: Context): Intent {
            return Intent(context, AddressBookActivity::class.java)
                .putExtra(ACTION_KEY, AddressAction.ADD)
        }

        /**
         * @return the Intent to launch the AddressBookActivity for selecting an address
         */
        @JvmStatic
        fun buildSelectAddressIntent(context: Context, modalityType: ModalityType? = null): Intent {
            // The default null modalityType is still put as an extra, and onCreate reads it back
            // as null, which turns off the modality validation.
            return Intent(context, AddressBookActivity::class.java)
                .putExtra(ACTION_KEY, AddressAction.SELECT)
                .putExtra(MODALITY_KEY, modalityType)
        }

        /**
         * @return the [Address] the user selected from this activity
         */
        private fun unpackAddress(intent: Intent): Address? {
            // Reads only the address and ignores any modality extras.
            return intent.getParcelableExtra(SELECTED_ADDRESS_KEY)
        }

        /**
         * @return a [Pair] containing the [Address] and the [Modality] (if requested)
         */
        fun unpackAddressAndModality(intent: Intent): Pair<Address?, Modality?> {
            // Both values are null when the activity finished without extras, for example when no
            // modality type was requested and no modality could be found.
            val address: Address? = intent.getParcelableExtra(SELECTED_ADDRESS_KEY)
            val modality: Modality? = intent.getParcelableExtra(SELECTED_ADDRESS_MODALITY_KEY)
            return Pair(address, modality)
        }
    }
}
