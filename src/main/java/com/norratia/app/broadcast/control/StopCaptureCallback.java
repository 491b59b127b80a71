package com.norratia.app.broadcast.control;

import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the server's stop reply. Success and failure end capture the same way, so local state
 * never stays capturing after a stop request.
 */
class StopCaptureCallback implements Callback {
    final BroadcastPanelPresenter controller;

    StopCaptureCallback(BroadcastPanelPresenter broadcastPanelPresenter) {
        this.controller = broadcastPanelPresenter;
    }

    /**
     * The stream is cleared and the state set to not capturing before the end event. If the
     * service stays up and the overlay still shows, the presenter goes to standby and a standby
     * start is logged. Otherwise (also after the notification's Stop removed the overlay) the
     * service shuts down and no standby event is logged.
     */
    private void finishCapture(boolean shutDownService) {
        this.controller.model.broadcastSettings.setStream(null);
        this.controller.model.captureSettings.setState(CaptureSettings.State.NOT_CAPTURING);
        BroadcastAnalytics.create(this.controller.model.captureSettings, this.controller.model.broadcastSettings).onBroadcastEnd();
        if (!shutDownService && this.controller.model.captureService.isOverlayShowing()) {
            this.controller.onStreamStopped();
            BroadcastAnalytics.create(this.controller.model.captureSettings, this.controller.model.broadcastSettings).onStandbyStart();
        } else {
            this.controller.model.captureService.shutDown();
        }
    }

    public void onStopResponse(GenericResponse<?> genericResponse, Response response) {
        finishCapture(this.controller.model.broadcastSettings.stopServiceOnCaptureFinish());
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        finishCapture(this.controller.model.broadcastSettings.stopServiceOnCaptureFinish());
    }

    @Override
    public void success(Object obj, Response response) {
        onStopResponse((GenericResponse) obj, response);
    }
}
