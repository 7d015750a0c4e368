package com.velvetia.gameguess.login;

import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.mode.RegistResultBean;
import com.velvetia.gameguess.util.GameSharePerfermance;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The user of the login and account tests: starts the stand-in and sets who is logged in. */
public final class TestUser {

    private TestUser() {
    }

    /** Nobody logged in; forgets the preferences singleton that holds an earlier test's context. */
    public static GameSharePerfermance loggedOut() {
        try {
            Field f = GameSharePerfermance.class.getDeclaredField("spUtil");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StandIn.start();
        return new GameSharePerfermance(RuntimeEnvironment.getApplication());
    }

    /** User 7 (the one the stand-in's data knows) logged in. */
    public static GameSharePerfermance loggedIn() {
        GameSharePerfermance sp = loggedOut();
        RegistResultBean bean = new RegistResultBean();
        bean.setUserId(7);
        bean.setSign("s7");
        bean.setUsername("u7");
        bean.setNickname("小七");
        bean.setMobile("13800000007");
        bean.setPassword("pw7");
        sp.setLoginInfo(bean);
        return sp;
    }
}
