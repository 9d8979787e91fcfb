/*
 * Links SearchAPI to SearchService; when no register names an API directly, a lookup scans linked
 * service classes and takes the first that implements it.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.SearchAPI;
import com.selvinor.SelneLio.module.search.ui.SearchService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.SearchAPI", service = "com.selvinor.SelneLio.module.search.ui.SearchService")
public final class SearchService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(SearchAPI.class);

        // Nothing is created here; only classes are handed over.
        return new Item(apiClasses, SearchService.class);
    }
}
