/*
 * Checks the recording after capture and passes the outcome to the owner's upload. It acts once
 * per owner, guarded by recordChecked, and only while verifyStatus.b_4 is 5. It first marks
 * whether encoding finished, then requires a best image from sdk.i0. When needUploadVideo is set,
 * the file at VideoFileConfig.videoPath must be between 55000 and 3000000 bytes to go to
 * uploadRecord(false). Otherwise the task stops with finishWithError(-10, ...) if sdk.i is set, or
 * falls back to uploadRecord(true).
 */
package face.verify.flow;

import android.text.TextUtils;

import app.log2.Logger;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.webank.facelight.R;
import face.video.VideoFileConfig;

import java.io.File;

public class RecordCheckTask
  implements Runnable
{
  public final boolean encodeTimeout;
  public final FaceFragment owner;
  
  public RecordCheckTask(FaceFragment faceFragment, boolean timeout)
  {
    owner = faceFragment;
    encodeTimeout = timeout;
  }
  
  @Override
  public void run()
  {
    if (owner.recordChecked) {
      return;
    }
    if ((owner.verifyStatus == null) || (owner.verifyStatus.b_4 != 5)) {
      return;
    }
    if (encodeTimeout)
    {
      Logger.info(FaceFragment.TAG, "onEncodeFinish timeout!");
      // On timeout, fewer than 10 captured frames counts as not encoded, while 10 or more still
      // counts as encoded.
      if (owner.frameData.frameCount < 10) {
        owner.frameData.markEncoded(false);
      } else {
        owner.frameData.markEncoded(true);
      }
    }
    else
    {
      owner.frameData.markEncoded(true);
    }
    // The flag is set only after the status check passes, so a run that returned at that check
    // leaves a later run free to proceed.
    owner.recordChecked = true;
    Logger.info(FaceFragment.TAG, "checkRecordFile");
    YTImageInfo imageInfo = owner.sdk.i0;
    // A missing or empty best image ends the check with error 41005 and no upload.
    if ((imageInfo == null) || (TextUtils.isEmpty(imageInfo.image)))
    {
      Logger.error(FaceFragment.TAG, "best image is null!");
      owner.errorCode = "41005";
      owner.errorDetail = "PIC_FILE_IO_FAILED,best image is null!";
      owner.errorMessage = owner.getStringRes(R.string.wbcf_light_get_pic_failed);
      owner.errorType = "0";
      owner.reportDomainError("WBFaceErrorDomainNativeProcess");
      return;
    }
    Logger.info(FaceFragment.TAG, "has liveImage");
    if (owner.needUploadVideo)
    {
      owner.sdk.N = VideoFileConfig.videoPath;
      if (!TextUtils.isEmpty(owner.sdk.N))
      {
        File videoFile = new File(owner.sdk.N);
        Logger.info(FaceFragment.TAG, "checkRecordFile wbVideoSize=" + videoFile.length() / 1024L);
        // For example, a 40000-byte file is below the 55000 floor, while a 2 MB file passes on to
        // uploadRecord(false).
        if (videoFile.length() < 55000L)
        {
          Logger.error(FaceFragment.TAG, "wbVideo is too small! outFile length=" + videoFile.length());
          if (owner.sdk.i)
          {
            owner.finishWithError(-10, "wbVideo is too small! outFile length=" + videoFile.length());
            return;
          }
        }
        else if (videoFile.length() > 3000000L)
        {
          Logger.error(FaceFragment.TAG, "REFLECTION MODE:The Record File Size is too big! outFile length=" + videoFile.length());
          if (owner.sdk.i)
          {
            owner.finishWithError(-10, "wbVideo is too big! outFile length=" + videoFile.length());
            return;
          }
        }
        else
        {
          owner.uploadRecord(false);
          return;
        }
      }
      else
      {
        Logger.error(FaceFragment.TAG, "mCamera.getMediaFile is null!");
        if (owner.sdk.i)
        {
          owner.finishWithError(-10, "wbVideo Path is null!");
          return;
        }
        Logger.error(FaceFragment.TAG, "wbVideo is null, upload a null file");
      }
    }
    else
    {
      Logger.info(FaceFragment.TAG, "no need to upload wbVideo");
    }
    // This is reached when no video is needed, or when the video check failed and sdk.i is false.
    owner.uploadRecord(true);
  }
}
