package com.zaltator.medicalcloud.api.response;

/**
 * The older name of {@link ResponseHelper} that one profile page still uses.
 */
public class ResponseParser {

    public static boolean isInvalid(String json) {
        return ResponseHelper.isError(json);
    }

    public static FileResult parseUploadResult(String json) {
        return ResponseHelper.parseFile(json);
    }
}
