/*
 * Turns a survey interaction into a set of analytics keys, all built once at construction from the
 * page name and a TakeSurveyScenarioComponent. The component supplies the component name, the tool
 * value, the survey name and optional feedback. The question and survey-version keys are filled
 * only when the survey name is the ShareFeedback variant, and are null for any other survey.
 * Missing feedback does not drop the feedback key; the key is still built, around a null value.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

/**
 * Scenario for taking a survey.
 *
 * @param pageName the [AnalyticsPageName]
 * @param takeSurveyComponent the [TakeSurveyScenarioComponent]
 */
data class TakeSurveyScenario(
    @JvmField val pageName: AnalyticsPageName,
    val takeSurveyComponent: TakeSurveyScenarioComponent
) : Scenario {
    /**
     * This scenario declares its own schema version, separate from the 0.1.0 used by the swipe and
     * toggle scenarios.
     */
    @JvmField val version = AnalyticsKey.SchemaVersion("0.1.5")
    @JvmField val event: EventName.TakeSurvey = EventName.TakeSurvey
    /**
     * Read from takeSurveyComponent rather than passed in separately, so this value always comes
     * from the same component as the other survey keys.
     */
    @JvmField val component: ComponentName = takeSurveyComponent.component
    @JvmField val usage: UsageContext.TakeSurvey = UsageContext.TakeSurvey

    /**
     * The [AnalyticsKey.MyAction] key, taken from the usage context.
     */
    @JvmField val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(attribute = usage.value)

    /**
     * The [AnalyticsKey.TakeTheSurvey] key
     */
    @JvmField val toolValue: AnalyticsKey.TakeTheSurvey =
        AnalyticsKey.TakeTheSurvey(takeSurveyComponent.optTool)

    /**
     * The [AnalyticsKey.SurveyName] key
     */
    @JvmField val surveyName: AnalyticsKey.SurveyName =
        AnalyticsKey.SurveyName(takeSurveyComponent.name.value)

    /**
     * The [AnalyticsKey.SurveyFeedback] key
     */
    @JvmField val surveyFeedback: AnalyticsKey.SurveyFeedback =
        AnalyticsKey.SurveyFeedback(takeSurveyComponent.feedback?.value)

    /**
     * The [AnalyticsKey.SurveyQuestion] key for the [AnalyticsObject.SurveyName.ShareFeedback] survey
     */
    @JvmField val surveyQuestion: AnalyticsKey.SurveyQuestion? =
        (takeSurveyComponent.name as? AnalyticsObject.SurveyName.ShareFeedback)?.let {
            // The safe cast only acts as a gate: the lambda ignores the cast value, so every
            // ShareFeedback survey gets this same fixed question text.
            AnalyticsKey.SurveyQuestion("do these insights help you better understand the health of your purchase?")
        }

    /**
     * The [AnalyticsKey.SurveyVersion] key for the [AnalyticsObject.SurveyName.ShareFeedback] survey
     */
    @JvmField val surveyVersion: AnalyticsKey.SurveyVersion? =
        (takeSurveyComponent.name as? AnalyticsObject.SurveyName.ShareFeedback)?.let {
            // Unlike the question, the version is read from the ShareFeedback instance itself, so
            // it can differ between instances.
            AnalyticsKey.SurveyVersion(it.surveyVersion)
        }
}
