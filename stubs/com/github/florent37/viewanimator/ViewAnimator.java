/*
 * Stand-in for the ViewAnimator library, which is not served: animate(view).rotation(...).start()
 * rotates the view through the given angles with a platform ObjectAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    private final View view;
    private float[] rotation = new float[0];

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator rotation(float... degrees) {
        rotation = degrees;
        return this;
    }

    public ViewAnimator start() {
        ObjectAnimator.ofFloat(view, View.ROTATION, rotation).start();
        return this;
    }
}
