package cn.velvabex.pws.property;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 登录等待框：转圈和“登录中...”
 */
public class LoginLoadingDialog extends Dialog {

    public LoginLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        ((TextView) findViewById(R.id.loading_message)).setText("登录中...");
        setCanceledOnTouchOutside(false);
    }
}
