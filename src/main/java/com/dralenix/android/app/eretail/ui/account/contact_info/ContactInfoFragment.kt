/*
 * Shows a contact's first name, last name and phone number from an ERetailContactInfo passed in
 * the arguments, either read-only or editable through a FormHelper that enables the primary button
 * once the form is complete. Every way out of the screen (system back, toolbar up and the primary
 * button) hides the keyboard and then pops the back stack. Before popping, each path can store an
 * ERetailContactInfo in the previous back stack entry's savedStateHandle under INFO_KEY, which is
 * how the calling screen reads the result. The view binding exists only between onCreateView and
 * onDestroyView, and all of these paths read it.
 */
package com.dralenix.android.app.eretail.ui.account.contact_info

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentContactInfoBinding
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.FormHelper

/**
 * A fragment that displays the contact information associated with an ERetailContactInfo object.
 * Optionally, that contact information can be edited.
 */
class ContactInfoFragment : EcommFragment() {

    private var _binding: FragmentContactInfoBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val mBinding get() = _binding!!

    /**
     * Holds the contact info exactly as it was passed in. Edits never replace it, so back and up
     * hand back the original value, or null if none was given.
     */
    private var mContactInfo: ERetailContactInfo? = null
    /**
     * Created only when the editable flag is set; it stays null in read-only mode.
     */
    private var mFormHelper: FormHelper? = null

    override val mViewModel: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactInfoBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner and enabled from the start, so it
        // replaces the default back behaviour while the fragment is active. It goes through
        // hideKeyboard, which reads the binding, so it relies on the view existing when back is
        // pressed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                hideKeyboard()
                val contactInfoNavController = NavHostFragment.findNavController(this@ContactInfoFragment)
                contactInfoNavController.previousBackStackEntry?.savedStateHandle?.set(
                    INFO_KEY,
                    mContactInfo
                )
                contactInfoNavController.popBackStack()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure toolbar
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarContactInfo)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarContactInfo.setNavigationOnClickListener {
            hideKeyboard()
            val contactInfoNavController = it.findNavController()
            contactInfoNavController.previousBackStackEntry?.savedStateHandle?.set(
                INFO_KEY,
                mContactInfo
            )
            it.findNavController().popBackStack()
        }
        mBinding.toolbarLayout.title.text =
            getString(R.string.contact_info_toolbar_title)

        // Fill arguments, if any were passed in
        mContactInfo = arguments?.getParcelable(INFO_KEY)
        // getBoolean returns false for a missing key, so leaving out the flag gives read-only
        // mode.
        if (arguments?.getBoolean(IS_INFO_EDITABLE_KEY) == true) {
            mFormHelper = FormHelper(context as Context, object : FormHelper.FormCallback {
                override fun onStatusChanged(complete: Boolean) {
                    mBinding.btnContactInfo.isEnabled = complete
                }
            })
            mFormHelper?.checkoutContactForm(
                mBinding.editFirstNameContactInfo,
                mBinding.editLastNameContactInfo,
                mBinding.editPrimaryPhoneContactInfo
            )
        } else {
            // With no form validation in read-only mode, the button is always usable. Pressing it
            // rebuilds the same values, which normally hits the unchanged branch below and pops
            // without a result.
            mBinding.btnContactInfo.isEnabled = true
            mBinding.editFirstNameContactInfo.setEditable(false)
            mBinding.editLastNameContactInfo.setEditable(false)
            mBinding.editPrimaryPhoneContactInfo.setEditable(false)
        }
        mContactInfo?.let {
            mBinding.editFirstNameContactInfo.setText(it.firstName)
            mBinding.editLastNameContactInfo.setText(it.lastName)
            // Drops the first character of the stored number, so "15551234567" is shown as
            // "5551234567"; the button handler puts the leading 1 back.
            mBinding.editPrimaryPhoneContactInfo.setText(it.phoneNumber?.drop(1))
        }

        // Set the on click listener for the primary button
        mBinding.btnContactInfo.setOnClickListener {
            hideKeyboard()

            var phoneNumber = mBinding.editPrimaryPhoneContactInfo.getText()
            // Adds a leading 1 to the phone number: "5551234567" (10 digits) becomes
            // "15551234567", and "25551234567" (11 digits) has its first character replaced,
            // giving "15551234567". Numbers of any other length are kept as typed.
            if (phoneNumber.length == 10) {
                phoneNumber = "1${phoneNumber}"
            } else if (phoneNumber.length == 11) {
                phoneNumber =
                    "1${phoneNumber.substring(1)}"
            }
            val newContactInfo = ERetailContactInfo(
                firstName = mBinding.editFirstNameContactInfo.getText(),
                lastName = mBinding.editLastNameContactInfo.getText(),
                phoneNumber = phoneNumber
            )
            // If the information hasn't changed, then we don't pass any information. Otherwise,
            // we pass the information as before.
            if (newContactInfo.firstName == mContactInfo?.firstName
                && newContactInfo.lastName == mContactInfo?.lastName
                && newContactInfo.phoneNumber == mContactInfo?.phoneNumber
            ) {
                // Pops without writing to the savedStateHandle, so the previous entry keeps
                // whatever it already held. When mContactInfo is null, the three checks can only
                // all pass if every new field is null too.
                it.findNavController().popBackStack()
            } else {
                val contactInfoNavController = it.findNavController()
                contactInfoNavController.previousBackStackEntry?.savedStateHandle?.set(
                    INFO_KEY,
                    newContactInfo
                )
                it.findNavController().popBackStack()
            }
        }

        // Autofill is turned off for these three fields only on API 31 and 32.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2
        ) {
            mBinding.editFirstNameContactInfo.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
            mBinding.editLastNameContactInfo.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
            mBinding.editPrimaryPhoneContactInfo.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO
        }
    }

    private fun hideKeyboard() {
        // The cast throws if the fragment has no activity, and mBinding throws once the view is
        // destroyed, so this may only be called while the view is alive.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.btnContactInfo.windowToken, 0)
    }

    companion object {
        private const val TAG = "ContactInfoFragment"
        /**
         * The same key is used to read the input argument and to return the result through the
         * savedStateHandle.
         */
        const val INFO_KEY = "contactInfoFragmentInfoKey"
        const val IS_INFO_EDITABLE_KEY = "contactInfoFragmentIsEditableKey"
    }
}
