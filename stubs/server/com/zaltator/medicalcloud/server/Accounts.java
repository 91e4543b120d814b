package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts, users, follows and friends: register with an SMS code that the server issues and
 * checks, log in by login name or phone with the MD5 of the password, log out, change and reset
 * the password, bind a phone, user info, follow/unfollow, friends, user searches, generic upload.
 */
final class Accounts extends StubServer.Area {

    /** UserID -> MD5 (lower-case hex) of the password. Kept apart from the user rows. */
    private final Map<Integer, String> passwords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    /** phone -> the last code issued (what the SMS would say); a code is used up by a check. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsIssued = new HashMap<>();
    /** How long an SMS code stays valid. */
    static final long SMS_CODE_MILLIS = 10 * 60 * 1000L;
    /** What a code check found. */
    static final int CODE_RIGHT = 0, CODE_WRONG = 1, CODE_EXPIRED = 2;
    /** clearTips' tipType of the activity square (the only kind the app clears); other kinds are message InfoTypes. */
    static final int TIP_ACTIVITIES = 3;
    private final Map<String, String> lastSms = new HashMap<>();
    /** WeChat authorisation codes the server knows (seeded by tests), code -> UserID. */
    final Map<String, Integer> wechatCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer srv) {
        super(srv);
    }

    // ------------------------------------------------------------------ state used by others

    void resolve(Req r) {
        r.user = null;
        if (r.token == null || r.token.isEmpty()) {
            r.authError = 0;
            return;
        }
        Integer id = tokens.get(r.token);
        if (id == null) {
            r.authError = revoked.contains(r.token) ? 1 : 2;
            return;
        }
        r.user = db.get("users", "UserID", id);
        if (r.user == null) {
            r.authError = 2;
        }
    }

    /** The user a token belongs to, or null. */
    JsonObject userOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : db.get("users", "UserID", id);
    }

    String newToken(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    private void revokeAll(int userId) {
        for (Map.Entry<String, Integer> e : new HashMap<>(tokens).entrySet()) {
            if (e.getValue() == userId) {
                tokens.remove(e.getKey());
                revoked.add(e.getKey());
            }
        }
    }

    String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    static String displayName(JsonObject u) {
        String nick = Json.s(u, "Nickname");
        if (nick != null && !nick.isEmpty()) {
            return nick;
        }
        String full = (Json.s(u, "FirstName") == null ? "" : Json.s(u, "FirstName"))
                + (Json.s(u, "LastName") == null ? "" : Json.s(u, "LastName"));
        return full.isEmpty() ? Json.s(u, "LoginName") : full;
    }

    JsonObject createUser(String name, String phone, String zone, String passwordMd5, int userType) {
        JsonObject u = new JsonObject();
        u.addProperty("LoginName", name);
        u.addProperty("Nickname", name);
        u.addProperty("FirstName", "");
        u.addProperty("LastName", "");
        u.addProperty("MobilePhone", phone);
        u.addProperty("Phone", phone);
        u.addProperty("Nationality", zone);
        u.addProperty("UserType", userType);
        u.addProperty("Avatar", "");
        u.addProperty("WaterMark", "");
        u.addProperty("CertificatePic", "");
        u.addProperty("Subject", "");
        u.addProperty("Job", "");
        u.addProperty("JobGrade", "");
        u.addProperty("Organization", "");
        u.addProperty("Sex", 0);
        u.addProperty("Status", 1);
        u.addProperty("LoginCount", 0);
        u.addProperty("IsDeleted", false);
        u.addProperty("IsUltraExpert", false);
        u.addProperty("Online", false);
        u.addProperty("CreateDate", Json.now());
        u.addProperty("Credit", 0);
        db.insert("users", "UserID", u);
        passwords.put(Json.i(u, "UserID"), passwordMd5.toLowerCase());
        return u;
    }

    /** The user as the app's User bean sees it (no password), or null. */
    JsonObject view(int userId) {
        JsonObject u = db.get("users", "UserID", userId);
        if (u == null) {
            return null;
        }
        JsonObject v = u.deepCopy();
        v.remove("Password");
        return v;
    }

    private JsonObject byPhone(String phone) {
        return db.first("users", u -> phone != null && (phone.equals(Json.s(u, "MobilePhone")) || phone.equals(Json.s(u, "Phone"))));
    }

    /** Checks the code issued for this phone; the right code is used up. */
    private int checkCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        Long at = smsIssued.get(phone);
        if (issued == null || at == null || System.currentTimeMillis() - at > SMS_CODE_MILLIS) {
            return CODE_EXPIRED;
        }
        if (code == null || !issued.equals(code.trim())) {
            return CODE_WRONG;
        }
        smsCodes.remove(phone);
        return CODE_RIGHT;
    }

    private boolean takeCode(String phone, String code) {
        return checkCode(phone, code) == CODE_RIGHT;
    }

    private JsonObject session(JsonObject user) {
        user.addProperty("LastLoginTime", Json.now());
        user.addProperty("LoginCount", Json.i(user, "LoginCount") + 1);
        int id = Json.i(user, "UserID");
        return Json.obj("token", newToken(id), "user", view(id));
    }

    boolean follows(int follower, int following) {
        return db.first("follows", f -> Json.i(f, "FollowerUserID") == follower && Json.i(f, "FollowingUserID") == following) != null;
    }

    boolean friends(int a, int b) {
        return db.first("friends", f -> Json.i(f, "UserID") == a && Json.i(f, "FriendUserID") == b) != null;
    }

    /** A user as a VUserFollower row, seen by {@code viewer} (0: nobody). */
    JsonObject followerView(int userId, int viewer, JsonObject follow) {
        JsonObject v = view(userId);
        if (v == null) {
            return null;
        }
        if (follow != null) {
            v.addProperty("UserFollowerID", Json.i(follow, "UserFollowerID"));
            v.addProperty("FollowerUserID", Json.i(follow, "FollowerUserID"));
            v.addProperty("FollowingUserID", Json.i(follow, "FollowingUserID"));
            v.addProperty("FollowTime", Json.s(follow, "FollowTime"));
        } else {
            // a found user (search, contacts, nearby, friends): the row is the viewer's follow of him
            v.addProperty("FollowingUserID", userId);
            v.addProperty("FollowerUserID", viewer);
        }
        v.addProperty("isFollowing", viewer != 0 && follows(viewer, userId));
        v.addProperty("isFollower", viewer != 0 && follows(userId, viewer));
        v.addProperty("RelationShip", viewer != 0 && friends(viewer, userId) ? 1 : 0);
        return v;
    }

    private JsonObject wholeUserInfo(int userId, int viewer) {
        JsonObject u = view(userId);
        if (u == null) {
            throw notFound("用户");
        }
        JsonObject w = new JsonObject();
        w.add("user", u);
        w.addProperty("followingCount", db.count("follows", f -> Json.i(f, "FollowerUserID") == userId));
        w.addProperty("followerCount", db.count("follows", f -> Json.i(f, "FollowingUserID") == userId));
        w.addProperty("isFollowing", viewer != 0 && follows(viewer, userId));
        w.addProperty("isFollower", viewer != 0 && follows(userId, viewer));
        w.addProperty("RelationShip", viewer != 0 && friends(viewer, userId) ? 1 : 0);
        return w;
    }

    private int viewer(Req r) {
        return r.user == null ? 0 : Json.i(r.user, "UserID");
    }

    /** Fields of User that a user may change about himself. */
    private static final String[] EDITABLE = {"Avatar", "WaterMark", "CertificatePic", "Address", "LoginEmail", "LoginName",
            "Nationality", "Province", "City", "Organization", "Subject", "JobGrade", "Job", "Profile", "Phone", "BirthDate",
            "FirstName", "LastName", "Nickname", "Sex", "CertificateType", "ShowType", "PwdQuestionKey", "PwdQuestionType"};

    private JsonObject updateMe(Req r) {
        JsonObject me = r.me();
        JsonObject changes = r.bean("user", "User");
        String newName = Json.s(changes, "LoginName");
        if (newName != null && !newName.isEmpty() && !newName.equals(Json.s(me, "LoginName"))) {
            int myId = Json.i(me, "UserID");
            if (db.first("users", u -> newName.equals(Json.s(u, "LoginName")) && Json.i(u, "UserID") != myId) != null) {
                throw fail("登录名已存在");
            }
        }
        for (String k : EDITABLE) {
            if (changes.has(k) && !changes.get(k).isJsonNull()) {
                me.add(k, changes.get(k).deepCopy());
            }
        }
        me.addProperty("ModifyDate", Json.now());
        return view(Json.i(me, "UserID"));
    }

    // ------------------------------------------------------------------ endpoints

    @Override
    void routes() {
        on("requestLogin", r -> {
            String name = r.need("userName");
            String pwd = r.s("password");
            JsonObject user = db.first("users", u -> name.equals(Json.s(u, "LoginName")) || name.equals(Json.s(u, "MobilePhone")));
            if (user == null || pwd == null || !pwd.equalsIgnoreCase(passwords.get(Json.i(user, "UserID")))) {
                throw fail("用户名或密码错误");
            }
            return session(user);
        });
        on("requestWechatLogin", r -> {
            String code = r.s("code", "authCode");
            // Unlike a real WeChat login, the code is never exchanged with WeChat's servers: only
            // codes put in wechatCodes beforehand let a user in, and each works once because it is
            // removed here.
            Integer id = code == null ? null : wechatCodes.remove(code);
            if (id == null || db.get("users", "UserID", id) == null) {
                throw fail("暂不支持微信登录");
            }
            return session(db.get("users", "UserID", id));
        });
        on("logoutRequest", r -> {
            r.me();
            tokens.remove(r.token);
            revoked.add(r.token);
            return true;
        });
        on(names("checkPhoneRegistered", "checkPhoneRegisteredInZone"), r -> byPhone(r.need("phone")) != null);
        on("requestSmsCode", r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.trim().matches("\\d{5,15}")) {
                return Json.obj("result", "1", "errmsg", "手机号码格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone.trim(), code);
            smsIssued.put(phone.trim(), System.currentTimeMillis());
            // No SMS is sent here, unlike a real SMS code request: the code is only stored, and
            // lastSmsCode hands the latest one back so the caller can enter it.
            lastSms.put(phone.trim(), code);
            return Json.obj("result", "0", "errmsg", "");
        });
        // register: resultData.status indexes R.array.register_tip: 0 failed, 1 registered, 2 code wrong,
        // 3 code expired (or none sent), 4 phone already registered, 5 login name taken, 6 bad parameters
        on("register", r -> {
            String phone = r.s("phone");
            String nickname = r.s("nickname");
            String password = r.s("password");
            if (phone == null || phone.trim().isEmpty() || password == null || password.isEmpty()
                    || nickname == null || nickname.trim().isEmpty()) {
                return Json.obj("status", 6);
            }
            String p = phone.trim();
            if (byPhone(p) != null) {
                return Json.obj("status", 4);
            }
            if (db.first("users", u -> p.equals(Json.s(u, "LoginName"))) != null) {
                return Json.obj("status", 5);
            }
            int check = checkCode(p, r.s("smsCode", "code", "verificationCode"));
            if (check != CODE_RIGHT) {
                return Json.obj("status", check == CODE_WRONG ? 2 : 3);
            }
            JsonObject u = createUser(p, p, r.s("zone"), password, r.i("accountType"));
            u.addProperty("Nickname", nickname.trim());
            JsonObject out = session(u);
            out.addProperty("status", 1);
            return out;
        });
        // findPassword: status indexes R.array.find_password_tip: 0 failed, 1 phone not registered, 2 reset,
        // 3 code wrong, 4 code expired (or none sent), 5 bad parameters
        on("findPassword", r -> {
            String phone = r.s("phone");
            String password = r.s("password");
            if (phone == null || phone.trim().isEmpty() || password == null || password.isEmpty()) {
                return Json.obj("status", 5);
            }
            JsonObject u = byPhone(phone.trim());
            if (u == null) {
                return Json.obj("status", 1);
            }
            int check = checkCode(phone.trim(), r.s("smsCode", "code", "verificationCode"));
            if (check != CODE_RIGHT) {
                return Json.obj("status", check == CODE_WRONG ? 3 : 4);
            }
            int id = Json.i(u, "UserID");
            passwords.put(id, password.toLowerCase());
            revokeAll(id);
            JsonObject out = session(u);
            out.addProperty("status", 2);
            return out;
        });
        on("modifyPassword", r -> {
            int id = r.meId();
            int target = r.i("userId");
            if (target != 0 && target != id) {
                throw fail("只能修改自己的密码");
            }
            String old = r.s("oldPassword");
            String neu = r.s("newPassword");
            if (old == null || !old.equalsIgnoreCase(passwords.get(id))) {
                throw fail("原密码错误");
            }
            if (neu == null || neu.isEmpty()) {
                throw fail("新密码不能为空");
            }
            passwords.put(id, neu.toLowerCase());
            revokeAll(id);
            return true;
        });
        on("verifyBindingPhone", r -> {
            JsonObject me = r.me();
            String phone = r.need("phone");
            if (!phone.equals(Json.s(me, "MobilePhone"))) {
                throw fail("手机号码与绑定的号码不一致");
            }
            if (!takeCode(phone, r.s("smsCode", "code", "verificationSms", "verifyCode"))) {
                throw fail("验证码错误或已过期");
            }
            me.addProperty("PhoneVerifiedTime", Json.now());
            return true;
        });
        on("bindMobilePhone", r -> {
            JsonObject me = r.me();
            String phone = r.need("phone");
            JsonObject other = byPhone(phone);
            if (other != null && Json.i(other, "UserID") != Json.i(me, "UserID")) {
                throw fail("该手机号已被其他账号绑定");
            }
            if (!takeCode(phone, r.s("smsCode", "code", "verificationSms", "verifyCode"))) {
                throw fail("验证码错误或已过期");
            }
            me.addProperty("MobilePhone", phone);
            me.addProperty("Phone", phone);
            if (r.s("zone", "countryCode") != null) {
                me.addProperty("Nationality", r.s("zone", "countryCode"));
            }
            return view(Json.i(me, "UserID"));
        });
        on(names("getUserInfo", "fetchUserInfo"), r -> {
            int id = r.i("userId");
            if (id != 0) {
                // another user's card (live chat): WholeUserInfo, as getWholeUserInfo
                return wholeUserInfo(id, viewer(r));
            }
            id = r.meId();
            JsonObject u = view(id);
            if (u == null) {
                throw notFound("用户");
            }
            return u;
        });
        on(names("updateUserInfo", "updateUser"), this::updateMe);
        on("checkLoginNameExists", r -> {
            String name = r.need("loginName");
            return db.first("users", u -> name.equals(Json.s(u, "LoginName"))) != null;
        });
        on(names("getWholeUserInfo", "getUserDetailInfo"), r -> wholeUserInfo(r.i("userId"), viewer(r)));
        on("followUser", r -> {
            int me = r.meId();
            int other = r.i("userId");
            if (other == me) {
                throw fail("不能关注自己");
            }
            if (db.get("users", "UserID", other) == null) {
                throw notFound("用户");
            }
            if (!follows(me, other)) {
                db.insert("follows", "UserFollowerID", Json.obj("FollowerUserID", me, "FollowingUserID", other,
                        "IsBlack", false, "FollowTime", Json.now()));
                srv.message(other, StubServer.MSG_FOLLOWED, "新粉丝", displayName(r.user) + " 关注了你", me, me, 0);
            }
            return true;
        });
        on("unfollowUser", r -> {
            int me = r.meId();
            int other = r.i("userId");
            return db.deleteWhere("follows", f -> Json.i(f, "FollowerUserID") == me && Json.i(f, "FollowingUserID") == other) > 0;
        });
        on("getUserFollowCount", r -> {
            int id = r.i("userId");
            if (id == 0) {
                id = r.meId();
            }
            final int uid = id;
            return Json.obj("FollowerCount", db.count("follows", f -> Json.i(f, "FollowingUserID") == uid),
                    "FollowingCount", db.count("follows", f -> Json.i(f, "FollowerUserID") == uid),
                    "TweetCount", db.count("forums", f -> Json.i(f, "UserID") == uid && !Json.b(f, "IsDeleted")));
        });
        on("getUserFans", r -> {
            int id = r.i("userId");
            if (id == 0) {
                id = r.meId();
            }
            final int uid = id;
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("follows", f -> Json.i(f, "FollowingUserID") == uid)) {
                JsonObject v = followerView(Json.i(f, "FollowerUserID"), viewer(r), f);
                if (v != null) {
                    out.add(v);
                }
            }
            return out;
        });
        // the follow rows of the user (VUserFollower: FollowerUserID = the user, FollowingUserID = whom he follows),
        // as ChooseUserFollowerActivity reads them
        on(names("getUserFollowers", "getUserFollowings"), r -> {
            int id = r.i("userId");
            if (id == 0) {
                id = r.meId();
            }
            final int uid = id;
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("follows", f -> Json.i(f, "FollowerUserID") == uid)) {
                JsonObject v = followerView(Json.i(f, "FollowingUserID"), viewer(r), f);
                if (v != null) {
                    out.add(v);
                }
            }
            return out;
        });
        on("addFriend", r -> {
            int me = r.meId();
            JsonObject param = r.bean("param", "userFriendParam", "friendParam");
            List<Integer> ids = Json.ints(param, "FriendUserIDs");
            if (ids.isEmpty()) {
                throw fail("请选择要添加的好友");
            }
            for (int other : ids) {
                if (other == me || db.get("users", "UserID", other) == null) {
                    throw fail("用户不存在");
                }
                if (!friends(me, other)) {
                    db.insert("friends", "FriendID", Json.obj("UserID", me, "FriendUserID", other,
                            "AddWording", Json.s(param, "AddWording"), "AddSource", Json.i(param, "AddSource")));
                    db.insert("friends", "FriendID", Json.obj("UserID", other, "FriendUserID", me,
                            "AddWording", Json.s(param, "AddWording"), "AddSource", Json.i(param, "AddSource")));
                    srv.message(other, StubServer.MSG_FRIEND, "好友", displayName(r.user) + " 添加你为好友", me, me, 0);
                }
            }
            return ids.size();
        });
        on("deleteFriend", r -> {
            int me = r.meId();
            List<Integer> ids = r.ints("friendUserIds", "userId", "userIds", "friendIds", "friendId");
            int n = 0;
            for (int other : ids) {
                n += db.deleteWhere("friends", f -> (Json.i(f, "UserID") == me && Json.i(f, "FriendUserID") == other)
                        || (Json.i(f, "UserID") == other && Json.i(f, "FriendUserID") == me));
            }
            if (n == 0) {
                throw fail("不是好友");
            }
            return n / 2;
        });
        on("getFriends", r -> {
            int me = r.meId();
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("friends", f -> Json.i(f, "UserID") == me)) {
                out.add(followerView(Json.i(f, "FriendUserID"), me, null));
            }
            return out;
        });
        on("searchUsers", r -> {
            String key = r.s("keyword", "userName", "name", "key");
            String k = key == null ? "" : key.trim();
            int me = viewer(r);
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", u -> Json.i(u, "UserID") != me && !k.isEmpty()
                    && (contains(u, "LoginName", k) || contains(u, "Nickname", k) || contains(u, "MobilePhone", k)
                    || (Json.s(u, "FirstName") + Json.s(u, "LastName")).contains(k)))) {
                out.add(followerView(Json.i(u, "UserID"), me, null));
            }
            return out;
        });
        on("getUsersByPhones", r -> {
            List<String> phones = Json.strings(r.p, r.has("phones") ? "phones" : "phoneList");
            int me = viewer(r);
            JsonArray out = new JsonArray();
            for (String phone : phones) {
                String digits = phone.replaceAll("[^0-9]", "");
                JsonObject u = byPhone(digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits);
                if (u != null && Json.i(u, "UserID") != me) {
                    out.add(followerView(Json.i(u, "UserID"), me, null));
                }
            }
            return out;
        });
        on("getNearbyUsers", r -> {
            int me = r.meId();
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", u -> Json.i(u, "UserID") != me && Json.b(u, "Online"))) {
                out.add(followerView(Json.i(u, "UserID"), me, null));
            }
            return out;
        });
        on("getUsers", r -> {
            int me = viewer(r);
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", u -> Json.i(u, "UserID") != me)) {
                out.add(view(Json.i(u, "UserID")));
            }
            return out;
        });
        on("getMemberCenter", r -> {
            r.me();
            return srv.absolute(StubServer.PAGES_PREFIX + "member?token=" + r.token);
        });
        on("clearTips", r -> {
            int me = r.meId();
            int type = r.i("type", "tipType");
            if (type == TIP_ACTIVITIES) {
                // the user opened the activity square (MyInformationFragment): its tip counts as seen; messages stay as they are
                db.deleteWhere("tipsCleared", t -> Json.i(t, "UserID") == me && Json.i(t, "TipType") == TIP_ACTIVITIES);
                db.insert("tipsCleared", "ID", Json.obj("UserID", me, "TipType", TIP_ACTIVITIES));
                return 0;
            }
            int n = 0;
            for (JsonObject m : db.where("messages", m -> Json.i(m, "ReceiverID") == me && (type == 0 || Json.i(m, "InfoType") == type))) {
                if (!Json.b(m, "HasRead")) {
                    m.addProperty("HasRead", true);
                    m.addProperty("IsRead", true);
                    n++;
                }
            }
            return n;
        });
        on("uploadFile", r -> srv.upload(r));
    }

    private static boolean contains(JsonObject u, String key, String k) {
        String v = Json.s(u, key);
        return v != null && v.contains(k);
    }
}
