/*
 * The kinds of mic dialogs, Serializable so a value can be put in a Bundle.
 */
package com.prilanor.android.common.dialog

import java.io.Serializable

enum class MicDialogType : Serializable {
    TYPE_INVITE, TYPE_ACCEPT, TYPE_BANMIC, TYPE_GIFT, TYPE_REPORT
}
