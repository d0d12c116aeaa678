/*
 * Passes queries and purchases straight to Store; queryPurchases answers synchronously with the
 * current purchase list.
 */
package tv.vhx.ui.subscription.utils

import tv.vhx.inapp.*
import tv.vhx.ui.subscription.SubscriptionStep

/** Buys from the store. */
class SubscriptionStepPaymentManager(step: SubscriptionStep<*>) {

	fun queryPurchases(callback: (List<PurchaseData>?) -> Unit) = callback(Store.purchases)

	fun buy(productId: String, callback: (PurchaseData) -> Unit) = Store.buy(productId, callback)
}
