// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class modules.contact.ContactListView:
// the list of contacts (nicknames, clickable); with no contacts it says why.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private final List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows these contacts, or emptyText when there are none. */
    void setData(List<ContactItemBean> data, String emptyText) {
        mData.clear();
        mData.addAll(data);
        removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        if (mData.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(padding, padding, padding, padding);
            empty.setText(emptyText);
            addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            final ContactItemBean contact = mData.get(i);
            TextView item = new TextView(getContext());
            item.setPadding(padding, padding, padding, padding);
            item.setText(contact.getNickname() != null ? contact.getNickname() : contact.getId());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, contact);
                    }
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
