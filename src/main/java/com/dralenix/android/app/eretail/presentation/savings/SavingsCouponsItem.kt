/*
 * Renders the savings screen's coupons section as one lazy-list item. The first module of the view
 * model's coupon list module gets a localized title. Then a padded, full-width column shows a
 * header and a coupon row, and both use the same coupon actions.
 */
package com.dralenix.android.app.eretail.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.grid.Header
import com.dralenix.android.app.eretail.presentation.shared.grid.RowOfCoupons
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

@Composable
internal fun LazyItemScope.SavingsCouponsItem(
    viewModel: SavingsViewModel,
    couponsActions: ComposeActions
) {
    // Because apply returns the same nullable module, a null itemListModules leaves couponModules
    // null; an empty list is not allowed, as first() throws on it.
    val couponModules = viewModel.couponListModule.itemListModules?.first().apply {
        this?.apply {
            // The title is set on the shared module object itself during composition, replacing
            // any title it held.
            this.title = stringResource(R.string.coupons_toolbar_title)
        }
    }

    // When couponModules is null this item draws nothing.
    couponModules?.let {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Besides the module and actions, the header also receives the view model's isAuth
            // flag.
            Header(it,
                couponsActions,
                viewModel.isAuth)
            RowOfCoupons(it,
                viewModel,
                viewModel.couponListModule,
                couponsActions,
                null)
        }
    }
}
