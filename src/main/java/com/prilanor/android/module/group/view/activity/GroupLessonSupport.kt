package com.prilanor.android.module.group.view.activity

import app.login.state.ConditionCheck
import com.prilanor.android.app.core.ViewComponent

/** True when nobody is logged in: the page's login check then asks for a login. */
fun ViewComponent.checkSaveUnLogin(): Boolean = (this as? ConditionCheck)?.checkLoggedIn(null) == false
