/*
 * Registers the modify-order view model and the injectors of its activity and fragments. The
 * providers read the component on each get, at injection time.
 */
package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.modifyorder.domain.ModifyOrderScenarios
import com.taltelin.mobile.modifyorder.network.ModifyOrderApi
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity
import com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment
import com.taltelin.mobile.modifyorder.view.additems.AddToModifyBaseFragment_MembersInjector
import com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment
import com.taltelin.mobile.modifyorder.view.additems.ModifyAddItemsTabbedFragment_MembersInjector
import com.taltelin.mobile.modifyorder.view.additems.ModifyRecommendedFragment
import com.taltelin.mobile.modifyorder.view.additems.ModifySaleItemsFragment
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.ToggleState
import com.taltelin.mobile.toggle.Toggles
import javax.inject.Provider

/**
 * Adding items to a placed order: its host, the tabs and their view model, the modify-order
 * service; toggles are on when stored as true under their key.
 */
object ModifyOrderModule : TaltelinAppComponent.Module {

    override fun bindInto(component: TaltelinAppComponent) {
        // Lazy: the service is created when the first view model is built, then reused by every
        // later one.
        val api by lazy { component.retrofit.create(ModifyOrderApi::class.java) }
        val androidInjector = Provider { component.androidInjector }
        val vmFactory = Provider { component.viewModelFactory }
        // Each get builds a new ModifyOrderScenarios, so each view model and fragment holds its
        // own.
        val analytics = Provider { ModifyOrderScenarios(component.telemeter) }
        val toggles = Provider<Toggles> {
            object : Toggles {
                /**
                 * Reads the preference on every check, so a toggle follows later writes; an
                 * unknown key counts as off.
                 */
                override fun get(toggle: Toggle) = ToggleState(component.preferencesManager.getBoolean(toggle.key, false))
            }
        }
        component.bindViewModel(ModifyOrderViewModel::class.java, Provider { ModifyOrderViewModel(api, analytics.get()) })
        component.bindInjector(ModifyOrderActivity::class.java) { it.androidInjector = component.androidInjector }
        // Generated injector; the providers must follow the order its create method declares.
        component.bindInjector(ModifyAddItemsTabbedFragment::class.java,
            ModifyAddItemsTabbedFragment_MembersInjector.create(androidInjector, vmFactory, analytics, toggles)::injectMembers)
        // One injector serves both tab fragments. Each injection gets a fresh LAFSelectors over a
        // new LAFCommons, not the instance ModalityBindings caches.
        val addItems = AddToModifyBaseFragment_MembersInjector.create(androidInjector, vmFactory, analytics,
            Provider { component.configurationComponent }, Provider { LAFSelectors(LAFCommons(component.preferencesManager)) })
        listOf(ModifyRecommendedFragment::class.java, ModifySaleItemsFragment::class.java).forEach {
            // The cast lets the base-class injector register under each subclass; it fills only
            // the members AddToModifyBaseFragment declares.
            @Suppress("UNCHECKED_CAST")
            component.bindInjector(it as Class<AddToModifyBaseFragment>, addItems::injectMembers)
        }
    }
}
