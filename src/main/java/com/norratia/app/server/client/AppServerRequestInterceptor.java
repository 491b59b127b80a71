package com.norratia.app.server.client;

import com.norratia.app.utils.DeviceToken;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

import retrofit.RequestInterceptor;

/**
 * Tells the server who calls: the account token when signed in, the device token and the device
 * language, the same identity the socket URL carries.
 */
class AppServerRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        if (SessionUtils.isLoggedIn()) {
            request.addHeader("X-Account-Token", SessionUtils.getAccount().token);
        }
        request.addHeader("X-Device-Token", DeviceToken.getToken());
        request.addHeader("Accept-Language", TextFormatter.getDeviceLanguageTag());
    }
}
