/*
 * Receives the server's reply to a video view-count update and logs any failure under the hero
 * header holder's tag.
 */
package com.norratia.app.adapter.viewholder;

import android.util.Log;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ViewCountCallback implements Callback {
    final HeroHeaderCustomViewHolder holder;

    ViewCountCallback(HeroHeaderCustomViewHolder holder) {
        this.holder = holder;
    }

    public void handleResponse(GenericResponse<?> responseWrapper, Response response) {}

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(HeroHeaderCustomViewHolder.TAG, "  " + retrofitError.toString());
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to a raw GenericResponse before being passed on, with its type argument
        // unchecked.
        handleResponse((GenericResponse) o, response);
    }
}
