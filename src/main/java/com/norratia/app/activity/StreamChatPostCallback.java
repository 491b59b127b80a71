/*
 * Handles the server's reply to a stream chat message. A reply with both a status and a body
 * updates the input and post button, and an OK status clears the input. Any other status shows the
 * body's error_message in a banner for five seconds. The banner is green with the input cleared
 * for an accepted vote, and red with the text kept otherwise. Replies missing a status or body,
 * and transport failures, go to the activity's showPostError.
 */
package com.norratia.app.activity;

import com.norratia.app.R;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.StreamMessage;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StreamChatPostCallback implements Callback<GenericResponse<StreamMessage>> {
    final StreamPlayerActivity activity;

    StreamChatPostCallback(final StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final GenericResponse<StreamMessage> streamMessageGenericResponse,
                        final Response response) {
        handleChatResponse(streamMessageGenericResponse, response);
    }

    public void handleChatResponse(final GenericResponse<StreamMessage> streamMessageGenericResponse,
                                final Response response) {
        // A body is required even for OK, so an OK status without one is handled as a post error.
        if (streamMessageGenericResponse != null && streamMessageGenericResponse.status != null &&
                streamMessageGenericResponse.response != null) {
            if (streamMessageGenericResponse.status.equals(StatusCode.OK)) {
                // clear the text field
                activity.chatEditText.setText(null);
            } else {
                // valid response, display error
                if (streamMessageGenericResponse.status.equals(StatusCode.ERROR_CODE_VOTE_ACCEPTED)) {
                    // just a vote, clear text field and show the message in green
                    activity.chatEditText.setText(null);

                    activity.messageErrorContainer.setBackgroundResource(R.color.norratiaGreen);

                } else {
                    activity.messageErrorContainer.setBackgroundResource(R.color.norratiaRed);

                }

                activity.messageErrorText.setText(streamMessageGenericResponse.response.error_message);

                activity.messageErrorContainer.fade(true);
                // Fades the banner out again after 5000 ms.
                activity.messageErrorContainer.postDelayed(new StreamChatErrorHider(this),
                        5000);
            }

            // re-enable the button if necessary
            final boolean comment_length = activity.chatEditText.getText().toString().length() > 0;
            // Computed after any clearing, so a cleared input disables the button while a rejected
            // message that was kept leaves it enabled for a retry.
            activity.postButton.setActivated(comment_length);
            activity.postButton.setEnabled(comment_length);


        } else {
            activity.showPostError();
        }
    }

    @Override
    public void failure(final RetrofitError error) {
        activity.showPostError();
    }
}
