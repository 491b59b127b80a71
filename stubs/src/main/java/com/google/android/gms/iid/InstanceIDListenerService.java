// Stand-in for Google Play services (8.x) com.google.android.gms.iid.InstanceIDListenerService (not served): a
// service that calls onTokenRefresh() each time it is started (the token-refresh intent).
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

  public void onTokenRefresh() {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    onTokenRefresh();
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
