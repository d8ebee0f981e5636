/*
 * When the next slider item appears, its description layout is made visible and slides up from one
 * layout height below its current Y back to that Y over 500 ms.
 */
package cn.velvabex.pws.property.util;

import android.view.View;

import cn.velvabex.pws.property.R;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class DescriptionSlideAnimator extends com.daimajia.slider.library.Animations.DescriptionAnimation {

    @Override
    public void onNextItemAppear(View view) {
        View layout = view.findViewById(R.id.description_layout);
        if (layout != null) {
            float gap = ViewHelper.getY(layout);
            view.findViewById(R.id.description_layout).setVisibility(View.VISIBLE);

            // With a y of 100 and a height of 40, y animates from 140 down to 100.
            ObjectAnimator.
                    ofFloat(layout, "y", layout.getHeight() + gap, gap).setDuration(500L).start();
        }
    }
}
