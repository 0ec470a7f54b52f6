package com.dralenix.android.app.eretail.presentation.shared

import android.animation.ValueAnimator
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.theme.Colors
import kotlinx.coroutines.delay

/**
 * This composable provides swipe to reveal functionality for right to left swipe only.
 * @param onDelete what to do when delete(left) pressed. Null for no delete button
 * @param onSetPrimary what to do when set primary(right) pressed. Null for no set primary button
 * @param animationTime the period of time between delete button showed and when it starts
 * @param enableAnimation is to enable animation (peek)
 * @param index this item index in the LazyRow. You need to provide this instead of using LazyRow indexing since
 * indexing could be wrong if the rows responsibly for animation are offscreen, thus will only be populated one
 * time if not offscreen again.
 * @param currentIndex this is a reference to the mutableState of the container that you use. Pass it here to change the state
 * to the current index so that index != currentIndex means this row shouldn't be responsible for animation and it should
 * be restored to original state. You need to provide this also from outside of this composable because offscreen will be
 * reloaded also. This is a must for the animation to work properly.
 * @param content your row content, give this some width.
 */
@Composable
fun SwipeToReveal(
    onDelete: (() -> Unit)? = null,
    onSetPrimary: (() -> Unit)? = null,
    animationTime: Long = 500,
    enableAnimation: Boolean = false,
    index: Int,
    currentIndex: MutableState<Int>,
    content: @Composable () -> Unit
) {
    // Placeholder height until the content reports its size in onSizeChanged.
    val heightDpOfContent = remember {
        mutableStateOf(10.dp)
    }
    // Width of the button row in dp, kept as a plain Float so it can be compared with offsetX
    // directly.
    val widthDp  = remember {
        mutableStateOf(10f)
    }
    val offsetX = remember { mutableStateOf(0f) }
    val density = LocalDensity.current
    // Gates both effects above so that the peek neither resets this row nor claims currentIndex.
    val isAnimationOver = remember {
        mutableStateOf(false)
    }
    // Closes this row when another row becomes current. It waits for the peek to finish so the
    // peek is not cut short.
    LaunchedEffect(currentIndex.value) {
        if(currentIndex.value != index && isAnimationOver.value) {
            offsetX.value = 0f
        }
    }
    // A fully opened row claims currentIndex so other rows close. Exact equality works because
    // dragging clamps, and releasing snaps, to exactly -widthDp.
    LaunchedEffect(offsetX.value) {
        if (offsetX.value == -widthDp.value && isAnimationOver.value) {
            currentIndex.value = index
        }
    }
    // Keyed on the measured button width, so the peek restarts when the width changes. With
    // animation enabled, the row opens fully, waits animationTime ms, then animates back to 0 over
    // 200 ms. isAnimationOver becomes true as soon as the closing animation starts, not when it
    // ends.
    LaunchedEffect(widthDp.value) {
        if(widthDp.value > 0f && enableAnimation) {
            offsetX.value = -widthDp.value
            delay(animationTime)
            ValueAnimator.ofFloat(offsetX.value, 0f).apply {
                duration = 200
                addUpdateListener { offsetX.value = it.animatedValue as Float }
            }.start()
            isAnimationOver.value = true
        } else {
            isAnimationOver.value = true
        }
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Max)
    ) {
        // Placed at the end edge, behind the content, with its height forced to the content's
        // height so the buttons fill the row.
        Row(
            modifier = Modifier
                .onSizeChanged {
                    // Converts the measured pixel width to dp to match the units of offsetX.
                    widthDp.value = with(density) { it.width.toDp().value }
                }
                .align(Alignment.CenterEnd)
                .height(heightDpOfContent.value),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //DELETE BUTTON
            onDelete?.let {
                // Shown only when onDelete is non-null. It sits to the left of the set primary
                // button.
                Column(
                    modifier = Modifier
                        .clickable(onClick = { it() })
                        .background(Colors.background_negative)
                        .padding(horizontal = 8.dp)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ex_circle_white_vd),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        colorFilter = ColorFilter.tint(Colors.content_button)
                    )
                    Text(
                        text = stringResource(id = R.string.address_remove),
                        modifier = Modifier.padding(top = 4.dp),
                        style = primaryMediumText(12.sp, Colors.content_button),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            //SET PRIMARY BUTTON
            onSetPrimary?.let {
                // Shown only when onSetPrimary is non-null.
                Column(
                    modifier = Modifier
                        .clickable(onClick = { it() })
                        .background(MaterialTheme.colors.primary)
                        .padding(horizontal = 8.dp)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check_vd),
                        contentDescription = null,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.background)
                    )
                    Text(
                        text = stringResource(id = R.string.payment_make_primary),
                        modifier = Modifier.padding(top = 4.dp),
                        style = primaryMediumText(12.sp, MaterialTheme.colors.onPrimary),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // Drawn after the button row, so it covers the buttons. Sliding it left by offsetX
        // uncovers them.
        Box(modifier = Modifier
            .offset(x = offsetX.value.dp)
            .draggable(orientation = Orientation.Horizontal, state = rememberDraggableState { delta ->
                offsetX.value += with(density) { delta.toDp().value }
                // Keeps offsetX within [-widthDp, 0]. The content cannot slide past the buttons or
                // to the right of its resting place.
                if (offsetX.value < -widthDp.value) {
                    offsetX.value = -widthDp.value
                }
                if (offsetX.value > 0) {
                    offsetX.value = 0f
                }
            }, onDragStopped = {
                if (offsetX.value < -widthDp.value / 2) {//if swipe more than 50%
                    // Snaps open only past half the button width. For example, with a width of
                    // 120, releasing at -70 opens the row and releasing at -50 closes it.
                    offsetX.value = -widthDp.value
                } else {
                    offsetX.value = 0f
                }
            })
            .background(Color.LightGray)
            .onSizeChanged {
                // Feeds the content height to the button row so that both have the same height.
                heightDpOfContent.value = with(density) { it.height.toDp() }
            }
        ) {
            content()
        }
    }
}
