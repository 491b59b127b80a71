// Stand-in for Twitter Kit 1.x com.twitter.sdk.android.core.Result (not served): the data of a successful call.
package com.twitter.sdk.android.core;

import retrofit.client.Response;

public class Result<T> {

  public Result(T data, Response response) {
  }
}
