/*
 * Binds four views of the group-creation screen to click handlers, each of which wraps its work in
 * a ClickGuard. Every handler builds a guard from the activity, the clicked view, an array of
 * ClickCondition checks and a ClickAction. It then passes that guard to activity.onPreClick and
 * calls proceed(true). It calls onPostClick only when proceed returns true. The actions reach the
 * screen's views and methods through their owner's activity field.
 */
package com.prilanor.android.module.group.view.activity

import android.view.View
import android.widget.EditText
import androidx.annotation.UiThread
import app.coroutine.CoroutineLauncher
import widget.click.ButterKnifeFinder
import binding.runtime.ClickAction
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase
import butterknife.Unbinder
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.R
import com.tencent.qcloud.tim.uikit.component.AudioPlayer

/**
 * All wiring happens in init, and no view or listener is stored in a field, so there is nothing
 * for unbind to release.
 */
class GroupCreateActivity_ViewBinding @UiThread constructor(
    activity: GroupCreateActivity,
    view: View
) : Unbinder {

    init {
        // Each lookup takes the root view and a view id, and the third argument names the handler
        // the view is tied to.
        ButterKnifeFinder.findRequiredView(view, R.id.iv_cancel_record_voice, "method 'deleteRecordVoice'").setOnClickListener(
            DeleteRecordVoiceClick(this, activity)
        )
        ButterKnifeFinder.findRequiredView(view, R.id.ll_examine, "method 'examine'").setOnClickListener(
            ExamineClick(this, activity)
        )
        ButterKnifeFinder.findRequiredView(view, R.id.fl_record_duration, "method 'playRecordVoice'").setOnClickListener(
            PlayRecordVoiceClick(this, activity)
        )
        ButterKnifeFinder.findRequiredView(view, R.id.tv_create, "method 'createGroupChat'").setOnClickListener(
            CreateGroupChatClick(this, activity)
        )
    }

    /**
     * Guards group creation behind three checks, stored in slots 0 to 2 in this order: light
     * click, network, login.
     */
    class CreateGroupChatClick(
        binding: GroupCreateActivity_ViewBinding,
        private val activity: GroupCreateActivity
    ) : ClickListenerBase() {
        override fun doClick(view: View) {
            // The array starts as nulls because each condition needs the guard, and the guard
            // needs the array. The slots are filled right after the guard is built, and before
            // proceed runs, so the guard's reference to the same array sees all three.
            val conditions = arrayOfNulls<ClickCondition?>(3)
            val action = CreateGroupChatAction(this, "createGroupChat")
            val guard = ClickGuard(activity, view, "", arrayOf(), conditions, action, false)
            conditions[0] = CreateGroupChatLightClickCheck(this, "checkLightClick", guard)
            conditions[1] = CreateGroupChatNetworkCheck(this, "checkNetwork", guard)
            conditions[2] = CreateGroupChatLoginCheck(this, "checkLoggedIn", guard)

            // onPreClick receives the guard before proceed(true) decides whether onPostClick
            // follows.
            activity.onPreClick(guard)
            if (guard.proceed(true)) {
                activity.onPostClick(guard)
            }
        }

        class CreateGroupChatAction(
            private val owner: CreateGroupChatClick,
            s: String
        ) : ClickAction(s) {
            override fun execute(): Any? {
                // The name is read from the input field at click time, not cached. Trimming makes
                // a blank entry such as three spaces count as empty, while " a " passes and is
                // handed on.
                val groupName = owner.activity.findViewById<EditText>(R.id.et_input_name).text.toString()
                if (groupName.trim().isEmpty()) {
                    owner.activity.showToast("话题不能为空")
                } else {
                    // createGroupChat shows the loading indicator and hides it when done or failed.
                    owner.activity.createGroupChat()
                }
                return null
            }

        }

        class CreateGroupChatLightClickCheck(
            private val owner: CreateGroupChatClick,
            s: String,
            private val guard: ClickGuard
        ) : ClickCondition(s) {
            /**
             * Each check returns whatever the activity's method returns for this same guard.
             */
            override fun require(): Boolean {
                return owner.activity.checkLightClick(guard)
            }
        }

        class CreateGroupChatNetworkCheck(
            private val owner: CreateGroupChatClick,
            s: String,
            private val guard: ClickGuard
        ) : ClickCondition(s) {
            override fun require(): Boolean {
                return owner.activity.checkNetwork(guard)
            }
        }

        class CreateGroupChatLoginCheck(
            private val owner: CreateGroupChatClick,
            s: String,
            private val guard: ClickGuard
        ) : ClickCondition(s) {
            override fun require(): Boolean {
                return owner.activity.checkLoggedIn(guard)
            }
        }
    }

    class PlayRecordVoiceClick(
        binding: GroupCreateActivity_ViewBinding,
        private val activity: GroupCreateActivity
    ) : ClickListenerBase() {
        override fun doClick(view: View) {
            // Only the light-click check guards playback, so the conditions array has a single
            // slot.
            val conditions = arrayOfNulls<ClickCondition?>(1)
            val action = PlayRecordVoiceAction(this, "playRecordVoice")
            val guard = ClickGuard(
                activity,
                view,
                "",
                arrayOf(),
                conditions,
                action,
                false
            )
            conditions[0] = PlayRecordVoiceLightClickCheck(this, "checkLightClick", guard)
            activity.onPreClick(guard)
            if (guard.proceed(true)) {
                activity.onPostClick(guard)
            }
        }

        class PlayRecordVoiceAction(private val owner: PlayRecordVoiceClick, s: String) : ClickAction(s) {
            override fun execute(): Any? {
                // With no recorded path, the click returns at once and touches neither the player
                // nor the animation.
                val recordFilePath = owner.activity.recordFilePath ?: return null

                // The click toggles playback. If the shared player reports that it is playing
                // anything, the click stops it and cancels the animation instead of restarting the
                // clip.
                if (AudioPlayer.getInstance().isPlaying) {
                    AudioPlayer.getInstance().stopPlay()
                    owner.activity.findViewById<LocalLottieAnimationView>(R.id.lav_record_anim).cancelAnimation()
                } else {
                     // Starting uses the shared player instance, so any other clip it was handling
                     // is affected too.
                     // The recording animation runs while the clip plays.
                     val anim = owner.activity.findViewById<LocalLottieAnimationView>(R.id.lav_record_anim)
                     anim.playAnimation()
                     // The completion callback cancels the same animation view found above. It
                     // does this whether success is true, false or null, so the animation never
                     // outlives playback that reports completion.
                     AudioPlayer.getInstance().startPlay(recordFilePath, object : AudioPlayer.Callback {
                         override fun onCompletion(success: Boolean?) {
                             anim.cancelAnimation()
                         }
                     })
                }
                return null
            }
        }

        class PlayRecordVoiceLightClickCheck(private val owner: PlayRecordVoiceClick, s: String, private val guard: ClickGuard) : ClickCondition(s) {
            override fun require(): Boolean {
                return owner.activity.checkLightClick(guard)
            }
        }
    }

    class ExamineClick(
        binding: GroupCreateActivity_ViewBinding,
        private val activity: GroupCreateActivity
    ) : ClickListenerBase() {
        override fun doClick(view: View) {
            // No conditions are passed, so nothing in this handler checks anything before proceed
            // is called.
            val conditions = arrayOf<ClickCondition>()
            val action = ExamineAction(this, "examine")
            val guard = ClickGuard(activity, view, "", arrayOf(), conditions, action, false)

            activity.onPreClick(guard)
            if (guard.proceed(true)) {
                activity.onPostClick(guard)
            }
        }

        class ExamineAction(private val owner: ExamineClick, s: String) : ClickAction(s) {
            override fun execute(): Any? {
                // No work is bound to this click.
                return null
            }
        }
    }

    class DeleteRecordVoiceClick(
        binding: GroupCreateActivity_ViewBinding,
        private val activity: GroupCreateActivity
    ) : ClickListenerBase() {

        override fun doClick(view: View) {
            // Like the examine handler, deletion gets an empty conditions array, so no
            // light-click, network or login check is attached here.
            val conditions = arrayOf<ClickCondition>()
            val action = DeleteRecordVoiceAction(this, "deleteRecordVoice")
            val guard = ClickGuard(
                activity,
                view,
                "",
                arrayOf(),
                conditions,
                action,
                false
            )
            activity.onPreClick(guard)
            if (guard.proceed(true)) {
                activity.onPostClick(guard)
            }
        }

        class DeleteRecordVoiceAction(private val owner: DeleteRecordVoiceClick, s: String) : ClickAction(s) {
            override fun execute(): Any? {
                // The deletion itself lives in the activity, and this action asks for no
                // confirmation before calling it.
                owner.activity.deleteRecordVoice()
                return null
            }
        }
    }

    /**
     * Empty because the constructor keeps no references to views or the activity.
     */
    override fun unbind() {
    }
}
