/*
 * Renders the account screen that lists saved payment methods and other payment options, driven
 * entirely by PaymentTypesAccountViewModel state, with navigation handed to ComposeActions.
 * PaymentTypesScreen draws the toolbar and wraps the content in LoadingAndMessageWrapper.
 * PaymentTypesContent decides which sections and rows appear. PaymentItem and
 * PaymentItemUpdatePayment each draw one card row inside SwipeToReveal. It has two modes: in
 * normal mode a tap runs PaymentItemAction, and in update-payment mode (isUpdatePayment) a tap
 * selects a card and a confirm button calls updateOrderPayment.
 */
package com.dralenix.android.app.eretail.presentation.payment

import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ColumnListItem
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.SwipeToReveal
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.presentation.shared.ui.GradientButton
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.account.payments.PaymentTypesAccountViewModel
import com.dralenix.android.app.eretail.utils.getCardLogoFromBrand
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import java.util.Locale

/**
 * The toolbar title switches to the update-payment string whenever viewModel.isUpdatePayment() is
 * true, and the back action calls actions.navigateUp.
 */
@Composable
fun PaymentTypesScreen(viewModel: PaymentTypesAccountViewModel, actions: ComposeActions) {
    // Keyed on viewModel.fromNewCard, so the effect runs on first composition and again each time
    // that value changes, passing it with mRoute to actions.fromNew.
    LaunchedEffect(viewModel.fromNewCard) {
        actions.fromNew(viewModel.fromNewCard, viewModel.mRoute)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ERetailToolbar(
            stringResource(id = if (viewModel.isUpdatePayment()) R.string.payment_methods_toolbar_title_update_payment else R.string.payment_methods_toolbar_title),
            onPop = { actions.navigateUp() }
        )
        // The list and dialog are composed only as the wrapper's content for
        // viewModel.state.value, and reading .value here and in dialog.value makes the screen
        // recompose when either state changes.
        LoadingAndMessageWrapper(viewModel.state.value, actions) {
            PaymentTypesContent(viewModel, actions)
            ConfigurableDialog(configuration = viewModel.dialog.value)
        }
    }
}

/**
 * Works out section visibility once per composition, then builds a scrolling list and, in
 * update-payment mode only, a fixed confirm button under it.
 */
@Composable
fun PaymentTypesContent(viewModel: PaymentTypesAccountViewModel, actions: ComposeActions) {
    // The add-method row shows when stored methods are allowed or the route is anything other than
    // 601. For example, route 601 with storedMethod false or null hides it.
    val isAddMethodShowing =
        viewModel.mAllowedPaymentOptions?.storedMethod == true || viewModel.mRoute != 601
    // In-person, PayPal and house-account options appear only outside update-payment mode
    // (orderForUpdatePayment is null) and only if paymentInfoArray has an entry of that exact type
    // string. A null array gives false through the elvis.
    val showInPerson =
        viewModel.orderForUpdatePayment == null && viewModel.paymentInfoArray?.any { pi -> pi.type == "inPerson" } ?: false
    val showPayPal =
        viewModel.orderForUpdatePayment == null && viewModel.paymentInfoArray?.any { pi -> pi.type == "paypal" } ?: false
    val showHouseAccount =
        viewModel.orderForUpdatePayment == null && viewModel.paymentInfoArray?.any { pi -> pi.type == "houseAccount" } ?: false
    // Only entries with a cardConfiguration count as cards. The same list feeds both modes and the
    // too-many-methods check, while primaryPaymentMethod is drawn separately.
    val cards = viewModel.paymentMethods.filter { it.cardConfiguration != null }
    Column {
        // weight(1f) lets the scrolling part take the height that remains, so the confirm button
        // below it stays on screen. The scroll position is kept through
        // persistedScrollState(viewModel).
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                .verticalScroll(persistedScrollState(viewModel)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In update-payment mode the header always shows, and the primary method, if any,
            // takes index 0.
            if (viewModel.isUpdatePayment()) {
                Text(
                    text = stringResource(id = R.string.payment_methods_saved_payment_methods),
                    modifier = Modifier.padding(16.dp),
                    style = primaryBoldText(16.sp)
                )
                viewModel.primaryPaymentMethod?.run {
                    PaymentItemUpdatePayment(
                        paymentInfo = this,
                        viewModel = viewModel,
                        index = 0,
                        isPrimary = true
                    )
                }
                // Cards are numbered from 1 so that index 0 stays reserved for the primary row.
                // Three cards get 1, 2 and 3. These indexes also set each row's animation time and
                // swipe tracking.
                cards.forEachIndexed { index, pm ->
                    val primaryIndex = index + 1
                    PaymentItemUpdatePayment(
                        paymentInfo = pm,
                        viewModel = viewModel,
                        index = primaryIndex
                    )
                }
            } else {
                // In normal mode the default header is shown only together with an existing
                // primary method.
                viewModel.primaryPaymentMethod?.run {
                    Text(
                        text = stringResource(id = R.string.payment_methods_default),
                        modifier = Modifier.padding(16.dp),
                        style = primaryBoldText(16.sp)
                    )
                    PaymentItem(
                        paymentInfo = this,
                        viewModel = viewModel,
                        actions = actions,
                        isPrimary = true,
                        index = 0
                    )
                }
                // This test matches cards being non-empty, so the other-methods header never
                // appears above an empty list.
                if (viewModel.paymentMethods.any { it.cardConfiguration != null }) {
                    Text(
                        text = stringResource(id = R.string.payment_methods_other_methods),
                        modifier = Modifier.padding(16.dp),
                        style = primaryBoldText(16.sp)
                    )
                    cards.forEachIndexed { index, pm ->
                        PaymentItem(paymentInfo = pm, viewModel = viewModel, actions = actions, index = index + 1)
                    }
                }
            }
            if (isAddMethodShowing) {
                ColumnListItem(
                    stringId = R.string.payment_methods_add_new_method,
                    drawableId = R.drawable.ic_card_new_vd
                ) {
                    // && binds tighter than ||, so the dialog shows at 10 cards, or at 9 cards
                    // plus a primary. With 9 cards and no primary the user still goes on to add
                    // one.
                    if (cards.size == 10 || cards.size == 9 && viewModel.primaryPaymentMethod != null) {
                        viewModel.showTooManyPaymentMethodsDialog()
                    } else {
                        // The bundle carries the route and the full method list to the add-payment
                        // screen through actions.goToPaymentInfo.
                        val bundle = Bundle()
                        // The membership is added only for route 602. Other routes send no
                        // accountMembershipKey entry.
                        if (viewModel.mRoute == 602) bundle.putParcelable(
                            "accountMembershipKey",
                            viewModel.mSubscriptionMembership
                        )
                        bundle.putInt(
                            "routePaymentKey",
                            viewModel.mRoute
                        )
                        // paymentInfoArray is passed as is, including when it is null.
                        bundle.putParcelableArray(
                            "paymentInfoAllMethodsKey",
                            viewModel.paymentInfoArray
                        )
                        actions.goToPaymentInfo(bundle)
                    }
                }
                Divider(1)
                // A 6dp gray band separates the add-method row from the alternative options, and
                // it is drawn only if at least one of them will follow.
                if (showPayPal || showInPerson || showHouseAccount) {
                    Spacer(
                        modifier = Modifier
                            .background(colorAccentGray1())
                            .height(6.dp)
                            .fillMaxWidth()
                    )
                }
            }
            // Pay-at-pickup navigates away and passes along the whole paymentInfoArray, not a
            // single entry.
            if (showInPerson) {
                ColumnListItem(
                    stringId = R.string.payment_methods_pay_pickup,
                    drawableId = R.drawable.ic_pin_vd,
                    onClick = { actions.navigateToPayDuringPickup(viewModel.paymentInfoArray) }
                )
                Divider(1, color = colorAccentGray2())
            }
            if (showPayPal) {
                ColumnListItem(
                    stringId = R.string.payment_methods_add_new_paypal,
                    drawableId = R.drawable.ic_checkout_payment_type_paypal_vd,
                ) {
                    // PayPal builds a PaymentInfo on the spot and sends it through the same
                    // actions.fromNew path the LaunchedEffect uses, together with the current
                    // route.
                    val paymentInfo =
                        PaymentInfo("paypal", "paypal", false, null, false)
                    actions.fromNew(paymentInfo, viewModel.mRoute)
                }
                Divider(1, color = colorAccentGray2())
            }
            // House account follows the PayPal pattern, using its own type and id string.
            if (showHouseAccount) {
                ColumnListItem(
                    stringId = R.string.payment_methods_house_account,
                    drawableId = R.drawable.ic_account_primary_vd,
                    onClick = {
                        actions.fromNew(
                            PaymentInfo("house_account", "house_account", false, null, false),
                            viewModel.mRoute
                        )
                    }
                )
                Divider(1, color = colorAccentGray2())
            }

        }
        // The confirm button lives outside the scrolling column and is enabled only once a method
        // has been selected for the order. Its label is uppercased with the default locale.
        if (viewModel.isUpdatePayment()) {
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                GradientButton(
                    text = stringResource(id = R.string.payment_methods_confirm_payment_method).uppercase(),
                    onClick = { viewModel.updateOrderPayment() },
                    enabled = viewModel.selectedPaymentMethodForUpdatePayment != null
                )
            }
        }
    }
}

/**
 * Draws one card row for normal mode. Tapping delegates to PaymentItemAction, and swiping exposes
 * delete and, where allowed, set-primary.
 */
@Composable
fun PaymentItem(
    paymentInfo: PaymentInfo,
    viewModel: PaymentTypesAccountViewModel,
    actions: ComposeActions,
    isPrimary: Boolean = false,
    index: Int = 0
) {
    val card = paymentInfo.cardConfiguration
    val cardLogoRes = card?.brand?.let { getCardLogoFromBrand(it) }
    // Built from the card's expiration month and year as "month/year", then put into the
    // expires-on string resource.
    val expiresAt = "${card?.expirationMonth}/${card?.expirationYear}"
    val context = LocalContext.current
    val expiredText = stringResource(R.string.toast_payment_this_card_is_expired)
    // The message is resolved during composition because stringResource cannot be called from the
    // click handler, and the toast lambda captures the context and text for later use.
    val showExpiredText = { Toast.makeText(context, expiredText, Toast.LENGTH_SHORT).show() }
    val expiresOnText = String.format(stringResource(R.string.payment_methods_expires_on), expiresAt)
    // Delete is always offered. Set-primary is withheld (null) for the current primary, for
    // entries without a card configuration and for expired cards.
    SwipeToReveal(
        onDelete = { viewModel.deletePaymentMethod(paymentInfo) },
        onSetPrimary = if (isPrimary ||
            card == null || card.isCardExpired()) {
            null
        } else {
            { viewModel.setPrimary(paymentInfo) }
        },
        animationTime = (200 * (index + 1)).toLong(),
        index = index,
        currentIndex = viewModel.currentSwipeIndex
    ) {
        // The modifier order paints a gray background, pads 1dp at the bottom, then paints the
        // page background, which leaves a 1dp gray separator line under each row.
        Row(modifier = Modifier
            .clickable(onClick = PaymentItemAction(paymentInfo, showExpiredText, viewModel, actions))
            .fillMaxWidth()
            .background(colorAccentGray2())
            .padding(bottom = 1.dp)
            .background(MaterialTheme.colors.background)
            .padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top) {
            // Falls back to the generic payment drawable when the card has no brand or
            // getCardLogoFromBrand returns null.
            Image(
                painter = painterResource(id = cardLogoRes ?: R.drawable.ic_checkout_payment_type_vd),
                null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            Column {
                Text(
                    text = card?.nameOnCard.orEmpty(),
                    style = primaryMediumText(13.sp, MaterialTheme.colors.onBackground)
                )
                // Fills the ending-in template with the brand uppercased in the default locale and
                // the last four digits.
                Text(
                    text = String.format(
                        stringResource(R.string.payment_methods_ending_in),
                        card?.brand?.uppercase(Locale.getDefault()),
                        card?.cardLastFourDigits
                    ),
                    style = primaryMediumText(13.sp)
                )
                // An expired card has its expires-on text wrapped in the expired string and
                // coloured with the warning colour. Otherwise it uses the primary content colour.
                var expiringText = expiresOnText
                val isExpired = card?.isCardExpired() ?: false
                if (isExpired) {
                    expiringText = stringResource(R.string.payment_method_expired, expiringText)
                }
                Text(
                    text = expiringText,
                    style = primaryMediumText(13.sp, if (isExpired) Colors.content_warning else Colors.content_primary)
                )
            }
        }
    }
}

/**
 * The update-payment variant of a card row: a tap selects the card for the order instead of
 * navigating, and the selection is shown with a tint and a check mark.
 */
@Composable
fun PaymentItemUpdatePayment(
    paymentInfo: PaymentInfo,
    viewModel: PaymentTypesAccountViewModel,
    index: Int,
    isPrimary: Boolean = false
) {
    val card = paymentInfo.cardConfiguration
    val cardLogoRes = card?.brand?.let { getCardLogoFromBrand(it) }
    val expiresAt = "${card?.expirationMonth}/${card?.expirationYear}"
    val context = LocalContext.current
    val expiredText = stringResource(R.string.toast_payment_this_card_is_expired)
    val showExpiredText = { Toast.makeText(context, expiredText, Toast.LENGTH_SHORT).show() }
    val expiresOnText = String.format(stringResource(R.string.payment_methods_expires_on), expiresAt)
    // Selection is decided by comparing ids with viewModel.selectedPaymentMethodForUpdatePayment,
    // so the highlight follows the view model and not this row.
    val selected = paymentInfo.id == viewModel.selectedPaymentMethodForUpdatePayment?.id
    SwipeToReveal(
        onDelete = { viewModel.deletePaymentMethod(paymentInfo) },
        onSetPrimary = if (isPrimary ||
            card == null || card.isCardExpired()) {
            null
        } else {
            { viewModel.setPrimary(paymentInfo) }
        },
        animationTime = (200 * (index + 1)).toLong(),
        index = index,
        currentIndex = viewModel.currentSwipeIndex
    ) {
        // The click handler comes from PaymentItemUpdatePaymentAction and receives no
        // ComposeActions, so this row hands its tap to the view model rather than to navigation.
        Row(modifier = Modifier
            .clickable(
                onClick =
                    PaymentItemUpdatePaymentAction(
                        paymentInfo,
                        showExpiredText,
                        viewModel
                    )
            )
            .fillMaxWidth()
            .background(colorAccentGray2())
            .padding(bottom = 1.dp)
            .background(if (selected) colorAccentGray1() else MaterialTheme.colors.background)
            .padding(top = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = cardLogoRes ?: R.drawable.ic_checkout_payment_type_vd),
                null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
            )
            // weight(1f) makes the text column fill the free width, which pushes the check mark to
            // the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = card?.nameOnCard.orEmpty(),
                    style = primaryMediumText(13.sp, MaterialTheme.colors.onBackground)
                )
                Text(
                    text = String.format(
                        stringResource(R.string.payment_methods_ending_in),
                        card?.brand?.uppercase(Locale.getDefault()),
                        card?.cardLastFourDigits
                    ),
                    modifier = Modifier.padding(top = 4.dp),
                    style = primaryMediumText(13.sp)
                )
                var expiringText = expiresOnText
                val isExpired = card?.isCardExpired() ?: false
                if (isExpired) {
                    expiringText = stringResource(R.string.payment_method_expired, expiringText)
                }
                Text(
                    text = expiringText,
                    style = primaryMediumText(13.sp, if (isExpired) Colors.content_warning else textColor())
                )
                // The primary label appears only on the row passed with isPrimary in
                // update-payment mode.
                if (isPrimary && viewModel.isUpdatePayment()) {
                    Text(
                        text = stringResource(id = R.string.payment_methods_primary_payment),
                        modifier = Modifier.padding(top = 4.dp),
                        style = primaryMediumText(12.sp)
                    )
                }
            }
            // The check icon carries a content description, so accessibility services can announce
            // the selected row.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check_vd),
                    contentDescription = stringResource(id = R.string.content_description_selected)
                )
            }
        }
    }
}
