package tv.vhx.api.models.subscription

/** A user of the subscription flow. */
data class SubscriptionUser(val email: String)
