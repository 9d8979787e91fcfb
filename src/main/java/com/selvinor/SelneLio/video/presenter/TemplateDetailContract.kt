/*
 * Declares the contract between the template detail screen and its presenter: a two-state music
 * download status and a presenter that applies a topic with a string and an optional callback.
 */
package com.selvinor.SelneLio.video.presenter

import com.prilanor.android.app.mvp.base.IPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel
import com.selvinor.SelneLio.model.MTopic

import app.template.detail.TemplateDetailView

interface TemplateDetailContract {
    enum class MusicStatus {
        DOWNLOAD_START,
        DOWNLOAD_END
    }

    interface Presenter : IPresenter<EmptyModel, TemplateDetailView> {
        fun applyTopic(mTopic: MTopic, str: String, runnable: Runnable?)
    }
}
