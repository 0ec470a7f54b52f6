/*
 * Shows a screen's content once it has loaded and otherwise covers it with a full-screen overlay:
 * a message with one action button for the error state, or a looping Lottie animation for any
 * other state. LoadingAndMessageWrapper reads the state's loadingState and cross-fades between the
 * two layers, and picks which overlay to show. MessageOverlay draws the header, optional body and
 * button from string resource ids. LoadingOverlay themes the animation with the current background
 * colours. MiniLoadingWrapper is a separate, smaller spinner box sized in pixels.
 */
package com.dralenix.android.app.eretail.presentation.shared.loading

import android.graphics.ColorFilter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation
import com.dralenix.android.app.eretail.utils.getAttributeColor

/**
 * The two AnimatedVisibility blocks use opposite conditions, so a state change fades one layer out
 * while the other fades in. AnimatedVisibility drops its children from composition once the exit
 * finishes, so content is not composed while an overlay is fully shown.
 */
@Composable
fun LoadingAndMessageWrapper(
    state: LoadingAndMessageState,
    actions: ComposeActions,
    content: @Composable () -> Unit
) {
    ERetailTheme {
        AnimatedVisibility(
            visible = state.loadingState == ERetailState.LOADED,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            content()
        }
        AnimatedVisibility(
            visible = state.loadingState != ERetailState.LOADED,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Only ERROR_MESSAGE gets the message overlay; every other state that is not LOADED
            // gets the loading animation. While this layer fades out after the state turns LOADED,
            // the when is evaluated again with LOADED, which falls to the else branch.
            when (state.loadingState) {
                // The arguments go in order: header, body (nullable), button label, click handler.
                ERetailState.ERROR_MESSAGE -> MessageOverlay(
                    state.strIdHeader,
                    state.strIdBody,
                    state.strIdButton,
                    // A "go back" button navigates up instead of using the state's handler
                    if (state.strIdButton == R.string.navigation_go_back_button_text) {
                        { actions.navigateUp() }
                    } else state.onClick
                )
                else -> LoadingOverlay()
            }
        }
    }
}

/**
 * width and height are pixels, turned into dp with the current density. For example, at density
 * 2.0, 200 px becomes 100 dp. The half-transparent background keeps what lies underneath partly
 * visible.
 */
@Composable
fun MiniLoadingWrapper(width: Int, height: Int) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .disableClickPropagation()
            .background(MaterialTheme.colors.background.copy(alpha = 0.5f))
            .semantics(mergeDescendants = false) {
                // The semantics lambda is not composable, so the text is read through the Context
                // rather than stringResource.
                contentDescription = context.getString(R.string.loading_page)
            }
            .size(with(LocalDensity.current) { width.toDp() }, with(LocalDensity.current) { height.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center),
            color = MaterialTheme.colors.onBackground
        )
    }
}

@Composable
fun LoadingOverlay() {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .semantics(mergeDescendants = false) {
                contentDescription = context.getString(R.string.loading_page)
            }
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // remember keeps one LottieAnimationView across recompositions, and the factory hands back
        // that same instance.
        val view = remember { LottieAnimationView(context) }
        // The update block sets the colour filter, the animation asset and the looping, then
        // starts playback.
        AndroidView(
            factory = { view }
        ) {
            val filter = SimpleColorFilter(context.getAttributeColor(R.attr.colorOnBackground))
            // The "**" key path matches every layer, so every colour in the animation is drawn in
            // the theme's colorOnBackground.
            val keyPath = KeyPath("**")
            val callback = LottieValueCallback<ColorFilter>(filter)
            it.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
            it.setAnimation("animations/primary_ecomm_anim.json")
            // INFINITE makes the animation loop until it is stopped or the view is removed.
            it.repeatCount = LottieDrawable.INFINITE
            it.playAnimation()
        }
    }
}

/**
 * A null strIdBody skips the body text. The header and button ids must point to real string
 * resources, because stringResource resolves them directly.
 */
@Composable
fun MessageOverlay(
    strIdHeader: Int,
    strIdBody: Int?,
    strIdButton: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = strIdHeader),
                modifier = Modifier
                    .padding(start = 40.dp, top = 0.dp, end = 40.dp, bottom = 20.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4
            )
            strIdBody?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = Modifier
                        .padding(start = 40.dp, top = 0.dp, end = 40.dp, bottom = 20.dp),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.h5
                )
            }
            // Modifier order matters here. The outer 20 dp vertical padding lies outside the
            // clickable area. The primary background covers the 10 dp inner padding, so the
            // clickable, coloured box reaches 10 dp beyond the text on each side.
            Text(
                text = stringResource(id = strIdButton).uppercase(),
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .clickable { onClick() }
                    .background(MaterialTheme.colors.primary)
                    .padding(10.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.h5
            )
        }
    }
}

/**
 * The preview shows the error-message layer, using mock actions and empty content.
 */
@Preview
@Composable
fun LoadingPreview() {
    LoadingAndMessageWrapper(
        state = LoadingAndMessageState(ERetailState.ERROR_MESSAGE),
        actions = ComposeActions.getMockActions()
    ) {

    }
}
