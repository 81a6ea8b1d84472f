/*
 * Robolectric tests of the account screens against the test server. They cover where the welcome
 * screen routes by the saved login and what a login stores in preferences. They also cover the
 * refusals on the login screen, the forced change of an initial password, and resetting a
 * forgotten password with the SMS code the server issued. Each test drives screens through the
 * AppTest helpers and checks the latest toast or the next started screen.
 */
package com.fennolin.helpool;

import android.content.Intent;

import com.fennolin.helpool.helper.activity.Change_Password_Activity;
import com.fennolin.helpool.helper.activity.Forget_The_Password_Activity;
import com.fennolin.helpool.helper.activity.Retrieve_Password_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: start routing, log in, forced password change, forgotten password. */
public class AccountTest extends AppTest {

    /**
     * Starts the welcome screen, lets 2.1 s of looper time pass so its delayed routing has run,
     * and returns the class it opened.
     */
    private Class<?> routed() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(2100);
        return classOf(shadowOf(w).getNextStartedActivity());
    }

    /**
     * Turns the intent's component name into a Class so assertEquals can compare classes; an
     * unknown name fails the test instead of throwing a checked exception.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void welcomeRoutesBySavedRole() {
        // The order matters: with nothing saved, welcome goes to login, and each later routed()
        // follows the role the login just before it saved.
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
        // With the account field empty, the screen refuses at once with a toast.
        click(a, R.id.login_btn);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.account, "13800000003");
        type(a, R.id.password, "wrong");
        click(a, R.id.login_btn);
        // The empty-account toast was the first, so more than one means the server's reply has
        // been shown; the screen must stay open and not repeat the first refusal.
        waitFor("a reply", () -> ShadowToast.shownToastCount() > 1);
        assertFalse(a.isFinishing());
        assertFalse("请输入账号".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void initialPasswordMustBeChanged() {
        // The initial password 123456 sends the user to Change_Password_Activity instead of a main
        // screen.
        Intent next = login("13800000001", "123456");
        assertEquals(Change_Password_Activity.class.getName(), next.getComponent().getClassName());
        Change_Password_Activity c = open(Change_Password_Activity.class, next).get();
        // Fields are filled one at a time so each click meets the next check in order: old
        // password, new password, new equal to old, and the two entries disagreeing.
        click(c, R.id.login_btn);
        assertEquals("请填写旧密码", ShadowToast.getTextOfLatestToast());
        type(c, R.id.old, "123456");
        click(c, R.id.login_btn);
        assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
        type(c, R.id.new_password, "123456");
        type(c, R.id.password, "123456");
        click(c, R.id.login_btn);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        type(c, R.id.new_password, "abc123");
        click(c, R.id.login_btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(c, R.id.password, "abc123");
        click(c, R.id.login_btn);
        waitForToast("修改密码成功");
        nextStarted(c, HelperMainActivity.class);
        // The new password now logs in normally.
        assertEquals(HelperMainActivity.class.getName(), login("13800000001", "abc123").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Forget_The_Password_Activity f = Robolectric.buildActivity(Forget_The_Password_Activity.class).setup().get();
        // Ten digits are refused before any code is requested.
        type(f, R.id.account, "1380000000");
        click(f, R.id.tv_code);
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(f, R.id.account, "13800000003");
        click(f, R.id.tv_code);
        waitFor("the code", () -> server.Server.smsCode("13800000003") != null);
        String code = server.Server.smsCode("13800000003");
        // Picks a six-digit code that surely differs from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        Retrieve_Password_Activity r = reset(f, wrong, "newpw1");
        waitFor("the refusal", () -> ShadowToast.shownToastCount() > 1);
        assertFalse("密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second pass starts again from the same forget screen, which opens a fresh
        // Retrieve_Password_Activity.
        r = reset(f, code, "newpw1");
        waitForToast("密码修改成功");
        nextStarted(r, LoginActivity.class);
        assertEquals(HelperMainActivity.class.getName(), login("13800000003", "newpw1").getComponent().getClassName());
    }

    /**
     * The SMS code goes into the forget screen's password field. Its button opens the retrieve
     * screen with the intent it started, where the new password is typed twice and submitted.
     */
    private static Retrieve_Password_Activity reset(Forget_The_Password_Activity f, String code, String password) {
        type(f, R.id.password, code);
        click(f, R.id.login_btn);
        Retrieve_Password_Activity r = open(Retrieve_Password_Activity.class, nextStarted(f, Retrieve_Password_Activity.class)).get();
        type(r, R.id.new_password, password);
        type(r, R.id.password, password);
        click(r, R.id.login_btn);
        return r;
    }
}
