/*
 * dagger-android base for fragments: onAttach fills androidInjector, which androidInjector() hands
 * to child fragments.
 */
package com.taltelin.mobile.ui

import android.content.Context
import androidx.fragment.app.Fragment
import com.taltelin.mobile.di.TaltelinInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Base of the app's fragments: gets its `@Inject` fields when attached, before it is created.
 */
abstract class BaseFragment : Fragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so fields are set before onCreate and before any child
        // fragment attaches and asks for its injector.
        TaltelinInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
