/*
 * Hosts the personal page. start() launches this activity with an "id" extra and returns the
 * CallbackFuture from dispatchActivity. On first setup the activity places a PersonalFragment in
 * personalContainer and passes it that same id. Before the view is set up, the window is colored
 * black and given FLAG_LAYOUT_NO_LIMITS among its flags.
 */
package com.prilanor.android.module.personal

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalActivityBase
import app.dialog.CallbackFuture
import java.io.Serializable

class PersonalActivity : LocalActivityBase() {

    override fun getLayoutResId(): Int = R.layout.activity_personal

    companion object {
        @JvmStatic
        fun start(
            component: ViewComponent,
            id: String
        ): CallbackFuture<Serializable?> {
            val intent = Intent(component.theActivity, PersonalActivity::class.java)
            intent.putExtra("id", id)
            // The caller gets the future straight from dispatchActivity, with null as the second
            // argument, instead of a plain startActivity call.
            return component.dispatchActivity(intent, null)
        }
    }

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(Color.BLACK)
        setWindowFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            16
        )
    }

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it only
        // when savedInstanceState is null keeps a second PersonalFragment out of the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                R.id.personalContainer,
                PersonalFragment().apply {
                    // If the extra is missing, the cast yields null and the fragment receives a
                    // null id. A non-String value would throw ClassCastException.
                    putArgument("id", this@PersonalActivity.arguments.bundle.getSerializable("id") as String?)
                }
            )
            .commitAllowingStateLoss()
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()
}
