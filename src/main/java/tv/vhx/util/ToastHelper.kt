/*
 * Shows a string resource as a short toast in the given context.
 */
package tv.vhx.util

import android.content.Context
import android.widget.Toast

/** Shows toasts. */
object ToastHelper {

	fun showToast(context: Context, message: Int) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
