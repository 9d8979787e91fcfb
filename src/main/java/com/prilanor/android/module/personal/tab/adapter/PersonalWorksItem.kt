/*
 * Models the rows of the works list; each subclass fixes a type number that the adapter switches
 * on, plus an id.
 */
package com.prilanor.android.module.personal.tab.adapter

import androidx.annotation.DrawableRes
import com.selvinor.SelneLio.model.MTopic
import java.io.Serializable

sealed class PersonalWorksItem(val type: Int, val id: String) : Serializable {

    /**
     * Drafts has no topic, so it uses a fixed id.
     */
    class Drafts : PersonalWorksItem(1, "Id_Drafts")
    class Exception(val data: MTopic, val message: String, @DrawableRes val resId: Int, val showDelete: Boolean) : PersonalWorksItem(2, data.id)
    class Normal(val data: MTopic, val showPlay: Boolean) : PersonalWorksItem(3, data.id)

}
