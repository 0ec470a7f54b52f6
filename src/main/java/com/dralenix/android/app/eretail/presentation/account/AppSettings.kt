/*
 * Draws the account area's app settings screen and a debug panel in Compose, both driven by an
 * AccountViewModel. AppSettings turns three list rows into intents that open system settings
 * pages: device location, this app's notifications, and this app's details. The system back
 * gesture and the toolbar back arrow both go to hideAppSettings. DebugMenu lists text rows whose
 * clicks call token and session methods on a nullable view model, so a preview can render it with
 * null. One row calls crashApp, which throws.
 */
package com.dralenix.android.app.eretail.presentation.account

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.accountBackground
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ColumnListItem
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation

@Composable
fun AppSettings(viewModel: AccountViewModel){
    val context = LocalContext.current

    // While this screen is composed, back presses are consumed here and close the screen through
    // the view model. The toolbar's onPop makes the same call, so both exits leave the view model
    // in the same state.
    BackHandler {
        viewModel.hideAppSettings()
    }

    Column(
        modifier = Modifier.disableClickPropagation().background(color = MaterialTheme.colors.accountBackground()).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(stringResource(R.string.app_settings), onPop = {
            viewModel.hideAppSettings()
        })

        // Only this inner column scrolls, so the toolbar above it stays in place. Its scroll state
        // comes from persistedScrollState, which is given the view model.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(persistedScrollState(viewModel)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Padding is applied before the background, so the rounded white card is inset 16dp
            // from the screen edges instead of filling them.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .background(MaterialTheme.colors.background, RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Opens the device-wide location source settings, not a page scoped to this app.
                ColumnListItem(
                    R.string.app_settings_location, R.drawable.ic_location_arrow_vd,
                    subString = R.string.app_settings_location_description,
                    onClick = {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        context.startActivity(intent)
                    })

                Divider(1)

                // The action is set as a raw string. Both the "app_package"/"app_uid" extras and
                // Settings.EXTRA_APP_PACKAGE are put on the intent, so the settings page can find
                // this app's entry whichever of these keys it reads. FLAG_ACTIVITY_NEW_TASK lets
                // the page start in its own task.
                ColumnListItem(
                    R.string.app_settings_notifications, R.drawable.ic_notifications_vd,
                    subString = R.string.app_settings_notifications_description,
                    onClick = {
                        val intent = Intent()

                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("app_package", context.packageName)
                        intent.putExtra("app_uid", context.applicationInfo.uid)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)

                        context.startActivity(intent)
                    })

                Divider(1)

                // There is no camera-specific settings page, so this row opens the app details
                // page for this package through a package: URI and then shows a short toast.
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page out of the back stack and the
                // recents list once the user leaves it.
                ColumnListItem(
                    R.string.app_settings_camera, R.drawable.ic_camera_vd,
                    subString = R.string.app_settings_camera_description,
                    onClick = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri: Uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        context.startActivity(intent)

                        Toast.makeText(context, context.getString(R.string.app_settings_camera_toast), Toast.LENGTH_SHORT).show()

                    })
            }
        }
    }
}


/**
 * The model may be null, as in DebugPreview. Every model call uses a safe call, so with null those
 * rows do nothing when tapped. The crash row works without a model.
 */
@Composable
fun DebugMenu(
    model: AccountViewModel?
    ) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "DEBUG", modifier = Modifier.padding(start=10.dp, top=15.dp, bottom=5.dp), style = primaryMediumText(15.sp, MaterialTheme.colors.colorText2())
        )
        Column(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.background, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text("Invalidate Auth Token", modifier = Modifier.padding(15.dp).clickable{
                model?.breakAuth()
            }, style = primaryMediumText(15.sp))
            Divider(1)
            // LocalContext is read during composition, because composition locals cannot be read
            // inside the click lambda. The lambda captures the value instead.
            val context = LocalContext.current
            // The toast is shown first, and expireAuth is then still called when a model is
            // present.
            Text("Exp Auth Token Date", modifier = Modifier.padding(15.dp).clickable{
                Toast.makeText(context, "does nothing", Toast.LENGTH_SHORT).show()
                model?.expireAuth()
            }, style = primaryMediumText(15.sp))
            Divider(1)
            Text("Invalidate Refresh Token", modifier = Modifier.padding(15.dp).clickable{
                model?.breakRefresh()
            }, style = primaryMediumText(15.sp))
            Divider(1)
            Text("Invalidate Session Id", modifier = Modifier.padding(15.dp).clickable{
                model?.breakSession()
            }, style = primaryMediumText(15.sp))
            Divider(1)
            // crashApp throws inside the click handler, and nothing here catches it.
            Text("Crash App", modifier = Modifier.padding(15.dp).clickable{
                crashApp()
            }, style = primaryMediumText(15.sp))
            Divider(1)
            Text("Delete Auth Tokens", modifier = Modifier.padding(15.dp).clickable{
                model?.deleteTokens()
            }, style = primaryMediumText(15.sp))
        }
    }
}

@Preview
@Composable
fun DebugPreview() {
    // The theme wrapper supplies the MaterialTheme colors that the background and text styles
    // read. The null model makes every tap a no-op, except the crash row.
    ERetailTheme {
        DebugMenu(null)
    }
}

/**
 * Debug action: throws on purpose so the crash reporting can be checked end to end.
 */
fun crashApp() {
    throw RuntimeException("Test crash from the debug menu")
}
