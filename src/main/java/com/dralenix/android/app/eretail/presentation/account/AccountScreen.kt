/*
 * Builds the account screen in Jetpack Compose from an AccountViewModel resolved through Koin,
 * wrapping the content in a loading-and-message wrapper driven by the model's state.
 * AccountContent picks one of two layouts. Offline, it shows an optional loyalty card plus a
 * retry-or-update card. Online, it stacks a sign-in or card header, social links, account items,
 * footer links, app items and a logout button. Both layouts end with the version text. Each card
 * reads view-model values through .value during composition, and taps go either to AccountActions
 * callbacks or to view-model methods such as checkSessionUpdate, createSession and
 * revisitTutorial.
 */
package com.dralenix.android.app.eretail.presentation.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.navigation.MenuSection
import com.dralenix.android.app.eretail.presentation.accountBackground
import com.dralenix.android.app.eretail.presentation.accountBarCodeStyle
import com.dralenix.android.app.eretail.presentation.accountSocialHeader
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.ColumnListItem
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.signInHeader
import com.dralenix.android.app.eretail.presentation.signInSubHeader
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.ui.account.AccountItem
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import java.util.Locale
import org.koin.androidx.compose.getViewModel

/**
 * The view-model state and the actions go to LoadingAndMessageWrapper, and AccountContent is its
 * trailing content lambda, so the wrapper decides when the content is shown. The same model
 * instance is passed down, so the wrapper and the content read one view model rather than each
 * resolving its own.
 */
@Composable
fun AccountScreen(
    actions: AccountActions,
    setToolbarText: (String?) -> Unit,
    model: AccountViewModel = getViewModel()
) {
    LoadingAndMessageWrapper(model.state.value, actions) {
        AccountContent(actions, setToolbarText, model)
    }
}

/**
 * The getViewModel() default applies only when this is called directly; from AccountScreen the
 * model is always passed in explicitly.
 */
@Composable
fun AccountContent(
    actions: AccountActions,
    setToolbarText: (String?) -> Unit,
    model: AccountViewModel = getViewModel()
) {
    // This runs as part of composition, so the toolbar callback fires again on every recomposition
    // of this function, possibly with a null name.
    setToolbarText(model.name.value)
    // This childless Box is a sibling of the Column below, not its parent; it only fills the
    // available size with the account background colour.
    Box(
        Modifier
            .background(MaterialTheme.colors.accountBackground())
            .fillMaxSize()
    )
    // rememberScrollState keeps the scroll position across recompositions, so toggling offline
    // state does not jump the list back to the top.
    Column(
        Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (model.isOffline.value) {
            // The card is shown offline either when the account is linked or when both a non-blank
            // barcode number and a non-null name are present. For example, an unlinked user with
            // barcode "123" and name "A" still sees it. OfflineView is drawn in either case.
            if (model.isLinked.value || (model.barcodeNumber.isNotBlank() && model.name.value != null)) {
                LoggedInView(model, actions)
            }
            OfflineView(model, actions)
        } else {
            MainHeader(model.isLinked.value, model, actions)
            SocialMediaIcons(
                model.socialMediaItems.value,
                model.socialMediaHeader.value,
                actions
            )
            // LocalContext.current is read here during composition and handed to getAccountItems
            // together with the linked flag, which decides which items the list contains.
            AccountItems(
                AccountItem.getAccountItems(
                    model.isLinked.value,
                    actions,
                    LocalContext.current
                )
            )
            FooterItems(model.footerAccountItems.value, actions)
            AppItems(model, actions)
            LogOut(model)
        }
        // VersionText sits outside the offline/online branch, so the version line appears at the
        // bottom of both layouts.
        VersionText()
    }
}

/**
 * A true isAuth shows the loyalty-card view; false shows the sign-in prompt, whose click is
 * forwarded to actions.signIn.
 */
@Composable
fun MainHeader(isAuth: Boolean, viewModel: AccountViewModel, actions: AccountActions) {
    if (isAuth) {
        LoggedInView(viewModel, actions)
    } else {
        SignInOrRegister {
            actions.signIn()
        }
    }
}

@Composable
fun SignInOrRegister(onClick: () -> Unit) {
    // Modifier order builds the card: the first 16dp padding is an outer margin, the rounded
    // background is drawn inside it, and the second 16dp padding insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painterResource(R.drawable.ic_account_big_vd),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp)
        )

        Text(
            stringResource(R.string.account_sign_in_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.signInHeader()
        )

        Text(
            stringResource(R.string.account_sign_in_message),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.signInSubHeader()
        )

        // Because it is a Box rather than a Button, the explicit Role.Button semantics make
        // accessibility services announce it as a button. Clickable comes first in the chain, so
        // the whole box, border included, accepts taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .background(MaterialTheme.colors.primary, RoundedCornerShape(4.dp))
                .border(1.dp, MaterialTheme.colors.onBackground, RoundedCornerShape(4.dp))
                .semantics { role = Role.Button }
                .padding(2.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(R.string.account_sign_in),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
            )

            // Aligned CenterEnd inside the Box, this icon overlays the end of the full-width
            // label, and the label's 24dp horizontal padding keeps the text clear of it. The tint
            // uses the background colour so it contrasts with the primary fill.
            Image(
                painterResource(R.drawable.ic_external_link_vd),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(8.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.background)
            )
        }

    }
}

@Composable
fun LoggedInView(viewModel: AccountViewModel, actions: AccountActions) {
    // Clickable sits after the outer padding and the background, so the 16dp margin is not
    // tappable but the 8dp inner padding is. A tap passes the current barcode number to
    // goToBarcode.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp))
            .clickable {
                actions.goToBarcode(viewModel.barcodeNumber)
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The logo gets a fixed 70x50dp primary-coloured tile, and the centred label and number
        // column beside it takes the remaining width.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            Image(
                painterResource(id = R.drawable.ic_logo_white_vd),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(70.dp, 50.dp)
                    .background(MaterialTheme.colors.primary, RoundedCornerShape(4.dp))
                    .padding(4.dp)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    stringResource(R.string.account_loyalty_card_number),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.colorText2(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )

                Text(
                    viewModel.barcodeNumber,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.accountBarCodeStyle()
                )
            }
        }

        // The barcode image is drawn only once barcodeBitmap holds a value; until then the card
        // shows just the number. The bitmap is converted with asImageBitmap on each composition.
        viewModel.barcodeBitmap.value?.let { barcode ->
            Image(
                barcode.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp, horizontal = 0.dp)
            )
        }
    }
}

@Composable
fun OfflineView(viewModel: AccountViewModel, actions: AccountActions) {
    val isAuth = viewModel.isLinked.value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A required update replaces the offline message with a title and a tappable link
        // sentence, and it switches the button below from retry to store.
        if (viewModel.shouldPromptUpdate) {

            Text(
                stringResource(R.string.dialog_api_update_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = primaryBoldText(18.sp)
            )

            // Only the link text carries the "update" annotation: message part 1 is appended
            // before the push, and pop closes the annotation so that nothing appended afterwards
            // would be tagged.
            val annotatedString = buildAnnotatedString {
                append(stringResource(id = R.string.dialog_api_update_message_1))

                // We attach this *URL* annotation to the following content
                // until `pop()` is called
                pushStringAnnotation(
                    tag = "update",
                    annotation = "store.example"
                )
                withStyle(style = SpanStyle(color = MaterialTheme.colors.onBackground, textDecoration = TextDecoration.Underline)) {
                    append(stringResource(R.string.dialog_api_update_message_2_link))
                }

                pop()
            }

            // The click callback receives the character offset of the tap. Querying annotations
            // with start and end both equal to that offset returns only the annotations covering
            // that character, so taps on the plain message part find none and do nothing. The
            // annotation's value is not read; any hit just calls goToWebsite.
            ClickableText(
                text = annotatedString,
                modifier = Modifier.padding(vertical = 15.dp),
                style = TextStyle(
                    color = MaterialTheme.colors.textColor(),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.primary_medium)),
                    textAlign = TextAlign.Center
                )
            ) { offset ->
                annotatedString.getStringAnnotations(tag = "update", start = offset, end = offset).firstOrNull()?.let {
                   actions.goToWebsite()
                }
            }
        } else {
            Text(
                stringResource(
                    when {
                        viewModel.shouldPromptUpdate -> R.string.account_api_update_msg
                        // Linked users get the offline card message; everyone else gets the
                        // logged-out variant.
                        isAuth -> R.string.account_offline_card_msg
                        else -> R.string.account_offline_card_msg_logged_out
                    }
                ), modifier = Modifier
                    .fillMaxWidth()
                    .padding(4.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.accountSocialHeader()
            )
        }

        // The flag is read at click time: when an update is required the tap opens the store,
        // otherwise it asks the view model to check the session again. The label below is chosen
        // from the same flag, so the text matches the action.
        Button(
            onClick = {
                if (viewModel.shouldPromptUpdate) {
                    actions.goToStore()
                } else {
                    viewModel.checkSessionUpdate()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp)
        ) {
            Text(
                stringResource(
                    when {
                        viewModel.shouldPromptUpdate -> R.string.UPDATE
                        else -> R.string.btn_account_check_internet
                    }
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun SocialMediaIcons(
    socials: Array<MenuSection>,
    header: String?,
    actions: AccountActions
) {
    // An empty array returns before anything is emitted, so no empty card or header is drawn.
    if (socials.isEmpty()) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp))
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A null header from the view model falls back to the default follow-us string resource.
        Text(
            header ?: stringResource(R.string.account_social_media_follow_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.accountSocialHeader()
        )

        // Horizontal scrolling lets a long list of icons overflow the card width instead of being
        // clipped, and centre arrangement keeps a short list centred.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            for (section in socials) {
                val id: String? = section.linkConfiguration?.iconId

                // Only the five known icon ids map to drawables. A null or unrecognised id yields
                // null, and that section is skipped entirely with no placeholder.
                val icon = when (id) {
                    "youtube" -> R.drawable.ic_logo_youtube_vd
                    "twitter" -> R.drawable.ic_logo_twitter_vd
                    "pinterest" -> R.drawable.ic_logo_pinterest_vd
                    "instagram" -> R.drawable.ic_logo_instagram_vd
                    "facebook" -> R.drawable.ic_logo_facebook_vd
                    else -> null
                }

                if (icon != null) {
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = id,
                        modifier = Modifier
                            .clickable {
                                // A tap forwards the path only when both linkConfiguration and its
                                // path are non-null; otherwise the tap is ignored.
                                section.linkConfiguration?.path?.let {
                                    actions.onLink(it)
                                }
                            }
                            .size(50.dp)
                            .padding(12.dp)
                    )
                }
            }
        }
    }
}

@Composable
fun AccountItems(accountItems: List<AccountItem>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Dividers go between items, not after the last one; with three items, indices 0 and 1 get
        // a divider and index 2 does not. An empty list still draws the empty rounded card.
        accountItems.forEachIndexed { index, item ->
            ColumnListItem(item.strId,
                item.icon, item.navIcon,
                onClick = { item.onClick.invoke() })
            if (index < accountItems.size - 1) {
                Divider(1)
            }
        }

    }

}

@Composable
fun FooterItems(sections: Array<MenuSection>?, actions: AccountActions) {
    // A null or empty array returns early, so no footer card is drawn.
    if (sections.isNullOrEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        sections.forEachIndexed { index, item ->
            val text = (item.linkConfiguration?.label ?: item.groupConfiguration?.label ?: "").replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            }

            // The whole section, not just its label or path, is passed to onFooterClick, so that
            // callback decides how to handle link versus group sections.
            ColumnListItem(text, onClick = { actions.onFooterClick(item) } )
            if (index < sections.size - 1) {
                Divider(1)
            }
        }

    }

}

@Composable
fun AppItems(viewModel: AccountViewModel, actions: AccountActions) {
    // The tenant tutorial flag gates the whole card, so when it is false the settings and feedback
    // entries are hidden too.
    if (!TenantFeaturesImpl.SUPPORTED_FEATURE_TUTORIAL) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // revisitTutorial runs before navigateUp, so the view-model update is issued before the
        // screen is left.
        ColumnListItem(
            R.string.account_visit_tutorial, R.drawable.ic_exclaim_vd,
            onClick = {
                viewModel.revisitTutorial()
                actions.navigateUp()
            })

        Divider(1)

        ColumnListItem(R.string.app_settings, R.drawable.ic_gear_vd,
            onClick = {
                viewModel.openAppSettings()
            })

        Divider(1)

        ColumnListItem(R.string.app_feedback, R.drawable.ic_feedback_vd,
            onClick = {
                viewModel.openAppFeedback()
            })

    }
}

@Composable
fun LogOut(viewModel: AccountViewModel) {
    // Nothing is emitted while hasAuth is false, so the logout button exists only for
    // authenticated sessions.
    if (!viewModel.hasAuth.value) {
        return
    }
    // The context has to be captured here because the clickable lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    // The label is uppercased with Locale.ROOT, so the result does not depend on the device
    // locale.
    Text(
        text = stringResource(R.string.account_logout).uppercase(Locale.ROOT),
        modifier = Modifier
            .padding(start = 16.dp, bottom = 16.dp)
            .clickable {
                // A new dialog is built on every tap and is not remembered across recompositions.
                val dialog = ERetailErrorDialog(
                    context,
                    113
                )
                // Confirming calls createSession and then dismisses the dialog; any other way of
                // closing it leaves the session untouched.
                dialog.setPrimaryClickListener {
                    viewModel.createSession()
                    dialog.dismiss()
                }
                dialog.show()
            }
            .border(1.dp, MaterialTheme.colors.error)
            .background(MaterialTheme.colors.background)
            .padding(8.dp),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.h6
    )
}

@Composable
fun VersionText() {
    // The version label is assembled from literals in this code rather than read at runtime.
    Text(
        text = StringBuilder("version: 1.1.15(").append(1067).append(')').toString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        color = MaterialTheme.colors.textColor(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle1,
    )
}

@Preview
@Composable
fun AccountScreenNoAuthPreview() {
    ERetailTheme {

    }
}

@Preview
@Composable
fun AccountScreenAuthPreview() {
    ERetailTheme {

    }
}
