/*
 * Opens the report screen for the profile's user. It builds a user-type report entity for the
 * profile scene, passes it in the intent, and registers an informer on the component that matches
 * the scene. It then attaches the author's id and name to the user-informer tracking event before
 * it launches the report activity.
 */
package com.prilanor.android.module.personal.widget

import android.content.Intent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import app.dialog.ActivityKit
import app.track.InformerRegistrar

class ReportAction(private val owner: PersonalMoreDialog) : () -> Unit {
    override fun invoke() {
        val entity = ReportEntity(
            ReportType.USER,
            ReportScene.USER_PROFILE,
            owner.viewModel.getUserId()
        )
        val component = owner.component
        val intent = Intent(component.theActivity, ReportModule::class.java)
        intent.putExtra("entity", entity)
        // Marks the scene the report was opened from on the component.
        when (entity.scene.ordinal) {
            0 -> InformerRegistrar.registerVideoInformer(component, true)
            1 -> InformerRegistrar.registerLiveInformer(component, true)
            2 -> InformerRegistrar.registerUserInformer(component, true)
            3 -> InformerRegistrar.registerCommentInformer(component, true)
            7 -> InformerRegistrar.registerGroupChatInformer(component, true)
            9 -> InformerRegistrar.registerCircleFeedInformer(component, true)
        }
        EventCollector.attachProperties(
            SensorEntity.UserInformer::class.java,
            mapOf(
                "author_id" to owner.viewModel.getUserId(),
                "author_name" to (owner.viewModel.nameText.get() ?: "")
            )
        )
        // Tracking properties are attached before launch so they are already set when the report
        // screen opens.
        ActivityKit.launchIntent<java.io.Serializable>(component, intent, null)
    }
}
