/*
 * Tests adding friends from the My tab's contact page in three ways, with each follow checked in
 * the server's follows rows. A user is found by name search and followed, a user is listed from
 * the phone's contacts, and an online user is found nearby and followed. Contacts is registered
 * under the contacts authority, and READ_CONTACTS is granted, so the app's address-book query
 * returns its single row. Each screen opens through a button click, settle and startNext. The
 * nearby list appears only after the radar screen has finished by itself.
 */
package com.zaltator.medicalcloud.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Add new friends by search, from the phone's contacts and nearby; a found user is followed. */
public class AddFriendTest extends ServerTest {

    /** The phone's address book: one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * The uri, selection, arguments and order are ignored. Every query gets the same single
         * contact in the caller's own columns, so the caller must ask for exactly two columns,
         * name then number, or addRow throws.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Once +86 and the dashes are removed, the number equals li's registered 13900000702,
            // which is how li is expected to appear on the contacts page.
            cursor.addRow(new Object[]{"老李", "+86 139-0000-0702"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: inserts give no uri, and deletes and updates report zero rows
         * changed.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Searches the view tree depth-first in child order and returns the first SearchView found, or
     * null when there is none; the caller dereferences the result directly.
     */
    private static SearchView searchView(android.view.View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String follows() {
        // Whitespace is stripped so the contains checks match the stored JSON however it is
        // spaced.
        return server.rows("follows").replaceAll("\\s", "");
    }

    @Test
    public void usersFoundBySearchContactsAndNearbyCanBeFollowed() throws Exception {
        int wang = server.registerUser("王医生", "13900000701", "pw1");
        int li = server.registerUser("li", "13900000702", "pw2");
        int zhao = server.registerUser("zhao", "13900000703", "pw3");
        // Only zhao is marked online, which is what makes him the user listed on the nearby page.
        server.setUserField(zhao, "Online", "true");
        int me = loginAs("seeker", "13900000700");
        ProviderInfo contacts = new ProviderInfo();
        // The authority com.android.contacts is where the app's contact query is resolved, so the
        // provider must be created under it.
        contacts.authority = "com.android.contacts";
        Robolectric.buildContentProvider(Contacts.class).create(contacts);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.View contact = openMyTab(main).getView().findViewById(R.id.my_contact);
        org.junit.Assert.assertTrue(texts(contact).contains("联系人"));
        contact.performClick();
        Activity page = startNext();

        page.findViewById(R.id.search_bar).performClick();
        // settle runs pending work so the click's activity start is recorded before startNext
        // reads it.
        settle();
        Activity search = startNext();
        settle();
        // Passing true submits the query, which starts the search rather than only filling the
        // box.
        searchView(search.getWindow().getDecorView()).setQuery("王", true);
        waitFor(search.getWindow().getDecorView(), "王医生");
        // The follow checkbox is looked up inside the row that shows the found name, not anywhere
        // on the screen.
        row(find(search.getWindow().getDecorView(), "王医生").get(0)).findViewById(R.id.fuli_cb_follow_user).performClick();
        // The follower id must come right before the followed id, as the server stores them in one
        // row.
        waitUntil(() -> follows().contains("\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + wang));

        page.findViewById(R.id.add_from_contact).performClick();
        settle();
        Activity fromContacts = startNext();
        waitFor(fromContacts.getWindow().getDecorView(), "li");

        page.findViewById(R.id.add_from_near_by).performClick();
        settle();
        Activity radar = startNext();
        // Each check advances the main looper by one simulated second, so the radar screen's timed
        // work runs until it finishes itself.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return radar.isFinishing();
        });
        // Only after the radar has finished is the nearby list the next started activity.
        Activity nearby = startNext();
        waitFor(nearby.getWindow().getDecorView(), "zhao");
        row(find(nearby.getWindow().getDecorView(), "zhao").get(0)).findViewById(R.id.fuli_cb_follow_user).performClick();
        waitUntil(() -> follows().contains("\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + zhao));
    }
}
