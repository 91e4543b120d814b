/*
 * Parses the indented region asset once and keeps the result for the life of the process:
 * loadRegions reads it on the first call and returns the same map afterwards. read walks the lines
 * in order, tracking the current country's province map and the current province's city map. Each
 * line's count of leading spaces decides which of these maps it joins. LinkedHashMaps keep file
 * order even though the declared type is HashMap.
 */
package com.zaltator.medicalcloud.location.region.data;

import android.content.Context;

import com.zaltator.medicalcloud.util.LogUtils2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 读取 assets/regions.txt 中的地区列表。
 * <p>
 * 结果是三级的 map：国家/地区 -> (省 -> (城市 -> null))，按文件中的顺序。
 * 不分省的国家，其下只有一个编码、名称都为 null 的省，城市挂在它下面；
 * 没有下级的国家、省，其值为空 map。
 */
public class RegionLoader {

    public static final String ASSET_FILE = "regions.txt";

    /**
     * Set after the first read even when that read failed, so later calls return the partial or
     * empty result rather than reading again.
     */
    private static HashMap<RegionItem, HashMap> cache;

    public static synchronized HashMap<RegionItem, HashMap> loadRegions(Context context) {
        if (cache == null) {
            cache = read(context);
        }
        return cache;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<RegionItem, HashMap> read(Context context) {
        LinkedHashMap<RegionItem, HashMap> countries = new LinkedHashMap<>();
        BufferedReader reader = null;
        try {
            InputStream in = context.getAssets().open(ASSET_FILE);
            reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));
            HashMap<RegionItem, HashMap> provinces = null;
            HashMap<RegionItem, HashMap> cities = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                int indent = 0;
                while (indent < line.length() && line.charAt(indent) == ' ') {
                    indent++;
                }
                String text = line.trim();
                int space = text.indexOf(' ');
                // The text up to the first space is the code and the rest is the name; for
                // example, "110000 Beijing" gives code 110000 and name Beijing. A line with no
                // space uses its whole text for both.
                String code = space > 0 ? text.substring(0, space) : text;
                String name = space > 0 ? text.substring(space + 1).trim() : text;
                RegionItem item = new RegionItem(code, name);
                // Only spaces count, two per level, rounded down: 0 or 1 spaces make a country, 2
                // or 3 a province, 4 or 5 a city, and deeper lines are dropped.
                int level = indent / 2;
                if (level == 0) {
                    provinces = new LinkedHashMap<>();
                    // A new country forgets the previous country's city map, so cities placed
                    // directly under it start a fresh placeholder province.
                    cities = null;
                    countries.put(item, provinces);
                } else if (level == 1 && provinces != null) {
                    cities = new LinkedHashMap<>();
                    provinces.put(item, cities);
                } else if (level == 2 && provinces != null) {
                    if (cities == null) {
                        // 国家下面直接是城市：放在占位的省下面
                        cities = new LinkedHashMap<>();
                        provinces.put(new RegionItem(null, null), cities);
                    }
                    cities.put(item, null);
                }
            }
        } catch (Exception e) {
            LogUtils2.error("RegionLoader", "cannot read " + ASSET_FILE + ": " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return countries;
    }
}
