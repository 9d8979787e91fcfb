/*
 * Opens a screen from a ViewComponent and returns a CallbackFuture for its Serializable result.
 * Both methods copy the optional map into an ordered map, set key_style, then choose a route. For
 * a PageHost, ContainerPager classes go through AppUtils.dispatchPagerWithResult and other classes
 * start as activities. Otherwise a ContainerPager class is hosted in a PagerShell activity, with
 * its class stored under key_home. startActivity wraps the pairs into an explicit Intent's extras.
 * startActivityWithArgs passes the pairs and the bundle argument to dispatchActivityWithArgs.
 */
package h.d.a.d.navigation

import android.content.Intent
import android.os.Bundle
import app.dialog.CallbackFuture
import app.pager.ContainerPager
import app.pager.PagerComponent
import app.util.AppUtils
import com.prilanor.android.app.componentization.PagerShell
import com.prilanor.android.app.componentization.ShellStyle
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.KeyValuePair
import app.pager.PageHost
import java.io.Serializable

object Navigator {

	fun startActivity(
		component: ViewComponent,
		c: Class<*>,
		map: Map<String, Serializable?>? = null,
		bundle: Bundle? = null,
		style: ShellStyle? = null
	): CallbackFuture<Serializable> {
		// The pairs go into a new map, so the caller's map is not modified. LinkedHashMap keeps
		// the caller's key order.
		val pairs = LinkedHashMap<String, Serializable?>()
		if (map != null) {
			pairs.putAll(map)
		}
		// Overwrites any key_style from map. A null style is still stored as a null entry.
		pairs["key_style"] = style
		return if (component is PageHost) {
			// isAssignableFrom matches ContainerPager itself and any subclass of it.
			if (ContainerPager::class.java.isAssignableFrom(c)) {
				// The pager is pushed on the page host's own pager module.
				AppUtils.dispatchPagerWithResult<java.io.Serializable>(component, c.asSubclass(ContainerPager::class.java), pairs, null)
			} else {
				val intent = Intent(component.appContext, c)
				intent.putExtras(DataKits.wrapperBundle(*KeyValuePair.map2Array(pairs)))
				component.dispatchActivity<java.io.Serializable>(intent, null)
			}
		} else {
			if (ContainerPager::class.java.isAssignableFrom(c)) {
				// The pager class rides in the shell activity's extras. A Class object is
				// Serializable, so it fits the pairs map.
				pairs["key_home"] = c
				val intent = Intent(component.appContext, PagerShell::class.java)
				intent.putExtras(DataKits.wrapperBundle(*KeyValuePair.map2Array(pairs)))
				component.dispatchActivity<java.io.Serializable>(intent, null)
			} else {
				val intent = Intent(component.appContext, c)
				intent.putExtras(DataKits.wrapperBundle(*KeyValuePair.map2Array(pairs)))
				component.dispatchActivity<java.io.Serializable>(intent, null)
			}
		}
	}

	fun startActivityWithArgs(
		component: ViewComponent,
		c: Class<*>,
		map: Map<String, Serializable?>? = null,
		bundle: Bundle? = null,
		style: ShellStyle? = null
	): CallbackFuture<Serializable> {
		val pairs = LinkedHashMap<String, Serializable?>()
		if (map != null) {
			pairs.putAll(map)
		}
		// Any key_style from map is replaced with style here, even when style is null.
		pairs["key_style"] =
			style
		return if (component is PageHost) {
			if (ContainerPager::class.java.isAssignableFrom(c)) {
				AppUtils.dispatchPagerWithResult<java.io.Serializable>(component, c.asSubclass(ContainerPager::class.java), pairs, null)
			} else {
				// asSubclass throws ClassCastException when c is neither a ContainerPager nor an
				// ActivityBase subclass.
				component.dispatchActivityWithArgs<java.io.Serializable>(
					c.asSubclass(ActivityBase::class.java),
					bundle,
					*KeyValuePair.map2Array(pairs)
				)
			}
		} else {
			if (ContainerPager::class.java.isAssignableFrom(c)) {
				pairs["key_home"] = c
				// Here the caller's bundle is forwarded alongside the pairs, with PagerShell as
				// the target activity.
				component.dispatchActivityWithArgs<java.io.Serializable>(
					PagerShell::class.java,
					bundle,
					*KeyValuePair.map2Array(pairs)
				)
			} else {
				component.dispatchActivityWithArgs<java.io.Serializable>(
					c.asSubclass(ActivityBase::class.java),
					bundle,
					*KeyValuePair.map2Array(pairs)
				)
			}
		}
	}
}
