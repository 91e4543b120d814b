package com.zaltator.medicalcloud.ui.activity;

/**
 * 病例信息页
 */
public class CooperationInfoActivity extends SimpleBackActivity {
}
