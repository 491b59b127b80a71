/*
 * Callback for requests whose result is ignored. On success the body is cast to a GenericResponse
 * and passed to an empty handler, and failures are dropped.
 */
package com.norratia.app.fragment.settings;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoOpCallback implements Callback {
  @Override
  public void success(Object o, Response response) {
    handleResponse((GenericResponse<?>) o, response);
  }

  public void handleResponse(GenericResponse<?> response, Response nativeResponse) {
  }

  @Override
  public void failure(RetrofitError retrofitError) {
  }
}
