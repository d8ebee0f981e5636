/*
 * A composite view built on ViewBase that exposes its drawer and two side panels as public fields.
 * getLayoutId names the layout resource, and each constructor looks up the drawer and both panels
 * by id once the superclass constructor returns, then writes a log entry. Callers can append views
 * to either panel or set the right panel's width.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velvabex.moxin.mxmp.AppResourceIds;

public class DrawerLayoutView extends ViewBase{

    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public DrawerLayout drawerLayout;

    public DrawerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPanel= (LinearLayout) findViewById(AppResourceIds.Ids.leftPanel);
        rightPanel= (LinearLayout) findViewById(AppResourceIds.Ids.rightPanel);
        drawerLayout= (DrawerLayout) findViewById(AppResourceIds.Ids.drawerLayout);
        logInitState();
    }

    @Override
    public int getLayoutId(){
        return AppResourceIds.Layouts.drawerLayoutView;
    }

    public DrawerLayoutView(Context context) {
        super(context);
        leftPanel= (LinearLayout) findViewById(AppResourceIds.Ids.leftPanel);
        rightPanel= (LinearLayout) findViewById(AppResourceIds.Ids.rightPanel);
        drawerLayout= (DrawerLayout) findViewById(AppResourceIds.Ids.drawerLayout);
        logInitState();
    }

    /**
     * Writes a fixed error-level log entry every time either constructor finishes.
     */
    public void logInitState(){
            Log.e("init state","init");
    }

    //向侧拉面板中添加视图
    public void addToLeftPanel(ViewGroup container){
        // Appends to the end of the panel; if the layout has no view with that id, leftPanel is
        // null.
        leftPanel.addView(container);
    }

    public void addToRightPanel(ViewGroup container){
        rightPanel.addView(container);
    }

    public void setRightPanelWidth(int width){
        // Unlike the add methods, this returns quietly when the panel was not found.
        if(rightPanel==null){
            return;
        }
        // The cast requires the right panel's parameters to be DrawerLayout ones, as for a direct
        // child of the drawer. The width is in pixels and applies on the next layout pass.
        DrawerLayout.LayoutParams params= (DrawerLayout.LayoutParams) rightPanel.getLayoutParams();
        params.width=width;
        rightPanel.setLayoutParams(params);
    }

}
