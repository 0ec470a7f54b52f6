/*
 * Binds the same three view IDs as AccountRowHolder, so breadcrumb rows reuse the account row
 * layout.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items.filter_items

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.KotlinEpoxyHolder

class BreadcrumbHolder : KotlinEpoxyHolder() {
    val txtTitle by bind<TextView>(R.id.txt_title_account_item)
    val container by bind<RelativeLayout>(R.id.item_account_row)
    /**
     * The indicator here is the chevron that FilterCrumbEpoxyHolder shows or hides.
     */
    val indicator by bind<ImageView>(R.id.indicator)
}
