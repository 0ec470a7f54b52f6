/*
 * Backs the nutrition insight screen: it exposes the stored monthly OptUP scores from the Room
 * database as LiveData, refreshes them from OptUPService and reports failures through a one-shot
 * error event. A successful fetch replaces the stored rows, and observers of monthlyScore see the
 * change through the database flow, not from the fetch itself. Analytics calls pass straight
 * through to OptUPAnalytics. The share-feedback section is gated by a feature toggle and by the
 * toggle value last saved in preferences.
 */
package com.taltelin.mobile.optup.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.optup.analytics.OptUPAnalytics
import com.taltelin.mobile.optup.domain.room.database.OptUPDatabase
import com.taltelin.mobile.optup.domain.room.entities.OptUPScoreEntity
import com.taltelin.mobile.optup.service.OptUPService
import com.taltelin.mobile.optup.util.ErrorMessageType
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class NutritionInsightViewModel @Inject constructor(
    internal val optUPService: OptUPService,
    internal val optUPDatabase: OptUPDatabase,
    private val optUPAnalytics: OptUPAnalytics,
    private val configurationComponent: ConfigurationComponent,
    private val taltelinPreferencesManager: TaltelinPreferencesManager
) : ViewModel() {

    /**
     * Set only by the Failure branch of fetchMonthlyOptUPScore, carrying the error category the
     * service returned.
     */
    val errorMessageType = SingleLiveEvent<ErrorMessageType>()

    private val allScoreEntities: Flow<List<OptUPScoreEntity>>
        get() = allScoreEntitiesLiveData()

    /**
     * Function to return the monthly opt-up score entities if they ever get updated
     *
     * @return List of [OptUPScoreEntity]
     */
    private fun allScoreEntitiesLiveData(): Flow<List<OptUPScoreEntity>> =
        optUPDatabase.optUPScoreDao().allOptUPScoreEntities

    /**
     * Each read of this getter builds a new LiveData over a new DAO flow, so a caller should read
     * it once and keep observing that instance; asLiveData collects the flow only while the
     * LiveData has active observers.
     */
    val monthlyScore: LiveData<List<OptUPScoreEntity>>
        get() = allScoreEntities.asLiveData()

    /**
     * The returned Job covers the service call and the branch choice, but the database write runs
     * in a separate coroutine launched on viewModelScope, so this Job can complete before the new
     * rows are stored.
     */
    fun fetchMonthlyOptUPScore(): Job =
        viewModelScope.launch {
            optUPService.getMonthlyOptUPScore().apply {
                // A Success whose response or data is null leaves the stored scores untouched and
                // posts no error; Failure assigns value directly, which works because
                // viewModelScope runs on the main dispatcher by default.
                when (this) {
                    is OptUPService.OptUPServiceResult.Success ->
                        optUPScoreResponse?.data?.let {
                            // Room writes run on the IO dispatcher, and clearing first leaves only
                            // the entity converted from this response in the table.
                            viewModelScope.launch(Dispatchers.IO) {
                                optUPDatabase.optUPScoreDao().apply {
                                    clearOptUPScoreEntities()
                                    insertOptPUpScoreEntity(Converters().toOptUPScoreEntityFromOptUPScoreData(it))
                                }
                            }
                        }
                    is OptUPService.OptUPServiceResult.Failure ->
                        this@NutritionInsightViewModel.errorMessageType.value = this.errorMessageType
                }
            }
        }

    /**
     * Send OptUP Analytics
     *
     * @param usageText String
     */
    fun sendStartNavigationAnalytics(usageText: String) {
        optUPAnalytics.sendStartNavigationAnalytics(usageText)
    }

    /**
     * Send InitOptUPApp Analytics action
     *
     */
    fun sendInitAppAnalytics() {
        optUPAnalytics.sendInitAppAnalytics()
    }

    fun sendViewInfoAnalytics(score: Int, orders: Int) {
        optUPAnalytics.sendViewInfoAnalytics(score, orders)
    }

    /**
     * If the opt_up_nutrition_insight_share_feedback feature toggle is enabled
     * @return Boolean
     */
    private fun isShareFeedbackFeatureEnabled(): Boolean =
        configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_NUTRITION_INSIGHT_SHARE_FEEDBACK)

    /**
     * Return the value of the opt_up_nutrition_insight_share_feedback feature toggle
     *
     * @return String?
     */
    private fun getShareFeedbackVersionValue(): String? =
        configurationComponent.getFeatureToggleValue(FeatureSet.FeatureToggle.FEATURE_TOGGLE_NUTRITION_INSIGHT_SHARE_FEEDBACK)

    /**
     * Return the last value of the opt_up_nutrition_insight_share_feedback feature toggle that was saved in preferences manager
     *
     * @return String?
     */
    private fun getShareFeedbackVersionFromPreferences(): String? =
        taltelinPreferencesManager.getString(PREF_NUTRITION_INSIGHT_SHARE_FEEDBACK_VERSION, null)

    /**
     * Save the feature toggle value for opt_up_nutrition_insight_share_feedback in preferences manager
     */
    fun setShareFeedbackVersion() =
        taltelinPreferencesManager.setString(PREF_NUTRITION_INSIGHT_SHARE_FEEDBACK_VERSION, getShareFeedbackVersionValue())

    /**
     * True only while the toggle is on and its current value differs, ignoring case, from the
     * value last saved by setShareFeedbackVersion: with value "v2" and nothing saved it shows, and
     * after "v2" (or "V2") is saved it stays hidden until the toggle value changes. Two null
     * values count as equal, so the section stays hidden then.
     */
    fun shouldShowShareFeedbackSection(): Boolean =
        isShareFeedbackFeatureEnabled() &&
            !getShareFeedbackVersionValue().equals(getShareFeedbackVersionFromPreferences(), ignoreCase = true)

    companion object {
        // Preference key under which setShareFeedbackVersion stores the toggle value that
        // shouldShowShareFeedbackSection compares against.
        private const val PREF_NUTRITION_INSIGHT_SHARE_FEEDBACK_VERSION =
            "com.taltelin.mobile.nutrition_insight_share_preference_version"
    }
}
