/*
 * Presents the sort choices passed in the fragment arguments and returns the user's pick to the
 * calling activity as an activity result. onViewCreated reads the FilterAndSortModule and the
 * applied sort id, flags the option whose id matches, and hands the options to SortAdapter. A row
 * tap comes back through onItemAction, which puts that option's sortById under APPLIED_SORT_KEY.
 * The reset action sends the same key with null instead. Both paths set RESULT_OK and finish the
 * host activity.
 */
package com.dralenix.android.app.eretail.ui.search.sort

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentSearchSortBinding
import com.dralenix.android.app.eretail.model.SearchSortAdapterContainer
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener

class SortFragment : EcommFragment(), ItemActionListener {
  private var _binding: FragmentSearchSortBinding? = null
  override val mViewModel: EcommViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * because _binding is null.
   */
  private val mBinding get() = _binding!!
  private lateinit var mOptions : FilterAndSortModule
  private lateinit var mAppliedSort : String
  private lateinit var mAdapter : SortAdapter

  companion object{
    private const val TAG = "SortFragment"
    const val ALL_OPTIONS_KEY = "allOptionsKey"
    const val APPLIED_SORT_KEY = "appliedSort"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = FragmentSearchSortBinding.inflate(inflater, container, false)
    lifecycle.addObserver(uiScope)
    return mBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarSearchFilterSort)
    (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
    // Back navigation finishes without calling setResult, so no sort extra is returned on this
    // path.
    mBinding.toolbarSearchFilterSort.setNavigationOnClickListener {
      activity?.finish()
    }
    mBinding.toolbarLayout.txtToolbarTitle.setText(R.string.sort_title)
    mBinding.toolbarLayout.txtToolbarOption.setText(R.string.search_toolbar_reset)
    mBinding.toolbarLayout.txtToolbarOption.setOnClickListener {
      val resultIntent = Intent()
        .putExtra(APPLIED_SORT_KEY, null as String?)
      activity?.setResult(Activity.RESULT_OK, resultIntent)
      activity?.finish() // Reset is the same as dismiss the fragment.
    }

    // The caller must supply the module, because a missing one makes the cast throw; a missing
    // sort id falls back to an empty string.
    mOptions = arguments?.getParcelable<FilterAndSortModule>(ALL_OPTIONS_KEY) as FilterAndSortModule
    mAppliedSort = arguments?.getString(APPLIED_SORT_KEY) ?: ""
    mAdapter = SortAdapter(
      context as Context,
      Array(mOptions.sortByOptions.size) {
        // Example: with options [A, B] and an applied id equal to B's sortById, the flags are
        // [false, true], so only B's row shows the check mark.
        SearchSortAdapterContainer(
          mOptions.sortByOptions[it],
          mAppliedSort == mOptions.sortByOptions[it].sortById
        )
      },
      this
    )
    mBinding.recyclerSort.adapter = mAdapter
  }

  /**
   * type and extra are ignored; position indexes the array built in onViewCreated, so getItem
   * yields the tapped option's sortById.
   */
  override fun onItemAction(type: Int, position: Int, extra: Int) {
    val resultIntent = Intent()
      .putExtra(APPLIED_SORT_KEY, mAdapter.getItem(position))
    activity?.setResult(Activity.RESULT_OK, resultIntent)
    activity?.finish()
  }

}
