/*
 * Brand flags: avod starts false and can be changed at runtime.
 */
package tv.vhx.util

/** The brand settings of this build. */
object Branded {

	var avod = false

	fun isAvod() = avod
	fun getAmazonParentSubscriptionId() = "parent_subscription"
}
