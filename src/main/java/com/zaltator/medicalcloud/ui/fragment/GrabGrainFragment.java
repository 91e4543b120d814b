/*
 * Shows a page with a title bar and an error layout; the heading text is set, the left icon closes
 * the host activity, and a click on the error layout only shows a toast. onViewCreated binds
 * views, then runs initView and initData in that order, because initView reads titleText and
 * errorLayout, which are null before binding. onDestroyView unbinds them again. The host must be a
 * SimpleBackActivity, since initView casts to it.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.base.BaseFragment2;

public class GrabGrainFragment extends BaseFragment2 {

    @Bind(R.id.title_layout)
    public RelativeLayout titleLayout;
    @Bind(R.id.title_left)
    public ImageView      titleLeft;
    @Bind(R.id.title_before)
    public ImageView      titleBefore;
    @Bind(R.id.title_text)
    public TextView       titleText;
    @Bind(R.id.title_next)
    public ImageView      titleNext;
    @Bind(R.id.title_update)
    public ImageView      titleUpdate;
    @Bind(R.id.error_layout)
    public EmptyLayout    errorLayout;
    /**
     * Handles no messages of its own and only passes each one to the base Handler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing null as parent means layout parameters from the XML root are not resolved
        // against any container.
        return inflater.inflate(R.layout.fragment_grab_grain, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and clears every bound view field.
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((SimpleBackActivity)getActivity()).fullscreenUtils.apply();
        // Looks up the same view that is bound to titleLeft.
        view.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleText.setText("红包详情");

        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast; no data request is made here.
                BaseApplication.showToast("从新获取数据");
            }
        });
    }
}
