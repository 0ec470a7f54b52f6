/*
 * Holds the views of a promotion tracker row for EpoxyPromotionsTrackerHolder, each resolved by id
 * through KotlinEpoxyHolder's bind delegate. The ids must exist in the row layout.
 * containerComplex is resized and takes the click, and imgComplex's context supplies resources.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.KotlinEpoxyHolder

class TrackerHolder : KotlinEpoxyHolder() {
    val txtComplex by bind<TextView>(R.id.txt_complex)
    val txtDisclaimerComplex by bind<TextView>(R.id.txt_disclaimer_complex)
    val progressMeterComplex by bind<ProgressBar>(R.id.progress_meter_complex)
    val containerComplex by bind<ConstraintLayout>(R.id.container_item_complex_grid)
    val imgComplex by bind<ImageView>(R.id.img_complex)
    val txtSavings by bind<TextView>(R.id.txt_savings)
}
