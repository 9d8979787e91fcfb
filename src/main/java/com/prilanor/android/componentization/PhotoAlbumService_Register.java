/*
 * Links PhotoAlbumApi to PhotoAlbumService: Componentization loads this class by name from its
 * REGISTERS list through its no-argument constructor, maps each API class in the returned Item to
 * PhotoAlbumService, and creates that service's instance on the first lookup.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.material.PhotoAlbumApi;
import com.selvinor.module.editing.material.photo.PhotoAlbumService;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation strings must stay equal to the API and service classes added below.
 */
@Meta(api = "com.prilanor.android.module.api.material.PhotoAlbumApi", service = "com.selvinor.module.editing.material.photo.PhotoAlbumService")
public final class PhotoAlbumService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(PhotoAlbumApi.class);

        return new Item(apiClasses, PhotoAlbumService.class);
    }
}
