/*
 * Public fields and the nested Vip are what fastjson writes and reads by name, so renaming a field
 * stops it matching JSON that is already stored.
 */
package com.zeus.sdk.account.session;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The logged-in user, saved by UserPrefs as JSON.
 */
public class UserInfo {
  public long id;
  public String token;
  public String nickName;
  public String userName;
  public Vip vip;

  public static class Vip {
    public long id;
  }

  public String toJsonString() {
    return JSON.toJSONString(this);
  }

  public static UserInfo fromJson(JSONObject json) {
    return json.toJavaObject(UserInfo.class);
  }
}
