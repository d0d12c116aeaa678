/*
 * Wraps AccountServer in callback methods that report a Result. Every request goes through call,
 * which runs it only when the device has an active network. Without one, the callback gets
 * NetworkError and the server is never touched. Callbacks run synchronously, before the public
 * method returns, and createFreeAccount is simply subscribe with the plan "free".
 */
package tv.vhx.api.subscription

import android.content.Context
import android.net.ConnectivityManager
import tv.vhx.api.models.subscription.SubscriptionUser

/** Client of the account server. */
class SubscriptionManager(private val context: Context) {

	sealed class Result<out T> {
		class Completed<out T>(val value: T) : Result<T>()
		object NetworkError : Result<Nothing>()
	}

	enum class AuthenticationResult { SUCCESS, MAGIC_LINK, UNAUTHORIZED, FAILURE }
	enum class SubscriptionStatusResult { ACTIVE, INACTIVE }

	private val server = AccountServer()

	fun authenticate(email: String, password: String?, callback: (Result<AuthenticationResult>) -> Unit) =
			call(callback) { server.authenticate(email, password) }
	/**
	 * Any stored plan counts, so an account made by createFreeAccount is also reported as a
	 * subscriber.
	 */
	fun isSubscriber(email: String, callback: (Result<Boolean>) -> Unit) = call(callback) { email in server.plans }
	fun createFreeAccount(user: SubscriptionUser, callback: (Result<Unit>) -> Unit) = subscribe(user, "free", callback)
	fun subscribe(user: SubscriptionUser, plan: String, callback: (Result<Unit>) -> Unit) = call(callback) { server.plans[user.email] = plan }

	private fun <T> call(callback: (Result<T>) -> Unit, request: () -> T) = callback(
			if (context.getSystemService(ConnectivityManager::class.java).activeNetwork == null) Result.NetworkError else Result.Completed(request()))
}
