/*
 * Builds a new work order from a form of labelled rows. Each row opens a free-text editor
 * activity, a pick list or a time picker, and the chosen value comes back through onActivityResult
 * or a listener callback into the row's text. On creation the fragment fetches the user's profile
 * and fills name, phone, work unit and address only where they are still blank. Tapping the tick
 * menu item runs checkInputs, then builds a WorkOrder, submits it, broadcasts a refresh of the
 * order list and closes the hosting activity. Photos are chosen in a separate editing screen once
 * storage and camera permissions are held.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Constants;
import com.zaltator.medicalcloud.bean.EditInfo;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrder;
import com.zaltator.medicalcloud.ui.activity.EditInfoActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoEditActivity;
import com.zaltator.medicalcloud.widget.AutoHeightGridView;
import com.zaltator.medicalcloud.widget.ListViewItem;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltator.medicalcloud.adapter.PictureAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import com.zaltator.medicalcloud.permissions.helper.PermissionHelper;
import com.zaltator.medicalcloud.permissions.helper.PermissionRequest;

/**
 * 新建工单
 */
public class NewOrderFragment extends BaseFragment2 implements OnTimeSelectListener {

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
    @Bind(R.id.picture_display)
    public AutoHeightGridView mAGVPictureDisplay;
    @Bind(R.id.popPhoto)
    public ImageView mIVPopPhoto;

    public PictureAdapter pictureAdapter;
    /**
     * imageUrls holds the paths returned by the photo editor and is handed back to it on each
     * visit. pictureDisplayList holds their converted display forms shown in the grid.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ArrayList<String> pictureDisplayList = new ArrayList<>();
    // 按钮点击进入EditActivity时用于区分点击控件以传递不同参数
    public final int requestProblem = 0;
    /**
     * These values serve as case labels in onActivityResult, so they must stay compile-time
     * constants and distinct from one another.
     */
    public final int requestApparatusSn = 1;
    public final int requestApparatusName = 2;
    public final int requestName = 3;
    public final int requestPhone = 4;
    public final int requestWorkUnit = 5;
    public final int requestPhoto = 6;
    public final int requestServeAddress = 7;
    public final int requestServeTime = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The profile request is asynchronous. Each field is filled only while its text is still
        // empty, so anything the user typed or picked before the reply arrives is kept.
        ApiClient.getUserInfo(new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                User user = JsonParser.parse(json, User.class);
                if ("".equals(mLVIName.getContentText())) {
                    mLVIName.setContentText(user.getFullName());
                }
                if ("".equals(mLVIPhone.getContentText())) {
                    mLVIPhone.setContentText(user.getPhone());
                }
                if ("".equals(mLVIWorkUnit.getContentText())) {
                    mLVIWorkUnit.setContentText(user.getOrganization());
                }
                if ("".equals(mLVIServeAddress.getContentText())) {
                    mLVIServeAddress.setContentText(user.getAddress());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_order, container, false);
        // Binding must come before initView, because initView uses the grid field that binding
        // sets.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        // Grid cells are given half the screen width; for example, a 1080-pixel-wide screen yields
        // 540. The adapter keeps the same list object that onActivityResult later refills.
        int screenWidth = ScreenUtils2.getScreenSize(getContext()).x;
        int width = screenWidth / 2;
        pictureAdapter = new PictureAdapter(pictureDisplayList, width);
        mAGVPictureDisplay.setAdapter(pictureAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tick, menu);

        MenuUtil.setupMenu(menu, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reaches the final return true, so the selection is reported as handled even
        // when validation fails or the id is not the tick.
        int id = item.getItemId();
        if (id == R.id.menu_tick) {
            //提交工单
            if (checkInputs()) {
                WorkOrder workOrder = new WorkOrder();
                workOrder.setApparatusName(mLVIApparatusName.getContentText());
                workOrder.setApparatusSN(mLVIApparatusSn.getContentText());
                workOrder.setPhoneNumber(mLVIPhone.getContentText());
                workOrder.setProblem(mTVProblem.getText().toString());
                workOrder.setServeAddress(mLVIServeAddress.getContentText());
                workOrder.setServeTime(mLVIServeTime.getContentText());
                // The order's serve way is set from the boolean chosen in editServeWay, true for
                // on-site service, not from the row's displayed text.
                workOrder.setServeWay(needServeAddress);
                workOrder.setUserName(mLVIName.getContentText());
                workOrder.setUserWorkUnit(mLVIWorkUnit.getContentText());
                // The application context is taken before the request, so the broadcast can still
                // be sent if the fragment has detached by the time the reply comes.
                final Context appContext = getActivity().getApplicationContext();
                ApiClient.submitWorkOrder(workOrder, new ResponseCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // 通知工单完成，刷新工单列表
                        Intent intent = new Intent(Constants.INTENT_ACTION_REFRESH_WORK_ORDER_LIST);
                        appContext.sendBroadcast(intent);
                        // getActivity() returns null once the fragment is detached, so finishing
                        // is skipped in that case.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
            }
        }
        return true;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a single toast. The
     * order is problem, serial number, apparatus name, name, phone (empty, then format), work
     * unit, serve way, address and serve time.
     */
    private boolean checkInputs() {
        if ("".equals(mTVProblem.getText().toString())) {
            showMessage(R.string.hint_work_order_input_problem);
            return false;
        } else if ("".equals(mLVIApparatusSn.getContentText())) {
            showMessage(R.string.empty_work_order_sn);
            return false;
        } else if ("".equals(mLVIApparatusName.getContentText())) {
            showMessage(R.string.empty_work_order_apparatus_name);
            return false;
        } else if ("".equals(mLVIName.getContentText())) {
            showMessage(R.string.empty_work_order_name);
            return false;
        } else {
            String phone = mLVIPhone.getContentText();
            if ("".equals(phone)) {
                showMessage(R.string.empty_work_order_phone);
                return false;
            }
            // The phone passes if either pattern matches the whole string. The first allows eleven
            // digits, a 7 or 8 digit number, or one with a 3 or 4 digit area prefix and/or a 1 to
            // 4 digit extension joined by hyphens, such as "010-12345678" or "12345678-123". The
            // second allows eleven digits starting with 1. A ten-digit "0101234567" fails both.
            boolean matches = Pattern.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)").matcher(phone).matches();
            matches = matches || Pattern.compile("^1[3|4|5|7|8][0-9]\\d{8}$").matcher(phone).matches();
            if (!matches) {
                showMessage(R.string.work_order_error_phone);
                return false;
            }
        }
        if ("".equals(mLVIWorkUnit.getContentText())) {
            showMessage(R.string.empty_work_order_work_unit);
            return false;
        } else if ("".equals(MLVIServeWay.getContentText())) {
            showMessage(R.string.empty_work_order_serve_way);
            return false;
        } else if ((mLVIServeAddress.getVisibility() == View.VISIBLE)
                && ("".equals(mLVIServeAddress.getContentText()))) {
            showMessage(R.string.empty_work_order_address);
            return false;
        } else if ("".equals(mLVIServeTime.getContentText())) {
            showMessage(R.string.empty_work_order_serve_time);
            return false;
        }
        return true;
    }

    @OnClick(R.id.problem)
    public void editProblem() {
        // EditInfo carries a title and hint resource plus the current text, which
        // startEditActivity unpacks into intent extras.
        startEditActivity(requestProblem, new EditInfo(R.string.title_work_order_problem,
                R.string.empty_work_order_input_problem, mTVProblem.getText().toString()));
    }

    @OnClick(R.id.ApparatusSN)
    public void editApparatusSN() {
        startEditActivity(requestApparatusSn,
                new EditInfo(R.string.title_work_order_ApparatusSn,
                        R.string.empty_work_order_sn, mLVIApparatusSn.getContentText()));
    }

    @OnClick(R.id.ApparatusName)
    public void editApparatusName() {
        // The last array entry means free entry, so the array must keep that entry at its end.
        final String[] apparatusNames = BaseApplication.getStringArray(R.array.work_order_apparatus_name);
        DialogUtils.createListDialog(getContext(), apparatusNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 最后一项由用户自行输入
                if (which == apparatusNames.length - 1) {
                    // The free-entry path opens the editor with empty content rather than the
                    // current name. Any other index writes the chosen entry straight into the row
                    // without leaving the screen.
                    startEditActivity(requestApparatusName, new EditInfo(R.string.title_work_order_ApparatusName,
                            R.string.empty_work_order_apparatus_name, ""));
                } else {
                    mLVIApparatusName.setContentText(apparatusNames[which]);
                }
            }
        }).show();
    }

    @OnClick(R.id.name)
    public void editName() {
        startEditActivity(requestName, new EditInfo(R.string.title_work_order_name,
                R.string.empty_work_order_name, mLVIName.getContentText()));
    }

    @OnClick(R.id.phone)
    public void editPhone() {
        startEditActivity(requestPhone, new EditInfo(R.string.title_work_order_phone,
                R.string.empty_work_order_phone, mLVIPhone.getContentText()));
    }

    @OnClick(R.id.work_unit)
    public void editWorkUnit() {
        startEditActivity(requestWorkUnit, new EditInfo(R.string.title_work_order_user_work_unit,
                R.string.empty_work_order_work_unit, mLVIWorkUnit.getContentText()));
    }

    // 是否需要到客户所在地点服务
    public boolean needServeAddress = false;

    @OnClick(R.id.serve_way)
    public void editServeWay() {
        final String[] serveWays = BaseApplication.getStringArray(R.array.work_order_serve_way);
        DialogUtils.createListDialog(getContext(), serveWays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MLVIServeWay.setContentText(serveWays[which]);
                // Index 0 hides the address row and empties it, so a stale address cannot be
                // validated or submitted. Index 1 shows the row but keeps its text. Any other
                // index changes only the displayed serve way.
                if (which == 0) {   // 送修
                    mLVIServeAddress.setVisibility(View.GONE);
                    mLVIServeAddress.setContentText("");
                    needServeAddress = false;   //不需要服务地址
                } else if (which == 1) {    // 上门服务
                    mLVIServeAddress.setVisibility(View.VISIBLE);
                    needServeAddress = true;    //需要服务地址
                }
            }
        }).show();
    }

    public TimePickerView serveTimePicker;

    @OnClick(R.id.serve_time)
    public void editServeTime() {
        // The picker is created once and reused on later taps. Selections arrive through
        // onTimeSelect because this fragment is passed as its listener.
        if (serveTimePicker == null) {
            serveTimePicker = DialogUtils.createTimePicker(getContext(), this, false);
        }
        serveTimePicker.show();
    }

    @OnClick(R.id.serve_address)
    public void editServeAddress() {
        startEditActivity(requestServeAddress, new EditInfo(R.string.title_work_order_serve_address,
                R.string.empty_work_order_address, mLVIServeAddress.getContentText()));
    }

    @OnClick(R.id.popPhoto)
    public void goToPhotoEdit() {
        goToPhotoEditActivityWithPermissions();
    }

    /**
     * 选择照片之前检查权限
     */
    @PermissionRequest(123)
    private void goToPhotoEditActivityWithPermissions() {
        // Goes straight to the editor only when both permissions are already held. The code 123
        // appears both on the annotation and in the request call, and the two should stay equal.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            openPhotoEditActivity();
        } else {
            PermissionHelper.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_exstorge_camera),
                    123, perms);
        }
    }

    /**
     * 跳转到照片编辑界面
     */
    private void openPhotoEditActivity() {
        // Any exception while building or starting the intent is shown as a storage read error
        // toast rather than ending the screen.
        try {
            Intent intent = new Intent(getActivity(), PhotoEditActivity.class);
            // Passes -1 under the case id key and tags the call as coming from a work order.
            // FIRST_IS_EMPTY is added only while no photos have been chosen yet.
            intent.putExtra("Case_Medical_ID", -1);
            intent.putExtra("caseaddfragment_photo_from", "from_work_order");
            intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
            if (imageUrls.size() == 0) {
                intent.putExtra("FIRST_IS_EMPTY", true);
            }
            startActivityForResult(intent, requestPhoto);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.permissions_error_read_external_storage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // update mLVIServeTime when date is not empty
        if (DateUtils.isEmpty(date)) return;
        mLVIServeTime.setContentText(DateUtils.formatDate(date));
    }

    /**
     * The extra keys must match what EditInfoActivity reads. Its reply returns here under the same
     * request code, with the text under "content".
     */
    private void startEditActivity(int requestCode, EditInfo editInfo) {
        Intent intent = new Intent(getContext(), EditInfoActivity.class);
        intent.putExtra("editinfo_edit_title_tag", editInfo.getTitleID());
        intent.putExtra("editinfo_edit_hint_tag", editInfo.getHintID());
        intent.putExtra("editinfo_edit_content_tag", editInfo.getContent());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or a missing result intent leaves every field unchanged.
        if (resultCode != getActivity().RESULT_OK || data == null) {
            return;
        }
        // The text is read once under "content" for every request; the photo case ignores it and
        // reads the image list instead.
        String content = data.getStringExtra("content");
        switch (requestCode) {
            case requestProblem:
                mTVProblem.setText(content);
                break;
            case requestApparatusSn:
                mLVIApparatusSn.setContentText(content);
                break;
            case requestApparatusName:
                mLVIApparatusName.setContentText(content);
                break;
            case requestName:
                mLVIName.setContentText(content);
                break;
            case requestPhone:
                mLVIPhone.setContentText(content);
                break;
            case requestWorkUnit:
                mLVIWorkUnit.setContentText(content);
                break;
            case requestPhoto:
                ArrayList<String> list = data.getStringArrayListExtra("IMAGE_URL_LIST");
                // Both lists are refilled in place with clear then addAll, so the adapter and the
                // next photo editor visit keep working on the same objects.
                imageUrls.clear();
                imageUrls.addAll(list);
                pictureDisplayList.clear();
                pictureDisplayList.addAll(FileTypeUtils.toDisplayUrls(imageUrls));
                pictureAdapter.setData(pictureDisplayList);
                break;
            case requestServeAddress:
                mLVIServeAddress.setContentText(content);
                break;
            default:
                break;
        }
    }

    /**
     * Every validation message goes through this single helper as an application-wide toast.
     */
    private void showMessage(int messageID) {
        BaseApplication.showToast(messageID);
    }
}
