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
        // Named as the committed Dagger factory calls it (the release module's internal name).
        @JvmName("providePreferencesManager\$app_foodscoRelease")
        internal fun providePreferencesManager(context: Context): TaltelinPreferencesManager =
            SharedPreferencesManager(context)
    }
}
