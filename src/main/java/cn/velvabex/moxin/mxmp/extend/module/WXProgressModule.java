/*
 * Shows and hides a single loading dialog for a Weex page. The FreeDialog and LoadingDialog pair
 * is built lazily on the first showFull call and reused afterwards. The cancelable flag therefore
 * only takes effect that first time, and later calls just change the message text. dismiss and
 * onActivityDestroy close the dialog only when it is showing.
 */
package cn.velvabex.moxin.mxmp.extend.module;

import android.app.Activity;

import cn.velvabex.moxin.mxmp.extend.view.FreeDialog;
import cn.velvabex.moxin.mxmp.extend.view.LoadingDialog;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXProgressModule extends WXModule {

    FreeDialog dialog;
    LoadingDialog progress;

    @JSMethod
    public void show() {
        showFull("加载中", true);
    }

    @JSMethod
    public void showFull(String text, boolean cancelable) {
        if (dialog == null) {
            Activity act = (Activity) mWXSDKInstance.getContext();
            // Creation is skipped while the activity is null or finishing, so no dialog is built
            // for a closing page.
            if (act == null || act.isFinishing()) {
                return;
            }
            progress = new LoadingDialog(mWXSDKInstance.getContext());
            dialog = new FreeDialog(mWXSDKInstance.getContext(), progress);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            progress.dialog = dialog;
        }
        progress.messageText.setText(text);
        dialog.show();
    }

    @JSMethod
    public void dismiss() {
        if (dialog == null || dialog.isShowing() == false) {
            return;
        }
        Activity act = (Activity) mWXSDKInstance.getContext();
        if (act == null || act.isFinishing()) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
