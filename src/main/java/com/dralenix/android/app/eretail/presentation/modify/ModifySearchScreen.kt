/*
 * Builds the order-modification search screen as a column with three parts: a toolbar, a gray
 * header holding a centered text line and a search bar, and a content area below them. Search bar
 * events go straight to the view model's text-update and submit handlers. The content area passes
 * the same view model to a wrapper that either shows its product results or its search
 * suggestions. Back navigation and any other navigation go through the caller-supplied actions.
 */
package com.dralenix.android.app.eretail.presentation.modify

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.GeneralSearchViewModel
import com.dralenix.android.app.eretail.presentation.shared.SearchBar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.search.Products
import com.dralenix.android.app.eretail.presentation.shared.search.SearchSuggestions
import com.dralenix.android.app.eretail.ui.orders.modify.ModifySearchViewModel

@Composable
fun ModifySearchScreen(viewModel: ModifySearchViewModel, actions: ComposeActions) {

  Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    // Popping delegates to actions.navigateUp, so this screen never handles back navigation
    // itself.
    ERetailToolbar(
        text = stringResource(id = R.string.modify_search_toolbar_title),
        onPop = { actions.navigateUp() })
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .background(color = colorAccentGray1(colors = MaterialTheme.colors))
                .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
          val style = primaryMediumText(13.sp)
          Text(
              "test",
              modifier = Modifier.fillMaxWidth(),
              textAlign = TextAlign.Center,
              style = style)
          // The X button reuses onTextUpdate with an empty string, so clearing the field follows
          // the same view model path as typing.
          SearchBar(
              hint = stringResource(id = R.string.hint_what_can_we_help_you_find),
              onTextChanged = { viewModel.onTextUpdate(it) },
              onSubmit = { viewModel.onSubmitSearch(it) },
              onXClicked = { viewModel.onTextUpdate("") })
        }
    // weight(1f) comes from the outer Column's scope and gives this box all height left after the
    // toolbar and header, which keep their natural size.
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
      // ModifySearchViewModel is accepted where a GeneralSearchViewModel is expected, so it must
      // be a subtype of it.
      SearchContent(model = viewModel, actions = actions)
    }
  }
}

// Shows the product results once a search was submitted, otherwise the suggestions.
@Composable
private fun SearchContent(model: GeneralSearchViewModel, actions: ComposeActions) {
  // The wrapper gets the current state value together with the actions, and the lambda below
  // supplies the content it wraps.
  LoadingAndMessageWrapper(state = model.state.value, actions = actions) {
    if (model.isSearchSubmitted) {
      Column(
          modifier = Modifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start) {
            // Products receives both the item list and the product list, plus the model itself.
            Products(
                items = model.itemListItems,
                products = model.products,
                viewModel = model,
                actions = actions)
          }
    } else {
      SearchSuggestions(model, actions)
    }
  }
}

@Preview
@Composable
fun ModifySearchScreenPreview() {

  ERetailTheme {}
}
