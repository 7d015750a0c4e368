package com.velvetia.gameguess.shop;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** Test support for the shop tests: signs user 7 in, as a login would leave it in the preferences. */
final class Shop {
    private Shop() {
    }

    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_agent", Context.MODE_PRIVATE)
                .edit().putInt("sp_user_user_id", 7).putString("sp_user_user_sign", "s7").commit();
    }
}
