package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout holding the views of the layout getLayoutId names. The layout is inflated into
 * this view in the constructor, so a subclass finds its views once super returns. getLayoutId is
 * called before the subclass's fields are set, so it must not read them.
 */
public abstract class ViewBase extends RelativeLayout {

    public ViewBase(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public ViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();
}
