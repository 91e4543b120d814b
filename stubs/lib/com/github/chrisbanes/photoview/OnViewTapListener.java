// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), interface
// com.github.chrisbanes.photoview.OnViewTapListener: a single tap on a PhotoView.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    /** x, y: where the view was tapped, in view coordinates. */
    void onViewTap(View view, float x, float y);
}
