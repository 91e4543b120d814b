/*
 * Builds display text for a User: format picks the nickname, then the trimmed first and last
 * names, then the login name, and formatLocation maps the stored country, province and city codes
 * to names through the nested region maps of RegionLoader. join skips blank parts and trims the
 * rest, so missing fields leave no stray spaces.
 */
package com.zaltator.medicalcloud.format;

import android.content.Context;
import android.text.TextUtils;

import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.location.region.data.RegionItem;
import com.zaltator.medicalcloud.location.region.data.RegionLoader;

import java.util.HashMap;

/**
 * 用户的显示名和所在地。
 */
public class UserNameFormatter {

    /** 显示名：昵称；没有昵称时为“名 姓”，再没有时为登录名 */
    public static String format(Context context, User user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        String full = join(" ", user.getFirstName(), user.getLastName());
        if (!full.isEmpty()) {
            return full;
        }
        return user.getLoginName() == null ? "" : user.getLoginName();
    }

    /**
     * 所在地：用户保存的是地区编码，这里换成名称，“省 市”；都没有时为国家/地区的名称。
     * 编码在地区列表中找不到时按原样显示。
     */
    @SuppressWarnings("unchecked")
    public static String formatLocation(Context context, User user) {
        if (user == null) {
            return "";
        }
        // The regions form a three-level map: each country key maps to its provinces, each
        // province key to its cities.
        HashMap<RegionItem, HashMap> countries = RegionLoader.loadRegions(context);
        RegionItem country = find(countries, user.getNationality());
        HashMap<RegionItem, HashMap> provinces = country == null ? null : countries.get(country);
        RegionItem province = find(provinces, user.getProvince());
        HashMap<RegionItem, HashMap> cities = null;
        // Cities come from the matched province, or else from the key RegionItem(null, null); with
        // no matched country, cities stays null and find returns null.
        if (provinces != null) {
            // 不分省的国家：城市在占位的省下面
            cities = province != null ? provinces.get(province) : provinces.get(new RegionItem(null, null));
        }
        RegionItem city = find(cities, user.getCity());
        // An unmatched code shows as itself, so a found province named North plus an unknown city
        // code 9001 gives "North 9001".
        String place = join(" ", nameOr(province, user.getProvince()), nameOr(city, user.getCity()));
        if (!place.isEmpty()) {
            return place;
        }
        // The country shows only when both province and city are blank, by name or else by its
        // code.
        return nameOr(country, user.getNationality());
    }

    private static RegionItem find(HashMap<RegionItem, HashMap> map, String code) {
        if (map == null || TextUtils.isEmpty(code)) {
            return null;
        }
        for (RegionItem item : map.keySet()) {
            // Each key is compared in turn, so a lookup may scan the whole level.
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    private static String nameOr(RegionItem item, String code) {
        if (item != null && item.getName() != null) {
            return item.getName();
        }
        return code == null ? "" : code;
    }

    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(p.trim())) {
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(p.trim());
            }
        }
        return sb.toString();
    }
}
