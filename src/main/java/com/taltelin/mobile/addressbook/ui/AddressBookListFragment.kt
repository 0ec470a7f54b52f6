/*
 * Shows the view model's saved addresses as rows in a LinearLayout and rebuilds every row on each
 * addressState change. Whether the view model's actionType is SELECT is read once, when the view
 * is created. It picks the header text and what a row tap does: hand the address to
 * addressSelected with a progress message, or open it through editAddress.
 */
package com.taltelin.mobile.addressbook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taltelin.mobile.addressbook.R
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.utils.AddressUtils

/**
 * The saved addresses, home address first. Tapping one selects it when the address book was opened
 * to select an address, else opens it for editing.
 */
class AddressBookListFragment : Fragment(R.layout.fragment_address_book_list) {

    /**
     * Read through the activity on every access, so the fragment uses the activity's view model
     * and may only be touched while attached to an AddressBookActivity.
     */
    private val viewModel: AddressBookViewModel
        get() = (requireActivity() as AddressBookActivity).getViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selecting = viewModel.actionType == AddressBookActivity.AddressAction.SELECT
        view.findViewById<TextView>(R.id.address_book_list_header).setText(
            if (selecting) R.string.address_book_select_header else R.string.address_book_view_header
        )
        view.findViewById<Button>(R.id.address_book_list_add_button).setOnClickListener { viewModel.addAddress() }
        viewModel.addressState.observe(viewLifecycleOwner) { state ->
            val list = view.findViewById<LinearLayout>(R.id.address_book_list)
            // Clearing first keeps rows from piling up, since every emission rebuilds the whole
            // list.
            list.removeAllViews()
            state.addresses.map { it.toAddress() }.forEach { address ->
                list.addView(row(list, address, selecting))
            }
        }
    }

    private fun row(parent: LinearLayout, address: Address, selecting: Boolean): View {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_address_book_address, parent, false)
        row.findViewById<TextView>(R.id.address_book_item_name).text =
            listOfNotNull(address.firstName, address.lastName).joinToString(" ")
        row.findViewById<TextView>(R.id.address_book_item_address).apply {
            text = AddressUtils.formattedAddressString(address)
            contentDescription = AddressUtils.getAddressAccessibilityTextFromAddress(address)
        }
        row.findViewById<TextView>(R.id.address_book_item_type).setText(
            if (address.addressType == Address.Type.HOME) R.string.address_book_home_address else R.string.address_book_delivery_address
        )
        row.setOnClickListener {
            if (selecting) {
                viewModel.addressSelected(address, getString(R.string.address_book_please_wait_progress))
            } else {
                viewModel.editAddress(address)
            }
        }
        return row
    }
}
