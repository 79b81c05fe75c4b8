/*
 * Persists the signed-in user, the login data, the token and a paid flag in the private
 * "user_pref" preferences file, and caches the user and some of its fields in static state.
 * saveUser writes the user as JSON, stores its token under a separate key and resets the cached
 * fields. loadUser parses that JSON back. getUserId, getDisplayName and getVipId fill their caches
 * lazily from the cached user, and read it from storage only while no user is cached. The paid
 * flag stays in memory once true, and markPaid writes it at most once per process.
 */
package com.zeus.sdk.account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.sdk.analytics.Analytics;
import com.zeus.sdk.tools.LogUtils;

public class UserPrefs {
  private static final String TAG = UserPrefs.class.getName();
  /**
   * Shared by the three getters and replaced by saveUser; once it is set, the getters never read
   * storage again for the user.
   */
  private static UserInfo currentUser;
  /**
   * A value of 0 means "not yet read", so a user whose id is 0 or who has no vip is re-read from
   * the cached user on each call.
   */
  private static Long userId = 0L, vipId = 0L;
  private static String displayName = null;
  /**
   * Only ever moves from false to true within the process.
   */
  private static boolean hasPaid = false;


  /**
   * Returns null when context is null or nothing is stored under "user_default"; otherwise the
   * stored JSON is parsed into a new UserInfo.
   */
  public static UserInfo loadUser(Context context) {

    if(context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      // The empty default makes a missing key take the same branch as an empty stored string.
      String text = sharedPreferences.getString("user_default", "");
      UserInfo user;
      // the stored user carries the token, so only its length is logged
      LogUtils.d(TAG, "saved user, length:" + (text == null ? 0 : text.length()));
      if(!TextUtils.isEmpty(text)) {
        LogUtils.d(TAG, "saved user, length:" + text.length());
        if (text != null) {
          user = UserInfo.fromJson(JSON.parseObject(text));
        } else {
          user = null;
        }
        return user;
      } else {
        return null;
      }

    } else {
      return null;
    }
  }

  /**
   * loadingData must be non-null; an empty JSON string writes nothing, so any previously stored
   * login data stays in place.
   */
  public static void saveLoginData(Context context, LoginData loginData) {
    if(context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      String value = loginData.toJsonString();
      String finalRes;
      try {
        if(!TextUtils.isEmpty(value)){
          finalRes = value;
        }else {
          finalRes = null;
        }

      } catch(Exception e) {
        LogUtils.e(TAG, "Encrypter error!");
        finalRes = null;
      }

      if(finalRes != null) {
        editor.putString("login_data_default", finalRes);
      }
      // apply updates the in-memory preferences at once and writes to disk in the background.
      editor.apply();
    }

  }

  /**
   * userInfo must be non-null. currentUser is replaced and the getters' cached fields are cleared
   * before the write, so the getters can see the new user without a reload.
   */
  public static void saveUser(Context context, UserInfo userInfo) {

    if(context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // The token is written only when non-empty, so an empty token leaves the previous one for
      // loadToken.
      if (!TextUtils.isEmpty(userInfo.token)) {
        editor.putString("token", userInfo.token);
      }
      String value = userInfo.toJsonString();
      String finalRes;
      currentUser = userInfo;
      userId = vipId = 0L;
      displayName = null;
      try {
        if(!TextUtils.isEmpty(value)){
          finalRes = value;
        }else {
          finalRes = null;
        }

      } catch(Exception e) {
        LogUtils.e(TAG, "Encrypter error!");
        finalRes = null;
      }

      if(finalRes != null) {
        editor.putString("user_default", finalRes);
      }

      editor.apply();
    }

  }


  /**
   * Same shape as loadUser, but it reads the "login_data_default" key and parses it into
   * LoginData.
   */
  public static LoginData loadLoginData(Context context) {

    if(context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      String text = sharedPreferences.getString("login_data_default", "");
      LoginData result;
      if(!TextUtils.isEmpty(text)) {
        // login data is sensitive, so only its length is logged
        LogUtils.d(TAG, "saved user, length:" + text.length());
        if(text != null) {
          result = LoginData.fromJson(JSON.parseObject(text));
        } else {
          result = null;
        }
        return result;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Returns the token written by saveUser, or "" when context is null or no token was saved.
   */
  public static String loadToken(Context context) {

    if(context != null) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      return sharedPreferences.getString("token", "");
    } else {
      return "";
    }


  }

  /**
   * Example: after saveUser with id 42, the first call copies 42 from the cached user and later
   * calls return it directly; with no saved user the result stays 0.
   */
  public static Long getUserId(Context context) {
    if (userId <= 0) {
      if (currentUser == null) {
        currentUser = loadUser(context);
      }
      if (currentUser != null) {
        userId = currentUser.id;
      }
    }

    return userId;
  }


  /**
   * nickName is preferred and userName is the fallback when it is empty; an empty result is
   * recomputed on every call.
   */
  public static String getDisplayName(Context context) {
    if (TextUtils.isEmpty(displayName)) {
      if (currentUser == null) {
        currentUser = loadUser(context);
      }
      if (currentUser != null) {
        displayName = TextUtils.isEmpty(currentUser.nickName)?currentUser.userName:currentUser.nickName;
      }
    }

    return displayName;
  }

  /**
   * The result stays 0 when the user has no vip, because vipId is then left untouched.
   */
  public static Long getVipId(Context context) {
    if (vipId <= 0) {
      if (currentUser == null) {
        currentUser = loadUser(context);
      }
      if (currentUser != null) {
        if(currentUser.vip != null) {
          vipId = currentUser.vip.id;
        }
      }
    }

    return vipId;
  }


  /**
   * 玩家是否支付过
   */
  public static boolean hasPaidFlag(Context context) {
    // Only a false flag is re-read, so once it is true the preference file is not read again.
    if (!hasPaid && context != null) {
      SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
      hasPaid = preferences.getBoolean("has_paid", false);
    }
    return hasPaid;
  }

  /**
   * Reports the payment to analytics on every call, but writes "has_paid" only the first time, and
   * not at all when context is null.
   */
  public static void markPaid(Context context) {
    Analytics.reportPaid();
    if (hasPaid || context == null) {
      return;
    }
    SharedPreferences preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("has_paid", true);
    editor.apply();
    hasPaid = true;
  }
}
