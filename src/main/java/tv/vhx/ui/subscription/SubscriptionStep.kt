/*
 * Models the subscription flow as steps that share one SubscriptionManager and the
 * TvSubscriptionFragment holding the current step. Each later step copies the fragment from the
 * step that made it. goNext makes a step current and runs its start. Server results come back
 * through onPurchaseFinished, which advances to Success on any Completed result and otherwise
 * shows a network error.
 */
package tv.vhx.ui.subscription

import android.util.Log
import tv.vhx.R
import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.api.subscription.SubscriptionManager.*
import tv.vhx.inapp.PurchaseData
import tv.vhx.tv.subscription.TvSubscriptionFragment
import tv.vhx.ui.subscription.stepviews.AbstractStepView
import tv.vhx.ui.subscription.utils.SubscriptionStepPaymentManager

private typealias Step = SubscriptionStep<AbstractStepView>

/** A step of the subscription flow. */
sealed class SubscriptionStep<out V : AbstractStepView>(val subscriptionManager: SubscriptionManager, val fragment: TvSubscriptionFragment) {

	// Later steps take the fragment from the step they follow.
	constructor(manager: SubscriptionManager, step: Step) : this(manager, step.fragment)

	class SignUp(manager: SubscriptionManager, fragment: TvSubscriptionFragment) : Step(manager, fragment)
	class SignIn(manager: SubscriptionManager, val hasSubscription: Boolean, step: Step) : Step(manager, step)
	class TvSignIn(manager: SubscriptionManager, step: Step) : Step(manager, step)
	class Success(manager: SubscriptionManager, step: Step) : Step(manager, step)
	class Activation(manager: SubscriptionManager, step: Step) : Step(manager, step) {
		var emailSent = false
		// Only ever sets emailSent to true, and nothing in this class resets it.
		fun changeSendEmailState() {
			emailSent = true
		}
	}
	class FinishSubscription(manager: SubscriptionManager, step: Step, val user: SubscriptionUser, val purchaseData: PurchaseData) :
			Step(manager, step) {
		/**
		 * Entering this step stores productId as the user's plan, and onPurchaseFinished then
		 * moves on to Success.
		 */
		override fun start() = subscriptionManager.subscribe(user, purchaseData.productId, ::onPurchaseFinished)
	}

	val context get() = fragment.requireActivity()
	// Unchecked cast that is null before the fragment's view exists, hence the safe calls below.
	val view get() = fragment.view as V?
	val tvFragmentManager get() = fragment.parentFragmentManager

	protected open fun start() {}

	fun goNext(step: Step) {
		// Must come before start: FinishSubscription.start can reach goNext(Success)
		// synchronously, and assigning afterwards would overwrite Success with FinishSubscription.
		fragment.step = step
		step.start()
	}

	fun authenticate(email: String, password: String?, callback: (Result<AuthenticationResult>) -> Unit) {
		subscriptionManager.authenticate(email, password, AuthenticateCallback(this, email, callback)::invoke)
	}

	fun subscribe(user: SubscriptionUser, forcePurchase: Boolean, subscriptionId: String?) {
		// Needs a live view, because view!! throws once it is null.
		SubscriptionStepPaymentManager(this).queryPurchases(PurchaseStatusCallback(this, user, view!!, forcePurchase, subscriptionId)::invoke)
	}

	fun checkSubscriptionStatus(email: String, callback: (SubscriptionStatusResult) -> Unit) = subscriptionManager.isSubscriber(email) {
		// A NetworkError goes to onPurchaseFinished, which shows the error; callback only sees
		// Completed answers, with true mapped to ACTIVE.
		if (it !is Result.Completed) onPurchaseFinished(it)
		else callback(if (it.value) SubscriptionStatusResult.ACTIVE else SubscriptionStatusResult.INACTIVE)
	}

	fun promptRedirectToRestore() = view?.showMessage(R.string.subscription_restore_prompt, tvFragmentManager)

	fun onPurchaseFinished(result: Result<*>) {
		if (result is Result.Completed) goNext(Success(subscriptionManager, this)) else view?.showNetworkError()
		view?.hideLoading()
	}

	fun sendBranchPurchaseStartedEvent(productId: String) = Log.i("Branch", "INITIATE_PURCHASE $productId")
}
