/*
 * Shows one score entry per month from a list that the injected view model supplies. The observer
 * stores each non-empty list, and monthIndex selects which entry is drawn: the meter, month label,
 * order count, action buttons and accessibility text. Index 0 is treated as the current month, and
 * the chevrons move the index within the list bounds. Data is fetched when the view is created and
 * on swipe-to-refresh, and the feedback card is checked again on every resume. Any populate call
 * needs a non-empty list, which the observer's check ensures.
 */
package com.taltelin.mobile.optup.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.taltelin.design.components.KdsToast
import com.taltelin.design.components.ToastState
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.optup.R
import com.taltelin.mobile.optup.databinding.FragmentNutritionInsightsBinding
import com.taltelin.mobile.optup.domain.room.entities.OptUPScoreEntity
import com.taltelin.mobile.optup.ui.viewmodel.NutritionInsightViewModel
import com.taltelin.mobile.optup.util.ErrorMessageType
import com.taltelin.mobile.ui.ViewBindingFragment
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.OptUPNavigationHelper
import com.taltelin.mobile.util.time.DateTimeUtil
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The dependencies are field-injected, so they can only be used after injection has run; build()
 * just calls the no-arg constructor, which fragment recreation also relies on.
 */
class NutritionInsightFragment : ViewBindingFragment<FragmentNutritionInsightsBinding>(
    FragmentNutritionInsightsBinding::inflate
) {

    @Inject
    internal lateinit var navHelper: OptUPNavigationHelper

    @Inject
    internal lateinit var nutritionInsightViewModel: NutritionInsightViewModel

    @Inject
    internal lateinit var banner: TaltelinBanner

    /**
     * Position in listOfOptUPScores; 0 is the current month, and the left chevron raises it up to
     * size - 1.
     */
    private var monthIndex = 0

    /**
     * Starts empty and is only replaced by non-empty emissions, so every index lookup has at least
     * one entry to read.
     */
    private var listOfOptUPScores = listOf<OptUPScoreEntity>()

    companion object {
        // Milliseconds the meter takes to move from its shown value to the new score.
        const val OPTUP_SCORE_VIEW_ANIMATION_DURATION: Long = 400

        fun build(): NutritionInsightFragment {
            return NutritionInsightFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nutritionInsightViewModel.sendInitAppAnalytics()
        nutritionInsightViewModel.monthlyScore.observe(
            viewLifecycleOwner,
            Observer<List<OptUPScoreEntity>> { optUpScores ->
                if (optUpScores.isNotEmpty()) {
                    listOfOptUPScores = optUpScores
                    // With monthIndex 3 and a fresh list of 2 entries, minOf gives 1, so
                    // populateMonthData never reads past the end.
                    monthIndex = minOf(monthIndex, optUpScores.size - 1)
                    // This runs on every non-empty emission. It keeps the selected monthIndex, capped
                    // at the last entry, and sets the click listeners again.
                    setUpViews()
                }
            }
        )
        nutritionInsightViewModel.errorMessageType.observe(
            viewLifecycleOwner,
            Observer<ErrorMessageType> { type ->
                KdsToast(binding.root, 0).show("", type.getUserReadableMessage(requireContext()), ToastState.ERROR)
            }
        )
        nutritionInsightViewModel.fetchMonthlyOptUPScore()
        // A refresh asks for the data again and hides the spinner at once, not when the observer
        // receives the result.
        binding.swipeToRefresh.setOnRefreshListener {
            nutritionInsightViewModel.fetchMonthlyOptUPScore()
            binding.swipeToRefresh.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Running this on each resume reads shouldShowShareFeedbackSection again, so the card's
        // visibility follows whatever the view model reports when the user comes back.
        setUpFeedbackSection()
    }

    private fun setUpViews() {

        populateMonthData(monthIndex)

        binding.monthSection.apply {
            // Left raises the index; the isLastMonth check stops it at the final entry so the list
            // lookup stays in bounds.
            leftChevron.setOnClickListener {
                if (!isLastMonth()) {
                    monthIndex++
                    populateMonthData(monthIndex)
                }
            }

            rightChevron.setOnClickListener {
                // Right lowers the index and stops at 0, the current month.
                if (!isCurrentMonth()) {
                    monthIndex--
                    populateMonthData(monthIndex)
                }
            }
        }
        binding.actionButtonContainer.apply {
            viewMyPurchases.setOnClickListener {
                // The label text is also the analytics value, sent before navigating.
                getString(R.string.label_view_my_purchases).run {
                    nutritionInsightViewModel.sendStartNavigationAnalytics(this)
                    navHelper.goToMyPurchasesFromNutritionInsight(this@NutritionInsightFragment)
                }
            }
            shopAllItems.setOnClickListener {
                getString(R.string.label_shop_all_item).run {
                    nutritionInsightViewModel.sendStartNavigationAnalytics(this)
                    navHelper.goToShopAllItemsFromNutritionInsight(this@NutritionInsightFragment)
                }
            }
            noPurchasesTag.setOnMessageLink1ClickListener {
                getString(R.string.customer_service_link).run {
                    nutritionInsightViewModel.sendStartNavigationAnalytics(this)
                    navHelper.goToCustomerServiceFromNutritionInsight(this@NutritionInsightFragment)
                }
            }
        }
        binding.aboutOptupContainer.getMoreInfo.setOnClickListener {
            getString(R.string.label_get_more_info).run {
                nutritionInsightViewModel.sendStartNavigationAnalytics(this)
            }

            val url: String = getString(R.string.url_optup_faqs)
            // The FAQ address goes through BannerizeHelper with the injected banner before it is
            // opened through a web intent.
            val ubcUrl: String = BannerizeHelper.bannerize(url, banner)

            val webIntent = IntentUtil.buildIntentForOpeningWebpage(ubcUrl)
            startActivity(webIntent)
        }
    }

    private fun setUpFeedbackSection() {
        if (nutritionInsightViewModel.shouldShowShareFeedbackSection()) {
            binding.feedbackContainer.root.visibility = View.VISIBLE
            // Yes and No behave the same: both swap the buttons for the message and record the
            // feedback version, while dismiss instead hides the whole card.
            binding.feedbackContainer.feedbackYes.setOnClickListener {
                showSuccessMessage()
                nutritionInsightViewModel.setShareFeedbackVersion()
            }
            binding.feedbackContainer.feedbackNo.setOnClickListener {
                showSuccessMessage()
                nutritionInsightViewModel.setShareFeedbackVersion()
            }
            binding.feedbackContainer.dismissFeedback.setOnClickListener {
                binding.feedbackContainer.root.visibility = View.GONE
                nutritionInsightViewModel.setShareFeedbackVersion()
            }
        } else {
            binding.feedbackContainer.root.visibility = View.GONE
        }
    }

    private fun showSuccessMessage() {
        binding.feedbackContainer.apply {
            feedbackYes.visibility = View.GONE
            feedbackNo.visibility = View.GONE
            feedbackMessage.visibility = View.VISIBLE
        }
    }

    private fun populateMonthData(monthIndex: Int) {
        // The order of the calls below matters: setUpAccessibility reads the month label and order
        // count text, so it must run after updateMonthLabel and updateNumberOfOrders.
        val optUPScoreEntity: OptUPScoreEntity = listOfOptUPScores[monthIndex]
        updateOptUPScore(optUPScoreEntity.overallScore, isCurrentMonth())
        updateMonthLabel(optUPScoreEntity.startDate)
        updateNumberOfOrders(optUPScoreEntity)
        updateMonthSectionButtonState()
        setUpAccessibility(optUPScoreEntity)
        nutritionInsightViewModel.sendViewInfoAnalytics(optUPScoreEntity.overallScore, optUPScoreEntity.receiptCount)
    }

    private fun updateMonthSectionButtonState() {
        // With a single entry, index 0 is both current and last; the first branch wins and leaves
        // left enabled, but its click handler then does nothing because isLastMonth is true.
        when {
            isCurrentMonth() -> {
                binding.monthSection.rightChevron.disable()
                binding.monthSection.leftChevron.enable()
            }
            isLastMonth() -> {
                binding.monthSection.leftChevron.disable()
                binding.monthSection.rightChevron.enable()
            }
            else -> {
                binding.monthSection.leftChevron.enable()
                binding.monthSection.rightChevron.enable()
            }
        }
    }

    private fun setUpAccessibility(optUPScoreEntity: OptUPScoreEntity) {
        binding.monthSection.monthNameOrderGroup.contentDescription = StringBuilder()
            .append(binding.monthSection.monthName.text)
            .append(" , ")
            .append(binding.monthSection.orderIncluded.text).toString()

        binding.scoreMeterContainer.scoreMeter.contentDescription = getString(
            when {
                // A nonzero score uses the with-score label, and a zero score uses the
                // current-month or previous-month wording; the score is passed as the format
                // argument in every case.
                optUPScoreEntity.overallScore != 0 ->
                    R.string.accessibility_label_with_optup_score
                isCurrentMonth() ->
                    R.string.accessibility_label_no_optup_score_current_month
                else -> R.string.accessibility_label_no_optup_score_previous_month
            },
            optUPScoreEntity.overallScore
        )
    }

    private fun updateMonthLabel(date: Date) {
        binding.monthSection.monthName.text = getString(
            R.string.placeholder_string_month_year,
            DateTimeUtil.getMonthFromDate(date).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) },
            DateTimeUtil.getYearFromDate(date)
        )
    }

    private fun updateNumberOfOrders(optUPScoreEntity: OptUPScoreEntity) {
        binding.monthSection.orderIncluded.text =
            resources.getQuantityString(
                R.plurals.label_orders_included,
                optUPScoreEntity.receiptCount,
                optUPScoreEntity.receiptCount
            )
    }

    private fun updateOptUPScore(score: Int, isCurrentMonth: Boolean) {
        binding.scoreMeterContainer.scoreMeter.setCurrentMonthFlag(isCurrentMonth)
        // The animation starts from the meter's current value, so moving from a month showing 40
        // to one scoring 75 runs from 40 to 75 over 400 ms.
        animateScore(score, binding.scoreMeterContainer.scoreMeter.getValue())

        binding.actionButtonContainer.apply {
            // A nonzero score shows View my purchases, a zero score in the current month shows
            // Shop all items, and a zero score in a past month shows the no-purchases tag; exactly
            // one of the three is visible.
            when {
                score != 0 -> {
                    noPurchasesTag.visibility = View.GONE
                    shopAllItems.visibility = View.GONE
                    viewMyPurchases.visibility = View.VISIBLE
                }
                isCurrentMonth -> {
                    noPurchasesTag.visibility = View.GONE
                    shopAllItems.visibility = View.VISIBLE
                    viewMyPurchases.visibility = View.GONE
                }
                !isCurrentMonth -> {
                    noPurchasesTag.visibility = View.VISIBLE
                    shopAllItems.visibility = View.GONE
                    viewMyPurchases.visibility = View.GONE
                }
            }
        }
    }

    private fun animateScore(currentScore: Int, previousScore: Int) {
        val animator = ValueAnimator.ofInt(previousScore, currentScore)
        animator.duration = OPTUP_SCORE_VIEW_ANIMATION_DURATION
        animator.addUpdateListener {
            // Each frame writes the interpolated integer to the meter; the cast holds because
            // ofInt produces Int values.
            binding.scoreMeterContainer.scoreMeter.setValue(it.animatedValue as Int)
        }
        animator.start()
    }

    private fun isCurrentMonth() = (monthIndex == 0)

    /**
     * True at size - 1; with one entry, both this and isCurrentMonth hold.
     */
    private fun isLastMonth() = (monthIndex == listOfOptUPScores.size - 1)
}
