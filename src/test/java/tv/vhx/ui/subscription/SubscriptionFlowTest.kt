/*
 * Runs the flow under Robolectric, fetching the fragment TvHomeActivity added by its class-name
 * tag and checking which step is current after each action.
 */
package tv.vhx.ui.subscription

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.inapp.Store
import tv.vhx.tv.home.TvHomeActivity
import tv.vhx.tv.subscription.TvSubscriptionFragment

@RunWith(RobolectricTestRunner::class)
class SubscriptionFlowTest {

	private val fragment = Robolectric.setupActivity(TvHomeActivity::class.java).supportFragmentManager
			.findFragmentByTag(TvSubscriptionFragment::class.java.name) as TvSubscriptionFragment

	@Test
	fun signIn() {
		fragment.step.authenticate("a@b.c", "pw") {}
		check(fragment.step is SubscriptionStep.Success)
	}

	@Test
	fun subscribe() {
		Store.paid = true
		fragment.step.subscribe(SubscriptionUser("a@b.c"), false, "monthly")
		// Reset before the check so later tests start unpaid; the check relies on subscribe having
		// finished synchronously.
		Store.paid = false
		check(fragment.step is SubscriptionStep.Success)
	}
}
