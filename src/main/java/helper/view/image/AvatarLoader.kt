package helper.view.image

import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.ImageLoader2
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack

/** Loads an avatar picture into this view. */
fun ImageView.loadAvatar(component: ViewComponent, url: String?) {
    ImageLoader2.with(component).load(this, url ?: "")
}

/** Loads the avatar of a user known only by id, from the IM profile of that user. */
fun ImageView.loadAvatarByUserId(component: ViewComponent, userId: String?) {
    if (userId.isNullOrEmpty()) return
    val view = this
    TIMFriendshipManager.getInstance().getUsersProfile(listOf(userId), false, object : TIMValueCallBack<List<TIMUserProfile>> {
        override fun onError(code: Int, desc: String?) {
        }

        override fun onSuccess(value: List<TIMUserProfile>?) {
            val url = value?.firstOrNull()?.faceUrl
            if (!url.isNullOrEmpty() && component.isAvailable) view.loadAvatar(component, url)
        }
    })
}
