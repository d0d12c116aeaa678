/*
 * Base view of every step: a LinearLayout holding a progress bar and then an action-button row,
 * with helpers that show a string resource in an AlertDialog or hide either child.
 */
package tv.vhx.ui.subscription.stepviews

import android.app.AlertDialog
import android.content.Context
import android.widget.*
import androidx.fragment.app.FragmentManager
import tv.vhx.R

/** The view of the subscription steps. */
abstract class AbstractStepView(context: Context) : LinearLayout(context) {

	val loading = ProgressBar(context).apply(::addView)
	val actionButtons = LinearLayout(context).apply(::addView)

	fun showMessage(message: Int, fragmentManager: FragmentManager?) = AlertDialog.Builder(context).setMessage(message).show()
	fun showNetworkError() = showMessage(R.string.general_no_connection_error, null)
	fun hideLoading() = loading.setVisibility(GONE)
	fun hideActionButtons() = actionButtons.setVisibility(GONE)
}
