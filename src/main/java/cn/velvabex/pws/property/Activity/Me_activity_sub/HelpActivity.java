/*
 * Static help screen: shows its layout and tints the status bar with the primary blue at alpha
 * 100, with no listeners, state or data loading.
 */
package cn.velvabex.pws.property.Activity.Me_activity_sub;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.velvabex.moxin.mxmp.theme.StatusBarUtil;
import cn.velvabex.pws.property.R;

public class HelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
                //设置颜色
        StatusBarUtil.setColor(HelpActivity.this,this.getResources().getColor(R.color.colorBluePrimary),100);

    }
}
