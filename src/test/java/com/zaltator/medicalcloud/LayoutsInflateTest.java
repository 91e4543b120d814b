/*
 * Inflates every layout file into a themed Robolectric activity and every menu file into a popup
 * menu's Menu, gathering all failures into one list that a single assert prints. For each inflated
 * layout, checkTexts compares every text and hint with the lower-cased names of all R fields, and
 * checkTapped flags views the code makes tappable that show nothing. scanCode reads the Java
 * sources with regular expressions once, before the layout loop, and yields two id sets, clicked
 * and filled by code, that checkTapped uses. resourceNames is built by the first check call and
 * then shared by every later one.
 */
package com.zaltator.medicalcloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every layout of the app inflates in an activity with the app's theme (so that <fragment> tags work too),
 * and no inflated text, hint or menu title is a resource's name (any type of R, case ignored), such as
 * "btn_signIn" or "BTN_CONFIRM_MODIFY": a placeholder in place of a label; and no view that the code makes
 * tappable (@OnClick, or setOnClickListener on a view it finds or binds by id) shows neither a text nor an image.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Views read theme attributes when they are constructed, so the theme is set before any
        // inflation.
        AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        context.setTheme(R.style.AppTheme);
        LayoutInflater inflater = context.getLayoutInflater();
        // Paths resolve against the working directory, so the test must run from the module
        // folder.
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        List<Set<Integer>> code = scanCode(context);
        for (String file : files) {
            // Drops the extension, e.g. "activity_main.xml" becomes "activity_main".
            String name = file.substring(0, file.length() - ".xml".length());
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // A throwaway parent lets the root's layout attributes be applied without
                // attaching the view to anything.
                View root = inflater.inflate(id, new FrameLayout(context), false);
                checkTexts(name, root, failed);
                checkTapped(name, root, code, failed);
            } catch (RuntimeException e) {
                // Inflation errors arrive wrapped, so the innermost cause is reported, which names
                // the real failing class or attribute.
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
            // Only the top-level items are checked; submenus are not descended into.
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            context.getMenuInflater().inflate(context.getResources().getIdentifier(name, "menu", context.getPackageName()), menu);
            for (int i = 0; i < menu.size(); i++) {
                check("menu " + name, menu.getItem(i).getTitle(), failed);
            }
        }
        // All failures are listed one per line, so a single run reports every bad layout and menu.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    private static Set<String> resourceNames;

    /**
     * Buttons and EditTexts are TextViews too, so their texts and hints are checked as well.
     */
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

    /**
     * Ids of the views that the code gives a click handler ([0]) and of those whose text or image it sets ([1]),
     * class by class (with its $$ViewBinder), names bound to ids in the order they come.
     */
    private static List<Set<Integer>> scanCode(Context context) throws IOException {
        // The key drops everything from the first '$' and the ".java" suffix, so Foo.java and
        // Foo$$ViewBinder.java share the key ".../Foo" and their texts are scanned as one.
        Map<String, StringBuilder> classes = new TreeMap<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                classes.computeIfAbsent(file.toString().replaceAll("\\$.*|\\.java$", ""), k -> new StringBuilder())
                        .append(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
        // Alternatives: @OnClick ids (group 1); @Bind field to id (2, 3); an assignment, not ==,
        // taking an R.id (4, 5); ImageLoader arguments (6); a call on an R.id or a name (7, 8)
        // with method (9) and an R.id as its first argument (10). E.g. `mBtn = (Button)
        // findViewById(R.id.ok);` binds mBtn to ok, and a later `mBtn.setOnClickListener(` then
        // marks ok as clicked.
        Pattern code = Pattern.compile("@OnClick\\(\\{?([^)]*)\\)|@Bind\\(R\\.id\\.(\\w+)\\)\\s*[\\w\\s.<>]*?(\\w+);"
                + "|(\\w+)\\s*=(?!=)[^;=]*?R\\.id\\.(\\w+)|ImageLoader\\.\\w+\\(([^;]*)"
                + "|(?:R\\.id\\.(\\w+)|(\\w+))\\)*\\.(\\w+)\\((?:(?=R\\.id\\.(\\w+)))?");
        // The whole method name must match, so setText and setImageResource count but setTextColor
        // does not.
        Pattern fill = Pattern.compile("set(Text|Hint|Image\\w*|Background\\w*|Avatar\\w*|CompoundDrawables\\w*)|addView");
        List<Set<Integer>> ids = Arrays.asList(new HashSet<>(), new HashSet<>());
        for (StringBuilder text : classes.values()) {
            Map<String, String> bound = new HashMap<>();
            for (int pass = 0; pass < 2; pass++) {  // twice: the second pass knows the names bound after their use
                for (Matcher m = code.matcher(text); m.find(); ) {
                    if (m.group(1) != null) {
                        // Ids in @OnClick may be R.id names or plain numbers; numbers are used as
                        // ids directly.
                        Matcher id = Pattern.compile("R\\.id\\.(\\w+)|(\\d+)").matcher(m.group(1));
                        while (id.find()) {
                            ids.get(0).add(id.group(2) != null ? Integer.parseInt(id.group(2)) : idOf(context, id.group(1)));
                        }
                    } else if (m.group(2) != null || m.group(4) != null) {
                        // A later binding of the same name replaces the earlier one.
                        bound.put(m.group(2) != null ? m.group(3) : m.group(4), m.group(2) != null ? m.group(2) : m.group(5));
                    } else if (m.group(6) != null) {
                        // Argument words that name a bound view mark that view as filled.
                        for (String arg : m.group(6).split("[^\\w]+")) {
                            ids.get(1).add(idOf(context, bound.getOrDefault(arg, "")));
                        }
                    } else {
                        // The id name comes first from an R.id argument, then from an R.id
                        // receiver, else from a bound variable; it is null for an unbound name,
                        // which is then skipped.
                        String name = m.group(10) != null ? m.group(10) : m.group(7) != null ? m.group(7) : bound.get(m.group(8));
                        boolean click = m.group(9).matches("(add|set)OnClickListener");
                        if (name != null && (click || fill.matcher(m.group(9)).matches())) {
                            ids.get(click ? 0 : 1).add(idOf(context, name));
                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Returns 0 when the app has no id of that name.
     */
    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** A view that the code makes tappable shows a text or an image (itself or in a child), or the code gives it one. */
    private static void checkTapped(String layout, View view, List<Set<Integer>> code, List<String> failed) {
        // Views without an id cannot be linked to the code and are skipped.
        if (view.getId() != View.NO_ID && code.get(0).contains(view.getId()) && !showsSomething(view, code.get(1))) {
            failed.add(layout + ": " + view.getResources().getResourceEntryName(view.getId()) + " is tapped but shows no text or image");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkTapped(layout, ((ViewGroup) view).getChildAt(i), code, failed);
            }
        }
    }

    /**
     * A CompoundButton always counts, since it draws its own button; an ImageView counts only with
     * a drawable set at inflation, a TextView with text, a non-empty hint or any compound
     * drawable, and a group when any descendant counts.
     */
    private static boolean showsSomething(View view, Set<Integer> filled) {
        if (filled.contains(view.getId()) || view instanceof CompoundButton
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    || Arrays.stream(text.getCompoundDrawables()).anyMatch(d -> d != null)
                    || Arrays.stream(text.getCompoundDrawablesRelative()).anyMatch(d -> d != null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i), filled)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matching ignores surrounding spaces and case, e.g. " BTN_Confirm " matches a field
     * btn_confirm in any R class; Locale.ROOT keeps case folding the same on every default locale.
     */
    private static void check(String layout, CharSequence text, List<String> failed) {
        if (resourceNames == null) {
            resourceNames = new HashSet<>();
            // Fields of all of R's public nested classes are collected, so a name of any resource
            // type matches.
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
