// Stand-in for Google Play services (8.x) com.google.android.gms.gcm.GcmListenerService (not served): a service
// that hands each message intent it is started with to onMessageReceived(from, data): the sender from the
// "from" extra, the other extras as the data.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

  public void onMessageReceived(String from, Bundle data) {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
      String from = data.getString("from");
      data.remove("from");
      onMessageReceived(from, data);
    }
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }
}
