/*
 * Builds the comment requests for a community video on the "v2/" base. Each method fills a string
 * parameter map and hands the engine the callback that will parse the answer: loadReplies sends a
 * GET for one page of a comment's replies, and postComment sends a POST that creates a comment.
 * The two methods share no state.
 */
package platform.base.common.module.service.comment

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.http.base.LocalHttpClientBase
import com.selvinor.SelneLio.model.MSquareComment

/**
 * Comments of a community video (timeline/{id}/comments ...).
 */
class CommentApi(component: ViewComponent) : LocalHttpClientBase(component, "v2/") {

    /**
     * The next [pageSize] replies of a comment, after reply [sid].
     */
    fun loadReplies(commentId: String, pageSize: String, sid: String?, callback: HttpClientBase.SidArrayCallback<MSquareComment>) {
        val params = HashMap<String, String>()
        params["pageSize"] = pageSize
        // A null sid is sent as an empty value, so the sid parameter is always in the request.
        params["sid"] = sid ?: ""
        engine.get(generateAPIUrl("timeline/comments/$commentId/replys"), params, callback)
    }

    /**
     * The content is the only form parameter, and the answer is read as the single created
     * comment.
     */
    fun postComment(videoId: String, content: String, callback: HttpClientBase.PojoCallback<MSquareComment>) {
        val params = HashMap<String, String>()
        params["content"] = content
        engine.post(generateAPIUrl("timeline/$videoId/comments"), params, callback)
    }
}
