/*
 * Holds the header row's title and view-all text views, resolved by id through KotlinEpoxyHolder's
 * bind delegate.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items

import android.widget.TextView
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.ui.zepoxy.helpers.KotlinEpoxyHolder

class HeaderHolder : KotlinEpoxyHolder() {
    val txtTitle by bind<TextView>(R.id.txt_title_header)
    val txtViewAll by bind<TextView>(R.id.txt_view_all_header)
}
