package cn.velvabex.pws.property;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 登录等待框：转圈和“登录中...”
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
