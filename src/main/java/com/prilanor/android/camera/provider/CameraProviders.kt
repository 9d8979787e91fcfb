package com.prilanor.android.camera.provider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.prilanor.android.app.core.ViewComponent

/**
 * The CameraProvider serving a camera page (beauty, makeup, prop pages and dialogs, the record
 * page): the page itself, or the first provider found among the fragments of the page's own,
 * its parents' and its activity's fragment managers (the camera and the live rooms add it there).
 * Null when there is none.
 */
fun findCameraProvider(component: Any?): CameraProvider? {
    if (component is CameraProvider) return component
    var fragment = component as? Fragment
    while (fragment != null) {
        if (fragment is CameraProvider) return fragment
        if (fragment.isAdded) {
            find(fragment.childFragmentManager)?.let { return it }
            find(fragment.parentFragmentManager)?.let { return it }
        }
        fragment = fragment.parentFragment
    }
    val activity = (component as? Fragment)?.activity ?: component as? FragmentActivity
        ?: (component as? ViewComponent)?.theActivity as? FragmentActivity
    return activity?.let { find(it.supportFragmentManager) }
}

private fun find(manager: FragmentManager): CameraProvider? {
    for (child in manager.fragments) {
        if (child is CameraProvider) return child
    }
    for (child in manager.fragments) {
        if (child.isAdded) find(child.childFragmentManager)?.let { return it }
    }
    return null
}

fun ViewComponent.findCameraProvider(): CameraProvider? = findCameraProvider(this as Any)

/** As findCameraProvider, for the pages that only live under a camera: there must be one. */
fun obtainCameraProvider(component: Any): CameraProvider =
    findCameraProvider(component) ?: throw IllegalStateException("no CameraProvider for $component")
