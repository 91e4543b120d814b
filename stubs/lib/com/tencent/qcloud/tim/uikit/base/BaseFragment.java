// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class base.BaseFragment: the plain
// platform Fragment (android.app.Fragment) the TUIKit pages of the app's build extend; the in-tree
// com.test.ActivityDetailActivity adds one through the platform FragmentManager.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
