/*
 * Builds the coupon details screen in Compose from a CouponDetailsViewModel and a
 * CouponDetailsActions object. The screen stacks a toolbar, a LoadingAndMessageWrapper around the
 * coupon content, and an infinite-scroll loading indicator. The coupon block is handed to
 * ComposeEcommModule as mainContent, together with the view model's item list module. The block
 * itself is built from the model's couponDetails, isSeeMore, headerOptions and selectedTab values.
 * Taps on the see-more text and on the header tabs build SeeMoreToggle or TabSelect objects around
 * the same model and invoke them.
 */
package com.dralenix.android.app.eretail.presentation.coupons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.coupon.CouponDetails
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.newWarn
import com.dralenix.android.app.eretail.presentation.onBackground2
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ClipCouponButton
import com.dralenix.android.app.eretail.presentation.shared.helper.productCouponModule
import com.dralenix.android.app.eretail.presentation.shared.helper.nullableStringResource
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.InfiniteLoadingIndicator
import com.dralenix.android.app.eretail.presentation.shared.ui.ToggleHeaders
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.isCouponExpiryOverAYearAway
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate
import org.koin.androidx.compose.getViewModel

/**
 * The view model defaults to one resolved through Koin's getViewModel, and the toolbar's back
 * action calls actions.navigateUp.
 */
@Composable
fun CouponDetailsScreen(actions: CouponDetailsActions, model: CouponDetailsViewModel = getViewModel()) {
    // This is false while couponDetails or its productCouponModules is null, so the plain title
    // shows until a complex promotion is loaded. Then it switches to the offers title.
    val isComplex = model.couponDetails.value?.productCouponModules?.isComplexPromotion() ?: false

    Column(modifier = Modifier.fillMaxSize()) {
        ERetailToolbar(
            stringResource(id = if (isComplex) R.string.coupon_details_toolbar_title_offers else R.string.coupon_details_toolbar_title),
            onPop = { actions.navigateUp() })

        // The model's state and the actions go to the wrapper, and the coupon column below is
        // passed as its content lambda.
        LoadingAndMessageWrapper(model.state.value, actions) {
            Column {
                // weight(1f) gives this box all height left in the column, keeping the loading
                // indicator pinned below it. When couponDetails is null the box stays empty.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    model.couponDetails.value?.also { coupon ->
                        CouponDetailsContent(actions, coupon, model)
                    }
                }
                // The indicator is driven only by the model's isInfiniteScrollerLoading value.
                InfiniteLoadingIndicator(isLoadingMore = model.isInfiniteScrollerLoading.value)
            }
        }
    }
}

/**
 * Takes the coupon as a parameter but still reads couponDetails from the model for the clip
 * button, so both sources are used within one render.
 */
@Composable
fun CouponDetailsContent(actions: CouponDetailsActions, coupon: CouponDetails, model: CouponDetailsViewModel = getViewModel()) {
    // The coupon column below is handed to ComposeEcommModule as mainContent, next to the item
    // list module data.
    ComposeEcommModule(
        viewModel = model,
        data = model.itemListModule.value,
        actions = actions,
        mainContent = {
            with(coupon) {
                Column(modifier = Modifier.background(MaterialTheme.colors.background), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image is a 200dp square with 16dp padding applied inside that size,
                    // using the module's image url.
                    PlaceholderImage(
                        modifier = Modifier
                            .size(200.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(16.dp),
                        url = productCouponModules.image.url,
                        size = 200.dp
                    )

                    Divider(dp = 1, padding = 10)

                    Text(
                        text = productCouponModules.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        textAlign = TextAlign.Center,
                        style = semiBoldText(fontSize = 16.sp)
                    )

                    // A null value, or 999, produces no per-cart limit text in the check below.
                    val value = productCouponModules.redemptionsPerTransaction
                    val expirationDate = parseDateStringAsDate(productCouponModules.couponExpiration)
                    // ends is empty when the expiry is over a year away. Otherwise the ends
                    // resource is formatted with the month and day of the parsed date.
                    val ends = if (expirationDate.isCouponExpiryOverAYearAway()) "" else stringResource(id = R.string.coupon_details_ends).format(expirationDate.getMonthDay(true))
                    // For example, value 2 formats the limit resource with 2, while null or 999
                    // gives an empty string.
                    val limits = if (value != null && value != 999) stringResource(id = R.string.coupon_details_limit_per_cart).format(value) else ""
                    // The " / " separator is added only when both parts are non-blank. With ends E
                    // and limits L the subtitle becomes "E / L"; with ends empty it is just L.
                    val formattedEnds = ends + if (ends.isNotBlank() && limits.isNotBlank()) " / " else ""
                    val subtitle = "$formattedEnds$limits"

                    // The subtitle line is omitted entirely when both the expiry and limit parts
                    // are empty.
                    if (subtitle.isNotBlank())
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            textAlign = TextAlign.Center,
                            style = primaryMediumText(fontSize = 13.sp, color = colorText2(MaterialTheme.colors))
                        )

                    // The clip button appears only for non-complex promotions, inside a 200dp-wide
                    // box.
                    model.couponDetails.value?.productCouponModules?.also {
                        if (!it.isComplexPromotion())
                            Box(modifier = Modifier.width(200.dp), contentAlignment = Alignment.TopStart) {
                                // ClipCouponButton receives whatever getMutableCoupon returns for
                                // the current details, not the raw CouponDetails.
                                model.couponDetails.value?.also { details ->
                                    ClipCouponButton(model.getMutableCoupon(details), actions)
                                }
                            }
                    }

                    // The label reads hide while isSeeMore is true, and see more otherwise.
                    val seeMoreText = stringResource(id = if (model.isSeeMore.value) R.string.coupon_details_hide else R.string.coupon_details_btn_see_more)
                    // The first padding adds 10dp of space outside the clickable area. The second
                    // padding sits inside it and enlarges the touch target.
                    Text(text = seeMoreText,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clickable { seeMoreClick(model) }
                            .padding(10.dp),
                        style = primaryMediumText(fontSize = 13.sp, color = onBackground2(MaterialTheme.colors))
                    )

                    // When expanded, details and terms each fall back to a no-details or no-terms
                    // string if their text is empty.
                    if (model.isSeeMore.value) {
                        Text(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 10.dp, end = 16.dp)
                                .fillMaxWidth(),
                            text = coupon.productCouponModules.couponDetails.ifEmpty { stringResource(id = R.string.coupon_details_no_details_available) },
                            style = primaryMediumText(fontSize = 13.sp)
                        )

                        Text(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                                .fillMaxWidth(),
                            text = coupon.productCouponModules.termsAndConditions.ifEmpty { stringResource(id = R.string.coupon_details_no_terms_available_for_this_offer) },
                            style = primaryMediumText(fontSize = 13.sp)
                        )
                    }

                    // The warning panel gets a 10dp side inset, then the newWarn background, then
                    // 10dp of inner padding. That order keeps the background inside the outer
                    // inset.
                    if (productCouponModules.isComplexAndLimited()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, top = 5.dp, end = 10.dp)
                                .background(newWarn(MaterialTheme.colors))
                                .padding(10.dp)
                        ) {
                            Text(text = stringResource(R.string.offer_limits_may_apply), style = primaryMediumText(fontSize = 15.sp))
                            Text(
                                text = stringResource(id = R.string.offer_limits_may_apply_description),
                                modifier = Modifier.padding(top = 10.dp),
                                style = primaryMediumText(fontSize = 13.sp)
                            )
                        }
                    }

                    // Header tabs show only when headerOptions reports options. Each header title
                    // goes through nullableStringResource, and the selected index comes from
                    // selectedTab.
                    if (model.headerOptions.hasHeaderOptions()) {
                        // The tapped tab index is forwarded to headerSelected.
                        ToggleHeaders(nullableStringResource(model.headerOptions.getHeaderOne()), nullableStringResource(model.headerOptions.getHeaderTwo()), model.selectedTab.value, { headerSelected(model, it) })
                    }
                }
            }
        }
    )
}

/**
 * Each click constructs a new SeeMoreToggle on the model and invokes it once.
 */
private fun seeMoreClick(model: CouponDetailsViewModel) = SeeMoreToggle(model).invoke()

/**
 * Each tab tap constructs a new TabSelect on the model and invokes it with the tapped index.
 */
private fun headerSelected(model: CouponDetailsViewModel, tab: Int) = TabSelect(model).invoke(tab)

@Preview
@Composable
fun CouponDetailsPreview() {
    // The preview view model is built from ViewModelDependencies.getMock().
    val model = CouponDetailsViewModel(ViewModelDependencies.getMock())
    ERetailTheme {
        // The preview actions are created with the model and null. If the mock has no coupon, a
        // CouponDetails built from an empty array, productCouponModule and null is shown instead.
        CouponDetailsContent(
            CouponDetailsActions(model, null),
            model.couponDetails.value ?: CouponDetails(arrayOf(), productCouponModule, null),
            model
        )
    }
}
