package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumItalicText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import java.text.NumberFormat

// Order summary: promo code entry, applied promo codes, gift cards, the charges
// and the cancel action.
@Composable
internal fun OrderSummary(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions,
) {
    // Without an order summary module, a fixed default object is used so every row below still has
    // values to read. It is a var because the final charges replace it further down.
    var chargeDetails: ChargeDetailsObject =
        viewModel.orderSummaryModule?.chargeDetails
            ?: ChargeDetailsObject(1, 1, 1, 1, 1, 1, null, null, null, null)

    // Final charges replace the base charges once present
    val finalChargeDetails: ChargeDetailsObject? =
        if (viewModel.isCancelled) {
            // A cancelled order treats its base charges as final. finalChargeDetails is then
            // non-null, so subtotal, tax and total use their non-estimated labels.
            chargeDetails
        } else {
            // The let block also reassigns chargeDetails as a side effect. From here on, the
            // discount, fee, tip and credit rows all read the final charges when they exist, not
            // only the rows that use finalChargeDetails.
            viewModel.orderSummaryModule?.finalChargeDetails?.let {
                chargeDetails = it
                it
            }
        }
    val isPickup: Boolean = viewModel.orderSummaryModule?.fulfillments?.isPickup ?: false
    val mNumberOfNonLoyalty: Int = chargeDetails.numberOfNonLoyalty()
    // All amounts are in cents. Membership products are summed here and taken out of the subtotal
    // row, so the fee shows once on its own line. For example, a subtotal of 5000 with a 999
    // membership shows 40.01 as subtotal and 9.99 as the fee.
    val mMembershipFee: Int =
        viewModel.orderSummaryModule?.products
            ?.filter { it.isMembership }
            ?.sumOf { it.orderPrice }
            ?: 0
    val mIsTippingEnabled: Boolean = viewModel.isTippingEnabled
    val shoppingFee = chargeDetails.feesDetails?.firstOrNull { it.isShoppingFee }
    // Cents are divided by 100.0 before formatting, so 599 becomes 5.99. A missing shopping fee
    // formats as zero.
    val shoppingFeeDisplay = mNumberFormat.format((shoppingFee?.feeAmount ?: 0).div(100.0))
    // A fee counts as waived only when both waiver flags are set. A missing fee is never waived.
    val isShoppingFeeWaived =
        shoppingFee?.let { it.isFeeWaived && it.isMembershipWaived } ?: false
    val deliveryFee = chargeDetails.feesDetails?.firstOrNull { it.isDeliveryFee }
    val deliveryFeeDisplay = mNumberFormat.format((deliveryFee?.feeAmount ?: 0).div(100.0))
    val isDeliveryFeeWaived =
        deliveryFee?.let { it.isFeeWaived && it.isMembershipWaived } ?: false
    val giftCards = viewModel.orderSummaryModule?.giftCards
    val editable = viewModel.isEditable
    val promoCodes = viewModel.promoCodes
    Column {
        // The gray separator appears only if at least one of the promo entry, promo list or gift
        // card sections below is shown.
        if (editable || promoCodes.isNotEmpty() || (giftCards?.isNotEmpty() == true)) {
            Spacer(
                modifier =
                    Modifier
                        .background(colorAccentGray1())
                        .height(8.dp)
                        .fillMaxWidth(),
            )
        }
        if (editable) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                // A blank entry is never a duplicate. Otherwise the entered text must exactly
                // match the code of an applied promo. Input is uppercased on every change, so a
                // match also needs the applied code to be uppercase.
                val isDuplicate =
                    viewModel.promoCodeText.isNotBlank() &&
                            promoCodes.any { it.code == viewModel.promoCodeText }

                Text(
                    text = stringResource(R.string.checkout_promo_code),
                    style = primaryBoldText(size = 16.sp, color = if (isDuplicate) Colors.content_negative else Colors.content_primary),
                )
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                ) {
                    // Each edit is stored uppercased, so the field always holds uppercase text.
                    TextField(
                        modifier = Modifier.weight(1f),
                        maxLines = 4,
                        value = viewModel.promoCodeText,
                        onValueChange = {
                            viewModel.promoCodeText = it.uppercase()
                        },
                        placeholder = {
                            Text(
                                text = stringResource(R.string.checkout_promo_code_hint),
                                style =
                                    primaryMediumText(
                                        fontSize = 12.sp,
                                        color = if (isDuplicate) Colors.content_negative else Colors.content_brand,
                                    ),
                            )
                        },
                        colors =
                            TextFieldDefaults.textFieldColors(
                                textColor = if (isDuplicate) Colors.content_negative else Colors.content_brand,
                            ),
                        shape = RoundedCornerShape(0.dp),
                    )
                    // Only a duplicate blocks the tap. The gradient argument reflects whether any
                    // text has been entered.
                    Text(
                        text = stringResource(R.string.checkout_btn_apply_gift_card).uppercase(),
                        style =
                            primarySemiBoldText(
                                fontSize = 14.sp,
                                color = MaterialTheme.colors.onPrimary,
                            ),
                        modifier =
                            Modifier
                                .padding(16.dp)
                                .gradientButtonBackground(viewModel.promoCodeText.isNotBlank())
                                .clickable(enabled = !isDuplicate) {
                                    viewModel.addPromoCode()
                                }.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
                // This message goes with the negative color on the title, hint and input above.
                // All of them depend on the same isDuplicate flag.
                if (isDuplicate) {
                    Text(
                        text = stringResource(R.string.checkout_page_promo_code_add_duplicate_text),
                        style = primaryMediumText(color = Colors.content_negative, fontSize = 12.sp),
                    )
                }
            }
        }
        if (promoCodes.isNotEmpty()) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                Text(
                    modifier =
                        Modifier.padding(
                            bottom = 8.dp,
                        ),
                    text = stringResource(R.string.checkout_promo_codes_overview),
                    style = primaryBoldText(size = 16.sp),
                )
                for (promo in promoCodes) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier =
                            Modifier
                                .padding(top = 8.dp)
                                .background(colorAccentGray1())
                                .padding(12.dp),
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                        ) {
                            Text(
                                text = promo.code,
                                style = primarySemiBoldText(fontSize = 13.sp),
                            )
                            // A promo that is not fully qualified shows this disclaimer, and the
                            // icon below switches from the check to the conflict drawable.
                            if (!promo.isOfferFullyQualified) {
                                Text(
                                    modifier = Modifier.padding(top = 2.dp),
                                    text = stringResource(R.string.order_details_promo_disclaimer),
                                    style = primaryMediumItalicText(fontSize = 12.sp),
                                )
                            }
                        }
                        Image(
                            painter =
                                painterResource(
                                    id =
                                        if (promo.isOfferFullyQualified) R.drawable.ic_check_vd else R.drawable.ic_confict_cart_vd,
                                ),
                            contentDescription = null,
                        )
                        // Applied codes can be removed only while the order is editable. Otherwise
                        // the list is read-only.
                        if (editable) {
                            Image(
                                modifier =
                                    Modifier
                                        .padding(start = 4.dp)
                                        .clickable {
                                            viewModel.removePromoCode(promo.code)
                                        }.border(
                                            1.dp,
                                            Colors.content_brand,
                                        ).padding(4.dp),
                                painter = painterResource(id = R.drawable.ic_ex_primary_vd),
                                contentDescription = stringResource(R.string.lists_favorites_toolbar_action_2_delete),
                            )
                        }
                    }
                }
            }
            // This spacer sets no height, so its 8dp top padding alone gives the gray band its
            // size.
            Spacer(
                modifier =
                    Modifier
                        .background(colorAccentGray1())
                        .fillMaxWidth()
                        .padding(top = 8.dp),
            )
        }

        if (!giftCards.isNullOrEmpty()) {
            Column(
                modifier =
                    Modifier
                        .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.checkout_gift_cards_overview),
                    style = primaryBoldText(size = 16.sp),
                    modifier = Modifier.padding(bottom = 16.dp),
                )
                for (giftCard in giftCards) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(bottom = 8.dp),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_checkout_payment_type_vd),
                            contentDescription = null,
                        )
                        Text(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            text = giftCard.giftCardNumber,
                            style = primaryMediumText(fontSize = 13.sp),
                        )
                    }
                }
                // The disclaimer is placed once after all gift card rows, not once per card.
                Text(
                    text = stringResource(R.string.checkout_gift_cards_overview_disclaimer),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = primaryMediumText(fontSize = 12.sp),
                )
            }
        }

        Column(
            modifier =
                Modifier
                    .background(colorAccentGray1())
                    .padding(
                        start = 16.dp,
                        top = 32.dp,
                        end = 16.dp,
                        bottom = 8.dp,
                    ).fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.checkout_confirm_checkout),
                style = primaryBoldText(size = 16.sp),
                modifier = Modifier.padding(bottom = 16.dp),
            )

            // Subtotal, tax and final total prefer finalChargeDetails and fall back to the base
            // charges. Their labels switch from estimated to final on the same null check.
            OrderSummaryItem(
                title = stringResource(if (finalChargeDetails != null) R.string.checkout_subtotal else R.string.checkout_estimated_subtotal),
                value =
                    mNumberFormat.format(
                        (
                            (finalChargeDetails ?: chargeDetails).subtotal -
                                mMembershipFee
                        ).div(100.0),
                    ),
            )
            // The membership row appears only for a positive fee, so orders without membership
            // products skip it.
            if (mMembershipFee > 0) {
                OrderSummaryItem(
                    title = stringResource(R.string.checkout_one_time_subscriber_fee),
                    value = mNumberFormat.format(mMembershipFee.div(100.0)),
                )
            }

            // Waived fees are listed in this highlighted box and excluded from the regular fee
            // rows further down. Each fee therefore appears at most once.
            if (isShoppingFeeWaived || isDeliveryFeeWaived) {
                Text(
                    text = stringResource(R.string.checkout_subscriber_benefit_title),
                    modifier =
                        Modifier
                            .background(Colors.content_positive)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                    style = primaryBoldText(size = 14.sp, color = Colors.content_button),
                )
                // The outer positive background, the 1dp start/end/bottom padding and the inner
                // background together draw a 1dp frame on three sides. The open top joins the
                // title bar above.
                Column(
                    modifier =
                        Modifier
                            .background(Colors.background_positive)
                            .padding(start = 1.dp, end = 1.dp, bottom = 1.dp)
                            .background(MaterialTheme.colors.background)
                            .padding(8.dp),
                ) {
                    if (isShoppingFeeWaived) {
                        OrderSummaryItem(
                            title = stringResource(R.string.checkout_service_fee),
                            value = shoppingFeeDisplay,
                        )
                    }

                    if (isDeliveryFeeWaived) {
                        OrderSummaryItem(
                            title = stringResource(R.string.checkout_delivery_fee),
                            value = deliveryFeeDisplay,
                        )
                    }
                }
            }

            // Discounts are divided by -100.0 so a positive discount shows as a reduction. For
            // example, 250 is shown as -2.50.
            OrderSummaryItem(
                title =
                    when {
                        // The count appears in the title only when there is at least one
                        // non-loyalty item.
                        mNumberOfNonLoyalty == 0 -> stringResource(R.string.checkout_offers_and_coupons)
                        else -> stringResource(R.string.checkout_offers_and_coupons_count, mNumberOfNonLoyalty)
                    },
                value = mNumberFormat.format(chargeDetails.discounts.div(-100.0)),
                icon = R.drawable.ic_discount_fee_vd,
            ) {
                // The coupon view receives chargeDetails, which holds the final charges when they
                // exist.
                actions.viewCoupons(chargeDetails)
            }

            OrderSummaryItem(
                title = stringResource(if (finalChargeDetails != null) R.string.checkout_tax else R.string.checkout_estimated_tax),
                value = mNumberFormat.format((finalChargeDetails ?: chargeDetails).taxes.div(100.0)),
            )
            // A regular fee row needs a fee that exists, is not waived and is non-zero. A zero fee
            // is hidden rather than shown as 0.00.
            if (!isShoppingFeeWaived && shoppingFee != null && shoppingFee.feeAmount != 0) {
                OrderSummaryItem(
                    title = stringResource(R.string.checkout_service_fee),
                    value = shoppingFeeDisplay,
                )
            }
            if (!isDeliveryFeeWaived && deliveryFee != null && deliveryFee.feeAmount != 0) {
                OrderSummaryItem(
                    title = stringResource(R.string.checkout_delivery_fee),
                    value = deliveryFeeDisplay,
                )
            }

            // The tip row appears only when tipping is enabled. Its label depends on pickup versus
            // delivery fulfillment.
            if (mIsTippingEnabled) {
                OrderSummaryItem(
                    title =
                        stringResource(
                            if (isPickup) {
                                R.string.checkout_tip_header_pickup
                            } else {
                                R.string.checkout_tip_header_delivery
                            },
                        ),
                    value = mNumberFormat.format(chargeDetails.tip.div(100.0)),
                )
            }

            // Account credit is shown as a negative amount, for example 500 as -5.00. The row is
            // absent when the credit is null.
            chargeDetails.accountCredit?.let {
                OrderSummaryItem(
                    title = stringResource(R.string.checkout_credits),
                    value = mNumberFormat.format(it.div(-100.0)),
                )
            }

            if (finalChargeDetails != null && chargeDetails.finalTotal != finalChargeDetails.finalTotal) {
                OrderSummaryItem(
                    title = stringResource(R.string.order_summary_estimated_total),
                    value = mNumberFormat.format(chargeDetails.finalTotal.div(100.0)),
                    highlight = true,
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        Divider(1.dp, 8.dp)
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 7.dp,
                    ),
        ) {
            // This label and the amount beside it switch together between final and estimated on
            // whether finalChargeDetails exists.
            Text(
                modifier = Modifier.weight(1f),
                text =
                    stringResource(
                        if (finalChargeDetails != null) R.string.checkout_final_final_total else R.string.order_summary_estimated_total,
                    ),
                style = primaryBoldText(size = 16.sp, color = Colors.content_brand),
            )

            Text(
                text = mNumberFormat.format((finalChargeDetails ?: chargeDetails).finalTotal.div(100.0)),
                style = primaryBoldText(size = 16.sp, color = Colors.content_brand),
            )
        }
        // The cancel action appears only while orderStatus is 2 or lower. Tapping it asks for
        // confirmation through the view model and does not cancel directly.
        if (viewModel.orderStatus <= 2) {
            Text(
                text = stringResource(R.string.order_details_btn_cancel_order),
                modifier =
                    Modifier
                        .padding(16.dp)
                        .clickable {
                            viewModel.promptCancelOrder()
                        }.border(1.dp, MaterialTheme.colors.error)
                        .padding(8.dp),
                style = primaryMediumText(color = MaterialTheme.colors.error, fontSize = 16.sp),
            )
        }
    }
}
