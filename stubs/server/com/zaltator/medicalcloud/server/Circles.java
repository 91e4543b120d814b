package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Circles (forum groups: VForumGroup) with members, tags, icons and files, and treatment circles
 * (VTreatmentCircleInfo) with members, roles, join applications and business status.
 */
final class Circles extends StubServer.Area {

    /**
     * ForumGroupMemberInfo.MemberRole (its isCreator/isManager): 2 the creator, 1 an admin, 0 a member. The same value is
     * VForumGroup.UserType of the viewer (isCreator/isAbleToManage../isJoined), -1 there when he is not (yet) a member.
     */
    static final int ROLE_OWNER = 2, ROLE_ADMIN = 1, ROLE_MEMBER = 0, ROLE_NONE = -1;
    /** VTreatmentCircleMemberInfo.UserRole (R.array.treatment_member_role): member, super manager (creator), manager. */
    static final int T_MEMBER = 0, T_SUPER = 3, T_MANAGER = 4;
    /** VTreatmentCircleInfo.MyTypeInCircle for a user who has not joined. */
    static final int T_NOT_JOINED = 5;

    Circles(StubServer srv) {
        super(srv);
        // the server's system tags for circles (ForumGroupTabInfo); users' own tags come with their ids
        for (String name : new String[]{"超声", "影像", "心血管", "妇产", "儿科", "基层"}) {
            db.insert("circleTags", "ForumGroupTagID", Json.obj("TagName", name, "CreateUserID", 0, "IsSystemDefault", true));
        }
    }

    JsonObject circleOf(int id) {
        JsonObject c = db.get("circles", "ForumGroupID", id);
        if (c == null || Json.b(c, "IsDeleted")) {
            throw notFound("圈子");
        }
        return c;
    }

    JsonObject member(int groupId, int userId) {
        return db.first("circleMembers", m -> Json.i(m, "ForumGroupID") == groupId && Json.i(m, "UserID") == userId);
    }

    boolean isMember(int groupId, int userId) {
        JsonObject m = member(groupId, userId);
        return m != null && Json.b(m, "IsAuthorized");
    }

    boolean isAdmin(int groupId, int userId) {
        JsonObject m = member(groupId, userId);
        return m != null && (Json.i(m, "MemberRole") == ROLE_OWNER || Json.i(m, "MemberRole") == ROLE_ADMIN);
    }

    /** Posting in a circle needs an authorised member who is not barred from posting. */
    void mustPublish(int groupId, int userId) {
        circleOf(groupId);
        JsonObject m = member(groupId, userId);
        if (m == null || !Json.b(m, "IsAuthorized")) {
            throw forbidden("加入圈子后才能发帖");
        }
        if (Json.i(m, "ForbidPublish") == 1) {
            throw forbidden("你已被禁止在此圈子发帖");
        }
    }

    /** VForumGroup seen by {@code viewer} (0: nobody). */
    JsonObject view(int groupId, int viewer) {
        JsonObject c = db.get("circles", "ForumGroupID", groupId);
        JsonObject v = c.deepCopy();
        JsonObject owner = db.get("users", "UserID", Json.i(c, "CreateUserID"));
        if (owner != null) {
            for (String k : new String[]{"Nickname", "FirstName", "LastName", "Avatar", "Sex", "Organization", "Province", "City"}) {
                v.add(k, owner.get(k) == null ? null : owner.get(k).deepCopy());
            }
        }
        v.addProperty("MemberSum", db.count("circleMembers", m -> Json.i(m, "ForumGroupID") == groupId && Json.b(m, "IsAuthorized")));
        v.addProperty("ForumSum", db.count("forums", f -> Json.i(f, "ForumGroupID") == groupId && !Json.b(f, "IsDeleted")));
        JsonArray tags = new JsonArray();
        for (int tagId : Json.ints(c, "TagIDs")) {
            JsonObject t = db.get("circleTags", "ForumGroupTagID", tagId);
            if (t != null) {
                tags.add(t);
            }
        }
        v.add("TagList", tags);
        v.addProperty("isHerselfGroup", viewer != 0 && Json.i(c, "CreateUserID") == viewer);
        JsonObject m = viewer == 0 ? null : member(groupId, viewer);
        v.addProperty("HadJoined", m != null && Json.b(m, "IsAuthorized"));
        v.addProperty("MemberRole", m == null ? ROLE_NONE : Json.i(m, "MemberRole"));
        v.addProperty("UserType", m != null && Json.b(m, "IsAuthorized") ? Json.i(m, "MemberRole") : ROLE_NONE);
        // a private circle (one with an invitation code) sends the code to every viewer: the circle lists ask the password
        // and check it against the code themselves (the password is the code's display form, Md5Utils.convert), save
        // the code and call joinForumGroup, which sends it
        return v;
    }

    JsonObject memberView(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(m, "UserID"));
        if (u != null) {
            for (String k : new String[]{"Nickname", "FirstName", "LastName", "Avatar", "IsUltraExpert"}) {
                v.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
            v.addProperty("UserNickname", Accounts.displayName(u));
        }
        return v;
    }

    private int createOrUpdate(Req r) {
        JsonObject me = r.me();
        int myId = Json.i(me, "UserID");
        int id = r.i("circleId", "forumGroupId", "groupId", "id");
        String name = r.s("groupName", "name", "circleName");
        if (name == null || name.trim().isEmpty()) {
            throw fail("圈子名称不能为空");
        }
        String n = name.trim();
        if (db.first("circles", c -> !Json.b(c, "IsDeleted") && n.equals(Json.s(c, "GroupName")) && Json.i(c, "ForumGroupID") != id) != null) {
            throw fail("圈子名称已存在");
        }
        JsonObject c = id > 0 ? circleOf(id) : new JsonObject();
        if (id > 0 && !isAdmin(id, myId)) {
            throw forbidden("只有圈主或管理员可以修改圈子");
        }
        c.addProperty("GroupName", n);
        c.addProperty("GroupIcon", r.s("groupIcon", "icon", "avatarUrl"));
        c.addProperty("GroupProfile", r.s("groupProfile", "profile", "introduction"));
        c.addProperty("GroupType", r.i("groupType", "type"));
        c.addProperty("IsNeedVerify", r.b("isNeedVerify", "needVerify", "needsApproval"));
        String tagIds = r.s("tagIds", "tags");
        c.addProperty("TagIDs", tagIds == null ? "" : tagIds);
        c.addProperty("GroupTag", tagIds == null ? "" : tagIds);
        if (id > 0) {
            c.addProperty("ModifyTime", Json.now());
            return id;
        }
        c.addProperty("CreateUserID", myId);
        c.addProperty("IsDeleted", false);
        c.addProperty("AccessAuthority", 0);
        int newId = Json.i(db.insert("circles", "ForumGroupID", c), "ForumGroupID");
        db.insert("circleMembers", "ForumGroupMemberID", Json.obj("ForumGroupID", newId, "UserID", myId, "MemberRole", ROLE_OWNER,
                "IsAuthorized", true, "JoinTime", Json.now(), "AuthorizedTime", Json.now(), "ForbidPublish", 0, "MemberLevel", 1));
        return newId;
    }

    // ------------------------------------------------------------------ treatment circles

    JsonObject tCircleOf(int id) {
        JsonObject c = db.get("treatmentCircles", "TreatmentCircleID", id);
        if (c == null || Json.b(c, "IsDeleted")) {
            throw notFound("诊疗圈");
        }
        return c;
    }

    JsonObject tMember(int circleId, int userId) {
        return db.first("treatmentMembers", m -> Json.i(m, "TreatmentCircleID") == circleId && Json.i(m, "UserID") == userId);
    }

    boolean tManager(int circleId, int userId) {
        JsonObject m = tMember(circleId, userId);
        return m != null && (Json.i(m, "UserRole") == T_SUPER || Json.i(m, "UserRole") == T_MANAGER);
    }

    JsonObject tView(int circleId, int viewer) {
        JsonObject v = tCircleOf(circleId).deepCopy();
        JsonObject admin = db.get("users", "UserID", Json.i(v, "AdminUserID"));
        if (admin != null) {
            for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname", "Organization", "Job", "JobGrade", "Subject"}) {
                v.add(k, admin.get(k) == null ? null : admin.get(k).deepCopy());
            }
        }
        JsonObject m = viewer == 0 ? null : tMember(circleId, viewer);
        v.addProperty("MyTypeInCircle", m == null ? T_NOT_JOINED : Json.i(m, "UserRole"));
        v.addProperty("MemberCount", db.count("treatmentMembers", x -> Json.i(x, "TreatmentCircleID") == circleId));
        return v;
    }

    JsonObject tMemberView(JsonObject m) {
        JsonObject v = m.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(m, "UserID"));
        if (u != null) {
            for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname", "IsUltraExpert", "Job", "JobGrade",
                    "MobilePhone", "Organization", "Sex", "Subject"}) {
                v.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
        }
        return v;
    }

    /** Creates a treatment circle with its admin as super manager (there is no app call for it). */
    int createTreatmentCircle(String name, String desc, int adminUserId) {
        int id = Json.i(db.insert("treatmentCircles", "TreatmentCircleID", Json.obj("CircleName", name, "CircleDesc", desc,
                "AdminUserID", adminUserId, "CreateUserID", adminUserId, "IsBusinessStop", false, "IsDeleted", false)), "TreatmentCircleID");
        db.table("treatmentCircles").get(db.table("treatmentCircles").size() - 1).addProperty("CircleID", id);
        db.insert("treatmentMembers", "TreatmentCircleUserID", Json.obj("TreatmentCircleID", id, "UserID", adminUserId,
                "UserRole", T_SUPER, "JoinTime", Json.now()));
        return id;
    }

    /** Links an upload of type 8 (circle icon: targetId = circle id, 0 while creating) or 17 (a circle document). */
    void linkUpload(Req r, JsonObject file) {
        if (Json.i(file, "type") == 8) {
            int id = Json.i(file, "targetId");
            JsonObject c = db.get("circles", "ForumGroupID", id);
            if (c != null && r.user != null && isAdmin(id, Json.i(r.user, "UserID"))) {
                c.addProperty("GroupIcon", Json.s(file, "path"));
            }
        } else if (Json.i(file, "type") == 17) {
            // a circle file (document) shared with the members; "extra" is the app's ForumGroupFileInfo (FileShowName)
            int id = Json.i(file, "targetId");
            if (db.get("circles", "ForumGroupID", id) == null) {
                return;
            }
            if (r.user == null || !isMember(id, Json.i(r.user, "UserID"))) {
                throw forbidden("加入圈子后才能上传文件");
            }
            String name = Json.s(file, "fileName");
            int dot = name == null ? -1 : name.lastIndexOf('.');
            JsonObject extra = r.p.has("extra") && r.p.get("extra").isJsonObject() ? r.p.getAsJsonObject("extra") : new JsonObject();
            String shown = Json.s(extra, "FileShowName");
            db.insert("circleFiles", "ForumGroupFileID", Json.obj("ForumGroupID", id, "FileID", Json.i(file, "id"),
                    "FileName", name, "FileShowName", shown == null || shown.isEmpty() ? name : shown,
                    "FileSize", Json.i(file, "size"), "FileSuffix", dot < 0 ? "" : name.substring(dot + 1),
                    "DownUrl", Json.s(file, "path"), "CreateUserID", Json.i(file, "UserID"), "IsDeleted", false));
        }
    }

    @Override
    void routes() {
        on(names("createCircle", "createOrUpdateForumGroup"), this::createOrUpdate);
        on("deleteForumGroup", r -> {
            int me = r.meId();
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            JsonObject c = circleOf(id);
            if (Json.i(c, "CreateUserID") != me) {
                throw forbidden("只有圈主可以解散圈子");
            }
            c.addProperty("IsDeleted", true);
            c.addProperty("DeleteTime", Json.now());
            return true;
        });
        on("getForumGroupDetail", r -> {
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            // a dissolved circle is answered with IsDeleted true: the app then says it was dissolved
            must("circles", "ForumGroupID", id, "圈子");
            return view(id, r.user == null ? 0 : Json.i(r.user, "UserID"));
        });
        on("getForumGroupList", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            boolean mine = r.b("mine", "joined");
            String key = r.s("keyword", "key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("circles", c -> !Json.b(c, "IsDeleted")
                    && (!mine || isMember(Json.i(c, "ForumGroupID"), viewer))
                    && (key == null || key.isEmpty() || String.valueOf(Json.s(c, "GroupName")).contains(key)))) {
                out.add(view(Json.i(c, "ForumGroupID"), viewer));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getForumGroupMembers", r -> {
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            circleOf(id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("circleMembers", m -> Json.i(m, "ForumGroupID") == id)) {
                out.add(memberView(m));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getForumGroupFiles", r -> {
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("circleFiles", f -> Json.i(f, "ForumGroupID") == id && !Json.b(f, "IsDeleted"))) {
                JsonObject v = f.deepCopy();
                JsonObject u = db.get("users", "UserID", Json.i(f, "CreateUserID"));
                if (u != null) {
                    for (String k : new String[]{"Nickname", "FirstName", "LastName", "Avatar", "IsUltraExpert"}) {
                        v.add(k, u.get(k));
                    }
                }
                out.add(v);
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("joinForumGroup", r -> {
            int me = r.meId();
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            JsonObject c = circleOf(id);
            JsonObject m = member(id, me);
            String code = r.s("invitationCode", "code");
            String own = Json.s(c, "InvitationCode");
            // a circle that needs approval is joined only with its invitation code (the one the user entered, which the
            // app saved); without it the join is an application that the owner authorises
            boolean verified = !Json.b(c, "IsNeedVerify") || (own != null && !own.isEmpty() && own.equals(code));
            if (m == null) {
                m = db.insert("circleMembers", "ForumGroupMemberID", Json.obj("ForumGroupID", id, "UserID", me, "MemberRole", ROLE_MEMBER,
                        "IsAuthorized", verified, "JoinTime", Json.now(), "AuthorizedTime", verified ? Json.now() : null,
                        "ForbidPublish", 0, "MemberLevel", 1));
                if (!verified) {
                    srv.message(Json.i(c, "CreateUserID"), StubServer.MSG_GROUP, "入圈申请", Accounts.displayName(r.user)
                            + " 申请加入 " + Json.s(c, "GroupName"), me, id, 0);
                }
            } else if (verified && !Json.b(m, "IsAuthorized")) {
                m.addProperty("IsAuthorized", true);
                m.addProperty("AuthorizedTime", Json.now());
            }
            return Json.b(m, "IsAuthorized");
        });
        on("authorizeForumGroupMember", r -> {
            int me = r.meId();
            int id = r.i("circleId", "forumGroupId", "groupId");
            if (!isAdmin(id, me)) {
                throw forbidden("没有权限");
            }
            JsonObject m = member(id, r.i("userId"));
            if (m == null) {
                throw notFound("成员");
            }
            m.addProperty("IsAuthorized", true);
            m.addProperty("AuthorizedTime", Json.now());
            return true;
        });
        on("getForumGroupTags", r -> Store.array(db.where("circleTags", t -> !Json.b(t, "IsDeleted"))));
        on("removeForumGroupMember", r -> {
            int me = r.meId();
            int id = r.i("circleId", "forumGroupId", "groupId");
            JsonObject c = circleOf(id);
            if (!isAdmin(id, me)) {
                throw forbidden("只有圈主或管理员可以移除成员");
            }
            int user = r.i("userId");
            if (user == Json.i(c, "CreateUserID") || user == me) {
                throw fail("不能移除圈主或自己");
            }
            if (db.deleteWhere("circleMembers", m -> Json.i(m, "ForumGroupID") == id && Json.i(m, "UserID") == user) == 0) {
                throw notFound("成员");
            }
            return true;
        });
        on("leaveForumGroup", r -> {
            int me = r.meId();
            int id = r.i("circleId", "forumGroupId", "groupId", "id");
            JsonObject c = circleOf(id);
            if (Json.i(c, "CreateUserID") == me) {
                throw fail("圈主不能退出自己的圈子");
            }
            if (db.deleteWhere("circleMembers", m -> Json.i(m, "ForumGroupID") == id && Json.i(m, "UserID") == me) == 0) {
                throw fail("你不是此圈子的成员");
            }
            return true;
        });

        on("getTreatmentCircleInfo", r -> tView(r.i("groupId", "circleId", "treatmentCircleId", "id"), r.user == null ? 0 : Json.i(r.user, "UserID")));
        on("getTreatmentCircles", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            boolean mine = r.b("mine", "joined");
            String key = r.s("keyword", "key");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("treatmentCircles", c -> !Json.b(c, "IsDeleted")
                    && (!mine || tMember(Json.i(c, "TreatmentCircleID"), viewer) != null)
                    && (key == null || key.isEmpty() || String.valueOf(Json.s(c, "CircleName")).contains(key)
                    || String.valueOf(Json.s(tView(Json.i(c, "TreatmentCircleID"), viewer), "Organization")).contains(key)))) {
                out.add(tView(Json.i(c, "TreatmentCircleID"), viewer));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getTreatmentCircleMembers", r -> {
            int id = r.i("groupId", "circleId", "treatmentCircleId", "id");
            tCircleOf(id);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("treatmentMembers", m -> Json.i(m, "TreatmentCircleID") == id)) {
                out.add(tMemberView(m));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("applyJoinTreatmentCircle", r -> {
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            int id = r.i("groupId", "circleId", "treatmentCircleId", "id");
            JsonObject c = tCircleOf(id);
            if (tMember(id, myId) != null) {
                throw fail("你已经是该诊疗圈的成员");
            }
            if (Json.b(c, "IsBusinessStop")) {
                throw fail("该诊疗圈已停止业务");
            }
            if (db.first("circleMessages", m -> Json.i(m, "TreatmentCircleID") == id && Json.i(m, "SenderID") == myId
                    && Json.i(m, "AuditStatus") == 0) != null) {
                throw fail("已提交申请，请等待审核");
            }
            JsonObject msg = Json.obj("TreatmentCircleID", id, "CircleID", id, "CircleName", Json.s(c, "CircleName"),
                    "SenderID", myId, "ReceiveUserID", Json.i(c, "AdminUserID"), "MessageType", 1, "AuditStatus", 0, "HasRead", false);
            for (String k : new String[]{"Avatar", "Sex", "Job", "JobGrade", "Subject", "CertificatePic", "FirstName", "LastName",
                    "Nickname", "IsUltraExpert", "CertificateType", "CertificateStatus", "MobilePhone", "Organization"}) {
                msg.add(k, me.get(k) == null ? null : me.get(k).deepCopy());
            }
            return Json.i(db.insert("circleMessages", "CircleMessageID", msg), "CircleMessageID");
        });
        on("getCircleMessages", r -> {
            int me = r.meId();
            List<JsonObject> rows = db.where("circleMessages", m -> Json.i(m, "ReceiveUserID") == me || Json.i(m, "SenderID") == me);
            return Store.grid(rows, r.page(), r.pageSize());
        });
        on("setCircleMessageStatus", r -> {
            int me = r.meId();
            int status = r.i("status", "auditStatus");
            JsonObject msg = must("circleMessages", "CircleMessageID", r.i("circleMessageId", "messageId", "circleMessageID", "id"), "申请");
            int circle = Json.i(msg, "TreatmentCircleID");
            if (!tManager(circle, me)) {
                throw forbidden("只有管理员可以审核");
            }
            if (Json.i(msg, "AuditStatus") != 0) {
                throw fail("该申请已处理");
            }
            if (status != 1 && status != 2) {
                throw new Req.ApiError(StubServer.CODE_BAD_REQUEST, "审核状态不正确");
            }
            msg.addProperty("AuditStatus", status);
            msg.addProperty("AuditTime", Json.now());
            msg.addProperty("HasRead", true);
            if (status == 1 && tMember(circle, Json.i(msg, "SenderID")) == null) {
                db.insert("treatmentMembers", "TreatmentCircleUserID", Json.obj("TreatmentCircleID", circle,
                        "UserID", Json.i(msg, "SenderID"), "UserRole", T_MEMBER, "JoinTime", Json.now()));
            }
            return true;
        });
        on("updateCircleUserRole", r -> {
            int me = r.meId();
            int circle = r.i("circleId", "treatmentCircleId", "groupId");
            int user = r.i("userId");
            int role = r.i("role", "userRole");
            JsonObject mine = tMember(circle, me);
            if (mine == null || Json.i(mine, "UserRole") != T_SUPER) {
                throw forbidden("只有超级管理员可以设置角色");
            }
            JsonObject m = tMember(circle, user);
            if (m == null) {
                throw notFound("成员");
            }
            if (user == me) {
                throw fail("不能修改自己的角色");
            }
            if (role < 0 || role > T_MANAGER || role == T_SUPER) {
                throw new Req.ApiError(StubServer.CODE_BAD_REQUEST, "角色不正确");
            }
            m.addProperty("UserRole", role);
            return true;
        });
        on("deleteTreatmentCircleUser", r -> {
            int me = r.meId();
            int circle = r.i("circleId", "treatmentCircleId", "groupId");
            int user = r.i("userId");
            if (!tManager(circle, me)) {
                throw forbidden("只有管理员可以移除成员");
            }
            JsonObject m = tMember(circle, user);
            if (m == null) {
                throw notFound("成员");
            }
            if (Json.i(m, "UserRole") == T_SUPER) {
                throw fail("不能移除超级管理员");
            }
            db.delete("treatmentMembers", "TreatmentCircleUserID", Json.i(m, "TreatmentCircleUserID"));
            return true;
        });
        on("updateCircleBusinessStatus", r -> {
            int me = r.meId();
            int circle = r.i("groupId", "circleId", "treatmentCircleId");
            JsonObject c = tCircleOf(circle);
            if (!tManager(circle, me)) {
                throw forbidden("只有管理员可以修改业务状态");
            }
            c.addProperty("IsBusinessStop", r.i("status", "which", "businessStatus") != 0);
            return true;
        });
    }
}
