/*
 * Routes classroom links. With no sub-path it opens the main frame at position 2. For "info" it
 * fetches the classroom details in a block launched on the component, then opens either the
 * classroom screen or its introduction screen, depending on login and membership. Any other first
 * segment returns null, so this parser does not handle it.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme
import com.prilanor.android.module.school.SchoolActivity
import com.prilanor.android.module.school.SchoolIntroduceActivity
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import app.coroutine.launchOnComponent as launchSingle
import app.net.api.SchoolApi

class ClassroomsParser(viewComponent: ViewComponent, scheme: UrlScheme) :
    SchemeParser(viewComponent, scheme) {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Created on first use, inside the launched block, and bound to the component and its handler.
     */
    val schoolApi by lazy { DpHttp.create(component, component.handler, SchoolApi::class.java) }

    override fun parse(): Forwarder? {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isEmpty()) {
            return forwardMain(component, MainFrameActivity::class.java, KeyValuePair("position", 2))
        } else {
            when (subModules[0]) {
                "info" -> {
                    // A missing classroomId becomes an empty string, and that empty id is still
                    // sent to both requests.
                    val id = query["classroomId"].orEmpty()
                    component.launchSingle {
                        // Details are fetched before the login check so that both introduction
                        // branches have the entity to pass along.
                        val rule = schoolApi.requestSchoolDetails(id, false)
                        if (!accountApi.isLogin) {
                            component.dispatchActivityWithArgs<java.io.Serializable>(
                                SchoolIntroduceActivity::class.java,
                                null,
                                KeyValuePair("entity", rule)
                            )
                        } else {
                            // Membership is checked only for logged-in users. The introduction
                            // screen is shown when the user is logged out or has not joined. Only
                            // joined users get the classroom screen, which is keyed by id.
                            val rights = schoolApi.checkUserJoinSchool(id)
                            if (rights.isJoinClassroom) {
                                component.dispatchActivityWithArgs<java.io.Serializable>(
                                    SchoolActivity::class.java,
                                    null,
                                    KeyValuePair("id", id)
                                )
                            } else {
                                component.dispatchActivityWithArgs<java.io.Serializable>(
                                    SchoolIntroduceActivity::class.java,
                                    null,
                                    KeyValuePair("entity", rule)
                                )
                            }
                        }
                    }
                    // This value is returned right after the block is handed to launchSingle, so
                    // navigation comes from the block, not from the returned forwarder.
                    return SchemeParser.DEFAULT_FORWARDER
                }

                else -> {}
            }
        }
        return null
    }
}
