package com.norratia.app.widget;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Group;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands the featured cards of an OK reply to the widget's factory. A failed or empty reply leaves
 * the widget showing what it had.
 */
class WidgetFeedCallback implements Callback<GenericResponse<Group>> {
    final FlipperRemoteViewsFactory factory;

    WidgetFeedCallback(FlipperRemoteViewsFactory factory) {
        this.factory = factory;
    }

    @Override
    public void success(GenericResponse<Group> result, Response response) {
        if (result != null && result.status != null && result.status.equals(StatusCode.OK)
                && result.response != null && result.response.card_models != null) {
            factory.onCardsLoaded(result.response.card_models);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
