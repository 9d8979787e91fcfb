/*
 * Room access to stored publish entities, keyed by uuid for deletion, with both lookups returning
 * rows oldest first by startPublishTime.
 */
package app.publish

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity

@Dao
interface PublishDao {

    @Insert
    fun insert(entity: DBPublishEntity)

    @Update
    fun update(entity: DBPublishEntity)

    /**
     * A uuid with no stored row deletes nothing and raises no error.
     */
    @Query("delete from DBPublishEntity where uuid = :uuid")
    fun deleteByUuid(uuid: String)

    /**
     * Matches only rows whose groupId and groupWorkId both equal the empty string, so rows where
     * these are null are not returned.
     */
    @Query("select * from DBPublishEntity where userId = :userId and groupId = '' and groupWorkId = '' order by startPublishTime asc")
    fun findPendingByUser(userId: String): List<DBPublishEntity>

    @Query("select * from DBPublishEntity where userId = :userId and groupId = :groupId and groupWorkId = :groupWorkId order by startPublishTime asc")
    fun findByGroup(
        userId: String, groupId: String, groupWorkId: String
    ): List<DBPublishEntity>

}
