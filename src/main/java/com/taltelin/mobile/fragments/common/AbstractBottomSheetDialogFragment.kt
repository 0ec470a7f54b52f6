package com.taltelin.mobile.fragments.common

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: a fragment shown as a sheet sliding up from the bottom of the
 * screen, its view made in onCreateView.
 */
abstract class AbstractBottomSheetDialogFragment : BottomSheetDialogFragment()
