/*
 * Plays the "liked" feedback on two views, either of which may be null. The tapped button scales
 * from 1 to 1.3 and back: one 200 ms pass plus one reversed repeat, 400 ms in total. The like
 * image grows to 1.8 times its size, rises by its own height and fades out over 600 ms, and is set
 * GONE at the end. A null image still lets the button bounce.
 */
package com.zaltator.medicalcloud.ui.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The "liked" effect: the like image floats up, grows and fades out, and the like button that
 * was tapped gives a short bounce.
 */
public class LikeAnimation {
    /**
     * The image effect lasts this long. The bounce uses a third of it, 200 ms each way.
     */
    private static final long DURATION = 600;

    public static void play(final ImageView likeImage, View likeButton) {
        if (likeButton != null) {
            ScaleAnimation bounce = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bounce.setDuration(DURATION / 3);
            bounce.setRepeatCount(1);
            bounce.setRepeatMode(Animation.REVERSE);
            likeButton.startAnimation(bounce);
        }
        if (likeImage == null) {
            return;
        }
        // true makes the scale, move and fade share one interpolator, so they stay in step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 1.8f, 1f, 1.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // A Y target of -1 relative to the view itself moves the image up by one full height of
        // its own.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likeImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The image is made visible before the animation starts. onAnimationEnd hides it again, so
        // every tap starts from a visible image.
        likeImage.setVisibility(View.VISIBLE);
        likeImage.startAnimation(set);
    }
}
