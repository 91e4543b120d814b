package com.zaltator.medicalcloud.ui.activity;

/**
 * 麦粒商城: the credit shop (the URL that ApiClient.requestShopUrl gave) on the credit pages'
 * WebView screen.
 */
public class CreditShopActivity extends CreditActivity {
}
