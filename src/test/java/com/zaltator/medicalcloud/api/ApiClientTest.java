/*
 * Exercises ApiClient requests against the test server with one test per callback type:
 * ResponseCallback, ApiCallbackAdapter, ApiCallback, ChatPageCallback, SimpleResponseCallback and
 * OkGo's DataCallbackAdapter. Each callback records its events in a Log, which also notes whether
 * any event ran off the main thread. waitUntil polls until "finish" arrives, and then the event
 * order and received text are asserted. The session token is static on ApiClient, so it is cleared
 * around every test and set through loginAs, or from a registration reply, when a call needs a
 * user.
 */
package com.zaltator.medicalcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ApiCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.net.callback.DataCallbackAdapter;
import com.zaltator.medicalcloud.net.callback.SimpleResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One round trip per kind of callback through ApiClient to the server stand-in: the reply comes
 * on the main thread, onStart before and onFinish after it, and error replies, HTTP errors and a
 * lost connection reach the failure methods.
 */
public class ApiClientTest extends ServerTest {

    /** What a callback heard, in order, and whether each event ran on the main thread. */
    static final class Log {
        /**
         * Events are appended in arrival order, so the list's toString gives the "[start,
         * response, finish]" form the tests compare.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Once any event is seen off the main looper, the flag stays true for the rest of the
         * test.
         */
        boolean offMain;
        /**
         * Keeps the reply or data the callback received, for the assertions made after the wait.
         */
        String text;

        void add(String event) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                offMain = true;
            }
            events.add(event);
        }

        /**
         * This is the condition waitUntil polls. Callbacks that do not override onFinish add
         * "finish" themselves inside onSuccess.
         */
        boolean finished() {
            return events.contains("finish");
        }
    }

    /**
     * The token lives statically in ApiClient, so resetting it here and after each test keeps one
     * test's login from reaching another.
     */
    @Before
    public void loggedOut() {
        ApiClient.setToken(null);
    }

    @After
    public void forgetToken() {
        ApiClient.setToken(null);
    }

    /**
     * Uses a token the server issues for the user id, without going through a login request.
     */
    private void loginAs(int userId) {
        ApiClient.setToken(server.loginToken(userId));
    }

    @Test
    public void responseCallbackGetsTheWholeReply() throws Exception {
        final Log log = new Log();
        // Logged out: following someone needs a login.
        ApiClient.followUser(1, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                log.add("start");
            }

            @Override
            public void onResponse(String reply) {
                log.add("response");
                log.text = reply;
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);

        assertFalse(log.offMain);
        assertEquals("[start, response, finish]", log.events.toString());
        // With no token the server sends an error reply. ResponseCallback still hands it whole to
        // onResponse, and ResponseHelper classes it as a login-expired error.
        assertTrue(ResponseHelper.isError(log.text));
        assertTrue(ResponseHelper.isLoginExpired(log.text));
    }

    @Test
    public void apiCallbackAdapterGetsTheDataOfRegisterAndLogin() throws Exception {
        final Log sms = new Log();
        // The SMS reply reaches onSuccess(Object) as a raw string whose "result" field is "0". The
        // code itself is read back from the server rather than from the reply.
        ApiClient.requestSmsCode("13800000001", "86", new ApiCallbackAdapter() {
            @Override
            public void onSuccess(Object response) {
                sms.add("success");
                sms.text = (String) response;
            }

            @Override
            public void onFinish() {
                sms.add("finish");
            }
        });
        waitUntil(sms::finished);
        Map<?, ?> sent = JsonParser.fromJson(sms.text, Map.class);
        assertEquals("0", sent.get("result"));
        String code = server.lastSmsCode("13800000001");
        assertNotNull(code);

        final Log reg = new Log();
        // The password is sent as MD5 hex, as the app sends it. register's data carries status 1
        // and a token, which becomes the session for the profile call.
        String password = Md5.hex("secret1");
        ApiClient.register(0, "张医生", "13800000001", "86", code, password, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                reg.add("success");
                reg.text = data;
            }

            @Override
            public void onFailure() {
                reg.add("failure");
            }

            @Override
            public void onFinish() {
                reg.add("finish");
            }
        });
        waitUntil(reg::finished);
        assertFalse(reg.offMain);
        assertEquals("[success, finish]", reg.events.toString());
        JsonObject session = JsonParser.fromJson(reg.text, JsonObject.class);
        assertEquals(1, session.get("status").getAsInt());
        ApiClient.setToken(session.get("token").getAsString());

        // ApiCallback: the profile of the session's user.
        final Log me = new Log();
        // getUserInfo relies on the token set just above. The nickname given at registration must
        // come back in the profile.
        ApiClient.getUserInfo(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                me.add("success");
                me.text = data;
            }

            @Override
            public void onFinish() {
                me.add("finish");
            }
        });
        waitUntil(me::finished);
        assertEquals("[success, finish]", me.events.toString());
        assertEquals("张医生", JsonParser.fromJson(me.text, JsonObject.class).get("Nickname").getAsString());
    }

    @Test
    public void errorReplyOfADataCallReachesOnFailure() throws Exception {
        server.registerUser("doctor", "13800000002", "right");
        final Log log = new Log();
        final int[] code = {0};
        // The wrong password gives an error reply, which ApiCallbackAdapter delivers to
        // onFailure(int, String) with the server's code 1 and its message. onSuccess must not run.
        ApiClient.requestLogin("doctor", Md5.hex("wrong"), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                log.add("success");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                log.add("failure");
                code[0] = errorCode;
                log.text = message;
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);
        assertFalse(log.offMain);
        assertEquals("[failure, finish]", log.events.toString());
        assertEquals(1, code[0]);
        assertEquals("用户名或密码错误", log.text);
    }

    @Test
    public void unknownEndpointReachesOnClientErrorThenOnFailure() throws Exception {
        final Log log = new Log();
        // ApiClient.call builds a request for any endpoint name, and this one is answered with
        // 404. The status reaches onClientError as the string "404", and after the super call the
        // expected order has the no-argument onFailure next.
        ApiClient.call("noSuchEndpoint").send(new ApiCallbackAdapter() {
            @Override
            public void onClientError(String status, String message) {
                log.add("client " + status);
                super.onClientError(status, message);
            }

            @Override
            public void onFailure() {
                log.add("failure");
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);
        assertEquals("[client 404, failure, finish]", log.events.toString());
    }

    @Test
    public void lostConnectionReachesOnError() throws Exception {
        // Binding to port 0 takes a free port. Closing the socket leaves nothing listening there,
        // so the request cannot connect.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        ApiClient.setBaseUrl("http://127.0.0.1:" + closedPort + "/");
        final Log log = new Log();
        // The failed connection reaches onError(String). After its super call the no-argument
        // onError runs, then onFinish, giving "[error, failed, finish]".
        ApiClient.getUserFollowCount(1, new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                log.add("success");
            }

            @Override
            public void onError(String message) {
                log.add("error");
                super.onError(message);
            }

            @Override
            public void onError() {
                log.add("failed");
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);
        assertFalse(log.offMain);
        assertEquals("[error, failed, finish]", log.events.toString());
    }

    @Test
    public void chatPageCallbackGetsTheDataAsResult() throws Exception {
        server.registerUser("zhangsan", "13800000003", "pw");
        loginAs(server.registerUser("lisi", "13800000004", "pw"));
        final Log log = new Log();
        // Two users exist, and the search runs as lisi. Exactly one user must match "zhang", and
        // ChatPageCallback hands the data array to onResult as a string.
        ApiClient.searchUsers("zhang", new ChatPageCallback() {
            @Override
            public void onResult(Object data) {
                log.add("result");
                log.text = (String) data;
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);
        assertEquals("[result, finish]", log.events.toString());
        JsonArray users = JsonParser.fromJson(log.text, JsonArray.class);
        assertEquals(1, users.size());
    }

    @Test
    public void simpleResponseCallbackFollowIsStored() throws Exception {
        int followed = server.registerUser("wangwu", "13800000005", "pw");
        loginAs(server.registerUser("zhaoliu", "13800000006", "pw"));
        final Log log = new Log();
        // The follow reply must not be an error. Afterwards, the followed user's follow-count
        // reply must contain "1".
        ApiClient.followUser(followed, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccess(String reply) {
                log.add("success");
                log.text = reply;
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        });
        waitUntil(log::finished);
        assertFalse(ResponseHelper.isError(log.text));

        final Log count = new Log();
        // This callback overrides only onSuccess, so it adds "finish" itself to end the wait.
        ApiClient.getUserFollowCount(followed, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                count.text = data;
                count.add("finish");
            }
        });
        waitUntil(count::finished);
        assertTrue(count.text, count.text.contains("1"));
    }

    @Test
    public void okGoCallbackGetsThePageOfReplies() throws Exception {
        // Builds a forum post, a comment on it and a reply to that comment. ids[0] takes the forum
        // id from the add reply, and ids[1] takes ForumCommentID from the comment reply's data.
        int author = server.registerUser("author", "13800000007", "pw");
        loginAs(author);
        final int[] ids = new int[2];
        Forum forum = new Forum();
        forum.setCustomTitle("病例讨论");
        forum.setCustomDescription("内容");
        final Log added = new Log();
        ApiClient.addForum(forum, new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                ids[0] = ResponseHelper.getResultId(reply);
                added.add("finish");
            }
        });
        waitUntil(added::finished);
        assertTrue(ids[0] > 0);

        final Log comment = new Log();
        ApiClient.pushComment("第一条评论", ids[0], false, 0, new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                ids[1] = JsonParser.fromJson(ResponseHelper.getData(reply), JsonObject.class)
                        .get("ForumCommentID").getAsInt();
                comment.add("finish");
            }
        });
        waitUntil(comment::finished);
        final Log reply = new Log();
        // The reply is addressed to the author and to comment ids[1]. The replies page fetched
        // next must hold it as its only row.
        ApiClient.addForumComment("一条回复", ids[0], true, author, ids[1], new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String text) {
                reply.text = text;
                reply.add("finish");
            }
        });
        waitUntil(reply::finished);
        assertFalse(ResponseHelper.isError(reply.text));

        final Log page = new Log();
        final JsonObject[] body = {null};
        // CacheMode.NO_CACHE makes the page come from the server. DataCallbackAdapter parses the
        // body into a JsonObject, whose Rows array carries the replies.
        ApiClient.getForumCommentReplies(this, 1, CacheMode.NO_CACHE, ids[0], ids[1], "", "asc", 20, "",
                new DataCallbackAdapter<JsonObject>(JsonObject.class) {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        page.add("success");
                        body[0] = response.body();
                    }

                    @Override
                    public void onFinish() {
                        page.add("finish");
                    }
                });
        waitUntil(page::finished);
        assertFalse(page.offMain);
        assertEquals("[success, finish]", page.events.toString());
        JsonArray rows = body[0].getAsJsonArray("Rows");
        assertEquals(1, rows.size());
        assertEquals("一条回复", rows.get(0).getAsJsonObject().get("Content").getAsString());
    }

    @Test
    public void okGoCallbackGetsAnErrorReplyAsApiException() throws Exception {
        final Log page = new Log();
        final Throwable[] error = {null};
        // Logged out: the server refuses with a login-required reply.
        ApiClient.sendOkGo(ApiClient.call("followUser").put("userId", 1), this, CacheMode.NO_CACHE, null,
                new DataCallbackAdapter<JsonObject>(JsonObject.class) {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        page.add("success");
                    }

                    @Override
                    public void onError(Response<JsonObject> response) {
                        page.add("error");
                        error[0] = response.getException();
                    }

                    @Override
                    public void onFinish() {
                        page.add("finish");
                    }
                });
        waitUntil(page::finished);
        assertFalse(page.offMain);
        assertEquals("[error, finish]", page.events.toString());
        // Without a token the server refuses with a login-required reply. DataCallbackAdapter
        // turns it into onError, carrying an ApiException whose code is CODE_LOGIN_REQUIRED, and
        // onSuccess must not run.
        assertTrue(error[0] instanceof DataCallbackAdapter.ApiException);
        assertEquals(ResponseHelper.CODE_LOGIN_REQUIRED, ((DataCallbackAdapter.ApiException) error[0]).code);
    }

    /** MD5 hex of a typed password, as the app sends it. */
    static final class Md5 {
        /**
         * Digests the UTF-8 bytes and writes each byte as two lowercase hex digits, so the result
         * always has 32 characters. Negative bytes format correctly because %x on a Byte prints
         * its unsigned value, so -1 gives "ff".
         */
        static String hex(String s) {
            try {
                byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
                StringBuilder b = new StringBuilder();
                for (byte x : d) {
                    b.append(String.format("%02x", x));
                }
                return b.toString();
            } catch (Exception e) {
                // The checked exceptions from getInstance and getBytes are wrapped in an unchecked
                // one, so tests can call hex without handling them.
                throw new IllegalStateException(e);
            }
        }
    }
}
