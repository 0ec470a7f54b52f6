/*
 * Renders one form input for an ERetailFormItem, choosing the keyboard, masking and extra text
 * from the item's field type. The four password types get a TextField with a show or hide toggle
 * and a length hint row. Every other type gets a TextField whose raw input is capped to its mask's
 * digit count and displayed through TextFieldVisualTransformation. Both paths write each accepted
 * edit to formItem.input and then call validate(), and formItem.error drives both isError and
 * FieldError. Tab and the IME Next action both move focus down, so fields are walked in layout
 * order.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.utils.ERetailFormItem
import com.dralenix.android.app.eretail.utils.FormFieldType
import com.dralenix.android.app.eretail.utils.TextFieldVisualTransformation

/**
 * Only onNext is wired in KeyboardActions below, so an imeAction other than the default Next gets
 * the standard handling rather than moving focus.
 */
@Composable
fun ERetailFormField(formItem: ERetailFormItem, imeAction: ImeAction = ImeAction.Next) {
    val focusManager = LocalFocusManager.current
    val formType = formItem.item.type

    Column {

        // Besides the keyboard, this value selects the phone behaviour further down: Phone
        // triggers both the takeLast(10) display trim and the phone mask.
        val keyboardType = when (formType) {
            FormFieldType.EMAIL -> KeyboardType.Email
            FormFieldType.PASSWORD -> KeyboardType.Password
            FormFieldType.OLDPASSWORD -> KeyboardType.Password
            FormFieldType.NEWPASSWORD -> KeyboardType.Password
            FormFieldType.REPEATPASSWORD -> KeyboardType.Password
            FormFieldType.PHONE -> KeyboardType.Phone
            FormFieldType.LOYALTY -> KeyboardType.Number
            FormFieldType.BIRTHDAY -> KeyboardType.Number
            FormFieldType.CARD_NUMBER -> KeyboardType.Number
            FormFieldType.SECURITY_CODE -> KeyboardType.Number
            FormFieldType.EXP_DATE -> KeyboardType.Number
            else -> KeyboardType.Text
        }

        // password or plain textfield
        if (formType in arrayOf(
                FormFieldType.PASSWORD,
                FormFieldType.OLDPASSWORD,
                FormFieldType.NEWPASSWORD,
                FormFieldType.REPEATPASSWORD,
            )
        ) {
            // Held per field in composition and starts hidden. The trailing icon flips it, which
            // swaps the visualTransformation between plain text and dots.
            var passwordVisible by remember { mutableStateOf(false) }
            // Used as both the test tag and the semantics description, so tests and accessibility
            // tools locate the field by its translated title.
            val contentDesc = stringResource(id = formItem.editTextTitle)
            // Unlike the plain branch, edits here are neither filtered nor truncated, and validate
            // runs on every keystroke.
            TextField(
                value = formItem.input,
                onValueChange = {
                    formItem.input = it
                    formItem.validate()
                },
                readOnly = false,
                label = {
                    Text(
                        stringResource(id = formItem.editTextTitle),
                        modifier = Modifier.padding(bottom = 3.dp),
                        style = semiBoldText(12.sp),
                    )
                },
                trailingIcon = {
                    IconButton(onClick = { passwordVisible = !passwordVisible }) {
                        Icon(
                            imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = if (passwordVisible) "Hide password" else "Show password"
                        )
                    }
                },
                visualTransformation = if (passwordVisible)
                    VisualTransformation.None
                else
                    PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = KeyboardType.Password,
                    imeAction = imeAction,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
                isError = formItem.error != null,
                modifier = Modifier
                    .fillMaxWidth()
                    .onPreviewKeyEvent {
                        // Only the key-down event moves focus, so a single Tab press moves exactly
                        // one field. Returning true consumes it so the field does not handle the
                        // Tab itself.
                        if (it.key == Key.Tab && it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                            focusManager.moveFocus(FocusDirection.Down)
                            true
                        } else false
                    }
                    .padding(horizontal = 16.dp)
                    .testTag(contentDesc)
                    .semantics {
                        contentDescription = contentDesc
                    },
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Colors.content_primary,
                    backgroundColor = MaterialTheme.colors.background,
                )
            )

            // The error sits on the left. The weighted Spacer pushes the hint to the right edge
            // even when there is no error.
            Row {
                FieldError(formItem)
                Spacer(modifier = Modifier.weight(1f))
                // The hint is hidden on the PasswordChange screen and on every repeat-password
                // field. For example, a PASSWORD field on another screen shows it.
                if (!(
                        formItem.item.screen == UpdatedAnalyticsProtocol.Companion.ScreenView.PasswordChange ||
                            formItem.item.type == FormFieldType.REPEATPASSWORD
                        )
                ) {
                    Text(
                        text = "8 or more characters",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        textAlign = TextAlign.End,
                        style = primaryMediumText(12.sp, MaterialTheme.colors.colorText2()),
                    )
                }
            }

        } else {
            val contentDesc = stringResource(id = formItem.editTextTitle)
            // Only the display is trimmed here; the stored input is unchanged. For example, a
            // stored "15551234567" shows as "5551234567".
            val value = if (keyboardType == KeyboardType.Phone) {
                formItem.input.takeLast(10) // max 10 digits
            } else {
                formItem.input
            }

            TextField(
                value = value,
                onValueChange = {
                    // only number allowed for loyalty and birthday field
                    if (!((formType == FormFieldType.LOYALTY || formType == FormFieldType.BIRTHDAY)
                                && !TextUtils.isDigitsOnly(it))
                    ) {
                        // Each mask here must match the one passed to
                        // TextFieldVisualTransformation below, because the stored length cap comes
                        // from counting its 'x' characters. Edits to LOYALTY or BIRTHDAY
                        // containing a non-digit never reach this point, so the old input stays
                        // and validate is not called.
                        val mask = when {
                            keyboardType == KeyboardType.Phone -> "(xxx) xxx-xxxx"
                            formType == FormFieldType.BIRTHDAY -> "xx/xx/xxxx"
                            formType == FormFieldType.EXP_DATE -> "xx/xxxx"
                            formType == FormFieldType.CARD_NUMBER -> "xxxx xxxx xxxx xxxx xxx"
                            formType == FormFieldType.SECURITY_CODE -> "xxx"
                            else -> null
                        }
                        var input = it
                        if (mask != null) {
                            // take keeps the leading characters. For example, "xx/xx/xxxx" has 8
                            // x, so pasting "123456789" stores "12345678". Phone allows 10,
                            // EXP_DATE 6, CARD_NUMBER 19 and SECURITY_CODE 3.
                            input = input.take(mask.count { it == 'x' })
                        }
                        formItem.input = input
                        formItem.validate()
                    }
                },
                readOnly = !formItem.item.editable,
                label = {
                    Text(
                        stringResource(id = formItem.editTextTitle),
                        modifier = Modifier.padding(bottom = 3.dp),
                        style = semiBoldText(12.sp),
                    )
                },
                visualTransformation = when {
                    // The mask only changes how the text is drawn; formItem.input keeps the
                    // unformatted characters that the cap above produced.
                    keyboardType == KeyboardType.Phone -> {
                        TextFieldVisualTransformation("(xxx) xxx-xxxx")
                    }
                    formType == FormFieldType.BIRTHDAY -> {
                        TextFieldVisualTransformation("xx/xx/xxxx")
                    }
                    formType == FormFieldType.EXP_DATE -> {
                        TextFieldVisualTransformation("xx/xxxx")
                    }
                    formType == FormFieldType.CARD_NUMBER -> {
                        TextFieldVisualTransformation("xxxx xxxx xxxx xxxx xxx")
                    }
                    formType == FormFieldType.SECURITY_CODE -> {
                        TextFieldVisualTransformation("xxx")
                    }
                    else -> VisualTransformation.None
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    keyboardType = keyboardType,
                    imeAction = imeAction,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
                isError = formItem.error != null,
                modifier = Modifier
                    .fillMaxWidth()
                    .onPreviewKeyEvent {
                        if (it.key == Key.Tab && it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                            focusManager.moveFocus(FocusDirection.Down)
                            true
                        } else false
                    }
                    .padding(horizontal = 16.dp)
                    .testTag(contentDesc)
                    .semantics {
                        contentDescription = contentDesc
                    },
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Colors.content_primary,
                    backgroundColor = MaterialTheme.colors.background,
                )
            )

            // The error appears directly under the field here, with no hint row beside it.
            FieldError(formItem)

            // This tests the field type PHONE instead of keyboardType, so the disclaimer is tied
            // to that type and to the AccountRegister screen.
            if (formItem.item.type == FormFieldType.PHONE && formItem.item.screen == UpdatedAnalyticsProtocol.Companion.ScreenView.AccountRegister) {
                Text(
                    text = stringResource(R.string.register_mobile_number_disclaimer),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Start,
                    style = primaryMediumText(12.sp, MaterialTheme.colors.colorText2()),
                )
            }
        }
    }
}

/**
 * Shows formItem.error, a string resource id, only when it is set. On the AccountLogin screen the
 * message is suppressed, although the field's isError tint still shows.
 */
@Composable
fun FieldError(formItem: ERetailFormItem) {
    formItem.error?.let { error ->
        if (formItem.item.screen != UpdatedAnalyticsProtocol.Companion.ScreenView.AccountLogin) {
            Text(
                text = stringResource(id = error),
                modifier = Modifier
                    .padding(start = 16.dp),
                textAlign = TextAlign.Start,
                style = semiBoldText(12.sp, color = Colors.content_negative),
            )
        }
    }
}
