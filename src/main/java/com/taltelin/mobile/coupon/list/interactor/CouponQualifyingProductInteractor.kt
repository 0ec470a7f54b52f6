/*
 * Applies a list or cart action to a product that qualifies for a coupon, then records analytics
 * for it. The flow resolves the active modality and fulfillable basket id, lets ProductManager
 * adjust the quantity, adds the product, and records one scenario chosen by the action the add
 * reports. A separate alert scenario is recorded when the requested quantity equals the product's
 * maximum.
 */
package com.taltelin.mobile.coupon.list.interactor

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.analytics.scenario.AddToCartDomainCouponScenario
import com.taltelin.mobile.coupon.analytics.scenario.AddToListDomainCouponScenario
import com.taltelin.mobile.coupon.analytics.scenario.DisplayAlertMaxQuantityReachedDomainScenario
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithProducts
import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductAddResult
import com.taltelin.mobile.productmanager.ProductManager
import javax.inject.Inject

/**
 * All collaborators come through javax.inject constructor injection.
 */
class CouponQualifyingProductInteractor @Inject constructor(
    private val productManager: ProductManager,
    private val telemeter: Telemeter,
    private val cartHelper: CartHelper,
    private val userModalityManager: UserModalityManager
) {

    @Suppress("LongParameterList")
    suspend fun handleQualifyingProductAction(
        scope: AnalyticsScopeWithProducts,
        analytics: CouponAnalytics,
        coupon: BaseCoupon,
        couponPosition: Position,
        product: CartProduct,
        productPosition: Position,
        itemAction: ItemAction,
        quantity: Int
    ): QualifyingProductHandledAction {

        // current there are no QualifyingProductHandledActions, this logic is designed to handle
        // that scenario
        var handledAction: QualifyingProductHandledAction = QualifyingProductHandledAction.NoAction

        // May be null when no modality is active; the next lines handle that.
        val productTypeParams = userModalityManager.activeModality

        // Read before the add and used only in the cart scenario; it can be null.
        val cartId: String? = cartHelper.getBasketId(BasketType.FULFILLABLE)
        // A null active modality falls back to ModalityType's default type.
        val modalityType = productTypeParams?.modalityType ?: ModalityType.getDefaultModalityType()
        // Runs before addProduct, with the requested quantity and action and the modality type
        // resolved above.
        productManager.adjustQuantityOnAction(quantity, itemAction, product, modalityType)
        val result: ProductAddResult = productManager.addProduct(product, itemAction)
        // Destructured in component order: the action actually applied, whether the product was
        // substituted, the add result type, and the quantity added.
        val (addedAction, wasSubstituted, addType, quantityAdded) = result

        // Branches on the action the add reports, not the requested itemAction; any other action
        // records nothing.
        when (addedAction) {
            ItemAction.LIST_INCREMENT -> {
                telemeter.record(
                    AddToListDomainCouponScenario(
                        scope = scope,
                        analytics = analytics,
                        product = product,
                        coupon = coupon,
                        couponPosition = couponPosition,
                        addResultType = addType,
                        wasSubstituted = wasSubstituted
                    )
                )
            }
            ItemAction.CART_INCREMENT -> {
                telemeter.record(
                    AddToCartDomainCouponScenario(
                        scope = scope,
                        analytics = analytics,
                        product = product,
                        coupon = coupon,
                        couponPosition = couponPosition,
                        wasSubstituted = wasSubstituted,
                        addResultType = addType,
                        cartId = cartId,
                        quantityAdded = quantityAdded
                    )
                )
            }
            else -> {}
        }
        // The maximum depends on the add result type. Example: maximum 5 and quantity 5 records
        // the alert; quantity 4 does not; a null maximum never does.
        val maxQuantity = product.getMaximumOrderQuantity(addType)
        if (maxQuantity != null && maxQuantity == quantity) {
            telemeter.record(DisplayAlertMaxQuantityReachedDomainScenario(scope = scope))
        }
        return handledAction
    }

    /**
     * The private constructor means only the nested objects can extend this class, so callers can
     * match on AddToListModal and NoAction.
     */
    abstract class QualifyingProductHandledAction private constructor() {
        object AddToListModal : QualifyingProductHandledAction()
        object NoAction : QualifyingProductHandledAction()
    }
}
