package cn.velvabex.pws.property.util;

import android.view.View;

import cn.velvabex.pws.property.R;

import com.nineoldandroids.b.a_2;

public class DescriptionSlideAnimator extends com.daimajia.slider.library.a.b {

    @Override
    public void a(View view) {
        View layout = view.findViewById(R.id.description_layout);
        // Only views containing a description_layout are changed; other views are left untouched.
        if (layout != null) {
            float gap = a_2.a(layout);
            view.findViewById(R.id.description_layout).setVisibility(View.GONE);

            com.nineoldandroids.a.h.
                    a(layout, "y", layout.getHeight() + gap, gap).a(500L).a();
        }
    }
}
