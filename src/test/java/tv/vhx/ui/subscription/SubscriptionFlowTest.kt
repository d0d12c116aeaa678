package tv.vhx.ui.subscription

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import tv.vhx.api.models.subscription.SubscriptionUser
import tv.vhx.inapp.Store
import tv.vhx.tv.home.TvHomeActivity
import tv.vhx.tv.subscription.TvSubscriptionFragment

@RunWith(RobolectricTestRunner::class)
class SubscriptionFlowTest {

	private val fragment = Robolectric.setupActivity(TvHomeActivity::class.java).supportFragmentManager
			.findFragmentByTag(TvSubscriptionFragment::class.java.name) as TvSubscriptionFragment
	private val step = fragment.step

	private fun subscribe(productId: String?) = step.subscribe(SubscriptionUser("a@b.c"), false, productId)

	@Test
	fun signIn() {
		step.authenticate("a@b.c", "pw") {}
		assertTrue(fragment.step is SubscriptionStep.Success)
		step.authenticate("a@b.c", "x") {}
		assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast())
		step.authenticate("a@b.c", null) {}
		assertTrue(fragment.step is SubscriptionStep.Activation)
	}

	@Test
	fun subscribe() {
		subscribe("monthly")
		assertEquals("PURCHASE_STARTED monthly", ShadowLog.getLogsForTag("AnalyticsClient")[0].msg)
		assertSame(step, fragment.step)
		Store.paid = true
		subscribe("monthly")
		Store.paid = false
		assertTrue(fragment.step is SubscriptionStep.Success)
		subscribe("monthly")
		assertTrue(fragment.step is SubscriptionStep.SignIn)
	}
}
