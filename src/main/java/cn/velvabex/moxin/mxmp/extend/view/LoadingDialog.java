package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.widget.TextView;

import cn.velvabex.moxin.mxmp.AppResourceIds;

/**
 * The content of a waiting dialog: a spinning progress bar above messageText. dialog is the
 * FreeDialog that shows it, set by whoever builds that dialog.
 */
public class LoadingDialog extends ViewBase {

    public TextView messageText;
    public FreeDialog dialog;

    public LoadingDialog(Context context) {
        super(context);
        messageText = (TextView) findViewById(AppResourceIds.Ids.loading_message);
    }

    @Override
    public int getLayoutId() {
        return AppResourceIds.Layouts.loading_dialog;
    }
}
