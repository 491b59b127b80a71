/*
 * IntentService that registers this device for push notifications. On each intent, on its worker
 * thread, it deletes the current instance ID, requests a fresh GCM token and, when one is
 * returned, sends it to the app server through AppServerClient with a RegistrationCallback.
 */
package com.norratia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.iid.InstanceID;
import com.norratia.app.server.client.AppServerClient;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationService");
    }

    public void sendRegistrationToServer(String token) {
        RegistrationCallback mCallback = new RegistrationCallback(this);
        // The server call is asynchronous; its result arrives only through RegistrationCallback,
        // which only logs it.
        AppServerClient.getAppServer().registerPushNotif(token, mCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = null;
            try {
                // The old instance ID is deleted first so that the token requested next belongs to
                // a new ID; a failed delete is printed and the token request still goes ahead.
                instanceID.deleteInstanceID();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            // Blocking call, allowed here because onHandleIntent runs off the main thread; a null
            // token means nothing is sent.
            token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            if (token != null) {
                sendRegistrationToServer(token);
            }
        }
        catch (Exception e) {
            // Any failure while getting the token or sending it is only printed; the intent
            // finishes without retrying.
            e.printStackTrace();
        }
    }

}
