/*
 * Shows a filter screen: a strip of filter titles plus, inside containerAllFilters, one Epoxy list
 * per single-select filter and one shared list for all multi-select filters, with only the list at
 * mHorizontalScrollPosition visible. The filter bundle comes in through the fragment arguments in
 * onViewCreated and is stored on the view model, and prepareItems rebuilds every list and title
 * from the view model's data on resume or when filterSortModuleLiveData fires. Taps on options go
 * through the EpoxyFilterCallback methods to the view model, and taps on titles go through
 * onItemAction. Apply returns the updated bundle to the calling activity, and Reset clears the
 * applied selections and reloads.
 */
package com.dralenix.android.app.eretail.ui.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.airbnb.epoxy.EpoxyRecyclerView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentSearchFilterBinding
import com.dralenix.android.app.eretail.model.response.filtersort.FilterOption
import com.dralenix.android.app.eretail.model.response.filtersort.SingleSelectOption
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.browse.CategoryRecyclerAdapter
import com.dralenix.android.app.eretail.ui.fulfillment.FilterSelectedOption
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyFilterCallback
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyFiltersController
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyFiltersControllerItems
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.util.ArrayList

/**
 * Acts as the callback for the Epoxy option lists and as the item listener for the title strip
 * adapter.
 */
class FilterFragment : EcommFragment(), EpoxyFilterCallback, ItemActionListener {
    override val mViewModel: FilterViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    private var _binding: FragmentSearchFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the getter throws.
     */
    private val mBinding: FragmentSearchFilterBinding
        get() = _binding!!

    /**
     * Index of the visible filter list, kept across rebuilds so the same title stays selected
     * after prepareItems runs again.
     */
    private var mHorizontalScrollPosition = 0
    private var mFilterAdapter: CategoryRecyclerAdapter? = null
    private var mLinearLayoutsForSingleSelects: ArrayList<LinearLayout> = arrayListOf()
    /**
     * Read together with mRecyclers and mTitles, where index i in each array describes the same
     * filter: single-selects come first in view model order, then the one multi-select list.
     */
    private var mControllers: Array<EpoxyFiltersController> = arrayOf()
    private var mRecyclers: Array<EpoxyRecyclerView> = arrayOf()
    private var mTitles: Array<StringSelected> = arrayOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchFilterBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // When the view model does not report a forced refresh, the lists are rebuilt at once;
        // otherwise a rebuild happens only when filterSortModuleLiveData delivers an event.
        if (!mViewModel.checkIfForceRefresh())
            prepareItems()

        // getContentIfNotHandled yields the content only once, so an event delivered again does
        // not trigger a second rebuild.
        mViewModel.filterSortModuleLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                prepareItems()
            }
        }
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            mBinding.loadingFilters.updateState(it!!.state, it.error)
        }
        super.onResume()
    }

    override fun onPause() {
        // Drops the loading observer added in onResume, so it is registered again on the next
        // resume.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarSearchFilterSort)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // Finishing here skips setResult, so the caller gets Android's default cancelled result
        // and no bundle.
        mBinding.toolbarSearchFilterSort.setNavigationOnClickListener { activity?.finish() }
        mBinding.toolbarLayout.txtToolbarTitle.setText(R.string.filter)
        mBinding.toolbarLayout.txtToolbarOption.setText(R.string.search_toolbar_reset)

        // Reset clears both the applied single-selects and the applied multi-selects before
        // reloading through getItems.
        mBinding.toolbarLayout.txtToolbarOption.setOnClickListener {
            mViewModel.mFilterBundle?.appliedSingleSelects = null
            mViewModel.mFilterBundle?.appliedFilters = null
            mViewModel.getItems()
        }

        // This must happen before onResume, because prepareItems reads mFilterBundle.options and
        // does nothing while they are null.
        mViewModel.mFilterBundle = arguments?.getParcelable(FILTER_BUNDLE_KEY)
        mViewModel.onItemsSuccess(mViewModel.mFilterBundle?.options)

        mBinding.loadingFilters.setLoadingClickListener { mViewModel.getItems() }

        mBinding.btnApply.setOnClickListener { onApplyFilters() }
    }

    private fun onApplyFilters() {
        // The same key is used for the incoming argument and the returned extra, so the caller
        // reads back the bundle it sent, now with the applied selections.
        val intent = Intent().putExtra(FILTER_BUNDLE_KEY, mViewModel.mFilterBundle)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onSingleSelected(filterName: String, id: String, name: String) {
        mViewModel.applySingleSelect(filterName, id, name)
        setApplyBtnContentDesc()
    }

    override fun onMultiSelected(option: FilterOption) {
        mViewModel.onMultiSelect(option)
        setApplyBtnContentDesc()
    }

    /**
     * Builds the accessibility text as the button label, a comma, then one formatted entry per
     * applied multi-select and single-select; with label "Apply" and two applied filters, the text
     * is "Apply, " followed by two entries.
     */
    private fun setApplyBtnContentDesc() {
        var newContentDescription = "${mBinding.btnApply.text}, "
        mViewModel.mFilterBundle?.appliedFilters?.forEach {
            newContentDescription += getString(R.string.content_description_filter, it.name)
        }
        mViewModel.mFilterBundle?.appliedSingleSelects?.forEach {
            newContentDescription += getString(R.string.content_description_filter, it.name)
        }
        mBinding.btnApply.contentDescription = newContentDescription
    }

    /**
     * Only position is used, to highlight the title and show the matching list while hiding all
     * others.
     */
    override fun onItemAction(type: Int, position: Int, extra: Int) {
        mHorizontalScrollPosition = position
        mFilterAdapter?.setNewSelectedFilterIndex(mHorizontalScrollPosition)
        for (i in mRecyclers.indices) mRecyclers[i].visibility = if (i == position) View.VISIBLE else View.GONE
    }

    /**
     * Hides the title strip when there are no titles, and stores back the index the adapter
     * returns so that visibility follows the adapter's selection.
     */
    private fun populateDepartments() {
        with(mBinding.recyclerFilters) { visibility = if (mTitles.isNotEmpty()) View.VISIBLE else View.GONE }
        if (mTitles.isNotEmpty()) mBinding.recyclerFilters.adapter = CategoryRecyclerAdapter(
            host = requireContext(),
            mCallback = this,
            departments = null,
            filters = null,
            realFilters = mTitles
        ).also { mFilterAdapter = it }
            .apply { mHorizontalScrollPosition = setNewSelectedFilterIndex(mHorizontalScrollPosition) }
        for (i in mRecyclers.indices) mRecyclers[i].visibility =
            if (i == mHorizontalScrollPosition) View.VISIBLE else View.GONE
    }

    /**
     * Clears the container and all parallel arrays first, so repeated calls replace the views
     * instead of stacking duplicates.
     */
    private fun prepareItems() {
        if (mViewModel.mFilterBundle?.options != null) {
            mBinding.containerAllFilters.removeAllViews()

            mLinearLayoutsForSingleSelects = ArrayList()
            mRecyclers = arrayOf()
            mControllers = arrayOf()
            mTitles = arrayOf()

            // The elvis applies to the empty range 0 until 0, so a null mSingleSelects gives no
            // iterations.
            for (i in mViewModel.mSingleSelects?.indices ?: 0 until 0) {
                val singleSelectFilterConfiguration =
                    mViewModel.mSingleSelects!![i].singleSelectFilterConfiguration
                // For the offerGroupId filter, an ALL_ITEMS_ID option is found, or created as "All
                // Coupons" and put in front of the options.
                if (singleSelectFilterConfiguration != null && singleSelectFilterConfiguration.filterName == "offerGroupId") {
                    val allSelectOption = singleSelectFilterConfiguration.options.firstOrNull { it.id == ALL_ITEMS_ID } ?: SingleSelectOption(
                        ALL_ITEMS_ID,
                        "All Coupons",
                        null,
                        null
                    ).also { singleSelectFilterConfiguration.options = arrayOf(it) + singleSelectFilterConfiguration.options }
                    // The all option is selected only when no other option is; with options [A
                    // selected, B] it is unselected, and with none selected it is selected.
                    allSelectOption.selected = singleSelectFilterConfiguration.options.none { it.selected && it.id != ALL_ITEMS_ID }
                }
                val epoxyRecyclerView = EpoxyRecyclerView(requireContext())
                val controller = EpoxyFiltersController(this)
                mRecyclers = mRecyclers + epoxyRecyclerView
                mControllers = mControllers + controller
                epoxyRecyclerView.setController(controller)
                val appliedSingleSelects = mViewModel.mFilterBundle?.appliedSingleSelects
                val singleSelectName = singleSelectFilterConfiguration?.filterName
                // Applied entries carry a "filters:" prefix, so a config named "brand" matches an
                // applied filterName of "filters:brand"; -1 means no match.
                val position = if (mViewModel.mFilterBundle != null && appliedSingleSelects != null) {
                    appliedSingleSelects.indexOfFirst { it.filterName == "filters:${singleSelectName!!}" }
                } else {
                    -1
                }
                val selected: FilterSelectedOption? = if (position > -1) mViewModel.mFilterBundle?.appliedSingleSelects?.get(position) else null

                controller.setData(
                    EpoxyFiltersControllerItems("", mViewModel.mSingleSelects!![i], null, selected, null)
                )

                // View is added to the container that holds all filter lists on the right-hand side of the screen
                mBinding.containerAllFilters.addView(epoxyRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The title is starred only when the matched selection has a non-blank id that
                // differs from the bundle's selectedDepartment.
                val hasFilters =
                    position > -1 && mViewModel.mFilterBundle?.appliedSingleSelects?.get(position)?.id.isNullOrBlank().not() && mViewModel.mFilterBundle?.appliedSingleSelects?.get(position)?.id != mViewModel.mFilterBundle?.selectedDepartment
                // mTitles.isEmpty() marks only the first title as selected.
                mTitles = mTitles + StringSelected("${singleSelectFilterConfiguration?.name}${if (hasFilters) "*" else ""}", mTitles.isEmpty())
            }
            // All multi-select filters share one list, added after every single-select list, so
            // its title is always last.
            if (!mViewModel.mMultiSelects.isNullOrEmpty()) {
                val epoxyRecyclerView = EpoxyRecyclerView(requireContext())
                val controller = EpoxyFiltersController(this)
                mRecyclers = mRecyclers + epoxyRecyclerView
                mControllers = mControllers + controller
                epoxyRecyclerView.setController(controller)
                controller.setData(
                    EpoxyFiltersControllerItems("", null, mViewModel.mMultiSelects, null, mViewModel.mFilterBundle?.appliedFilters)
                )
                // Starred whenever any multi-select filter is applied.
                val hasFilters = mViewModel.mFilterBundle?.appliedFilters.isNullOrEmpty().not()
                mTitles = mTitles + StringSelected(
                    ((when (mViewModel.mFilterBundle?.source) {
                        RECIPES -> getString(R.string.filter_dietary_filters)
                        else -> getString(R.string.filter_popular_filters)
                    }) + if (hasFilters) "*" else ""),
                    mTitles.isEmpty()
                )
                mBinding.containerAllFilters.addView(epoxyRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            populateDepartments()
        }
    }

    /**
     * A title shown in the strip, plus whether it is the highlighted one.
     */
    class StringSelected(val string: String, var selected: Boolean)

    companion object {
        private const val TAG = "FilterFragment"
        const val FILTER_BUNDLE_KEY = "filterBundleKey"
        const val ALL_ITEMS_ID = "ALL_ITEMS_ID"

        /**
         * Source codes for mFilterBundle.source; in this fragment only RECIPES changes anything,
         * giving the dietary title.
         */
        const val SEARCH = 100
        const val DEPARTMENTS = 101
        const val DIGITAL_CIRCULAR = 102
        const val RECIPES = 103
        const val COUPONS = 104
        const val CUSTOM_PAGE = 105
    }
}
