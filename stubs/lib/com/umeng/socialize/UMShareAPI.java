// Stand-in for the Umeng share SDK (com.umeng.socialize), class UMShareAPI: the entry point that
// receives the activity results of share / sign-in screens. No such screens are started here
// (see ShareAction), so there is no result to hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private UMShareAPI() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
