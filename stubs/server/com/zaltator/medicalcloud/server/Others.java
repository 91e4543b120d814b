package com.zaltator.medicalcloud.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Credits (rules, records, earning and spending), sign-in, missions and the credit shop, coupons,
 * experts, work orders with chats, feedback, the message centre, banners, the activity square,
 * the report dictionary and share reports.
 */
final class Others extends StubServer.Area {

    private final SecureRandom random = new SecureRandom();

    Others(StubServer srv) {
        super(srv);
        // the server's credit rules (what an action earns, and at most how often per day)
        // CreditRuleType 0 daily mission, 1 newcomer mission, 2 not a mission; CreditRuleMapID: the app's MapManager page
        rule("signIn", "每日签到", 5, 1, 0, 1);
        rule("publishForum", "发布帖子", 5, 5, 0, 2);
        rule("comment", "发表评论", 1, 10, 0, 0);
        rule("share", "分享", 2, 5, 0, 0);
        rule("grabGrain", "抢积分", 0, 1, 2, 0);
    }

    private void rule(String key, String name, int value, int perDay, int type, int mapId) {
        db.insert("creditRules", "CreditRuleID", Json.obj("RuleKey", key, "CreditRuleName", name, "CreditRuleContent",
                name + "可得" + value + "积分，每天最多" + perDay + "次", "CreditValue", value, "IsSetCreditUpper", true,
                "CreditUpperValue", value * perDay, "PerDay", perDay, "ExperiencePoint", value, "IsDeleted", false,
                "CreditRuleType", type, "CreditRuleMapID", mapId));
    }

    private int todayCount(int userId, String key) {
        String today = Json.today();
        return db.count("creditRecords", c -> Json.i(c, "UserID") == userId && key.equals(Json.s(c, "RuleKey"))
                && String.valueOf(Json.s(c, "CreateTime")).startsWith(today));
    }

    /**
     * Gives credits: by the rule {@code key} (its value, within its daily count; {@code amount}
     * is then ignored) or, with key null, exactly {@code amount}. Returns what was given.
     */
    int earn(int userId, String key, int amount, String why) {
        JsonObject u = db.get("users", "UserID", userId);
        if (u == null) {
            return 0;
        }
        int value = amount;
        if (key != null) {
            JsonObject rule = db.first("creditRules", x -> key.equals(Json.s(x, "RuleKey")));
            if (rule == null) {
                return 0;
            }
            if (todayCount(userId, key) >= Json.i(rule, "PerDay")) {
                return 0;
            }
            value = Json.i(rule, "CreditValue") == 0 ? amount : Json.i(rule, "CreditValue");
        }
        u.addProperty("Credit", Json.i(u, "Credit") + value);
        u.addProperty("HistoryCredits", Json.i(u, "HistoryCredits") + value);
        u.addProperty("Experience", Json.i(u, "Experience") + value);
        JsonObject rule = key == null ? null : db.first("creditRules", x -> key.equals(Json.s(x, "RuleKey")));
        record(userId, key, rule == null ? 0 : Json.i(rule, "CreditRuleID"), value, why);
        return value;
    }

    void spend(int userId, int amount, String why) {
        JsonObject u = db.get("users", "UserID", userId);
        u.addProperty("Credit", Json.i(u, "Credit") - amount);
        record(userId, null, 0, -amount, why);
    }

    /** A CreditOrder row: what changed the user's credits. */
    private void record(int userId, String key, int ruleId, int value, String why) {
        db.insert("creditRecords", "CreditOrderID", Json.obj("UserID", userId, "RuleKey", key, "CreditRuleID", ruleId,
                "CreditValue", value, "ExperiencePoint", Math.max(value, 0), "CreditDescription", why,
                "CreditsStatus", 1, "OrderStatus", 1, "ActualPrice", 0));
    }

    void linkUpload(Req r, JsonObject file) {
        // feedback pictures and the like are only stored; the feedback names their URLs
    }

    /** MyUserSignIn of this month. */
    private JsonObject signIn(int userId) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        String prefix = String.format("%04d-%02d-", year, month);
        int history = 0;
        List<JsonObject> all = db.where("signins", s -> Json.i(s, "UserID") == userId);
        String last = null;
        for (JsonObject s : all) {
            String day = Json.s(s, "Day");
            if (day.startsWith(prefix)) {
                history |= 1 << (Integer.parseInt(day.substring(8, 10)) - 1);
            }
            last = Json.s(s, "CreateTime");
        }
        String today = Json.today();
        boolean can = db.first("signins", s -> Json.i(s, "UserID") == userId && today.equals(Json.s(s, "Day"))) == null;
        return Json.obj("UserID", userId, "MyYear", year, "MyMonth", month, "SignInHistory", history, "CanSignIn", can,
                "SignInCount", all.size(), "LastModifyTime", last, "UserSignInID", all.isEmpty() ? 0 : Json.i(all.get(all.size() - 1), "UserSignInID"));
    }

    private JsonObject expertView(JsonObject e, int viewer) {
        JsonObject v = e.deepCopy();
        JsonObject u = db.get("users", "UserID", Json.i(e, "CreateUserID"));
        if (u != null) {
            for (String k : new String[]{"Nickname", "FirstName", "LastName", "Sex", "Avatar"}) {
                v.add(k, u.get(k) == null ? null : u.get(k).deepCopy());
            }
        }
        int id = Json.i(e, "UltraExpertID");
        v.addProperty("IsCollected", viewer != 0 && db.first("expertCollects", c -> Json.i(c, "UserID") == viewer && Json.i(c, "UltraExpertID") == id) != null);
        return v;
    }

    private JsonObject workOrderOf(int id, int me) {
        JsonObject w = must("workOrders", "UltraWorkOrderID", id, "工单");
        if (Json.i(w, "CreateUserID") != me) {
            throw forbidden("只能查看自己的工单");
        }
        return w;
    }

    /** UltraWorkOrder.Status: submitted, being handled, handled (the user may finish it), finished, cancelled. */
    static final int WO_SUBMITTED = 1, WO_HANDLING = 2, WO_HANDLED = 3, WO_FINISHED = 4, WO_CANCELLED = 5;

    /** Adds an answer of the service staff to a work order (no app call does this). */
    JsonObject staffReply(int workOrderId, String text, boolean resolved) {
        JsonObject w = must("workOrders", "UltraWorkOrderID", workOrderId, "工单");
        w.addProperty("Status", resolved ? WO_HANDLED : WO_HANDLING);
        w.addProperty("IsResolved", resolved);
        w.addProperty("ModifyTime", Json.now());
        return db.insert("workOrderChats", "UltraWorkOrderChatID", Json.obj("UltraWorkOrderID", workOrderId,
                "CreateUserID", 0, "ChatContent", text, "IsUser", false));
    }

    private int shareReport(Req r, String what) {
        int me = r.meId();
        db.insert("shares", "ShareID", Json.obj("UserID", me, "What", what));
        int got = earn(me, "share", 0, "分享" + what);
        r.credits += got;
        return got;
    }

    @Override
    void routes() {
        // ------------------------------------------------ credits, sign-in, missions
        on("signInRequest", r -> {
            int me = r.meId();
            String today = Json.today();
            if (db.first("signins", s -> Json.i(s, "UserID") == me && today.equals(Json.s(s, "Day"))) != null) {
                throw fail("今天已经签到过了");
            }
            db.insert("signins", "UserSignInID", Json.obj("UserID", me, "Day", today));
            r.credits += earn(me, "signIn", 0, "签到");
            return signIn(me);
        });
        on(names("getSignInInfo", "getMySignInStatus"), r -> signIn(r.meId()));
        on("getCredit", r -> {
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            int credit = Json.i(me, "Credit");
            int rank = 1 + db.count("users", u -> Json.i(u, "Credit") > credit);
            return Json.obj("UserID", myId, "TotalCredits", credit, "HistoryCredits", Json.i(me, "HistoryCredits"),
                    "TotalExperience", Json.i(me, "Experience"), "Rank", rank);
        });
        on("getCreditRules", r -> {
            int me = r.meId();
            List<JsonObject> rules = new ArrayList<>();
            for (JsonObject rule : db.where("creditRules", x -> !Json.b(x, "IsDeleted"))) {
                JsonObject mine = rule.deepCopy();
                mine.addProperty("ExecuteCount", todayCount(me, Json.s(rule, "RuleKey")));
                rules.add(mine);
            }
            return Store.array(rules);
        });
        on("getCreditRecords", r -> {
            int me = r.meId();
            List<JsonObject> rows = db.where("creditRecords", c -> Json.i(c, "UserID") == me);
            Collections.reverse(rows);
            return Store.grid(rows, r.page(), r.pageSize());
        });
        on("requestShopUrl", r -> {
            r.me();
            return srv.absolute(StubServer.PAGES_PREFIX + "shop?token=" + r.token);
        });
        on("requestGrabGrain", r -> {
            int me = r.meId();
            if (todayCount(me, "grabGrain") > 0) {
                throw fail("今天已经抢过了，明天再来");
            }
            int got = earn(me, "grabGrain", 1 + random.nextInt(10), "抢积分");
            r.credits += got;
            return Json.obj("Credits", got);
        });
        on(names("reportAppShared"), r -> shareReport(r, "app"));
        on(names("reportShare"), r -> shareReport(r, "case"));
        on(names("reportForumShared", "reportShareForum"), r -> shareReport(r, "forum"));

        // ------------------------------------------------ coupons
        on("getUsableLiveCoupons", r -> {
            int me = r.meId();
            return Store.array(db.where("coupons", c -> Json.i(c, "BindUserID") == me && Json.i(c, "VideoID") == 0 && usable(c)));
        });
        on("getCoupons", r -> {
            int me = r.meId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("coupons", c -> Json.i(c, "BindUserID") == me && !Json.b(c, "IsDeleted"))) {
                out.add(couponView(c, me));
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("sendVideoCoupon", r -> {
            // the owner of a video gives each user a coupon (CouponInfo) for it, valid VIDEO_COUPON_DAYS days;
            // the users' open requests for a coupon of this video are then handled
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            JsonObject video = srv.lives.videoOf(r.i("videoId"));
            int videoId = Json.i(video, "VideoID");
            if (Json.i(video, "CreateUserID") != myId) {
                throw forbidden("只能赠送自己视频的视频券");
            }
            List<Integer> userIds = new ArrayList<>();
            for (int id : r.ints("userIds")) {
                if (id != myId && !userIds.contains(id)) {
                    if (db.get("users", "UserID", id) == null) {
                        throw notFound("用户");
                    }
                    userIds.add(id);
                }
            }
            if (userIds.isEmpty()) {
                throw fail("请选择要赠送的用户");
            }
            Calendar until = Calendar.getInstance();
            until.add(Calendar.DAY_OF_MONTH, VIDEO_COUPON_DAYS);
            String expiration = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(until.getTime());
            String name = Json.s(video, "VideoName") == null ? "" : Json.s(video, "VideoName");
            for (int id : userIds) {
                db.insert("coupons", "CouponID", Json.obj("BindUserID", id, "OffeUserID", myId, "VideoID", videoId,
                        "CouponTitle", "视频券：" + name, "CouponDescription", Accounts.displayName(me) + "赠送，可观看视频《" + name + "》",
                        "CouponIcon", Json.s(video, "VideoFaceUrl"), "CouponValue", String.valueOf(Json.i(video, "Price")),
                        "CouponType", 0, "CouponStatus", COUPON_ACTIVE, "UsingType", 1, "EffectiveTimes", 0,
                        "StartTime", Json.now(), "ExpirationTime", expiration, "HasExchange", false, "IsDeleted", false));
                for (JsonObject q : db.where("couponRequests", q -> Json.i(q, "CreateUserID") == id && Json.i(q, "ObjectUserID") == myId
                        && Json.i(q, "ResourceID") == videoId && Json.i(q, "RequestStatus") == 0 && !Json.b(q, "IsDeleted"))) {
                    q.addProperty("RequestStatus", 1);
                }
                srv.message(id, StubServer.MSG_SYSTEM, "收到视频券", "视频《" + name + "》", myId, videoId, 0);
            }
            return userIds.size();
        });
        on("requestVideoCoupon", r -> {
            // the user asks the video's owner for a coupon (a CouponRequestInfo the owner sees in getCouponRequests;
            // sendVideoCoupon answers it)
            JsonObject me = r.me();
            int myId = Json.i(me, "UserID");
            JsonObject video = srv.lives.videoOf(r.i("videoId"));
            int videoId = Json.i(video, "VideoID");
            int owner = Json.i(video, "CreateUserID");
            if (owner == myId) {
                throw fail("这是你自己的视频");
            }
            if (videoCoupon(myId, videoId) != null) {
                throw fail("你已有此视频的视频券");
            }
            if (db.first("couponRequests", q -> Json.i(q, "CreateUserID") == myId && Json.i(q, "ResourceID") == videoId
                    && Json.i(q, "RequestStatus") == 0 && !Json.b(q, "IsDeleted")) != null) {
                throw fail("已经申请过了，请等待对方回复");
            }
            db.insert("couponRequests", "CouponRequestID", Json.obj("CreateUserID", myId, "ObjectUserID", owner,
                    "ResourceID", videoId, "ResourceType", 1, "RequestStatus", 0, "IsRead", false, "IsDeleted", false));
            String name = Json.s(video, "VideoName") == null ? "" : Json.s(video, "VideoName");
            srv.message(owner, StubServer.MSG_SYSTEM, "视频券申请", Accounts.displayName(me) + " 申请视频《" + name + "》的视频券",
                    myId, videoId, 0);
            return true;
        });
        on("getCouponRequests", r -> {
            int me = r.meId();
            int status = r.i("status");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : db.where("couponRequests", q -> Json.i(q, "ObjectUserID") == me && !Json.b(q, "IsDeleted")
                    && (status == 0 ? Json.i(q, "RequestStatus") == 0 : Json.i(q, "RequestStatus") != 0))) {
                JsonObject v = q.deepCopy();
                person(v, "", Json.i(q, "CreateUserID"));
                person(v, "Object", Json.i(q, "ObjectUserID"));
                JsonObject video = db.get("videos", "VideoID", Json.i(q, "ResourceID"));
                v.add("VVideo", video == null ? null : srv.lives.videoView(video, me));
                out.add(v);
            }
            return Store.grid(out, r.page(), r.pageSize());
        });

        // ------------------------------------------------ experts
        on("getMyExpertInfo", r -> {
            int me = r.meId();
            JsonObject e = db.first("experts", x -> Json.i(x, "CreateUserID") == me && !Json.b(x, "IsDeleted"));
            return e == null ? null : expertView(e, me);
        });
        on("getExpertInfo", r -> {
            // the app's one caller (a user's page) passes the expert's user id
            int userId = r.i("expertId");
            JsonObject e = db.first("experts", x -> Json.i(x, "CreateUserID") == userId && !Json.b(x, "IsDeleted"));
            if (e == null) {
                throw notFound("专家");
            }
            return expertView(e, r.user == null ? 0 : Json.i(r.user, "UserID"));
        });
        on("saveExpertInfo", r -> {
            int me = r.meId();
            JsonObject in = r.bean("expert", "ultraExpert");
            JsonObject e = db.first("experts", x -> Json.i(x, "CreateUserID") == me && !Json.b(x, "IsDeleted"));
            if (e == null) {
                e = db.insert("experts", "UltraExpertID", Json.obj("CreateUserID", me, "IsAudited", false, "IsDeleted", false));
            }
            for (String k : new String[]{"Hospital", "MedicalLab", "JobTitle", "Job", "GoodAt", "Resume"}) {
                if (in.has(k)) {
                    e.add(k, in.get(k));
                }
            }
            e.addProperty("ModifyTime", Json.now());
            return Json.i(e, "UltraExpertID");
        });
        on("collectExpert", r -> {
            int me = r.meId();
            int id = r.i("expertId");
            must("experts", "UltraExpertID", id, "专家");
            if (db.first("expertCollects", c -> Json.i(c, "UserID") == me && Json.i(c, "UltraExpertID") == id) == null) {
                db.insert("expertCollects", "ID", Json.obj("UserID", me, "UltraExpertID", id));
            }
            return true;
        });
        on("cancelCollectExpert", r -> {
            int me = r.meId();
            int id = r.i("expertId");
            return db.deleteWhere("expertCollects", c -> Json.i(c, "UserID") == me && Json.i(c, "UltraExpertID") == id) > 0;
        });
        on("getUltraExperts", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : db.where("experts", e -> Json.b(e, "IsAudited") && !Json.b(e, "IsDeleted"))) {
                JsonObject v = expertView(e, viewer);
                v.addProperty("UserID", Json.i(e, "CreateUserID"));
                out.add(v);
            }
            return Store.grid(out, r.page(), r.pageSize());
        });

        // ------------------------------------------------ work orders
        on("submitWorkOrder", r -> {
            int me = r.meId();
            JsonObject in = r.bean("workOrder");
            String problem = Json.s(in, "Problem");
            if (problem == null || problem.trim().isEmpty()) {
                throw fail("请描述问题");
            }
            in.addProperty("CreateUserID", me);
            in.addProperty("Status", WO_SUBMITTED);
            in.addProperty("IsAppraised", false);
            in.addProperty("IsResolved", false);
            in.addProperty("ModifyTime", Json.now());
            JsonObject w = db.insert("workOrders", "UltraWorkOrderID", in);
            w.addProperty("WorkOrderNum", String.format("WO%s%04d", Json.today().replace("-", ""), Json.i(w, "UltraWorkOrderID")));
            return Json.i(w, "UltraWorkOrderID");
        });
        on("getWorkOrderDetail", r -> workOrderOf(r.i("workOrderId"), r.meId()));
        on("getWorkOrders", r -> {
            int me = r.meId();
            List<JsonObject> rows = db.where("workOrders", w -> Json.i(w, "CreateUserID") == me);
            Collections.reverse(rows);
            return Store.grid(rows, r.page(), r.pageSize());
        });
        on("cancelWorkOrder", r -> {
            JsonObject w = workOrderOf(r.i("workOrderId"), r.meId());
            if (Json.i(w, "Status") >= WO_FINISHED) {
                throw fail("工单已结束");
            }
            w.addProperty("Status", WO_CANCELLED);
            w.addProperty("ModifyTime", Json.now());
            return true;
        });
        on("finishWorkOrder", r -> {
            JsonObject w = workOrderOf(r.i("workOrderId"), r.meId());
            if (Json.i(w, "Status") != WO_HANDLED) {
                throw fail(Json.i(w, "Status") >= WO_FINISHED ? "工单已结束" : "工单尚未处理完成");
            }
            w.addProperty("Status", WO_FINISHED);
            w.addProperty("IsResolved", true);
            w.addProperty("IsAppraised", true);
            w.addProperty("SatisfactionDegree", r.i("appraisal"));
            w.addProperty("ModifyTime", Json.now());
            return true;
        });
        on("getWorkOrderChats", r -> {
            int id = r.i("workOrderId");
            workOrderOf(id, r.meId());
            return Store.grid(db.where("workOrderChats", c -> Json.i(c, "UltraWorkOrderID") == id), r.page(), r.pageSize());
        });
        on("sendWorkOrderChat", r -> {
            int me = r.meId();
            JsonObject in = r.bean("chat", "workOrderChat");
            int id = Json.i(in, "UltraWorkOrderID");
            JsonObject w = workOrderOf(id, me);
            if (Json.i(w, "Status") >= WO_FINISHED) {
                throw fail("工单已结束");
            }
            String text = Json.s(in, "ChatContent");
            if (text == null || text.trim().isEmpty()) {
                throw fail("内容不能为空");
            }
            return db.insert("workOrderChats", "UltraWorkOrderChatID", Json.obj("UltraWorkOrderID", id, "CreateUserID", me,
                    "ChatContent", text, "IsUser", true));
        });

        // ------------------------------------------------ feedback, message centre, misc
        on("commitFeedback", r -> {
            int me = r.meId();
            JsonObject in = r.bean("feedback");
            String text = Json.s(in, "FeedbackText");
            if (text == null || text.trim().isEmpty()) {
                throw fail("请填写反馈内容");
            }
            in.addProperty("UserID", me);
            return Json.i(db.insert("feedbacks", "FeedbackID", in), "FeedbackID");
        });
        // circle messages (VGroupMessage): applications to circles that need approval, the ones the user
        // may approve (owner or manager) and his own; AuditStatus 0 waiting, 1 let in
        on("getForumGroupMessages", r -> {
            int me = r.meId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.where("circleMembers", x -> true)) {
                int circle = Json.i(m, "ForumGroupID");
                int user = Json.i(m, "UserID");
                JsonObject c = db.get("circles", "ForumGroupID", circle);
                if (c == null || Json.b(c, "IsDeleted") || !Json.b(c, "IsNeedVerify") || user == Json.i(c, "CreateUserID")
                        || (user != me && Json.i(c, "CreateUserID") != me && !srv.circles.isAdmin(circle, me))) {
                    continue;
                }
                JsonObject u = db.get("users", "UserID", user);
                boolean in = Json.b(m, "IsAuthorized");
                out.add(Json.obj("GroupMessageID", Json.i(m, "ForumGroupMemberID"), "ForumGroupID", circle,
                        "GroupName", Json.s(c, "GroupName"), "SenderID", user, "SenderNickname", u == null ? null : Json.s(u, "Nickname"),
                        "SenderAvatar", u == null ? null : Json.s(u, "Avatar"), "IsUltraExpert", u != null && Json.b(u, "IsUltraExpert"),
                        "ReceiveUserID", Json.i(c, "CreateUserID"), "MessageType", 0, "AuditStatus", in ? 1 : 0,
                        "AuditTime", in ? Json.s(m, "AuthorizedTime") : null, "CreateTime", Json.s(m, "JoinTime"), "HasRead", in));
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getMyMessages", r -> {
            int me = r.meId();
            int type = r.i("infoType", "type", "messageType");
            List<JsonObject> rows = db.where("messages", m -> Json.i(m, "ReceiverID") == me && (type == 0 || Json.i(m, "InfoType") == type));
            Collections.reverse(rows);
            // the page shows each message as it was (HasRead false: new); the messages on it count as read from now on
            List<JsonObject> copies = new ArrayList<>();
            for (JsonObject m : rows) {
                copies.add(m.deepCopy());
            }
            JsonObject grid = Store.grid(copies, r.page(), r.pageSize());
            for (com.google.gson.JsonElement shown : grid.getAsJsonArray("Rows")) {
                JsonObject m = db.get("messages", "InfoCenterID", Json.i(shown.getAsJsonObject(), "InfoCenterID"));
                m.addProperty("HasRead", true);
                m.addProperty("IsRead", true);
            }
            return grid;
        });
        on("getMessageCountByType", r -> {
            int me = r.meId();
            return Json.obj("CollectedCount", unread(me, StubServer.MSG_COLLECTED), "CommentedCount", unread(me, StubServer.MSG_COMMENTED),
                    "GroupMsgCount", unread(me, StubServer.MSG_GROUP), "LikedCount", unread(me, StubServer.MSG_LIKED),
                    "RepliedCount", unread(me, StubServer.MSG_REPLIED));
        });
        on("reportBannerClick", r -> {
            int id = r.i("bannerId");
            JsonObject b = must("banners", "BannersID", id, "广告");
            b.addProperty("ClickCount", Json.i(b, "ClickCount") + 1);
            return Json.i(b, "ClickCount");
        });
        on("getBanners", r -> Store.grid(db.where("banners", b -> !Json.b(b, "IsDeleted")), 1, 0));
        on("getActivitiesSquare", r -> {
            List<JsonObject> all = db.where("activities", a -> !Json.b(a, "IsDeleted"));
            if (all.isEmpty()) {
                return Json.obj("Tip", "", "URL", "");
            }
            JsonObject a = all.get(all.size() - 1);
            return Json.obj("Tip", Json.s(a, "Tip"), "URL", Json.s(a, "URL"));
        });
        on("getReportDictionary", r -> {
            int me = r.meId();
            return Store.array(db.where("reportDictionary", d -> Json.i(d, "UserID") == 0 || Json.i(d, "UserID") == me));
        });
        // temporary (STS) credentials for the object store; with an IP endpoint the OSS client reads /{objectKey},
        // i.e. the /files/ paths that StubServer serves
        on("getAssumeRoleToken", r -> {
            int me = r.meId();
            String token = "sts-" + me + "-" + Long.toHexString(new SecureRandom().nextLong());
            return Json.obj("AccessKeyId", "STS.stub" + me, "AccessKeySecret", Long.toHexString(new SecureRandom().nextLong()),
                    "SecurityToken", token, "Expiration", Json.now(), "UserID", me, "RoleArn", "");
        });
    }

    /** CouponStatus (as MyCardCouponListAdapter shows it): 1 not yet active, 2 active, 3 used, 4 expired. */
    static final int COUPON_INACTIVE = 1, COUPON_ACTIVE = 2, COUPON_USED = 3, COUPON_EXPIRED = 4;
    /** How long a video coupon given with sendVideoCoupon lasts. */
    static final int VIDEO_COUPON_DAYS = 7;

    static boolean expired(JsonObject coupon) {
        String until = Json.s(coupon, "ExpirationTime");
        return until != null && !until.isEmpty() && until.compareTo(Json.now()) <= 0;
    }

    /** Not deleted, not used, not expired. */
    static boolean usable(JsonObject coupon) {
        int status = Json.i(coupon, "CouponStatus");
        return !Json.b(coupon, "IsDeleted") && status != COUPON_USED && status != COUPON_EXPIRED && !expired(coupon);
    }

    /** A coupon as CouponInfo: the people's names, the video in VideoList, an expired one with status 4. */
    JsonObject couponView(JsonObject c, int viewer) {
        JsonObject v = c.deepCopy();
        person(v, "Bind", Json.i(c, "BindUserID"));
        person(v, "Offe", Json.i(c, "OffeUserID"));
        if (Json.i(c, "CouponStatus") != COUPON_USED && expired(c)) {
            v.addProperty("CouponStatus", COUPON_EXPIRED);
        }
        com.google.gson.JsonArray videos = new com.google.gson.JsonArray();
        JsonObject video = db.get("videos", "VideoID", Json.i(c, "VideoID"));
        if (video != null && !Json.b(video, "IsDeleted")) {
            videos.add(srv.lives.videoView(video, viewer));
        }
        v.add("VideoList", videos);
        return v;
    }

    /** The viewer's usable coupon for a video (the latest given), or null. */
    JsonObject videoCoupon(int viewer, int videoId) {
        List<JsonObject> mine = db.where("coupons", c -> viewer != 0 && Json.i(c, "BindUserID") == viewer
                && Json.i(c, "VideoID") == videoId && usable(c));
        return mine.isEmpty() ? null : mine.get(mine.size() - 1);
    }

    /** Copies a user's name fields under a prefix (Bind.., Offe.., Object..). */
    private void person(JsonObject target, String prefix, int userId) {
        JsonObject u = db.get("users", "UserID", userId);
        if (u == null) {
            return;
        }
        for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname"}) {
            target.add(prefix + k, u.get(k) == null ? null : u.get(k).deepCopy());
        }
        target.addProperty(prefix.isEmpty() ? "IsUltraExpert" : prefix + "IsUltraExpert", Json.b(u, "IsUltraExpert"));
    }

    private int unread(int me, int type) {
        return db.count("messages", m -> Json.i(m, "ReceiverID") == me && Json.i(m, "InfoType") == type && !Json.b(m, "HasRead"));
    }

    /** The HTML of a server page (member centre, credit shop) for this user, or null. */
    String page(String name, JsonObject user) {
        if (user == null) {
            return null;
        }
        int id = Json.i(user, "UserID");
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if ("member".equals(name)) {
            sb.append("会员中心</title></head><body><h1>会员中心</h1><p>").append(Accounts.displayName(user))
                    .append("</p><p>积分：").append(Json.i(user, "Credit")).append("</p><p>签到：")
                    .append(db.count("signins", s -> Json.i(s, "UserID") == id)).append(" 次</p><p>可用券：")
                    .append(db.count("coupons", c -> Json.i(c, "BindUserID") == id && usable(c))).append(" 张</p>")
                    .append("<button onclick=\"android.openGrabGrainDialog()\">抢红包</button>");
        } else if ("shop".equals(name)) {
            sb.append("积分商城</title></head><body><h1>积分商城</h1><p>当前积分：").append(Json.i(user, "Credit")).append("</p><ul>");
            for (JsonObject g : db.where("shopGoods", x -> true)) {
                sb.append("<li>").append(Json.s(g, "Name")).append("：").append(Json.i(g, "Price")).append(" 积分</li>");
            }
            sb.append("</ul>");
        } else {
            return null;
        }
        return sb.append("</body></html>").toString();
    }
}
