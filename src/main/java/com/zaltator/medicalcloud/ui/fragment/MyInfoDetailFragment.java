/*
 * Shows and edits the signed-in user's profile. It loads the user from the server, or from the
 * local cache when offline, fills a fixed list of label/value rows and sends each change back to
 * the server. Text fields are edited in a separate activity started with a TYPE_* code. Its result
 * comes back through onActivityResult to handleEditResult, which updates the shared user object,
 * redraws the rows and saves. Sex, birth date and avatar are changed in place through a list
 * dialog, a date picker (pendingType then dateSetResult) and the base class's photo-upload path. A
 * successful save or upload re-caches the user and sets the host activity's result to OK.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.Location.NationalitySelectActivity;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.UmengEvent;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.ui.activity.MyInformationEditActivity;
import com.zaltator.medicalcloud.ui.fragment.my.AuthenticationFragment;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.DatePickerFragment;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.jph.takephoto.model.TResult;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.format.UserNameFormatter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BasePhotoFragment;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.log.Logger;
import androidx.appcompat.app.AlertDialog;

/**
 * 个人信息 fragment
 */
public class MyInfoDetailFragment extends BasePhotoFragment implements DatePickerFragment.DateSet {
    /**
     * Tag for this fragment's debug and upload logs.
     */
    public final String logTag = LogBuilder.buildTag(MyInfoDetailFragment.class, LogBuilder.newBuilder("----"));
    /**
     * Request code for the field editor; onActivityResult sends its OK results to
     * handleEditResult.
     */
    public final static int REQUEST_EDIT_INFO = 100;
    @Bind(R.id.user_avatar)//用户头像
    public AvatarView ivAvatar;
    @Bind(R.id.user_account)
    public View tvAccount;//用户帐号
    @Bind(R.id.user_nickname)
    public View tvNickName;//用户昵称
    @Bind(R.id.user_sex)
    public View tvSex;//用户性别
    @Bind(R.id.user_birth_date)
    public View tvBirthdate;//用户生日
    @Bind(R.id.user_location)
    public View tvLocation;//地区
    @Bind(R.id.user_organization)
    public View tvOrganization;//用户所属机构
    @Bind(R.id.user_address)
    public View tvAddress;//用户所在地址
    @Bind(R.id.user_phone)
    public View tvPhone;//手机号码
    @Bind(R.id.user_first_name)//姓
    public View tvUserFirstName;
    @Bind(R.id.user_last_name)//名
    public View tvUserLastName;
    @Bind(R.id.user_department)//科室
    public View user_department;
    @Bind(R.id.user_job_grade)//职称
    public View user_job_grade;
    @Bind(R.id.user_job)//职务
    public View user_job;
    @Bind(R.id.user_certificate_status)//认证状态
    public View user_certificate_status;
    /**
     * Each TYPE value is also the row's position in the views array built by refreshViews and in
     * menuTitles. For example, TYPE_PHONE = 10 selects menuTitles[10] as the editor's title.
     * Adding or reordering a type means keeping all three in step.
     */
    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SEX = 2;
    public static final int TYPE_BIRTHDATE = 3;
    public static final int TYPE_FIRST_NAME = 4;
    public static final int TYPE_LAST_NAME = 5;
    public static final int TYPE_ORGANIZATION = 6;
    public static final int TYPE_DEPARTMENT = 7;
    public static final int TYPE_JOB_GRADE = 8;
    public static final int TYPE_JOB = 9;
    public static final int TYPE_PHONE = 10;
    public static final int TYPE_LOCATION = 11;
    public static final int TYPE_ADDRESS = 12;
    /**
     * Shared user being edited; null until loaded. Every click handler and save reads and mutates
     * this one object.
     */
    public User user;
    public Dialog dialog;
    public Uri cameraUri;
    public Uri cropUri;
    public final static int REQUEST_PHOTO = 200;
    public final static int REQUEST_CROP = 300;
    public final static int REQUEST_CAMERA = 400;
    public final static int REQUEST_CERTIFICATION = 500;//认证返回

    public final static int REQUEST_SELECT = 200;
    /**
     * Static, so arguments set before the fragment is created reach onCreate. They are not cleared
     * after reading and apply to later instances too.
     */
    public static Bundle pendingArguments;

    public static void setPendingArguments(Bundle arguments) {
        pendingArguments = arguments;
    }

    public String[] menuTitles;
    /**
     * FLAG_SHOW_FULL makes refreshViews show the required-field marks; any other value leaves them
     * as the layout sets them.
     */
    public final static int FLAG_SHOW_BASIC = 200;
    public final static int FLAG_SHOW_FULL = 300; //显示必填标记
    public int showFlag;

    /**
     * Records which field the date picker is editing, so dateSetResult knows where to put the
     * chosen date.
     */
    public int pendingType = TYPE_ACCOUNT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // With no pending arguments, or no "type_show_flag" key in them, the basic display is
        // used.
        if (pendingArguments != null) {
            showFlag = pendingArguments.getInt("type_show_flag", FLAG_SHOW_BASIC);
        } else {
            showFlag = FLAG_SHOW_BASIC;
        }
        // Row labels are loaded before the views exist, because refreshViews and the click
        // handlers index into this array.
        menuTitles = BaseApplication.getStringArray(R.array.mine_info_list_first);
        initPush();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_my_info_detail, container, false);

        // Fields are bound here, before onViewCreated runs initData, so the row views are non-null
        // by the time they are filled.
        ButterKnife.bind(this, view);

        trackEvent(UmengEvent.USER, "个人信息");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        super.initData();

        // The location row is hidden when the location feature is off; refreshViews still fills
        // it.
        if (!AccountUtil.isLocationEnabled()) {
            tvLocation.setVisibility(View.GONE);
        }
        // When the host intent carries UpdateLocation = 1, the locally stored user is redrawn and
        // pushed to the server instead of being fetched again. This path returns early and skips
        // the avatar listener cancel below.
        if (1 == getActivity().getIntent().getIntExtra("UpdateLocation", 0)) {
            user = AppContext.getInstance().loadUser();
            if (user == null) {
                Logger.log("===>>>", "mUser == null");
                return;
            }
            refreshViews();
            saveUserInfo();
            return;
        }
        loadUserInfo();
        // The avatar's own click handling is turned off; picture changes go through the
        // user_avatar_clc view instead.
        ivAvatar.cancleClickListener();// 取消头像自身的点击监听
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_EDIT_INFO:
                handleEditResult(data);
                break;
            case REQUEST_CERTIFICATION:
                // After certification the user is fetched again so the status row shows the new
                // state.
                loadUserInfo();
                break;
        }
    }


    /**
     * Online: fetch, parse and cache the user, and redraw only if the fragment is still visible.
     * Offline: show a toast and fall back to the cached user; refreshViews returns early if that
     * is null.
     */
    private void loadUserInfo() {
        if (ScreenUtils2.isNetworkAvailable()) {
            ApiClient.getUserInfo(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    user = JsonParser.parseObject(responseString, User.class);
                    cacheUser();
                    if (!isVisible()) {
                        return;
                    }
                    refreshViews();
                }
            });
        } else {
            BaseApplication.showToast(R.string.tip_no_internet);
            user = AppContext.getInstance().getCachedUser();
            refreshViews();
        }
    }

    /**
     * Does nothing before a user is loaded or when the fragment is not attached, since callbacks
     * can arrive after detachment.
     */
    public void refreshViews() {
        if (user == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        ivAvatar.setAvatarUrlThumbnail(AppContext.getAppContext(), user.getAvatar(), true);
        ivAvatar.changeShowSignAndinvalidate(user.isUltraExpert()); // 是否带有大专家标志
        // This order matches the TYPE constants and menuTitles, so index j labels row j. For
        // example, j = 11 gives the location row title menuTitles[11]. The loop runs over
        // menuTitles' length.
        View[] viewGroup_first = new View[]{tvAccount, tvNickName, tvSex, tvBirthdate, tvUserFirstName, tvUserLastName, tvOrganization, user_department, user_job_grade, user_job, tvPhone, tvLocation, tvAddress};

        for (int j = 0, length_first = menuTitles.length; j < length_first; j++) {
            ((TextView) viewGroup_first[j].findViewById(R.id.first)).setText(menuTitles[j]);
        }
        ((TextView) tvAccount.findViewById(R.id.second)).setText(user.getLoginName());//帐号
        ((TextView) tvNickName.findViewById(R.id.second)).setText(user.getNickname());//昵称
        ((TextView) tvSex.findViewById(R.id.second)).setText(AccountUtil.getSexText(user.getSex()));//性别
        ((TextView) tvBirthdate.findViewById(R.id.second)).setText(DateUtils.formatDate(user.getBirthDate()));//生日
        // 用户位置
        ((TextView) tvLocation.findViewById(R.id.second)).setText(UserNameFormatter.formatLocation(getContext(), user));
        ((TextView) tvUserFirstName.findViewById(R.id.second)).setText(user.getFirstName());//firstName
        ((TextView) tvUserLastName.findViewById(R.id.second)).setText(user.getLastName());//last_Name
        ((TextView) tvOrganization.findViewById(R.id.second)).setText(user.getOrganization());//单位
        ((TextView) user_department.findViewById(R.id.second)).setText(user.getSubject());//科室
        ((TextView) user_job_grade.findViewById(R.id.second)).setText(user.getJobGrade());//职称
        ((TextView) user_job.findViewById(R.id.second)).setText(user.getJob());//职务
        ((TextView) tvAddress.findViewById(R.id.second)).setText(user.getAddress());//地址
        ((TextView) tvPhone.findViewById(R.id.second)).setText(user.getPhone());//手机
        ((TextView) user_certificate_status.findViewById(R.id.first)).setText(R.string.user_authentication);//认证状态
        ((TextView) user_certificate_status.findViewById(R.id.second)).setText(user.getCertificateStatusStr());//认证状态

        // Only five rows get the required mark: first name, last name, phone, organization and
        // location.
        if (showFlag == FLAG_SHOW_FULL) {
            tvUserFirstName.findViewById(R.id.tv_flag).setVisibility(View.VISIBLE);
            tvUserLastName.findViewById(R.id.tv_flag).setVisibility(View.VISIBLE);
            tvPhone.findViewById(R.id.tv_flag).setVisibility(View.VISIBLE);
            tvOrganization.findViewById(R.id.tv_flag).setVisibility(View.VISIBLE);
            tvLocation.findViewById(R.id.tv_flag).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void dateSetResult(String date, boolean clear) {
        LogUtils2.debug(logTag, "MyInfoDetailFragment  date=" + date + "   clear=" + clear);
        Boolean changed = false;
        switch (pendingType) {
            case TYPE_BIRTHDATE:
                String old = user.getBirthDate();
                if (old == null || !old.equals(date)) {
                    user.setBirthDate(date);
                    changed = true;
                }
                break;
            default:
        }
        if (changed) {
            refreshViews();
            saveUserInfo();
        }
    }


    //用户昵称
    @OnClick(R.id.user_nickname)
    public void clickUserNickname() {
        // Every field editor waits for the user to load, because both the current value and the
        // later save need it.
        if (user != null) {
            startEditActivity(TYPE_NICKNAME, menuTitles[1], user.getNickname());
        }
    }

    //用户账号
    @OnClick(R.id.user_account)
    public void clickUserAccount() {
        if (user != null) {
            startEditActivity(TYPE_ACCOUNT, menuTitles[0], user.getLoginName());
        }
    }

    /**
     * choose user profile picture
     */
    @OnClick(R.id.user_avatar_clc)
    public void clickUserAvatarClc() {
        // Opens the photo source dialog. The chosen image comes back to uploadPhoto through the
        // base photo fragment.
        PageNavigator.createPhotoDialog(getActivity(), showPicturePicker(), null).show();
    }

    /**
     * 选择出身年月
     **/
    @OnClick(R.id.user_birth_date)
    public void clickUserBirthdate() {
        if (user != null) {
            // Set before the picker opens so the later dateSetResult applies the date to the birth
            // date.
            pendingType = TYPE_BIRTHDATE;
            showDatePicker(DateUtils.formatDate(user.getBirthDate()));
        }
    }

    /**
     * 选择性别
     **/
    @OnClick(R.id.user_sex)
    public void clickUserSex() {
        showGenderDialog();
    }

    /**
     * 选择性别弹窗
     **/
    private void showGenderDialog() {
        if (user == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.user_sex));
        // The list position tapped in the gender array is stored directly as the sex code. That
        // code is then saved and redrawn through AccountUtil.getSexText.
        builder.setItems(R.array.gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                user.setSex(which);
                refreshViews();
                saveUserInfo();
            }
        });
        builder.show();
    }

    /**
     * 点击用户地址信息
     */
    @OnClick(R.id.user_location)
    public void clickUserLocation() {
        // 选择地址
        startNationalitySelect();
    }

    //用户所属机构
    @OnClick(R.id.user_organization)
    public void clickUserOrganization() {
        if (user != null) {
            startEditActivity(TYPE_ORGANIZATION, menuTitles[6], user.getOrganization());
        }
    }

    //用户所属单位地址
    @OnClick(R.id.user_address)
    public void clickUserAddress() {
        if (user != null) {
            // The address title is menuTitles[12], matching TYPE_ADDRESS and the last entry of the
            // row array.
            startEditActivity(TYPE_ADDRESS, menuTitles[12], user.getAddress());
        }
    }

    //用户所属手机号码
    @OnClick(R.id.user_phone)
    public void clickUserPhone() {
        if (user != null) {
            startEditActivity(TYPE_PHONE, menuTitles[10], user.getPhone());
        }
    }

    //用户姓氏
    @OnClick(R.id.user_first_name)
    public void clickUserFirstName() {
        if (user != null) {
            startEditActivity(TYPE_FIRST_NAME, menuTitles[4], user.getFirstName());
        }
    }

    //用户名字
    @OnClick(R.id.user_last_name)
    public void clickUserLastName() {
        if (user != null) {
            startEditActivity(TYPE_LAST_NAME, menuTitles[5], user.getLastName());
        }
    }

    //用户科室
    @OnClick(R.id.user_department)
    public void clickUserDepartment() {
        if (user != null) {
            startEditActivity(TYPE_DEPARTMENT, menuTitles[7], user.getSubject());
        }
    }

    //用户职称
    @OnClick(R.id.user_job_grade)
    public void clickUserJobGrade() {
        if (user != null) {
            startEditActivity(TYPE_JOB_GRADE, menuTitles[8], user.getJobGrade());
        }
    }

    //用户职务
    @OnClick(R.id.user_job)
    public void clickUserJob() {
        if (user != null) {
            startEditActivity(TYPE_JOB, menuTitles[9], user.getJob());
        }
    }

    /**
     * 点击用户认证状态
     */
    @OnClick(R.id.user_certificate_status)
    public void certification_status() {
        if (user == null) {
            return;
        }
        // Confirms before leaving; only the positive button opens certification, and cancel just
        // closes the dialog.
        AlertDialog.Builder builder = DialogUtils.createConfirmBuilder(getContext(), R.string.complete_personal_information);
        builder.setPositiveButton(R.string.enter_certification, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Started for a result with REQUEST_CERTIFICATION, so an OK return reloads the
                // user in onActivityResult.
                AuthenticationFragment.startAuthenticationForResult(MyInfoDetailFragment.this, REQUEST_CERTIFICATION, user);
            }
        });
        builder.setTitle(R.string.tip_tips);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void cacheUser() {
        // The stored user is cleared first, then the current object is written both as the saved
        // user and as the login user.
        AppContext.getInstance().clearUser();
        AppContext.getInstance().saveUser(user);
        AppContext.getInstance().saveLoginUser(user);
    }

    private void saveUserInfo() {
        // Offline, only a toast is shown: the in-memory change stays on screen but is neither sent
        // nor cached.
        if (ScreenUtils2.isNetworkAvailable()) {
            ApiClient.updateUserInfo(user, new ResponseCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String responseString) {
                    cacheUser();
                    BaseApplication.showToast(R.string.update_sucss);
                    // Lets the host activity report to its caller that profile data changed.
                    setResultOk();
                }
            });
        } else {
            BaseApplication.showToast(R.string.tip_no_internet);
        }
    }

    private void setResultOk() {
        Activity activity = getActivity();
        // setResult is skipped once the host activity is gone or closing.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    // 从上传结果中取出头像地址并缓存
    private void updateAvatar(String response) {
        try {
            // Error responses are ignored. Any exception while parsing the file URL is caught and
            // only printed, leaving the avatar and user unchanged.
            if (!ResponseHelper.isError(response)) {
                String url = ResponseHelper.parseFile(response).getUrl();
                ivAvatar.setAvatarUrl(url);
                user.setAvatar(url);
                cacheUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadPhoto(TResult cover) {
        super.uploadPhoto(cover);
        // The upload runs asynchronously; its listener decides what is shown and cached.
        AccountUtil.uploadImage(getActivity(), cover, 1, "0", new UploadListener() {
            @Override
            public void onUploadError(String result) {
                // The failure dialog is shown only while the fragment is visible, because it needs
                // a live activity.
                if (!isVisible()) {
                    return;
                }
                LogBuilder.log("onFinish OnUploadError=", result, logTag);
                // The dialog message is the raw error result followed by the upload-failed text.
                // The OK button only closes it.
                DialogUtils.createMessageBuilder(getActivity(), LogBuilder.newBuilder(result).append(BaseApplication.getResString(R.string.upload_img_failed)).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setTitle(R.string.tip_tips).create().show();
            }

            @Override
            public void onUploadSuccess(String result) {
                LogUtils2.debug(logTag, LogBuilder.createFormatted("OnUploadSuccessr=", result, "  isVisible()=").append(isVisible()).toString());
                // 更新头像并缓存用户信息
                if (user != null)
                    user.setAvatar(result);
                saveLocalValue(result, "");
                if (user != null)
                    cacheUser();
                // The image view is updated only when visible; the toast and activity result are
                // still set otherwise.
                if (isVisible()) {
                    ivAvatar.setAvatarUrlThumbnail(AppContext.getAppContext(), result, true);
                }
                BaseApplication.showToast(R.string.photo_upload_success);
                setResultOk();
            }
        });
    }

    private void saveLocalValue(final String key, final String value) {
        AuthHelper.saveValue(key, value);
    }


    /**
     * Opens the one-field editor with its type code, the row title and the current value. A null
     * or empty value is sent as "", so the editor always receives a string.
     */
    private void startEditActivity(int editType, String title, String value) {
        Intent intent = new Intent(getContext(), MyInformationEditActivity.class);
        intent.putExtra("type", editType);
        intent.putExtra("title", title);
        if (value == null || value.isEmpty()) {
            intent.putExtra("value", "");
        } else {
            intent.putExtra("value", value);
        }
        startActivityForResult(intent, REQUEST_EDIT_INFO);
    }


    private void handleEditResult(Intent data) {
        // A missing return type reads as -1 and hits the default branch. No field changes, but the
        // rows are still redrawn and the unchanged user is saved.
        int type = data.getIntExtra("return_type", -1);
        String value = data.getStringExtra("return_value");
        // Sex, birth date and location have no case here because they are edited through their own
        // dialog, picker or activity.
        switch (type) {
            case TYPE_ACCOUNT:
                user.setLoginName(value);
                break;
            case TYPE_NICKNAME:
                user.setNickname(value);
                saveLocalValue("", value);
                break;
            case TYPE_FIRST_NAME:
                user.setFirstName(value);
                break;
            case TYPE_LAST_NAME:
                user.setLastName(value);
                break;
            case TYPE_ORGANIZATION:
                user.setOrganization(value);
                break;
            case TYPE_DEPARTMENT:
                user.setSubject(value);
                break;
            case TYPE_JOB_GRADE:
                user.setJobGrade(value);
                break;
            case TYPE_JOB:
                user.setJob(value);
                break;
            case TYPE_PHONE:
                user.setPhone(value);
                break;
            case TYPE_ADDRESS:
                user.setAddress(value);
                break;
            default:
        }
        refreshViews();
        saveUserInfo();
    }

    private void startNationalitySelect() {
        // Started with plain startActivity, so this fragment gets no result back from the location
        // screen.
        Intent intent = new Intent(getContext(), NationalitySelectActivity.class);
        String locationSelected = getNationalityText();
        intent.putExtra("location_selected", locationSelected);
        startActivity(intent);
    }

    private String getNationalityText() {
        if (user == null) {
            return "";
        }

        // Builds the space-separated current location passed to the selector, for example
        // nationality "A", province "B" and city "C" give "A B C".
        return user.getNationality()+" "+user.getProvince()+" "+user.getCity();
    }


    /**
     * The current date, or "" when there is none, is passed as the picker's preset value. Results
     * come back to dateSetResult on this fragment.
     */
    private void showDatePicker(String currentBirthDate) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("PARAM_MAX_TODYA", true);
        if (currentBirthDate != null) {
            args.putString("date", currentBirthDate);
        } else {
            args.putString("date", "");
        }
        datePickerFragment.setDateResultListener(this);
        datePickerFragment.setArguments(args);
        datePickerFragment.setCancelable(true);
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
        // Runs the show transaction at once so the picker is added before this method returns.
        getFragmentManager().executePendingTransactions();
    }
}
