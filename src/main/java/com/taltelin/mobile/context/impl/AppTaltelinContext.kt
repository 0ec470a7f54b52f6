/*
 * Adapts TaltelinAppComponent to TaltelinContext. Preferences pass straight through, and
 * getComponent offers only a user manager that decides sign-in from the stored access token.
 */
package com.taltelin.mobile.context.impl

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * The [TaltelinContext] of the application's [component]: its settings, and the customer signed
 * in while an access token is stored under [TaltelinAppComponent.ACCESS_TOKEN_KEY].
 */
class AppTaltelinContext(private val component: TaltelinAppComponent) : TaltelinContext {

    override val preferencesManager: TaltelinPreferencesManager
        get() = component.preferencesManager

    /**
     * There is one instance per context. It reads the token on every call, so it follows sign-in
     * and sign-out. A token stored under the key counts as authenticated whatever its value.
     */
    private val userManager = object : TaltelinUserManagerComponent {
        override fun isAuthenticated(): Boolean =
            component.preferencesManager.getString(TaltelinAppComponent.ACCESS_TOKEN_KEY) != null
    }

    override fun <T> getComponent(type: Class<T>): T = when (type) {
        // Types are matched by exact class, and type.cast checks the instance at run time. Any
        // other type throws.
        TaltelinUserManagerComponent::class.java -> type.cast(userManager)
        else -> throw IllegalArgumentException("No component of type ${type.name}")
    }
}
