/*
 * Shows the digital coupons education screen and wires its two actions. Once the view exists, it
 * fills a reusable banner with a title and image, fills a sub-header with the view model's
 * shoppersCard value, turns the tail of a text line into an FAQ link and sets up a start-saving
 * button. The view model is scoped to the host activity, so values such as shoppersCard come from
 * state the activity and its other fragments already share. Each action first sends a
 * start-navigate analytics scenario marked as not leaving the app, then either closes the activity
 * or opens the coupons FAQ.
 */
package com.taltelin.mobile.savings.education.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.design.components.KdsLink
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.util.AccessibilityUtil
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.savings.R as SavingsR
import com.taltelin.mobile.savings.education.vm.SavingsCenterEducationViewModel

import javax.inject.Inject

/**
 * Displays the info about digital coupons on the Savings Center Education page.
 *
 */
class SavingsCenterEducationDigitalCouponsInfoFragment : AbstractFragment() {
    companion object {
        /**
         * Returns a new instance with no arguments Bundle, so the fragment takes all its data from
         * the shared view model.
         */
        fun build(): SavingsCenterEducationDigitalCouponsInfoFragment {
            return SavingsCenterEducationDigitalCouponsInfoFragment()
        }
        private const val SEE_COUPONS_FAQS = "see coupons faqs"
    }

    /**
     * Must be injected before viewModel is first read, because the lazy delegate below calls the
     * factory producer only on that first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels returns the instance owned by the host activity, so this fragment reads
     * the same data as its sibling screens.
     */
    private val viewModel: SavingsCenterEducationViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than earlier because every setup step calls requireView(), which throws
        // until the view has been created.
        updateUI()
    }

    private fun updateUI() {
        setupBanner()
        updateFAQLink()
        setClickListeners()
    }

    private fun setupBanner() {
        // The banner is an included layout, so its title and image ids are looked up inside it
        // rather than across the whole fragment view.
        requireView().findViewById<View>(R.id.savings_dig_coupons_info_banner)
            .findViewById<TextView>(net.foodsco.mobile.R.id.savings_education_banner_title).text =
            getString(SavingsR.string.digital_coupons_make_it_easy)
        requireView().findViewById<View>(R.id.savings_dig_coupons_info_banner)
            .findViewById<ImageView>(net.foodsco.mobile.R.id.savings_education_banner_image)
            .setImageResource(R.drawable.savings_center_education_dig_coupons_info_banner_image)
        // The format string takes shoppersCard for two separate placeholders, so the same value is
        // passed twice.
        requireView().findViewById<TextView>(R.id.save_section_sub_header_tv).text =
            getString(
                SavingsR.string.add_your_shoppers_card_for_benefits,
                viewModel.shoppersCard,
                viewModel.shoppersCard
            )
    }

    private fun updateFAQLink() {
        val linkPart1 = getString(SavingsR.string.more_questions)
        val linkPart2 = getString(SavingsR.string.see_coupon_faq)
        // The link range starts at the end of the first part, which is the joining space. For
        // example, a 15-character first part and a 10-character second part give a 26-character
        // string, and KdsLink gets start 15 and end 26.
        val linkStr = "$linkPart1 $linkPart2"
        val link = KdsLink(
            requireView().findViewById<TextView>(R.id.savings_education_coupons_more_questions_tv),
            linkStr,
            linkPart1.length,
            linkStr.length,
            KdsLink.LinkState.DEFAULT
        )
        link.makeLink()
        // Supports link click when in accessibility-mode.
        if (AccessibilityUtil.isAccessibilityModeEnabled(context)) {
            // In this branch the whole text view responds to taps, not just the linked range.
            requireView().findViewById<TextView>(R.id.savings_education_coupons_more_questions_tv).setOnClickListener {
                launchFaqTopic()
            }
        } else {
            link.registerListener(object : KdsLink.LinkClickListener {
                override fun onClick() {
                    launchFaqTopic()
                }
            })
        }

        link.registerListener(object : KdsLink.LinkClickListener {
            override fun onClick() {
                launchFaqTopic()
            }
        })
    }

    private fun setClickListeners() {
        requireView().findViewById<KdsStatefulButton>(R.id.savings_education_start_saving_button)
            .setOnClickListener {
                viewModel.sendStartNavigateScenario(
                    AnalyticsPageName.SavingsCenter.Coupons,
                    ComponentName.Savings,
                    UsageContext.Custom("start saving"),
                    StartNavigateExitApp.IsNotLeavingApp
                )
                // Finishes the whole host activity, not just this fragment, so the user returns to
                // whatever screen launched it.
                requireActivity().finish()
            }
    }

    private fun launchFaqTopic() {
        // Analytics is sent before the FAQ activity starts, so the event is recorded even if the
        // launch fails.
        viewModel.sendStartNavigateScenario(
            AnalyticsPageName.SavingsCenter.Coupons,
            ComponentName.Savings,
            UsageContext.Custom(SEE_COUPONS_FAQS),
            StartNavigateExitApp.IsNotLeavingApp
        )
        startActivity(
            FaqDetailFragmentActivity.buildFaqDetailIntent(
                requireActivity(),
                getString(
                    R.string.faq_topic_coupons
                ),
                true
            )
        )
    }

    /**
     * Supplies the layout that contains every view id looked up above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_savings_education_dig_coupons_info
    }
}
