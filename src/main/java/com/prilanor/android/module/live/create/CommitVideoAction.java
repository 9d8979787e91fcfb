package com.prilanor.android.module.live.create;

import android.text.TextUtils;

import com.prilanor.android.repository.common.FileEntity;

import binding.runtime.ClickAction;

import app.core.lib.module.upload.FileUploader;
import app.core.lib.module.live.create.IntroduceVideoUploadCallback;

public class CommitVideoAction extends ClickAction {    public final CommitClickListener owner;
    public CommitVideoAction(CommitClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
		// The event is posted on every commit click, even when no video has been chosen.
		owner.fragment.postEvent("Live_open_authority_video_finish");
        String localPath=owner.fragment.videoPath;
		// A null or empty path only shows a toast asking to pick the video again, and no upload
		// starts.
		if (TextUtils.isEmpty(localPath)) {
			owner.fragment.showToast("视频本地路径为空，请重新选择");
		} else {
			String videoPath=localPath;
			// The upload state is updated before the upload call starts.
			owner.fragment.updateUploadState(true,false);
			FileUploader.getInstance(owner.fragment.getAppContext()).upload(owner.fragment.getHandler(),new FileEntity(videoPath,"video","profile"),new IntroduceVideoUploadCallback(owner.fragment));
		}
		return null;
    }
}
