/*
 * Hosts the subscription flow: on first creation only, a TvSubscriptionFragment fills the content
 * area, tagged with its class name so findFragmentByTag can find it.
 */
package tv.vhx.tv.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.vhx.tv.subscription.TvSubscriptionFragment

/** The launcher activity. */
class TvHomeActivity : FragmentActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState == null) supportFragmentManager.beginTransaction()
				.add(android.R.id.content, TvSubscriptionFragment(), TvSubscriptionFragment::class.java.name).commitNow()
	}
}
