// kotlinx.android.synthetic for layout pager_camera_makeup_list_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_camera_makeup_list_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.camera.R

/**
 * Resolves the makeup list layout's views from the camera module's R in Activity, Fragment and
 * View forms, doing a new findViewById on every read. These properties share names with the
 * beautify and sub-item layouts' files, so which layout a call site reads depends only on the
 * package it imports. Importing two of them with the same name makes the bare name ambiguous.
 */
val Activity.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
val Fragment.svRefresh: com.prilanor.android.module.widget.StateView get() = requireView().findViewById(R.id.svRefresh)
val View.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
val Activity.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMakeupItems)
val Fragment.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMakeupItems)
val View.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMakeupItems)
val Activity.layoutLoading: android.view.View get() = findViewById(R.id.layoutLoading)
val Fragment.layoutLoading: android.view.View get() = requireView().findViewById(R.id.layoutLoading)
val View.layoutLoading: android.view.View get() = findViewById(R.id.layoutLoading)
/**
 * Reads resource id btn_action under the camelCase name. The same id name in another layout of
 * this module resolves to the same R.id value, so the View form returns the first match found in
 * the searched subtree.
 */
val Activity.btnAction: android.widget.TextView get() = findViewById(R.id.btn_action)
val Fragment.btnAction: android.widget.TextView get() = requireView().findViewById(R.id.btn_action)
val View.btnAction: android.widget.TextView get() = findViewById(R.id.btn_action)
val Activity.tvPrompt: android.widget.TextView get() = findViewById(R.id.tv_prompt)
val Fragment.tvPrompt: android.widget.TextView get() = requireView().findViewById(R.id.tv_prompt)
val View.tvPrompt: android.widget.TextView get() = findViewById(R.id.tv_prompt)
val Activity.tvDesc: android.widget.TextView get() = findViewById(R.id.tv_desc)
val Fragment.tvDesc: android.widget.TextView get() = requireView().findViewById(R.id.tv_desc)
val View.tvDesc: android.widget.TextView get() = findViewById(R.id.tv_desc)
