/*
 * Feeds ResponseHelper hand-written replies in the server's single shape (isError, errorMessage,
 * errorType, resultData, creditData) and checks what each accessor reads from them. Success
 * replies carry an object, a number or a string as resultData. Error replies differ in errorType:
 * the test expects 401 to read as an expired login and 1 not to. Text that is not a JSON object
 * must count as an error.
 */
package com.zaltator.medicalcloud.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltator.medicalcloud.api.response.FileResult;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.bean.BaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ResponseHelper reads the one reply shape of the server (bean.BaseResult). */
@RunWith(RobolectricTestRunner.class)
public class ResponseHelperTest {

    /**
     * resultData is an object here, so accessors that want an id take the object's id field.
     */
    private static final String OBJECT_REPLY =
            "{\"isError\":false,\"errorMessage\":\"\",\"errorType\":0,"
                    + "\"resultData\":{\"id\":7,\"url\":\"http://127.0.0.1/files/7/a.png\",\"fileName\":\"a.png\"},\"creditData\":5}";
    private static final String ID_REPLY =
            "{\"isError\":false,\"errorMessage\":\"\",\"errorType\":0,\"resultData\":42,\"creditData\":0}";
    private static final String STRING_REPLY =
            "{\"isError\":false,\"errorMessage\":\"\",\"errorType\":0,\"resultData\":\"AB12CD\",\"creditData\":0}";
    private static final String ERROR_REPLY =
            "{\"isError\":true,\"errorMessage\":\"用户名或密码错误\",\"errorType\":1,\"resultData\":null,\"creditData\":0}";
    private static final String LOGIN_EXPIRED_REPLY =
            "{\"isError\":true,\"errorMessage\":\"登录已失效，请重新登录\",\"errorType\":401,\"resultData\":null,\"creditData\":0}";

    @Test
    public void successReplyGivesItsData() {
        assertFalse(ResponseHelper.isError(OBJECT_REPLY));
        assertFalse(ResponseHelper.isFailed(OBJECT_REPLY));
        assertFalse(ResponseHelper.isLoginExpired(OBJECT_REPLY));
        // A success reply reports its errorType 0 as the code and keeps the empty message as it
        // is.
        assertEquals(0, ResponseHelper.getCode(OBJECT_REPLY));
        assertEquals("", ResponseHelper.getErrorMessage(OBJECT_REPLY));
        // The sign score is read from creditData, not from resultData.
        assertEquals(5, ResponseHelper.getSignScore(OBJECT_REPLY));

        FileResult file = ResponseHelper.parseFile(OBJECT_REPLY);
        assertEquals(7, file.getId());
        assertEquals("http://127.0.0.1/files/7/a.png", file.getUrl());
        // With an object as resultData, the int result is that object's id, 7.
        assertEquals(7, ResponseHelper.getIntResult(OBJECT_REPLY));

        assertEquals(42, ResponseHelper.parseId(ID_REPLY));
        assertEquals(42, ResponseHelper.parseResultCode(ID_REPLY));
        assertEquals(42, ResponseHelper.getResultId(ID_REPLY));
        // A numeric resultData is also given as text by getData.
        assertEquals("42", ResponseHelper.getData(ID_REPLY));

        // A string is given as its value, and the reply still reads as a BaseResult.
        assertEquals("AB12CD", ResponseHelper.getData(STRING_REPLY));
        BaseResult result = JsonParser.fromJson(STRING_REPLY, BaseResult.class);
        assertEquals("AB12CD", result.getResultData());
        assertFalse(result.isIsError());
    }

    @Test
    public void errorReplyGivesCodeAndMessage() {
        assertTrue(ResponseHelper.isError(ERROR_REPLY));
        assertTrue(ResponseHelper.hasError(ERROR_REPLY));
        assertEquals(1, ResponseHelper.getErrorCode(ERROR_REPLY));
        assertEquals("用户名或密码错误", ResponseHelper.getErrorMessage(ERROR_REPLY));
        assertEquals("用户名或密码错误", ResponseHelper.getMessage(ERROR_REPLY));
        assertFalse(ResponseHelper.isLoginExpired(ERROR_REPLY));
        assertFalse(ResponseHelper.isNeedLogin(ERROR_REPLY));
        // An error reply with null data makes each accessor fall back to its own default: an empty
        // string, 0 for getResultId and null for parseFile.
        assertEquals("", ResponseHelper.getData(ERROR_REPLY));
        assertEquals(0, ResponseHelper.getResultId(ERROR_REPLY));
        // an error never reads as a new id
        assertEquals(-1, ResponseHelper.parseResultCode(ERROR_REPLY));
        assertNull(ResponseHelper.parseFile(ERROR_REPLY));
    }

    @Test
    public void loginExpiredReplyNeedsLogin() {
        assertTrue(ResponseHelper.isError(LOGIN_EXPIRED_REPLY));
        assertTrue(ResponseHelper.isLoginExpired(LOGIN_EXPIRED_REPLY));
        // The same 401 reply answers yes to every account check, so callers may use any of these
        // names.
        assertTrue(ResponseHelper.isNeedLogin(LOGIN_EXPIRED_REPLY));
        assertTrue(ResponseHelper.isTokenInvalid(LOGIN_EXPIRED_REPLY));
        assertTrue(ResponseHelper.isAccountError(LOGIN_EXPIRED_REPLY));
        assertTrue(ResponseHelper.requiresAccountHandling(LOGIN_EXPIRED_REPLY));
        assertEquals("登录已失效，请重新登录", ResponseHelper.getErrorMessage(LOGIN_EXPIRED_REPLY));
    }

    @Test
    public void textThatIsNoReplyIsAnError() {
        // Null, empty text, an HTML error page and a JSON array are all taken as errors, since
        // none of them is a reply object.
        assertTrue(ResponseHelper.isError(null));
        assertTrue(ResponseHelper.isError(""));
        assertTrue(ResponseHelper.isError("<html>502</html>"));
        assertTrue(ResponseHelper.isError("[1,2]"));
        // Unparsable text gets the dedicated CODE_BAD_REPLY code and is not taken for an expired
        // login.
        assertEquals(ResponseHelper.CODE_BAD_REPLY, ResponseHelper.getCode("oops"));
        assertFalse(ResponseHelper.isLoginExpired("oops"));
    }
}
