/*
 * Welcome screen whose add button starts adding an address. Its view button shows only while
 * addressState holds at least one address; tapping it marks the welcome as seen, then goes to the
 * default view.
 */
package com.taltelin.mobile.addressbook.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.taltelin.mobile.addressbook.R

/**
 * The address book's first screen, shown once: what the address book is for, a button to add an
 * address and, when the customer already has saved addresses, one to see them.
 */
class AddressBookWelcomeFragment : Fragment(R.layout.fragment_address_book_welcome) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = (requireActivity() as AddressBookActivity).getViewModel()
        view.findViewById<Button>(R.id.address_book_welcome_add_button).setOnClickListener { viewModel.addAddress() }
        val viewAddresses = view.findViewById<Button>(R.id.address_book_welcome_view_button)
        viewModel.addressState.observe(viewLifecycleOwner) { state ->
            viewAddresses.visibility = if (state.addresses.isNotEmpty()) View.VISIBLE else View.GONE
        }
        viewAddresses.setOnClickListener {
            // Only the view button marks the welcome as seen; the add button leaves it unmarked.
            viewModel.onAddressBookWelcomeSeen()
            viewModel.navigateToDefaultView()
        }
    }
}
