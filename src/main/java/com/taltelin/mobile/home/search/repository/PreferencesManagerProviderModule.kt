package com.taltelin.mobile.home.search.repository

import android.content.Context

import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.context.impl.SharedPreferencesManager

import dagger.Module
import dagger.Provides

@Module
abstract class PreferencesManagerProviderModule {

    /**
     * Abstract modules are never instantiated, so the provider lives in the companion object.
     */
    companion object {
        @Provides
        internal fun providePreferencesManager(context: Context): TaltelinPreferencesManager =
            SharedPreferencesManager(context)
    }
}
