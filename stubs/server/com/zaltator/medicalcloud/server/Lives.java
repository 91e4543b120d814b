package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lives (LiveInfo): one-key live settings (AKeyForLive), appointments of lives with guests,
 * presenters and on-lookers, invitation codes, watching, chat with photos, guests' answers,
 * paid replays; videos (VideoInfo) with paying and sharing. There is no streaming here: a live
 * "started on a device" is only marked living.
 */
final class Lives extends StubServer.Area {

    static final int CODE_ALREADY_APPOINTED = -2023;
    static final int CODE_NOT_APPOINTED = -2025;
    static final int CODE_TOO_FEW_CREDITS = -2094;
    /** How many guests a live may have. */
    static final int MAX_GUESTS = 6;
    /**
     * LiveInfo.LiveType as the app's list adapters (LiveShowAdapterNew, MyLiveAdater) read it: 2 an announced
     * live (预告: appointment count, remind button), 0 a live that has started (IsLiving true while on air, false once
     * ended: the "finished" badge). getLives' liveType asks by state instead (see {@link #state}).
     */
    static final int TYPE_LIVE = 0, TYPE_PREVIEW = 2;
    /** The state getLives filters on (its liveType parameter, as the list pages ask): to come, on air, ended. */
    static final int STATE_TO_COME = 0, STATE_ON_AIR = 1, STATE_ENDED = 2;

    static int state(JsonObject live) {
        if (Json.i(live, "LiveType") == TYPE_PREVIEW) {
            return STATE_TO_COME;
        }
        return Json.b(live, "IsLiving") ? STATE_ON_AIR : STATE_ENDED;
    }

    /** Internal roles (roleIn): host, guest, presenter, on-looker, audience. */
    static final int ROLE_HOST = 1, ROLE_GUEST = 2, ROLE_PRESENTER = 3, ROLE_LOOKER = 4, ROLE_AUDIENCE = 5;

    private final SecureRandom random = new SecureRandom();

    Lives(StubServer srv) {
        super(srv);
        // the server's video tabs (VideoTabInfo)
        for (String name : new String[]{"教学", "病例", "讲座", "操作演示"}) {
            db.insert("videoTabs", "VideoTabID", Json.obj("VideoTabTitle", name, "CreateUserID", 0, "IsDefault", true, "IsDeleted", false));
        }
        // the server's categories of recorded lives (LiveVideoTabInfo); the last one takes the lives of no category
        for (String name : new String[]{"学术讲座", "病例讨论", "操作演示", "其他"}) {
            db.insert("liveVideoTabs", "LiveVideoTabID", Json.obj("LiveVideoTabTitle", name, "CreateUserID", 0,
                    "IsDefault", "其他".equals(name), "IsDeleted", false));
        }
    }

    /** The category (a row of liveVideoTabs) of a recorded live: its LiveVideoTabID, else the default one. */
    JsonObject liveTabOf(JsonObject live) {
        JsonObject tab = db.get("liveVideoTabs", "LiveVideoTabID", Json.i(live, "LiveVideoTabID"));
        if (tab == null || Json.b(tab, "IsDeleted")) {
            tab = db.first("liveVideoTabs", t -> Json.b(t, "IsDefault") && !Json.b(t, "IsDeleted"));
        }
        return tab;
    }

    /** Puts a live in a category of the on-demand area (no app call does this). */
    void setLiveTab(int liveId, int tabId) {
        must("liveVideoTabs", "LiveVideoTabID", tabId, "分类");
        liveOf(liveId).addProperty("LiveVideoTabID", tabId);
    }

    /**
     * A role as the app reads it in LiveChatItemInfo.UserRole and LiveMemberInfo.UserRole: 3 the host (主播), 2 a guest
     * (嘉宾), 1 a presenter (主持人), 0 anyone else.
     */
    static int appRole(int liveRole) {
        return liveRole == ROLE_HOST ? 3 : liveRole == ROLE_GUEST ? 2 : liveRole == ROLE_PRESENTER ? 1 : 0;
    }

    /**
     * LiveInfo.MyTypeInLive (LiveInfo.AUDIENCE_TYPE_*): 3 the host, 1 in the room (guest, presenter, on-looker),
     * 2 the audience of a recorded live, 0 the audience of a live.
     */
    static int myTypeInLive(JsonObject live, int liveRole) {
        if (liveRole == ROLE_HOST) {
            return 3;
        }
        if (liveRole == ROLE_GUEST || liveRole == ROLE_PRESENTER || liveRole == ROLE_LOOKER) {
            return 1;
        }
        return state(live) == STATE_ENDED ? 2 : 0;
    }

    /** A watcher of a live as LiveMemberInfo. */
    private JsonObject member(JsonObject live, JsonObject watcher) {
        int userId = Json.i(watcher, "UserID");
        int liveId = Json.i(live, "LiveID");
        JsonObject m = new JsonObject();
        JsonObject u = db.get("users", "UserID", userId);
        if (u != null) {
            for (String k : new String[]{"Address", "Avatar", "City", "FirstName", "LastName", "Nationality", "Organization",
                    "Province", "Sex"}) {
                m.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
            m.addProperty("Nickname", Accounts.displayName(u));
        }
        m.addProperty("LiveUserID", Json.i(watcher, "ID"));
        m.addProperty("LiveID", liveId);
        m.addProperty("UserID", userId);
        m.addProperty("UserRole", appRole(roleIn(live, userId)));
        m.addProperty("IsPresenter", Json.ints(live, "PresenterList").contains(userId));
        m.addProperty("IsOnline", true);
        m.addProperty("IsDeleted", false);
        m.addProperty("JoinTime", Json.s(watcher, "CreateTime"));
        String now = Json.now();
        m.addProperty("IsForbiden", db.first("liveBans", b -> Json.i(b, "LiveID") == liveId && Json.i(b, "UserID") == userId
                && (Json.s(b, "EndTime") == null || Json.s(b, "EndTime").compareTo(now) > 0)) != null);
        return m;
    }

    JsonObject liveOf(int id) {
        JsonObject l = db.get("lives", "LiveID", id);
        if (l == null || Json.b(l, "IsDeleted")) {
            throw notFound("直播");
        }
        return l;
    }

    private JsonArray userItems(List<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject u = userView(id);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    int roleIn(JsonObject live, int userId) {
        if (userId == 0) {
            return 0;
        }
        if (Json.i(live, "HostUserID") == userId) {
            return ROLE_HOST;
        }
        if (Json.ints(live, "LiveGuestList").contains(userId)) {
            return ROLE_GUEST;
        }
        if (Json.ints(live, "PresenterList").contains(userId)) {
            return ROLE_PRESENTER;
        }
        if (Json.ints(live, "OnLookerList").contains(userId)) {
            return ROLE_LOOKER;
        }
        return ROLE_AUDIENCE;
    }

    boolean paid(int userId, String what, int id) {
        return db.first("payments", p -> Json.i(p, "UserID") == userId && what.equals(Json.s(p, "What")) && Json.i(p, "TargetID") == id) != null;
    }

    /** LiveInfo seen by {@code viewer}. */
    JsonObject view(JsonObject l, int viewer) {
        int id = Json.i(l, "LiveID");
        JsonObject v = l.deepCopy();
        JsonObject host = db.get("users", "UserID", Json.i(l, "HostUserID"));
        if (host != null) {
            for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname", "Sex", "IsUltraExpert"}) {
                v.add(k, host.get(k) == null ? null : host.get(k).deepCopy());
            }
        }
        v.add("GuestUser", userItems(Json.ints(l, "LiveGuestList")));
        v.add("PresenterUser", userItems(Json.ints(l, "PresenterList")));
        v.addProperty("AppointCount", db.count("liveAppointments", a -> Json.i(a, "LiveID") == id));
        v.addProperty("IsAppoint", viewer != 0 && db.first("liveAppointments", a -> Json.i(a, "LiveID") == id && Json.i(a, "UserID") == viewer) != null);
        v.addProperty("MemberCount", db.count("liveWatchers", w -> Json.i(w, "LiveID") == id));
        v.addProperty("MyTypeInLive", myTypeInLive(l, roleIn(l, viewer)));
        v.addProperty("IsOnLooker", Json.b(l, "IsOnLooker"));
        v.addProperty("IsPayed", Json.i(l, "Price") == 0 || (viewer != 0 && (paid(viewer, "live", id) || Json.i(l, "HostUserID") == viewer)));
        if (!Json.b(l, "IsPrivate") && viewer != Json.i(l, "HostUserID")) {
            // a private live keeps its code: the app asks for it before letting one in (LiveRoomHelper.verifyAndEnter)
            v.remove("InvitationCode");
        }
        return v;
    }

    private JsonObject configOf(int userId) {
        JsonObject c = db.first("akeyConfigs", x -> Json.i(x, "UserID") == userId);
        if (c == null) {
            c = db.insert("akeyConfigs", "AKeyForLiveID", Json.obj("UserID", userId, "ScreenArea", 0, "PushFlowContent", 0,
                    "ShareMode", 0, "IsOnLooker", false, "IsPrivate", false, "LiveCover", "", "CameraState", true, "MicroPhoneState", true,
                    "MicroPhoneVolume", 50, "LoudSpeakerState", true, "LoudSpeakerVolume", 50, "NoiseReduseState", true,
                    "EchoCancelState", true, "AutoGainState", true, "LiveGuestList", "", "OnLookerList", "", "PresenterList", ""));
        }
        return c;
    }

    /** AkeyForLiveMore: a config with its people. */
    private JsonObject more(JsonObject config) {
        JsonObject m = new JsonObject();
        m.add("AKeyForLiveConfig", config.deepCopy());
        m.addProperty("MaxLiveGuestNum", MAX_GUESTS);
        m.add("OnLookers", userItems(Json.ints(config, "OnLookerList")));
        m.add("OnPresenters", userItems(Json.ints(config, "PresenterList")));
        m.add("LiveGuests", userItems(Json.ints(config, "LiveGuestList")));
        return m;
    }

    private static final String[] CONFIG_FIELDS = {"InvitationCode", "ScreenArea", "PushFlowContent", "ShareMode", "IsOnLooker",
            "LiveGuestList", "OnLookerList", "PresenterList", "IsPrivate", "CameraState", "MicroPhoneState", "MicroPhoneVolume",
            "LoudSpeakerState", "LoudSpeakerVolume", "NoiseReduseState", "EchoCancelState", "AutoGainState", "LiveTitle",
            "LiveCover", "LiveStartTime", "LiveDescription", "LiveQRCodeID"};

    private static void copy(JsonObject from, JsonObject to, String[] keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k) == null ? null : from.get(k).deepCopy());
            }
        }
    }

    private void checkGuests(JsonObject cfg) {
        List<Integer> guests = Json.ints(cfg, "LiveGuestList");
        if (guests.size() > MAX_GUESTS) {
            throw fail("嘉宾最多" + MAX_GUESTS + "位");
        }
        for (int g : guests) {
            if (db.get("users", "UserID", g) == null) {
                throw fail("嘉宾不存在");
            }
        }
    }

    /** Creates (or, with LiveID set, changes) the caller's live from an AKeyForLive. */
    private JsonObject saveLive(Req r, boolean living) {
        JsonObject me = r.me();
        int myId = Json.i(me, "UserID");
        JsonObject cfg = r.bean("config", "aKeyForLive");
        checkGuests(cfg);
        int id = Json.i(cfg, "LiveID");
        JsonObject l;
        if (id > 0) {
            l = liveOf(id);
            if (Json.i(l, "HostUserID") != myId) {
                throw forbidden("只有主播可以修改直播");
            }
        } else {
            String title = Json.s(cfg, "LiveTitle");
            if (title == null || title.trim().isEmpty()) {
                throw fail("直播标题不能为空");
            }
            l = db.insert("lives", "LiveID", Json.obj("HostUserID", myId, "IsDeleted", false, "IsLiving", false, "LiveType", TYPE_PREVIEW,
                    "WatchCount", 0, "AdmireCount", 0, "Price", 0));
            l.addProperty("LiveRoomID", Json.i(l, "LiveID"));
            l.addProperty("ChatRoomID", Json.i(l, "LiveID"));
        }
        for (String k : new String[]{"LiveTitle", "LiveCover", "LiveDescription", "IsPrivate", "InvitationCode", "IsOnLooker",
                "LiveGuestList", "OnLookerList", "PresenterList", "ShareMode"}) {
            if (cfg.has(k) && !cfg.get(k).isJsonNull()) {
                l.add(k, cfg.get(k).deepCopy());
            }
        }
        if (Json.has(cfg, "LiveStartTime")) {
            // kept as the app's Gson wrote the Date (echoed back in getLiveConfig), and as text for LiveInfo
            l.addProperty("LiveStartTime", Json.s(cfg, "LiveStartTime"));
            l.addProperty("LiveBeginDatetime", dateText(Json.s(cfg, "LiveStartTime")));
        } else if (!l.has("LiveBeginDatetime")) {
            l.addProperty("LiveBeginDatetime", Json.now());
        }
        if (living) {
            l.addProperty("IsLiving", true);
            l.addProperty("LiveType", TYPE_LIVE);
            l.addProperty("LiveQRCodeID", Json.i(cfg, "LiveQRCodeID"));
        }
        if (id == 0) {
            for (int g : Json.ints(l, "LiveGuestList")) {
                srv.message(g, StubServer.MSG_LIVE, "直播嘉宾邀请", Json.s(l, "LiveTitle"), myId, Json.i(l, "LiveID"), 0);
            }
        }
        return l;
    }

    private int pay(Req r, String what, int id, JsonObject item, int ownerId) {
        JsonObject me = r.me();
        int myId = Json.i(me, "UserID");
        int price = Json.i(item, "Price");
        if (price <= 0 || ownerId == myId || paid(myId, what, id)) {
            return Json.i(me, "Credit");
        }
        if (Json.i(me, "Credit") < price) {
            throw new Req.ApiError(CODE_TOO_FEW_CREDITS, "积分不足");
        }
        srv.others.spend(myId, price, "live".equals(what) ? "购买直播回放" : "购买视频");
        JsonObject owner = db.get("users", "UserID", ownerId);
        if (owner != null) {
            srv.others.earn(ownerId, null, price, "内容被购买");
        }
        db.insert("payments", "PaymentID", Json.obj("UserID", myId, "What", what, "TargetID", id, "Price", price));
        return Json.i(me, "Credit");
    }

    private boolean watch(Req r) {
        int me = r.meId();
        int id = r.i("liveId");
        JsonObject l = liveOf(id);
        boolean on = r.b("watching", "status");
        db.deleteWhere("liveWatchers", w -> Json.i(w, "LiveID") == id && Json.i(w, "UserID") == me);
        if (on) {
            db.insert("liveWatchers", "ID", Json.obj("LiveID", id, "UserID", me, "Role", r.i("role") == 0 ? roleIn(l, me) : r.i("role")));
            l.addProperty("WatchCount", Json.i(l, "WatchCount") + 1);
        }
        return on;
    }

    private boolean deleteMine(Req r) {
        int me = r.meId();
        int id = r.i("liveId");
        JsonObject l = db.get("lives", "LiveID", id);
        if (l == null) {
            throw notFound("直播");
        }
        if (Json.i(l, "HostUserID") == me) {
            l.addProperty("IsDeleted", true);
            l.addProperty("DeleteTime", Json.now());
            return true;
        }
        if (db.deleteWhere("liveAppointments", a -> Json.i(a, "LiveID") == id && Json.i(a, "UserID") == me) > 0) {
            return true;
        }
        throw forbidden("只能删除自己的直播");
    }

    JsonObject chatView(JsonObject c) {
        JsonObject v = c.deepCopy();
        int id = Json.i(c, "LiveChatRecordsID");
        JsonArray images = new JsonArray();
        for (JsonObject f : db.where("liveChatFiles", x -> Json.i(x, "LiveChatRecordsID") == id)) {
            images.add(Json.s(f, "Url") + "?id=" + Json.i(f, "FileID"));
        }
        v.add("LiveImageList", images);
        v.add("uploadUrlList", images);
        return v;
    }

    /** Links an upload of type 7 (chat record photo) or 3 (live cover). */
    void linkUpload(Req r, JsonObject file) {
        int type = Json.i(file, "type");
        if (type == 7) {
            int recordId = r.i("chatRecordId", "liveChatRecordsId");
            if (recordId == 0) {
                recordId = Json.i(file, "targetId");
            }
            final int rid = recordId;
            JsonObject rec = db.get("liveChats", "LiveChatRecordsID", rid);
            if (rec == null || Json.i(rec, "UserIDInt") != Json.i(file, "UserID")) {
                return;
            }
            db.insert("liveChatFiles", "ID", Json.obj("LiveChatRecordsID", rid, "FileID", Json.i(file, "id"), "Url", Json.s(file, "path")));
            file.addProperty("Url", Json.s(file, "path") + "?id=" + Json.i(file, "id"));
        } else if (type == 3) {
            JsonObject l = db.get("lives", "LiveID", Json.i(file, "targetId"));
            if (l != null && Json.i(l, "HostUserID") == Json.i(file, "UserID")) {
                l.addProperty("LiveCover", Json.s(file, "path"));
            }
        }
    }

    // ------------------------------------------------------------------ videos

    JsonObject videoOf(int id) {
        JsonObject v = db.get("videos", "VideoID", id);
        if (v == null || Json.b(v, "IsDeleted")) {
            throw notFound("视频");
        }
        return v;
    }

    JsonObject videoView(JsonObject v, int viewer) {
        JsonObject out = v.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(v, "CreateUserID"));
        if (u != null) {
            for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname", "IsUltraExpert"}) {
                out.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
        }
        int id = Json.i(v, "VideoID");
        out.addProperty("IsPayed", Json.i(v, "Price") == 0 || (viewer != 0 && (paid(viewer, "video", id) || Json.i(v, "CreateUserID") == viewer)));
        out.addProperty("IsCollected", viewer != 0 && db.first("videoCollects", c -> Json.i(c, "UserID") == viewer && Json.i(c, "VideoID") == id) != null);
        JsonArray tabs = new JsonArray();
        for (int tabId : Json.ints(v, "VideoTabIDs")) {
            JsonObject t = db.get("videoTabs", "VideoTabID", tabId);
            if (t != null) {
                tabs.add(t);
            }
        }
        out.add("VideoTabList", tabs);
        JsonObject coupon = viewer == 0 || viewer == Json.i(v, "CreateUserID") ? null : srv.others.videoCoupon(viewer, id);
        out.addProperty("HasCoupon", coupon != null);
        out.add("CouponData", coupon == null ? null : coupon.deepCopy());
        out.addProperty("CurrentTime", Json.now());
        JsonObject group = db.get("circles", "ForumGroupID", Json.i(v, "ForumGroupID"));
        out.addProperty("GroupName", group == null ? null : Json.s(group, "GroupName"));
        return out;
    }

    /** Comments (BaseCommentInfo) on videos ("video": VideoCommentID/VideoID) and live replays ("live": LiveCommentID/LiveID). */
    private void commentRoutes(String kind, String table, String idKey, String ownerKey, String ownerParam, String commentParam,
                               String addName, String listName, String repliesName, String likeName, String deleteName) {
        on(addName, r -> {
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            int owner = r.i(ownerParam);
            JsonObject target = "video".equals(kind) ? videoOf(owner) : liveOf(owner);
            String content = r.s("content");
            if (content == null || content.trim().isEmpty()) {
                throw fail("评论内容不能为空");
            }
            int replyUser = r.i("replyUserId");
            JsonObject c = db.insert(table, idKey, Json.obj(ownerKey, owner, "CreateUserID", myId, "Content", content,
                    "IsReply", r.b("isReply") && replyUser > 0, "ReplyUserID", replyUser,
                    "RelativeCommentID", r.i("replyCommentId", commentParam), "IsDeleted", false, "LikeCount", 0));
            if ("video".equals(kind)) {
                target.addProperty("CommentCount", Json.i(target, "CommentCount") + 1);
            }
            r.credits += srv.others.earn(myId, "comment", 1, "评论");
            return commentView(c, idKey, myId);
        });
        on(likeName, r -> {
            int me = r.meId();
            JsonObject c = db.get(table, idKey, r.i(commentParam, "commentId"));
            if (c == null || Json.b(c, "IsDeleted")) {
                throw notFound("评论");
            }
            return srv.likeComment(kind, c, idKey, me, r.i("like") == 1);
        });
        on(deleteName, r -> {
            int me = r.meId();
            JsonObject c = db.get(table, idKey, r.i(commentParam, "commentId"));
            if (c == null || Json.b(c, "IsDeleted")) {
                throw notFound("评论");
            }
            JsonObject target = db.get("video".equals(kind) ? "videos" : "lives", ownerKey, Json.i(c, ownerKey));
            int ownerId = target == null ? 0 : Json.i(target, "video".equals(kind) ? "CreateUserID" : "HostUserID");
            if (Json.i(c, "CreateUserID") != me && ownerId != me) {
                throw forbidden("video".equals(kind) ? "只能删除自己的评论或自己视频下的评论" : "只能删除自己的评论或自己直播下的评论");
            }
            int n = srv.deleteComment(table, idKey, c);
            if ("video".equals(kind) && target != null) {
                target.addProperty("CommentCount", Math.max(0, Json.i(target, "CommentCount") - n));
            }
            return true;
        });
        on(listName, r -> commentGrid(r, table, idKey, c -> Json.i(c, ownerKey) == r.i(ownerParam) && Json.i(c, "RelativeCommentID") == 0));
        on(repliesName, r -> commentGrid(r, table, idKey, c -> Json.i(c, "RelativeCommentID") == r.i(commentParam)));
    }

    private JsonObject commentGrid(Req r, String table, String idKey, Store.Filter filter) {
        int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where(table, c -> !Json.b(c, "IsDeleted") && filter.test(c))) {
            out.add(commentView(c, idKey, viewer));
        }
        if ("desc".equalsIgnoreCase(r.s("sortOrder", "order"))) {
            Collections.reverse(out);
        }
        return Store.grid(out, r.page(), r.pageSize());
    }

    private JsonObject commentView(JsonObject c, String idKey, int viewer) {
        JsonObject v = c.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(c, "CreateUserID"));
        if (u != null) {
            for (String k : new String[]{"Avatar", "Nickname", "FirstName", "LastName", "Sex", "IsUltraExpert"}) {
                v.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
        }
        JsonObject to = db.get("users", "UserID", Json.i(c, "ReplyUserID"));
        if (to != null) {
            for (String k : new String[]{"Avatar", "Nickname", "FirstName", "LastName", "Sex"}) {
                v.add("Reply" + k, to.get(k) == null ? null : to.get(k).deepCopy());
            }
        }
        int id = Json.i(c, idKey);
        String table = "VideoCommentID".equals(idKey) ? "videoComments" : "liveComments";
        v.addProperty("IsLiked", srv.commentLiked("VideoCommentID".equals(idKey) ? "video" : "live", id, viewer));
        v.addProperty("ReplyCount", db.count(table, x -> Json.i(x, "RelativeCommentID") == id && !Json.b(x, "IsDeleted")));
        return v;
    }

    @Override
    void routes() {
        commentRoutes("video", "videoComments", "VideoCommentID", "VideoID", "videoId", "videoCommentId",
                "addVideoComment", "getVideoComments", "getVideoCommentReplies", "likeVideoComment", "deleteVideoComment");
        commentRoutes("live", "liveComments", "LiveCommentID", "LiveID", "liveId", "liveCommentId",
                "addLiveHistoryComment", "getLiveHistoryComments", "getLiveHistoryCommentReplies", "likeLiveHistoryComment",
                "deleteLiveHistoryComment");
        on("getLiveInfo", r -> {
            return view(liveOf(r.i("liveId")), r.user == null ? 0 : Json.i(r.user, "UserID"));
        });
        on("getLiveAudience", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            JsonObject l = liveOf(r.i("liveId"));
            if (Json.b(l, "IsPrivate") && roleIn(l, viewer) == ROLE_AUDIENCE
                    && db.first("liveWatchers", w -> Json.i(w, "LiveID") == Json.i(l, "LiveID") && Json.i(w, "UserID") == viewer) == null) {
                throw forbidden("这是私密直播");
            }
            // who is in the live now, the latest comer first
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : db.where("liveWatchers", w -> Json.i(w, "LiveID") == Json.i(l, "LiveID"))) {
                out.add(member(l, w));
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getLiveVideoOnDemand", r -> {
            // a page of categories (LiveVideoOnDemand), each with its recorded (ended) lives in VideoList, newest first;
            // categories without a recorded live are left out
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> recorded = db.where("lives", l -> !Json.b(l, "IsDeleted") && state(l) == STATE_ENDED
                    && (!Json.b(l, "IsPrivate") || roleIn(l, viewer) != ROLE_AUDIENCE));
            Collections.reverse(recorded);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject tab : db.where("liveVideoTabs", t -> !Json.b(t, "IsDeleted"))) {
                JsonArray lives = new JsonArray();
                for (JsonObject l : recorded) {
                    JsonObject lt = liveTabOf(l);
                    if (lt != null && Json.i(lt, "LiveVideoTabID") == Json.i(tab, "LiveVideoTabID")) {
                        JsonObject v = view(l, viewer);
                        v.add("LiveVideoTab", tab.deepCopy());
                        lives.add(v);
                    }
                }
                if (lives.size() > 0) {
                    JsonObject o = tab.deepCopy();
                    o.remove("IsDefault");
                    o.add("VideoList", lives);
                    out.add(o);
                }
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getLiveInfoList", r -> {
            int me = r.meId();
            List<JsonObject> rows = db.where("lives", l -> !Json.b(l, "IsDeleted") && (Json.i(l, "HostUserID") == me
                    || roleIn(l, me) != ROLE_AUDIENCE));
            String sort = r.s("sortField");
            if (sort != null && !sort.isEmpty()) {
                rows.sort((a, b) -> String.valueOf(Json.s(a, sort)).compareTo(String.valueOf(Json.s(b, sort))));
            }
            Collections.reverse(rows);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : rows) {
                out.add(view(l, me));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getLives", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            int type = r.has("liveType") ? r.i("liveType") : -1;
            boolean appointed = r.b("appointed");
            if (appointed) {
                r.me();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : db.where("lives", l -> !Json.b(l, "IsDeleted") && (type < 0 || state(l) == type)
                    && (!Json.b(l, "IsPrivate") || roleIn(l, viewer) != ROLE_AUDIENCE)
                    && (!appointed || db.first("liveAppointments", a -> Json.i(a, "LiveID") == Json.i(l, "LiveID")
                    && Json.i(a, "UserID") == viewer) != null))) {
                out.add(view(l, viewer));
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getPaidLives", r -> {
            int me = r.meId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : db.where("payments", p -> Json.i(p, "UserID") == me && "live".equals(Json.s(p, "What")))) {
                JsonObject l = db.get("lives", "LiveID", Json.i(p, "TargetID"));
                if (l != null && !Json.b(l, "IsDeleted")) {
                    out.add(view(l, me));
                }
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getVideoList", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            int user = r.i("userId");
            int group = r.i("forumGroupId");
            String key = r.s("keyword");
            boolean bought = r.b("bought");
            boolean collected = r.b("collected");
            if (bought || collected) {
                r.me();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : db.where("videos", v -> !Json.b(v, "IsDeleted")
                    && (user == 0 ? !Json.b(v, "IsHideOnMain") || Json.i(v, "CreateUserID") == viewer : Json.i(v, "CreateUserID") == user)
                    && (group == 0 || Json.i(v, "ForumGroupID") == group)
                    && (key == null || key.isEmpty() || String.valueOf(Json.s(v, "VideoName")).contains(key)
                    || String.valueOf(Json.s(v, "VideoDesc")).contains(key))
                    && (!bought || paid(viewer, "video", Json.i(v, "VideoID")))
                    && (!collected || db.first("videoCollects", c -> Json.i(c, "UserID") == viewer
                    && Json.i(c, "VideoID") == Json.i(v, "VideoID")) != null))) {
                out.add(videoView(v, viewer));
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("makeLiveAppointment", r -> {
            int me = r.meId();
            int id = r.i("liveId");
            JsonObject l = liveOf(id);
            if (db.first("liveAppointments", a -> Json.i(a, "LiveID") == id && Json.i(a, "UserID") == me) != null) {
                throw new Req.ApiError(CODE_ALREADY_APPOINTED, "已经预约过了");
            }
            db.insert("liveAppointments", "ID", Json.obj("LiveID", id, "UserID", me));
            return db.count("liveAppointments", a -> Json.i(a, "LiveID") == Json.i(l, "LiveID"));
        });
        on("exitLiveAppointment", r -> {
            int me = r.meId();
            int id = r.i("liveId");
            liveOf(id);
            if (db.deleteWhere("liveAppointments", a -> Json.i(a, "LiveID") == id && Json.i(a, "UserID") == me) == 0) {
                throw new Req.ApiError(CODE_NOT_APPOINTED, "尚未预约");
            }
            return db.count("liveAppointments", a -> Json.i(a, "LiveID") == id);
        });
        on(names("deleteLiveAppointment", "deleteLiveHerald", "deleteLiveHistory", "deleteWonderfulLive"), this::deleteMine);
        on("payLiveHistory", r -> {
            int id = r.i("liveId");
            JsonObject l = liveOf(id);
            return pay(r, "live", id, l, Json.i(l, "HostUserID"));
        });
        on("payForVideo", r -> {
            int id = r.i("videoId");
            JsonObject v = videoOf(id);
            return pay(r, "video", id, v, Json.i(v, "CreateUserID"));
        });
        on(names("setLiveWatching", "watchLive"), this::watch);
        on("reportEnterLive", r -> {
            Json.put(r.p, "watching", true);
            return watch(r);
        });
        on("reportExitLive", r -> {
            Json.put(r.p, "watching", false);
            return watch(r);
        });
        on("updateLiveStatus", r -> {
            // the replay player reports that the user watches (true) or left (false); a live goes on and off air on
            // the device (startLiveOnDevice, cancelStartLive)
            boolean on = r.b("status");
            Json.put(r.p, "watching", on);
            watch(r);
            return on;
        });
        on("sendGuestAttitude", r -> {
            int me = r.meId();
            JsonObject a = r.bean("attitude", "guestAttitude");
            int id = Json.i(a, "LiveID");
            JsonObject l = liveOf(id);
            if (!Json.ints(l, "LiveGuestList").contains(me)) {
                throw forbidden("你不是此直播的嘉宾");
            }
            db.deleteWhere("liveGuests", g -> Json.i(g, "LiveID") == id && Json.i(g, "UserID") == me);
            db.insert("liveGuests", "ID", Json.obj("LiveID", id, "UserID", me, "GuestAttitude", Json.i(a, "GuestAttitude")));
            srv.message(Json.i(l, "HostUserID"), StubServer.MSG_LIVE, Json.i(a, "GuestAttitude") == 1 ? "嘉宾已接受邀请" : "嘉宾已拒绝邀请",
                    Json.s(l, "LiveTitle"), me, id, 0);
            return Json.i(a, "GuestAttitude");
        });
        on("requestChatList", r -> {
            int id = r.i("liveId");
            liveOf(id);
            int type = r.i("chatType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("liveChats", c -> Json.i(c, "LiveID") == id && (type == 0 || Json.i(c, "Type") == type))) {
                out.add(chatView(c));
            }
            if ("desc".equalsIgnoreCase(r.s("sortOrder"))) {
                Collections.reverse(out);
            }
            JsonObject grid = Store.grid(out, r.page(), r.pageSize());
            grid.addProperty("CurPage", r.page());
            return grid;
        });
        on("sendLiveChat", r -> {
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            JsonObject in = r.bean("info", "chatItemSendInfo");
            int id = Json.i(in, "LiveID");
            JsonObject l = liveOf(id);
            JsonObject ban = db.first("liveBans", b -> Json.i(b, "LiveID") == id && Json.i(b, "UserID") == myId);
            if (ban != null) {
                JsonObject res = Json.obj("LiveID", id, "UserID", myId, "ForbidenEndTime", Json.s(ban, "EndTime"),
                        "ForbidenRestSeconds", 60, "ChatContent", Json.s(in, "ChatContent"));
                return res;
            }
            String content = Json.s(in, "ChatContent");
            if ((content == null || content.isEmpty()) && Json.i(in, "Type") == 0) {
                throw fail("内容不能为空");
            }
            JsonObject c = db.insert("liveChats", "LiveChatRecordsID", Json.obj("LiveID", id, "UserID", String.valueOf(myId),
                    "UserIDInt", myId, "Nickname", Accounts.displayName(me), "Avatar", Json.s(me, "Avatar"),
                    "UserRole", appRole(roleIn(l, myId)), "Level", Json.i(in, "Level"), "ChatContent", content, "Type", Json.i(in, "Type")));
            JsonObject res = chatView(c);
            res.addProperty("UserID", myId);
            res.addProperty("ForbidenRestSeconds", 0);
            res.add("ForbidenEndTime", null);
            return res;
        });
        on("uploadChatFile", r -> {
            int me = r.meId();
            JsonObject rec = must("liveChats", "LiveChatRecordsID", r.i("chatRecordId"), "聊天记录");
            if (Json.i(rec, "UserIDInt") != me) {
                throw forbidden("只能给自己的发言添加图片");
            }
            Json.put(r.p, "fileType", 7);
            Json.put(r.p, "targetId", Json.i(rec, "LiveChatRecordsID"));
            return srv.upload(r);
        });
        on("getAKeyForLive", r -> more(configOf(r.meId())));
        on("configAKeyForLive", r -> {
            JsonObject cfg = r.bean("config", "aKeyForLive");
            checkGuests(cfg);
            JsonObject mine = configOf(r.meId());
            copy(cfg, mine, CONFIG_FIELDS);
            return Json.i(mine, "AKeyForLiveID");
        });
        on("getLiveConfig", r -> {
            int me = r.meId();
            JsonObject l = liveOf(r.i("liveId"));
            if (Json.i(l, "HostUserID") != me) {
                throw forbidden("只有主播可以查看直播配置");
            }
            JsonObject cfg = configOf(me).deepCopy();
            copy(l, cfg, new String[]{"LiveID", "InvitationCode", "IsPrivate", "IsOnLooker", "LiveGuestList", "OnLookerList",
                    "PresenterList", "LiveTitle", "LiveCover", "LiveDescription", "ShareMode", "LiveStartTime", "LiveQRCodeID"});
            cfg.addProperty("LiveConfigID", Json.i(cfg, "AKeyForLiveID"));
            JsonObject out = more(cfg);
            out.add("liveConfig", cfg);
            return out;
        });
        on("getInvitationCode", r -> {
            r.me();
            String code;
            do {
                code = String.format("%06d", random.nextInt(1000000));
                final String c = code;
                if (db.first("lives", l -> c.equals(Json.s(l, "InvitationCode"))) == null) {
                    break;
                }
            } while (true);
            return code;
        });
        // with a LiveID the app reschedules that live (AKeyForLiveActivity.scheduleLive)
        on("createLiveAppointment", r -> Json.i(saveLive(r, false), "LiveID"));
        on("updateLiveAppointment", r -> {
            if (Json.i(r.bean("config", "aKeyForLive"), "LiveID") <= 0) {
                throw fail("请选择要修改的直播");
            }
            return Json.i(saveLive(r, false), "LiveID");
        });
        on("startLiveOnDevice", r -> Json.i(saveLive(r, true), "LiveID"));
        on("cancelStartLive", r -> {
            int me = r.meId();
            int qr = r.i("qrCodeId");
            JsonObject l = db.first("lives", x -> Json.i(x, "HostUserID") == me && Json.b(x, "IsLiving")
                    && (qr == 0 || Json.i(x, "LiveQRCodeID") == qr));
            if (l == null) {
                throw fail("没有正在开始的直播");
            }
            l.addProperty("IsLiving", false);
            l.addProperty("LiveType", TYPE_PREVIEW);
            return Json.i(l, "LiveID");
        });

        on("updateVideo", r -> {
            int me = r.meId();
            int id = r.i("videoId");
            JsonObject info = r.bean("info", "videoUploadInfo");
            JsonObject v;
            if (id > 0) {
                v = videoOf(id);
                if (Json.i(v, "CreateUserID") != me) {
                    throw forbidden("只能修改自己的视频");
                }
            } else {
                v = db.insert("videos", "VideoID", Json.obj("CreateUserID", me, "IsDeleted", false, "IsAudited", true,
                        "WatchCount", 0, "LikeCount", 0, "CommentCount", 0));
            }
            copy(info, v, new String[]{"VideoFaceUrl", "VideoName", "VideoSize", "VideoUrl", "VideoDesc", "PayStatus", "Price",
                    "IsHideOnMain", "ForumGroupID", "ShareMode", "VideoTimeLength", "TryTimeLength", "VideoCategory"});
            if (Json.has(info, "VideoTabIDs")) {
                v.addProperty("VideoTabIDs", Json.s(info, "VideoTabIDs"));
            }
            return Json.i(v, "VideoID");
        });
        on("collectVideo", r -> {
            // the user's favourite videos (getVideoList collected)
            int me = r.meId();
            int id = Json.i(videoOf(r.i("videoId")), "VideoID");
            if (db.first("videoCollects", c -> Json.i(c, "UserID") == me && Json.i(c, "VideoID") == id) == null) {
                db.insert("videoCollects", "VideoCollectID", Json.obj("UserID", me, "VideoID", id));
            }
            return true;
        });
        on("cancelCollectVideo", r -> {
            int me = r.meId();
            int id = r.i("videoId");
            return db.deleteWhere("videoCollects", c -> Json.i(c, "UserID") == me && Json.i(c, "VideoID") == id) > 0;
        });
        on("getVideoTabs", r -> Store.array(db.where("videoTabs", t -> !Json.b(t, "IsDeleted"))));
        on("getVideoInfo", r -> videoView(videoOf(r.i("videoId")), r.user == null ? 0 : Json.i(r.user, "UserID")));
        on("requestVideoShare", r -> {
            // records that the user shares the video (the app then publishes the post itself)
            int me = r.meId();
            int videoId = r.i("videoId");
            JsonObject v = videoOf(videoId);
            v.addProperty("ShareCount", Json.i(v, "ShareCount") + 1);
            return Json.i(db.insert("videoShares", "VideoShareID", Json.obj("VideoID", videoId, "UserID", me,
                    "ShareType", r.i("shareType"), "ForumGroupID", r.i("forumGroupId"), "Title", r.s("title"),
                    "Content", r.s("content"))), "VideoShareID");
        });
    }

    /** "yyyy-MM-dd HH:mm:ss" of a Date as Gson writes it by default (or ISO text); else the text itself. */
    static String dateText(String s) {
        if (s == null) {
            return null;
        }
        java.text.DateFormat[] formats = {
                java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.DEFAULT, java.text.DateFormat.DEFAULT, java.util.Locale.US),
                new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US),
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)};
        for (java.text.DateFormat f : formats) {
            try {
                return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(f.parse(s.replace('\u202f', ' ')));
            } catch (java.text.ParseException ignored) {
                // next format
            }
        }
        return s;
    }
}
