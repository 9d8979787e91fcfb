/*
 * Commits the chosen introduction video: it posts an event, then either shows a toast when the
 * fragment's videoPath is empty or hands that path to uploadIntroduceVideo.
 */
package com.prilanor.android.module.live.create;

import android.text.TextUtils;


import binding.runtime.ClickAction;


public class CommitVideoAction extends ClickAction {    public final CommitClickListener owner;
    public CommitVideoAction(CommitClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
		// The event is posted before the path check, so it is sent even when no upload starts.
		owner.fragment.postEvent("Live_open_authority_video_finish");
        String localPath=owner.fragment.videoPath;
		// TextUtils.isEmpty is true for both null and an empty string, so either case shows the
		// toast and skips the upload.
		if (TextUtils.isEmpty(localPath)) {
			owner.fragment.showToast("视频本地路径为空，请重新选择");
		} else {
			String videoPath=localPath;
			owner.fragment.uploadIntroduceVideo(videoPath);
		}
		return null;
    }
}
