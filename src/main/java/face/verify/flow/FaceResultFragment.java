/*
 * Shows the outcome of a face verification and turns the user's button choice into a result
 * callback. onCreate reads the outcome from the fragment arguments and the best image from the SDK
 * object returned by WbCloudFaceVerifySdk.h(). initViews, which relies on those fields, picks one
 * of three layouts: local error, upload success, or remote failure. onClick either reports a
 * FaceVerifyResult through mServer.a_4 and finishes the activity, or, for retry, increments
 * mServer.S and hands the activity FaceLiveFragment. All three buttons share the clicked flag, so
 * only the first tap acts.
 */
package face.verify.flow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.Analytics;
import app.identify.wbcf.WbcfResultCallback;
import app.log2.Logger;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.webank.facelight.R;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.net.model.result.RiskInfo;
import com.webank.facelight.ui.FaceVerifyActivity;
import face.cdn.config.callback.ResultCallback;
import face.cdn.config.result.FaceErrorInfo;
import face.cdn.config.result.FaceVerifyResult;

public class FaceResultFragment
  extends BaseFaceFragment
{
  /**
   * Taken from mServer.i0.image in onCreate. It stays null when the SDK object or that image info
   * is absent, and it is passed unchanged into the success result.
   */
  public String bestImage;
  /**
   * Set by the first tap on any of the three buttons and never reset here, so every later tap on
   * this fragment instance is ignored.
   */
  public boolean clicked = false;
  public TextView completeButton;
  public TextView exitButton;
  public ImageView failIcon;
  public String faceCode;
  public String faceMsg;
  /**
   * Read from the faceLocalError argument. When true, initViews shows showMsg as the reason, and
   * the exit path reports the WBFaceErrorDomainNativeProcess domain.
   */
  public boolean localError;
  public String liveRate;
  public TextView reasonText;
  public TextView reasonText2;
  public TextView reasonText3;
  public LinearLayout reasonLayout;
  /**
   * Comes from the isRetry argument, and the value "0" removes retry. It must be present whenever
   * a failure layout is built, because equals is called on the field itself.
   */
  public String retryFlag;
  public TextView retryButton;
  public RiskInfo riskInfo;
  public String sign;
  public String showMsg;
  public String similarity;
  public WbCloudFaceVerifySdk mServer;
  public ImageView successIcon;
  public TextView tipType;
  public boolean uploadSuccess = false;
  
  @Override
  public void initViews()
  {
    inflateContent(R.layout.wbcf_verify_result_layout);
    titleBar.setVisibility(View.GONE);
    successIcon = ((ImageView)findView(R.id.verify_result_sucess));
    failIcon = ((ImageView)findView(R.id.verify_result_fail));
    tipType = ((TextView)findView(R.id.tip_type));
    reasonLayout = ((LinearLayout)findView(R.id.reasonLl));
    reasonText = ((TextView)findView(R.id.reason));
    reasonText2 = ((TextView)findView(R.id.reason2));
    reasonText3 = ((TextView)findView(R.id.reason3));
    completeButton = ((TextView)findAndBindClick(R.id.complete_button));
    retryButton = ((TextView)findAndBindClick(R.id.retry_button));
    exitButton = ((TextView)findAndBindClick(R.id.exit_button));
    // A local error takes precedence over uploadSuccess. The shown reason is showMsg rather than
    // the server's faceMsg, and only the first reason line stays visible.
    if (localError)
    {
      tipType.setText(R.string.wbcf_verify_failed);
      failIcon.setVisibility(View.VISIBLE);
      // With a retry flag of "0", retry disappears and exit becomes the filled primary button with
      // the quit text.
      if (retryFlag.equals("0"))
      {
        retryButton.setVisibility(View.GONE);
        exitButton.setText(R.string.wbcf_quit_verify);
        exitButton.setTextColor(getColorRes(R.color.wbcf_white));
        exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
      }
      else if (mServer.S < 3) {
        // retry is only offered while fewer than three retries were made
        retryButton.setVisibility(View.VISIBLE);
      } else {
        retryButton.setVisibility(View.GONE);
      }
      exitButton.setVisibility(View.VISIBLE);
      Logger.info("FaceResultFragment", "本地错误！" + "errorCode=" + faceCode + "; errorMsg=" + faceMsg + "; showMsg=" + showMsg);
      reasonText.setText(showMsg);
      reasonText2.setVisibility(View.GONE);
      reasonText3.setVisibility(View.GONE);
      return;
    }
    // On success only the complete button is shown; the reason block is hidden entirely.
    if (uploadSuccess)
    {
      tipType.setText(R.string.wbcf_verify_success);
      successIcon.setVisibility(View.VISIBLE);
      reasonLayout.setVisibility(View.GONE);
      completeButton.setVisibility(View.VISIBLE);
      return;
    }
    // For a remote failure the button rules are the same as in the local case, and the reason text
    // is then chosen from faceCode and faceMsg.
    tipType.setText(R.string.wbcf_verify_failed);
    failIcon.setVisibility(View.VISIBLE);
    if (retryFlag.equals("0"))
    {
      retryButton.setVisibility(View.GONE);
      exitButton.setText(R.string.wbcf_quit_verify);
      exitButton.setTextColor(getColorRes(R.color.wbcf_white));
      exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
    }
    else if (mServer.S < 3) {
      retryButton.setVisibility(View.VISIBLE);
    } else {
      retryButton.setVisibility(View.GONE);
    }
    exitButton.setVisibility(View.VISIBLE);
    // Precedence runs as follows: a null faceCode, then code 51100 or 51200, then a null faceMsg
    // each fall back to a fixed string resource. Only otherwise is faceMsg itself shown.
    if (faceCode == null)
    {
      Logger.error("FaceResultFragment", "FaceResultView showFailView,faceCode is null！");
      reasonText.setText(getStringRes(R.string.wbcf_error_msg));
      reasonText2.setVisibility(View.GONE);
    }
    else if ((faceCode.equals("51100")) || (faceCode.equals("51200")))
    {
      Logger.info("FaceResultFragment", "faceCode=" + faceCode + ";" + "faceMsg=" + faceMsg);
      reasonText.setText(getStringRes(R.string.wbcf_request_fail));
      reasonText2.setVisibility(View.GONE);
    }
    else if (faceMsg == null)
    {
      Logger.error("FaceResultFragment", "faseMsg is null！");
      reasonText.setText(getStringRes(R.string.wbcf_error_msg));
      reasonText2.setVisibility(View.GONE);
    }
    else
    {
      Logger.info("FaceResultFragment", "faceMsg=" + faceMsg);
      if (!faceMsg.contains(";"))
      {
        reasonText.setText(faceMsg);
        reasonText2.setVisibility(View.GONE);
      }
      else
      {
        // faceMsg carries up to three reasons separated by ';'
        int i = faceMsg.indexOf(";");
        // The split starts at the first separator, so "a;b" gives reason1 "a" and temp "b".
        String reason1 = faceMsg.substring(0, i);
        String temp = faceMsg.substring(i + 1);
        Logger.info("FaceResultFragment", "i=" + i + " ;reason1=" + reason1 + " ;temp=" + temp);
        if (temp.contains(";"))
        {
          // A second separator splits again. For "a;b;c;d", reason2 is "b" and temp is "c;d",
          // which the third line shows as "cd" because replaceAll drops every remaining ';'.
          i = temp.indexOf(";");
          String reason2 = temp.substring(0, i);
          temp = temp.substring(i + 1);
          Logger.info("FaceResultFragment", "i=" + i + " ;reason2=" + reason2 + " ;temp=" + temp);
          Logger.info("FaceResultFragment", "i=" + i + " ;reason3=" + temp.replaceAll(";", ""));
          reasonText.setText(reason1);
          reasonText2.setText(reason2);
          reasonText3.setText(temp.replaceAll(";", ""));
          // This returns early so the shared step at the end does not hide reasonText3, which now
          // holds the third reason.
          return;
        }
        Logger.info("FaceResultFragment", "no more msg! reason2=" + temp);
        reasonText.setText(reason1);
        reasonText2.setText(temp);
      }
    }
    // Every other failure branch fills at most two lines, so the third is hidden here.
    reasonText3.setVisibility(View.GONE);
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the retry path fills and uses this bundle.
    Bundle bundle = new Bundle();
    if (view.getId() == R.id.complete_button)
    {
      if (clicked) {
        return;
      }
      clicked = true;
      // mServer.P is set to true before any callback, on both the complete path and the exit path.
      mServer.P = true;
      ResultCallback callback = mServer.a_4;
      // If no callback is registered, completing only finishes the activity.
      if (callback != null)
      {
        FaceVerifyResult result = new FaceVerifyResult();
        result.success = true;
        String agreementNo = mServer.c.agreementNo;
        result.sign = sign;
        result.liveRate = liveRate;
        result.similarity = similarity;
        result.bestImage = bestImage;
        result.errorInfo = null;
        ((WbcfResultCallback)callback).onResult(result);
      }
      // Without an attached activity there is nothing to finish, so the method returns instead of
      // reaching finish.
      if (getActivity() == null) {
        return;
      }
    }
    else
    {
      if (view.getId() == R.id.retry_button)
      {
        if (clicked) {
          return;
        }
        clicked = true;
        // mServer.S is incremented before it is reported, so the first retry reports retryCount=1.
        // initViews hides the retry button once S reaches 3.
        int i = mServer.S;
        Logger.info("FaceResultFragment", "origin retryCount=" + i);
        i += 1;
        Logger.debug("FaceResultFragment", "after click retryCount=" + i);
        mServer.S = i;
        Analytics.reportEvent(getActivity(), "resultpage_retry_clicked", "retryCount=" + i, null);
        bundle.putBoolean("isTryAgain", true);
        ((FaceVerifyActivity)getActivity()).a(FaceVerifyActivity.a.FaceLiveFragment, bundle);
        // Retry returns without calling finish, so the activity stays open.
        return;
      }
      // Any other view id, or a repeated tap, does nothing.
      if ((view.getId() != R.id.exit_button) || (clicked)) {
        return;
      }
      clicked = true;
      // The activity check comes before P and the callback, so a detached fragment reports nothing
      // on exit.
      if (getActivity() == null) {
        return;
      }
      mServer.P = true;
      boolean bool = localError;
      if (bool)
      {
        // A local error is reported under the native-process domain, with showMsg as the message
        // and the raw faceMsg as the extra.
        ResultCallback callback = mServer.a_4;
        if (callback != null)
        {
          FaceVerifyResult result = new FaceVerifyResult();
          result.success = false;
          String agreementNo = mServer.c.agreementNo;
          result.sign = sign;
          result.liveRate = liveRate;
          result.similarity = similarity;
          FaceErrorInfo errorInfo = new FaceErrorInfo();
          errorInfo.domain = "WBFaceErrorDomainNativeProcess";
          errorInfo.code = faceCode;
          errorInfo.message = showMsg;
          errorInfo.extra = faceMsg;
          result.errorInfo = errorInfo;
          ((WbcfResultCallback)callback).onResult(result);
        }
      }
      else if (mServer.a_4 != null)
      {
        FaceVerifyResult result = new FaceVerifyResult();
        result.success = false;
        String agreementNo = mServer.c.agreementNo;
        result.sign = sign;
        result.liveRate = liveRate;
        result.similarity = similarity;
        // Codes 51100 and 51200 get the network domain and the fixed request-failed text, matching
        // the reason initViews shows for them. Any other code, null included, gets the server
        // domain with faceMsg as both message and extra.
        bool = "51100".equals(faceCode);
        FaceErrorInfo errorInfo;
        if ((bool) || ("51200".equals(faceCode)))
        {
          errorInfo = new FaceErrorInfo();
          errorInfo.domain = "WBFaceErrorDomainCompareNetwork";
          errorInfo.code = faceCode;
          errorInfo.message = getStringRes(R.string.wbcf_request_fail);
          errorInfo.extra = faceMsg;
        }
        else
        {
          errorInfo = new FaceErrorInfo();
          errorInfo.domain = "WBFaceErrorDomainCompareServer";
          errorInfo.code = faceCode;
          errorInfo.message = faceMsg;
          errorInfo.extra = faceMsg;
        }
        result.errorInfo = errorInfo;
        ((WbcfResultCallback)mServer.a_4).onResult(result);
      }
    }
    // This is reached by the complete path and by every exit path that passed the activity check,
    // after any callback has run.
    getActivity().finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without arguments, every outcome field keeps its default: uploadSuccess and localError stay
    // false, and the strings stay null.
    if (getArguments() != null)
    {
      Bundle arguments = getArguments();
      uploadSuccess = arguments.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
      localError = arguments.getBoolean("faceLocalError");
      showMsg = arguments.getString("faceShowMsg");
      arguments.getInt("errorCode");
      faceCode = arguments.getString("faceCode");
      faceMsg = arguments.getString("faceMsg");
      sign = arguments.getString("sign");
      riskInfo = ((RiskInfo)arguments.getSerializable("riskInfo"));
      liveRate = arguments.getString("liveRate");
      similarity = arguments.getString("similiraty");
      retryFlag = arguments.getString("isRetry");
    }
    // The best image is read only when both mServer and its i0 are non-null.
    mServer = WbCloudFaceVerifySdk.h();
    if (mServer != null)
    {
      YTImageInfo imageInfo = mServer.i0;
      if (imageInfo != null) {
        bestImage = imageInfo.image;
      }
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // The view needs focus in touch mode to receive key events, so that the listener installed
    // next gets them.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new BackKeyListener(this));
  }
}
