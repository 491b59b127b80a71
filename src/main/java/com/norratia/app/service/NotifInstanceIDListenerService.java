/*
 * When the instance ID token is refreshed, starts RegistrationIntentService so a new token is
 * obtained and sent to the app server.
 */
package com.norratia.app.service;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class NotifInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
