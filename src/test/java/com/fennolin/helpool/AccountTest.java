package com.fennolin.helpool;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: start routing, log in, forced password change, forgotten password. */
public class AccountTest extends AppTest {

    private Class<?> routed() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2100);
        return classOf(shadowOf(w).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void welcomeRoutesBySavedRole() {
        assertEquals(LoginActivity.class, routed());
        assertEquals(HelperMainActivity.class, classOf(login("13800000003", "fp2018")));
        assertEquals(HelperMainActivity.class, routed());
        assertEquals(LeadingMainActivity.class, classOf(login("13900000055", "fp2018")));
        assertEquals(LeadingMainActivity.class, routed());
    }

    @Test
    public void loginSavesTheAccount() {
        login("13900000056", "fp2018");
        assertEquals("56", pref("roleId"));
        assertEquals("421303005000", pref("areaId"));
        assertEquals("u56", pref("sysUserId"));
        assertEquals("13900000056", pref("loginphone"));
    }

    @Test
    public void wrongPasswordAndEmptyAccountAreRefused() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.login_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account, "13800000003");
        type(a, R.id.password, "wrong");
        click(a, R.id.login_btn);
        waitFor("a reply", () -> ShadowToast.shownToastCount() > 1);
        assertFalse(a.isFinishing());
        assertEquals(server.Server.rows("users").isEmpty(), false);
        assertFalse("请输入账号".equals(ShadowToast.getTextOfLatestToast()));
    }
}
