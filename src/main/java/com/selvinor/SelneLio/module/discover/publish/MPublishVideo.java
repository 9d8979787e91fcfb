/*
 * Adapts a square-video model for a pending publish. One constructor fills the user fields from a
 * user object and attaches a publish entity, and the other copies an existing video's fields.
 * equals treats two publish videos as equal by their entity UUIDs and compares any other square
 * video by id.
 */
package com.selvinor.SelneLio.module.discover.publish;

import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.selvinor.SelneLio.model.MSquareVideo;
import com.selvinor.SelneLio.model.Muser;

import java.util.Objects;

public class MPublishVideo extends MSquareVideo {

    /**
     * muser must be non-null; its id, name, number and avatar are copied into a new VideoUserInfo.
     */
    public MPublishVideo(Muser muser, DBPublishEntity publishEntity) {
        this.publishEntity = publishEntity;
        userId = muser.id;
        userInfo = new VideoUserInfo();
        userInfo.name = muser.name;
        userInfo.userNo = muser.userNo;
        userInfo.avatarUrl = muser.avatar;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MSquareVideo) {
            if (obj instanceof MPublishVideo) {
                MPublishVideo o = (MPublishVideo) obj;
                // If either side has no publish entity, this branch falls through to super.equals.
                if (o.publishEntity != null && this.publishEntity != null) {
                    return ((DBPublishEntity) this.publishEntity).getUuid().equals(((DBPublishEntity) o.publishEntity).getUuid());
                }
            } else if (obj instanceof MSquareVideo) {
                // A plain square video counts as equal when the ids match, with nulls handled by
                // Objects.equals.
                return Objects.equals(((MSquareVideo) obj).id, id);
            }
        }
        return super.equals(obj);
    }

    public MPublishVideo(MSquareVideo video) {
        // Fields come from the given video through DataKits.copy; unlike the other constructor,
        // nothing here sets publishEntity or userInfo directly.
        DataKits.copy(video, this, true);
    }
}
