/*
 * Binds the work order info fragment's fields to views in its inflated layout and makes a tap on
 * the detail view open the side drawer. Unlike the chat binder, it implements ViewBinder directly,
 * so no base fields are bound or cleared here. Each view is looked up as required and cast to its
 * field's type, so a missing id or a view of another type fails during binding rather than later
 * in fillFields or updateSteps. unbind nulls every field that bind set, so the fragment holds no
 * views after its layout is gone.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.anton46.stepsview.StepsView;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.ListViewItem;

public class WorkOrderInfoFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.WorkOrder.WorkOrderInfoFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ButterKnife.Finder finder1 = finder;
        Object object = source;

        View view;

        // The step bar, which updateSteps later labels and draws.
        view = (View) finder1.findRequiredView(object, R.id.step_view, "field 'mStepsView'");
        target.mStepsView = finder1.castView(view, R.id.step_view, "field 'mStepsView'");

        // root_view is the drawer layout, and detail_content is the panel that showWorkOrderDetail
        // opens in it.
        view = (View) finder1.findRequiredView(object, R.id.root_view, "field 'mDLRootView'");
        target.mDLRootView = finder1.castView(view, R.id.root_view, "field 'mDLRootView'");
        view = (View) finder1.findRequiredView(object, R.id.detail_content, "field 'mRLRightMenu'");
        target.mRLRightMenu = finder1.castView(view, R.id.detail_content, "field 'mRLRightMenu'");

        view = (View) finder1.findRequiredView(object, R.id.problem, "field 'mTVProblem'");
        target.mTVProblem = finder1.castView(view, R.id.problem , "field 'mTVProblem'");

        // These ListViewItem rows receive their text from fillFields once the order details
        // arrive.
        view = (View) finder1.findRequiredView(object, R.id.ApparatusSN, "field 'mLVIApparatusSn'");
        target.mLVIApparatusSn = finder1.castView(view, R.id.ApparatusSN , "field 'mLVIApparatusSn'");
        view = (View) finder1.findRequiredView(object, R.id.ApparatusName, "field 'mLVIApparatusName'");
        target.mLVIApparatusName = finder1.castView(view, R.id.ApparatusName , "field 'mLVIApparatusName'");

        view = (View) finder1.findRequiredView(object, R.id.name, "field 'mLVIName'");
        target.mLVIName = finder1.castView(view, R.id.name , "field 'mLVIName'");
        view = (View) finder1.findRequiredView(object, R.id.phone, "field 'mLVIPhone'");
        target.mLVIPhone = finder1.castView(view, R.id.phone , "field 'mLVIPhone'");
        view = (View) finder1.findRequiredView(object, R.id.work_unit, "field 'mLVIWorkUnit'");
        target.mLVIWorkUnit = finder1.castView(view, R.id.work_unit , "field 'mLVIWorkUnit'");

        // The field name with a capital M must match the target's field exactly, or this does not
        // compile.
        view = (View) finder1.findRequiredView(object, R.id.serve_way, "field 'MLVIServeWay'");
        target.MLVIServeWay = finder1.castView(view, R.id.serve_way , "field 'MLVIServeWay'");
        view = (View) finder1.findRequiredView(object, R.id.serve_time, "field 'mLVIServeTime'");
        target.mLVIServeTime = finder1.castView(view, R.id.serve_time , "field 'mLVIServeTime'");
        view = (View) finder1.findRequiredView(object, R.id.serve_address, "field 'mLVIServeAddress'");
        target.mLVIServeAddress = finder1.castView(view, R.id.serve_address , "field 'mLVIServeAddress'");

        // The cancel tips replace the step bar for a cancelled order.
        view = (View) finder1.findRequiredView(object, R.id.work_order_cancel_tips, "field 'mLLOrderCancelTips'");
        target.mLLOrderCancelTips = finder1.castView(view, R.id.work_order_cancel_tips , "field 'mLLOrderCancelTips'");

        // The camera button, which applyOrder hides once the detail request replies.
        view = (View) finder1.findRequiredView(object, R.id.popPhoto, "field 'mIVPopPhoto'");
        target.mIVPopPhoto = finder1.castView(view, R.id.popPhoto , "field 'mIVPopPhoto'");

        // The detail view is not stored in a field; it only gets the click that opens the drawer.
        view = (View) finder1.findRequiredView(object, R.id.detail, "method 'showWorkOrderDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.showWorkOrderDetail();
                                    }
                                });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared, including the drawer and its panel, so none of them
        // outlive the view.
        target.mStepsView = null;
        target.mDLRootView = null;
        target.mRLRightMenu = null;

        target.mTVProblem = null;

        target.mLVIApparatusSn = null;
        target.mLVIApparatusName = null;
        target.mLVIName = null;
        target.mLVIPhone = null;
        target.mLVIWorkUnit = null;
        target.MLVIServeWay = null;
        target.mLVIServeTime = null;
        target.mLVIServeAddress = null;

        target.mLLOrderCancelTips = null;
        target.mIVPopPhoto  = null;

    }
}
