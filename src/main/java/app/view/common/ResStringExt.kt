package app.view.common

import com.prilanor.android.app.core.ApplicationBase

/** The text of this string resource id, read from the application. */
fun Int.toResString(): String = ApplicationBase.getInstance().getString(this)
