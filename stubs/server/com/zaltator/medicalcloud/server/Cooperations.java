package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cooperations (consultations): a user sends his cases to other users; each receiver accepts or
 * returns it, writes descriptions and conclusions per case, and both sides exchange messages and
 * per-case comments. The sender ends it.
 */
final class Cooperations extends StubServer.Area {

    /** CooperationUser.OperateStatus: not handled, accepted, returned, finished. */
    static final int OP_NEW = 0, OP_ACCEPTED = 1, OP_RETURNED = 2, OP_FINISHED = 3;
    /** Cooperation.Status: running, ended. */
    static final int ST_RUNNING = 0, ST_ENDED = 1;
    /** updateOperateStatus on a cooperation that is no longer open. */
    static final int CODE_ALREADY_HANDLED = 1001;

    Cooperations(StubServer srv) {
        super(srv);
    }

    JsonObject coopOf(int id) {
        JsonObject c = db.get("cooperations", "CooperationID", id);
        if (c == null || Json.b(c, "IsDeleted")) {
            throw notFound("会诊");
        }
        return c;
    }

    JsonObject memberOf(int coopId, int userId) {
        return db.first("cooperationMembers", m -> Json.i(m, "CooperationID") == coopId && Json.i(m, "UserID") == userId);
    }

    /** The sender or a receiver. */
    JsonObject coopFor(int id, int userId) {
        JsonObject c = coopOf(id);
        if (Json.i(c, "CreateUserID") != userId && memberOf(id, userId) == null) {
            throw forbidden("你不在此会诊中");
        }
        return c;
    }

    private static void copyUser(JsonObject target, JsonObject u, String prefix) {
        if (u == null) {
            return;
        }
        for (String k : new String[]{"Nickname", "FirstName", "LastName", "Sex", "Avatar"}) {
            target.add(prefix + k, u.get(k) == null ? null : u.get(k).deepCopy());
        }
    }

    /** A CooperationCaseUsers row (user of a case in a cooperation, with his name). */
    JsonObject caseUserView(JsonObject row) {
        JsonObject v = row.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(row, "UserID"));
        copyUser(v, u, "");
        if (u != null) {
            v.addProperty("Organization", Json.s(u, "Organization"));
            v.addProperty("IsUltraExpert", Json.b(u, "IsUltraExpert"));
        }
        return v;
    }

    /** CooperationUser: a receiver of the cooperation. */
    JsonObject memberView(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(m, "UserID"));
        copyUser(v, u, "");
        if (u != null) {
            v.addProperty("Organization", Json.s(u, "Organization"));
            v.addProperty("IsUltraExpert", Json.b(u, "IsUltraExpert"));
        }
        int coop = Json.i(m, "CooperationID");
        int user = Json.i(m, "UserID");
        v.addProperty("UnReadNum", db.count("cooperationMessages", x -> Json.i(x, "CooperationID") == coop
                && Json.i(x, "CreateUserID") == user && Json.b(x, "IsUnRead") && !Json.b(x, "IsDeleted")));
        return v;
    }

    /** Cooperation / CooperationOfSend / CooperationOfReceive, seen by {@code viewer}. */
    JsonObject view(JsonObject c, int viewer) {
        int id = Json.i(c, "CooperationID");
        JsonObject v = c.deepCopy();
        copyUser(v, db.get("users", "UserID", Json.i(c, "CreateUserID")), "");
        JsonObject creator = db.get("users", "UserID", Json.i(c, "CreateUserID"));
        if (creator != null) {
            v.addProperty("Organization", Json.s(creator, "Organization"));
            v.addProperty("IsUltraExpert", Json.b(creator, "IsUltraExpert"));
        }
        JsonArray users = new JsonArray();
        for (JsonObject m : db.where("cooperationMembers", m -> Json.i(m, "CooperationID") == id)) {
            users.add(memberView(m));
        }
        v.add("CooperationUserList", users);
        v.addProperty("UserNum", users.size());
        List<Integer> cases = caseIds(id);
        v.addProperty("CaseNum", cases.size());
        v.addProperty("CaseDoneNum", caseDoneNum(id));
        JsonObject mine = memberOf(id, viewer);
        if (mine != null) {
            v.addProperty("ReceiveUserID", viewer);
            v.addProperty("OperateStatus", Json.i(mine, "OperateStatus"));
        }
        v.addProperty("UnReadNum", db.count("cooperationMessages", x -> Json.i(x, "CooperationID") == id
                && Json.i(x, "ReplyUserID") == viewer && Json.b(x, "IsUnRead") && !Json.b(x, "IsDeleted")));
        // read by the viewer (the screening menu's IsRead): a receiver opened it, a sender has no unread reply
        v.addProperty("IsRead", (mine != null ? Json.b(mine, "HadRead") : Json.i(v, "UnReadNum") == 0) ? 1 : 0);
        return v;
    }

    List<Integer> caseIds(int coopId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject x : db.where("cooperationCases", x -> Json.i(x, "CooperationID") == coopId)) {
            out.add(Json.i(x, "CaseMedicalID"));
        }
        return out;
    }

    /** Cases for which every receiver who accepted has given a conclusion. */
    int caseDoneNum(int coopId) {
        int done = 0;
        for (int caseId : caseIds(coopId)) {
            List<JsonObject> rows = db.where("cooperationUsers", u -> Json.i(u, "CooperationID") == coopId && Json.i(u, "CaseMedicalID") == caseId);
            boolean any = false;
            boolean all = true;
            for (JsonObject u : rows) {
                JsonObject m = memberOf(coopId, Json.i(u, "UserID"));
                if (m != null && Json.i(m, "OperateStatus") == OP_RETURNED) {
                    continue;
                }
                any = true;
                all &= Json.i(u, "ConclusionStatus") == 1;
            }
            if (any && all) {
                done++;
            }
        }
        return done;
    }

    JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        copyUser(v, db.get("users", "UserID", Json.i(m, "CreateUserID")), "");
        JsonObject u = db.get("users", "UserID", Json.i(m, "CreateUserID"));
        v.addProperty("IsUltraExpert", u != null && Json.b(u, "IsUltraExpert"));
        copyUser(v, db.get("users", "UserID", Json.i(m, "ReplyUserID")), "Reply");
        return v;
    }

    JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(c, "SubmitUserID"));
        copyUser(v, u, "Submitter");
        v.addProperty("IsUltraExpert", u != null && Json.b(u, "IsUltraExpert"));
        copyUser(v, db.get("users", "UserID", Json.i(c, "ReplyUserID")), "Replier");
        return v;
    }

    /** The caller's row for one case of a cooperation. */
    private JsonObject myCaseRow(int coopId, int caseId, int me) {
        JsonObject row = db.first("cooperationUsers", u -> Json.i(u, "CooperationID") == coopId
                && Json.i(u, "CaseMedicalID") == caseId && Json.i(u, "UserID") == me);
        if (row == null) {
            throw forbidden("你不在此会诊中");
        }
        return row;
    }

    private boolean updateCaseRow(Req r) {
        int me = r.meId();
        JsonObject s = r.bean("casesStatus", "cooperationUsersCasesStatus", "status");
        int coopId = Json.i(s, "ID");
        int caseId = Json.i(s, "caseID");
        JsonObject c = coopFor(coopId, me);
        if (Json.i(c, "Status") == ST_ENDED) {
            throw fail("会诊已结束");
        }
        JsonObject row = myCaseRow(coopId, caseId, me);
        // the case's state only moves forward (0 new, 1 checked); a call that only reports a conclusion sends 0
        row.addProperty("OperateStatus", Math.max(Json.i(row, "OperateStatus"), Json.i(s, "status")));
        if (Json.i(s, "conclusionStatus") > 0) {
            row.addProperty("ConclusionStatus", Json.i(s, "conclusionStatus"));
        }
        // all of my cases concluded: my part of the cooperation is finished
        JsonObject m = memberOf(coopId, me);
        if (m != null && db.first("cooperationUsers", u -> Json.i(u, "CooperationID") == coopId && Json.i(u, "UserID") == me
                && Json.i(u, "ConclusionStatus") != 1) == null) {
            m.addProperty("OperateStatus", OP_FINISHED);
        }
        return true;
    }

    private int saveConclusion(Req r, String field) {
        int me = r.meId();
        JsonObject in = r.bean("conclusion", "checkConclusion");
        int caseId = Json.i(in, "CaseMedicalID");
        JsonObject c = srv.cases.caseOf(caseId);
        if (!srv.cases.canRead(c, me)) {
            throw forbidden("无权填写此病例");
        }
        JsonObject row = db.first("conclusions", x -> Json.i(x, "CaseMedicalID") == caseId && Json.i(x, "UserID") == me);
        if (row == null) {
            row = db.insert("conclusions", "CheckConclusionID", Json.obj("CaseMedicalID", caseId, "UserID", me,
                    "Conclusion", "", "Description", "", "MeasureInfo", Json.s(in, "MeasureInfo")));
        } else if ("Conclusion".equals(field) && Json.s(row, "Conclusion") != null && !Json.s(row, "Conclusion").isEmpty()) {
            for (JsonObject u : db.where("cooperationUsers", u -> Json.i(u, "CaseMedicalID") == caseId && Json.i(u, "UserID") == me)) {
                u.addProperty("HadChangeConclusion", 1);
            }
        }
        row.addProperty(field, Json.s(in, field) == null ? "" : Json.s(in, field));
        row.addProperty("ModifyTime", Json.now());
        return Json.i(row, "CheckConclusionID");
    }

    private static String keywordOf(String where) {
        if (where == null) {
            return null;
        }
        Matcher m = Pattern.compile("%(.*?)%").matcher(where);
        return m.find() ? m.group(1).replace("''", "'") : where.trim();
    }

    @Override
    void routes() {
        on("createCooperation", r -> {
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            JsonObject in = r.bean("createCooperationInfo", "createCooperationRequest", "info");
            List<Integer> cases = Json.ints(in, "caseMedicalIDList");
            List<Integer> users = Json.ints(in, "userIDList");
            if (cases.isEmpty()) {
                throw fail("请选择病例");
            }
            if (users.isEmpty()) {
                throw fail("请选择专家");
            }
            for (int caseId : cases) {
                if (Json.i(srv.cases.caseOf(caseId), "CreateUserID") != myId) {
                    throw forbidden("只能发送自己的病例");
                }
            }
            for (int u : users) {
                if (u == myId || db.get("users", "UserID", u) == null) {
                    throw fail("专家不存在");
                }
            }
            String title = Json.s(in, "customTitle");
            int id = Json.i(db.insert("cooperations", "CooperationID", Json.obj("CustomTitle", title,
                    "CustomDescription", Json.s(in, "customDescription"), "CreateUserID", myId, "Status", ST_RUNNING,
                    "IsDeleted", false, "ModifyTime", Json.now())), "CooperationID");
            for (int caseId : cases) {
                db.insert("cooperationCases", "ID", Json.obj("CooperationID", id, "CaseMedicalID", caseId));
            }
            for (int u : users) {
                db.insert("cooperationMembers", "CooperationUserID", Json.obj("CooperationID", id, "UserID", u,
                        "OperateStatus", OP_NEW, "HadRead", false));
                for (int caseId : cases) {
                    db.insert("cooperationUsers", "ID", Json.obj("CooperationID", id, "CaseMedicalID", caseId, "UserID", u,
                            "CreateUserID", myId, "OperateStatus", 0, "ConclusionStatus", 0, "HadChangeConclusion", 0));
                }
                srv.message(u, StubServer.MSG_COOPERATION, "会诊邀请", title, myId, id, 0);
            }
            return id;
        });
        on("getCooperationList", r -> {
            int me = r.meId();
            // status 0: the cooperations the user was asked to take part in (the dispatch centre and its
            // search), else those he sent; where: a search's SQL text, or the screening menu's JSON conditions
            int type = r.i("status", "type", "cooperationType");
            String where = r.s("where", "condition");
            JsonArray conditions = where != null && where.trim().startsWith("[")
                    ? com.google.gson.JsonParser.parseString(where).getAsJsonArray() : null;
            String key = conditions == null ? keywordOf(where) : null;
            String kw = key == null ? "" : key;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("cooperations", c -> !Json.b(c, "IsDeleted")
                    && (type != 0 ? Json.i(c, "CreateUserID") == me : memberOf(Json.i(c, "CooperationID"), me) != null))) {
                JsonObject v = view(c, me);
                boolean hit = kw.isEmpty() || String.valueOf(Json.s(v, "CustomTitle")).contains(kw)
                        || String.valueOf(Json.s(v, "Nickname")).contains(kw);
                for (com.google.gson.JsonElement u : v.getAsJsonArray("CooperationUserList")) {
                    hit |= String.valueOf(Json.s(u.getAsJsonObject(), "Nickname")).contains(kw);
                }
                for (int i = 0; conditions != null && i < conditions.size(); i++) {
                    JsonObject cond = conditions.get(i).getAsJsonObject();
                    hit &= String.valueOf(Json.s(cond, "value")).equals(Json.s(v, Json.s(cond, "field")));
                }
                if (hit) {
                    out.add(v);
                }
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("deleteCooperations", r -> {
            int me = r.meId();
            List<JsonObject> gone = new ArrayList<>();
            for (int id : r.ints("cooperationIds")) {
                gone.add(coopOf(id));
                if (Json.i(gone.get(gone.size() - 1), "CreateUserID") != me) {
                    throw forbidden("只能删除自己发起的会诊");
                }
            }
            for (JsonObject c : gone) {
                c.addProperty("IsDeleted", true);
                c.addProperty("DeleteTime", Json.now());
            }
            return gone.size();
        });
        on("getWholeCooperation", r -> {
            int me = r.meId();
            int id = r.i("cooperationId", "cooperationID", "id");
            JsonObject c = coopFor(id, me);
            JsonObject mine = memberOf(id, me);
            if (mine != null) {
                mine.addProperty("HadRead", true);
            }
            JsonObject w = new JsonObject();
            JsonObject v = view(c, me);
            w.addProperty("CaseDoneNum", caseDoneNum(id));
            JsonArray basics = new JsonArray();
            for (int caseId : caseIds(id)) {
                JsonObject cm = db.get("cases", "CaseMedicalID", caseId);
                if (cm != null && !Json.b(cm, "IsDeleted")) {
                    basics.add(srv.cases.basic(cm));
                }
            }
            w.add("basicCaseInfoList", basics);
            w.add("cooperation", v);
            w.add("cooperationUserList", v.get("CooperationUserList"));
            w.add("cooperationUsersCasesList", Store.array(db.where("cooperationUsers", u -> Json.i(u, "CooperationID") == id)));
            // the sender, as a user item: the page's header shows him and tells sender from receiver by it
            w.add("vUserItem", caseUserView(Json.obj("CooperationID", id, "UserID", Json.i(c, "CreateUserID"))));
            return w;
        });
        on("getCooperationCaseDetail", r -> {
            int me = r.meId();
            int caseId = r.i("caseId", "caseMedicalId", "caseID", "loadFlag", "id");
            if (!srv.cases.canRead(srv.cases.caseOf(caseId), me)) {
                throw forbidden("无权查看此病例");
            }
            return srv.cases.whole(caseId);
        });
        on("updateCaseStatus", r -> {
            int me = r.meId();
            int coopId = r.i("cooperationId", "cooperationID");
            int caseId = r.i("caseId", "caseID", "caseMedicalId");
            coopFor(coopId, me);
            int n = 0;
            for (JsonObject x : db.where("caseComments", x -> Json.i(x, "CooperationID") == coopId && Json.i(x, "CaseMedicalID") == caseId
                    && Json.i(x, "SubmitUserID") != me && Json.b(x, "IsUnread"))) {
                x.addProperty("IsUnread", false);
                n++;
            }
            return n;
        });
        on(names("updateCooperationStatus", "accomplishCaseConclusion", "updateCooperationCaseStatus"), this::updateCaseRow);
        on("submitCheckDescription", r -> saveConclusion(r, "Description"));
        on(names("submitCheckConclusion", "submitConclusion"), r -> saveConclusion(r, "Conclusion"));
        on("updateOperateStatus", r -> {
            int me = r.meId();
            JsonObject s = r.bean("status");
            int id = Json.i(s, "ID");
            JsonObject c = coopFor(id, me);
            JsonObject m = memberOf(id, me);
            if (m == null) {
                throw forbidden("你不是此会诊的专家");
            }
            if (Json.i(c, "Status") == ST_ENDED || Json.i(m, "OperateStatus") == OP_RETURNED) {
                throw new Req.ApiError(CODE_ALREADY_HANDLED, "该会诊已结束或已处理");
            }
            int st = Json.i(s, "status");
            m.addProperty("OperateStatus", st);
            srv.message(Json.i(c, "CreateUserID"), StubServer.MSG_COOPERATION, st == OP_RETURNED ? "会诊被退回" : "会诊已接收",
                    Json.s(c, "CustomTitle"), me, id, 0);
            return true;
        });
        on("updateStatus", r -> {
            int me = r.meId();
            JsonObject s = r.bean("status");
            int id = Json.i(s, "ID");
            JsonObject c = coopOf(id);
            if (Json.i(c, "CreateUserID") != me) {
                throw forbidden("只有发起人可以结束会诊");
            }
            c.addProperty("Status", Json.i(s, "status"));
            c.addProperty("ModifyTime", Json.now());
            return true;
        });
        on(names("getCooperationMessages", "getMessages"), r -> {
            int me = r.meId();
            int id = r.i("cooperationId", "cooperationID");
            coopFor(id, me);
            int other = r.i("replierId", "replyUserId", "userId", "ownerID", "ownerId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("cooperationMessages", m -> Json.i(m, "CooperationID") == id && !Json.b(m, "IsDeleted")
                    && (other == 0 || other == me || Json.i(m, "CreateUserID") == other || Json.i(m, "ReplyUserID") == other))) {
                if (Json.i(m, "ReplyUserID") == me && Json.b(m, "IsUnRead")) {
                    m.addProperty("IsUnRead", false);
                    JsonObject v = messageView(m);
                    v.addProperty("IsUnRead", true);
                    out.add(v);
                } else {
                    out.add(messageView(m));
                }
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("addCooperationMessage", r -> {
            int me = r.meId();
            JsonObject p = r.bean("param", "cooperationMessageParam");
            int id = Json.i(p, "cooperationID");
            JsonObject c = coopFor(id, me);
            String content = Json.s(p, "content");
            if (content == null || content.trim().isEmpty()) {
                throw fail("内容不能为空");
            }
            int to = Json.i(p, "replyUserID");
            if (to == 0) {
                to = Json.i(c, "CreateUserID") == me ? 0 : Json.i(c, "CreateUserID");
            }
            JsonObject m = db.insert("cooperationMessages", "CooperationMessageID", Json.obj("CooperationID", id, "Content", content,
                    "CreateUserID", me, "ReplyUserID", to, "MessageType", Json.i(p, "MessageType"), "IsDeleted", false,
                    "IsUnRead", true, "IsRepetition", false));
            return messageView(m);
        });
        on("deleteCooperationMessage", r -> {
            int me = r.meId();
            JsonObject m = must("cooperationMessages", "CooperationMessageID", r.i("cooperationMessageId", "cooperationMessageID", "messageId", "id"), "消息");
            if (Json.i(m, "CreateUserID") != me) {
                throw forbidden("只能删除自己的消息");
            }
            m.addProperty("IsDeleted", true);
            m.addProperty("DeleteTime", Json.now());
            return true;
        });
        on("fetchCaseComments", r -> {
            int me = r.meId();
            int id = r.i("cooperationId", "cooperationID");
            int caseId = r.i("caseId", "caseID", "caseMedicalId");
            int sender = r.i("senderId", "userId");
            coopFor(id, me);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("caseComments", c -> Json.i(c, "CooperationID") == id && Json.i(c, "CaseMedicalID") == caseId
                    && !Json.b(c, "IsDeleted") && (sender == 0 || Json.i(c, "SubmitUserID") == sender || Json.i(c, "ReplyUserID") == sender))) {
                out.add(commentView(c));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("postCaseComment", r -> {
            int me = r.meId();
            JsonObject in = r.bean("info", "createCooperationCaseCommentInfo", "comment");
            int id = Json.i(in, "CooperationID");
            int caseId = Json.i(in, "CaseID");
            coopFor(id, me);
            if (!caseIds(id).contains(caseId)) {
                throw fail("病例不在此会诊中");
            }
            String text = Json.s(in, "Comment");
            if (text == null || text.trim().isEmpty()) {
                throw fail("评论内容不能为空");
            }
            JsonObject c = db.insert("caseComments", "CooperationCaseCommentID", Json.obj("CooperationID", id, "CaseMedicalID", caseId,
                    "SubmitUserID", me, "Comment", text, "ReplyUserID", Json.i(in, "ReplyUserID"), "SubmitTime", Json.now(),
                    "CommentType", 1, "IsDeleted", false, "IsUnread", true));
            return commentView(c);
        });
        on("deleteCaseComment", r -> {
            int me = r.meId();
            JsonObject c = must("caseComments", "CooperationCaseCommentID", r.i("commentId", "cooperationCaseCommentId", "id"), "评论");
            if (Json.i(c, "SubmitUserID") != me) {
                throw forbidden("只能删除自己的评论");
            }
            c.addProperty("IsDeleted", true);
            c.addProperty("DeleteTime", Json.now());
            return true;
        });
    }
}
