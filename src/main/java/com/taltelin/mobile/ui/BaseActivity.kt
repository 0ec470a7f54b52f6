/*
 * dagger-android base: onCreate fills androidInjector through TaltelinInjection, and
 * androidInjector() returns it to fragments that look for an injector in their activity.
 */
package com.taltelin.mobile.ui

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.mobile.di.TaltelinInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * Base of the app's activities: gets its `@Inject` fields before anything else runs in onCreate,
 * and hands its fragments the injector they are filled from.
 */
abstract class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, because super may restore fragments, which ask this activity
        // for their injector as they attach.
        TaltelinInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
