package com.taltelin.mobile.ui.dialog

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialogs that draw their own view (onCreateView).
 */
abstract class AbstractDialogFragment : AppCompatDialogFragment()
