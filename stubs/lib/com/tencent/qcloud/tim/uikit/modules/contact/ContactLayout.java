// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class modules.contact.ContactLayout:
// the contact page view. Its friends come from the Tencent IM cloud, which is not available here:
// initDefault() shows an empty list that says so.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Collections;

public class ContactLayout extends LinearLayout {

    private final ContactListView mContactListView;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContactListView = new ContactListView(context);
        addView(mContactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }

    /** Loads the contact list. */
    public void initDefault() {
        mContactListView.setData(Collections.<ContactItemBean>emptyList(), "即时通讯服务不可用，无法获取联系人");
    }
}
