/*
 * Bundles a promo unit array with a shared banner, actions and scroll states so that a lazy list
 * can render an item by index. Invoking it inside a LazyItemScope passes the unit at that index,
 * together with the same shared objects, to PromoImageWrapper.
 */
package com.dralenix.android.app.eretail.presentation.shared.item_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import com.dralenix.android.app.eretail.model.response.banner.BannerModule
import com.dralenix.android.app.eretail.model.response.promo.V3PromoUnits
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

internal class PromoImageItem(
    val promoUnits: Array<V3PromoUnits>,
    val banner: BannerModule,
    val actions: ComposeActions,
    val lazyRowState: LazyListState,
    val lazyGridState: LazyGridState
) {
    /**
     * An index outside promoUnits throws ArrayIndexOutOfBoundsException.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        PromoImageWrapper(
            promo = promoUnits[index],
            banner = banner,
            actions = actions,
            lazyListState = lazyRowState,
            lazyGridState = lazyGridState,
            index = index
        )
    }
}
