/*
 * Decides how a subscription purchase proceeds once the store's purchases are known. It first
 * checks the account's subscription status for the user's email, then picks one path inside that
 * callback. An active account goes to sign in. An existing purchase either finishes the
 * subscription when forced or prompts a restore. AVOD brands create a free account. Otherwise a
 * purchase is started through SubscriptionStepPaymentManager, using the Amazon parent subscription
 * on Fire TV. Each buy path ends by moving to FinishSubscription with the purchase data it
 * returns.
 */
package tv.vhx.ui.subscription

import tv.vhx.api.analytics.AnalyticsClient
import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.inapp.PurchaseData
import tv.vhx.tv.home.TvHomeActivity
import tv.vhx.tv.subscription.TvSubscriptionFragment
import tv.vhx.ui.subscription.stepviews.AbstractStepView
import tv.vhx.ui.subscription.utils.SubscriptionStepPaymentManager
import tv.vhx.util.Branded
import tv.vhx.util.Device

internal class PurchaseStatusCallback(
		private val step: SubscriptionStep<*>,
		private val user: SubscriptionUser,
		private val stepView: AbstractStepView,
		private val forcePurchase: Boolean,
		private val subscriptionId: String?) {

	operator fun invoke(purchases: List<PurchaseData>?) {

		// Null and empty lists both count as having no purchase.
		val hasPurchase = purchases != null && purchases.isNotEmpty()

		step.checkSubscriptionStatus(user.email) { subscriptionStatus ->
			if (subscriptionStatus == SubscriptionManager.SubscriptionStatusResult.ACTIVE) {
				// The account already has an active subscription, so go to sign in.
				step.goNext(SubscriptionStep.SignIn(step.subscriptionManager, true, step))
				stepView.hideLoading()
			} else if (hasPurchase && forcePurchase) {
				// Finish with the purchase matching the product ID, or else the first purchase.
				val purchaseData = purchases?.firstOrNull { it.productId == subscriptionId } ?: purchases?.firstOrNull()
				if (purchaseData != null) {
					step.goNext(SubscriptionStep.FinishSubscription(
							step.subscriptionManager, step, user, purchaseData
					))
				}

			} else if (hasPurchase) {
				step.promptRedirectToRestore()
				stepView.hideLoading()
			} else if (Branded.isAvod()) {
				// The free-account result goes straight to the step's onPurchaseFinished, and
				// loading is not hidden on this path.
				step.subscriptionManager.createFreeAccount(user, step::onPurchaseFinished)
			} else if (Device.isFireTv()) {
				val amazonSubscriptionId = Branded.getAmazonParentSubscriptionId()
				AnalyticsClient.sendEvent(AnalyticsClient.Event.PURCHASE_STARTED, productId = amazonSubscriptionId)
				step.sendBranchPurchaseStartedEvent(amazonSubscriptionId)
				stepView.hideLoading()

				// This hides the view's buttons before the store purchase starts. When the host is
				// a TvHomeActivity holding a TvSubscriptionFragment tagged with its class name,
				// that fragment's action container is hidden too.
				stepView.hideActionButtons()
				(step.context as? TvHomeActivity)
						?.supportFragmentManager
						?.findFragmentByTag(TvSubscriptionFragment::class.java.name)
						?.let { it as? TvSubscriptionFragment }
						?.hideActionsContainer()
				SubscriptionStepPaymentManager(step).buy(amazonSubscriptionId) { purchaseData ->
					step.goNext(SubscriptionStep.FinishSubscription(
							step.subscriptionManager, step, user, purchaseData
					))
				}
			} else {
				// With a null subscriptionId nothing is bought and the loading state is left as it
				// is.
				if (subscriptionId != null) {
					AnalyticsClient.sendEvent(AnalyticsClient.Event.PURCHASE_STARTED, productId = subscriptionId)
					step.sendBranchPurchaseStartedEvent(subscriptionId)
					SubscriptionStepPaymentManager(step).buy(subscriptionId) { purchaseData ->
						step.goNext(SubscriptionStep.FinishSubscription(
								step.subscriptionManager, step, user, purchaseData
						))
					}
				}
			}
		}
	}
}
