/*
 * Immutable code-and-name pair used as a map key in the region tree, so equality and hash both
 * cover the two fields, nulls included.
 */
package com.zaltator.medicalcloud.location.region.data;

import java.io.Serializable;

/**
 * 地区列表中的一项（国家/地区、省、城市）：编码和名称。
 * 编码和名称都为 null 的一项是“不分省”的占位，它下面直接是城市。
 */
public class RegionItem implements Serializable {

    private final String code;
    private final String name;

    public RegionItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegionItem)) {
            return false;
        }
        RegionItem other = (RegionItem) o;
        // Two placeholders (both fields null) are equal, so one province map can hold only one
        // placeholder.
        return eq(code, other.code) && eq(name, other.name);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // For example, code "a" with a null name hashes to 97 * 31 = 3007; a null field counts as
        // 0.
        return (code == null ? 0 : code.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        // Nulls print as "null", so the placeholder reads "null null".
        return code + " " + name;
    }
}
