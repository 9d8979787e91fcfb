/*
 * Wraps an MH5Share, taken either directly or from a Muser's h5Share field.
 */
package app.community.share

import com.selvinor.SelneLio.model.MH5Share
import com.selvinor.SelneLio.model.Muser

sealed class ShareSource(val h5Share: MH5Share) {
    class H5ShareSource(h5Share: MH5Share) : ShareSource(h5Share)

    class UserShareSource(val user: Muser) : ShareSource(user.h5Share)
}
