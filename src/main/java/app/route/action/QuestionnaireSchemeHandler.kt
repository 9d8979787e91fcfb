package app.route.action

import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.QuestionnaireAPI
import com.prilanor.android.module.questionnaire.QuestionnaireService
import com.prilanor.android.module.route.UrlScheme
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * app://questionnaire?id=xx
 */
@AutoService(UrlSchemeHandler::class)
class QuestionnaireSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var questionnaireApi: QuestionnaireAPI = QuestionnaireService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "questionnaire"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        val query = scheme.query
        // Only the presence of the key is tested: id=7 opens "7", and a key mapped to null opens
        // with an empty string through orEmpty.
        if (query.containsKey("id")) {
            questionnaireApi.open(component, query["id"].orEmpty())
        } else {
            return null
        }
        return defaultRequest
    }

}
