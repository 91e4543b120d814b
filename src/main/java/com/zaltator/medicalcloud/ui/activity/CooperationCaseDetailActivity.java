package com.zaltator.medicalcloud.ui.activity;

/**
 * 协助中的病例详情页
 */
public class CooperationCaseDetailActivity extends SimpleBackActivity {
}
