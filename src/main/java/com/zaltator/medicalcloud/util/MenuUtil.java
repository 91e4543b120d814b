/*
 * Gives each menu item that has a custom action view a click listener that forwards the item to
 * the onOptionsItemSelected of an Activity or Fragment. The ItemHandler lets one loop in bind
 * serve both kinds of page, and every other public method forwards to one of the two setupMenu
 * overloads. Only action views present when it is called get the listener, so it has to run after
 * the menu is inflated.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 菜单项用了自定义的 actionView（如“完成”按钮）时，点击 actionView 不会自动回调
 * onOptionsItemSelected；这里给每个 actionView 加上点击监听，转给页面的 onOptionsItemSelected。
 */
public class MenuUtil {

    private interface ItemHandler {
        void onItem(MenuItem item);
    }

    private static void bind(Menu menu, final ItemHandler handler) {
        if (menu == null) {
            return;
        }
        // Only the menu's top-level items are visited; items inside submenus are not.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View actionView = item.getActionView();
            // Items without an action view are left alone, because their clicks already reach
            // onOptionsItemSelected.
            if (actionView != null) {
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enablement is read at click time, so disabling the item later also stops
                        // the forwarded call.
                        if (item.isEnabled()) {
                            handler.onItem(item);
                        }
                    }
                });
            }
        }
    }

    /**
     * The listener keeps a reference to the activity for as long as the action view keeps the
     * listener.
     */
    public static void setupMenu(Menu menu, final Activity activity) {
        bind(menu, new ItemHandler() {
            @Override
            public void onItem(MenuItem item) {
                activity.onOptionsItemSelected(item);
            }
        });
    }

    public static void setupMenu(Menu menu, final Fragment fragment) {
        bind(menu, new ItemHandler() {
            @Override
            public void onItem(MenuItem item) {
                fragment.onOptionsItemSelected(item);
            }
        });
    }

    public static void applyMenuStyle(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }

    public static void applyStyle(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }

    public static void bindActionViews(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }

    public static void bindActionViews(Menu menu, Fragment fragment) {
        setupMenu(menu, fragment);
    }

    public static void bindMenu(Menu menu, Fragment fragment) {
        setupMenu(menu, fragment);
    }

    public static void bindMenuActions(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }

    public static void styleMenu(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }

    public static void tintMenuIcons(Menu menu, Activity activity) {
        setupMenu(menu, activity);
    }
}
