package com.dralenix.android.app.eretail.ui.browse.subcategory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentSubcategorySelectionBinding
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.navigate2

/**
 * The fragment is its own row-click listener and is handed to the adapter.
 */
class SubcategorySelectionFragment : EcommFragment(), ItemActionListener {

    /* ************************************************************************************** */
    /* Class Properties                                                                       */
    /* ************************************************************************************** */
    companion object {
        /**
         * Its value is "CATEGORY_KEY". The same key is used both to read this fragment's argument
         * and to write the parent department into outgoing arguments.
         */
        const val PRIMARY_DEPARTMENT_KEY = "CATEGORY_KEY"
        private const val TAG = "SubcategorySelectionFragment"
    }

    /* ************************************************************************************** */
    /* Local Properties                                                                       */
    /* ************************************************************************************** */
    /**
     * **_binding** the fragment binding (nullable)
     */
    private var _binding: FragmentSubcategorySelectionBinding? = null

    /**
     * Direct access to view binding
     */
    private val mBinding get() = _binding!!

    /**
     * **mCategory** the category received as argument
     */
    private var mCategory: Department? = null

    /**
     * Adapter that lists the subdepartments
     */
    private var mSubcategoryAdapter: SubcategoryRecyclerAdapter? = null

    /**
     * Main [EcommViewModel] reference
     */
    override val mViewModel: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /* ************************************************************************************** */
    /* Fragment Implementation                                                                */
    /* ************************************************************************************** */
    /**
     * Called to have the fragment instantiate its user interface view
     * @param inflater [LayoutInflater] to inflate the view (if required)
     * @param container [ViewGroup] that will hold the view (if required)
     * @param savedInstanceState to access a previous state and its data
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the view using the binding
        _binding = FragmentSubcategorySelectionBinding.inflate(inflater, container, false)
        // This observer is added on the fragment lifecycle, not the view lifecycle, so uiScope
        // follows the fragment.
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    /**
     * Called to let the fragment clean itself when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // From here until the next onCreateView, any access through mBinding throws
        // NullPointerException.
        _binding = null
    }

    /**
     * Called when the view is already created a savedInstance
     * @param view The View returned by onCreateView.
     * @param savedInstanceState the previous state reference
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Obtain the category from the arguments
        mCategory = arguments?.getParcelable(PRIMARY_DEPARTMENT_KEY)

        /* ******************************************************************************** */
        /* Actionbar/Toolbar                                                                */
        /* ******************************************************************************** */
        // Set up the toolbar as the action bar
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarSubcategorySelection)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarSubcategorySelection.setNavigationOnClickListener {
            it.findNavController().navigateUp()
        }
        // The title is left empty when no category argument was supplied.
        mBinding.toolbarLayout.title.text = mCategory?.name
        populateSubcategories()
    }

    /**
     * Orchestrate the loading and population of all the items in the view
     */
    private fun populateSubcategories() {
        val subDepartments = mCategory?.subDepartments
        // This throws if the argument is missing or has no sub-departments list. It runs from
        // onViewCreated, so the fragment is attached and context is non-null.
        mSubcategoryAdapter = SubcategoryRecyclerAdapter(context as Context, this@SubcategorySelectionFragment, subDepartments!!)
        mBinding.recyclerSubcategorySelection.adapter = mSubcategoryAdapter
    }

    /* ************************************************************************************** */
    /* Interface OnClick Listeners                                                                */
    /* ************************************************************************************** */
    override fun onItemAction(type: Int, position: Int, extra: Int) {
        // Department is null only if the adapter has not been created yet.
        val department = mSubcategoryAdapter?.getDepartment(position)
        // Any non-null isCustomPage, including false, routes to the custom page. Only null falls
        // through to the product list.
        if (department?.isCustomPage() != null) {
            // Both destinations receive the same two arguments: the parent department and the
            // tapped sub-department.
            NavHostFragment.findNavController(this).navigate2(
                R.id.action_to_custom_page,
                bundleArgs(mCategory!!, department)
            )
        } else {
            NavHostFragment.findNavController(this).navigate2(
                R.id.action_subcategory_selection_to_category_products,
                bundleArgs(mCategory!!, department)
            )
        }
    }

    /* ************************************************************************************** */
    /* Private Methods                                                                        */
    /* ************************************************************************************** */
    /**
     * Builds a bundle with several parcelables
     */
    private fun bundleArgs(primary: Department, secondary: Department?): Bundle {
        val args = Bundle()
        args.putParcelable(PRIMARY_DEPARTMENT_KEY, primary)
        // The secondary department may be null, and a null is stored under this key as-is.
        args.putParcelable("SelectedCategoryKey", secondary)
        return args
    }
}
