package lib.core.android.storage

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The app's external and internal storage directories, for the device report of the
 * contact-service action.
 */
object StorageUtils {

    @JvmStatic
    fun getExternalDir(context: Context): File? = context.getExternalFilesDir(null)

    @JvmStatic
    fun isExternalAvailable(context: Context): Boolean =
        Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && getExternalDir(context) != null

    @JvmStatic
    fun getInternalDir(context: Context): File = context.filesDir

    @JvmStatic
    fun isInternalAvailable(context: Context): Boolean = getInternalDir(context).exists()
}
