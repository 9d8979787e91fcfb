package selnelio.medialib.module.edit.sticker.ui

import com.prilanor.android.entity.album.AlbumConfig

/**
 * Empty subclass of AlbumConfig.AlbumSelector; it inherits all behavior unchanged.
 */
internal class OnItemClickAlbumSelector : AlbumConfig.AlbumSelector() {

}
