/*
 * Six pages of the profile completion flow, each inflating its layout and wiring its buttons to
 * the shared view model. No page navigates by itself: every click becomes a view model call, and
 * the view model decides the next step. Field text goes to the view model as typed, together with
 * localized progress and error strings, so the view model validates it and drives the dialog and
 * toast. The code page reads the number the view model stored when the code was sent. The address
 * page returns to the flow through an activity result.
 */
package com.taltelin.mobile.profilecompletion.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.profilecompletion.R

/**
 * The first page: why to complete the profile; add a phone number or skip.
 */
class ProfileCompletionInitialFragment : ProfileCompletionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_initial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.profile_completion_add_phone_button).setOnClickListener { viewModel.onAddPhoneNumberClicked() }
        view.findViewById<Button>(R.id.profile_completion_skip_button).setOnClickListener { viewModel.onSkipClicked() }
    }
}

/**
 * The phone number page: a 10-digit number gets a code by SMS.
 */
class ProfileCompletionAddPhoneFragment : ProfileCompletionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_add_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number = view.findViewById<EditText>(R.id.profile_completion_phone_number)
        val error = view.findViewById<TextView>(R.id.profile_completion_phone_error)
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // registers a fresh one without doubling up. The initial false keeps the message hidden,
        // and GONE makes it take no space.
        viewModel.phoneNumberErrorLiveData.observe(viewLifecycleOwner) { error.visibility = if (it) View.VISIBLE else View.GONE }
        view.findViewById<Button>(R.id.profile_completion_send_code_button).setOnClickListener {
            // The strings are resolved here because the view model holds no Context. A typed
            // "(555) 123-4567" is passed as is, and the view model keeps its ten digits.
            viewModel.submitPhoneNumber(
                number.text.toString(),
                getString(R.string.profile_completion_please_wait),
                getString(R.string.profile_completion_error_title),
                getString(R.string.profile_completion_send_code_error)
            )
        }
    }
}

/**
 * The code page: the code sent by SMS confirms the number.
 */
class ProfileCompletionValidateSmsFragment : ProfileCompletionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_validate_sms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is set once, when the view is created, and is not observed. phoneNumber is only
        // set after a successful send; if it is null the text shows an empty number.
        view.findViewById<TextView>(R.id.profile_completion_sms_sent_to).text =
            getString(R.string.profile_completion_code_sent_to, viewModel.phoneNumber.orEmpty())
        val code = view.findViewById<EditText>(R.id.profile_completion_sms_code)
        view.findViewById<Button>(R.id.profile_completion_verify_button).setOnClickListener {
            // The view model trims the code. If no number was stored, the call does nothing.
            viewModel.submitSmsCode(
                code.text.toString(),
                getString(R.string.profile_completion_please_wait),
                getString(R.string.profile_completion_error_title),
                getString(R.string.profile_completion_wrong_code)
            )
        }
        // Resending makes no service call; it goes back to the phone page, where submitting again
        // sends a new code.
        view.findViewById<Button>(R.id.profile_completion_resend_button).setOnClickListener { viewModel.onResendCodeClicked() }
    }
}

/**
 * The address page: adds an address in the address book, or skips it.
 */
class ProfileCompletionAddressFragment : ProfileCompletionFragment() {

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires. The callback ignores the result code and data, so the flow
     * moves on whether the address was saved or the screen was cancelled.
     */
    private val addAddress = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onAddressStepFinished()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.profile_completion_add_address_button).setOnClickListener {
            addAddress.launch(AddressBookActivity.buildAddNewAddressIntent(requireContext()))
        }
        // Skipping takes the same path as returning from the address book, so both lead to the
        // same next page.
        view.findViewById<Button>(R.id.profile_completion_address_skip_button).setOnClickListener { viewModel.onAddressStepFinished() }
    }
}

/**
 * The confirmation of banners without stores, before the end.
 */
class ProfileCompletionOcadoConfirmationFragment : ProfileCompletionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_ocado_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model records that the confirmation is done before the flow ends, so it is not
        // shown again.
        view.findViewById<Button>(R.id.profile_completion_ocado_continue_button).setOnClickListener { viewModel.onOcadoConfirmed() }
    }
}

/**
 * The end: the profile is complete; start shopping.
 */
class ProfileCompletionAllSetFragment : ProfileCompletionFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_completion_all_set, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ends the flow: the view model reports it as complete and asks for the home screen.
        view.findViewById<Button>(R.id.profile_completion_start_shopping_button).setOnClickListener { viewModel.onStartShoppingClicked() }
    }
}
