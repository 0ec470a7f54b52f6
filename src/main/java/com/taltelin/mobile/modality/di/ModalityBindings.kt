/*
 * Builds the modality objects by hand and caches one set per app component, so every caller of
 * of() with that component shares the same instances.
 */
package com.taltelin.mobile.modality.di

import com.taltelin.mobile.di.TaltelinAppComponent
import com.taltelin.mobile.modality.LAFChangedActionInteractor
import com.taltelin.mobile.modality.api.ModalityApi
import com.taltelin.mobile.modality.data.LAFCommons
import com.taltelin.mobile.modality.data.LAFSetter
import com.taltelin.mobile.modality.room.ModalityRepository
import com.taltelin.mobile.modality.service.LAFServiceManager
import com.taltelin.mobile.modality.utils.ModalityConverter
import com.taltelin.mobile.modality.utils.ModalityPrefsParser

/**
 * The modality (location and fulfillment) graph, one per component: the live data, the stored
 * modalities and the change actions are shared by every screen that reaches them.
 */
class ModalityBindings(component: TaltelinAppComponent) {
    /**
     * Created first, because the parser and setter below take it; the order of these fields
     * matters.
     */
    val lafCommons = LAFCommons(component.preferencesManager)
    /**
     * The same interactor goes to LAFSetter and LAFServiceManager, so both work on one change
     * stream.
     */
    val lafChangedActionInteractor = LAFChangedActionInteractor()
    val modalityRepository = ModalityRepository()
    val modalityPrefsParser = ModalityPrefsParser(component.preferencesManager, lafCommons)
    val lafSetter = LAFSetter(component.preferencesManager, lafCommons, lafChangedActionInteractor)
    val modalityConverter = ModalityConverter(modalityPrefsParser, lafSetter)
    val modalityApi: ModalityApi = component.retrofit.create(ModalityApi::class.java)

    /**
     * LAFServiceManager is @Reusable: one instance serves every request.
     */
    val lafServiceManager = LAFServiceManager(
        modalityApi, modalityPrefsParser, lafSetter, modalityConverter, component.preferencesManager,
        modalityRepository, lafChangedActionInteractor
    )

    companion object {
        // Weak keys: an entry goes once its component is no longer strongly reachable elsewhere.
        private val instances = java.util.WeakHashMap<TaltelinAppComponent, ModalityBindings>()

        @JvmStatic
        fun of(component: TaltelinAppComponent): ModalityBindings = synchronized(instances) {
            instances.getOrPut(component) { ModalityBindings(component) }
        }
    }
}
