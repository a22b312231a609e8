/*
 * Runs a face liveness check and reports its outcome to the callback held by YituAuthHelper as a
 * JSON string, then finishes the activity. Once the detector initializes, verification starts at
 * once. On success, CheckImagePackage reads the verification bytes off the UI thread. The AuthBean
 * type then decides the next step: NORMAL returns the bytes Base64-encoded, while THIRD and
 * LAND_VIDEO post them to the configured API for face comparison. Detection failures, comparison
 * replies and network errors each build their result with returnAuthResultJson, send it only when
 * a callback is registered, and call finish().
 */
package com.example.authlibrary.liveness;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.authlibrary.R;
import com.example.authlibrary.bean.AuthBean;
import com.example.authlibrary.bean.AuthEnum;
import com.example.authlibrary.bean.PostBean;
import com.example.authlibrary.liveness.view_controller.LivenessDetectionMainActivity;
import com.example.authlibrary.uicomponents.DangerDialogView;
import com.example.authlibrary.util.AuthUtil;
import com.example.authlibrary.util.DialogUtils;
import com.example.authlibrary.util.DigestUtils;
import com.example.authlibrary.util.JSONUtils;
import com.example.authlibrary.util.StringUtils;
import com.example.authlibrary.utils.YituAuthHelper;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SampleLivenessActivity extends LivenessDetectionMainActivity {

    public static final String TAG = SampleLivenessActivity.class.getSimpleName();

    private ProgressDialog mProgressDialog;
    /**
     * Set in doInBackground on the worker thread to the verification bytes of the last package
     * read.
     */
    private byte[] mPackageByteArray;

    //语音识别不通过返回值
    private static final String backResultStr = "语音识别不通过，请重试！";

    /**
     * Read once in onCreate and dereferenced without null checks. Its type selects the overlay,
     * the branch in CheckImagePackage, the extra request fields and whether a back press is
     * reported.
     */
    AuthBean authBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authBean = YituAuthHelper.getInstance().getAuthBean();
        // Only LAND_VIDEO adds the hint overlay. It shows the bean's danger hint at full width and
        // wrapped height, anchored to the bottom of rl_content.
        if(authBean.getType() == AuthEnum.LAND_VIDEO){
            String dangerHint = authBean.getDangerHint();
            RelativeLayout rlContent = findViewById(R.id.rl_content);
            DangerDialogView dangerDialogView = new DangerDialogView(this);
            dangerDialogView.setContent(dangerHint);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            rlContent.addView(dangerDialogView, params);
        }
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification begins as soon as the detector reports it is initialized, with no user step
        // in between.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable e) {
        super.onInitializeFail(e);
        // A missing callback only skips the report; the activity still finishes below.
        if(YituAuthHelper.getInstance().getCallback() != null){
            YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(0,"无法初始化活体检测","",""));
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the reference after dismissal means a later pause does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames,
                                  OliveappFaceInfo oliveappFaceInfo) {
        // 此处不做处理，结果在 onLivenessSuccess(OliveappFaceInfo) 中处理
    }

    /**
     * 静默活体检测成功后的回调函数，在后台获取验证图像包并按认证类型继续处理
     */
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo){
        // The parent receives null frames because the image package is fetched afterwards through
        // getLivenessDetectionPackage in the background task.
        super.onLivenessSuccess(null, oliveappFaceInfo);
        // A fresh task is needed on each success, since an AsyncTask instance can execute only
        // once.
        CheckImagePackage checkImagePackage = new CheckImagePackage();
        checkImagePackage.execute();
    }

    @Override
    public void onLivenessFail(int errorType,
                               LivenessDetectionFrames livenessDetectionFrames) {
        // 活体检测失败后的回调函数，errorType 为 4 时表示超时
        super.onLivenessFail(errorType, livenessDetectionFrames);
        // The Handler is bound to the current thread's Looper. The dismissal, callback and finish
        // therefore run in a later message rather than inside the detector callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dissmissWaitDialog();
                String errorInfo = "";
                // For example, errorType 4 yields the timeout message, and any other value, such
                // as 2, yields the generic failure message.
                if(errorType==4){
                    errorInfo = "超时，请重试";
                }else {
                    errorInfo = "活检失败，请重试";
                }
                if (YituAuthHelper.getInstance().getCallback() != null) {
                    YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(0,errorInfo,"",""));
                }
                finish();
            }
        });
    }

    /**
     * 不带视频的人脸比对
     *
     * @param imagePackage Base64 编码的验证图像包
     */
    private void OtherFacePairVerification(String imagePackage) {
        // Passing an empty voice makes getParamOtherFacePairVerificationJson choose the
        // OtherFacePairVerification service name.
        FacePairVerification(imagePackage, "");
    }

    /**
     * 带视频的人脸比对
     *
     * @param imagePackage Base64 编码的验证图像包
     */
    private void landFacePairVerification(String imagePackage, String voice) {
        // voice is the non-empty video string checked in onPostExecute, so the request is named
        // GTFacePairVerification.
        FacePairVerification(imagePackage, voice);
    }

    /**
     * Posts the request JSON, passed through DigestUtils.encrypt, to the api_url string resource
     * with 60-second connect, write and read timeouts. Both callbacks dismiss the wait dialog,
     * report once and finish.
     */
    private void FacePairVerification(String imagePackage, final String voice) {
        String url = getString(R.string.api_url);
        OkHttpUtils
                .postString()
                .url(url)
                .content(DigestUtils.encrypt(getParamOtherFacePairVerificationJson(imagePackage, voice)))
                .build()
                .connTimeOut(60000)
                .writeTimeOut(60000)
                .readTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        DialogUtils.dissmissWaitDialog();
                        // The reply is decrypted before parsing. The String overload of
                        // returnAuthResultJson then keeps only State, Message, Similarity, TID and
                        // LZZT.
                        String result = DigestUtils.decrypt(s);
                        if (YituAuthHelper.getInstance().getCallback() != null) {
                            YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(result));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogUtils.dissmissWaitDialog();
                        if (YituAuthHelper.getInstance().getCallback() != null) {
                            // The request and exception text go into Value and Content, so the
                            // caller receives the failing call and its cause.
                            YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(0,"比对信息异常，请重试！",call.toString(),e.toString()));
                        }
                        finish();
                    }
                });
    }

    /**
     * @param image_package Base64 编码的验证图像包
     * @param voiceFile 视频内容，为空时按不带视频的比对处理
     * @return 请求内容的 JSON
     */
    private String getParamOtherFacePairVerificationJson(String image_package, String voiceFile) {
        // Only NAME, ID and MOBILE come from the bean. LY is "1", YYTYPE and LZZT are "0", and
        // every other module field is an empty string.
        Map<String, Object> paramsModuleStr = new HashMap<String, Object>();
        paramsModuleStr.put("MEMBER_ID", "");
        paramsModuleStr.put("NAME", authBean.getName());
        paramsModuleStr.put("SEX", "");
        paramsModuleStr.put("FAMILY", "");
        paramsModuleStr.put("ID", authBean.getIdcard());
        paramsModuleStr.put("MOBILE", authBean.getMobile());
        paramsModuleStr.put("ID_ADDRESS", "");
        paramsModuleStr.put("QFJG", "");
        paramsModuleStr.put("BDZP", "");
        paramsModuleStr.put("FRONTPIC", "");
        paramsModuleStr.put("BACKPIC", "");
        paramsModuleStr.put("LY", "1");
        paramsModuleStr.put("YYTYPE", "0");
        paramsModuleStr.put("LZZT", "0");
        paramsModuleStr.put("USERPWD", "");
        paramsModuleStr.put("AUTHRESULT", "");
        paramsModuleStr.put("ISFORMALCERT", "");
        paramsModuleStr.put("ID_VALID_DATE", "");
        paramsModuleStr.put("BIRTHDATE", "");
        Map<String, Object> params = new HashMap<String, Object>();
        // ModuleStr is nested as an already serialized JSON string, not as an object. The whole
        // params map is serialized again into PARAMETER below, and the PostBean once more, so the
        // body carries JSON inside JSON inside JSON.
        params.put("ModuleStr", JSONUtils.toJson(paramsModuleStr));
        params.put("RequestToken", authBean.getRequestToken());
        params.put("database_image_type", "3");
        params.put("query_image_package", image_package);
        params.put("query_image_type", "301");
        params.put("true_negative_rate", "99.99");
        // VideoStr and ApplyType depend on the bean type, not on voiceFile, so they are added for
        // LAND_VIDEO even when the video string is empty.
        if (authBean.getType() == AuthEnum.LAND_VIDEO) {
            params.put("VideoStr", voiceFile);
            params.put("ApplyType", authBean.getApplyType());
        }

        PostBean postBean = new PostBean();
        // The service name follows voiceFile: THIRD passes "" and gets OtherFacePairVerification,
        // while LAND_VIDEO passes the video string and gets GTFacePairVerification.
        postBean.getParasInfo().setSBH(StringUtils.isEmpty(voiceFile) ? "OtherFacePairVerification" : "GTFacePairVerification");
        postBean.getParasInfo().setPARAMETER(JSONUtils.toJson(params));

        return JSONUtils.toJson(postBean);
    }

    /**
     * Builds the four-key shape every local result uses. For example, (0, "超时，请重试", "", "")
     * becomes an object with State 0, that message, and empty Value and Content.
     */
    private String returnAuthResultJson(int State,String Message,String Value,String Content){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("State",State);
        params.put("Message",Message);
        params.put("Value",Value);
        params.put("Content",Content);
        return JSONUtils.toJson(params);
    }
    /**
     * Value and Content in the reply are themselves parsed as JSON strings. The output
     * re-serializes Similarity alone into Value, and TID and LZZT into Content. Each lookup
     * supplies a fallback, so a reply with no Similarity reports "0".
     */
    private String returnAuthResultJson(String result){
        int State = (int) JSONUtils.get(result, "State", 0);
        String Message = (String) JSONUtils.get(result, "Message", "");
        String Value = (String) JSONUtils.get(result, "Value", "");
        String Similarity = (String) JSONUtils.get(Value, "Similarity", "0");//得到相似度
        Map<String,Object> valueParams = new HashMap<String, Object>();
        valueParams.put("Similarity",Similarity);
        String Content = (String) JSONUtils.get(result, "Content", "");
        String TID = (String) JSONUtils.get(Content, "TID", "");
        String LZZT = (String) JSONUtils.get(Content, "LZZT", "");
        Map<String,Object> contentParams = new HashMap<String, Object>();
        contentParams.put("TID",TID);
        contentParams.put("LZZT",LZZT);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("State",State);
        params.put("Message",Message);
        params.put("Value",JSONUtils.toJson(valueParams));
        params.put("Content",JSONUtils.toJson(contentParams));
        return JSONUtils.toJson(params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only LAND_VIDEO reports the back press, and it uses AuthUtil's builder rather than this
        // class's. Other types finish without any callback.
        AuthEnum type = authBean.getType();
        if(type == AuthEnum.LAND_VIDEO && YituAuthHelper.getInstance().getCallback() != null){
            YituAuthHelper.getInstance().getCallback().getAuthCallback(AuthUtil.returnAuthResultJson(0,backResultStr,"",""));
        }
        this.finish();
    }

    /**
     * The wait dialog is shown on the UI thread before the package is read off it. The result
     * comes back on the UI thread. For NORMAL, a missing package or a missing video the dialog is
     * dismissed here; otherwise it is dismissed in the network callbacks.
     */
    private class CheckImagePackage extends AsyncTask<Void, Void, byte[]> {

        protected void onPreExecute() {
            DialogUtils.showWaitDialog(SampleLivenessActivity.this, "正在保存认证信息...");
        }

        @Override
        protected byte[] doInBackground(Void... args) {
            // call SampleLivenessActivity's getLivenessDetectionPackage to retrieve the face
            // image package
            LivenessDetectionFrames livenessDetectionPackage = getLivenessDetectionPackage();
            // A null package short-circuits to null, which onPostExecute treats as a failed
            // liveness check.
            if (livenessDetectionPackage == null) {
                return null;
            }
            // verificationData may itself be null, and onPostExecute handles that the same way as
            // a missing package.
            mPackageByteArray = livenessDetectionPackage.verificationData;
            return mPackageByteArray;
        }

        @Override
        protected void onPostExecute(byte[] verificationData) {
            if (verificationData == null) {
                DialogUtils.dissmissWaitDialog();
                if (YituAuthHelper.getInstance().getCallback() != null) {
                    YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(0,"活检失败，请重试","",""));
                }
                finish();
                return;
            }
            AuthEnum type = authBean.getType();
            // NORMAL makes no server call. It returns State 1 with the raw package in Content,
            // Base64-encoded with NO_WRAP so the string has no line breaks.
            if(type == AuthEnum.NORMAL){
                if (YituAuthHelper.getInstance().getCallback() != null) {
                    YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(1,"成功","",Base64.encodeToString(verificationData,Base64.NO_WRAP)));
                }
                DialogUtils.dissmissWaitDialog();
                finish();
            }else if(type == AuthEnum.THIRD){
                // For THIRD, the wait dialog stays up until FacePairVerification's network
                // callback dismisses it.
                OtherFacePairVerification(Base64.encodeToString(verificationData,Base64.NO_WRAP));
            }else if(type == AuthEnum.LAND_VIDEO){
                // The video string is read from the helper's current bean rather than the authBean
                // field captured in onCreate.
                String myAudioPath = YituAuthHelper.getInstance().getAuthBean().getVideoByte();
                // An empty video string ends the flow locally with a failure, instead of sending a
                // comparison request.
                if(StringUtils.isEmpty(myAudioPath)){
                    if (YituAuthHelper.getInstance().getCallback() != null) {
                        YituAuthHelper.getInstance().getCallback().getAuthCallback(returnAuthResultJson(0,"视频文件不存在","",""));
                    }
                    DialogUtils.dissmissWaitDialog();
                    finish();
                }else{
                    landFacePairVerification(Base64.encodeToString(verificationData, Base64.NO_WRAP), myAudioPath);
                }
            }
        }
    }
}
