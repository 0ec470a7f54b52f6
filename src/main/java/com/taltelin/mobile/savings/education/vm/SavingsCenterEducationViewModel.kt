/*
 * Keeps the loyalty card name fixed at construction. Turns the education pages' navigation calls
 * into StartNavigateScenario records on the telemeter.
 */
package com.taltelin.mobile.savings.education.vm

import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import javax.inject.Inject

/**
 * The Savings Center education pages' state: the name of the banner's loyalty card
 * ([shoppersCard]), and their analytics.
 */
class SavingsCenterEducationViewModel @Inject constructor(
    private val telemeter: Telemeter,
    val shoppersCard: String
) : ViewModel() {

    /**
     * The customer leaves [pageName]'s [componentName] for what [usageContext] names.
     */
    fun sendStartNavigateScenario(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        usageContext: UsageContext,
        isLeavingApp: StartNavigateExitApp
    ) {
        // Every argument passes through unchanged, so the caller chooses the exit flag.
        // SavingsCenterViewModel.fireStartNavigateEvent, by contrast, always sends
        // IsNotLeavingApp.
        telemeter.record(StartNavigateScenario(pageName, componentName, usageContext, isLeavingApp))
    }
}
