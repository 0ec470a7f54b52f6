/*
 * Builds the rows of the search suggestion list, for redirects, search terms and recipes, on the
 * shared SearchSuggestion row, plus the header over the recipe group. Each row's tap handler is a
 * small class implementing () -> Unit. It holds what the tap needs as fields. It first clears
 * focus from the search field, which dismisses the keyboard, and then hands the choice to the view
 * model or to ComposeActions. The header reads the view model's input text only when "View all" is
 * tapped.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.search.RecipeSuggestions
import com.dralenix.android.app.eretail.model.response.search.SearchRedirects
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

/**
 * A redirect suggestion: banner icon, title and subtitle; a tap follows the redirect.
 */
@Composable
fun SearchRedirectRow(item: SearchRedirects, actions: ComposeActions, focusManager: FocusManager) {
    SearchSuggestion(
        name = item.title,
        iconId = R.drawable.ic_banner_vd,
        subtitle = item.subtitle,
        onClick = SearchRedirectAction(actions, item, focusManager)
    )
}

/**
 * A search term suggestion; a tap searches for the term.
 */
@Composable
fun SearchSuggestionRow(item: String, generalSearch: GeneralSearchViewModel, focusManager: FocusManager) {
    // No icon is passed, so the row keeps SearchSuggestion's default for iconId.
    SearchSuggestion(
        name = item,
        onClick = GeneralSearchAction(generalSearch, item, focusManager)
    )
}

/**
 * A recipe suggestion with the recipes icon; a tap opens the recipe.
 */
@Composable
fun RecipeSuggestionRow(item: RecipeSuggestions, actions: ComposeActions, focusManager: FocusManager) {
    SearchSuggestion(
        name = item.name,
        iconId = R.drawable.ic_searchbar_recipes_vd,
        onClick = RecipeSuggestionAction(actions, item, focusManager)
    )
}

/**
 * Heads the recipe suggestions. "View all" runs overrideRecipe when given, otherwise it opens the
 * recipe search for the typed text.
 */
@Composable
fun SearchRecipeHeader(
    generalSearch: GeneralSearchViewModel,
    overrideRecipe: (() -> Unit)?,
    actions: ComposeActions
) {
    // One full-width row: the label on the left and "View all" on the right, centred vertically.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the label take the width left over, which pushes "View all" to the end of
        // the row.
        Text(
            text = "${stringResource(R.string.recipes)}:",
            modifier = Modifier
                .weight(1f)
                .padding(4.dp, 10.dp),
            textAlign = TextAlign.Start,
            style = primaryBoldText(14.sp)
        )
        // Clickable comes before padding, so the padding is inside the tappable area.
        Text(
            text = stringResource(R.string.carousel_action_view_all),
            modifier = Modifier
                .clickable {
                    // When overrideRecipe is given, its call returns Unit, not null, so the elvis
                    // branch runs only when overrideRecipe is null. The recipe search then uses
                    // the text typed at the moment of the tap.
                    overrideRecipe?.invoke() ?: actions.goToRecipeSearch(generalSearch.inputText)
                }
                .padding(4.dp, 10.dp),
            style = primaryMediumText(14.sp, MaterialTheme.colors.primary)
        )
    }
}

/**
 * Searches for the chosen term after the keyboard is dismissed.
 */
class GeneralSearchAction(
    private val generalSearch: GeneralSearchViewModel,
    private val term: String,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // Focus is cleared before onOptionSelected, so the keyboard is already dismissed when the
        // search runs.
        focusManager.clearFocus()
        generalSearch.onOptionSelected(term)
    }
}

/**
 * Opens the chosen recipe after the keyboard is dismissed.
 */
class RecipeSuggestionAction(
    private val actions: ComposeActions,
    private val recipe: RecipeSuggestions,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // Same order as GeneralSearchAction: the keyboard goes first, then navigation to the
        // recipe.
        focusManager.clearFocus()
        actions.goToRecipe(recipe)
    }
}

/**
 * Follows the chosen redirect after the keyboard is dismissed.
 */
class SearchRedirectAction(
    private val actions: ComposeActions,
    private val redirect: SearchRedirects,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // Same order again: the keyboard goes first, then the redirect is followed.
        focusManager.clearFocus()
        actions.goToRedirect(redirect)
    }
}
