package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's in-memory data: named tables of JSON rows, each row keyed by an integer id
 * field of its own name (UserID, ForumID...), ids counting up per table from 1. Not thread-safe on
 * its own: StubServer runs every request and every seed call under one lock.
 */
final class Store {

    interface Filter {
        boolean test(JsonObject row);
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> sequences = new HashMap<>();

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    int nextId(String table) {
        Integer last = sequences.get(table);
        int next = last == null ? 1 : last + 1;
        sequences.put(table, next);
        return next;
    }

    /** Adds the row; an id field that is missing or not positive gets the table's next id. */
    JsonObject insert(String table, String idKey, JsonObject row) {
        int id = Json.i(row, idKey);
        if (id <= 0) {
            id = nextId(table);
            row.addProperty(idKey, id);
        } else {
            Integer last = sequences.get(table);
            if (last == null || last < id) {
                sequences.put(table, id);
            }
        }
        if (!row.has("CreateTime")) {
            row.addProperty("CreateTime", Json.now());
        }
        table(table).add(row);
        return row;
    }

    JsonObject get(String table, String idKey, int id) {
        for (JsonObject row : table(table)) {
            if (Json.i(row, idKey) == id) {
                return row;
            }
        }
        return null;
    }

    JsonObject first(String table, Filter filter) {
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Rows that pass, in insertion order (a copy: callers may sort it). */
    List<JsonObject> where(String table, Filter filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter == null || filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    int count(String table, Filter filter) {
        return where(table, filter).size();
    }

    boolean delete(String table, String idKey, int id) {
        return table(table).remove(get(table, idKey, id));
    }

    int deleteWhere(String table, Filter filter) {
        List<JsonObject> rows = where(table, filter);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** Copies every field of {@code changes} except the id onto the stored row. */
    static JsonObject merge(JsonObject row, JsonObject changes, String idKey) {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!e.getKey().equals(idKey)) {
                row.add(e.getKey(), e.getValue() == null ? null : e.getValue().deepCopy());
            }
        }
        return row;
    }

    /** The page {@code page} (from 1) of {@code size} rows as {"Rows":[...],"Total":n}. */
    static JsonObject grid(List<JsonObject> rows, int page, int size) {
        JsonObject grid = new JsonObject();
        JsonArray out = new JsonArray();
        if (page < 1) {
            page = 1;
        }
        if (size <= 0) {
            size = Integer.MAX_VALUE;
        }
        long from = (long) (page - 1) * size;
        for (int i = 0; i < rows.size(); i++) {
            if (i >= from && i < from + size) {
                out.add(rows.get(i));
            }
        }
        grid.add("Rows", out);
        grid.addProperty("Total", rows.size());
        return grid;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(row);
        }
        return out;
    }
}
