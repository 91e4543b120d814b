package com.zaltator.medicalcloud.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.bean.AKeyForLive;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.Feedback;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.GuestAttitude;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.UserFriendParam;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTagsParam;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrder;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrderChat;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessageParam;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUsersCasesStatus;
import com.zaltator.medicalcloud.bean.cooperation.CreateCooperationCaseCommentInfo;
import com.zaltator.medicalcloud.bean.cooperation.CreateCooperationInfo;
import com.zaltator.medicalcloud.bean.cooperation.Status;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;
import com.zaltator.medicalcloud.net.HttpManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every call of the app to its server (the README keeps a summary of the contract).
 * <p>
 * Each method POSTs its arguments as one JSON object to {@code {base}api/<methodName>}: the keys
 * are the parameter names below, a bean goes in as a nested object with its field names. The
 * login token goes in the {@code Token} header. The reply is always the shape that
 * {@link ResponseHelper} reads (bean.BaseResult); it reaches the callback on the main thread:
 * onStart(), then the outcome, then onFinish().
 * <ul>
 * <li>Methods marked "whole reply" hand the reply text to onSuccess(String); the caller checks
 * ResponseHelper.isError(...) itself.</li>
 * <li>Methods marked "data" hand only resultData (as text, see ResponseHelper.getData) to
 * onSuccess(String), and an error reply to onFailure(errorType as text, errorMessage).</li>
 * <li>HTTP errors reach onClientError (4xx) / onServerError (5xx); no connection reaches
 * onNetworkError. See {@link ChatPageCallback} for how the names delegate.</li>
 * </ul>
 * A null callback is allowed (fire and forget).
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    // ------------------------------------------------------------------ settings

    /** Reads the default server address from the app's resources (call once at start). */
    public static void init(Context context) {
        HttpManager.getInstance().init(context);
    }

    /** Points the app at a server, e.g. "http://127.0.0.1:8080/"; null: back to api_base_url. */
    public static void setBaseUrl(String url) {
        HttpManager.getInstance().setBaseUrl(url);
    }

    public static String getBaseUrl() {
        return HttpManager.getInstance().getBaseUrl();
    }

    /** The login token sent with every call (null when logged out). */
    public static void setToken(String token) {
        HttpManager.getInstance().setToken(token);
    }

    public static String getToken() {
        return HttpManager.getInstance().getToken();
    }

    // ------------------------------------------------------------------ the call machinery

    static Req call(String method) {
        return new Req(method);
    }

    /** One request being built: its endpoint, its JSON parameters and its files. */
    static final class Req {
        final String method;
        final JsonObject body = new JsonObject();
        File file;
        boolean dataOnly;

        Req(String method) {
            this.method = method;
        }

        Req put(String key, Object value) {
            if (value == null) {
                return this;
            }
            JsonElement e;
            if (value instanceof JsonElement) {
                e = (JsonElement) value;
            } else if (value instanceof String) {
                e = new JsonPrimitive((String) value);
            } else if (value instanceof Number) {
                e = new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                e = new JsonPrimitive((Boolean) value);
            } else {
                e = JsonParser.gson().toJsonTree(value);
            }
            body.add(key, e);
            return this;
        }

        /** Sends the file as the multipart part "file" (the parameters go in the part "json"). */
        Req file(File f) {
            this.file = f;
            return this;
        }

        /** The callback gets resultData only; an error reply goes to onFailure(code, message). */
        Req data() {
            this.dataOnly = true;
            return this;
        }

        void send(final ChatPageCallback callback) {
            final HttpManager http = HttpManager.getInstance();
            Request request;
            try {
                RequestBody requestBody;
                String json = body.toString();
                if (file != null) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addPart(okhttp3.Headers.of("Content-Disposition", "form-data; name=\"json\""),
                                    RequestBody.create(JSON, json))
                            .addFormDataPart("file", file.getName(), RequestBody.create(OCTET, file))
                            .build();
                } else {
                    requestBody = RequestBody.create(JSON, json);
                }
                Request.Builder b = new Request.Builder().url(http.apiUrl(method)).post(requestBody);
                String token = http.getToken();
                if (token != null) {
                    b.header(HttpManager.TOKEN_HEADER, token);
                }
                request = b.build();
            } catch (RuntimeException e) {
                // No server address or a bad one: reported like a lost connection.
                final String message = String.valueOf(e.getMessage());
                if (callback != null) {
                    http.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                            deliverNoReply(callback, message);
                        }
                    });
                }
                return;
            }
            if (callback != null) {
                http.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            http.client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback == null) {
                        return;
                    }
                    final String message = e.getMessage() == null ? e.toString() : e.getMessage();
                    http.mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            deliverNoReply(callback, message);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final int status = response.code();
                    String text;
                    try {
                        ResponseBody rb = response.body();
                        text = rb == null ? "" : rb.string();
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    } finally {
                        response.close();
                    }
                    if (callback == null) {
                        return;
                    }
                    final String reply = text;
                    http.mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            deliverReply(callback, status, reply, dataOnly);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the request through OkGo for the list pages that load with an OkGo callback: the
     * callback converts the reply itself (net.callback.DataCallbackAdapter / JsonCallback read
     * the page in resultData) and hears onStart, onSuccess or onError, onFinish on the main thread.
     */
    static <T> void sendOkGo(Req req, Object tag, CacheMode cacheMode, String cacheKey,
                             com.lzy.okgo.callback.Callback<T> callback) {
        HttpManager http = HttpManager.getInstance();
        com.lzy.okgo.request.PostRequest<T> post = OkGo.<T>post(http.apiUrl(req.method))
                .tag(tag)
                .client(http.client())
                .cacheMode(cacheMode == null ? CacheMode.NO_CACHE : cacheMode)
                .cacheKey(cacheKey == null ? req.method + req.body : cacheKey);
        if (http.getToken() != null) {
            post.headers(HttpManager.TOKEN_HEADER, http.getToken());
        }
        post.upJson(req.body.toString()).execute(callback);
    }

    static void deliverNoReply(ChatPageCallback callback, String message) {
        try {
            callback.onNetworkError(message);
        } finally {
            callback.onFinish();
        }
    }

    static void deliverReply(ChatPageCallback callback, int status, String reply, boolean dataOnly) {
        try {
            if (status >= 200 && status < 300) {
                if (!dataOnly) {
                    callback.onSuccess(reply);
                } else if (ResponseHelper.isError(reply)) {
                    callback.onFailure(String.valueOf(ResponseHelper.getCode(reply)), ResponseHelper.getErrorMessage(reply));
                } else {
                    callback.onSuccess(ResponseHelper.getData(reply));
                }
            } else {
                String message = ResponseHelper.getErrorMessage(reply);
                if (message.isEmpty()) {
                    message = "HTTP " + status;
                }
                if (status >= 500) {
                    callback.onServerError(message);
                } else {
                    callback.onClientError(String.valueOf(status), message);
                }
            }
        } finally {
            callback.onFinish();
        }
    }

    // ================================================================== accounts

    /** data: the login session {"token":..,"user":{User}}. password: MD5 hex of the typed one. */
    public static void requestLogin(String userName, String password, ChatPageCallback callback) {
        call("requestLogin").put("userName", userName).put("password", password).data().send(callback);
    }

    /** data: the login session {"token":..,"user":{User}}, for a WeChat authorisation code. */
    public static void requestWechatLogin(String code, ChatPageCallback callback) {
        call("requestWechatLogin").put("code", code).data().send(callback);
    }

    /** data: {"status":1,"token":..,"user":{User}} when registered; another status says why not. */
    public static void register(int accountType, String nickname, String phone, String zone, String smsCode,
                                String password, ChatPageCallback callback) {
        call("register").put("accountType", accountType).put("nickname", nickname).put("phone", phone)
                .put("zone", zone).put("smsCode", smsCode).put("password", password).data().send(callback);
    }

    /** data: {"status":2,"token":..,"user":{User}} when the password was reset; another status says why not. */
    public static void findPassword(String phone, String zone, String smsCode, String password,
                                    ChatPageCallback callback) {
        call("findPassword").put("phone", phone).put("zone", zone).put("smsCode", smsCode)
                .put("password", password).data().send(callback);
    }

    /** data: {"result":"0","errmsg":""} when a code was sent to the phone, else a non-0 result and errmsg. */
    public static void requestSmsCode(String phone, String zone, ChatPageCallback callback) {
        call("requestSmsCode").put("phone", phone).put("zone", zone).data().send(callback);
    }

    /** data: true when a mainland phone has an account. */
    public static void checkPhoneRegistered(String phone, ChatPageCallback callback) {
        call("checkPhoneRegistered").put("phone", phone).data().send(callback);
    }

    /** data: true when the phone (with its country code) has an account. */
    public static void checkPhoneRegisteredInZone(String phone, String zone, ChatPageCallback callback) {
        call("checkPhoneRegisteredInZone").put("phone", phone).put("zone", zone).data().send(callback);
    }

    /** data: true when another user already has this login name. */
    public static void checkLoginNameExists(String loginName, ChatPageCallback callback) {
        call("checkLoginNameExists").put("loginName", loginName).data().send(callback);
    }

    /** whole reply. Passwords are MD5 hex; a wrong old password is an error reply. */
    public static void modifyPassword(int userId, String oldPassword, String newPassword, ChatPageCallback callback) {
        call("modifyPassword").put("userId", userId).put("oldPassword", oldPassword)
                .put("newPassword", newPassword).send(callback);
    }

    /** data: nothing; the token stops working. */
    public static void logoutRequest(ChatPageCallback callback) {
        call("logoutRequest").data().send(callback);
    }

    /** whole reply: binds a phone to the current account after checking the SMS code. */
    public static void bindMobilePhone(String phone, String zone, String smsCode, ChatPageCallback callback) {
        call("bindMobilePhone").put("phone", phone).put("zone", zone).put("smsCode", smsCode).send(callback);
    }

    /** whole reply: checks the SMS code of the account's bound phone. */
    public static void verifyBindingPhone(String phone, String zone, String smsCode, ChatPageCallback callback) {
        call("verifyBindingPhone").put("phone", phone).put("zone", zone).put("smsCode", smsCode).send(callback);
    }

    /** data: the current user (User). */
    public static void getUserInfo(ChatPageCallback callback) {
        call("getUserInfo").data().send(callback);
    }

    /** data: WholeUserInfo of that user. */
    public static void getUserInfo(int userId, ChatPageCallback callback) {
        call("getUserInfo").put("userId", userId).data().send(callback);
    }

    /** whole reply, resultData: the current user (User). */
    public static void fetchUserInfo(ChatPageCallback callback) {
        call("fetchUserInfo").send(callback);
    }

    /** data: the stored user. */
    public static void updateUserInfo(User user, ChatPageCallback callback) {
        call("updateUserInfo").put("user", user).data().send(callback);
    }

    /** whole reply, resultData: the stored user. */
    public static void updateUser(User user, ChatPageCallback callback) {
        call("updateUser").put("user", user).send(callback);
    }

    /** data: WholeUserInfo. */
    public static void getUserDetailInfo(int userId, ChatPageCallback callback) {
        call("getUserDetailInfo").put("userId", userId).data().send(callback);
    }

    /** data: WholeUserInfo. */
    public static void getWholeUserInfo(int userId, ChatPageCallback callback) {
        call("getWholeUserInfo").put("userId", userId).data().send(callback);
    }

    /** data: UserFollowCount. */
    public static void getUserFollowCount(int userId, ChatPageCallback callback) {
        call("getUserFollowCount").put("userId", userId).data().send(callback);
    }

    /** data: array of VUserFollower (whom the user follows). */
    public static void getUserFollowers(int userId, ChatPageCallback callback) {
        call("getUserFollowers").put("userId", userId).data().send(callback);
    }

    /** whole reply. */
    public static void followUser(int userId, ChatPageCallback callback) {
        call("followUser").put("userId", userId).send(callback);
    }

    /** whole reply. */
    public static void unfollowUser(int userId, ChatPageCallback callback) {
        call("unfollowUser").put("userId", userId).send(callback);
    }

    /** whole reply. */
    public static void addFriend(UserFriendParam param, ChatPageCallback callback) {
        call("addFriend").put("param", param).send(callback);
    }

    /** whole reply. */
    public static void deleteFriend(String userId, ChatPageCallback callback) {
        call("deleteFriend").put("userId", userId).send(callback);
    }

    /** data: array of VUserFollower whose login name or nickname contains userName. */
    public static void searchUsers(String userName, ChatPageCallback callback) {
        call("searchUsers").put("userName", userName).data().send(callback);
    }

    /** data: array of VUserFollower: the users with these phones. */
    public static void getUsersByPhones(List<String> phones, ChatPageCallback callback) {
        call("getUsersByPhones").put("phones", phones).data().send(callback);
    }

    /** data: array of VUserFollower: users near the current one. */
    public static void getNearbyUsers(ChatPageCallback callback) {
        call("getNearbyUsers").data().send(callback);
    }

    /** data: array of UserItem: users that can be invited. */
    public static void getUsers(ChatPageCallback callback) {
        call("getUsers").data().send(callback);
    }

    /** whole reply, resultData: the member-centre page URL. */
    public static void getMemberCenter(ChatPageCallback callback) {
        call("getMemberCenter").send(callback);
    }

    /** whole reply: clears the unread tips of one kind. */
    public static void clearTips(int tipType, ChatPageCallback callback) {
        call("clearTips").put("tipType", tipType).send(callback);
    }

    /** whole reply. */
    public static void reportBannerClick(int bannerId, ChatPageCallback callback) {
        call("reportBannerClick").put("bannerId", bannerId).send(callback);
    }

    /** whole reply (bean.ActivitysSquareInfo): resultData {"Tip":..,"URL":..}. */
    public static void getActivitiesSquare(ChatPageCallback callback) {
        call("getActivitiesSquare").send(callback);
    }

    /** data: the report dictionary (JSON) that the app stores. */
    public static void getReportDictionary(ChatPageCallback callback) {
        call("getReportDictionary").data().send(callback);
    }

    /** The image URL of the app's download code. */
    public static String getAppDownloadUrl() {
        return getBaseUrl() + "app/download-code.png";
    }

    /** data. */
    public static void reportAppShared(ChatPageCallback callback) {
        call("reportAppShared").data().send(callback);
    }

    /** whole reply: the feedback is stored. */
    public static void commitFeedback(Feedback feedback, ChatPageCallback callback) {
        call("commitFeedback").put("feedback", feedback).send(callback);
    }

    /**
     * whole reply, resultData FileResult {"id","url","fileName","size"}: stores a file of the
     * current user (avatar, certificate, attachment...). fileType and targetId say what it belongs to.
     */
    public static void uploadFile(File file, int fileType, int targetId, ChatPageCallback callback) {
        call("uploadFile").put("fileType", fileType).put("targetId", targetId).file(file).send(callback);
    }

    /** As {@link #uploadFile(File, int, int, ChatPageCallback)}, with a bean sent under "extra" (e.g. the medical history a picture belongs to). */
    public static void uploadFile(File file, int fileType, int targetId, Object extra, ChatPageCallback callback) {
        call("uploadFile").put("fileType", fileType).put("targetId", targetId).put("extra", extra).file(file).send(callback);
    }

    /** whole reply, resultData true: the current user asks the owner of a video for a coupon of it. */
    public static void requestVideoCoupon(int videoId, ChatPageCallback callback) {
        call("requestVideoCoupon").put("videoId", videoId).send(callback);
    }

    // ================================================================== credits, sign-in, missions

    /** whole reply, creditData: the credits earned; resultData: MyUserSignIn. */
    public static void signInRequest(ChatPageCallback callback) {
        call("signInRequest").send(callback);
    }

    /** data: MyUserSignIn. */
    public static void getSignInInfo(ChatPageCallback callback) {
        call("getSignInInfo").data().send(callback);
    }

    /** data: MyUserSignIn. */
    public static void getMySignInStatus(ChatPageCallback callback) {
        call("getMySignInStatus").data().send(callback);
    }

    /** data: UserCredit. */
    public static void getCredit(ChatPageCallback callback) {
        call("getCredit").data().send(callback);
    }

    /** data: array of MailiRule. */
    public static void getCreditRules(ChatPageCallback callback) {
        call("getCreditRules").data().send(callback);
    }

    /** data: the shop URL as a string. */
    public static void requestShopUrl(ChatPageCallback callback) {
        call("requestShopUrl").data().send(callback);
    }

    /** data. */
    public static void requestGrabGrain(ChatPageCallback callback) {
        call("requestGrabGrain").data().send(callback);
    }

    /** data: array of the live coupons the user can use. */
    public static void getUsableLiveCoupons(ChatPageCallback callback) {
        call("getUsableLiveCoupons").data().send(callback);
    }

    // ================================================================== cases

    /** whole reply, resultData: the new case id. */
    public static void addCase(CaseMedical caseMedical, ChatPageCallback callback) {
        call("addCase").put("caseMedical", caseMedical).send(callback);
    }

    /** data: the stored case's id. */
    public static void saveCaseMedical(CaseMedical caseMedical, ChatPageCallback callback) {
        call("saveCaseMedical").put("caseMedical", caseMedical).data().send(callback);
    }

    /** whole reply. */
    public static void deleteCase(int caseId, ChatPageCallback callback) {
        call("deleteCase").put("caseId", caseId).send(callback);
    }

    /** data: WholeCaseInfo. */
    public static void getCaseDetail(int caseId, ChatPageCallback callback) {
        call("getCaseDetail").put("caseId", caseId).data().send(callback);
    }

    /** data: WholeCaseInfo. */
    public static void getCaseMedicalById(int caseId, ChatPageCallback callback) {
        call("getCaseMedicalById").put("caseId", caseId).data().send(callback);
    }

    public static void getCaseMedicalByID(int caseId, ChatPageCallback callback) {
        getCaseMedicalById(caseId, callback);
    }

    /** data: WholeCaseInfo. */
    public static void getWholeCase(int caseId, ChatPageCallback callback) {
        call("getWholeCase").put("caseId", caseId).data().send(callback);
    }

    /**
     * data: a page {"Total":n,"Rows":[BasicCaseInfo]} of the user's cases matching where (a JSON
     * array of conditions), sorted by sortField in sortOrder ("asc"/"desc"); pageIndex from 1.
     */
    public static void getCaseList(String sortField, String sortOrder, int pageIndex, String where,
                                   ChatPageCallback callback) {
        call("getCaseList").put("sortField", sortField).put("sortOrder", sortOrder).put("pageIndex", pageIndex)
                .put("where", where).data().send(callback);
    }

    /** whole reply. */
    public static void reportShare(ChatPageCallback callback) {
        call("reportShare").data().send(callback);
    }

    /** data: a page {"Total":n,"Rows":[MedicalCaseTag]}: the user's and the system's tags. */
    public static void getMedicalCaseTags(ChatPageCallback callback) {
        call("getMedicalCaseTags").data().send(callback);
    }

    /** data: a page {"Total":n,"Rows":[MedicalCaseTag]}. */
    public static void getAllTags(ChatPageCallback callback) {
        call("getAllTags").data().send(callback);
    }

    /** whole reply, resultData: the new tag id. */
    public static void createMedicalCaseTag(MedicalCaseTag tag, ChatPageCallback callback) {
        call("createMedicalCaseTag").put("tag", tag).send(callback);
    }

    /** whole reply, resultData: the number of rows changed. */
    public static void updateTag(MedicalCaseTag tag, ChatPageCallback callback) {
        call("updateTag").put("tag", tag).send(callback);
    }

    /** whole reply. */
    public static void deleteTag(int tagId, ChatPageCallback callback) {
        call("deleteTag").put("tagId", tagId).send(callback);
    }

    /** whole reply: sets the tags of cases. */
    public static void saveCaseTags(MedicalCaseTagsParam param, ChatPageCallback callback) {
        call("saveCaseTags").put("param", param).send(callback);
    }

    /** whole reply, resultData: the stored MedicalHistory. */
    public static void saveMedicalHistory(MedicalHistory history, ChatPageCallback callback) {
        call("saveMedicalHistory").put("history", history).send(callback);
    }

    /** whole reply, resultData: the stored MedicalHistory. */
    public static void submitMedicalHistory(MedicalHistory history, ChatPageCallback callback) {
        call("submitMedicalHistory").put("history", history).send(callback);
    }

    /** whole reply. */
    public static void deleteMedicalHistory(int medicalHistoryId, ChatPageCallback callback) {
        call("deleteMedicalHistory").put("medicalHistoryId", medicalHistoryId).send(callback);
    }

    /** whole reply: deletes a file of a history entry by its hash code. */
    public static void deleteMedicalHistoryUploadFile(String hashCode, ChatPageCallback callback) {
        call("deleteMedicalHistoryUploadFile").put("hashCode", hashCode).send(callback);
    }

    /** whole reply. */
    public static void deletePatientImage(int fileId, ChatPageCallback callback) {
        call("deletePatientImage").put("fileId", fileId).send(callback);
    }

    /** whole reply. */
    public static void deleteHistoryPhoto(int fileId, ChatPageCallback callback) {
        call("deleteHistoryPhoto").put("fileId", fileId).send(callback);
    }

    /** whole reply. */
    public static void submitCheckConclusion(CheckConclusion conclusion, ChatPageCallback callback) {
        call("submitCheckConclusion").put("conclusion", conclusion).send(callback);
    }

    /** whole reply. */
    public static void submitCheckDescription(CheckConclusion conclusion, ChatPageCallback callback) {
        call("submitCheckDescription").put("conclusion", conclusion).send(callback);
    }

    /** whole reply. */
    public static void submitConclusion(CheckConclusion conclusion, ChatPageCallback callback) {
        call("submitConclusion").put("conclusion", conclusion).send(callback);
    }

    // ================================================================== cooperations

    /** whole reply, resultData: the new cooperation id. */
    public static void createCooperation(CreateCooperationInfo info, ChatPageCallback callback) {
        call("createCooperation").put("info", info).send(callback);
    }

    /**
     * data: a page {"Total":n,"Rows":[cooperation rows]} matching keyword/status (0: the ones the
     * user was asked into, else the ones he sent)/where (JSON array of conditions); pageIndex from 1.
     */
    public static void getCooperationList(String keyword, int status, int pageIndex, int pageSize, String where,
                                          ChatPageCallback callback) {
        call("getCooperationList").put("keyword", keyword).put("status", status).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).put("where", where).data().send(callback);
    }

    /** data: how many of the caller's cooperations were deleted. */
    public static void deleteCooperations(List<Integer> cooperationIds, ChatPageCallback callback) {
        call("deleteCooperations").put("cooperationIds", cooperationIds).data().send(callback);
    }

    /** data: WholeCooperation. */
    public static void getWholeCooperation(int cooperationId, ChatPageCallback callback) {
        call("getWholeCooperation").put("cooperationId", cooperationId).data().send(callback);
    }

    /** data: the case of a cooperation (WholeCaseInfo). */
    public static void getCooperationCaseDetail(int caseId, ChatPageCallback callback) {
        call("getCooperationCaseDetail").put("caseId", caseId).data().send(callback);
    }

    /**
     * data (through the OkGo callback): a page {"Total":n,"Rows":[ForumCommentInfo]} of the replies
     * to one forum comment; pageIndex from 1; sortOrder "asc"/"desc"; where/keyword: filters ("" none).
     */
    public static <T> void getForumCommentReplies(Object tag, int pageIndex, CacheMode cacheMode, int forumId,
                                                  int forumCommentId, String where, String sortOrder, int pageSize,
                                                  String keyword, com.lzy.okgo.callback.Callback<T> callback) {
        Req req = call("getForumCommentReplies").put("forumId", forumId).put("forumCommentId", forumCommentId)
                .put("where", where).put("sortOrder", sortOrder).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).put("keyword", keyword);
        sendOkGo(req, tag, cacheMode, null, callback);
    }

    /** data (through the OkGo callback): a page {"Total":n,"Rows":[...]} of the replies to a live comment. */
    public static <T> void getLiveHistoryCommentReplies(Object tag, String cacheKey, CacheMode cacheMode, int liveId,
                                                        int liveCommentId, String where, String sortOrder,
                                                        int pageIndex, String keyword,
                                                        com.lzy.okgo.callback.Callback<T> callback) {
        Req req = call("getLiveHistoryCommentReplies").put("liveId", liveId).put("liveCommentId", liveCommentId)
                .put("where", where).put("sortOrder", sortOrder).put("pageIndex", pageIndex).put("keyword", keyword);
        sendOkGo(req, tag, cacheMode, cacheKey, callback);
    }

    /** data (through the OkGo callback): a page {"Total":n,"Rows":[...]} of the replies to a video comment. */
    public static <T> void getVideoCommentReplies(Object tag, String cacheKey, CacheMode cacheMode, int videoId,
                                                  int videoCommentId, String where, String sortOrder, int pageIndex,
                                                  String keyword, com.lzy.okgo.callback.Callback<T> callback) {
        Req req = call("getVideoCommentReplies").put("videoId", videoId).put("videoCommentId", videoCommentId)
                .put("where", where).put("sortOrder", sortOrder).put("pageIndex", pageIndex).put("keyword", keyword);
        sendOkGo(req, tag, cacheMode, cacheKey, callback);
    }

    /** data: a page {"Total":n,"Rows":[CooperationMessage]} between the owner and ownerId. */
    public static void getMessages(int cooperationId, int ownerId, ChatPageCallback callback) {
        call("getMessages").put("cooperationId", cooperationId).put("ownerId", ownerId).data().send(callback);
    }

    /** data: a page {"Total":n,"Rows":[CooperationMessage]}; pageIndex from 1. */
    public static void getCooperationMessages(int cooperationId, int replierId, int messageType, int pageIndex,
                                              int pageSize, ChatPageCallback callback) {
        call("getCooperationMessages").put("cooperationId", cooperationId).put("replierId", replierId)
                .put("messageType", messageType).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** whole reply, resultData: the stored CooperationMessage. */
    public static void addCooperationMessage(CooperationMessageParam param, ChatPageCallback callback) {
        call("addCooperationMessage").put("param", param).send(callback);
    }

    /** whole reply. */
    public static void deleteCooperationMessage(int messageId, ChatPageCallback callback) {
        call("deleteCooperationMessage").put("messageId", messageId).send(callback);
    }

    /** data: a page {"Total":n,"Rows":[CooperationCaseComment]}; senderId 0: all senders. */
    public static void fetchCaseComments(int cooperationId, int caseId, int senderId, int commentType, int pageIndex,
                                         int pageSize, ChatPageCallback callback) {
        call("fetchCaseComments").put("cooperationId", cooperationId).put("caseId", caseId)
                .put("senderId", senderId).put("commentType", commentType).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** whole reply, resultData: the stored CooperationCaseComment. */
    public static void postCaseComment(CreateCooperationCaseCommentInfo comment, ChatPageCallback callback) {
        call("postCaseComment").put("comment", comment).send(callback);
    }

    /** whole reply. */
    public static void deleteCaseComment(int commentId, ChatPageCallback callback) {
        call("deleteCaseComment").put("commentId", commentId).send(callback);
    }

    /** data. */
    public static void updateCaseStatus(int cooperationId, int caseId, ChatPageCallback callback) {
        call("updateCaseStatus").put("cooperationId", cooperationId).put("caseId", caseId).data().send(callback);
    }

    /** data. */
    public static void updateCooperationCaseStatus(CooperationUsersCasesStatus status, ChatPageCallback callback) {
        call("updateCooperationCaseStatus").put("status", status).data().send(callback);
    }

    /** data. */
    public static void updateCooperationStatus(CooperationUsersCasesStatus status, ChatPageCallback callback) {
        call("updateCooperationStatus").put("status", status).data().send(callback);
    }

    /** data. */
    public static void accomplishCaseConclusion(CooperationUsersCasesStatus status, ChatPageCallback callback) {
        call("accomplishCaseConclusion").put("status", status).data().send(callback);
    }

    /** whole reply; error 1001: someone else already answered. */
    public static void updateOperateStatus(Status status, ChatPageCallback callback) {
        call("updateOperateStatus").put("status", status).send(callback);
    }

    /** whole reply. */
    public static void updateStatus(Status status, ChatPageCallback callback) {
        call("updateStatus").put("status", status).send(callback);
    }

    // ================================================================== experts

    /** data: UltraExpert of the current user (null data when they have none). */
    public static void getMyExpertInfo(ChatPageCallback callback) {
        call("getMyExpertInfo").data().send(callback);
    }

    /** data: UltraExpert. */
    public static void getExpertInfo(int expertId, ChatPageCallback callback) {
        call("getExpertInfo").put("expertId", expertId).data().send(callback);
    }

    /** whole reply, resultData: the expert id. */
    public static void saveExpertInfo(UltraExpert expert, ChatPageCallback callback) {
        call("saveExpertInfo").put("expert", expert).send(callback);
    }

    /** whole reply. */
    public static void collectExpert(int expertId, ChatPageCallback callback) {
        call("collectExpert").put("expertId", expertId).send(callback);
    }

    /** whole reply. */
    public static void cancelCollectExpert(int expertId, ChatPageCallback callback) {
        call("cancelCollectExpert").put("expertId", expertId).send(callback);
    }

    /** data: a page {"Total":n,"Rows":[UltraExpert]}. */
    public static void getUltraExperts(ChatPageCallback callback) {
        call("getUltraExperts").data().send(callback);
    }

    // ================================================================== forum

    /** whole reply, resultData: the new forum id. */
    public static void addForum(Forum forum, ChatPageCallback callback) {
        call("addForum").put("forum", forum).send(callback);
    }

    /** whole reply, resultData: the forum id (new or updated). */
    public static void saveForum(Forum forum, ChatPageCallback callback) {
        call("saveForum").put("forum", forum).send(callback);
    }

    /** whole reply, resultData: the new forum id. */
    public static void publishForum(Forum forum, ChatPageCallback callback) {
        call("publishForum").put("forum", forum).send(callback);
    }

    /** data: WholeForumInfo. */
    public static void getForumDetail(int forumId, ChatPageCallback callback) {
        call("getForumDetail").put("forumId", forumId).data().send(callback);
    }

    /** whole reply. */
    public static void deleteForum(int forumId, ChatPageCallback callback) {
        call("deleteForum").put("forumId", forumId).send(callback);
    }

    /** whole reply: links stored files to a forum. */
    public static void addForumFiles(int forumId, List<Integer> fileIds, ChatPageCallback callback) {
        call("addForumFiles").put("forumId", forumId).put("fileIds", fileIds).send(callback);
    }

    /** whole reply: links stored files to a forum. */
    public static void bindForumFiles(int forumId, List<Integer> fileIds, ChatPageCallback callback) {
        call("bindForumFiles").put("forumId", forumId).put("fileIds", fileIds).send(callback);
    }

    /** whole reply: links stored images to a forum. */
    public static void bindForumImages(int forumId, List<Integer> fileIds, ChatPageCallback callback) {
        call("bindForumImages").put("forumId", forumId).put("fileIds", fileIds).send(callback);
    }

    /** data: links stored files to a forum. */
    public static void saveForumFiles(int forumId, List<Integer> fileIds, ChatPageCallback callback) {
        call("saveForumFiles").put("forumId", forumId).put("fileIds", fileIds).data().send(callback);
    }

    /**
     * whole reply (bean.ImageCheckInfo): stores an image of a forum (multipart part "file");
     * resultData FileResult.
     */
    public static void uploadForumImage(int forumId, File file, ChatPageCallback callback) {
        call("uploadForumImage").put("forumId", forumId).file(file).send(callback);
    }

    /** whole reply. */
    public static void addForumReadCount(int forumId, ChatPageCallback callback) {
        call("addForumReadCount").put("forumId", forumId).send(callback);
    }

    /** whole reply. */
    public static void addForumVisit(int forumId, ChatPageCallback callback) {
        call("addForumVisit").put("forumId", forumId).send(callback);
    }

    /** whole reply, resultData: VForumLiker on like. like: 1 like, 0 unlike. */
    public static void likeForum(int forumId, int like, ChatPageCallback callback) {
        call("likeForum").put("forumId", forumId).put("like", like).send(callback);
    }

    /** whole reply. */
    public static void collectForum(int forumId, ChatPageCallback callback) {
        call("collectForum").put("forumId", forumId).send(callback);
    }

    /** whole reply. */
    public static void cancelCollectForum(int forumId, ChatPageCallback callback) {
        call("cancelCollectForum").put("forumId", forumId).send(callback);
    }

    /** whole reply, resultData: the stored VForumComment. */
    public static void pushComment(String content, int forumId, boolean isReply, int replyUserId,
                                   ChatPageCallback callback) {
        call("pushComment").put("content", content).put("forumId", forumId).put("isReply", isReply)
                .put("replyUserId", replyUserId).send(callback);
    }

    /** whole reply, resultData: the stored ForumCommentInfo (a reply to replyCommentId). */
    public static void addForumComment(String content, int forumId, boolean isReply, int replyUserId,
                                       int replyCommentId, ChatPageCallback callback) {
        call("addForumComment").put("content", content).put("forumId", forumId).put("isReply", isReply)
                .put("replyUserId", replyUserId).put("replyCommentId", replyCommentId).send(callback);
    }

    /** data. */
    public static void reportForumShared(ChatPageCallback callback) {
        call("reportForumShared").data().send(callback);
    }

    /** data. */
    public static void reportShareForum(ChatPageCallback callback) {
        call("reportShareForum").data().send(callback);
    }

    /** whole reply, resultData: the size limit of an attachment in MB. */
    public static void getForumAccessorySizeLimit(ChatPageCallback callback) {
        call("getForumAccessorySizeLimit").send(callback);
    }

    /** whole reply, resultData: the size limit of a circle file in MB. */
    public static void getAccessorySizeLimit(ChatPageCallback callback) {
        call("getAccessorySizeLimit").send(callback);
    }

    /** whole reply, resultData: the longest video of a forum in seconds. */
    public static void getForumVideoTimeLimit(ChatPageCallback callback) {
        call("getForumVideoTimeLimit").send(callback);
    }

    /** whole reply, resultData: the id of the forum that shares the video. */
    public static void requestVideoShare(int shareType, int forumGroupId, int videoId, String title, String content,
                                         ChatPageCallback callback) {
        call("requestVideoShare").put("shareType", shareType).put("forumGroupId", forumGroupId)
                .put("videoId", videoId).put("title", title).put("content", content).send(callback);
    }

    /** whole reply, resultData: a temporary storage credential for downloads (the stand-in has none). */
    public static void getAssumeRoleToken(ChatPageCallback callback) {
        call("getAssumeRoleToken").send(callback);
    }

    // ================================================================== circles (forum groups)

    /** whole reply, resultData: the new circle id. tagIds: comma-separated. */
    public static void createCircle(int circleId, String name, String icon, String profile, int type,
                                    boolean needVerify, String tagIds, ChatPageCallback callback) {
        call("createCircle").put("circleId", circleId).put("name", name).put("icon", icon).put("profile", profile)
                .put("type", type).put("needVerify", needVerify).put("tagIds", tagIds).send(callback);
    }

    /** whole reply, resultData: the circle id. groupId 0 creates. tagIds: comma-separated. */
    public static void createOrUpdateForumGroup(int groupId, String name, String icon, String profile, int type,
                                                boolean needVerify, String tagIds, ChatPageCallback callback) {
        call("createOrUpdateForumGroup").put("groupId", groupId).put("name", name).put("icon", icon)
                .put("profile", profile).put("type", type).put("needVerify", needVerify).put("tagIds", tagIds)
                .send(callback);
    }

    /** whole reply, resultData: VForumGroup. */
    public static void getForumGroupDetail(int groupId, ChatPageCallback callback) {
        call("getForumGroupDetail").put("groupId", groupId).send(callback);
    }

    /** whole reply. */
    public static void deleteForumGroup(int groupId, ChatPageCallback callback) {
        call("deleteForumGroup").put("groupId", groupId).send(callback);
    }

    /** whole reply (bean.DoGroupResult: resultData true when joined, false when applied). Sends the circle's code the user entered. */
    public static void joinForumGroup(int groupId, ChatPageCallback callback) {
        call("joinForumGroup").put("groupId", groupId).put("invitationCode", AppContext.getInstance().getSavedInvitationCode(groupId)).send(callback);
    }

    /** whole reply. */
    public static void leaveForumGroup(int groupId, ChatPageCallback callback) {
        call("leaveForumGroup").put("groupId", groupId).send(callback);
    }

    /** whole reply. isDeleted: 1 deletes the forums from the circle. */
    public static void deleteForums(int groupId, List<Integer> forumIds, int isDeleted, ChatPageCallback callback) {
        call("deleteForums").put("groupId", groupId).put("forumIds", forumIds).put("isDeleted", isDeleted)
                .send(callback);
    }

    /** whole reply. */
    public static void deleteGroupForums(int groupId, List<Integer> forumIds, int status, ChatPageCallback callback) {
        call("deleteGroupForums").put("groupId", groupId).put("forumIds", forumIds).put("status", status)
                .send(callback);
    }

    /** whole reply. isTop: 1 pins, 0 unpins. */
    public static void setGroupForumTopStatus(int groupId, List<Integer> forumIds, int isTop,
                                              ChatPageCallback callback) {
        call("setGroupForumTopStatus").put("groupId", groupId).put("forumIds", forumIds).put("isTop", isTop)
                .send(callback);
    }

    // ================================================================== treatment groups

    /** whole reply, resultData: VTreatmentCircleInfo. */
    public static void getTreatmentCircleInfo(int circleId, ChatPageCallback callback) {
        call("getTreatmentCircleInfo").put("circleId", circleId).send(callback);
    }

    /** whole reply. */
    public static void applyJoinTreatmentCircle(int circleId, ChatPageCallback callback) {
        call("applyJoinTreatmentCircle").put("circleId", circleId).send(callback);
    }

    /** whole reply. */
    public static void updateCircleBusinessStatus(int circleId, int status, ChatPageCallback callback) {
        call("updateCircleBusinessStatus").put("circleId", circleId).put("status", status).send(callback);
    }

    /** whole reply. */
    public static void updateCircleUserRole(int circleId, int userId, int role, ChatPageCallback callback) {
        call("updateCircleUserRole").put("circleId", circleId).put("userId", userId).put("role", role)
                .send(callback);
    }

    /** whole reply. */
    public static void deleteTreatmentCircleUser(int circleId, int userId, ChatPageCallback callback) {
        call("deleteTreatmentCircleUser").put("circleId", circleId).put("userId", userId).send(callback);
    }

    /** whole reply: answers a join request (status: 1 accept, 2 refuse). */
    public static void setCircleMessageStatus(int status, int messageId, ChatPageCallback callback) {
        call("setCircleMessageStatus").put("status", status).put("messageId", messageId).send(callback);
    }

    // ================================================================== lives

    /** whole reply, resultData: LiveInfo. */
    public static void getLiveInfo(String liveId, ChatPageCallback callback) {
        call("getLiveInfo").put("liveId", liveId).send(callback);
    }

    /** data: a page {"Total":n,"Rows":[LiveInfo]} of the user's lives, sorted by sortField; pageIndex from 1. */
    public static void getLiveInfoList(String sortField, int pageIndex, ChatPageCallback callback) {
        call("getLiveInfoList").put("sortField", sortField).put("pageIndex", pageIndex).data().send(callback);
    }

    /** whole reply; error -2023: already appointed. */
    public static void makeLiveAppointment(int liveId, ChatPageCallback callback) {
        call("makeLiveAppointment").put("liveId", liveId).send(callback);
    }

    /** whole reply; error -2025: not appointed. */
    public static void exitLiveAppointment(int liveId, ChatPageCallback callback) {
        call("exitLiveAppointment").put("liveId", liveId).send(callback);
    }

    /** whole reply. */
    public static void deleteLiveAppointment(int liveId, ChatPageCallback callback) {
        call("deleteLiveAppointment").put("liveId", liveId).send(callback);
    }

    /** whole reply. */
    public static void deleteLiveHerald(int liveId, ChatPageCallback callback) {
        call("deleteLiveHerald").put("liveId", liveId).send(callback);
    }

    /** whole reply. */
    public static void deleteLiveHistory(int liveId, ChatPageCallback callback) {
        call("deleteLiveHistory").put("liveId", liveId).send(callback);
    }

    /** whole reply. */
    public static void deleteWonderfulLive(int liveId, ChatPageCallback callback) {
        call("deleteWonderfulLive").put("liveId", liveId).send(callback);
    }

    /** whole reply; error -2094: too few credits. */
    public static void payLiveHistory(int liveId, ChatPageCallback callback) {
        call("payLiveHistory").put("liveId", liveId).send(callback);
    }

    /** whole reply; error -2094: too few credits. */
    public static void payForVideo(int videoId, ChatPageCallback callback) {
        call("payForVideo").put("videoId", videoId).send(callback);
    }

    /** data. */
    public static void setLiveWatching(int liveId, boolean watching, ChatPageCallback callback) {
        call("setLiveWatching").put("liveId", liveId).put("watching", watching).data().send(callback);
    }

    /** data. */
    public static void watchLive(int liveId, boolean watching, ChatPageCallback callback) {
        call("watchLive").put("liveId", liveId).put("watching", watching).data().send(callback);
    }

    /** whole reply. role: the user's role in the live. */
    public static void reportEnterLive(int liveId, int role, ChatPageCallback callback) {
        call("reportEnterLive").put("liveId", liveId).put("role", role).send(callback);
    }

    /** whole reply. */
    public static void reportExitLive(int liveId, ChatPageCallback callback) {
        call("reportExitLive").put("liveId", liveId).send(callback);
    }

    /** whole reply. */
    public static void updateLiveStatus(int liveId, boolean status, ChatPageCallback callback) {
        call("updateLiveStatus").put("liveId", liveId).put("status", status).send(callback);
    }

    /** data: the guest's answer to an invitation is stored. */
    public static void sendGuestAttitude(GuestAttitude attitude, ChatPageCallback callback) {
        call("sendGuestAttitude").put("attitude", attitude).data().send(callback);
    }

    /**
     * data: a page {"Total":n,"Rows":[chat rows]} of a live's chat (ChatCurPageGrid), sorted by
     * sortField in sortOrder; pageIndex from 1; chatType 0: all; where: extra conditions.
     */
    public static void requestChatList(int liveId, String sortField, String sortOrder, int pageIndex, int pageSize,
                                       int chatType, String where, ChatPageCallback callback) {
        call("requestChatList").put("liveId", liveId).put("sortField", sortField).put("sortOrder", sortOrder)
                .put("pageIndex", pageIndex).put("pageSize", pageSize).put("chatType", chatType)
                .put("where", where).data().send(callback);
    }

    /** whole reply, resultData: ChatItemSendInfoResult. */
    public static void sendLiveChat(ChatItemSendInfo info, ChatPageCallback callback) {
        call("sendLiveChat").put("info", info).send(callback);
    }

    /** whole reply, resultData: ChatItemUploadFileResult {"id","url",...}: an image of a chat record. */
    public static void uploadChatFile(int chatRecordId, File file, ChatPageCallback callback) {
        call("uploadChatFile").put("chatRecordId", chatRecordId).file(file).send(callback);
    }

    /** data: AkeyForLiveMore: the user's one-key live settings. */
    public static void getAKeyForLive(ChatPageCallback callback) {
        call("getAKeyForLive").data().send(callback);
    }

    /** whole reply, resultData: the config id. */
    public static void configAKeyForLive(AKeyForLive config, ChatPageCallback callback) {
        call("configAKeyForLive").put("config", config).send(callback);
    }

    /** whole reply, resultData: the JSON text of the live's one-key config. */
    public static void getLiveConfig(int liveId, ChatPageCallback callback) {
        call("getLiveConfig").put("liveId", liveId).send(callback);
    }

    /** whole reply, resultData: a new invitation code (string). */
    public static void getInvitationCode(ChatPageCallback callback) {
        call("getInvitationCode").send(callback);
    }

    /** whole reply, resultData: the new live id. */
    public static void createLiveAppointment(AKeyForLive config, ChatPageCallback callback) {
        call("createLiveAppointment").put("config", config).send(callback);
    }

    /** whole reply. */
    public static void updateLiveAppointment(AKeyForLive config, ChatPageCallback callback) {
        call("updateLiveAppointment").put("config", config).send(callback);
    }

    /** whole reply, resultData: the live id started on a device. */
    public static void startLiveOnDevice(AKeyForLive config, ChatPageCallback callback) {
        call("startLiveOnDevice").put("config", config).send(callback);
    }

    /** whole reply. */
    public static void cancelStartLive(int qrCodeId, ChatPageCallback callback) {
        call("cancelStartLive").put("qrCodeId", qrCodeId).send(callback);
    }

    // ================================================================== videos

    /** data: the video's details are stored. */
    public static void updateVideo(int videoId, VideoUploadInfo info, ChatPageCallback callback) {
        call("updateVideo").put("videoId", videoId).put("info", info).data().send(callback);
    }

    // ================================================================== work orders

    /** data: the new work order id. */
    public static void submitWorkOrder(WorkOrder workOrder, ChatPageCallback callback) {
        call("submitWorkOrder").put("workOrder", workOrder).data().send(callback);
    }

    /** data: UltraWorkOrder. */
    public static void getWorkOrderDetail(int workOrderId, ChatPageCallback callback) {
        call("getWorkOrderDetail").put("workOrderId", workOrderId).data().send(callback);
    }

    /** whole reply. */
    public static void cancelWorkOrder(int workOrderId, ChatPageCallback callback) {
        call("cancelWorkOrder").put("workOrderId", workOrderId).send(callback);
    }

    /** whole reply. appraisal: the index of the rating picked. */
    public static void finishWorkOrder(int workOrderId, int appraisal, ChatPageCallback callback) {
        call("finishWorkOrder").put("workOrderId", workOrderId).put("appraisal", appraisal).send(callback);
    }

    /** data: a page {"Total":n,"Rows":[WorkOrderChat]}. */
    public static void getWorkOrderChats(int workOrderId, ChatPageCallback callback) {
        call("getWorkOrderChats").put("workOrderId", workOrderId).data().send(callback);
    }

    /** whole reply, resultData: the stored WorkOrderChat. */
    public static void sendWorkOrderChat(WorkOrderChat chat, ChatPageCallback callback) {
        call("sendWorkOrderChat").put("chat", chat).send(callback);
    }

    // ================================================================== list pages (data: pages {"Total":n,"Rows":[..]}, pageIndex from 1)

    /** data: a page of forums (VForumInfo rows) of a circle (0: all), an author (0: all), a keyword, or the user's favourites. */
    public static void getForumList(int forumGroupId, int userId, String keyword, boolean collected, int pageIndex,
                                    int pageSize, ChatPageCallback callback) {
        call("getForumList").put("forumGroupId", forumGroupId).put("userId", userId).put("keyword", keyword)
                .put("collected", collected).put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the comments of a forum. */
    public static void getForumComments(int forumId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getForumComments").put("forumId", forumId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: the forum categories. */
    public static void getForumCategories(ChatPageCallback callback) {
        call("getForumCategories").data().send(callback);
    }

    /** data: a page of circles: the user's own (mine) or all matching keyword. */
    public static void getForumGroupList(boolean mine, String keyword, int pageIndex, int pageSize,
                                         ChatPageCallback callback) {
        call("getForumGroupList").put("mine", mine).put("keyword", keyword).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the members of a circle. */
    public static void getForumGroupMembers(int circleId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getForumGroupMembers").put("circleId", circleId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: a page of the files of a circle. */
    public static void getForumGroupFiles(int circleId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getForumGroupFiles").put("circleId", circleId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: the tags a circle can have. */
    public static void getForumGroupTags(ChatPageCallback callback) {
        call("getForumGroupTags").data().send(callback);
    }

    /** data: makes a member of a circle one of its managers. */
    public static void authorizeForumGroupMember(int circleId, int userId, ChatPageCallback callback) {
        call("authorizeForumGroupMember").put("circleId", circleId).put("userId", userId).data().send(callback);
    }

    /** data: removes a member from a circle. */
    public static void removeForumGroupMember(int circleId, int userId, ChatPageCallback callback) {
        call("removeForumGroupMember").put("circleId", circleId).put("userId", userId).data().send(callback);
    }

    /** data: a page of lives of a type (-1: all), or only those the user appointed. */
    public static void getLives(int liveType, boolean appointed, int pageIndex, int pageSize,
                                ChatPageCallback callback) {
        call("getLives").put("liveType", liveType).put("appointed", appointed).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the recorded lives the user paid for. */
    public static void getPaidLives(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getPaidLives").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of videos by an author (0: all), keyword, circle (0: all), bought or collected ones. */
    public static void getVideoList(int userId, String keyword, boolean bought, boolean collected, int forumGroupId,
                                    int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getVideoList").put("userId", userId).put("keyword", keyword).put("bought", bought)
                .put("collected", collected).put("forumGroupId", forumGroupId).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** data: the video tabs (categories). */
    public static void getVideoTabs(ChatPageCallback callback) {
        call("getVideoTabs").data().send(callback);
    }

    /** data: array of VUserFollower: the user's followers. */
    public static void getUserFans(int userId, ChatPageCallback callback) {
        call("getUserFans").put("userId", userId).data().send(callback);
    }

    /** data: a page of the user's messages of one type (0: all). */
    public static void getMyMessages(int infoType, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getMyMessages").put("infoType", infoType).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: a page of the user's coupons. */
    public static void getCoupons(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getCoupons").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of coupon requests with a status. */
    public static void getCouponRequests(int status, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getCouponRequests").put("status", status).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: a page of the user's credit records. */
    public static void getCreditRecords(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getCreditRecords").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the user's work orders. */
    public static void getWorkOrders(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getWorkOrders").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of treatment groups: the user's own (mine) or all matching keyword. */
    public static void getTreatmentCircles(boolean mine, String keyword, int pageIndex, int pageSize,
                                           ChatPageCallback callback) {
        call("getTreatmentCircles").put("mine", mine).put("keyword", keyword).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the members of a treatment group. */
    public static void getTreatmentCircleMembers(int circleId, int pageIndex, int pageSize,
                                                 ChatPageCallback callback) {
        call("getTreatmentCircleMembers").put("circleId", circleId).put("pageIndex", pageIndex)
                .put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the join requests of the user's treatment groups. */
    public static void getCircleMessages(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getCircleMessages").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** The circle (forum group) messages: join applications the user may approve, and his own. */
    public static void getForumGroupMessages(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getForumGroupMessages").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** whole reply, resultData: the stored comment of a recorded live. */
    public static void addLiveHistoryComment(int liveId, String content, ChatPageCallback callback) {
        call("addLiveHistoryComment").put("liveId", liveId).put("content", content).send(callback);
    }

    /** whole reply, resultData: the stored comment on a video. */
    public static void addVideoComment(int videoId, String content, ChatPageCallback callback) {
        addVideoComment(videoId, content, false, 0, 0, callback);
    }

    /** data: a page of the comments on a video (not the replies), oldest first. */
    public static void getVideoComments(int videoId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getVideoComments").put("videoId", videoId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** whole reply: adds the video to the user's favourites (COLLECT_MY_VIDEO). */
    public static void collectVideo(int videoId, ChatPageCallback callback) {
        call("collectVideo").put("videoId", videoId).send(callback);
    }

    /** whole reply: takes the video out of the user's favourites. */
    public static void cancelCollectVideo(int videoId, ChatPageCallback callback) {
        call("cancelCollectVideo").put("videoId", videoId).send(callback);
    }

    /** data: a page of the comments of a recorded live. */
    public static void getLiveHistoryComments(int liveId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getLiveHistoryComments").put("liveId", liveId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: a page of the audience of a live. */
    public static void getLiveAudience(int liveId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getLiveAudience").put("liveId", liveId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: a page of the recorded lives offered on demand. */
    public static void getLiveVideoOnDemand(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getLiveVideoOnDemand").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }

    /** data: a page of the comments (questions and answers) written by a user. */
    public static void getUserComments(int userId, int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getUserComments").put("userId", userId).put("pageIndex", pageIndex).put("pageSize", pageSize)
                .data().send(callback);
    }

    /** data: the user's friends (users who follow each other). */
    public static void getFriends(ChatPageCallback callback) {
        call("getFriends").data().send(callback);
    }

    /** data: gives each of the users a coupon for the video. */
    public static void sendVideoCoupon(int videoId, List<Integer> userIds, ChatPageCallback callback) {
        call("sendVideoCoupon").put("videoId", videoId).put("userIds", userIds).data().send(callback);
    }

    // ---- comments on posts, videos and replays: reply, like, delete (CommentActionHelper)

    /** whole reply, resultData: the stored VideoCommentInfo (a reply to replyCommentId when isReply). */
    public static void addVideoComment(int videoId, String content, boolean isReply, int replyUserId,
                                       int replyCommentId, ChatPageCallback callback) {
        call("addVideoComment").put("videoId", videoId).put("content", content).put("isReply", isReply)
                .put("replyUserId", replyUserId).put("replyCommentId", replyCommentId).send(callback);
    }

    /** whole reply, resultData: the stored LiveHistoryCommentInfo (a reply to replyCommentId when isReply). */
    public static void addLiveHistoryComment(int liveId, String content, boolean isReply, int replyUserId,
                                             int replyCommentId, ChatPageCallback callback) {
        call("addLiveHistoryComment").put("liveId", liveId).put("content", content).put("isReply", isReply)
                .put("replyUserId", replyUserId).put("replyCommentId", replyCommentId).send(callback);
    }

    /** whole reply, resultData: the comment's new LikeCount. like: 1 like, 0 take it back. */
    public static void likeForumComment(int forumCommentId, int like, ChatPageCallback callback) {
        call("likeForumComment").put("forumCommentId", forumCommentId).put("like", like).send(callback);
    }

    /** whole reply, resultData: the comment's new LikeCount. like: 1 like, 0 take it back. */
    public static void likeVideoComment(int videoCommentId, int like, ChatPageCallback callback) {
        call("likeVideoComment").put("videoCommentId", videoCommentId).put("like", like).send(callback);
    }

    /** whole reply, resultData: the comment's new LikeCount. like: 1 like, 0 take it back. */
    public static void likeLiveHistoryComment(int liveCommentId, int like, ChatPageCallback callback) {
        call("likeLiveHistoryComment").put("liveCommentId", liveCommentId).put("like", like).send(callback);
    }

    /** whole reply, resultData: true. The comment's author or the post's author only. */
    public static void deleteForumComment(int forumCommentId, ChatPageCallback callback) {
        call("deleteForumComment").put("forumCommentId", forumCommentId).send(callback);
    }

    /** whole reply, resultData: true. The comment's author or the video's author only. */
    public static void deleteVideoComment(int videoCommentId, ChatPageCallback callback) {
        call("deleteVideoComment").put("videoCommentId", videoCommentId).send(callback);
    }

    /** whole reply, resultData: true. The comment's author or the live's host only. */
    public static void deleteLiveHistoryComment(int liveCommentId, ChatPageCallback callback) {
        call("deleteLiveHistoryComment").put("liveCommentId", liveCommentId).send(callback);
    }

    /** data: a page {"Total":n,"Rows":[BasicForumInfo]} of the featured posts (IsEssential), newest first. */
    public static void getEssentialForums(int pageIndex, int pageSize, ChatPageCallback callback) {
        call("getEssentialForums").put("pageIndex", pageIndex).put("pageSize", pageSize).data().send(callback);
    }
}
