/*
 * Hosts one fragment screen chosen by an integer page value. onCreate reads the value from the
 * EXTRA_PAGE extra, resolves it through SimpleBackPage.getPageByValue and records whether the page
 * is a second page. That flag then decides the layout, whether the toolbar and back button are
 * enabled, and whether the title goes to the custom titlebar or to the action bar. initView calls
 * showPage, which builds the page's fragment by reflection, hands it the EXTRA_ARGS bundle and
 * installs it in the container. The fragment is kept through a weak reference so that back presses
 * and key events can be offered to it first when it is a BaseFragment.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.widget.TitlebarLayout;

import com.zaltator.medicalcloud.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 简单页面使用此Activity 配合 {@link SimpleBackPage} 以及 该page的fragment
 */
public class SimpleBackActivity extends BaseActivity {

    /**
     * Key of the int extra holding the SimpleBackPage value, read in onCreate and again in
     * initView.
     */
    public static final String EXTRA_PAGE = "BUNDLE_KEY_PAGE";

    /**
     * Key of the Bundle extra that showPage sets as the new fragment's arguments.
     */
    public static final String EXTRA_ARGS = "BUNDLE_KEY_ARGS";

    public static final String EXTRA_FROM_PUSH_COMMENT = "FromPushComment";

    public static final String EXTRA_BINDING_VALUE = "BUNDLE_BINDING_VALUE";

    /**
     * Tag under which the page fragment replaces whatever is in the container.
     */
    public static final String EXTRA_FLAG_TAG = "FLAG_TAG";

    /**
     * Weak, so this field alone does not keep the fragment alive; null until showPage has
     * succeeded.
     */
    public WeakReference<Fragment> fragmentRef;

    /**
     * -1 means the value has not been read yet; onCreate and initView fill it from the intent only
     * while it is still -1.
     */
    public int pageValue = -1;

    public SimpleBackPage page;

    /**
     * Copied from the page in onCreate; true selects the cooperation layout with its own titlebar
     * and disables the toolbar and back button.
     */
    public boolean isSecondPage;
    /**
     * Set in onDestroy; nothing in this class reads it.
     */
    public boolean destroyed;

    public Toolbar toolbar;
    public TitlebarLayout titlebar;

    public SimpleBackActivity() {
        isSecondPage = false;
        destroyed = false;
    }

    /**
     * 以指定页面启动此Activity
     *
     * @param activity
     * @param simpleBackPage
     */
    public static void start(Activity activity, SimpleBackPage simpleBackPage) {
        // Only the page value is sent, so on this path the fragment gets no arguments bundle.
        Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, simpleBackPage.getValue());
        activity.startActivity(intent);
    }

    /**
     * 外部拦截获取titlebar设置对应的menu
     *
     * @return
     */
    public TitlebarLayout getTitlebarLayout() {
        return titlebar;
    }

    /**
     * 初始化toolbar：已有ActionBar时隐藏toolbar
     */
    @Override
    public void initToolbar() {
        // If the layout has no toolbar, nothing happens before super.initToolbar; when an action
        // bar already exists, the toolbar is hidden rather than installed a second time.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
                //返回按钮点击处理
                if (isBackEnabled()) {
                    // The navigation icon goes through onBackPressed, so the page fragment still
                    // gets the first chance to consume the press.
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
        super.initToolbar();
    }

    /**
     * 从Fragment启动此Activity
     *
     * @param fragment
     * @param simpleBackPage
     */
    public static void startFromFragment(Fragment fragment, SimpleBackPage simpleBackPage) {
        Intent intent = new Intent(fragment.getContext(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, simpleBackPage.getValue());
        fragment.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment is asked first. Only when handleBackPressed returns false, or there is no
        // live BaseFragment, does the default back handling run.
        if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get() instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentRef.get();
            if (!baseFragment.handleBackPressed())
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        // page is null when pageValue matched no page; for example, an intent without EXTRA_PAGE
        // gives value 0 and fails here if 0 maps to no page.
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }
        if (isSecondPage) {
            return R.layout.activity_simple_cooperation;
        } else {
            return R.layout.activity_simple_fragment_new;
        }

    }

    @Override
    public boolean isToolbarEnabled() {
        return !isSecondPage;
    }

    @Override
    public boolean isBackEnabled() {
        return !isSecondPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // page and isSecondPage are resolved before super.onCreate because getLayoutId,
        // isToolbarEnabled and isBackEnabled all read them.
        if (pageValue == -1)
            pageValue = getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0);

        // 获取页面显示对应数据
        page = SimpleBackPage.getPageByValue(pageValue);
        if (page != null) {
            isSecondPage = page.isSecondPage();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (isSecondPage) {
            // The titlebar exists only in the second-page layout, so it is looked up only then;
            // showPage later writes the page title into it.
            titlebar = (TitlebarLayout) findViewById(R.id.title_bar);
            titlebar.setBackClickListener(this);
        }

        if (pageValue == -1) {
            pageValue = getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0);
        }

        //openShare 外部打开
        boolean openShare = getIntent().getBooleanExtra("umeng_share_enable", false);
        // The share flag is only ever switched on here, never off; showPage checks the arguments
        // bundle for the same flag.
        if (openShare) {
            setShareEnabled(openShare);
        }
        showPage(pageValue, getIntent());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void showPage(int pageValue, Intent intent) {
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }
        if (isSecondPage) {
            titlebar.setActivityTitle(page.getTitle());
        } else {
            setActionBarTitle(page.getTitle());
        }
        //create fragment
        try {
            // newInstance needs a public no-argument constructor on the page's class. Any failure
            // while creating or committing the fragment is rethrown as IllegalArgumentException
            // naming the page value.
            Fragment fragment = (Fragment) page.getClz().newInstance();
            Bundle args = intent.getBundleExtra(EXTRA_ARGS);
            if (args != null) {
                fragment.setArguments(args);
                boolean openShare = args.getBoolean("umeng_share_enable", false);
                if (openShare) {
                    setShareEnabled(openShare);
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, EXTRA_FLAG_TAG);
            // commit only schedules the transaction; executing pending transactions right away
            // attaches the fragment before fragmentRef is set and before any back press can reach
            // it.
            transaction.commit();
            // 立即执行挂起的事务
            getSupportFragmentManager().executePendingTransactions();
            //hold fragment
            fragmentRef = new WeakReference<Fragment>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events with KEYCODE_UNKNOWN are offered to the fragment's back handling, but its
        // result is ignored and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && fragmentRef.get() instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentRef.get();
            baseFragment.handleBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The titlebar's back icon skips the fragment and calls the base back handling directly.
        if (v.getId() == R.id.icon_back) {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbarOffset(int offset) {
        // The offset is applied as AppBarLayout scroll flags; this is skipped when there is no
        // toolbar or when initToolbar hid it.
        if (toolbar == null || toolbar.getVisibility() == View.GONE) {
            return;
        }
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(offset);
    }
}
