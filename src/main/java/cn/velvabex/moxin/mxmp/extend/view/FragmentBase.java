/*
 * A base fragment that inflates the getLayoutId layout once and keeps that root view for later
 * onCreateView calls. Each onCreateView that does not return early registers a one-shot pre-draw
 * listener on the container. The first pre-draw in the fragment's life calls readyListener.onReady
 * and then onFirstPreDraw, after which drawn stays true. With keepView set, onDestroyView detaches
 * the root from its parent so it can be returned again.
 */
package cn.velvabex.moxin.mxmp.extend.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class FragmentBase extends Fragment {

    protected View rootView;
    public OnReadyListener readyListener;
    protected boolean drawn = false;
    protected boolean keepView=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The existing root is reused either way; keepView only skips registering the pre-draw
        // listener again.
        if (rootView != null) {
            if (keepView) {
                return rootView;
            }
        } else {

            // Inflated without a parent, so the layout params on the root element of the layout
            // file are not applied here.
            rootView = inflater.inflate(getLayoutId(),null);
        }
        //只在首次preDraw时回调
        try{
            // A null container makes this throw; the exception is only printed and the root is
            // still returned.
            container.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (!drawn) {
                                if (readyListener != null)
                                    readyListener.onReady();

                                drawn = true;
                                onFirstPreDraw();

                            }
                            // One pre-draw is all it waits for, so it does not stay for every frame.
                            container.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
	}

    public interface OnReadyListener{
        public void onReady();
    }

    protected void onFirstPreDraw(){
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        // Detaches the kept root so it can be attached again; the old parent's other children stay.
        if(keepView && rootView!=null && rootView.getParent()!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        super.onDestroyView();
    }
}
