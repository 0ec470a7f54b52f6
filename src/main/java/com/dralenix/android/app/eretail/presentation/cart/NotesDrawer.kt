/*
 * Builds a modal notes drawer that slides in from the right over the cart screen content passed
 * in, for viewing and editing a note on one product. NotesDrawer keeps the drawer in step with the
 * view model. A one-shot openDrawer event opens or closes it, and isDrawerOpen mirrors its current
 * value. Back presses and the close actions send a false event. DrawerContent holds the typed note
 * locally and hands it to saveNotes only when the save or discard button is pressed. Layout
 * direction is flipped to right-to-left around the drawer and back to left-to-right inside it, so
 * only the side it slides from changes.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerValue
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.helper.MoneyView
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule
import com.dralenix.android.app.eretail.presentation.shared.ui.QuantityProductImage
import com.dralenix.android.app.eretail.presentation.shared.ui.RowGradientButton
import com.dralenix.android.app.eretail.presentation.shared.ui.RowOutlineButton
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.NotesDrawerViewModel

@Composable
fun NotesDrawer(viewModel: NotesDrawerViewModel, content: @Composable () -> Unit) {
    val focusManager = LocalFocusManager.current
    // The initial value comes from isDrawerOpen so a recreated composable reopens in the same
    // position. The callback records each requested value on the view model and returns false for
    // Open and true for Closed as the drawer's confirmation result. On Closed it force-clears
    // focus so the note field does not stay focused while hidden.
    val drawerState = rememberDrawerState(initialValue = if (viewModel.isDrawerOpen) DrawerValue.Open else DrawerValue.Closed) { value ->
        return@rememberDrawerState when (value) {
            DrawerValue.Open -> {
                viewModel.isDrawerOpen = true
                false
            }
            DrawerValue.Closed -> {
                viewModel.isDrawerOpen = false
                focusManager.clearFocus(true)
                true
            }
        }
    }

    // Replaces openDrawer with a new false Event instance. Because the effect below is keyed on
    // that instance, the replacement relaunches it and closes the drawer.
    val closeNotes = {
        viewModel.openDrawer = Event(false)
    }

    // Runs once per Event instance. A null result, which this code treats as an already handled
    // event, is ignored, so one event never moves the drawer twice, for example when this
    // composable re-enters composition.
    LaunchedEffect(viewModel.openDrawer) {
        val shouldOpenDrawer = viewModel.openDrawer.getContentIfNotHandled()
        if (shouldOpenDrawer != null) {
            if (shouldOpenDrawer) {
                drawerState.open()
            } else {
                drawerState.close()
            }
        }
    }

    // Closes the drawer whenever isDrawerOpen becomes false, including when the view model sets it
    // directly without sending an event.
    LaunchedEffect(viewModel.isDrawerOpen) {
        if (!viewModel.isDrawerOpen) {
            drawerState.close()
        }
    }

    // Back presses are taken only while the drawer is open; when it is closed they fall through to
    // the normal back handling.
    BackHandler(enabled = viewModel.isDrawerOpen) { closeNotes() }

    // Right-to-left so the drawer slides in from the right side
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Gestures follow isDrawerOpen, so a closed drawer cannot be swiped open and only an
        // openDrawer event opens it.
        ModalDrawer(
            drawerContent = {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // Restores left-to-right inside the drawer so its text and rows are not
                    // mirrored by the outer right-to-left provider.
                    DrawerContent(
                        product = viewModel.notesProduct,
                        openDrawerEvent = viewModel.openDrawer,
                        closeDrawer = {
                            focusManager.clearFocus(true)
                            closeNotes()
                        },
                        saveNote = { note -> viewModel.saveNotes(note) },
                        editable = viewModel.editable
                    )
                }
            },
            drawerState = drawerState,
            gesturesEnabled = viewModel.isDrawerOpen
        ) {
            // Same restore for the screen content, so only the drawer's slide side is affected by
            // the flip.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                content()
            }
        }
    }
}

/**
 * Draws nothing while product is null. The local note is seeded from the product and reloaded on
 * every new product or open/close event, so unsaved typing from an earlier opening is dropped. The
 * editable flag decides whether the save and discard bar is shown.
 */
@Composable
fun DrawerContent(product: MutableStateProductModule?, openDrawerEvent: Event<Boolean>, closeDrawer: () -> Unit, saveNote: (String?) -> Unit, editable: Boolean) {

    if (product == null) {
        return
    }

    // The remember has no key, so this seed runs only once; the effect below keeps the value
    // current. A null note becomes an empty string.
    val note = remember { mutableStateOf(product.baseProduct.note ?: "") }

    // Reloads from the product's saved note each time a new event or product arrives, overwriting
    // anything typed but not saved.
    LaunchedEffect(key1 = product, key2 = openDrawerEvent) {
        note.value = product.note.value ?: ""
    }

    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()) {
        DrawerToolbar(closeDrawer)
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Row(modifier = Modifier.padding(bottom = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                ProductImageQuantity(product)
                ProductInfo(product)
            }
            Divider(1, 9)
            TextField(
                value = note.value,
                onValueChange = { noteValue ->
                    // Notes are limited to 200 characters
                    if (noteValue.length <= 200) {
                        // An edit that would exceed 200 characters is rejected whole. For example,
                        // pasting 10 characters into 195 would give 205, so the field keeps its
                        // old text rather than truncating.
                        note.value = noteValue
                    }
                },
                modifier = Modifier
                    .padding(top = 12.dp, start = 8.dp, end = 8.dp)
                    .border(width = 1.dp, color = MaterialTheme.colors.onBackground)
                    .background(MaterialTheme.colors.background)
                    .fillMaxWidth()
                    .height(130.dp),
                placeholder = {
                    Text(text = stringResource(id = R.string.order_note_dialog_title_add))
                },
                interactionSource = remember { MutableInteractionSource() },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = textColor(MaterialTheme.colors),
                    backgroundColor = MaterialTheme.colors.background
                ),
                shape = RoundedCornerShape(0.dp)
            )
            // Live counter of the local note length, for example 37 characters shows "37/200".
            Text(
                text = "${note.value.length}/200",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .fillMaxWidth(),
                style = primaryMediumText(12.sp),
                textAlign = TextAlign.End
            )
        }
        // When not editable, no button ever passes the typed text to saveNote, so closing only
        // dismisses the drawer.
        if (editable) {
            NoteActionButtons(saveNote, closeDrawer, note.value)
        }
    }
}

/**
 * Discard passes null instead of the text, and Save passes the current local note. Each calls
 * saveNote before closeDrawer, so the value is handed over before focus is cleared and the close
 * event is sent.
 */
@Composable
private fun NoteActionButtons(saveNote: (String?) -> Unit, closeDrawer: () -> Unit, note: String) {
    Row(
        modifier = Modifier
            .background(colorAccentGray1(MaterialTheme.colors))
            .fillMaxWidth()
            .padding(8.dp)
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top
    ) {
        RowOutlineButton(text = stringResource(id = R.string.product_note_dialog_btn_discard), onClick = {
            saveNote(null)
            closeDrawer()
        })
        // Fixed gap between the two buttons; the row's intrinsic max height gives both buttons the
        // same height.
        Spacer(modifier = Modifier.width(8.dp))
        RowGradientButton(text = stringResource(id = R.string.product_note_dialog_btn_save), onClick = {
            saveNote(note)
            closeDrawer()
        })
    }
}

/**
 * Shows the price right-aligned at the top, then the product name and its package value in the
 * secondary text color.
 */
@Composable
private fun ProductInfo(product: MutableStateProductModule) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 4.dp, end = 12.dp)
        ) {
            MoneyView(item = product)
        }
        Text(
            text = product.baseProduct.name,
            modifier = Modifier.padding(top = 4.dp),
            style = primaryMediumText(13.sp)
        )
        // Package text comes from the base product's getPackageValue, styled in the secondary text
        // color.
        Text(text = product.baseProduct.getPackageValue(), style = primaryMediumText(13.sp, color = colorText2(MaterialTheme.colors)))
    }
}

/**
 * Shows the base product's image through the shared quantity image component.
 */
@Composable
private fun ProductImageQuantity(product: MutableStateProductModule) {
    QuantityProductImage(product = product.baseProduct)
}

/**
 * Title bar with the same string as the field's placeholder. The close icon calls closeDrawer,
 * which in NotesDrawer clears focus and sends a false event. A divider is drawn below the row.
 */
@Composable
private fun DrawerToolbar(closeDrawer: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(id = R.string.order_note_dialog_title_add),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            style = primaryBoldText(fontSize = 16.sp)
        )
        IconButton(onClick = { closeDrawer() }) {
            // The 48dp size with 12dp padding gives a 24dp icon inside a larger touch area.
            Image(painter = painterResource(id = R.drawable.ic_cla_close2), contentDescription = stringResource(id = R.string.sdk_cancel_name), modifier = Modifier.size(48.dp).padding(12.dp))
        }
    }
    Divider(1)
}

/**
 * Preview inside the app theme. Because product is null, DrawerContent returns before drawing
 * anything.
 */
@Preview(name = "Drawer Content", showBackground = true)
@Composable
private fun DrawerContentPreview() {
    ERetailTheme {
        val note = remember {
            mutableStateOf("Fri chicken x10\nMilk\nVegetables")
        }
        DrawerContent(product = null, openDrawerEvent = Event(false), closeDrawer = { }, saveNote = { newNote ->
            if (newNote != null) {
                note.value = newNote
            }
        }, true)
    }
}
