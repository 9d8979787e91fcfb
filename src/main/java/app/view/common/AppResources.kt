/*
 * Resolves colours, formatted strings and screen dimensions against the Application held by api;
 * every helper goes through getApplication, so all of them share that one context.
 */
package app.view.common

import android.app.Application
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.handler.SystemInfo
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication

object AppResources {

    @AutoWired
    private var api: ApplicationAPI = CoreApplication.getInstance()

    fun getApplication(): Application {
        return api.application
    }

    @ColorInt
    fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(getApplication(), colorRes)
    }

    fun getScreenHeight(): Int {
        // The screen size is looked up again on every call rather than cached.
        return SystemInfo.getScreenSize(getApplication()).height
    }

    fun getScreenWidth(): Int {
        return SystemInfo.getScreenSize(getApplication()).width
    }

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any): String {
        // The args are spread into Context.getString, which formats them into the resource's
        // format string; with no args the plain string comes back.
        return getApplication().getString(resId, *args)
    }
}
