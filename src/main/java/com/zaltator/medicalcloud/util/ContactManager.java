/*
 * Reads every phone entry from the contacts provider and returns pairs of name and normalised
 * number. The single shared instance holds no state, so each call to getContacts reads fresh data.
 */
package com.zaltator.medicalcloud.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取通讯录中的联系人（需要 READ_CONTACTS 权限）。
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /** 通讯录中所有带手机号的联系人；没有权限或读取失败时为空列表 */
    public List<Contact> getContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // There is no selection or sort order, so every phone row of every contact comes back
            // in the provider's order; a contact with two numbers gives two entries.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indices 0 and 1 follow the projection order above: display name first, then
                    // number.
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    if (number != null) {
                        // 去掉空格、横线和 +86 前缀
                        number = number.replaceAll("[\\s-]", "");
                        // For example "+86 138-0000-0000" becomes "13800000000"; other country
                        // prefixes are left in place.
                        if (number.startsWith("+86")) {
                            number = number.substring(3);
                        }
                        contacts.add(new Contact(name, number));
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtils2.error("ContactManager", "no permission: " + e);
        } catch (Exception e) {
            LogUtils2.error("ContactManager", "query failed: " + e);
        } finally {
            // The cursor is closed whether the loop finished or a failure was logged, and the list
            // gathered up to that point is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /** 一个联系人：姓名和手机号 */
    public static class Contact {

        private final String name;
        private final String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
