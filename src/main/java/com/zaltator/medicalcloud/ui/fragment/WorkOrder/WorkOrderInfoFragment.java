/*
 * Shows one work order's details, its progress and its chat, and offers cancel and finish actions
 * in the toolbar. instanceTag comes from the fragment arguments in onCreate. Once the view exists,
 * initView finds the embedded chat fragment and requests the order details. The reply is stored
 * and then applied to the fields, the step bar and the chat fragment. Applying the order
 * invalidates the options menu, which is built only after an order is loaded and depends on its
 * status. Cancelling or finishing goes through confirm dialogs to the API and closes the activity
 * on an error-free reply.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anton46.stepsview.StepsView;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.WorkOrder.UltraWorkOrder;
import com.zaltator.medicalcloud.widget.ListViewItem;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MenuUtil;

public class WorkOrderInfoFragment extends BaseFragment2 {

    @Bind(R.id.root_view)
    public DrawerLayout mDLRootView;

    @Bind(R.id.detail_content)
    public RelativeLayout mRLRightMenu;

    @Bind(R.id.step_view)
    public StepsView mStepsView;

    @Bind(R.id.problem)
    public TextView mTVProblem;

    @Bind(R.id.ApparatusSN)
    public ListViewItem mLVIApparatusSn;
    @Bind(R.id.ApparatusName)
    public ListViewItem mLVIApparatusName;
    @Bind(R.id.name)
    public ListViewItem mLVIName;
    @Bind(R.id.phone)
    public ListViewItem mLVIPhone;
    @Bind(R.id.work_unit)
    public ListViewItem mLVIWorkUnit;
    @Bind(R.id.serve_way)
    public ListViewItem MLVIServeWay;
    @Bind(R.id.serve_time)
    public ListViewItem mLVIServeTime;
    @Bind(R.id.serve_address)
    public ListViewItem mLVIServeAddress;

    @Bind(R.id.work_order_cancel_tips)
    public LinearLayout mLLOrderCancelTips;

    @Bind(R.id.popPhoto)
    public ImageView mIVPopPhoto;

    /**
     * Both are final with constant initializers, so they are compile-time constants and can serve
     * as case labels in onOptionsItemSelected; making them non-final breaks that switch.
     */
    public final int cancelMenuId = 0;
    public final int finishMenuId = 1;

    /**
     * Null until the detail reply is parsed; while it is null, onCreateOptionsMenu adds nothing.
     */
    public UltraWorkOrder workOrder;
    /**
     * Read from the arguments, or 0 if they are absent; it is used both for the detail request and
     * for the finish call.
     */
    public int instanceTag;
    /**
     * Found in initView from the child fragment manager; applyOrder and updateSteps call it, so
     * the layout must contain a chat_result fragment of this type.
     */
    public WorkOrderChatResultFragment chatFragment;

    @OnClick(R.id.detail)
    public void showWorkOrderDetail() {
        // Slides the mRLRightMenu panel out of the drawer layout.
        mDLRootView.openDrawer(mRLRightMenu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so instanceTag then stays 0.
            instanceTag = getArguments().getInt("work_order_detail_instance_tag");
        }

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // status 5: cancelled order, 4: finished order
        if (workOrder == null
                || workOrder.getStatus() == 5
                || workOrder.getStatus() == 4) {
            return;
        }

        // Only status 3 gets the finish item; every other status that reaches this point gets only
        // cancel.
        if (workOrder.getStatus() == 3) {
            // Its order Menu.NONE, which is 0, sorts before the cancel item's order 1, so finish
            // is shown first.
            MenuItem finishItem = menu.add(Menu.NONE, finishMenuId, Menu.NONE, R.string.work_order_finish_order);
            finishItem.setActionView(R.layout.menu_finish_tick);
            finishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem cancelItem = menu.add(Menu.NONE, cancelMenuId, 1, R.string.work_order_cancel_order);
        cancelItem.setActionView(R.layout.menu_delect);
        cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuUtil.bindActionViews(menu, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_order_info, container, false);
        // Runs the generated binder, so all view fields are set before onViewCreated calls
        // initView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case cancelMenuId:
                DialogUtils.createConfirmDialog(getContext(),
                        R.string.work_order_msg_cancel_order_confirm,
                        new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The cancel item exists only once workOrder is loaded, so its id is
                            // available here.
                            ApiClient.cancelWorkOrder(workOrder.getUltraWorkOrderID(), new ResponseCallback() {
                                @Override
                                public void onSuccess(String responseString) {
                                    // The activity may be gone by the time the reply arrives; an
                                    // error reply leaves the screen open and shows nothing.
                                    if (!ResponseHelper.hasError(responseString) && getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            });
                        }
                    },
                    null).show();
                break;
            case finishMenuId:
                DialogUtils.createConfirmDialog(getContext(),
                        R.string.work_order_msg_finish_order_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The confirm dialog is closed before the rating list opens, so
                                // only one dialog shows at a time.
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                DialogUtils.createListDialog(getContext(),
                                        BaseApplication.string(R.string.work_order_msg_appraise_order),
                                        BaseApplication.stringArray(R.array.work_order_apparatus_order),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                        // which is the index of the chosen
                                                        // work_order_apparatus_order entry, sent together
                                                        // with instanceTag; for example, picking the second
                                                        // entry sends 1.
                                                        ApiClient.finishWorkOrder(instanceTag, which, new ResponseCallback() {
                                                            @Override
                                                            public void onSuccess(String responseString) {
                                                                // On an error-free reply, a toast is shown and the
                                                                // activity closes if it is still attached; an error
                                                                // reply does nothing.
                                                                if (!ResponseHelper.hasError(responseString)) {
                                                                    BaseApplication.showToast(R.string.work_order_msg_ensure_order_success);
                                                                    if (getActivity() != null) {
                                                                        getActivity().finish();
                                                                    }
                                                                }
                                                            }
                                                        });
                                            }
                                }).show();
                            }
                        },
                        null).show();
                break;
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    /**
     * Copies the order's text values into the detail rows; the serve address row is made visible
     * only for one serve way.
     */
    private void fillFields(UltraWorkOrder order) {
        mTVProblem.setText(order.getProblem());
        mLVIApparatusSn.setContentText(order.getApparatusSN());
        mLVIApparatusName.setContentText(order.getApparatusName());
        mLVIName.setContentText(order.getUserName());
        mLVIPhone.setContentText(order.getPhoneNumber());
        mLVIWorkUnit.setContentText(order.getUserWorkUnit());

        // Index 1 of the serve way labels is used when isServeWay is true, and index 0 otherwise;
        // in the false case the address row keeps whatever visibility the layout gave it.
        String[] sNormalToVolatileList = BaseApplication.stringArray(R.array.work_order_serve_way);
        if (order.isServeWay() == true) {
            MLVIServeWay.setContentText(sNormalToVolatileList[1]);
            mLVIServeAddress.setVisibility(View.VISIBLE);
            mLVIServeAddress.setContentText(order.getServeAddress());
        } else {
            MLVIServeWay.setContentText(sNormalToVolatileList[0]);
        }

        mLVIServeTime.setContentText(DateUtils.formatDate(order.getServeTime()));
    }

    private void updateSteps(UltraWorkOrder order) {
        int status = order.getStatus();
        // statuses 2 and 3 share one step, later statuses move one step back
        int steps = 2;
        // For example, status 1 stays 1, statuses 2 and 3 give 2, 4 gives 3, and 5 gives 4, though
        // 5 hides the bar below.
        if (status != 2 && status != 3) {
            steps = status > 3 ? status - 1 : status;
        }

        // A cancelled order hides the chat input and shows the cancel tips in place of the step
        // bar.
        if (status == 5) {
            chatFragment.cancelTask();
            mStepsView.setVisibility(View.GONE);
            mLLOrderCancelTips.setVisibility(View.VISIBLE);
        } else {
            // A finished order still draws its steps, but its chat input is hidden.
            if (status == 4){
                chatFragment.cancelTask();
            }
            mStepsView.setLabels(BaseApplication.stringArray(R.array.work_order_step))
                    .setBarColorIndicator(ContextCompat.getColor(getContext(), R.color.gray_holo_light))
                    .setProgressColorIndicator(ContextCompat.getColor(getContext(), R.color.day_colorPrimary))
                    .setLabelColorIndicator(ContextCompat.getColor(getContext(), R.color.day_colorPrimary))
                    .setCompletedPosition(steps).drawView();
        }

        // Rebuilds the menu now that workOrder is set, so onCreateOptionsMenu can add items for
        // its status.
        getActivity().supportInvalidateOptionsMenu();
    }

    private void applyOrder(UltraWorkOrder order) {
        // A null order, for example from a reply that does not parse, leaves the fields empty, but
        // the camera button is still hidden.
        if (order != null) {
            fillFields(order);
            updateSteps(order);
            chatFragment.setWorkOrderId(order.getUltraWorkOrderID());
        }
        // 隐藏相机按钮
        mIVPopPhoto.setVisibility(View.GONE);
    }

    public void initView() {
        // Looked up before the request is sent, so the reply can pass the order id to the chat
        // fragment.
        chatFragment = (WorkOrderChatResultFragment) getChildFragmentManager().findFragmentById(R.id.chat_result);

        ApiClient.getWorkOrderDetail(instanceTag, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                workOrder = JsonParser.fromJson(responseString, UltraWorkOrder.class);
                // The order is stored in any case so the menu can use it, but it is drawn only
                // while the fragment still has its view.
                if (isAdded() && getView() != null)
                {
                    applyOrder(workOrder);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so a recreated view requests the order details
        // again.
        initView();
    }
}
