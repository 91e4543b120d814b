// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.view), class
// TCDanmuView: the bullet-comment layer over the player (empty: the app sends no bullet comments).
package com.tencent.liteav.demo.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TCDanmuView extends View {

    public TCDanmuView(Context context) {
        super(context);
    }

    public TCDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
