/*
 * Logs each analytics event at info level as the event name then the product id, which is null if
 * omitted.
 */
package tv.vhx.api.analytics

import android.util.Log

/** Writes analytics events to the Android log. */
object AnalyticsClient {

	enum class Event { AUTHENTICATION, PURCHASE_STARTED }

	fun sendEvent(event: Event, productId: String? = null) = Log.i("AnalyticsClient", "$event $productId")
}
