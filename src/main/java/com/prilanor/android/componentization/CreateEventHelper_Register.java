/*
 * Pairs EventTrackHelpAPI with CreateEventHelper twice: once as strings in the Meta annotation,
 * and once as class references in the Item that register() builds. Because the strings are not
 * checked by the compiler, renaming either class means editing both spots.
 */
package com.prilanor.android.componentization;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

/**
 * PackageName : com.prilanor.android.componentization
 */
@Meta(
        api = "com.prilanor.android.module.api.EventTrackHelpAPI",
        service = "com.selvinor.SelneLio.track.CreateEventHelper")
public final class CreateEventHelper_Register implements ComponentRegister {
    public CreateEventHelper_Register() {
    }

    @Override
    public Item register() {
        ArrayList<Class<? extends API>> lazyAPI = StringUtils.newList(1,
                com.prilanor.android.module.api.EventTrackHelpAPI.class);
        return new Item(lazyAPI,
                com.selvinor.SelneLio.track.CreateEventHelper.class);
    }
}
