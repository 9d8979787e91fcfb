/*
 * Models the extra payload for a post as a sealed, serializable pair of variants: Circle holds
 * circle, subject, live and external-link details, and Media holds edited video and audio info,
 * file paths, prop ids and group ids. Each variant fixes its own postType string, and both carry a
 * reviewImageMap.
 */
package com.prilanor.android.model.community

import com.selvinor.SelneLio.model.upload.SuccessEntity
import selnelio.medialib.controller.EditAudioInfo
import selnelio.medialib.controller.EditVideoInfo
import selnelio.medialib.controller.MediaFunToken
import java.io.Serializable

/**
 * Being sealed, a when over this type is exhaustive with just Circle and Media.
 */
sealed class PostsInfoContainerExtra : Serializable {
    abstract val postType: String

    companion object

    data class Circle(
        val circleInfo: CircleDetail? = null,
        val subjectInfo: PostsSubjectInfo? = null,
        val liveInfo: PostsLiveInfo? = null,
        val externalLinkInfo: PostsExternalLinkInfo? = null,
        val reviewImageMap: Map<String, SuccessEntity> = emptyMap()
    ) : PostsInfoContainerExtra() {

        companion object {
            /**
             * Java serialization checks this fixed UID, so changing it makes earlier serialized
             * instances fail to deserialize.
             */
            private const val serialVersionUID: Long = -11
        }

        /**
         * Declared in the body rather than the constructor, so it stays out of equals, hashCode,
         * copy and toString.
         */
        override val postType: String = "circleFeed"
    }

    data class Media(
        val videoInfo: EditVideoInfo = EditVideoInfo(),
        val audioInfo: EditAudioInfo = EditAudioInfo(),
        val subject: PostsSubjectInfo? = null,
        val videoPathList: List<String> = emptyList(), //视频地址合集
        val imagePathList: List<String> = emptyList(), //图片地址合集
        val propsIds: List<String> = emptyList(),
        val mediaFunToken: MediaFunToken = MediaFunToken.UNKNOWN,
        val groupId: String = "",
        val groupWorkId: String = "",
        val isOrder: Boolean = false,
        val reviewImageMap: Map<String, SuccessEntity> = emptyMap()
    ) : PostsInfoContainerExtra() {

        companion object {
            /**
             * Shares the value -11 with Circle, but each class is checked on its own.
             */
            private const val serialVersionUID: Long = -11
        }

        override val postType: String = "shortVideo"
    }

}
