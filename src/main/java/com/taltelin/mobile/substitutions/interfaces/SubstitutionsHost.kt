/*
 * Steps reach their host through this: a Handler that may be null, and nextStep().
 */
package com.taltelin.mobile.substitutions.interfaces

import android.os.Handler

/**
 * The activity that shows the substitutions steps; each step's next button moves the flow on.
 */
interface SubstitutionsHost {
    val handler: Handler?

    fun nextStep()
}
