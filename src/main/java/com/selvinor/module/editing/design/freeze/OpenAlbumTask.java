/*
 * Opens the album picker for the fragment held by the listener, passing Scene.NONE and an
 * OpenAlbumCallback bound to the same fragment to receive the result; invoke always returns null.
 */
package com.selvinor.module.editing.design.freeze;

import com.prilanor.android.module.api.Scene;

import app.album.matte.AlbumHelper;

import widget.click.MethodExecutor;

public class OpenAlbumTask extends MethodExecutor {
      public final OpenAlbumClickListener listener;

      public OpenAlbumTask(OpenAlbumClickListener listener, String clickedText) {
        super(clickedText);
        this.listener = listener;
      }

      @Override
      public Object invoke() {

                    final FragmentFreezeFrame target = listener.frame;
                    {
                        AlbumHelper.INSTANCE.openAlbum(target, Scene.NONE, new OpenAlbumCallback(target));
                    }
                    return null;
      }
    }
