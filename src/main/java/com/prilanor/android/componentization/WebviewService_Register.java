/*
 * Registers the webview service for component lookup: register() returns an Item that pairs a list
 * built from WebviewAPI with the WebviewService implementation class, matching the @Meta strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.WebviewAPI;
import com.prilanor.android.module.webview.WebviewService;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

@Meta(service = "com.prilanor.android.module.webview.WebviewService", api = "com.prilanor.android.module.api.WebviewAPI")
public final class WebviewService_Register implements ComponentRegister {
    @Override
    public Item register() {
        ArrayList list = StringUtils.newArrayList(1, WebviewAPI.class);
        return new Item(list, WebviewService.class);
    }
}
