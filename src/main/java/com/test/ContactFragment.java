/*
 * Shows a contact list layout and reinitialises it each time the fragment resumes. onCreateView
 * inflates the layout and finds the ContactLayout, which onResume later needs. It also sets an
 * item-click listener on the contact list view. onResume then calls initDefault on that layout.
 * contactLayout is assigned only in initViews, so the view must be created before the fragment
 * resumes.
 */
package com.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

/**
 * 联系人（通讯录）界面
 */

public class ContactFragment extends BaseFragment {


    public static final String TAG = ContactFragment.class.getSimpleName();
    public ContactLayout contactLayout;
    public Menu menu;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        // Must run before onResume, because refreshData dereferences the contactLayout assigned
        // here.
        initViews(view);

        return view;
    }


    private void initViews(View view) {
        contactLayout = view.findViewById(R.id.contact_layout);

        // Click handling is set on the inner list view returned by getContactListView, not on the
        // layout itself.
        contactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time, so initDefault is
        // called again each time.
        refreshData();
    }


    private void refreshData() {
        // Relies on contactLayout having been set in initViews; before that it is null and this
        // call would throw.
        contactLayout.initDefault();
    }
}
