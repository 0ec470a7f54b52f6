/*
 * Renders one selectable membership period with name, duration, price, an optional struck-through
 * original price and an optional terms line, and tracks whether it is checked. setup must run
 * first: it stores the period and listener and, when enabled, lets both the checkbox and the
 * container toggle the state and report the product id. check changes the state from outside
 * without notifying the listener. After each change the root's content description is rebuilt from
 * the checked state and the shown texts.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.landing

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.strikeThrough
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemMembershipLandingViewBinding
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import com.dralenix.android.app.eretail.ui.account.subscriptions.selection.MembershipSelectionItemView.MembershipSelectionListener
import java.text.NumberFormat
import java.util.Locale

class MembershipLandingItemView : ConstraintLayout {
  private val mBinding: ItemMembershipLandingViewBinding
  private var mListener: MembershipSelectionListener? = null
  private var mItem: MembershipPeriod? = null
  private var mChecked: Boolean = false

  val period: MembershipPeriod?
    get() = mItem

  val checked: Boolean
    get() = mChecked

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    mBinding = ItemMembershipLandingViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  fun setup(period: MembershipPeriod, enabled: Boolean, checked: Boolean = false, terms: String?, listener: MembershipSelectionListener) {
    mItem = period
    mChecked = checked
    mListener = listener
    mBinding.txtMembershipTitle1.text = period.name
    mBinding.txtMembershipTitle2.text = period.timeUnitQuantity.toString() + " " + period.timeUnit
    // Prices come in cents and are shown as US dollars, e.g. an orderPrice of 1299 becomes $12.99.
    mBinding.txtMembershipPrice.text = NumberFormat.getCurrencyInstance(Locale.US).format(period.orderPrice / 100.0)
    mBinding.checkboxMembership.isChecked = checked
    val originalOrderPrice = period.promotion?.originalOrderPrice
    mBinding.txtMembershipPriceDiscount.visibility = if (originalOrderPrice != null) View.VISIBLE else View.GONE
    // Clearing the text when there is no promotion keeps an earlier setup call's price out of the
    // accessibility description.
    mBinding.txtMembershipPriceDiscount.text = if (originalOrderPrice == null) {
      ""
    } else SpannableStringBuilder().strikeThrough {
      append(NumberFormat.getCurrencyInstance(Locale.US).format(originalOrderPrice / 100.0))
    }
    mBinding.txtTerms.setVisibility(if (terms != null) View.VISIBLE else View.GONE)
    if (terms != null) {
      val termsText = context.getString(R.string.membership_landing_tnc)
      val description = termsText + " " + context.getString(R.string.membership_landing_apply)
      val descriptionSpannable = SpannableString(description)
      // Only the terms prefix is styled as a link, colored and not underlined; taps on the line go
      // to the click listener set below.
      descriptionSpannable.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.isUnderlineText = false
          ds.color = ContextCompat.getColor(context, R.color.primary_color_on_background)
        }
      }, 0, termsText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      mBinding.txtTerms.setOnClickListener { view -> mListener?.onTermsClicked() }
      mBinding.txtTerms.text = descriptionSpannable
      // The link movement method is what lets the span receive touches.
      mBinding.txtTerms.setMovementMethod(LinkMovementMethod.getInstance())
    }
    if (enabled) {
      setCheckboxListener()
      // Setup click listeners
      mBinding.containerMembershipSelectionView.setOnClickListener { view ->
        mChecked = !mChecked
        check(mChecked)
        mListener?.onItemChecked(mItem?.productId as String, mChecked)
        setUpAccessibility()
      }
    } else {
      // A disabled item keeps its initial checked state but cannot be changed.
      mBinding.checkboxMembership.isEnabled = false
      mBinding.root.setOnClickListener(null)
    }
    setUpAccessibility()
  }

  /**
   * The listener is removed, the checkbox clicked only when it differs (a click toggles it), and
   * then reattached.
   */
  fun check(checked: Boolean) {
    mChecked = checked
    mBinding.checkboxMembership.setOnCheckedChangeListener(null)
    if (mBinding.checkboxMembership.isChecked != checked) {
      mBinding.checkboxMembership.performClick()
    }
    setCheckboxListener()
  }

  private fun setCheckboxListener() {
    // Setup change listeners
    mBinding.checkboxMembership.setOnCheckedChangeListener { compoundButton, isChecked ->
      mChecked = isChecked
      mListener?.onItemChecked(mItem?.productId as String, isChecked)
      setUpAccessibility()
    }
  }

  /**
   * E.g. the checked-state text, then name, duration, price and any original price, joined by
   * spaces.
   */
  private fun setUpAccessibility() {
    // Set accessibility message
    var stateText: String? = ""
    stateText += if (mBinding.checkboxMembership.isChecked) context.getString(R.string.content_description_checked) else context.getString(R.string.content_description_not_checked)
    stateText += " " + mBinding.txtMembershipTitle1.getText() + " " + mBinding.txtMembershipTitle2.getText() + " " + mBinding.txtMembershipPrice.getText() + " " + mBinding.txtMembershipPriceDiscount.getText()
    mBinding.root.contentDescription = stateText
  }
}
