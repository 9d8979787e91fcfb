package app.route.action

import app.coroutine.launchOnComponent
import app.http.banner.ServiceLocator
import app.net.api.SchoolApi
import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.getApi
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.SchoolModuleApi
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.route.UrlScheme
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * app://classrooms/info?classroomId=
 */
@AutoService(UrlSchemeHandler::class)
class ClassroomsSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var schoolApi: SchoolModuleApi = getApi(SchoolModuleApi::class.java)

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "classrooms"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val apiService = ServiceLocator.getService(SchoolApi::class.java, component)
        val subModules = scheme.subModules
        val query = scheme.query
        when {
            subModules.isEmpty() -> {
                return null
            }
            subModules[0] == "info" -> {
                // A missing classroomId becomes an empty string, which is still sent to
                // requestSchoolDetails and checkUserJoinSchool.
                val classroomsId = query["classroomId"].orEmpty()
                // The details are requested first for every caller, since the introduction branch
                // needs the classroom object. The join check is skipped when accountApi.isLogin is
                // false, because && short-circuits.
                component.launchOnComponent(block = {
                    val classroom = apiService.requestSchoolDetails(classroomsId, false)
                    // a signed-in member (the owner too) opens the classroom, everyone else its introduction
                    if (accountApi.isLogin && apiService.checkUserJoinSchool(classroomsId).isJoinClassroom) {
                        schoolApi.forwardSchool(component, classroomsId)
                    } else {
                        schoolApi.forwardSchoolIntroduce(component, classroom)
                    }
                })
            }
            else -> return null
        }
        return defaultRequest
    }

}
