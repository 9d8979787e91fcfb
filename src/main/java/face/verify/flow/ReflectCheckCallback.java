/*
 * Receives the two outcomes of the reflect live check and moves the owning FaceFragment on. On
 * failure it sets state 4 and records error 41009 with the code and message appended to
 * errorDetail. It then, on the main thread, reports the native-process domain through uiActions
 * and hides the mask. On success it converts the native DataPack into a ReflectColorData (Base64
 * frames, change-point times, sizes and log) and stores it as host.reflectData. It then sets state
 * 4, posts RptFinishTask, calls verifyStatus.b() and posts HideMaskTask.
 */
package face.verify.flow;

import android.util.Base64;

import app.handler.MainHandler;
import app.log2.Logger;
import com.tencent.youtu.ytagreflectlivecheck.YTAGReflectLiveCheckInterface;
import com.tencent.youtu.ytagreflectlivecheck.jni.cppDefine.DataPack;
import com.tencent.youtu.ytagreflectlivecheck.jni.cppDefine.FullPack;
import com.tencent.youtu.ytagreflectlivecheck.jni.cppDefine.RawImgData;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.ColorImgData;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.ReflectColorData;
import face.verify.ui.UiActions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ReflectCheckCallback
  implements YTAGReflectLiveCheckInterface.c_2
{
  public final FaceFragment host;
  
  public ReflectCheckCallback(FaceFragment faceFragment)
  {
    host = faceFragment;
  }
  
  @Override
  public void a(int code, String message, String errorDetail)
  {
    host.setState(4);
    host.errorCode = "41009";
    // The earlier errorDetail text is kept; for code 3 and message "x", it gains ",3,x" at the
    // end.
    host.errorDetail = host.errorDetail + "," + code + "," + message;
    // Both posts go to the same main handler in order: the error action is queued first, then the
    // mask is hidden.
    MainHandler.handler.post(new Runnable()
    {
      public void run()
      {
        host.viewHolder.uiActions.runAction(50, new UiActions.ActionCallback()
        {
          public void onAction()
          {
            host.notifyDomainError("WBFaceErrorDomainNativeProcess");
          }
        });
      }
    });
    MainHandler.handler.post(new HideMaskTask(host));
  }
  
  @Override
  public void a(FullPack pack)
  {
    Logger.debug(FaceFragment.TAG, "on start succeed!!!!!");
    DataPack inter = pack.AGin;
    ReflectColorData colorData = new ReflectColorData();
    ArrayList<ColorImgData> images = new ArrayList<ColorImgData>();
    for (int i_a = 0; i_a < inter.videoData.length; i_a++)
    {
      RawImgData rawImg = inter.videoData[i_a];
      ColorImgData dst = new ColorImgData();
      // Flag 2 is Base64.NO_WRAP, so each frame buffer becomes one unbroken line of text.
      dst.setImage(new String(Base64.encode(rawImg.frameBuffer, 2)));
      dst.checksum = rawImg.checksum;
      dst.setCapture_time(rawImg.captureTime);
      dst.setX(rawImg.x);
      dst.setY(rawImg.y);
      images.add(dst);
    }
    colorData.setImages_data(images);
    colorData.setBegin_time(inter.beginTime);
    colorData.setChangepoint_time(inter.changePointTime);
    // The pack holds change-point times as an array, so they are copied one by one into a boxed
    // list.
    colorData.changepoint_time_list = new ArrayList<Long>();
    for (int i_b = 0; i_b < inter.changePointTimeList.length; i_b++) {
      colorData.changepoint_time_list.add(inter.changePointTimeList[i_b]);
    }
    colorData.setOffset_sys(inter.offsetSys);
    colorData.setFrame_num(inter.frameNum);
    colorData.setLandmark_num(inter.landMarkNum);
    colorData.setWidth(inter.width);
    colorData.setHeight(inter.height);
    colorData.version = "3.6.7";
    try
    {
      // UTF-8 is a charset every Java platform must support, so this catch is not expected to
      // fire; if it did, the log would stay unset.
      colorData.setLog(new String(inter.log, "UTF-8"));
    }
    catch (UnsupportedEncodingException ignored) {}
    colorData.setConfig_begin(inter.config_begin);
    host.reflectData = colorData;
    host.setState(4);
    Logger.info(FaceFragment.TAG, "turnToRptFinishState");
    MainHandler.handler.post(new RptFinishTask(host));
    Logger.info(FaceFragment.TAG, "onUpload end go to upload");
    // verifyStatus.b() runs on the callback's own thread while both UI tasks wait on the main
    // handler, so b() may run before the mask is hidden.
    host.verifyStatus.b();
    MainHandler.handler.post(new HideMaskTask(host));
  }
}
