/*
 * Reads the boolean preference stored under the given key, defaulting to false.
 */
package com.selvinor.module.editing

import app.dialog.PreferenceStore

val GuideTriggerCheck = { trigerKey: String ->
    PreferenceStore.getValue(
        trigerKey,
        java.lang.Boolean.TYPE,
        false
    )
}
