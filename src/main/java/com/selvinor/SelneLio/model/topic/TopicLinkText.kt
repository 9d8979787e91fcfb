/*
 * Model that pairs display text with a url, both of which are empty strings by default.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

class TopicLinkText : ModelBase() {

    var text = ""
    var url = ""
    companion object {
        private const val serialVersionUID = -99L
    }
}
