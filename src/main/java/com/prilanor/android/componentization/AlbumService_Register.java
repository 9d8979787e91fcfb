/*
 * Maps AlbumAPI to AlbumService: register returns an Item holding a one-element API list and the
 * service class, and Meta states the same pair again as class names.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.AlbumAPI", service = "com.prilanor.android.module.album.AlbumService")
public final class AlbumService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(AlbumAPI.class);

        return new Item(apiClasses, AlbumService.class);
    }
}
