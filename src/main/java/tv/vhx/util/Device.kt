/*
 * A device counts as TV when the system uiMode type is television; isFireTv also requires an exact
 * manufacturer string match.
 */
package tv.vhx.util

import android.content.res.Configuration.*
import android.content.res.Resources
import android.os.Build

/** The device. */
object Device {

	enum class Type { TV, MOBILE }

	val type get() = if (Resources.getSystem().configuration.uiMode and UI_MODE_TYPE_MASK == UI_MODE_TYPE_TELEVISION) Type.TV else Type.MOBILE

	fun isFireTv() = type == Type.TV && Build.MANUFACTURER == "Amazon"
}
