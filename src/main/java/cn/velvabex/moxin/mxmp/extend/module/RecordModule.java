/*
 * Exposes speech-recognition setup and audio recording to Weex JavaScript by delegating to
 * AsrHelper and the RecordManager singleton. Recording starts only after microphone permission and
 * then external-storage permission are granted, one request after the other. Pause and stop go
 * straight to the same RecordManager instance, and only stop reports a result back to JavaScript.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.Manifest;
import android.app.Activity;

import cn.velvabex.moxin.mxmp.extend.module.record.AsrHelper;
import cn.velvabex.moxin.mxmp.extend.module.record.RecordManager;
import cn.velvabex.moxin.mxmp.extend.module.record.ResultCallback;
import cn.velvabex.moxin.mxmp.permission.PermissionCallback;
import cn.velvabex.moxin.mxmp.permission.PermissionUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

public class RecordModule extends WXModule {
    @JSMethod
    public void asr_init(String accountId, String bigId){
        AsrHelper.init(accountId,bigId);


    }

    /**
     * The module's context is cast to Activity for the permission prompts, so a non-Activity
     * context throws ClassCastException.
     */
    @JSMethod
    public void start(final HashMap map){
        //校验录音权限
        PermissionUtils.requestPermission(
                (Activity) mWXSDKInstance.getContext(),
                Manifest.permission.RECORD_AUDIO,
                new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // Storage permission is asked for only after audio permission is granted,
                        // and the map reaches RecordManager only from this inner onGranted.
                        PermissionUtils.requestPermission(
                                (Activity) mWXSDKInstance.getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        RecordManager.getInstance().start(map, new ResultCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                // 开始录音的结果不需要处理
                                            }
                                        });
                                    }
                                }
                        );

                    }

                }
        );
    }


    @JSMethod
    public void pause(){
        // The pause result is discarded, so JavaScript gets no confirmation.
        RecordManager.getInstance().pause(new ResultCallback() {
            @Override
            public void onResult(Object result) {
            }
        });
    }



    @JSMethod
    public void stop(final JSCallback callback){
        RecordManager.getInstance().stop(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Whatever RecordManager reports on stop is passed to the JavaScript callback as
                // is.
                callback.invoke(result);
            }
        });
    }

}
