/*
 * Accepts a home link by returning the default forwarder, whatever the link's sub-path or query
 * holds.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme

class HomeParser(viewComponent: ViewComponent, scheme: UrlScheme) :
    SchemeParser(viewComponent, scheme) {
    override fun parse(): Forwarder {
        return SchemeParser.DEFAULT_FORWARDER
    }
}
