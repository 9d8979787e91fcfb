/*
 * Routes log lines from the reflect live-check JNI layer into two sinks, writing each tag and
 * message to the app's Logger at info level and to BuglyLog at debug level.
 */
package face.verify.flow;

import com.tencent.bugly.webank.crashreport.BuglyLog;
import com.tencent.youtu.ytagreflectlivecheck.jni.YTAGReflectLiveCheckJNIInterface;
import app.log2.Logger;

public class LiveCheckLogger
  implements YTAGReflectLiveCheckJNIInterface.IYtLoggerListener
{
  public LiveCheckLogger(FaceFragment faceFragment) {}
  
  @Override
  public void log(String tag, String message)
  {
    Logger.info(tag, message);
    BuglyLog.d(tag, message);
  }
}
