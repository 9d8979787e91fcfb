/*
 * Hosts PersonalHomePageFragment in flContainer, passing on the user id received in the "id"
 * argument.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.fragment.personal.PersonalHomePageFragment

class PersonalHomePageActivity : LocalActivityBase() {

    override fun bindLayout(): Int = R.layout.act_personal_page_homepage

    /**
     * Window flags are applied in onPreLoad, before the layout is set up.
     */
    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(
            512,
            16
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        val id: String? = getArgument("id")
        // Without an id no fragment is added, and the screen stays empty.
        if (id.isNullOrEmpty()) return
        supportFragmentManager.beginTransaction().add(R.id.flContainer, PersonalHomePageFragment().apply { putArgument("id", id) }).commit()
    }
}
