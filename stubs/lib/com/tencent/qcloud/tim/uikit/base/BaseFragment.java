// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class base.BaseFragment: the plain
// androidx Fragment the TUIKit pages extend.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
