// Stand-in for ExoPlayer r1.x com.google.android.exoplayer.util.Util (not served): SDK_INT and getUserAgent.
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private static final String LIBRARY_VERSION = "1.4.2";

  private Util() {}

  /**
   * "applicationName/versionName (Linux;Android release) ExoPlayerLib/version".
   */
  public static String getUserAgent(Context context, String applicationName) {
    String versionName;
    try {
      String packageName = context.getPackageName();
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
      versionName = info.versionName;
    } catch (NameNotFoundException e) {
      versionName = "?";
    }
    return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
        + ") " + "ExoPlayerLib/" + LIBRARY_VERSION;
  }
}
