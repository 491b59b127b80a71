// Stand-in for Google Play services (8.x) com.google.android.gms.iid.InstanceID (not served): one token per
// install, a random UUID kept in SharedPreferences until deleteInstanceID() drops it.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

  private static final String PREFERENCES = "com.google.android.gms.iid.InstanceID";
  private static final String KEY_TOKEN = "token";

  private static InstanceID instance;

  private final Context context;
  private final SharedPreferences preferences;

  public static synchronized InstanceID getInstance(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new InstanceID(context.getApplicationContext());
    }
    return instance;
  }

  private InstanceID(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * The arguments are ignored, so every entity and scope gets the same local UUID, whereas the
   * real getToken asks Google's servers for a token.
   */
  public synchronized String getToken(String authorizedEntity, String scope, Bundle extras)
      throws IOException {
    String token = preferences.getString(KEY_TOKEN, null);
    if (token == null) {
      token = UUID.randomUUID().toString();
      if (!preferences.edit().putString(KEY_TOKEN, token).commit()) {
        throw new IOException("Token not stored");
      }
    }
    return token;
  }

  public synchronized void deleteInstanceID() throws IOException {
    if (!preferences.edit().remove(KEY_TOKEN).commit()) {
      throw new IOException("Token not deleted");
    }
  }
}
