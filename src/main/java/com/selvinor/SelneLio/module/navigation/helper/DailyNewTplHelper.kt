/*
 * Holds one lazily created string preference store named sp_daily_new_hint.
 */
package com.selvinor.SelneLio.module.navigation.helper

import app.draft.DraftStore

object DailyNewTplHelper {
    val preferences by lazy {
        DraftStore.stringPreferences("sp_daily_new_hint")
    }
}
