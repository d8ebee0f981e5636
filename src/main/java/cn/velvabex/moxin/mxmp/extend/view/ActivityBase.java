package cn.velvabex.moxin.mxmp.extend.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity whose content is the layout getLayoutId names, set in onCreate.
 */
public abstract class ActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();
}
