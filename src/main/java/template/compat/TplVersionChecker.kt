/*
 * Checks whether a template topic fits this build. The project version comes from the editing
 * component, joined with dots, for mobile-type topics, and from the template API otherwise. A
 * mismatch rejects the topic only when minVersionRequireNum is at most 7 and
 * androidMinAppVerRequire is empty or differs from the app version.
 */
package template.compat

import android.content.Context
import app.handler.AppConfig
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.MediaEditingComponentApi
import com.prilanor.android.module.api.MediaTplAPI
import com.selvinor.SelneLio.model.MTopic

internal object TplVersionChecker {

    @AutoWired
    private lateinit var tplApi: MediaTplAPI

    @AutoWired
    private lateinit var editingApi: MediaEditingComponentApi

    /**
     * Both lateinit fields are filled by Componentization.inject when the object first
     * initializes, and isCompatible depends on that injection having succeeded.
     */
    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    fun isCompatible(topic: MTopic, context: Context): Boolean {
        // 模板兼容版本
        val projectVersion = if (topic.isMobileType)
            editingApi.getCURR_VERSION().joinToString(".")
        else tplApi.tplVersion

        if (topic.minVersionRequireNum <= 7) {
            if (!AppConfig.isSameVersion(projectVersion, topic.internalVersion)) {
                val require = topic.androidMinAppVerRequire

                if (require.isNullOrEmpty() || !AppConfig.isSameVersion(AppConfig.getVersionName(context, context.packageName), require)) {
                    return false
                }
            }
        }

        return true
    }
}
