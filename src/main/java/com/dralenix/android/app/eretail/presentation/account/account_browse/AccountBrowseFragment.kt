/*
 * Hosts the Compose account browse screen inside a binding-backed view and hands the screen's
 * group configuration to the view model from its navigation arguments. Taps on items come back
 * through AccountBrowseActions and onItemAction. An item with a group opens another browse
 * destination, and an item with a link opens that URL externally.
 */
package com.dralenix.android.app.eretail.presentation.account.account_browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dralenix.android.app.eretail.databinding.FragmentComposeContainerBinding
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.AccountBrowseFragmentArgs
import com.dralenix.android.app.eretail.ui.account.AccountBrowseFragmentDirections
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class AccountBrowseFragment : EcommFragment() {

    private val args: AccountBrowseFragmentArgs by navArgs()
    override val mViewModel: AccountBrowseViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    private var _binding: FragmentComposeContainerBinding? = null
    /** This property is only valid between onCreateView and onDestroyView. */
    private val mBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here and cleared in onDestroyView.
        _binding = FragmentComposeContainerBinding.inflate(inflater, container, false)
        // Attaching uiScope to the lifecycle ties it to this fragment's lifecycle events.
        lifecycle.addObserver(uiScope)
        mBinding.composeView.setContent {
            AccountBrowseScreen(AccountBrowseActions(mViewModel, this), mViewModel)
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has already set the screen content.
        mViewModel.groupConfig = args.accountItems.groupConfiguration
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means any later mBinding access fails, as its comment states.
        _binding = null
    }

    fun onItemAction(item: MenuSection) {
        // groupConfiguration is checked first, so an item with both a group and a link navigates.
        // An item with neither does nothing.
        if (item.groupConfiguration != null) {
            // The tapped item is passed as the navigation argument of the next browse destination.
            findNavController().navigate2(AccountBrowseFragmentDirections.actionToBrowseAccount(item))
        } else if (item.linkConfiguration != null) {
            openExternalUrl(item.linkConfiguration.path)
        }
    }

    companion object {
        private const val TAG = "AccountBrowseFragment"
    }
}
