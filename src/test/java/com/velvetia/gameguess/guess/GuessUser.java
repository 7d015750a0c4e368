package com.velvetia.gameguess.guess;

import android.content.Context;

import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.util.GameSharePerfermance;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** User 21 of the guess tests' stand-in data, with the openid that betting needs. */
final class GuessUser {

    private GuessUser() {
    }

    /** Starts the stand-in; the preferences singleton is dropped so it reads this test's preferences. */
    static GameSharePerfermance loggedOut() {
        ReflectionHelpers.setStaticField(GameSharePerfermance.class, "spUtil", null);
        StandIn.start();
        return GameSharePerfermance.getInstance(RuntimeEnvironment.getApplication());
    }

    static GameSharePerfermance loggedIn() {
        GameSharePerfermance sp = loggedOut();
        sp.sp.edit().putInt("sp_user_user_id", 21).putString("sp_user_user_sign", "s21")
                .putString("user_mobile", "13800000021").putBoolean("firsttodetail", false).commit();
        sp.setOpenId("13800000021", "op21");
        return sp;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
