/*
 * Builds the account credits screen: a toolbar with back navigation above a body that
 * LoadingAndMessageWrapper renders from the view model's state. The content shows the available
 * credit, a heading, and then either an empty-state message or a lazily built list of
 * transactions. Every amount badge, in the header and in each transaction row, reads and may raise
 * the view model's shared maxWidth value. As a result, the widest badge measured so far sets the
 * minimum width of all of them, and they line up in one column. Data flows one way from the view
 * model into the layout, except for that measured width, which flows back.
 */
package com.dralenix.android.app.eretail.presentation.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.account.credits.AccountCreditsViewModel
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.parseDateStringAsDate

/**
 * The toolbar stays outside the wrapper, so it is shown whatever the state is, and only the body
 * below it changes.
 */
@Composable
fun AccountCreditsScreen(viewModel: AccountCreditsViewModel, actions: ComposeActions) {
    Column {
        ERetailToolbar(
            text = stringResource(R.string.credits_toolbar_title),
            onPop = { actions.navigateUp() }
        )
        // The wrapper receives the current state value and the content lambda, which builds the
        // credits content only if the wrapper invokes it.
        LoadingAndMessageWrapper(viewModel.state.value, actions) { AccountCreditsContent(viewModel) }
    }
}

@Composable
private fun AccountCreditsContent(viewModel: AccountCreditsViewModel) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Padding comes before background here, so the gray band is inset 16dp from the screen
        // edges rather than reaching them.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(MaterialTheme.colors.colorAccentGray2())
        ) {
            // weight(1f) takes all the width the badge leaves over, which pushes the badge to the
            // end of the row.
            Text(
                text = stringResource(R.string.credits_available_credit),
                style = primaryMediumText(13.sp),
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
                    .weight(1f)
            )
            AccountCreditsAmount(viewModel.credits, viewModel)
        }
        Text(
            text = stringResource(R.string.credits_transaction_summary),
            style = primaryBoldText(16.sp),
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // An empty list shows a message in place of the list, since an empty LazyColumn would
        // leave the area blank.
        if (viewModel.transactions.size == 0) {
            Text(
                text = stringResource(R.string.credits_no_transactions),
                style = primaryMediumText(12.sp, MaterialTheme.colors.onBackground),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        } else {
            TransactionItems(viewModel)
        }
    }
}

@Composable
fun TransactionItems(viewModel: AccountCreditsViewModel) {
    LazyColumn {
        // The chained background and padding pairs paint layers from the outside in. Gray behind a
        // 1dp bottom inset shows as an underline, and the sign colour behind a 4dp start inset
        // shows as a left stripe. The theme background fills the rest, with 8dp before the
        // content. An amount of 0 counts as non-negative and gets the brand colour.
        items(viewModel.transactions) { transaction ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.colorAccentGray1())
                    .padding(bottom = 1.dp)
                    .background(if (transaction.amount >= 0) Colors.background_brand else Colors.content_negative)
                    .padding(start = 4.dp)
                    .background(MaterialTheme.colors.background)
                    .padding(start = 8.dp)
            ) {
                // IntrinsicSize.Max gives this row a definite height equal to its tallest child,
                // which lets the divider's fillMaxHeight span the height of both texts.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .weight(1f)
                        .height(IntrinsicSize.Max)
                ) {
                    // Weights 7 and 10 split the width left after the 1dp divider in that ratio;
                    // for example, 171dp gives 70dp for the date and 100dp for the note.
                    Text(
                        text = parseDateStringAsDate(transaction.createdAt).getMonthDay(true),
                        style = primaryMediumText(13.sp),
                        modifier = Modifier
                            .weight(7f)
                            .align(Alignment.CenterVertically)
                    )
                    Spacer(
                        modifier = Modifier
                            .background(MaterialTheme.colors.colorAccentGray1())
                            .width(1.dp)
                            .fillMaxHeight()
                    )
                    Text(
                        text = transaction.publicNote,
                        style = primaryMediumText(13.sp),
                        modifier = Modifier
                            .weight(10f)
                            .padding(start = 8.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
                // The view model formats the transaction into the badge text, and this badge
                // shares the same minimum width as the header badge.
                AccountCreditsAmount(viewModel.formatTransactionToNumber(transaction), viewModel)
            }
        }
    }
}

/**
 * Declared on RowScope because align(Alignment.CenterVertically) is only available to children of
 * a Row.
 */
@Composable
fun RowScope.AccountCreditsAmount(
    text: String,
    viewModel: AccountCreditsViewModel
) {
    // Every badge reads this same value, so once it is raised they all take the new minimum on
    // their next composition.
    val width = viewModel.maxWidth.value
    val density = LocalDensity.current
    Text(
        text = text,
        style = primaryMediumText(13.sp, MaterialTheme.colors.onPrimary),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(8.dp)
            .defaultMinSize(minWidth = width)
            .onGloballyPositioned { coordinates ->
                // Widen the shared minimum so all amount badges line up
                val dp = with(density) { coordinates.size.width.toDp() }

                // The size is measured at the same point in the modifier chain where the minimum
                // applies, inside the outer 8dp padding. A badge already at the minimum therefore
                // measures equal to it, and the loop stops. For example, with width 40dp a 52dp
                // badge raises it to 52dp, the others widen to 52dp, and 52 > 52 is false. The
                // value only grows; it does not shrink when wider amounts leave.
                if (dp > width)
                    viewModel.maxWidth.value = dp
            }
            .background(MaterialTheme.colors.primary)
            .padding(horizontal = 6.dp, vertical = 4.dp)
            .align(Alignment.CenterVertically)
    )
}
