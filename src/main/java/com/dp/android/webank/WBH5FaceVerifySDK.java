package com.dp.android.webank;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Glue for H5 face verification in a web view: the verification page asks for a video through a
 * file input with the accept type "video/webank"; that input records a selfie video with the
 * front camera and hands it back to the page. Other file inputs are left to the page's host.
 */
public class WBH5FaceVerifySDK {

    public static final int VIDEO_REQUEST = 0x11;
    private static final String FACE_ACCEPT_TYPE = "video/webank";
    private static WBH5FaceVerifySDK instance;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
    }

    /** Handles a file input of the face verification page (API 21+); false for any other input. */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        if (types == null || types.length == 0 || !FACE_ACCEPT_TYPE.equals(types[0])) {
            return false;
        }
        uploadMessageAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /** Handles a file input of the face verification page (before API 21); false for any other input. */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!FACE_ACCEPT_TYPE.equals(acceptType)) {
            return false;
        }
        uploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }

    /** Hands the recorded video to the page; true when the result was the video's. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        return true;
    }
}
