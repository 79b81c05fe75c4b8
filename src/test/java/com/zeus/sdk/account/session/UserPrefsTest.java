/*
 * Checks UserPrefs against Robolectric's application context: saving and reading a user, login
 * data, the paid flag, the display name and the token. UserPrefs keeps what it reads in static
 * fields. setUp and several tests therefore clear those fields by reflection, so that the next
 * read has to come from storage, as on a fresh start. The field names and value types given to set
 * must match UserPrefs exactly, or the reflection throws.
 */
package com.zeus.sdk.account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
  private Context mContext;

  @Before
  public void setUp() throws Exception {
    mContext = RuntimeEnvironment.getApplication();
    // Runs before every test, so a value cached by an earlier test cannot answer a getter here.
    forgetCache();
  }

  /** As a new start of the app: UserPrefs keeps what it has read in static fields. */
  private static void forgetCache() throws Exception {
    set("currentUser", null);
    set("userId", 0L);
    set("vipId", 0L);
    set("displayName", null);
    set("hasPaid", false);
  }

  /**
   * getDeclaredField throws NoSuchFieldException if a name is wrong, and Field.set throws if a
   * boxed value cannot be unboxed to the field's type.
   */
  private static void set(String name, Object value) throws Exception {
    Field field = UserPrefs.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  /**
   * Every user built here has id 7 and vip id 3, and the assertions rely on that unless a test
   * overrides them.
   */
  private static UserInfo user(String nickName, String userName, String token) {
    UserInfo user = new UserInfo();
    user.id = 7;
    user.nickName = nickName;
    user.userName = userName;
    user.token = token;
    user.vip = new UserInfo.Vip();
    user.vip.id = 3;
    return user;
  }

  @Test
  public void aSavedUserComesBack() throws Exception {
    UserPrefs.saveUser(mContext, user("Nick", "nick01", "tok-1"));
    // With the caches cleared after the save, loadUser and the getters below must read back what
    // was stored.
    forgetCache();
    UserInfo loaded = UserPrefs.loadUser(mContext);
    assertEquals(7, loaded.id);
    assertEquals("nick01", loaded.userName);
    assertEquals(Long.valueOf(7), UserPrefs.getUserId(mContext));
    assertEquals("Nick", UserPrefs.getDisplayName(mContext));
    assertEquals(Long.valueOf(3), UserPrefs.getVipId(mContext));
    assertEquals("tok-1", UserPrefs.loadToken(mContext));
  }

  @Test
  public void savingAnotherUserReplacesWhatTheGettersKept() {
    UserPrefs.saveUser(mContext, user("Nick", "nick01", "tok-1"));
    // These calls fill the getters' caches first, so the test fails if saving Ann leaves id 7,
    // Nick or vip id 3 behind.
    UserPrefs.getUserId(mContext);
    UserPrefs.getDisplayName(mContext);
    UserPrefs.getVipId(mContext);
    UserInfo other = user("Ann", "ann02", "tok-2");
    other.id = 8;
    other.vip.id = 4;
    UserPrefs.saveUser(mContext, other);
    assertEquals(Long.valueOf(8), UserPrefs.getUserId(mContext));
    assertEquals("Ann", UserPrefs.getDisplayName(mContext));
    assertEquals(Long.valueOf(4), UserPrefs.getVipId(mContext));
  }

  @Test
  public void savedLoginDataComesBack() {
    LoginData data = new LoginData();
    data.loginType = "account";
    data.account = "nick01";
    data.password = "secret";
    UserPrefs.saveLoginData(mContext, data);
    LoginData loaded = UserPrefs.loadLoginData(mContext);
    assertEquals("account", loaded.loginType);
    assertEquals("nick01", loaded.account);
    assertEquals("secret", loaded.password);
  }

  @Test
  public void thePaidFlagIsSetByMarkPaidAndKept() throws Exception {
    // False before any markPaid; after forgetCache the true must come from storage.
    assertFalse(UserPrefs.hasPaidFlag(mContext));
    UserPrefs.markPaid(mContext);
    assertTrue(UserPrefs.hasPaidFlag(mContext));
    forgetCache();
    assertTrue(UserPrefs.hasPaidFlag(mContext));
  }

  @Test
  public void theNickNameIsPreferredToTheUserName() {
    // With an empty nickname the userName nick01 is expected as the display name; a non-empty
    // nickname wins.
    UserPrefs.saveUser(mContext, user("", "nick01", "tok-1"));
    assertEquals("nick01", UserPrefs.getDisplayName(mContext));
    UserPrefs.saveUser(mContext, user("Nick", "nick01", "tok-1"));
    assertEquals("Nick", UserPrefs.getDisplayName(mContext));
  }

  @Test
  public void theTokenIsEmptyUntilSavedAndAnEmptyOneKeepsTheLast() {
    // Before any save the token reads as an empty string, not null; saving a user with an empty
    // token is expected to leave tok-1 stored.
    assertEquals("", UserPrefs.loadToken(mContext));
    UserPrefs.saveUser(mContext, user("Nick", "nick01", "tok-1"));
    UserPrefs.saveUser(mContext, user("Nick", "nick01", ""));
    assertEquals("tok-1", UserPrefs.loadToken(mContext));
  }

  @Test
  public void aNullContextGivesNullOrEmpty() {
    // A null context must not throw: the user and the login data read as null, and the token reads
    // as empty.
    assertNull(UserPrefs.loadUser(null));
    assertNull(UserPrefs.loadLoginData(null));
    assertEquals("", UserPrefs.loadToken(null));
  }
}
