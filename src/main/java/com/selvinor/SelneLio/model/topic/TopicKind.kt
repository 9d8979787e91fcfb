/*
 * Model for a topic kind with a text label and an icon, all empty by default.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

class TopicKind : ModelBase() {
    var kind = ""
    var text = ""
    var icon = ""

    companion object {
        private const val serialVersionUID = -92644L
    }
}
