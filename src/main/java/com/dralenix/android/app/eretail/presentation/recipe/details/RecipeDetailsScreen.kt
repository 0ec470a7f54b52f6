/*
 * Renders a recipe details screen in Compose: a toolbar sits above a loading and message wrapper,
 * and once the view model supplies a recipe, that wrapper shows a header card, a scrolling row of
 * tags and an ingredients and directions toggle inside ComposeEcommModule. Data flows down from
 * RecipeDetailsViewModel (state, recipe, itemListItems, headerOptions, selectedTab) into
 * composables that keep no data of their own. User input flows back up through ComposeActions
 * (navigateUp, toggleFavorite) and viewModel.setTab. The selected tab number picks the list to
 * draw: 1 draws ingredients and 2 draws directions, so the two lists never show together. The
 * header's four info squares share a remembered height that only grows, and each square,
 * ingredient and step is announced to screen readers as one merged description.
 */
package com.dralenix.android.app.eretail.presentation.recipe.details

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.response.recipes.BasicRecipeConfiguration
import com.dralenix.android.app.eretail.model.response.recipes.RecipeIngredients
import com.dralenix.android.app.eretail.model.response.recipes.RecipeModule
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderCropImage
import com.dralenix.android.app.eretail.presentation.shared.grid.ComposeEcommModule
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.getFavoriteContentDescriptionId
import com.dralenix.android.app.eretail.presentation.shared.helper.getFavoriteIcon
import com.dralenix.android.app.eretail.presentation.shared.helper.nullableStringResource
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.presentation.shared.ui.ToggleHeaders
import com.dralenix.android.app.eretail.utils.parseReadableTimeDuration
import org.koin.androidx.compose.getViewModel

/**
 * The view model defaults to Koin's getViewModel, so callers normally pass only actions. Reading
 * model.state.value during composition recomposes the screen whenever that state changes.
 */
@Composable
fun RecipeDetailsScreen(
    actions: ComposeActions,
    model: RecipeDetailsViewModel = getViewModel()
) {
    Column {
        ERetailToolbar(
            text = stringResource(R.string.recipe_details_toolbar_title),
            onPop = {
                actions.navigateUp()
            }
        )

        // The current state and the content lambda both go to LoadingAndMessageWrapper, which
        // decides when the recipe content is drawn.
        LoadingAndMessageWrapper(model.state.value, actions) {
            RecipeDetailsContent(model, actions)
        }
    }
}

@Composable
fun RecipeDetailsContent(
    viewModel: RecipeDetailsViewModel,
    actions: ComposeActions,
) {
    val recipe = viewModel.recipe
    // While no recipe is loaded, nothing is emitted and the area below the toolbar stays empty.
    if (recipe == null) {
        return
    }

    // The header reads the recipe and its favorite flag from the view model's mutable holder
    // rather than from the plain recipe.
    val mutableRecipe = viewModel.getMutableRecipe(recipe)

    // Header, tags and tabs go in as mainContent next to itemListItems; footerContent is
    // deliberately empty.
    ComposeEcommModule(
        viewModel = viewModel,
        data = viewModel.itemListItems.value,
        actions = actions,
        mainContent = {
            Column {
                RecipeHeader(mutableRecipe, actions)
                RecipeTags(recipe.basicRecipeConfiguration)
                IngredientsAndDirectionsTabs(recipe, viewModel)
            }
        },
        footerContent = {},
    )
}

@Composable
private fun RecipeHeader(
    mutableRecipe: MutableStateRecipeModule?,
    actions: ComposeActions
) {
    // Both the holder and its recipe may be null, and every field then falls back: "Recipe name",
    // empty headline and description, zero minutes and one serving.
    val recipe = mutableRecipe?.recipe
    val imageHeight = 250.dp
    Box {
        PlaceholderCropImage(modifier = Modifier
            .height(imageHeight)
            .fillMaxWidth()
            .align(Alignment.TopCenter),
            recipe?.basicRecipeConfiguration?.image?.url,
            height = imageHeight)

        // Box stacks its children, and a top padding of imageHeight - 62.dp lifts the card over
        // the image, so with a 250 dp image the card starts at 188 dp and covers the image's
        // bottom 62 dp.
        Column(modifier = Modifier
            .padding(start = 8.dp, top = imageHeight - 62.dp, end = 8.dp)
            .background(MaterialTheme.colors.background)
            .border(
                width = 1.dp,
                color = colorAccentGray2(MaterialTheme.colors)
            )
            .padding(16.dp)
        ) {
            Row() {
                Text(
                    text = recipe?.name ?: "Recipe name",
                    modifier = Modifier.weight(1f),
                    style = primaryBoldText(fontSize = 26.sp)
                )

                // The favorite icon appears only when the tenant feature flag is on. Icon and
                // description both follow isFavorite, and a null holder counts as not favorite.
                // toggleFavorite takes no argument, so ComposeActions decides which item it
                // toggles.
                if (TenantFeaturesImpl.SUPPORTED_FEATURE_LISTS_FAVORITES) {
                    Image(painter = painterResource(id = getFavoriteIcon(mutableRecipe?.isFavorite == true)),
                        contentDescription = stringResource(id = getFavoriteContentDescriptionId(mutableRecipe?.isFavorite == true)),
                        modifier = Modifier
                            .clickable { actions.toggleFavorite() }
                            .size(60.dp, 50.dp)
                    )
                }
            }

            Text(
                text = recipe?.basicRecipeConfiguration?.headline ?: "",
                modifier = Modifier.padding(top = 8.dp),
                style = primaryBoldText(fontSize = 13.sp)
            )
            Text(
                text = recipe?.basicRecipeConfiguration?.description ?: "",
                modifier = Modifier.padding(top = 16.dp),
                style = primaryMediumText(fontSize = 13.sp)
            )
            // Tallest square seen so far, so all squares share one height
            val minHeight = remember { mutableStateOf((20.dp)) }

            // The row's minimum height tracks minHeight, which starts at 20 dp and grows as
            // squares report their laid-out heights.
            Row(modifier = Modifier.defaultMinSize(minHeight = minHeight.value),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                val density = LocalDensity.current
                // The four squares share this modifier. weight(1f) splits the row evenly, the 4 dp
                // padding before background leaves a gap outside the gray fill, and the padding
                // after it sits inside the fill.
                val squareModifier = Modifier
                    .weight(1f)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(4.dp)
                    .background(colorAccentGray1(MaterialTheme.colors))
                    .padding(horizontal = 4.dp, vertical = 10.dp)
                    .onGloballyPositioned {
                        // Each square's pixel height is converted to dp, and the shared value is
                        // only raised, never lowered. For example, heights of 48, 64 and 56 dp
                        // leave it at 64, and every square gets a 64 dp minimum on the next pass.
                        // Writing state here triggers another layout, which settles once no square
                        // is taller.
                        val height = with(density) { it.size.height.toDp() }
                        if (minHeight.value < height) {
                            minHeight.value = height
                        }
                    }
                // Missing times count as 0 minutes, and the total is their sum. For example, 15
                // prep plus 30 cook shows 45 minutes, formatted by parseReadableTimeDuration.
                val prepDuration = recipe?.basicRecipeConfiguration?.prepTimeInMinutes ?: 0
                val cookDuration = recipe?.basicRecipeConfiguration?.cookTimeInMinutes ?: 0
                val totalDuration = prepDuration + cookDuration
                // Missing servings default to 1. The body shows one number when min equals max,
                // otherwise a range such as "2-4".
                val minServings = recipe?.basicRecipeConfiguration?.minServings ?: 1
                val maxServings = recipe?.basicRecipeConfiguration?.maxServings ?: 1

                GraySquareHeaderBoldBody(header = stringResource(R.string.recipe_details_total_time_header),
                    body = totalDuration.parseReadableTimeDuration(),
                    squareModifier,
                    minHeight.value,
                )

                GraySquareHeaderBoldBody(header = stringResource(R.string.recipe_details_prep_header),
                    body = prepDuration.parseReadableTimeDuration(),
                    squareModifier,
                    minHeight.value,
                )

                GraySquareHeaderBoldBody(header = stringResource(R.string.recipe_details_cook_header),
                    body = cookDuration.parseReadableTimeDuration(),
                    squareModifier,
                    minHeight.value,
                )

                GraySquareHeaderBoldBody(header = stringResource(R.string.recipe_details_servings_header),
                    body = if (minServings == maxServings) minServings.toString() else "${minServings}-${maxServings}",
                    squareModifier,
                    minHeight.value)
            }
        }
    }
}

/**
 * The weighted Spacer pins the body to the bottom, so when minHeight stretches the column, bodies
 * in neighbouring squares line up. clearAndSetSemantics replaces the children's semantics, so a
 * screen reader reads "header body" once.
 */
@Composable
fun GraySquareHeaderBoldBody(header: String, body: String, modifier: Modifier, minHeight: Dp) {
    Column(modifier = modifier
        .defaultMinSize(minHeight = minHeight)
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics { contentDescription = "${header} $body" },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = header,
            style = primaryMediumText(fontSize = 12.sp, textColor(colors = MaterialTheme.colors))
        )
        // This only takes space when minHeight exceeds the content's natural height. It absorbs
        // the difference.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = body,
            modifier = Modifier.padding(top = 3.dp),
            style = primaryBoldText(fontSize = 12.sp)
        )
    }
}

@Composable
fun RecipeTags(configuration: BasicRecipeConfiguration?) {
    // Tags are joined in the order main ingredient, meal type, then dietary, with null arrays
    // treated as empty. Repeats across groups are kept.
    val tags = (configuration?.mainIngredientTags?: arrayOf()) +
            (configuration?.mealTypeTags?: arrayOf()) +
            (configuration?.dietaryTags?: arrayOf())
    // With no tags, the row and its 16 dp top padding are left out entirely.
    if (tags.isEmpty()) return

    LazyRow(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(start = 8.dp, top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Items are built by index into the joined array.
        items(count = tags.size,
            itemContent = { RecipeTag(tags[it]) } )
    }
}

@Composable
fun RecipeTag(tag: String) {
    val density = LocalDensity.current
    var style = primaryMediumText(fontSize = 15.sp)
    // Padding before the border gives an 8 dp margin on each side, and the 5 dp padding after it
    // spaces the text inside the rounded outline.
    Text(text = tag,
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp)
            .border(width = 1.dp,
                color = colorAccentGray2(MaterialTheme.colors),
                shape = RoundedCornerShape(10.dp))
            .padding(5.dp),
        style = style
    )
}

@Composable
private fun IngredientsAndDirectionsTabs(
    recipe: RecipeModule?,
    viewModel: RecipeDetailsViewModel
) {
    // Neither the toggle nor either list is drawn unless headerOptions reports options.
    if (!viewModel.headerOptions.hasHeaderOptions()) return
    // The same selectedTab value, converted to Int, drives the toggle and both lists. Each list
    // draws only for its own number, so any other value shows neither.
    ToggleHeaders(
        one = nullableStringResource(id = viewModel.headerOptions.getHeaderOne()),
        two = nullableStringResource(id = viewModel.headerOptions.getHeaderTwo()),
        selected = (viewModel.selectedTab.value).toInt(),
        setTab = {
            viewModel.setTab(it)
        },
    )
    IngredientsList(
        (viewModel.selectedTab.value).toInt(),
        recipe?.basicRecipeConfiguration?.ingredients
    )
    DirectionsList(
        (viewModel.selectedTab.value).toInt(),
        recipe?.basicRecipeConfiguration?.instructions
    )
}

@Composable
fun IngredientsList(selected: Int, ingredients: Array<RecipeIngredients>?) {
    // Draws only when tab 1 is selected and the ingredients array is non-null.
    if (selected != 1) return

    if (ingredients == null) return

    Column {

        var couterShared = 0
        ingredients.forEach {
            // The counter is raised before use, so numbering starts at 1. The array size is passed
            // as the total for the spoken "x of total" description.
            couterShared++
            Ingredient(text = it.description, couterShared, ingredients.size)
        }
    }
}

@Composable
fun Ingredient(text: String, number: Int, total: Int) {
    // The context formats the merged accessibility description from the ingredient text, its
    // position and the total.
    val context = LocalContext.current
    Row(modifier = Modifier
        .padding(horizontal = 15.dp, vertical = 8.dp)
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics { contentDescription = context.getString(
            R.string.content_description_ingredient_x_of_total,
            text,
            "$number",
            "$total") },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The color is read during composition because MaterialTheme.colors is unavailable inside
        // the Canvas draw lambda. The 6 dp circle is the bullet.
        val circleColor = textColor(colors = MaterialTheme.colors)
        Canvas(modifier = Modifier
            .size(6.dp)) {
            drawCircle(color = circleColor)
        }
        Text(text = text,
            modifier = Modifier.padding(start = 8.dp),
            style = primaryMediumText(fontSize = 13.sp)
        )
    }
}
@Composable
fun DirectionsList(selected: Int, directions: Array<String>?) {
    // Draws only when tab 2 is selected and the directions array is non-null.
    if (selected != 2) return

    if (directions == null) return
    Column(modifier = Modifier
        .padding(4.dp)
        ) {
        // Step numbers are index + 1. Even indexes, which are steps 1, 3, 5 and so on, get the
        // gray background, giving alternating stripes.
        directions.forEachIndexed { index, direction ->
            Direction(index + 1, directions.size, direction, index % 2 == 0)
        }
    }
}

@Composable
fun Direction(number: Int, total: Int, directions: String, isGray: Boolean) {
    val context = LocalContext.current
    // Gray rows use the accent color and the other rows use the theme background, so adjacent
    // steps contrast.
    val backgroundColor = if (isGray) {
        colorAccentGray1(colors = MaterialTheme.colors)
    } else {
        MaterialTheme.colors.background
    }
    Row(modifier = Modifier
        .background(backgroundColor)
        .padding(8.dp)
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics {
            // The merged description is formatted from the step number, the total and the step
            // text, replacing what the children would announce.
            contentDescription = context.getString(
                R.string.content_description_direction,
                "$number",
                "$total",
                directions
            )
        },
        verticalAlignment = Alignment.Top
    ) {
        val size = 35.dp
        // The step number is centred in a fixed 35 dp bordered square, so step text lines up
        // whatever the number's width.
        Box(modifier = Modifier
            .size(size)
            .border(width = 1.dp, color = textColor(colors = MaterialTheme.colors))
        ) {
            Text(text = "$number",
                modifier = Modifier.align(Alignment.Center),
                style = primaryBoldText(fontSize = 16.sp),
                textAlign = TextAlign.Center
            )
        }

        // fillMaxWidth lets the step text take all the width left after the number box and its 16
        // dp gap.
        Text(text = directions,
            modifier = Modifier
                .padding(start = 16.dp)
                .fillMaxWidth(),
            style = primaryMediumText(fontSize = 13.sp)
        )
    }
}

@Preview
@Composable
fun RecipeContentPreview() {
    ERetailTheme {

    }
}
