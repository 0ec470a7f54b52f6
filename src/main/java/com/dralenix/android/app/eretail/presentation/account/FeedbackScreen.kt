/*
 * Runs an in-app feedback flow in Compose: a 1 to 5 star picker, a checklist of issues shown only
 * for ratings of 1 or 2, a free-text box, and then a thank-you view once the feedback is
 * submitted. FeedbackScreen creates and remembers all the state, which is the rating, one flag per
 * issue option, the text and a success flag. It passes these as MutableState holders to
 * FeedbackContent and CheckboxIssuesWithApp, which write into them directly. Submitting hands the
 * same holders to the view model's feedbackSubmitAction, which can flip the success flag. Leaving
 * through back or the toolbar sends the current rating, checked labels and text to
 * hideAppFeedback.
 */
package com.dralenix.android.app.eretail.presentation.account

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation
import com.dralenix.android.app.eretail.presentation.shared.helper.gradientButtonBackground
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.underlinedPrimaryBoldText

@Composable
fun FeedbackScreen(viewModel: AccountViewModel, actions: AccountActions) {
    // A value of 0 means no star has been chosen yet, and star taps set it to 1 through 5.
    val starRating = remember { mutableStateOf(0) }
    // This is true only for 1 or 2 stars. For example, 2 gives true, 3 gives false, and 0 gives
    // false because nothing has been rated yet.
    val showCheckboxIssues =
        remember { derivedStateOf { starRating.value <= 2 && starRating.value != 0 } }
    // The labels are resolved on each composition, and their order must match the indexes of
    // selectedOptions, because the checked flags are paired with labels by position.
    val options = listOf(
        R.string.app_feedback_checkbox_1,
        R.string.app_feedback_checkbox_2,
        R.string.app_feedback_checkbox_3,
        R.string.app_feedback_checkbox_4
    ).map { stringResource(it) }
    // The remember calls sit inside a loop, so the number of options must stay the same between
    // compositions or the remembered slots would shift to different flags.
    val selectedOptions = (0 until options.size).map { remember { mutableStateOf(false) } }
    val feedbackText = remember { mutableStateOf("") }
    // Submitting is possible as soon as any star is chosen, since 0 is the only value that
    // disables it.
    val submitEnabled = remember { derivedStateOf { starRating.value != 0 } }
    // This starts false and is handed to feedbackSubmitAction, which is the only place that can
    // switch the screen to the thank-you view.
    val isFeedbackSuccess = remember { mutableStateOf(false) }

    // BackHandler consumes the back press, so closing the screen depends on what hideAppFeedback
    // does.
    BackHandler {
        // This turns the flags into the labels of checked boxes. For example, flags [true, false,
        // true, false] give [options[0], options[2]]. The flags keep their values when the
        // checklist is hidden, so earlier ticks are still sent after the rating is raised to 3 or
        // more.
        val checkedOptions = selectedOptions.mapIndexedNotNull { index, b ->
            if (b.value) options[index] else null
        }
        viewModel.hideAppFeedback(starRating.value, checkedOptions, feedbackText.value)
    }

    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize()
            .disableClickPropagation()
    ) {
        // The toolbar's trailing lambda repeats the back-press logic, so both exits report the
        // same data.
        ERetailToolbar(
            text = stringResource(R.string.app_feedback_toolbar)
        ) {
            val checkedOptions = selectedOptions.mapIndexedNotNull { index, b ->
                if (b.value) options[index] else null
            }
            viewModel.hideAppFeedback(starRating.value, checkedOptions, feedbackText.value)
        }
        LoadingAndMessageWrapper(
            state = viewModel.appFeedbackLoadingState.value,
            actions = actions
        ) {
            Column {
                // Giving the box weight 1 lets it take all the spare height, which keeps the
                // submit button pinned below the content.
                Box(Modifier.weight(1f), Alignment.TopStart) {
                    if (!isFeedbackSuccess.value) {
                        FeedbackContent(
                            starRating,
                            showCheckboxIssues.value,
                            options,
                            selectedOptions,
                            feedbackText
                        )
                    } else {
                        ThanksForTheFeedback(starRating.value, actions)
                    }
                }
                // After success the label changes to the done text, but the same onClick still
                // calls feedbackSubmitAction with isFeedbackSuccess, so the view model receives
                // the flag that tells the two cases apart.
                SubmitButton(
                    enabled = submitEnabled.value,
                    text = stringResource(R.string.app_feedback_submit.takeIf { !isFeedbackSuccess.value } ?: R.string.app_feedback_done),
                    onClick = { viewModel.feedbackSubmitAction(starRating, options, feedbackText, isFeedbackSuccess, selectedOptions) }
                )
            }
        }
    }
}

/**
 * Shown after a successful submit. The store review link appears only when the rating is 3 or more
 * and the simple review prompt feature is supported.
 */
@Composable
fun ThanksForTheFeedback(starRating: Int, actions: AccountActions) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(32.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_thumbs_up_outline_vd), contentDescription = null,
        )
        Spacer(modifier = Modifier.size(32.dp))
        Text(
            text = stringResource(R.string.app_feedback_submit_header),
            style = primaryBoldText(fontSize = 20.sp),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.app_feedback_submit_subheader),
            style = primaryMediumText(fontSize = 14.sp),
            textAlign = TextAlign.Center
        )
        // A rating of 3 or more shows the Leave a Review prompt
        if (starRating >= 3 && TenantFeaturesImpl.SUPPORTED_FEATURE_SIMPLE_REVIEW_PROMPT) {
            val context = LocalContext.current
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(R.string.app_feedback_leave_a_review_header),
                style = primaryMediumText(fontSize = 14.sp),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(16.dp))
            // The whole row is the tap target for opening the store, covering both the icon and
            // the underlined text.
            Row(
                modifier = Modifier.clickable { actions.goToStore() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_notes_on_vd),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                )
                Spacer(Modifier.size(4.dp))
                Text(
                    text = stringResource(R.string.app_feedback_leave_review_button),
                    style = underlinedPrimaryBoldText(
                        16.sp,
                        MaterialTheme.colors.onBackground
                    ),
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(4.dp))
            }
        }
    }
}

/**
 * Draws the rating form and writes user input straight into the holders owned by FeedbackScreen,
 * so nothing is returned to the caller.
 */
@Composable
private fun FeedbackContent(
    starRating: MutableState<Int>,
    showCheckboxIssues: Boolean,
    options: List<String>,
    selectedOptions: List<MutableState<Boolean>>,
    feedbackText: MutableState<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.app_feedback_header),
            style = primaryBoldText(fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(R.string.app_feedback_subheader),
            style = primaryMediumText(
                fontSize = 14.sp,
                color = MaterialTheme.colors.colorAccentGray3()
            )
        )
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.app_feedback_select_stars_header),
            style = primaryBoldText(fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.size(4.dp))
        // This follows the current rating. At 0 it shows the prompt to select a rating.
        Text(
            text = getStarDescription(starRating.value),
            style = primaryMediumText(
                fontSize = 14.sp,
                color = MaterialTheme.colors.colorAccentGray3()
            )
        )
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top,
        ) {
            // Star i, counted from 0, sets the rating to i + 1 and is drawn full when the rating
            // is at least i + 1. For example, a rating of 3 fills the stars at i = 0, 1 and 2.
            repeat(5) { i ->
                IconButton(onClick = { starRating.value = i + 1 }) {
                    // Each star's content description is the overall rating text rather than a
                    // label for that single star.
                    Image(
                        painter = painterResource(if (starRating.value >= (i + 1)) R.drawable.ic_star_full_vd else R.drawable.ic_star_vd),
                        contentDescription = getStarDescription(
                            starRating.value
                        ),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
        // The checklist slides and fades with showCheckboxIssues. Hiding it does not clear any
        // ticks already made.
        AnimatedVisibility(
            visible = showCheckboxIssues,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut(),
        ) {
            CheckboxIssuesWithApp(options, selectedOptions)
        }
        // The text box appears once any star is chosen and hides again only if the rating returns
        // to 0.
        AnimatedVisibility(
            visible = starRating.value > 0,
            enter = slideInHorizontally() + fadeIn(),
            exit = slideOutHorizontally() + fadeOut()
        ) {
            Column {
                Text(
                    text = stringResource(R.string.app_feedback_edit_box_header),
                    style = primaryBoldText(fontSize = 18.sp)
                )
                Spacer(modifier = Modifier.size(8.dp))
                TextField(
                    value = feedbackText.value,
                    onValueChange = { feedbackText.value = it },
                    modifier = Modifier
                        .border(
                            1.dp,
                            MaterialTheme.colors.colorAccentGray2(),
                            RoundedCornerShape(2.dp)
                        )
                        .fillMaxWidth()
                        .height(200.dp),
                    placeholder = { Text(text = stringResource(R.string.app_feedback_edit_box_hint)) },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.textColor(),
                        backgroundColor = MaterialTheme.colors.background
                    )
                )
            }
        }
    }
}

/**
 * Pairs each label with the flag at the same index, so isSelected must be at least as long as
 * options.
 */
@Composable
private fun CheckboxIssuesWithApp(
    options: List<String>,
    isSelected: List<MutableState<Boolean>>
) {
    Column {
        Text(
            text = stringResource(R.string.app_feedback_checkbox_header),
            style = primaryBoldText(fontSize = 18.sp)
        )
        Spacer(modifier = Modifier.size(4.dp))
        // stringId holds the resolved label text, not a resource id.
        options.forEachIndexed { index, stringId ->
            Row(
                modifier = Modifier
                    .clickable { isSelected[index].value = !isSelected[index].value }
                    .padding(horizontal = 4.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onCheckedChange set to null the checkbox does not handle taps itself. The
                // row's clickable toggles the flag, which gives one larger touch target.
                Checkbox(
                    checked = isSelected[index].value, onCheckedChange = null,
                    colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.onBackground)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringId,
                    style = primaryMediumText(
                        fontSize = 14.sp,
                    )
                )
            }
        }
        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * A Text styled as a button, so the caller decides when it is enabled and what a tap does.
 */
@Composable
private fun SubmitButton(enabled: Boolean, text: String, onClick: () -> Unit) {
    val textValue = text
    val textStyle: TextStyle =
        primaryBoldText(
            fontSize = 20.sp,
            color = MaterialTheme.colors.background
        )
    // The modifier order matters here. The outer padding comes before clickable and the
    // background, so that margin neither reacts to taps nor is painted. The final 8 dp padding
    // sits inside the background around the text. When enabled is false, clickable ignores taps.
    Text(
        text = textValue,
        modifier = Modifier
            .padding(start = 16.dp, bottom = 16.dp, end = 16.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .gradientButtonBackground(enabled, cornerRadius = 4.dp)
            .fillMaxWidth()
            .padding(8.dp),
        textAlign = TextAlign.Center,
        style = textStyle
    )
}

/**
 * Maps ratings 1 to 5 to their description strings. Any other value, including 0, falls back to
 * the select-a-rating prompt.
 */
@Composable
fun getStarDescription(starRes: Int): String {
    return stringResource(
        when (starRes) {
            1 -> R.string.app_feedback_rate_1_star
            2 -> R.string.app_feedback_rate_2_star
            3 -> R.string.app_feedback_rate_3_star
            4 -> R.string.app_feedback_rate_4_star
            5 -> R.string.app_feedback_rate_5_star
            else -> R.string.app_feedback_select_rating
        }
    )
}
