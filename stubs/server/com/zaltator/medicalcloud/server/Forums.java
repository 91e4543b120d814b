package com.zaltator.medicalcloud.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forum posts ("超人圈"): add/save/publish, files (photos, videos, accessories, case photos),
 * details, likes, favourites, comments with replies, read counts, deletes and group moderation
 * (delete/restore/pin within a circle), limits for uploads.
 */
final class Forums extends StubServer.Area {

    /** Upload limits the app asks for: accessory size in MB, video length in seconds. */
    static final int ACCESSORY_SIZE_LIMIT_MB = 20;
    static final int VIDEO_TIME_LIMIT_SECONDS = 300;

    Forums(StubServer srv) {
        super(srv);
        // the server's post categories (ForumCategory)
        for (String name : new String[]{"病例讨论", "学术交流", "经验分享", "求助", "其他"}) {
            db.insert("forumCategories", "ForumCategoryID", Json.obj("CategoryName", name, "CreateUserID", 0, "IsDeleted", false));
        }
    }

    JsonObject forumOf(int id) {
        JsonObject f = db.get("forums", "ForumID", id);
        if (f == null) {
            throw notFound("帖子");
        }
        return f;
    }

    private static void author(JsonObject target, JsonObject user) {
        if (user == null) {
            return;
        }
        for (String k : new String[]{"Avatar", "FirstName", "LastName", "Nickname", "Sex", "IsUltraExpert"}) {
            target.add(k, user.get(k) == null ? null : user.get(k).deepCopy());
        }
    }

    int likeCount(int forumId) {
        return db.count("forumLikers", l -> Json.i(l, "ForumID") == forumId);
    }

    int commentCount(int forumId) {
        return db.count("forumComments", c -> Json.i(c, "ForumID") == forumId && !Json.b(c, "IsDeleted"));
    }

    /** VForum: the post with its author and counts. */
    JsonObject vForum(JsonObject f) {
        JsonObject v = f.deepCopy();
        author(v, db.get("users", "UserID", Json.i(f, "CreateUserID")));
        int id = Json.i(f, "ForumID");
        v.addProperty("likerCount", likeCount(id));
        v.addProperty("commentCount", commentCount(id));
        // The post page trims the description unchecked: a post with none (a shared video, a case) sends "".
        if (!Json.has(v, "CustomDescription")) {
            v.addProperty("CustomDescription", "");
        }
        return v;
    }

    JsonObject liker(JsonObject l) {
        JsonObject v = l.deepCopy();
        author(v, db.get("users", "UserID", Json.i(l, "CreateUserID")));
        return v;
    }

    /** A comment as VForumComment / ForumCommentInfo, seen by {@code viewer}. */
    JsonObject comment(JsonObject c, int viewer) {
        JsonObject v = c.deepCopy();
        author(v, db.get("users", "UserID", Json.i(c, "CreateUserID")));
        if (Json.b(c, "IsReply")) {
            JsonObject to = db.get("users", "UserID", Json.i(c, "ReplyUserID"));
            if (to != null) {
                v.addProperty("ReplyNickname", Json.s(to, "Nickname"));
                v.addProperty("ReplyFirstName", Json.s(to, "FirstName"));
                v.addProperty("ReplyLastName", Json.s(to, "LastName"));
                v.addProperty("ReplySex", Json.i(to, "Sex"));
                v.addProperty("ReplyAvatar", Json.s(to, "Avatar"));
            }
        }
        int id = Json.i(c, "ForumCommentID");
        v.addProperty("IsLiked", srv.commentLiked("forum", id, viewer));
        v.addProperty("ReplyCount", db.count("forumComments", x -> Json.i(x, "RelativeCommentID") == id && !Json.b(x, "IsDeleted")));
        JsonArray files = new JsonArray();
        for (JsonObject f : db.where("commentFiles", x -> Json.i(x, "ForumCommentID") == id)) {
            JsonObject file = f.deepCopy();
            file.addProperty("FileUrl", srv.absolute(Json.s(f, "FileUrl")));
            files.add(file);
        }
        v.add("CommentFileList", files);
        return v;
    }

    List<JsonObject> forumFiles(int forumId) {
        return db.where("forumFiles", x -> Json.i(x, "ForumID") == forumId && !Json.b(x, "IsDeleted"));
    }

    JsonArray imageUrls(int forumId) {
        JsonArray out = new JsonArray();
        for (JsonObject f : forumFiles(forumId)) {
            if (Json.i(f, "FileType") != 1) {
                out.add(srv.absolute(Json.s(f, "FileUrl") + "?id=" + Json.i(f, "FileID")));
            }
        }
        return out;
    }

    JsonArray accessories(int forumId) {
        return Store.array(db.where("forumAccessories", x -> Json.i(x, "ForumID") == forumId && !Json.b(x, "IsDeleted")));
    }

    JsonObject groupView(int groupId, int viewer) {
        return groupId <= 0 || db.get("circles", "ForumGroupID", groupId) == null ? null : srv.circles.view(groupId, viewer);
    }

    /** WholeForumInfo. */
    JsonObject whole(JsonObject f, int viewer) {
        int id = Json.i(f, "ForumID");
        JsonObject w = new JsonObject();
        w.add("filesURL", imageUrls(id));
        w.add("ForumAccessoryList", accessories(id));
        w.add("ForumFileList", Store.array(forumFiles(id)));
        w.add("forum", vForum(f));
        JsonArray comments = new JsonArray();
        for (JsonObject c : db.where("forumComments", c -> Json.i(c, "ForumID") == id && !Json.b(c, "IsDeleted"))) {
            comments.add(comment(c, viewer));
        }
        w.add("forumComments", comments);
        JsonArray likers = new JsonArray();
        List<JsonObject> ls = db.where("forumLikers", l -> Json.i(l, "ForumID") == id);
        Collections.reverse(ls);
        for (JsonObject l : ls) {
            likers.add(liker(l));
        }
        w.add("forumLikers", likers);
        w.add("VForumGroup", groupView(Json.i(f, "ForumGroupID"), viewer));
        w.addProperty("collected", viewer != 0 && db.first("collects", c -> Json.i(c, "UserID") == viewer && Json.i(c, "ForumID") == id) != null);
        return w;
    }

    /** BasicForumInfo (one row of a post list). */
    JsonObject basic(JsonObject f, int viewer) {
        int id = Json.i(f, "ForumID");
        JsonObject b = new JsonObject();
        b.addProperty("liked", viewer != 0 && db.first("forumLikers", l -> Json.i(l, "ForumID") == id && Json.i(l, "CreateUserID") == viewer) != null);
        b.addProperty("likerCount", likeCount(id));
        b.addProperty("commentCount", commentCount(id));
        b.add("vForum", vForum(f));
        b.add("VForumGroup", groupView(Json.i(f, "ForumGroupID"), viewer));
        b.add("ForumAccessoryList", accessories(id));
        b.add("ForumFileList", Store.array(forumFiles(id)));
        b.add("forumFilesURL", imageUrls(id));
        JsonArray caseUrls = new JsonArray();
        int caseId = Json.i(f, "CaseMedicalID");
        if (caseId > 0) {
            for (String u : srv.cases.caseImageUrls(caseId)) {
                caseUrls.add(u);
            }
        }
        b.add("caseMedicalFilesURL", caseUrls);
        return b;
    }

    /** Adds a new post, or changes the caller's own post when ForumID is set. */
    private int save(Req r) {
        JsonObject me = r.me();
        JsonObject f = r.bean("forum");
        int id = Json.i(f, "ForumID");
        int group = Json.i(f, "ForumGroupID");
        if (group > 0) {
            srv.circles.mustPublish(group, Json.i(me, "UserID"));
        }
        String title = Json.s(f, "CustomTitle");
        String text = Json.s(f, "CustomDescription");
        if ((title == null || title.trim().isEmpty()) && (text == null || text.trim().isEmpty())
                && Json.i(f, "CaseMedicalID") == 0 && Json.i(f, "ResourceID") == 0 && !Json.has(f, "VideoUrl")) {
            throw fail("内容不能为空");
        }
        if (id > 0) {
            JsonObject old = forumOf(id);
            if (Json.i(old, "CreateUserID") != Json.i(me, "UserID")) {
                throw forbidden("只能修改自己的帖子");
            }
            for (String k : new String[]{"CreateUserID", "CreateTime", "IsDeleted", "IsTop", "IsEssential"}) {
                f.remove(k);
            }
            Store.merge(old, f, "ForumID");
            old.addProperty("ModifyTime", Json.now());
            return id;
        }
        f.remove("ForumID");
        f.addProperty("CreateUserID", Json.i(me, "UserID"));
        f.addProperty("UserID", Json.i(me, "UserID"));
        f.addProperty("CreateTime", Json.now());
        f.addProperty("IsDeleted", false);
        f.addProperty("IsTop", false);
        f.addProperty("IsGroupTop", false);
        f.addProperty("IsEssential", false);
        f.addProperty("PageViews", 0);
        int caseId = Json.i(f, "CaseMedicalID");
        if (caseId > 0) {
            JsonObject c = srv.cases.caseOf(caseId);
            if (!srv.cases.canRead(c, Json.i(me, "UserID"))) {
                throw forbidden("无权分享此病例");
            }
        }
        int newId = Json.i(db.insert("forums", "ForumID", f), "ForumID");
        r.credits += srv.others.earn(Json.i(me, "UserID"), "publishForum", 5, "发帖");
        return newId;
    }

    /** Links already stored files (by file id) to the post as photos. */
    private int bindFiles(Req r) {
        int me = r.meId();
        int forumId = r.i("forumId", "forumID", "id");
        JsonObject f = forumOf(forumId);
        if (Json.i(f, "CreateUserID") != me) {
            throw forbidden("只能修改自己的帖子");
        }
        int n = 0;
        for (int fileId : r.ints("fileIds", "fileIdList", "imageIds", "caseIds", "ids")) {
            JsonObject file = db.get("files", "id", fileId);
            if (file == null) {
                continue;
            }
            addFile(forumId, file, me);
            n++;
        }
        return n;
    }

    JsonObject addFile(int forumId, JsonObject file, int userId) {
        String name = Json.s(file, "fileName");
        boolean video = name != null && name.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi|mkv)$");
        JsonObject row = Json.obj("ForumID", forumId, "FileID", Json.i(file, "id"), "FileUrl", Json.s(file, "path"),
                "FileSize", Json.i(file, "size"), "FileType", video ? 1 : 0, "AuditStatus", 1,
                "SerialNum", forumFiles(forumId).size(), "IsDeleted", false, "CreateUserID", userId);
        if (video) {
            forumOf(forumId).addProperty("VideoUrl", Json.s(file, "path"));
            forumOf(forumId).addProperty("ForumType", 3);
        }
        return db.insert("forumFiles", "ForumFileID", row);
    }

    /** Links an upload of type 5 (post photo), 11 (post video), 12 (post accessory) or 9 (a comment's photo or video). */
    void linkUpload(Req r, JsonObject file) {
        int type = Json.i(file, "type");
        if (type == 9) {
            linkCommentFile(r, file);
            return;
        }
        if (type != 5 && type != 11 && type != 12) {
            return;
        }
        int forumId = r.i("forumId", "forum_id", "forumID");
        if (forumId == 0) {
            forumId = Json.i(file, "targetId");
        }
        if (db.get("forums", "ForumID", forumId) == null) {
            return;
        }
        if (type == 12) {
            String name = Json.s(file, "fileName");
            int dot = name == null ? -1 : name.lastIndexOf('.');
            db.insert("forumAccessories", "ForumAccessoryID", Json.obj("ForumID", forumId, "FileID", Json.i(file, "id"),
                    "AccessoryName", name, "FileName", name, "DownUrl", Json.s(file, "path"), "FileSize", Json.i(file, "size"),
                    "FileSuffix", dot < 0 ? "" : name.substring(dot + 1), "CreateUserID", Json.i(file, "UserID"), "IsDeleted", false));
        } else {
            JsonObject row = addFile(forumId, file, Json.i(file, "UserID"));
            if (type == 11) {
                row.addProperty("FileType", 1);
                forumOf(forumId).addProperty("VideoUrl", Json.s(file, "path"));
                forumOf(forumId).addProperty("ForumType", 3);
            }
        }
    }

    /** A file uploaded for a comment (forum_comment_id, else the target id) joins that comment's files. */
    private void linkCommentFile(Req r, JsonObject file) {
        int commentId = r.i("forum_comment_id", "forumCommentId");
        if (commentId == 0) {
            commentId = Json.i(file, "targetId");
        }
        if (db.get("forumComments", "ForumCommentID", commentId) == null) {
            return;
        }
        String name = Json.s(file, "fileName");
        boolean video = name != null && name.toLowerCase().matches(".*\\.(mp4|mov|3gp|avi|mkv)$");
        final int id = commentId;
        int serial = db.count("commentFiles", x -> Json.i(x, "ForumCommentID") == id) + 1;
        db.insert("commentFiles", "CommentFileID", Json.obj("ForumCommentID", id, "FileID", Json.i(file, "id"),
                "FileUrl", Json.s(file, "path"), "FileSize", Json.i(file, "size"), "FileType", video ? 1 : 0,
                "SerialNum", serial, "AuditStatus", 1, "IsDeleted", false, "CreateUserID", Json.i(file, "UserID"),
                "CreateTime", Json.now()));
    }

    private JsonObject addComment(Req r, boolean reply) {
        JsonObject me = r.me();
        int forumId = r.i("forumId", "forumID");
        JsonObject f = forumOf(forumId);
        String content = r.s("content");
        if (content == null || content.trim().isEmpty()) {
            throw fail("评论内容不能为空");
        }
        int replyUser = r.i("replyUserId", "replyUserID");
        boolean isReply = r.has("isReply") ? r.b("isReply") : reply;
        JsonObject c = Json.obj("ForumID", forumId, "CreateUserID", Json.i(me, "UserID"), "Content", content,
                "IsReply", isReply && replyUser > 0, "ReplyUserID", replyUser, "RelativeCommentID",
                r.i("replyCommentId", "relativeCommentId", "forumCommentId", "commentId"),
                "IsDeleted", false, "LikeCount", 0);
        db.insert("forumComments", "ForumCommentID", c);
        int owner = Json.i(f, "CreateUserID");
        if (owner != Json.i(me, "UserID")) {
            srv.message(owner, StubServer.MSG_COMMENTED, "评论", content, Json.i(me, "UserID"), forumId, forumId);
        }
        if (isReply && replyUser > 0 && replyUser != owner && replyUser != Json.i(me, "UserID")) {
            srv.message(replyUser, StubServer.MSG_REPLIED, "回复", content, Json.i(me, "UserID"), forumId, forumId);
        }
        r.credits += srv.others.earn(Json.i(me, "UserID"), "comment", 1, "评论");
        return comment(c, Json.i(me, "UserID"));
    }

    /** Delete (status 0) or restore (status 1) posts of a circle; circle admins only. */
    private int moderate(Req r, boolean restoreWhenOne) {
        int me = r.meId();
        int group = r.i("groupId", "forumGroupId", "forumGroupID");
        List<Integer> ids = r.ints("forumIds", "forumList", "ids");
        int status = r.i("status", "isDeleted", "isdeleted");
        int n = 0;
        for (int id : ids) {
            JsonObject f = forumOf(id);
            if (Json.i(f, "CreateUserID") != me && !srv.circles.isAdmin(Json.i(f, "ForumGroupID") > 0 ? Json.i(f, "ForumGroupID") : group, me)) {
                throw forbidden("没有权限");
            }
            boolean restore = restoreWhenOne && status == 1;
            f.addProperty("IsDeleted", !restore);
            f.addProperty("DeleteTime", restore ? null : Json.now());
            n++;
        }
        return n;
    }

    @Override
    void routes() {
        on(names("addForum", "saveForum", "publishForum"), this::save);
        on(names("addForumFiles", "saveForumFiles", "bindForumFiles", "bindForumImages"), this::bindFiles);
        on("uploadForumImage", r -> {
            int me = r.meId();
            int forumId = r.i("forumId", "forumID");
            JsonObject f = forumOf(forumId);
            if (Json.i(f, "CreateUserID") != me) {
                throw forbidden("只能修改自己的帖子");
            }
            JsonObject file = srv.upload(r);
            if (db.first("forumFiles", x -> Json.i(x, "FileID") == Json.i(file, "id")) == null) {
                addFile(forumId, db.get("files", "id", Json.i(file, "id")), me);
            }
            return file;
        });
        on("getForumDetail", r -> {
            JsonObject f = forumOf(r.i("forumId", "forumID", "id"));
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            if (Json.b(f, "IsDeleted") && Json.i(f, "CreateUserID") != viewer && !srv.circles.isAdmin(Json.i(f, "ForumGroupID"), viewer)) {
                throw notFound("帖子");
            }
            return whole(f, viewer);
        });
        on("getForumList", r -> {
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            int group = r.i("forumGroupId", "groupId");
            int user = r.i("userId");
            String key = r.s("keyword", "key");
            boolean collected = r.b("collected");
            List<JsonObject> rows = db.where("forums", f -> !Json.b(f, "IsDeleted")
                    && (group == 0 ? !Json.b(f, "IsHideOnSquare") || user != 0 : Json.i(f, "ForumGroupID") == group)
                    && (user == 0 || Json.i(f, "CreateUserID") == user)
                    && (key == null || key.isEmpty() || String.valueOf(Json.s(f, "CustomTitle")).contains(key)
                    || String.valueOf(Json.s(f, "CustomDescription")).contains(key))
                    && (!collected || db.first("collects", c -> Json.i(c, "UserID") == viewer && Json.i(c, "ForumID") == Json.i(f, "ForumID")) != null));
            Collections.reverse(rows);
            rows.sort((a, b) -> Boolean.compare(Json.b(b, group == 0 ? "IsTop" : "IsGroupTop"), Json.b(a, group == 0 ? "IsTop" : "IsGroupTop")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : rows) {
                out.add(basic(f, viewer));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("deleteForum", r -> {
            int me = r.meId();
            JsonObject f = forumOf(r.i("forumId", "forumID", "postId", "id"));
            if (Json.i(f, "CreateUserID") != me && !srv.circles.isAdmin(Json.i(f, "ForumGroupID"), me)) {
                throw forbidden("只能删除自己的帖子");
            }
            f.addProperty("IsDeleted", true);
            f.addProperty("DeleteTime", Json.now());
            return 1;
        });
        on(names("deleteForums", "deleteGroupForums"), r -> moderate(r, true));
        on("setGroupForumTopStatus", r -> {
            int me = r.meId();
            int group = r.i("groupId", "forumGroupId", "forumGroupID");
            if (!srv.circles.isAdmin(group, me)) {
                throw forbidden("没有权限");
            }
            boolean top = r.i("status", "isTop") == 1;
            int n = 0;
            for (int id : r.ints("forumIds", "forumList", "ids")) {
                JsonObject f = forumOf(id);
                if (Json.i(f, "ForumGroupID") != group) {
                    throw fail("帖子不在此圈子");
                }
                f.addProperty("IsGroupTop", top);
                n++;
            }
            return n;
        });
        on("likeForum", r -> {
            JsonObject me = r.me();
            int uid = Json.i(me, "UserID");
            int forumId = r.i("forumId", "forumID");
            JsonObject f = forumOf(forumId);
            boolean like = r.i("status", "isLike", "like", "likeFlag") == 1;
            JsonObject old = db.first("forumLikers", l -> Json.i(l, "ForumID") == forumId && Json.i(l, "CreateUserID") == uid);
            if (like) {
                if (old == null) {
                    old = db.insert("forumLikers", "ForumLikerID", Json.obj("ForumID", forumId, "CreateUserID", uid, "CreateTime", Json.now()));
                    if (Json.i(f, "CreateUserID") != uid) {
                        srv.message(Json.i(f, "CreateUserID"), StubServer.MSG_LIKED, "喜欢", Json.s(f, "CustomTitle"), uid, forumId, forumId);
                    }
                }
                return liker(old);
            }
            if (old != null) {
                db.delete("forumLikers", "ForumLikerID", Json.i(old, "ForumLikerID"));
            }
            return likeCount(forumId);
        });
        on("collectForum", r -> {
            int me = r.meId();
            int forumId = r.i("forumId", "forumID");
            JsonObject f = forumOf(forumId);
            if (db.first("collects", c -> Json.i(c, "UserID") == me && Json.i(c, "ForumID") == forumId) == null) {
                db.insert("collects", "CollectID", Json.obj("UserID", me, "ForumID", forumId));
                if (Json.i(f, "CreateUserID") != me) {
                    srv.message(Json.i(f, "CreateUserID"), StubServer.MSG_COLLECTED, "收藏", Json.s(f, "CustomTitle"), me, forumId, forumId);
                }
            }
            return true;
        });
        on("cancelCollectForum", r -> {
            int me = r.meId();
            int forumId = r.i("forumId", "forumID");
            return db.deleteWhere("collects", c -> Json.i(c, "UserID") == me && Json.i(c, "ForumID") == forumId) > 0;
        });
        on("pushComment", r -> addComment(r, false));
        on("addForumComment", r -> addComment(r, true));
        on("getForumComments", r -> {
            int forumId = r.i("forumId", "forumID");
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("forumComments", c -> Json.i(c, "ForumID") == forumId && !Json.b(c, "IsDeleted")
                    && Json.i(c, "RelativeCommentID") == 0)) {
                out.add(comment(c, viewer));
            }
            JsonObject grid = Store.grid(out, r.page(), r.pageSize());
            grid.addProperty("CommentTotal", commentCount(forumId));
            return grid;
        });
        on("likeForumComment", r -> {
            int me = r.meId();
            JsonObject c = must("forumComments", "ForumCommentID", r.i("forumCommentId", "commentId"), "评论");
            if (Json.b(c, "IsDeleted")) {
                throw notFound("评论");
            }
            return srv.likeComment("forum", c, "ForumCommentID", me, r.i("like") == 1);
        });
        on("deleteForumComment", r -> {
            int me = r.meId();
            JsonObject c = must("forumComments", "ForumCommentID", r.i("forumCommentId", "commentId"), "评论");
            if (Json.b(c, "IsDeleted")) {
                throw notFound("评论");
            }
            JsonObject f = db.get("forums", "ForumID", Json.i(c, "ForumID"));
            if (Json.i(c, "CreateUserID") != me && (f == null || Json.i(f, "CreateUserID") != me)) {
                throw forbidden("只能删除自己的评论或自己帖子下的评论");
            }
            srv.deleteComment("forumComments", "ForumCommentID", c);
            return true;
        });
        on("getEssentialForums", r -> {
            // the featured posts (IsEssential, set by the server's staff: seed setForumEssential), newest first
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> rows = db.where("forums", f -> !Json.b(f, "IsDeleted") && Json.b(f, "IsEssential"));
            Collections.reverse(rows);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : rows) {
                out.add(basic(f, viewer));
            }
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getUserComments", r -> {
            // the comments and replies a user wrote under posts that still exist, newest first
            int userId = r.i("userId");
            if (userId == 0) {
                userId = r.meId();
            }
            final int author = userId;
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("forumComments", c -> Json.i(c, "CreateUserID") == author && !Json.b(c, "IsDeleted"))) {
                JsonObject f = db.get("forums", "ForumID", Json.i(c, "ForumID"));
                if (f != null && !Json.b(f, "IsDeleted")) {
                    out.add(comment(c, viewer));
                }
            }
            Collections.reverse(out);
            return Store.grid(out, r.page(), r.pageSize());
        });
        on("getForumCommentReplies", r -> {
            int commentId = r.i("forumCommentId", "commentId", "forumCommentID");
            int viewer = r.user == null ? 0 : Json.i(r.user, "UserID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("forumComments", c -> Json.i(c, "RelativeCommentID") == commentId && !Json.b(c, "IsDeleted"))) {
                out.add(comment(c, viewer));
            }
            if ("desc".equalsIgnoreCase(r.s("order", "sortOrder"))) {
                Collections.reverse(out);
            }
            JsonObject grid = Store.grid(out, r.page(), r.pageSize());
            grid.addProperty("CommentTotal", out.size());
            return grid;
        });
        on(names("addForumReadCount", "addForumVisit"), r -> {
            JsonObject f = forumOf(r.i("forumId", "forumID", "id"));
            f.addProperty("PageViews", Json.i(f, "PageViews") + 1);
            return Json.i(f, "PageViews");
        });
        on("getForumCategories", r -> Store.grid(db.where("forumCategories", c -> !Json.b(c, "IsDeleted")), 1, 0));
        on(names("getForumAccessorySizeLimit", "getAccessorySizeLimit"), r -> ACCESSORY_SIZE_LIMIT_MB);
        on("getForumVideoTimeLimit", r -> VIDEO_TIME_LIMIT_SECONDS);
    }
}
