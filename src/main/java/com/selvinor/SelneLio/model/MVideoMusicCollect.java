/*
 * Represents a collected music or soundtrack entry and converts it into the models other code
 * consumes: an MSquareVideo carrying the share and user data, or an Mmusic for playback. Which
 * Mmusic comes back depends on musicSource.
 */
package com.selvinor.SelneLio.model;

public class MVideoMusicCollect extends ModelBase {

    public String id;
    public String musicUrl;//音乐mp3url
    public String imageUrl;//音乐图片
    public String musicSource;//音乐来源
    public String fileSize;
    public String duration;
    public boolean isDeleted;
    public Mmusic topicMusic = new Mmusic(); //音乐或者视频配乐的原视频和音乐的信息
    public String name = "";// 短视频名字
    public String videoUrl;
    public String userId;
    public MSquareVideo.VideoUserInfo userInfo = new MSquareVideo.VideoUserInfo();
    public long intimeCount;
    public MWxLiteShare wxLiteShare = new MWxLiteShare();
    public MH5Share h5Share = new MH5Share();
    public boolean isInvalid;
    public boolean isMute = false;


    /**
     * Copies only the share objects, user info, intime count, id, name, cover image and invalid
     * flag; music fields and videoUrl are not carried over, and the share and user objects are
     * shared by reference.
     */
    public MSquareVideo revertMSquareVideo() {
        MSquareVideo vs = new MSquareVideo();
        vs.wxLiteShare = this.wxLiteShare;
        vs.userInfo = this.userInfo;
        vs.h5Share = this.h5Share;
        vs.intimeCount = this.intimeCount;
        vs.id = this.id;
        vs.name = this.name;
        vs.imageUrl = this.imageUrl;
        vs.isInvalid = isInvalid;
        return vs;
    }

    /**
     * For "byTopic" it returns the embedded topicMusic object itself after setting its sourceId,
     * so this record sees the change too; otherwise it builds a new Mmusic whose user holds this
     * record's userId and, when userInfo is present, its name.
     */
    public Mmusic revertMusicInfo() {
        if ("byTopic".equals(this.musicSource)) {
            Mmusic byTopic = this.topicMusic;
            byTopic.sourceId = "byTopic";
            return byTopic;
        } else {
            Mmusic musicInfo = new Mmusic();
            musicInfo.id = this.id;
            musicInfo.musicUrl = this.musicUrl;
            musicInfo.imageUrl = this.imageUrl;
            musicInfo.duration = this.duration;
            musicInfo.name = this.name;
            Muser muser = new Muser();

            musicInfo.userId = muser;
            muser.id = this.userId;
            if (this.userInfo != null)
                muser.name = this.userInfo.name;
            musicInfo.sourceId = this.musicSource;
            return musicInfo;
        }

    }
}
