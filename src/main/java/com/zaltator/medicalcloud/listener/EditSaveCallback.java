/*
 * Success is the only signal; the interface has no failure method.
 */
package com.zaltator.medicalcloud.listener;

/**
 * 编辑页提交的内容保存成功后，由保存方调用，编辑页随之关闭。
 */
public interface EditSaveCallback {

    void onSuccess();
}
