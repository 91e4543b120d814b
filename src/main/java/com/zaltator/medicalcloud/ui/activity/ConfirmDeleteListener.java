/*
 * Runs when the user confirms deleting one grid photo. Photos with a server id are deleted through
 * ApiClient, with the call chosen by the activity's photo source, and the matching callback
 * updates the list once the server answers. Photos without an id are dropped from the activity's
 * lists at once.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.api.ApiClient;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteListener;
    public ConfirmDeleteListener(DeleteClickListener deleteClickListener){
        this.deleteListener=deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final PhotoEditActivity activity = deleteListener.adapter.activity;//设置局部变量

        if (deleteListener.fileId > 0) { // 数据库中已存的文件，从网络删除，并更新UI
            if ("from_patient_image".equals(PhotoEditActivity.getPhotoFrom(activity))) {
                // The screen is marked edited before the request is sent, so finishing returns
                // RESULT_OK even if the delete later fails.
                PhotoEditActivity.setEdited(activity, true);
                ApiClient.deletePatientImage(deleteListener.fileId, new PatientImageDeleteCallback(this));//参数一是删除对象的id，参数二是重写的callback
            } else {
                if ("from_history_photo".equals(PhotoEditActivity.getPhotoFrom(activity))) {
                    PhotoEditActivity.setEdited(activity, true);
                    ApiClient.deleteHistoryPhoto(deleteListener.fileId, new HistoryPhotoDeleteCallback(this));
                }
            }
        } else {// 新添加的文件，直接手动删除
            for (int i = 0; i < PhotoEditActivity.getNewImageUrls(activity).size(); i++) {
                if (PhotoEditActivity.getNewImageUrls(activity).get(i).equals(deleteListener.path)) {
                    PhotoEditActivity.getNewImageUrls(activity).remove(i);
                }
            }
            // The photo is removed by the grid index captured when its cell was bound, not by its
            // path.
            PhotoEditActivity.getImageUrls(activity).remove(deleteListener.position);//直接动数组，不与服务器交互
            deleteListener.adapter.notifyDataSetChanged();
            // The refresh message rebuilds the options menu, which hides Save once no new photos
            // remain.
            activity.handler.sendEmptyMessage(PhotoEditActivity.PhotoEditHandler.MSG_REFRESH);
        }
    }
}
