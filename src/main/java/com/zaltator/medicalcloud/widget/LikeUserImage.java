package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The small round avatar of one user who liked a post, in the row of likers. It is an
 * {@link AvatarView}: the avatar thumbnail, with the expert sign when the user is one.
 */
public class LikeUserImage extends AvatarView {

    public LikeUserImage(Context context) {
        super(context);
    }

    public LikeUserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
