/*
 * Wraps a composable lazy-list item block so it can be passed as a (LazyItemScope) -> Unit. The
 * secondary constructor builds a block that renders ProductHeader for the given index into the
 * configurable products. invoke runs the block in the supplied scope.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.model.response.product.ProductModule

@JvmInline
private value class ProductHeaderItem(
    private val block: @Composable LazyItemScope.() -> Unit
) : @Composable (LazyItemScope) -> Unit {

    constructor(
        configurableProductIdx: Int,
        configurableProducts: List<ProductModule>
    ) : this(block = {
        ProductHeader(
            configurableProductIdx = configurableProductIdx,
            list = configurableProducts
        )
    })

    @Composable
    override fun invoke(scope: LazyItemScope) = block.invoke(scope)
}
