package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Cases (CaseMedical with its patient fields), their photos, medical histories with photos,
 * check conclusions and tags. A case belongs to the user who added it; cooperation partners may
 * read it (see Cooperations).
 */
final class Cases extends StubServer.Area {

    Cases(StubServer srv) {
        super(srv);
    }

    JsonObject caseOf(int id) {
        JsonObject c = db.get("cases", "CaseMedicalID", id);
        if (c == null || Json.b(c, "IsDeleted")) {
            throw notFound("病例");
        }
        return c;
    }

    /** The owner, or a user the case was sent to in a cooperation. */
    boolean canRead(JsonObject c, int userId) {
        int caseId = Json.i(c, "CaseMedicalID");
        return Json.i(c, "CreateUserID") == userId
                || db.first("cooperationUsers", u -> Json.i(u, "CaseMedicalID") == caseId && Json.i(u, "UserID") == userId) != null
                || db.first("forums", f -> Json.i(f, "CaseMedicalID") == caseId && !Json.b(f, "IsDeleted")) != null;
    }

    private JsonObject own(Req r, int caseId) {
        JsonObject c = caseOf(caseId);
        if (Json.i(c, "CreateUserID") != r.meId()) {
            throw forbidden("只能修改自己的病例");
        }
        return c;
    }

    /** A photo's URL as the app gets it: the file path with "?id={file id}". */
    static String imageUrl(JsonObject img) {
        return Json.s(img, "Url") + "?id=" + Json.i(img, "FileID");
    }

    List<String> caseImageUrls(int caseId) {
        List<String> out = new ArrayList<>();
        for (JsonObject img : db.where("caseImages", i -> Json.i(i, "CaseMedicalID") == caseId)) {
            out.add(imageUrl(img));
        }
        return out;
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            a.add(s);
        }
        return a;
    }

    JsonArray histories(int caseId) {
        JsonArray out = new JsonArray();
        for (JsonObject h : db.where("histories", h -> Json.i(h, "CaseMedicalID") == caseId)) {
            JsonObject v = h.deepCopy();
            List<String> urls = new ArrayList<>();
            int hid = Json.i(h, "MedicalHistoryID");
            for (JsonObject img : db.where("historyImages", i -> Json.i(i, "MedicalHistoryID") == hid)) {
                urls.add(srv.absolute(imageUrl(img)));
            }
            v.add("MedicalHistoryImageList", strings(urls));
            out.add(v);
        }
        return out;
    }

    JsonArray conclusions(int caseId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("conclusions", c -> Json.i(c, "CaseMedicalID") == caseId)) {
            JsonObject v = c.deepCopy();
            JsonObject u = userView(Json.i(c, "UserID"));
            if (u != null) {
                for (String k : new String[]{"Nickname", "FirstName", "LastName", "Sex", "Avatar"}) {
                    v.add(k, u.get(k));
                }
            }
            out.add(v);
        }
        return out;
    }

    JsonArray tagsOf(int caseId) {
        JsonArray out = new JsonArray();
        for (JsonObject link : db.where("caseTags", t -> Json.i(t, "CaseMedicalID") == caseId)) {
            JsonObject tag = db.get("tags", "MedicalCaseTagID", Json.i(link, "MedicalCaseTagID"));
            if (tag != null) {
                out.add(tagView(tag));
            }
        }
        return out;
    }

    private JsonObject tagView(JsonObject tag) {
        JsonObject v = tag.deepCopy();
        int id = Json.i(tag, "MedicalCaseTagID");
        v.addProperty("TagCaseSum", db.count("caseTags", t -> Json.i(t, "MedicalCaseTagID") == id));
        return v;
    }

    /** WholeCaseInfo. */
    JsonObject whole(int caseId) {
        JsonObject c = caseOf(caseId);
        JsonObject w = new JsonObject();
        w.add("caseMedical", c.deepCopy());
        List<JsonObject> mine = db.where("conclusions", x -> Json.i(x, "CaseMedicalID") == caseId && Json.i(x, "UserID") == Json.i(c, "CreateUserID"));
        // the app's editors read the owner's conclusion of every case: an empty one when none was written
        w.add("checkConclusion", mine.isEmpty() ? Json.obj("CaseMedicalID", caseId) : mine.get(mine.size() - 1).deepCopy());
        w.add("checkConclusionList", conclusions(caseId));
        List<JsonObject> hs = db.where("histories", h -> Json.i(h, "CaseMedicalID") == caseId);
        w.add("medicalHistory", hs.isEmpty() ? null : hs.get(hs.size() - 1).deepCopy());
        w.add("measReport", Json.has(c, "MeasReport") ? c.get("MeasReport") : null);
        List<String> files = new ArrayList<>();
        for (String url : caseImageUrls(caseId)) {
            files.add(srv.absolute(url));
        }
        w.add("filesURL", strings(files));
        JsonArray histories = histories(caseId);
        w.add("medicalHistoryList", histories);
        List<String> historyUrls = new ArrayList<>();
        for (JsonElement h : histories) {
            for (JsonElement u : h.getAsJsonObject().getAsJsonArray("MedicalHistoryImageList")) {
                historyUrls.add(u.getAsString());
            }
        }
        w.add("medicalHistoryFilesURL", strings(historyUrls));
        w.add("Tags", tagsOf(caseId));
        return w;
    }

    /** BasicCaseInfo (one row of a case list). */
    JsonObject basic(JsonObject c) {
        int caseId = Json.i(c, "CaseMedicalID");
        JsonObject b = new JsonObject();
        b.add("caseMedical", c.deepCopy());
        b.add("CaseImageList", strings(caseImageUrls(caseId)));
        b.addProperty("CommentSum", db.count("caseComments", x -> Json.i(x, "CaseMedicalID") == caseId));
        JsonArray users = new JsonArray();
        for (JsonObject u : db.where("cooperationUsers", u -> Json.i(u, "CaseMedicalID") == caseId)) {
            users.add(srv.cooperations.caseUserView(u));
        }
        b.add("CooperationCaseUsersList", users);
        List<JsonObject> mine = db.where("conclusions", x -> Json.i(x, "CaseMedicalID") == caseId && Json.i(x, "UserID") == Json.i(c, "CreateUserID"));
        b.add("checkConclusion", mine.isEmpty() ? null : mine.get(mine.size() - 1).deepCopy());
        return b;
    }

    private JsonObject saveHistory(Req r) {
        JsonObject h = r.bean("medicalHistory", "history", "mHistory");
        int caseId = Json.i(h, "CaseMedicalID");
        JsonObject c = caseOf(caseId);
        if (!canRead(c, r.meId())) {
            throw forbidden("无权修改此病例");
        }
        int id = Json.i(h, "MedicalHistoryID");
        if (id > 0) {
            JsonObject old = must("histories", "MedicalHistoryID", id, "病史");
            old.addProperty("CaseHistory", Json.s(h, "CaseHistory"));
            old.addProperty("CreateTime", Json.s(h, "CreateTime"));
            old.addProperty("ModifyTime", Json.now());
            return old;
        }
        JsonObject row = Json.obj("CaseMedicalID", caseId, "CaseHistory", Json.s(h, "CaseHistory"),
                "UserID", r.meId(), "CreateTime", Json.has(h, "CreateTime") ? Json.s(h, "CreateTime") : Json.now());
        return db.insert("histories", "MedicalHistoryID", row);
    }

    private JsonObject saveTag(Req r, boolean create) {
        int me = r.meId();
        JsonObject t = r.bean("tag", "medicalCaseTag", "currentTag");
        String name = Json.s(t, "TagName");
        if (name == null || name.trim().isEmpty()) {
            throw fail("标签名不能为空");
        }
        String trimmed = name.trim();
        int id = create ? 0 : Json.i(t, "MedicalCaseTagID");
        if (db.first("tags", x -> Json.i(x, "UserID") == me && trimmed.equals(Json.s(x, "TagName"))
                && Json.i(x, "MedicalCaseTagID") != id) != null) {
            throw fail("标签已存在");
        }
        if (create) {
            return db.insert("tags", "MedicalCaseTagID", Json.obj("TagName", trimmed, "UserID", me));
        }
        JsonObject old = must("tags", "MedicalCaseTagID", id, "标签");
        if (Json.i(old, "UserID") != me) {
            throw forbidden("只能修改自己的标签");
        }
        old.addProperty("TagName", trimmed);
        return old;
    }

    // ------------------------------------------------------------------ search

    static boolean matches(JsonObject c, JsonObject cond) {
        String field = Json.s(cond, "field");
        String value = Json.s(cond, "value");
        String op = Json.s(cond, "op");
        if (field == null || field.isEmpty() || value == null) {
            return true;
        }
        if ("tag".equals(op)) {
            // the case carries the tag: handled by the caller, which knows the links
            return true;
        }
        if ("PatientSex".equals(field)) {
            return String.valueOf(Json.i(c, "Sex")).equals(value);
        }
        if ("PatientAge".equals(field)) {
            String[] range = value.split("-");
            int unit = "rangebyday".equals(op) ? 2 : "rangebymonth".equals(op) ? 1 : 0;
            double age = ageIn(c, unit);
            try {
                return age >= Double.parseDouble(range[0]) && age < Double.parseDouble(range[1]);
            } catch (RuntimeException e) {
                return false;
            }
        }
        if ("ExamTimeSpace".equals(field)) {
            Date exam = parseDate(Json.s(c, "ExamTime"));
            if (exam == null) {
                exam = parseDate(Json.s(c, "CreateDate"));
            }
            if (exam == null) {
                return false;
            }
            Calendar since = Calendar.getInstance();
            int n = Integer.parseInt(value);
            since.add("diffYear".equals(op) ? Calendar.YEAR : "diffMonth".equals(op) ? Calendar.MONTH : Calendar.DATE, -n);
            return !exam.before(since.getTime());
        }
        String actual = Json.s(c, field);
        if (actual == null) {
            return false;
        }
        if ("like".equals(op)) {
            return actual.toLowerCase(Locale.ROOT).contains(value.trim().toLowerCase(Locale.ROOT));
        }
        return actual.equals(value);
    }

    /** The patient's age in years (unit 0), months (1) or days (2); AgeUnit tells what Age holds. */
    private static double ageIn(JsonObject c, int unit) {
        double age = Json.i(c, "Age");
        int have = Json.i(c, "AgeUnit");
        double days = have == 2 ? age : have == 1 ? age * 30.4 : age * 365.25;
        return unit == 2 ? days : unit == 1 ? days / 30.4 : days / 365.25;
    }

    private static Date parseDate(String s) {
        if (s == null) {
            return null;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(s);
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ endpoints

    @Override
    void routes() {
        on("addCase", r -> {
            JsonObject c = r.bean("caseMedical", "medicalCase");
            c.remove("CaseMedicalID");
            c.addProperty("CreateUserID", r.meId());
            c.addProperty("ModifyUserID", r.meId());
            c.addProperty("CreateDate", Json.now());
            c.addProperty("ModifyDate", Json.now());
            c.addProperty("IsDeleted", false);
            c.addProperty("IsCreated", true);
            return Json.i(db.insert("cases", "CaseMedicalID", c), "CaseMedicalID");
        });
        on("saveCaseMedical", r -> {
            JsonObject changes = r.bean("caseMedical", "medicalCase");
            int id = Json.i(changes, "CaseMedicalID");
            if (id <= 0) {
                changes.addProperty("CreateUserID", r.meId());
                changes.addProperty("CreateDate", Json.now());
                changes.addProperty("IsDeleted", false);
                return Json.i(db.insert("cases", "CaseMedicalID", changes), "CaseMedicalID");
            }
            JsonObject c = own(r, id);
            for (String k : new String[]{"CreateUserID", "CreateDate", "IsDeleted"}) {
                changes.remove(k);
            }
            Store.merge(c, changes, "CaseMedicalID");
            c.addProperty("ModifyUserID", r.meId());
            c.addProperty("ModifyDate", Json.now());
            return id;
        });
        on("deleteCase", r -> {
            JsonObject c = own(r, r.i("caseMedicalId", "caseMedicalID", "caseId", "id"));
            c.addProperty("IsDeleted", true);
            c.addProperty("DeleteTime", Json.now());
            return 1;
        });
        on(names("getCaseDetail", "getCaseMedicalById", "getCaseMedicalByID", "getWholeCase"), r -> {
            int id = r.i("caseId", "caseMedicalId", "caseMedicalID", "caseID", "id", "loadFlag");
            JsonObject c = caseOf(id);
            if (!canRead(c, r.meId())) {
                throw forbidden("无权查看此病例");
            }
            return whole(id);
        });
        on("getCaseList", r -> {
            int me = r.meId();
            List<JsonObject> conds = new ArrayList<>();
            String where = r.s("where", "searchCondition", "condition");
            if (where != null && !where.trim().isEmpty()) {
                // strict JSON, as a real server's parser reads it
                JsonElement e;
                try {
                    e = StubServer.GSON.getAdapter(JsonElement.class).read(new com.google.gson.stream.JsonReader(new java.io.StringReader(where)));
                } catch (java.io.IOException | RuntimeException bad) {
                    throw fail("查询条件格式错误");
                }
                if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        if (x.isJsonObject()) {
                            conds.add(x.getAsJsonObject());
                        }
                    }
                }
            }
            List<JsonObject> rows = db.where("cases", c -> {
                if (Json.i(c, "CreateUserID") != me || Json.b(c, "IsDeleted")) {
                    return false;
                }
                for (JsonObject cond : conds) {
                    if (!matches(c, cond)) {
                        return false;
                    }
                    if ("tag".equals(Json.s(cond, "op"))) {
                        int tagId = Json.i(cond, "value");
                        int caseId = Json.i(c, "CaseMedicalID");
                        if (db.first("caseTags", t -> Json.i(t, "CaseMedicalID") == caseId && Json.i(t, "MedicalCaseTagID") == tagId) == null) {
                            return false;
                        }
                    }
                }
                return true;
            });
            String sort = r.s("sort", "sortField", "orderBy");
            String order = r.s("order", "sortOrder", "orderDirection");
            final String key = sort == null || sort.isEmpty() ? "CaseMedicalID" : sort;
            rows.sort((a, b) -> {
                JsonElement x = a.get(key);
                JsonElement y = b.get(key);
                String sx = x == null || x.isJsonNull() ? "" : x.getAsString();
                String sy = y == null || y.isJsonNull() ? "" : y.getAsString();
                try {
                    return Double.compare(Double.parseDouble(sx), Double.parseDouble(sy));
                } catch (NumberFormatException e) {
                    return sx.compareTo(sy);
                }
            });
            if (!"asc".equalsIgnoreCase(order)) {
                Collections.reverse(rows);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) {
                out.add(basic(c));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on(names("deletePatientImage"), r -> {
            int id = r.i("imageId", "photoId", "fileId", "id");
            JsonObject img = db.first("caseImages", i -> Json.i(i, "FileID") == id);
            if (img == null) {
                throw notFound("图片");
            }
            own(r, Json.i(img, "CaseMedicalID"));
            db.delete("caseImages", "ImageID", Json.i(img, "ImageID"));
            srv.files.delete(Json.s(img, "Url"));
            return 1;
        });
        on("deleteHistoryPhoto", r -> {
            int id = r.i("imageId", "photoId", "fileId", "id");
            JsonObject img = db.first("historyImages", i -> Json.i(i, "FileID") == id);
            if (img == null) {
                throw notFound("图片");
            }
            if (!canRead(caseOf(Json.i(img, "CaseMedicalID")), r.meId())) {
                throw forbidden("无权删除");
            }
            db.delete("historyImages", "ImageID", Json.i(img, "ImageID"));
            srv.files.delete(Json.s(img, "Url"));
            return 1;
        });
        on("deleteMedicalHistoryUploadFile", r -> {
            r.me();
            String key = r.need(r.has("fileKey") ? "fileKey" : r.has("hashCode") ? "hashCode" : "key");
            JsonObject img = db.first("historyImages", i -> key.equals(String.valueOf(Json.i(i, "FileID")))
                    || imageUrl(i).contains(key) || key.contains(Json.s(i, "Url")));
            if (img == null) {
                throw notFound("文件");
            }
            db.delete("historyImages", "ImageID", Json.i(img, "ImageID"));
            srv.files.delete(Json.s(img, "Url"));
            return 1;
        });
        on(names("saveMedicalHistory", "submitMedicalHistory"), this::saveHistory);
        on("deleteMedicalHistory", r -> {
            int id = r.i("medicalHistoryId", "medicalHistoryID", "historyId", "id");
            JsonObject h = must("histories", "MedicalHistoryID", id, "病史");
            if (!canRead(caseOf(Json.i(h, "CaseMedicalID")), r.meId())) {
                throw forbidden("无权删除");
            }
            db.delete("histories", "MedicalHistoryID", id);
            db.deleteWhere("historyImages", i -> Json.i(i, "MedicalHistoryID") == id);
            return 1;
        });
        on(names("getAllTags", "getMedicalCaseTags"), r -> {
            int me = r.meId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.where("tags", t -> Json.i(t, "UserID") == me)) {
                out.add(tagView(t));
            }
            return Store.grid(out, 1, 0);
        });
        on("createMedicalCaseTag", r -> Json.i(saveTag(r, true), "MedicalCaseTagID"));
        on("updateTag", r -> {
            saveTag(r, false);
            return 1;
        });
        on("deleteTag", r -> {
            int me = r.meId();
            int id = r.i("tagId", "medicalCaseTagId", "medicalCaseTagID", "id");
            JsonObject t = must("tags", "MedicalCaseTagID", id, "标签");
            if (Json.i(t, "UserID") != me) {
                throw forbidden("只能删除自己的标签");
            }
            db.delete("tags", "MedicalCaseTagID", id);
            db.deleteWhere("caseTags", x -> Json.i(x, "MedicalCaseTagID") == id);
            return 1;
        });
        on("saveCaseTags", r -> {
            int me = r.meId();
            JsonObject param = r.bean("param", "medicalCaseTagsParam");
            int caseId = Json.i(param, "medicalCaseID");
            own(r, caseId);
            db.deleteWhere("caseTags", x -> Json.i(x, "CaseMedicalID") == caseId);
            JsonArray out = new JsonArray();
            String names = Json.s(param, "tags");
            for (String name : names == null ? new String[0] : names.split(",")) {
                String n = name.trim();
                if (n.isEmpty()) {
                    continue;
                }
                JsonObject tag = db.first("tags", t -> Json.i(t, "UserID") == me && n.equals(Json.s(t, "TagName")));
                if (tag == null) {
                    tag = db.insert("tags", "MedicalCaseTagID", Json.obj("TagName", n, "UserID", me));
                }
                int tagId = Json.i(tag, "MedicalCaseTagID");
                if (db.first("caseTags", x -> Json.i(x, "CaseMedicalID") == caseId && Json.i(x, "MedicalCaseTagID") == tagId) == null) {
                    db.insert("caseTags", "CaseMedicalTagID", Json.obj("CaseMedicalID", caseId, "MedicalCaseTagID", tagId));
                }
            }
            for (JsonElement t : tagsOf(caseId)) {
                out.add(t);
            }
            return out;
        });
    }

    /** Links an upload to a case (type 2: case photo; type 6: medical history photo). */
    void linkUpload(Req r, JsonObject file) {
        int type = Json.i(file, "type");
        int target = Json.i(file, "targetId");
        if (type == 2 && db.get("cases", "CaseMedicalID", target) != null) {
            JsonObject img = db.insert("caseImages", "ImageID", Json.obj("CaseMedicalID", target,
                    "FileID", Json.i(file, "id"), "Url", Json.s(file, "path")));
            file.addProperty("Url", imageUrl(img));
            file.addProperty("url", srv.absolute(imageUrl(img)));
        } else if (type == 6) {
            JsonObject extra = r.bean("extra", "saveImageByType", "imageInfo");
            int historyId = Json.i(extra, "ID");
            if (historyId == 0) {
                historyId = r.i("medicalHistoryId", "historyId");
            }
            JsonObject h = db.get("histories", "MedicalHistoryID", historyId);
            if (h == null) {
                return;
            }
            JsonObject img = db.insert("historyImages", "ImageID", Json.obj("MedicalHistoryID", historyId,
                    "CaseMedicalID", Json.i(h, "CaseMedicalID"), "FileID", Json.i(file, "id"), "Url", Json.s(file, "path")));
            file.addProperty("Url", imageUrl(img));
            file.addProperty("url", srv.absolute(imageUrl(img)));
        }
    }
}
