/*
 * A horizontal stepper built in code from a minus button, a count label and a plus button. Every
 * change goes through the quantity setter, which clamps the value, updates the label and refreshes
 * the buttons. The bound setters reassign quantity to itself so a new bound re-clamps the current
 * value. Clicks step by one and then report the clamped result.
 */
package com.taltelin.design.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A quantity stepper: minus, the [quantity], plus. The quantity stays between [minQuantity] and
 * [maxQuantity]; each step is reported to [onStep].
 */
class KdsStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class StepperAction {
        INCREMENT,
        DECREMENT
    }

    private val minus = Button(context).apply { text = "−"; contentDescription = "Decrease quantity" }
    private val count = TextView(context).apply { gravity = Gravity.CENTER; minWidth = 96 }
    private val plus = Button(context).apply { text = "+"; contentDescription = "Increase quantity" }

    var onStep: ((StepperAction, Int) -> Unit)? = null

    var minQuantity: Int = 1
        set(value) {
            field = value
            // The self-assignment runs the quantity setter with the new bound. For example,
            // quantity 5 followed by minQuantity = 8 moves the quantity to 8.
            quantity = quantity
        }

    var maxQuantity: Int = Int.MAX_VALUE
        set(value) {
            field = value
            quantity = quantity
        }

    var quantity: Int = 1
        set(value) {
            // maxOf keeps the range valid when max is below min: with min 5 and max 3, the value
            // clamps to 5, where coerceIn alone would throw on the empty range.
            field = value.coerceIn(minQuantity, maxOf(minQuantity, maxQuantity))
            count.text = field.toString()
            refreshButtons()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(minus)
        addView(count)
        addView(plus)
        minus.setOnClickListener { step(StepperAction.DECREMENT) }
        plus.setOnClickListener { step(StepperAction.INCREMENT) }
        // The property initializer sets the backing field directly, so this call goes through the
        // setter to fill the label and disable the minus button at the starting minimum of 1.
        quantity = 1
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The buttons follow the view's enabled state as well as the bounds.
        refreshButtons()
    }

    private fun step(action: StepperAction) {
        quantity += if (action == StepperAction.INCREMENT) 1 else -1
        // At a bound, the clamp keeps the value unchanged, but onStep is still called with it.
        onStep?.invoke(action, quantity)
    }

    private fun refreshButtons() {
        minus.isEnabled = isEnabled && quantity > minQuantity
        plus.isEnabled = isEnabled && quantity < maxQuantity
    }
}
