package app.base.core.view.widget.storage

import com.prilanor.android.module.file.AppFileProvider

/**
 * An ImageStorage whose directory is whatever AppFileProvider returns for the "temp" key.
 */
internal data class NoticeImageStorage(val imageUuid: String) : ImageStorage(imageUuid, AppFileProvider.get("temp"))
