/*
 * Holds the views of one coupon row; each is looked up by id in the bound item view on first read
 * and then cached by the base holder's delegates. A missing id throws IllegalStateException on
 * that first read.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.coupons.ERetailClipButton
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.KotlinEpoxyHolder

class CouponHolder : KotlinEpoxyHolder() {

    val container: ConstraintLayout by bind(R.id.constraint_coupon)
    val imgCoupon: ImageView by bind(R.id.img_coupon)
    val btnClipCoupon: ERetailClipButton by bind(R.id.btn_clip_coupon)
    val txtDescriptionCoupon: TextView by bind(R.id.txt_description_coupon)
    val txtExpLimit: TextView by bind(R.id.txt_exp_coupon)
}
