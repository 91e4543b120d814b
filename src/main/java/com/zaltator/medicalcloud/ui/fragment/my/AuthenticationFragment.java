/*
 * Shows the user's certificate type and verification status, and lets them upload a certificate
 * photo. The User arrives in the arguments under "whole_user_info" (see
 * startAuthenticationForResult), is checked in onCreate and read by initView to fill the two rows.
 * Choosing a type or tapping the photo row opens the picture picker. The picked image comes back
 * through onResultEvent, which hands it to uploadFile along with the chosen type index. A
 * successful upload updates the stored user, refreshes the status row and closes the page with
 * RESULT_OK.
 */
package com.zaltator.medicalcloud.ui.fragment.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.event.bus.result.ResultEvent;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.picker.PicturePickerDialog;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;

import java.util.ArrayList;

public class AuthenticationFragment extends BaseFragment {
    @Bind(R.id.document_certification)
    public LineControllerViewMy document_certification;

    @Bind(R.id.type_of_certificate)
    public LineControllerViewMy type_of_certificate;

    /*
     * 选择的证件索引
     */
    public int certificateType;

    /*
     * 证件选择项
     */
    public String[] certificateTypes;

    /*
     * 用户信息
     */
    public User user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usre_authentication;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Dereferences user without a check and relies on onCreate having closed the page when it
        // is null. The index kept here is what uploadFile sends unless another type is picked.
        certificateType = user.getCertificateType();
        type_of_certificate.setContent(user.getCertificateTypeStr());
        document_certification.setFirstContent(user.getCertificateStatusStr());
        document_certification.setSecondContent(BaseApplication.loadString(R.string.upload_document_picture));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing on this page can be shown without the user from the arguments, so it toasts and
        // closes instead of continuing.
        if (user == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finishPage();
            return;
        }

        certificateTypes = BaseApplication.loadStringArray(R.array.type_of_certificate);
    }

    @OnClick(R.id.type_of_certificate)
    public void type_of_certificate() {
        // which is the row position in certificateTypes, so entry 0 of the string array maps to
        // type 0. The index is kept for the upload, and the picker opens straight away because a
        // type change only takes effect with a new photo.
        DialogUtils.createListDialog(getContext(), R.string.type_of_certificate, certificateTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                type_of_certificate.setFirstContent(certificateTypes[which]);
                certificateType = which;

                showPicturePicker();
            }
        }).show();
    }

    /*证件照*/
    @OnClick(R.id.document_certification)
    public void document_certification() {
        showPicturePicker();
    }

    private void showPicturePicker() {
        // Passes a crop setting under "type_crop" to the picker; the chosen image returns through
        // onResultEvent.
        Bundle options = LogBuilder.create("type_crop", 2);
        PicturePickerDialog.create(getActivity(), options, getPickCallback(), null).show();
    }

    @Override
    public void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        user = (User) arguments.getSerializable("whole_user_info");
    }

    /**
     * 选择图片后处理
     */
    @Override
    public void onResultEvent(ResultEvent event) {
        super.onResultEvent(event);

        Intent data = event.getData();
        // A null result means the Intent held no usable file, so no upload is started.
        LocalFileInfo file = AccountUtil.toLocalFileInfo(data);
        if (file == null) {
            return;
        }

        uploadFile(file);
    }

    /*
     * 上传文件
     */
    private void uploadFile(LocalFileInfo file) {
        // The uploader takes a list, so the single picked file goes in a one-element list under
        // "local_media_list". The certificate index is sent along so the upload carries the chosen
        // type.
        ArrayList<LocalFileInfo> list = new ArrayList<LocalFileInfo>();
        list.add(file);

        Bundle options = new Bundle();
        options.putParcelableArrayList("local_media_list", list);

        options.putInt("type_uplad", 16);
        options.putInt("uplad_id", 0);

        options.putInt("certificate_type", certificateType);

        PhotoUploader.upload(getActivity(), options, new UploadListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish(ArrayList<LocalFileInfo> success, ArrayList<LocalFileInfo> fails) {
                super.onFinish(success, fails);

                //处理成功的结果
                if (success.size() > 0) {
                    LocalFileInfo info = success.get(0);
                    String remark = info.getRemark();
                    if (!ResponseHelper.isFailed(remark)) {
                        UploadResult result = GsonUtils.fromJson(ResponseHelper.getData(remark), UploadResult.class);
                        if (result != null) {
                            //证件类型和证件状态
                            User user = AppContext.getInstance().loadUser();
                            user.setCertificateType(result.getCertificateType());
                            user.setCertificateStatus(result.getCertificateStatus());
                            AppContext.getInstance().saveUser(user);

                            if (AuthenticationFragment.this.isVisible()) {
                                AuthenticationFragment.this.user.setCertificateStatus(result.getCertificateStatus());

                                document_certification.setFirstContent(AuthenticationFragment.this.user.getCertificateStatusStr());
                            }

                            BaseApplication.showToast(R.string.upload_succ);
                            // RESULT_OK tells the caller of startAuthenticationForResult that the
                            // certificate data changed.
                            finishWithResult(Activity.RESULT_OK);
                        } else {
                            BaseApplication.showToast(R.string.upload_errer);
                        }
                    } else {
                        // A failed response shows its own message from the remark instead of the
                        // generic error toast.
                        BaseApplication.showMessage(ResponseHelper.getMessage(remark));
                    }
                }
            }
        });
    }

    /**
     * 跳转到该页面
     */
    public static void startAuthenticationForResult(Fragment fragment, int requestCode, User user) {
        Bundle bundle = new Bundle();
        // The key must match the one initArguments reads, or the page opens without a user and
        // closes at once.
        bundle.putSerializable("whole_user_info", user);

        PageNavigator.startForResult(fragment, requestCode, bundle, SimpleBackPage.USER_AUTHENTICATION.getValue());
    }

    /**
     * Holds the data part of the upload response. Gson fills it by matching JSON field names to
     * these fields, and only certificateType and certificateStatus are read here.
     */
    public class UploadResult {
        public String message;
        public String fileUrl;
        public int fileId;
        public int certificateType;
        public int certificateStatus;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setCertificateType(int certificateType) {
            this.certificateType = certificateType;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public String getMessage() {
            return message;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getCertificateStatus() {
            return certificateStatus;
        }

        public int getCertificateType() {
            return certificateType;
        }

        public void setCertificateStatus(int certificateStatus) {
            this.certificateStatus = certificateStatus;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
