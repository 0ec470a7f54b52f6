/*
 * Form fragment that adds a new address or, when built with an address in its arguments, edits or
 * deletes that address. Saving trims every field and checks the required fields in order, then the
 * postal code. It then builds an Address that keeps the edited address's hidden fields and hands
 * it to the view model with progress and error strings. Failures come back through
 * saveResultEvents and show in the same error line as the local checks.
 */
package com.taltelin.mobile.addressbook.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.taltelin.mobile.addressbook.R
import com.taltelin.mobile.addressbook.util.OnBackPressListener
import com.taltelin.mobile.store.model.Address

/**
 * The form to add an address, or to edit or delete a saved one. Every field but the second address
 * line is required and the ZIP code has 5 digits; a field left wrong is marked and nothing is sent.
 */
class AddressEntryFragment : Fragment(R.layout.fragment_address_entry), OnBackPressListener {

    private val viewModel: AddressBookViewModel
        get() = (requireActivity() as AddressBookActivity).getViewModel()

    /**
     * Read from the arguments on every access; null means the form is adding a new address, which
     * also hides the delete button.
     */
    private val editedAddress: Address?
        get() = arguments?.getParcelable(ADDRESS_KEY)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields are filled only on first creation; after a recreation, savedInstanceState is
        // non-null and the views' own saved text is not overwritten.
        editedAddress?.takeIf { savedInstanceState == null }?.let { address ->
            field(R.id.address_entry_first_name).setText(address.firstName)
            field(R.id.address_entry_last_name).setText(address.lastName)
            field(R.id.address_entry_street).setText(address.streetAddress)
            field(R.id.address_entry_line2).setText(address.addressLine2)
            field(R.id.address_entry_city).setText(address.city)
            field(R.id.address_entry_state).setText(address.state)
            field(R.id.address_entry_postal_code).setText(address.postalCode)
            field(R.id.address_entry_phone).setText(address.phoneNumber)
        }
        view.findViewById<Button>(R.id.address_entry_save_button).setOnClickListener { save() }
        view.findViewById<Button>(R.id.address_entry_delete_button).apply {
            visibility = if (editedAddress != null) View.VISIBLE else View.GONE
            setOnClickListener {
                editedAddress?.let {
                    viewModel.deleteExistingAddress(it, getString(R.string.address_book_please_wait_progress), getString(R.string.address_entry_delete_error))
                }
            }
        }
        viewModel.saveResultEvents.observe(viewLifecycleOwner) { result ->
            if (result is AddressBookViewModel.SaveResult.Failure) {
                showError(result.message)
            }
        }
    }

    /**
     * Returning false leaves the back press to the activity.
     */
    override fun onBackPressed(): Boolean = false

    private fun field(id: Int): EditText = requireView().findViewById(id)

    private fun text(id: Int): String = field(id).text.toString().trim()

    private fun save() {
        val required = listOf(
            R.id.address_entry_first_name to R.string.address_entry_first_name,
            R.id.address_entry_last_name to R.string.address_entry_last_name,
            R.id.address_entry_street to R.string.address_entry_street,
            R.id.address_entry_city to R.string.address_entry_city,
            R.id.address_entry_state to R.string.address_entry_state,
            R.id.address_entry_postal_code to R.string.address_entry_postal_code,
            R.id.address_entry_phone to R.string.address_entry_phone
        )
        // Only the first empty field, in list order, is marked: with first name filled and last
        // name blank, last name gets the error even if later fields are blank too.
        val missing = required.firstOrNull { text(it.first).isEmpty() }
        if (missing != null) {
            // The field's own label string, lowercased, fills the required-field message.
            val message = getString(R.string.address_entry_required, getString(missing.second).lowercase())
            field(missing.first).error = message
            showError(message)
            return
        }
        // matches() needs the whole trimmed text to be exactly five digits, so "12345" passes
        // while "1234" and "12345-6789" fail.
        if (!POSTAL_CODE.matches(text(R.id.address_entry_postal_code))) {
            val message = getString(R.string.address_entry_postal_code_invalid)
            field(R.id.address_entry_postal_code).error = message
            showError(message)
            return
        }
        val edited = editedAddress
        // Fields the form does not show (county, label, notes, location, update date, id) carry
        // over from the edited address. A new address gets country "US", the view model's default
        // address type and a null id.
        val address = Address(
            text(R.id.address_entry_street),
            text(R.id.address_entry_line2).ifEmpty { null },
            edited?.county,
            text(R.id.address_entry_city),
            text(R.id.address_entry_state),
            text(R.id.address_entry_postal_code),
            edited?.countryCode ?: "US",
            edited?.label,
            edited?.notes,
            text(R.id.address_entry_first_name),
            text(R.id.address_entry_last_name),
            text(R.id.address_entry_phone),
            edited?.location,
            edited?.addressType ?: viewModel.getDefaultAddressType(),
            edited?.dateAddressUpdated,
            edited?.addressId
        )
        // Hides any earlier error before the request goes out.
        requireView().findViewById<TextView>(R.id.address_entry_error).visibility = View.GONE
        viewModel.addOrEditAddress(address, getString(R.string.address_book_please_wait_progress), getString(R.string.address_entry_save_error))
    }

    private fun showError(message: String) {
        requireView().findViewById<TextView>(R.id.address_entry_error).apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    companion object {
        private const val ADDRESS_KEY = "address"
        private val POSTAL_CODE = Regex("\\d{5}")

        fun buildForAddAddress(): AddressEntryFragment = AddressEntryFragment()

        /**
         * The address travels as a Parcelable in the arguments under ADDRESS_KEY, so the form can
         * rebuild it when the fragment is recreated.
         */
        fun buildForEditAddress(address: Address): AddressEntryFragment =
            AddressEntryFragment().apply { arguments = bundleOf(ADDRESS_KEY to address) }
    }
}
