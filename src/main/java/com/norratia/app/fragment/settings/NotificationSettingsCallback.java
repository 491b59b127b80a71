/*
 * Delivers loaded push notification settings to the notifications fragment. An OK status with a
 * non-null body goes to applySettings. Any other response, and any transport failure, goes to
 * onLoadFailed. The fragment is held through a weak reference, so once it has been collected the
 * result is dropped silently.
 */
package com.norratia.app.fragment.settings;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.PushNotificationSettings;
import com.norratia.app.server.model.StatusCode;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NotificationSettingsCallback implements Callback {
  private WeakReference<NotificationsSettingsFragment> fragmentRef;

  public NotificationSettingsCallback(NotificationsSettingsFragment fragment) {
    fragmentRef = new WeakReference<NotificationsSettingsFragment>(fragment);
  }

  @Override
  public void success(Object o, Response response) {
    handleSettingsResponse((GenericResponse<PushNotificationSettings>) o, response);
  }

  /**
   * A null wrapper, a null status or a null response body each count as failure, the same as a
   * non-OK status.
   */
  public void handleSettingsResponse(
      GenericResponse<PushNotificationSettings> settingsWrapper, Response response) {
    NotificationsSettingsFragment fragment = fragmentRef.get();
    if (fragment != null) {
      if (settingsWrapper != null && settingsWrapper.status != null &&
          settingsWrapper.status.equals(StatusCode.OK) && settingsWrapper.response != null) {
        fragment.applySettings(settingsWrapper.response);
      } else {
        fragment.onLoadFailed();
      }
    }
  }

  @Override
  public void failure(RetrofitError retrofitError) {
    NotificationsSettingsFragment fragment = fragmentRef.get();
    if (fragment != null) {
      fragment.onLoadFailed();
    }
  }
}
