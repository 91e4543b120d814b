/*
 * Declares a screen that reuses SimpleBackActivity with no added behaviour.
 */
package com.zaltator.medicalcloud.ui.activity;

public class CooperationActivity extends SimpleBackActivity {

}
