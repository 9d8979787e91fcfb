/*
 * Chooses the first pager that the school module opens. It reads the string stored under
 * key_pager_intent and compares it with the class names of three listed pagers. The matching pager
 * class is returned, and any other value falls back to SchoolHomePager.
 */
package com.prilanor.android.module.school

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalPagerModuleBase
import com.prilanor.android.module.school.pagers.SchoolCreatePager
import com.prilanor.android.module.school.pagers.SchoolGroupRelevanceListPager
import com.prilanor.android.module.school.pagers.SchoolGroupRelevanceSettingListPager
import com.prilanor.android.module.school.pagers.SchoolHomePager
import app.pager.ContainerPager as PagerBase

class SchoolActivity : LocalPagerModuleBase() {
    override fun getHomePager(): Class<out PagerBase> {
        // The match is on fully qualified class names, so a caller must store Class.name, as
        // SchoolIntroduceActivity.startSchoolHome does for SchoolHomePager.
        return when (getArgument<java.io.Serializable>("key_pager_intent")) {
            SchoolGroupRelevanceSettingListPager::class.java.name -> SchoolGroupRelevanceSettingListPager::class.java
            SchoolGroupRelevanceListPager::class.java.name -> SchoolGroupRelevanceListPager::class.java
            SchoolCreatePager::class.java.name -> SchoolCreatePager::class.java
            else -> SchoolHomePager::class.java
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
