/*
 * Answers an isSubscriber lookup: only a Completed false creates a free account and hands its
 * result to the step's onPurchaseFinished, while true or NetworkError do nothing.
 */
package tv.vhx.ui.subscription

import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.api.subscription.SubscriptionManager.Result

/** Gives a non-subscriber the AVOD free account. */
class NextStepCallback(val user: SubscriptionUser, val step: SubscriptionStep<*>) : (Result<Boolean>) -> Unit {

	override fun invoke(result: Result<Boolean>) {
		if ((result as? Result.Completed)?.value == false) step.subscriptionManager.createFreeAccount(user, step::onPurchaseFinished)
	}
}
