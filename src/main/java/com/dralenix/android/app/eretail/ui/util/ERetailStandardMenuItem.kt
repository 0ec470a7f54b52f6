/*
 * A ConstraintLayout row that shows an icon, a title, a value line, an error background with its
 * own icon, and a trailing indicator. It first reads title, subtitle, icon and maxLines from XML.
 * Callers then fill it with setTitle or setSubTitle, or with the payment and contact setters,
 * which turn model fields into localized strings and pass them through setTitle. The shared
 * mIsInError flag is applied by setErrors, and both text setters end by rebuilding the
 * accessibility description from the shown text.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemReviewRowBinding
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.order.OrderPayment
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getCardLogoFromBrand
import java.util.Locale

class ERetailStandardMenuItem(context: Context,
                              attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Holds every child view; it is inflated with attachToRoot true, so the row's views become
     * children of this layout.
     */
    private val mBinding: ItemReviewRowBinding
    /**
     * Only setTitle and setSubTitle assign this flag and then call setErrors, so setting it
     * directly changes nothing on screen until one of them runs.
     */
    var mIsInError = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        mBinding = ItemReviewRowBinding.inflate(layoutInflater, this, true)
        // With no maxLines attribute the value text is capped at 2 lines.
        val sa = context.obtainStyledAttributes(attributeSet, R.styleable.ERetailStandardMenuItem, 0, 0)
        val title = sa.getString(R.styleable.ERetailStandardMenuItem_title)
        val subTitle = sa.getString(R.styleable.ERetailStandardMenuItem_subtitle)
        val res = sa.getDrawable(R.styleable.ERetailStandardMenuItem_icon)
        val maxLines = sa.getInteger(R.styleable.ERetailStandardMenuItem_maxLines, 2)
        // The TypedArray is released only after all five reads.
        sa.recycle()
        // When an attribute is missing, the text defined in the inflated layout stays.
        if (title != null) {
            mBinding.txtTitleDrawerItem.text = title
        }
        if (subTitle != null) {
            mBinding.txtValueDrawerItem.text = subTitle
        }
        mBinding.txtValueDrawerItem.maxLines = maxLines
        // With no icon attribute this passes null and leaves the image empty.
        mBinding.imgDrawerItem.setImageDrawable(res)
    }

    /**
     * A null subtitle keeps the current value text, while "" clears it. Because inError defaults
     * to false, calling this without it also clears any earlier error styling.
     */
    fun setTitle(title: String, subtitle: String? = null, inError: Boolean = false) {
        mBinding.txtTitleDrawerItem.text = title
        mIsInError = inError
        setErrors()
        subtitle?.let { mBinding.txtValueDrawerItem.text = it }
        adjustContentDescription()
    }

    /**
     * Null shows as empty. With required=true, subtitle "" or null flags an error. When neither
     * required nor overrideError is set, the error state is left as it was.
     */
    fun setSubTitle(subtitle: String?, required: Boolean = false, overrideError: Boolean = false){
        mBinding.txtValueDrawerItem.text = subtitle ?: ""
        if (required){
            mIsInError =  subtitle.isNullOrEmpty() || overrideError
            setErrors()
        }else if (overrideError) {
            // if the value is not required but there is an error anyway
            mIsInError = true
            setErrors()
        }
        adjustContentDescription()
    }

    /**
     * The main icon becomes INVISIBLE rather than GONE, so it keeps its space and the row does not
     * shift while the error icon shows. The title colour comes from the theme: colorWarn when in
     * error, otherwise textColor.
     */
    private fun setErrors() {
        mBinding.bgError.visibility = if (mIsInError) View.VISIBLE else View.GONE
        mBinding.imgDrawerItemError.visibility = if (mIsInError) View.VISIBLE else View.GONE
        mBinding.imgDrawerItem.visibility = if (mIsInError) View.INVISIBLE else View.VISIBLE
        mBinding.txtTitleDrawerItem.setTextColor(context.getAttributeColor(if (mIsInError) R.attr.colorWarn
        else android.R.attr.textColor))
    }

    /**
     * Returns the displayed value, so after setSubTitle(null) this is "".
     */
    fun getSubTitle(): String {
        return mBinding.txtValueDrawerItem.text.toString()
    }

    /**
     * A card configuration wins over the type. An expired card shows the "none selected" title in
     * error instead of its details. Null info or an unlisted type leaves the row unchanged, and
     * inError only affects a valid card.
     */
    fun setPaymentItem(info: PaymentInfo?, inError: Boolean = false) {
        if (info?.cardConfiguration != null){
            if (!info.cardConfiguration!!.isCardExpired()){
                info.cardConfiguration?.let { displayCardInfo(it, inError) }
            }else{
                val title = context.getString(R.string.standard_menu_payment_none_selected)
                setTitle(title, "", true)
            }
        }else if (info?.type == "in_person"){
            val title = context.getString(R.string.standard_menu_payment_pay_at_pickup)
            var subTitle = ""
            // An in-person id outside these five keeps an empty subtitle.
            if (info?.id == "credit"){
                subTitle = context.getString(R.string.standard_menu_payment_chosen_credit_card)
            } else if (info?.id == "debit") {
                subTitle = context.getString(R.string.standard_menu_payment_chosen_debit)
            } else if (info?.id == "cash") {
                subTitle = context.getString(R.string.payment_selection_cash)
            } else if (info?.id == "check") {
                subTitle = context.getString(R.string.payment_selection_check)
            } else if (info?.id == "ebt") {
                subTitle = context.getString(R.string.payment_selection_ebt)
            }
            setTitle(title, subTitle, false)
        }else if(info?.type == "paypal"){
            val title = context.getString(R.string.standard_menu_payment_paypal)
            setTitle(title, "", false)
        }else if (info?.type == "house_account"){
            val title = context.getString(R.string.payment_methods_house_account)
            val subTitle = context.getString(R.string.standard_menu_payment_chosen_house_account)
            setTitle(title, subTitle, false)
        }
    }

    /**
     * A stored card always goes to displayCardInfo, even when expired; there it gets the expired
     * suffix rather than the "none selected" error. A null payment or an unlisted type falls to
     * else and shows "none selected" in error.
     */
    fun setPaymentItem(payment: OrderPayment?, inError: Boolean = false){
        if (payment?.paymentStoredMethodConfig?.cardConfiguration != null){
            payment.paymentStoredMethodConfig?.cardConfiguration?.let { displayCardInfo(it, inError) }
        }else{
            when(payment?.paymentType){
                "in_person" -> {
                    val type = payment.paymentInPersonConfig?.paymentInPersonType
                    val title = context.getString(R.string.standard_menu_payment_chosen_pay_at_pickup)
                    var subTitle = ""
                    when(type){
                        "credit" -> subTitle = context.getString(R.string.standard_menu_payment_chosen_credit_card)
                        "ebt" -> subTitle = context.getString(R.string.payment_selection_ebt)
                        "cash" -> subTitle = context.getString(R.string.payment_selection_cash)
                        "check" -> subTitle = context.getString(R.string.payment_selection_check)
                        "debit" -> subTitle = context.getString(R.string.standard_menu_payment_chosen_debit)
                    }
                    setTitle(title, subTitle, false)
                }
                "paypal" -> {
                    val title = context.getString(R.string.standard_menu_payment_chosen_paid_paypal)
                    setTitle(title, "", false)
                }
                "house_account" -> {
                    val title = context.getString(R.string.standard_menu_payment_chosen_paid_house_account)
                    setTitle(title, "", false)
                }
                else -> {
                    val title = context.getString(R.string.standard_menu_payment_none_selected)
                    setTitle(title, "", true)
                }
            }
        }
    }

    /**
     * The subtitle format receives brand, last four, month and year in that order. The brand is
     * uppercased with the default locale, so "visa" becomes "VISA". The cardholder name becomes
     * the title.
     */
    private fun displayCardInfo(config: CardConfiguration, inError: Boolean){
        val cardBrand = config.brand.uppercase(Locale.getDefault())
        val expirationMonth = config.expirationMonth
        val expirationYear = config.expirationYear
        val lastFour = config.cardLastFourDigits

        var subTitle = String.format(context.getString(R.string.checkout_payment_subtitle), cardBrand, lastFour,
                expirationMonth, expirationYear)
        if (config.isCardExpired()){
            // An expired card keeps its formatted details and gets the expired text appended.
            subTitle = subTitle + String.format(context.getString(R.string.standard_menu_payment_expired))
        }
        setTitle(config.nameOnCard, subTitle, inError)
        // When no logo matches the brand, the previously set icon stays.
        config.brand.getCardLogoFromBrand()?.let {
            setItemIcon(it)
        }
    }

    /**
     * No info on a non-editable row hides it; this method never sets it back to visible. No info
     * on an editable row shows an add prompt in error. A non-editable row also loses its
     * indicator.
     */
    fun setContactInfo(info: ERetailContactInfo?, editable: Boolean = true){
        if(info == null && !editable){
            visibility = View.GONE
        }else if (info == null){
            val title = context.getString(R.string.standard_menu_payment_add_contact_info)
            setTitle(title, "", true)
        }else{
            val title = context.getString(R.string.contact_info_toolbar_title)
            // Two lines: the full name, then the phone formatted for the default locale's country.
            val subTitle = info.firstName + " " + info.lastName + "\n" +
                    PhoneNumberUtils.formatNumber(info.phoneNumber, Locale.getDefault().country)
            setTitle(title, subTitle)
        }
        if (!editable) {
            setIndicatorIcon(null)
        }
    }

    /**
     * The title and value are joined with a space, so screen readers read the row as one item.
     */
    private fun adjustContentDescription() {
        mBinding.clMenuItem.contentDescription =
                "${mBinding.txtTitleDrawerItem.text} ${mBinding.txtValueDrawerItem.text}"
    }

    /**
     * res is a drawable resource ID loaded through the row's context.
     */
    fun setItemIcon(res:Int){
        mBinding.imgDrawerItem.setImageDrawable(ContextCompat.getDrawable(context, res))
    }

    /**
     * Null hides the indicator. A later non-null call sets the image but does not make it visible
     * again.
     */
    fun setIndicatorIcon(res: Int?) {
        res?.let {
            mBinding.indicator.setImageDrawable(ContextCompat.getDrawable(context, it))
        } ?: run {
            mBinding.indicator.visibility = View.GONE
        }
    }
}
