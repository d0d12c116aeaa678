/*
 * Holds the flow's current step and the view it renders into. onCreateView builds an empty
 * AbstractStepView and starts the flow at SignUp, with a manager bound to that view's context.
 */
package tv.vhx.tv.subscription

import android.os.Bundle
import android.view.*
import androidx.fragment.app.Fragment
import tv.vhx.api.subscription.SubscriptionManager
import tv.vhx.ui.subscription.SubscriptionStep
import tv.vhx.ui.subscription.stepviews.AbstractStepView

/** Shows the subscription flow. */
class TvSubscriptionFragment : Fragment() {

	lateinit var step: SubscriptionStep<*>

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
			object : AbstractStepView(inflater.context) {}.also { step = SubscriptionStep.SignUp(SubscriptionManager(it.context), this) }

	/**
	 * Throws if the view has not been created.
	 */
	fun hideActionsContainer() = (view as AbstractStepView).hideActionButtons()
}
