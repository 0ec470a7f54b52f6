/*
 * Bundles one recipe with the item list sections that go with it and an optional page detail
 * module.
 */
package com.dralenix.android.app.eretail.model.response.recipes

import com.dralenix.android.app.eretail.model.response.PageDetailModule
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule

class RecipeDetailsResponse(
    val recipe: RecipeModule,
    val productSections: Array<ItemListModule>,
    val pageDetailModule: PageDetailModule?
)
