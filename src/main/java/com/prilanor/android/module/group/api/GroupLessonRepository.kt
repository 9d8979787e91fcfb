/*
 * Declares the group course requests: a cursor-paged course list for one group, one course's info,
 * and sharing a course into a group. Both reads disable caching.
 */
package com.prilanor.android.module.group.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.selvinor.SelneLio.model.MGroupLesson
import com.selvinor.SelneLio.model.MGroupLessonInfo

/**
 * 群课程：课程列表、课程详情、分享课程到群
 */
@ApiService
interface GroupLessonRepository {

    /**
     * pageSize bounds one page and sid marks where that page starts.
     */
    @GET(path = "v2/chat/groups/courses")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupLessonList(
        @Query(name = "groupId") groupId: String,
        @Query(name = "pageSize") pageSize: Int,
        @Query(name = "sid") sid: String
    ): SidListResult<MGroupLesson>

    @GET(path = "v2/chat/groups/courses/{courseId}")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getGroupLesson(@Path(name = "courseId") courseId: String): MGroupLessonInfo

    /**
     * The parameter order is the reverse of the path: groupId comes first and courseId second.
     * Both are Strings, so swapped positional arguments still compile and send the wrong ids.
     */
    @POST(path = "v2/chat/groups/courses/{courseId}/share")
    suspend fun shareGroupLesson(@Field(name = "groupId") groupId: String, @Path(name = "courseId") courseId: String)
}
