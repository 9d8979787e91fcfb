/*
 * Group operations: accepting an invite, fetching group details, renaming a group and leaving it,
 * with results through optional callbacks.
 */
package app.media.api

import com.prilanor.android.model.InviteEntity
import com.selvinor.SelneLio.model.MGroupDetail

interface GroupService {

    fun acceptInvite(member: InviteEntity)

    /**
     * The failure callback defaults to null, and the success callback may be null as well.
     */
    fun fetchDetail(gid: String,refresh:Boolean, onSuccess: ((detail: MGroupDetail) -> Unit)?,onFailure: ((Throwable) -> Unit)? = null)

    fun setGroupName(gid: String, gName: String?)

    /**
     * Both callbacks default to null, so a caller may quit a group without handling the outcome.
     */
    fun quitGroup(gid: String, exitType: String?, onSuccess:(() -> Unit)?=null,onFailure: ((Throwable) -> Unit)? = null)

}
