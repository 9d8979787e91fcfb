package com.prilanor.android.module.upload.multiple

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.model.upload.SuccessEntity

/**
 * Uploads the files one after the other (as uploadSuspend, without a component), each as a file of
 * [type] ("image") in [scene] (the upload category, e.g. "report"); resumes with their results in
 * order, or throws the first failure.
 */
suspend fun uploadMultiSuspend(paths: List<String>, type: String, scene: String): List<SuccessEntity> =
    paths.map { path -> (null as ViewComponent?).uploadSuspend(path, type, scene) }
