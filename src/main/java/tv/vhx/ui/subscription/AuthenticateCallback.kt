/*
 * Turns an authentication result into the next subscription step. A completed result is matched on
 * its value: it may move forward, show a toast or show a message. A network error shows the
 * network error view instead. Whatever the outcome, the result is then handed to the caller's
 * callback, and after that the loading indicator is hidden.
 */
package tv.vhx.ui.subscription

import tv.vhx.R
import tv.vhx.api.analytics.AnalyticsClient
import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.util.Branded
import tv.vhx.util.Device
import tv.vhx.util.ToastHelper

/**
 * Callback for authentication. Moves on to the next step where the result calls for it,
 * reports errors otherwise, and always forwards the result to [callback].
 */
internal class AuthenticateCallback(
		private val step: SubscriptionStep<*>,
		private val email: String,
		private val callback: (SubscriptionManager.Result<SubscriptionManager.AuthenticationResult>) -> Unit) {

	operator fun invoke(authResult: SubscriptionManager.Result<SubscriptionManager.AuthenticationResult>) {

		if (authResult is SubscriptionManager.Result.Completed) {
			when (authResult.value) {
				SubscriptionManager.AuthenticationResult.SUCCESS -> {
					if (Branded.isAvod()) {
						// For AVOD brands this also asks whether the email belongs to a
						// subscriber. The goNext call to Success below does not wait for or depend
						// on this check.
						step.subscriptionManager.isSubscriber(email, NextStepCallback(
								user = SubscriptionUser(email = email),
								step = step
						))
					}
					AnalyticsClient.sendEvent(AnalyticsClient.Event.AUTHENTICATION)
					step.goNext(SubscriptionStep.Success(step.subscriptionManager, step))
				}
				// On the Activation step, a magic link only changes that step's send-email state
				// and does not open another Activation step. SignUp goes to TvSignIn on TV, and
				// every other step goes to Activation.
				SubscriptionManager.AuthenticationResult.MAGIC_LINK -> when (step) {
					is SubscriptionStep.Activation -> {
						step.changeSendEmailState()
					}
					is SubscriptionStep.SignUp -> {
						if (Device.type == Device.Type.TV) {
							step.goNext(SubscriptionStep.TvSignIn(step.subscriptionManager, step))
						} else {
							step.goNext(SubscriptionStep.Activation(step.subscriptionManager, step))
						}
					}
					else -> {
						step.goNext(SubscriptionStep.Activation(step.subscriptionManager, step))
					}
				}
				SubscriptionManager.AuthenticationResult.UNAUTHORIZED -> {
					// The wrong-password toast is skipped on TV, so TV shows nothing for this case
					// here.
					if (Device.type != Device.Type.TV) {
						ToastHelper.showToast(step.context, R.string.subscription_sign_in_incorrect_password_error)
					}
				}
				else -> {
					// Any other completed value falls back to the generic no-connection message.
					step.view?.showMessage(R.string.general_no_connection_error, step.tvFragmentManager)
				}
			}
		} else if (authResult is SubscriptionManager.Result.NetworkError) {
			step.view?.showNetworkError()
		}
		// This runs for every result type, including ones that neither branch above handles, and
		// before loading is hidden.
		callback(authResult)
		step.view?.hideLoading()
	}
}
