/*
 * Shows and edits the logged-in user's profile: avatar, account, nickname, sex, birth date, names,
 * organization, phone, location and address. currentUser is filled from the server, from the
 * cached login user when offline, or from a pending user when the intent asks for a location
 * update. Row clicks open an edit activity, a sex dialog, a date picker, a nationality screen or a
 * photo dialog. Their results change currentUser, redraw through refreshViews and are pushed by
 * syncUserInfo, which stores the user locally on success.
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
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.DatePickerFragment;

import com.zaltator.medicalcloud.log.Logger;
import com.zaltator.medicalcloud.picker.media.model.UploadItem;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonUtils;
import com.zaltator.medicalcloud.api.response.ApiCallback;
import com.zaltator.medicalcloud.api.response.ResponseParser;
import com.zaltator.medicalcloud.base.BaseFragment;
import com.zaltator.medicalcloud.format.UserNameFormatter;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.NetworkUtils;
import com.zaltator.medicalcloud.util.PhotoDialogUtils;
import com.zaltator.medicalcloud.util.UserCacheUtils;
import androidx.appcompat.app.AlertDialog;

public class MyInfoDetailFragmentEn extends BaseFragment implements DatePickerFragment.DateSet {

    /**
     * Log tag, for example "----MyInfoDetailFragmentEn", passed to every LogUtils2 call in this
     * class.
     */
    public final String tag = "----" + MyInfoDetailFragmentEn.class.getSimpleName();

    /**
     * Row fields are set by the binder's bind and cleared by unbind. refreshViews expects each row
     * to contain TextViews with the ids first (label) and second (value).
     */
    @Bind(R.id.user_avatar)
    public AvatarView ivAvatar;
    @Bind(R.id.user_account)
    public View tvAccount;
    @Bind(R.id.user_nickname)
    public View tvNickName;
    @Bind(R.id.user_sex)
    public View tvSex;
    @Bind(R.id.user_birth_date)
    public View tvBirthdate;
    @Bind(R.id.user_location)
    public View tvLocation;
    @Bind(R.id.user_organization)
    public View tvOrganization;
    @Bind(R.id.user_address)
    public View tvAddress;
    @Bind(R.id.user_phone)
    public View tvPhone;
    @Bind(R.id.user_first_name)
    public View tvUserFirstName;
    @Bind(R.id.user_last_name)
    public View tvUserLastName;
    public Dialog dialog;
    /**
     * Profile being shown and edited, null until loaded. It is changed in place, then saved by
     * saveUserLocally and sent by syncUserInfo. The row handlers other than location and avatar
     * check it for null first.
     */
    public User currentUser;
    /**
     * Row codes 0 to 9. Each one is an index into infoLabels, in the same order as the views array
     * in refreshViews. It is sent as the "type" extra to the edit activity and read back from
     * "return_type".
     */
    public static final int TYPE_ACCOUNT = 0;
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_SEX = 2;
    public static final int TYPE_BIRTHDATE = 3;
    public static final int TYPE_FIRST_NAME = 4;
    public static final int TYPE_LAST_NAME = 5;
    public static final int TYPE_ORGANIZATION = 6;
    public static final int TYPE_PHONE = 7;
    public static final int TYPE_LOCATION = 8;
    public static final int TYPE_ADDRESS = 9;

    /**
     * Records which row opened the date picker; dateSetResult acts only when it equals
     * TYPE_BIRTHDATE. It starts at 0, which is TYPE_ACCOUNT, so a date result before
     * clickUserBirthdate is ignored.
     */
    public int pendingEditType = 0;
    /**
     * Request code for the edit activity; onActivityResult handles no other code.
     */
    public static final int REQUEST_EDIT_INFO = 100;

    /**
     * Row labels loaded in onCreate. The click handlers index it up to TYPE_ADDRESS (9), and
     * refreshViews walks it against a 10-entry views array, so it must hold exactly 10 entries.
     */
    public String[] infoLabels;

    public Uri cameraImageUri;
    public Uri cropImageUri;

    public static final int REQUEST_CODE_CAMERA = 200;
    public static final int REQUEST_CODE_GALLERY = 200;
    public static final int REQUEST_CODE_CROP = 400;

    /**
     * Starts the nationality screen with the current location text as "location_selected". It is
     * started without a request code, so nothing comes back through onActivityResult.
     */
    private void openNationalityPicker() {
        Intent intent = new Intent(getContext(), NationalitySelectActivity.class);
        intent.putExtra("location_selected", getLocationText());
        startActivity(intent);
    }

    /**
     * Offline, it shows a toast and falls back to the cached login user. Online, it parses the
     * server JSON into currentUser and caches it. The views are redrawn only if the fragment is
     * still visible when the reply arrives.
     */
    private void loadUserInfo() {
        if (!NetworkUtils.isNetworkAvailable()) {
            BaseApplication.showToast(R.string.tip_no_internet);
            currentUser = AppContext.getInstance().getLoginUser();
            refreshViews();
        } else {
            ApiClient.getUserInfo(new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    currentUser = JsonUtils.fromJson(s, User.class);
                    saveUserLocally();
                    if (isVisible())
                        refreshViews();
                }
            });
        }
    }

    /**
     * Joins nationality, province and city with single spaces, for example "X Y Z". It returns an
     * empty string when no user is loaded.
     */
    private String getLocationText() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getNationality() + " " + currentUser.getProvince() + " " + currentUser.getCity();
    }

    /**
     * Sends the whole currentUser to the server. Without a network it only shows a toast, so edits
     * already applied to currentUser are neither sent nor saved locally. On success it caches the
     * user, shows a confirmation and sets the activity result to OK.
     */
    private void syncUserInfo() {
        if (!NetworkUtils.isNetworkAvailable()) {
            BaseApplication.showToast(R.string.tip_no_internet);
        } else {
            ApiClient.updateUserInfo(currentUser, new ApiCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String s) {
                    saveUserLocally();
                    BaseApplication.showToast(R.string.update_sucss);
                    finishWithResultOk();
                }
            });
        }
    }

    /**
     * Only sets RESULT_OK on the host activity, and skips that when the activity is null,
     * destroyed or finishing; the activity is not finished here.
     */
    private void finishWithResultOk() {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    /**
     * The tapped item's position in R.array.gender is stored directly as the sex value, so item 0
     * sets 0 and item 1 sets 1. The change is shown and synced at once.
     */
    private void showSexDialog() {
        if (currentUser == null)
            return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getString(R.string.user_sex))
                .setItems(R.array.gender, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        currentUser.setSex(i);
                        refreshViews();
                        syncUserInfo();
                    }
                });
        dialog.show();
    }

    /**
     * Replaces the stored login user with currentUser: it clears the stored user, saves the new
     * one, then calls updateLoginUser with the same object, all through AppContext's single
     * instance.
     */
    private void saveUserLocally() {
        AppContext.getInstance().clearLoginUser();
        AppContext.getInstance().saveLoginUser(currentUser);
        AppContext.getInstance().updateLoginUser(currentUser);
    }

    private void applyAvatarUrl(String jsonString) {
        try {
            if (!ResponseParser.isInvalid(jsonString)) {
                String url = ResponseParser.parseUploadResult(jsonString).getUrl();
                ivAvatar.setAvatarUrl(url);
                currentUser.setAvatar(url);
                saveUserLocally();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every row from currentUser. It returns early when no user is loaded or the fragment
     * is not attached, so the asynchronous callbacks can call it without checks.
     */
    public void refreshViews() {
        if (currentUser == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        ivAvatar.setAvatarUrlThumbnail(AppContext.getAppContext(), currentUser.getAvatar(), true);
        ivAvatar.changeShowSignAndinvalidate(currentUser.isUltraExpert());
        // The views follow the order of the TYPE_ constants, so views[i] gets infoLabels[i]; for
        // example, i = 6 pairs tvOrganization with infoLabels[TYPE_ORGANIZATION].
        View[] views = {tvAccount, tvNickName, tvSex, tvBirthdate, tvUserFirstName, tvUserLastName, tvOrganization, tvPhone, tvLocation, tvAddress};
        for (int i = 0, len = infoLabels.length; i < len; i++) {
            TextView textView1 = (TextView) views[i].findViewById(R.id.first);
            textView1.setText(infoLabels[i]);
        }

        // Values go into each row's second TextView. Sex and birth date are turned into text by
        // AccountUtil and DateUtils, and location by UserNameFormatter.
        TextView textView = (TextView) tvAccount.findViewById(R.id.second);
        textView.setText(currentUser.getLoginName());
        textView = (TextView) tvNickName.findViewById(R.id.second);
        textView.setText(currentUser.getNickname());
        textView = (TextView) tvSex.findViewById(R.id.second);
        textView.setText(AccountUtil.getSexText(currentUser.getSex()));
        textView = (TextView) tvBirthdate.findViewById(R.id.second);
        textView.setText(DateUtils.formatDate(currentUser.getBirthDate()));
        textView = (TextView) tvLocation.findViewById(R.id.second);
        textView.setText(UserNameFormatter.formatLocation(getContext(), currentUser));
        textView = (TextView) tvUserFirstName.findViewById(R.id.second);
        textView.setText(currentUser.getFirstName());
        textView = (TextView) tvUserLastName.findViewById(R.id.second);
        textView.setText(currentUser.getLastName());
        textView = (TextView) tvOrganization.findViewById(R.id.second);
        textView.setText(currentUser.getOrganization());

        textView = (TextView) tvAddress.findViewById(R.id.second);
        textView.setText(currentUser.getAddress());

        textView = (TextView) tvPhone.findViewById(R.id.second);
        textView.setText(currentUser.getPhone());
    }

    /**
     * Opens the edit screen for the login name, titled with its label; the new value comes back
     * through onActivityResult and handleEditResult.
     */
    @OnClick(R.id.user_account)
    public void clickUserAccount() {
        if (currentUser != null) {
            startEditActivity(TYPE_ACCOUNT, infoLabels[TYPE_ACCOUNT], currentUser.getLoginName());
        }
    }

    @OnClick(R.id.user_nickname)
    public void clickUserNickname() {
        if (currentUser != null) {
            startEditActivity(TYPE_NICKNAME, infoLabels[TYPE_NICKNAME], currentUser.getNickname());
        }
    }

    @OnClick(R.id.user_sex)
    public void clickUserSex() {
        showSexDialog();
    }

    /**
     * Marks the birth date row as the picker's owner before showing it, with the current birth
     * date formatted as the starting value.
     */
    @OnClick(R.id.user_birth_date)
    public void clickUserBirthdate() {
        if (currentUser != null) {
            pendingEditType = TYPE_BIRTHDATE;
            showDatePicker(DateUtils.formatDate(currentUser.getBirthDate()));
        }
    }

    @OnClick(R.id.user_location)
    public void clickUserLocation() {
        openNationalityPicker();
    }

    @OnClick(R.id.user_organization)
    public void clickUserOrganization() {
        if (currentUser != null) {
            startEditActivity(TYPE_ORGANIZATION, infoLabels[TYPE_ORGANIZATION], currentUser.getOrganization());
        }
    }

    @OnClick(R.id.user_address)
    public void clickUserAddress() {
        if (currentUser != null) {
            startEditActivity(TYPE_ADDRESS, infoLabels[TYPE_ADDRESS], currentUser.getAddress());
        }
    }

    @OnClick(R.id.user_phone)
    public void clickUserPhone() {
        if (currentUser != null) {
            startEditActivity(TYPE_PHONE, infoLabels[TYPE_PHONE], currentUser.getPhone());
        }
    }

    @OnClick(R.id.user_first_name)
    public void clickUserFirstName() {
        if (currentUser != null) {
            startEditActivity(TYPE_FIRST_NAME, infoLabels[TYPE_FIRST_NAME], currentUser.getFirstName());
        }
    }

    @OnClick(R.id.user_last_name)
    public void clickUserLastName() {

        if (currentUser != null) {
            startEditActivity(TYPE_LAST_NAME, infoLabels[TYPE_LAST_NAME], currentUser.getLastName());
        }
    }

    /**
     * Opens a photo choice dialog built with the picker supplied by the base class.
     */
    @OnClick(R.id.user_avatar_clc)
    public void clickUserAvatarClc() {
        PhotoDialogUtils.createPhotoDialog(getActivity(), getPhotoPicker(), null).show();
    }

    /**
     * For the birth date row, it stores s only when no date is stored or the stored text differs
     * from s. Picking the same text changes nothing, and only an actual change triggers the redraw
     * and sync.
     */
    @Override
    public void dateSetResult(String s, boolean clear) {
        LogUtils2.log(tag, "MyInfoDetailFragment  date=" + s + "   clear=" + clear);
        Boolean refresh = false;
        if (pendingEditType == TYPE_BIRTHDATE) {
            String birthDate = currentUser.getBirthDate();
            if (null == birthDate || !birthDate.equals(s)) {
                currentUser.setBirthDate(s);
                refresh = true;
            }
        }
        if (refresh) {
            refreshViews();
            syncUserInfo();
        }
    }

    /**
     * Runs from onViewCreated, after the views are bound. The location row is hidden when location
     * is disabled. An "UpdateLocation" extra of 1 uses the pending user from AppContext and syncs
     * it straight away. Any other value, including a missing extra (default 0), loads the user
     * normally and removes the avatar's own click listener.
     */
    @Override
    public void initData() {
        super.initData();
        if (!AccountUtil.isLocationEnabled()) {
            tvLocation.setVisibility(View.GONE);
        }
        Intent intent = getActivity().getIntent();
        int intExtra = intent.getIntExtra("UpdateLocation", 0);
        if (1 == intExtra) {

            currentUser = AppContext.getInstance().getPendingUser();

            // Without a pending user, nothing is shown or sent; the method only logs and stops.
            if (currentUser == null) {
                Logger.log("===>>>", "mUser == null");
                return;
            }
            refreshViews();
            syncUserInfo();
        } else {
            loadUserInfo();
            ivAvatar.cancleClickListener();
        }
    }

    /**
     * Labels are loaded here, before onCreateView and initData, because refreshViews and the click
     * handlers index into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoLabels = BaseApplication.getStringArrayRes(R.array.mine_info_list_first_en);
        initBase();
    }

    /**
     * Inflates the layout and binds the annotated fields and click methods through ButterKnife,
     * then logs an analytics event for this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_info_detail_en, container, false);
        ButterKnife.bind(this, view);
        logEvent(UmengEvent.USER, "个人信息");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Anything other than an OK result for REQUEST_EDIT_INFO is ignored, so a cancelled edit
     * leaves currentUser unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_EDIT_INFO) {
            handleEditResult(intent);
        }
    }

    /**
     * Starts the edit screen for a result, passing the row type, title and current value. A null
     * or empty value is sent as an empty string, so the "value" extra is always present.
     */
    private void startEditActivity(int type, String title, String value) {
        Intent intent = new Intent(getContext(), MyInformationEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        if (null != value && !value.isEmpty()) {
            intent.putExtra("value", value);
        } else {
            intent.putExtra("value", "");
        }
        startActivityForResult(intent, REQUEST_EDIT_INFO);
    }

    /**
     * Writes the returned value into the field chosen by "return_type", and a nickname change also
     * updates the shared user cache. Types with no case here, and the default -1 when the extra is
     * missing, change no field but still trigger a redraw and a full sync.
     */
    private void handleEditResult(Intent data) {
        int type = data.getIntExtra("return_type", -1);
        String value = data.getStringExtra("return_value");
        switch (type) {
            case TYPE_ACCOUNT:
                currentUser.setLoginName(value);
                break;
            case TYPE_NICKNAME:
                currentUser.setNickname(value);
                updateUserCache("", value);
                break;
            case TYPE_FIRST_NAME:
                currentUser.setFirstName(value);
                break;
            case TYPE_LAST_NAME:
                currentUser.setLastName(value);
                break;

            case TYPE_ORGANIZATION:
                currentUser.setOrganization(value);
                break;
            case TYPE_PHONE:
                currentUser.setPhone(value);
                break;
            case TYPE_ADDRESS:
                currentUser.setAddress(value);
                break;
        }
        refreshViews();
        syncUserInfo();
    }

    /**
     * Each caller passes an empty string for the part it is not changing: ("", nickname) after a
     * nickname edit and (path, "") after an avatar upload.
     */
    private void updateUserCache(String avatar, String nickname) {
        UserCacheUtils.update(avatar, nickname);
    }

    /**
     * Shows the picker with "PARAM_MAX_TODYA" set and the given date, or an empty string when the
     * date is null. This fragment receives the result through dateSetResult.
     */
    private void showDatePicker(String date) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_MAX_TODYA", true);

        if (date != null) {
            bundle.putString("date", date);
        } else {
            bundle.putString("date", "");
        }
        datePickerFragment.setDateResultListener(this);
        datePickerFragment.setArguments(bundle);
        datePickerFragment.setCancelable(true);
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
        // Runs the pending show transaction at once instead of leaving it for a later pass of the
        // main thread.
        getFragmentManager().executePendingTransactions();

    }

    /**
     * Runs the base class's handling first, then uploads the image through AccountUtil. Success
     * and failure come back through the listener below.
     */
    @Override
    public void uploadPhoto(UploadItem uploadItem) {
        super.uploadPhoto(uploadItem);
        AccountUtil.uploadImage(getActivity(), uploadItem, 1, "0", new UploadListener() {
            @Override
            public void onUploadSuccess(String path) {
                LogUtils2.log(tag, "OnUploadSuccessr=" + path + "  isVisible()=" + isVisible());
                // The avatar is still written to the shared cache even if currentUser is null or
                // the fragment is hidden. It is saved only when currentUser is set. Only the view
                // update depends on visibility.
                if (currentUser != null) {
                    currentUser.setAvatar(path);
                }
                updateUserCache(path, "");
                if (currentUser != null) {
                    saveUserLocally();
                }
                if (isVisible()) {
                    ivAvatar.setAvatarUrlThumbnail(AppContext.getAppContext(), path, true);
                }
                // The success toast and RESULT_OK are given whether or not the fragment is
                // visible.
                BaseApplication.showToast(R.string.photo_upload_success);
                finishWithResultOk();
            }

            @Override
            public void onUploadError(String s) {
                // The error dialog is shown only while the fragment is visible. Its message is the
                // server text followed by the failure string, and its button listener does nothing
                // beyond the dialog's own dismissal.
                if (isVisible()) {
                    LogUtils2.log(tag, "onFinish OnUploadError=" + s);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };
                    DialogUtils.createMessageDialog(getActivity(), s + BaseApplication.getStringRes(R.string.upload_img_failed), listener)
                            .setTitle(R.string.tip_tips).create().show();
                }
            }
        });
    }

}
