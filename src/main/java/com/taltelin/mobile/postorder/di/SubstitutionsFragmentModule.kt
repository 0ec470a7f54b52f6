package com.taltelin.mobile.postorder.di

import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.util.PostOrderNavHelperModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Fragment level dependency-injection module for the Substitutions feature.
 */
@Module(includes = [SubstitutionsViewModelModule::class])
interface SubstitutionsFragmentModule {

    /**
     * Contributes [SubstitutionsCompletedFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector(modules = [PostOrderNavHelperModule::class])
    @FragmentScope
    fun contributeSubstitutionsCompletedFragment(): SubstitutionsCompletedFragment

    /**
     * Contributes [SubstitutionsIntroFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributeSubstitutionsIntroFragment(): SubstitutionsIntroFragment

    /**
     * Contributes [SubstitutionsActionFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributeSubstitutionsActionFragment(): SubstitutionsActionFragment

    /**
     * Contributes [SubstitutionsGetOrderErrorFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributeSubstitutionsGetOrderErrorFragment(): SubstitutionsGetOrderErrorFragment

    /**
     * Contributes [SubstitutionsConfirmationFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributeSubstitutionsConfirmationFragment(): SubstitutionsConfirmationFragment

    /**
     * Contributes [SubstitutionsSubmissionErrorDialogFragment] into the dependency graph.
     *
     * This provider creation is scoped to [FragmentScope], which ensures the UI-layer component
     * is attached to its host Fragment's maximum lifecycle. Once the UI lifecycle is fulfilled,
     * any components created by this module will be cleared from memory.
     *
     * @see FragmentScope
     */
    @ContributesAndroidInjector
    @FragmentScope
    fun contributeSubstitutionsSubmissionErrorDialogFragment(): SubstitutionsSubmissionErrorDialogFragment
}
