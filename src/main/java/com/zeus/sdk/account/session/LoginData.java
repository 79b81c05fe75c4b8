package com.zeus.sdk.account.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What the last login was made with, saved by UserPrefs as JSON.
 */
public class LoginData {
  public String loginType;
  public String account;
  public String password;

  public String toJsonString() {
    return JSON.toJSONString(this);
  }

  public static LoginData fromJson(JSONObject json) {
    return json.toJavaObject(LoginData.class);
  }
}
