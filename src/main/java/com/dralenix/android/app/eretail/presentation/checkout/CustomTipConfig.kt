/*
 * Holds the Compose state behind a checkout tip picker, with preset percentage options, a
 * free-text custom tip in dollars, and tip and total amounts in cents. updatePlatformData loads
 * the tip, total and limit and then marks the matching option. Picking an option or removing the
 * tip recomputes tipAmount; outside an in-progress order it then calls sendTipToPlatform, while on
 * one it mirrors the choice into customTipText instead. Derived states rate the typed tip and the
 * current tip against the limit and the total, and these ratings decide whether saving is enabled.
 */
package com.dralenix.android.app.eretail.presentation.checkout

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.ui.checkout.CheckoutReviewViewModel

import kotlin.math.max
import kotlin.math.roundToInt

class CustomTipConfig(
    val isOnInProgressOrder: Boolean = false,
    val sendTipToPlatform: () -> Unit,
) {
    /**
     * A null text marks the custom-entry option, and isSelected is snapshot state so the UI
     * follows selection changes.
     */
    class TipOption(val text: String?, isSelected: Boolean = false) {
        var isSelected by mutableStateOf(isSelected)
    }

    /**
     * Order matters: updateButtonSelection uses indexes 0 to 2 for the presets and 3 for custom,
     * and enableSaveButton reads last() as custom.
     */
    val tipOptions: List<TipOption> = listOf(
        TipOption("5%"),
        TipOption("10%"),
        TipOption("15%"),
        TipOption(null),
    )

    val tipLoading: MutableState<LoadingAndMessageState> = mutableStateOf(LoadingAndMessageState())

    var showCustomTipTextField by mutableStateOf(false)
    var tipAmount by mutableIntStateOf(0)
    var estimatedTotal by mutableIntStateOf(0)
    val tipPercentageText: MutableState<String> = mutableStateOf("")
    var customTipText by mutableStateOf("")
    var isForPickup by mutableStateOf(true)
    /**
     * Typed dollars become cents before comparing: "12.50" gives 1250, and with estimatedTotal
     * 2000 the ratio 0.625 yields OVER_HALF; the max with 1.0 keeps a zero total from dividing by
     * zero.
     */
    val enteredTipState by derivedStateOf {
        val customTipDouble = customTipText.toDoubleOrNull() ?: 0.0
        val customTipAmountInCents = customTipDouble * 100
        val percent = customTipAmountInCents / max(estimatedTotal.toDouble(), 1.0)
        when {
            customTipAmountInCents > (tipLimit ?: Int.MAX_VALUE) -> CheckoutReviewViewModel.TipState.OVER_MAX
            percent > 1.00 -> CheckoutReviewViewModel.TipState.OVER_TOTAL
            percent > 0.50 -> CheckoutReviewViewModel.TipState.OVER_HALF
            else -> CheckoutReviewViewModel.TipState.OK
        }
    }

    val tipState by derivedStateOf {
        val percent = tipAmount / max(estimatedTotal.toDouble(), 1.0)
        when {
            tipAmount > (tipLimit ?: Int.MAX_VALUE) -> CheckoutReviewViewModel.TipState.OVER_MAX
            percent > 1.00 -> CheckoutReviewViewModel.TipState.OVER_TOTAL
            percent > 0.50 -> CheckoutReviewViewModel.TipState.OVER_HALF
            else -> CheckoutReviewViewModel.TipState.OK
        }
    }

    var tipLimit: Int? by mutableStateOf(null)

    /**
     * OVER_HALF still allows saving; only over-total, over-limit, or blank text while custom is
     * selected or outside an in-progress order disable it.
     */
    val enableSaveButton: State<Boolean> = derivedStateOf {
        enteredTipState != CheckoutReviewViewModel.TipState.OVER_TOTAL &&
                enteredTipState != CheckoutReviewViewModel.TipState.OVER_MAX &&
                (!(customTipText.isBlank() && tipOptions.last().isSelected)) &&
                (!(customTipText.isBlank() && !isOnInProgressOrder))
    }

    val acceptableTip: State<Boolean> = derivedStateOf {
        tipState != CheckoutReviewViewModel.TipState.OVER_TOTAL &&
                tipState != CheckoutReviewViewModel.TipState.OVER_MAX
    }

    /**
     * The custom option only opens the field and leaves tipAmount as it was; selection moves to it
     * only on an in-progress order.
     */
    fun selectTipOption(tipOption: TipOption) {
        if (tipOption.text == null) {
            showCustomTipTextField = true
            if (isOnInProgressOrder) {
                tipOptions.forEach {
                    it.isSelected = it == tipOption
                }
            }
            return
        }
        val percentText = tipOption.text.substringBefore("%")
        val percent = percentText.toDouble() / 100
        // For a total of 2000 cents, "15%" gives 0.15 and a tip of 300 cents.
        val tipInCents = (estimatedTotal * percent).roundToInt()
        tipAmount = tipInCents
        tipOptions.forEach {
            it.isSelected = it == tipOption
        }
        if (!isOnInProgressOrder) {
            sendTipToPlatform()
            showCustomTipTextField = false
        } else {
            // 300 cents is written as "3.00".
            customTipText = tipInCents.toNumberString()
        }
    }

    fun validateTextToNumber(input: String) {
        // Returning early leaves customTipText unchanged, so input that breaks the decimal rules
        // is simply not accepted.
        if (input.count { it == '.' } > 1) return // There"s more than one decimal point.
        if (input.indexOf('.') != -1 && input.substringAfter('.').length > 2) return // There"s more than 2 numbers after the decimal point.

        // The checks above run on the raw input and the filter drops other characters afterwards,
        // so "1a.5" becomes "1.5".
        var filteredInput = input.filter { it.isDigit() || it == '.' }
        customTipText = filteredInput

        // Dollars to rounded cents: "12.5" gives 1250.
        val inputTipPrice = (customTipText.toDoubleOrNull() ?: 0.0) * 100
        val inputNumber = inputTipPrice.roundToInt()
        updateEditTextPercentage(inputNumber)
        if (isOnInProgressOrder) {
            tipAmount = inputNumber
        }
    }

    /**
     * Opens or closes the custom tip entry. The value itself is not kept, so it reads false.
     */
    var showPopup: Boolean = false
        set(show) {
            // Outside an in-progress order, opening or closing the entry also clears the typed
            // text.
            showCustomTipTextField = show
            if (!isOnInProgressOrder) {
                customTipText = ""
            }
        }

    fun removeTip() {
        tipAmount = 0
        customTipText = ""
        // With tipAmount at 0 this leaves every option unselected.
        updateButtonSelection()
        if (!isOnInProgressOrder) sendTipToPlatform()
    }

    fun updatePlatformData(tip: Int, total: Int, tipLimit: Int?) {
        tipAmount = tip
        estimatedTotal = total
        this.tipLimit = tipLimit
        updateButtonSelection()
    }

    fun resetTip(originalTip: Int) {
        tipAmount = originalTip
        updateButtonSelection()
    }

    fun getPercentage(tipInCents: Double): String {
        // A tip of 300 cents on a total of 2000 gives "(15%)".
        val percentAmount = (tipInCents / estimatedTotal) * 100
        return percentAmount.toPercentageString()
    }

    private fun Double.toPercentageString() : String {
        // Cuts to one decimal without rounding: 12.37 gives "12.3", and 15.0 becomes "15" below.
        val text = "${this.toString().substringBefore(".")}.${this.toString().substringAfter(".").take(1)}"
        val percent = if (text.takeLast(2) == ".0") text.substringBefore(".") else text
        return "(${percent}%)"
    }

    private fun updateButtonSelection() {
        val fivePercentAmount = (estimatedTotal * 0.05).roundToInt()
        val tenPercentAmount = (estimatedTotal * 0.10).roundToInt()
        val fifteenPercentAmount = (estimatedTotal * 0.15).roundToInt()

        tipOptions.forEach {
            it.isSelected = false
        }

        // Zero is checked first, so a zero tip selects nothing even when small totals round the
        // presets to 0; if two presets round to the same cents, the earlier one wins.
        when (val currentTipAmount = tipAmount) {
            0 -> { /* no tip selected */ }
            fivePercentAmount -> tipOptions[0].isSelected = true
            tenPercentAmount -> tipOptions[1].isSelected = true
            fifteenPercentAmount -> tipOptions[2].isSelected = true
            else -> {
                // Any other nonzero tip counts as custom, and its percentage label is refreshed.
                tipOptions[3].isSelected = true
                updateEditTextPercentage()
            }
        }
    }

    private fun updateEditTextPercentage(amount: Int = tipAmount) {
        // A tip of 250 on a total of 2000 gives "(12.5%)"; a zero amount, a zero total, or blank
        // text outside an in-progress order shows "(0%)".
        if (amount == 0 || estimatedTotal == 0 || (customTipText.isBlank() && !isOnInProgressOrder)) {
            tipPercentageText.value = "(0%)"
        } else {
            val percent = (amount.toDouble() / estimatedTotal) * 100
            val text = percent.toPercentageString()
            tipPercentageText.value = text
        }
    }
}

/**
 * Cents as an amount with two decimals and no currency sign: 500 gives "5.00".
 */
fun Int.toNumberString(): String = String.format(java.util.Locale.US, "%.2f", this / 100.0)
