/*
 * Base of the flow's pages: activityViewModels scopes the view model to the host activity, so all
 * pages share one instance built by the injected factory, which must be set before first use.
 */
package com.taltelin.mobile.profilecompletion.ui

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * A page of the profile completion flow; the pages share the activity's view model.
 */
abstract class ProfileCompletionFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected val viewModel: ProfileCompletionViewModel by activityViewModels { viewModelFactory }
}
