/*
 * Exposes the questionnaire API as a service singleton whose open call starts the question screen
 * for one questionnaire id.
 */
package com.prilanor.android.module.questionnaire

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.QuestionnaireAPI
import com.prilanor.android.module.questionnaire.ui.QuestionActivity

@Service
object QuestionnaireService : QuestionnaireAPI {

    override fun open(component: ViewComponent, id: String) {
        // The id travels under the key "id", the same key QuestionActivity reads back with
        // getArgument, and the second argument passes no extra options.
        component.dispatchActivityWithArgs<java.io.Serializable>(QuestionActivity::class.java, null, KeyValuePair("id", id))
    }
}
