package com.zaltator.medicalcloud;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Every layout of the app inflates in an activity with the app's theme (so that <fragment> tags work too),
 * and no inflated text, hint or menu title is a resource's name (any type of R, case ignored), such as
 * "btn_signIn" or "BTN_CONFIRM_MODIFY": a placeholder in place of a label.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() {
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = context.getLayoutInflater();
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.substring(0, file.length() - ".xml".length());
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                View root = inflater.inflate(id, new FrameLayout(context), false);
                checkTexts(name, root, failed);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        files = new File("src/main/res/menu").list();
        Arrays.sort(files);
        for (String file : files) {
            String name = file.substring(0, file.length() - ".xml".length());
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            context.getMenuInflater().inflate(context.getResources().getIdentifier(name, "menu", context.getPackageName()), menu);
            for (int i = 0; i < menu.size(); i++) {
                check("menu " + name, menu.getItem(i).getTitle(), failed);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    private static Set<String> resourceNames;

    private static void checkTexts(String layout, View view, List<String> failed) {
        if (view instanceof TextView) {
            check(layout, ((TextView) view).getText(), failed);
            check(layout, ((TextView) view).getHint(), failed);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkTexts(layout, ((ViewGroup) view).getChildAt(i), failed);
            }
        }
    }

    private static void check(String layout, CharSequence text, List<String> failed) {
        if (resourceNames == null) {
            resourceNames = new HashSet<>();
            for (Class<?> type : R.class.getClasses()) {
                for (Field field : type.getFields()) {
                    resourceNames.add(field.getName().toLowerCase(Locale.ROOT));
                }
            }
        }
        if (text != null && resourceNames.contains(text.toString().trim().toLowerCase(Locale.ROOT))) {
            failed.add(layout + ": shows the resource name \"" + text + "\"");
        }
    }
}
