/*
 * Registers the web sign-in's view model provider and activity injector with the app component. A
 * single token API is built here and shared by every view model the provider creates.
 */
package com.taltelin.mobile.authentication.di

import com.taltelin.mobile.authentication.ui.AuthenticationWebActivity
import com.taltelin.mobile.authentication.viewmodel.AuthenticationViewModel
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.oauth.service.OAuthApi
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * The web sign-in's bindings: its activity and view model. The token endpoint is the identity
 * service's, at the setting `taltelin.identity.url`.
 */
object AuthenticationModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // The API is built on first read, when the first view model is created, and then reused.
        // Its base URL is fixed at that moment, so later changes to the property have no effect.
        // Retrofit rejects a base URL that doesn't end in a slash.
        val oAuthApi by lazy {
            Retrofit.Builder()
                .baseUrl(System.getProperty(AuthenticationViewModel.IDENTITY_URL_PROPERTY) ?: AuthenticationViewModel.IDENTITY_URL)
                .client(component.okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(component.gson))
                .build()
                .create(OAuthApi::class.java)
        }
        component.bindViewModel(AuthenticationViewModel::class.java, Provider {
            AuthenticationViewModel(component.application, oAuthApi, component.bannerAnalytics)
        })
        component.bindInjector(AuthenticationWebActivity::class.java) { activity ->
            activity.androidInjector = component.androidInjector
            activity.viewModelFactory = component.viewModelFactory
        }
    }
}
