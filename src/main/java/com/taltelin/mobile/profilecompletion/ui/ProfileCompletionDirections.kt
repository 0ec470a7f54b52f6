/*
 * Groups the navigation actions of the profile completion graph by the page they leave from. Each
 * factory wraps one action id in ActionOnlyNavDirections, so no arguments reach the next page,
 * which reads what it needs from the shared view model. The ids must be reachable from the page
 * that navigates with them, or NavController rejects them at runtime.
 */
package com.taltelin.mobile.profilecompletion.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.profilecompletion.R

/*
 * The actions of profile_completion_nav_graph by the page they leave from, as Safe Args generates
 * them.
 */

class ProfileCompletionInitialFragmentDirections private constructor() {
    companion object {
        fun navigateToProfileCompletionMobileNumberPage(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_profile_completion_mobile_number_page)
    }
}

/**
 * From the phone page the usual next step is the code page, but the address and end pages are
 * reachable from here too.
 */
class ProfileCompletionAddPhoneFragmentDirections private constructor() {
    companion object {
        fun navigateToProfileCompletionValidateSmsPage(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_profile_completion_validate_sms_page)

        fun navigateToAddressFragment(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_address_fragment)

        fun navigateToAllSetFragment(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_all_set_fragment)
    }
}

/**
 * Reuses the initial page's action id to go back to the phone number page, which is where a new
 * code is requested.
 */
class ProfileCompletionValidateSmsFragmentDirections private constructor() {
    companion object {
        fun navigateToProfileCompletionMobileNumberPage(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_profile_completion_mobile_number_page)

        fun navigateToAddressFragment(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_address_fragment)

        fun navigateToAllSetFragment(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_all_set_fragment)
    }
}

/**
 * From the address page the flow ends either at the end page or at the extra confirmation page.
 */
class ProfileCompletionAddressFragmentDirections private constructor() {
    companion object {
        fun navigateToAllSetFragment(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_all_set_fragment)

        fun navigateToOcadoVerificationConfirmationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_ocado_verification_confirmation_fragment)
    }
}
