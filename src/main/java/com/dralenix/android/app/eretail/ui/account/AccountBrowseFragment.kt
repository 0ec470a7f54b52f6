/*
 * Shows one level of an account menu passed in as a navigation argument, filters its sections and
 * hands them to a list adapter. Taps come back from the adapter through onItemAction. A section
 * with a nested group navigates on with that section, and a section with only a link opens its
 * path externally. The view binding is valid only between onCreateView and onDestroyView, while
 * the adapter lives for the whole fragment instance.
 */
package com.dralenix.android.app.eretail.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dralenix.android.app.eretail.databinding.FragmentAccountBrowseBinding
import com.dralenix.android.app.eretail.model.response.navigation.GroupConfiguration
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.navigate2

class AccountBrowseFragment : EcommFragment(), ItemActionListener {

    companion object {
        private const val TAG = "AccountBrowseFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView; mBinding throws if it is read outside
     * that window.
     */
    private var _binding: FragmentAccountBrowseBinding? = null

    private lateinit var mAccountItemAdapter: AccountItemAdapter

    override val mViewModel by viewModels<EcommViewModel> {
        EcommViewModelFactory(viewModelDependencies)
    }

    private val args: AccountBrowseFragmentArgs by navArgs()

    private val mBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once per fragment rather than per view, with this fragment as its
        // item listener; onViewCreated refills it each time a view is created.
        mAccountItemAdapter = AccountItemAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        _binding = FragmentAccountBrowseBinding.inflate(inflater, container, false)

        lifecycle.addObserver(uiScope)

        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replace the action bar
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarAccountBrowse)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar's up arrow uses the clicked view's navigation controller to pop back one
        // menu level.
        mBinding.toolbarAccountBrowse.setNavigationOnClickListener {
            it.findNavController().navigateUp()
        }


        // Setup recycler view of user account menu items
        mBinding.recyclerAccount.adapter = mAccountItemAdapter

        // Setup Toolbar Text and Menu Section
        val groupConfig: GroupConfiguration? = args.accountItems.groupConfiguration
        // A missing group or label leaves the title empty rather than showing null.
        mBinding.toolbarLayout.title.text = groupConfig?.label ?: ""
        // Sections whose link has a non-empty label and path, and nested groups, are shown. If the
        // group or its items are null, the adapter receives null rather than an empty array.
        val accountItems: List<MenuSection>? =
            groupConfig?.items?.filter { section ->
                (section.linkConfiguration?.label?.isNotEmpty() == true
                        && section.linkConfiguration?.path?.isNotEmpty() == true)
                        || section.groupConfiguration != null
            }

        // The safe call passes null through unchanged; otherwise the filtered list is converted to
        // the array type that setList takes.
        mAccountItemAdapter.setList(accountItems?.toTypedArray())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops a fragment kept on the back stack from holding its destroyed
        // view hierarchy.
        _binding = null
    }


    override fun onItemAction(type: Int, position: Int, extra: Int) {

        // Guards against stale positions: with 5 items, position 5 or -1 returns before getItem is
        // reached.
        if (position < 0 || position >= mAccountItemAdapter.itemCount) return

        val menuSection = mAccountItemAdapter.getItem(position)
        // 900 is the click action type
        if (type == 900) {

            // Process Menu Section selection
            if (menuSection?.groupConfiguration != null) {
                // Drill down into the next Account Menu level from root group section
                val action =
                    AccountBrowseFragmentDirections.actionToBrowseAccount(menuSection)
                // A section with both a group and a link takes this branch, so drilling down wins
                // over opening the link.
                findNavController().navigate2(action)

            } else if (menuSection?.linkConfiguration != null) {
                // Open External URL
                openExternalUrl(menuSection.linkConfiguration.path)
            }

        }

    }

}
