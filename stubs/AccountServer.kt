package tv.vhx.api.subscription

import tv.vhx.api.subscription.SubscriptionManager.AuthenticationResult.*

/** Stand-in for the account server: accounts in memory. */
class AccountServer {

	private val passwords = HashMap<String, String>()
	val plans = HashMap<String, String>()

	fun authenticate(email: String, password: String?) = when {
		email.isEmpty() -> FAILURE
		password.isNullOrEmpty() -> MAGIC_LINK
		passwords.getOrPut(email) { password } == password -> SUCCESS
		else -> UNAUTHORIZED
	}
}
