/*
 * Checks that Robolectric starts the app's own Application class, so its static instance is the
 * running application. It also pins the input checks: an 11-digit number starting 138 passes,
 * while one starting 168 or one with only ten digits fails. For passwords, a lone '@' passes and a
 * lone 'a' does not.
 */
package com.velvetia.gameguess.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvetia.gameguess.constant.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts with its own Application class, whose input checks the login and sign-up screens use. */
@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void appStartsWithItsOwnApplication() {
        // assertSame requires the very same object, not just an equal one.
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.getInstance());
    }

    @Test
    public void checkPhoneTakesElevenDigitsWithAKnownPrefix() {
        assertTrue(GameApplication.checkPhone("13812345678"));
        assertFalse(GameApplication.checkPhone("16812345678"));
        assertFalse(GameApplication.checkPhone("1381234567"));
    }

    @Test
    public void checkPasswordMatchesOneSpecialCharacter() {
        assertTrue(GameApplication.checkPassword("@"));
        assertFalse(GameApplication.checkPassword("a"));
    }
}
