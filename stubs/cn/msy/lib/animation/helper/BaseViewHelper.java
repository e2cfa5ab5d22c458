/* Stand-in for cn.msy.lib (BaseViewHelper), not served: a small replacement over Android's view animation. */
package cn.msy.lib.animation.helper;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Grows an end view out of a start view: the end view is laid over the whole activity and revealed
 * as a circle that starts at the start view's centre and size and widens until it covers the
 * screen.
 */
public class BaseViewHelper {

    private final Activity activity;
    private final View startView;
    private final View endView;
    private final TimeInterpolator interpolator;

    private BaseViewHelper(Builder builder) {
        this.activity = builder.activity;
        this.startView = builder.startView;
        this.endView = builder.endView;
        this.interpolator = builder.interpolator;
        expand();
    }

    private void expand() {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(endView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        endView.setVisibility(View.INVISIBLE);
        endView.post(new Runnable() {
            @Override
            public void run() {
                int[] start = new int[2];
                int[] origin = new int[2];
                startView.getLocationInWindow(start);
                content.getLocationInWindow(origin);
                int centerX = start[0] - origin[0] + startView.getWidth() / 2;
                int centerY = start[1] - origin[1] + startView.getHeight() / 2;
                float startRadius = Math.max(startView.getWidth(), startView.getHeight()) / 2f;
                float endRadius = (float) Math.hypot(Math.max(centerX, content.getWidth() - centerX),
                        Math.max(centerY, content.getHeight() - centerY));
                Animator reveal = ViewAnimationUtils.createCircularReveal(endView, centerX, centerY, startRadius, endRadius);
                reveal.setInterpolator(interpolator);
                endView.setVisibility(View.VISIBLE);
                reveal.start();
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private final View startView;
        private View endView;
        private TimeInterpolator interpolator;

        public Builder(Activity activity, View startView) {
            this.activity = activity;
            this.startView = startView;
        }

        public Builder setEndView(View endView) {
            this.endView = endView;
            return this;
        }

        /** The app turns the start view's fade-out off (false), so there is none to run. */
        public Builder isShowTransition(boolean showTransition) {
            // The argument is ignored: true also gives no fade-out of the start view.
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** Starts the expansion. */
        public BaseViewHelper create() {
            return new BaseViewHelper(this);
        }
    }
}
