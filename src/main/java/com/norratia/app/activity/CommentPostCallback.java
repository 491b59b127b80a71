/*
 * Handles the server's reply to posting a video comment and records the outcome for analytics. A
 * reply counts as a success only when it has an OK status and a comment, which is then added to
 * the list along with count and input updates. Otherwise an error banner shows for five seconds
 * and the send button turns back on. Both the reply path and the failure path end by writing the
 * result into one private Bundle and tracking a COMMENT_VIDEO event.
 */
package com.norratia.app.activity;

import android.os.Bundle;
import android.util.Log;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentPostCallback implements Callback<GenericResponse<Comment>> {
    final VideoPlayerActivity activity;
    private Bundle analyticsExtras;

    public CommentPostCallback(final VideoPlayerActivity activity, final Bundle analyticsExtras) {
        this.activity = activity;
        // Copies the caller's extras into a fresh Bundle so the result keys written later go into
        // this callback's own bundle; a null argument leaves it empty.
        this.analyticsExtras = new Bundle();
        if (analyticsExtras != null) {
            this.analyticsExtras.putAll(analyticsExtras);
        }
    }

    @Override
    public void success(final GenericResponse<Comment> commentGenericResponse,
                        final Response response) {
        handleCommentResponse(commentGenericResponse, response);
    }

    private void putResult(final int isSuccess, final String failureReason) {
        analyticsExtras.putInt("is_success", isSuccess);
        analyticsExtras.putInt("is_comment", 1);
        analyticsExtras.putString("failure_reason", failureReason);
    }

    public void handleCommentResponse(final GenericResponse<Comment> commentGenericResponse,
                                       final Response response) {
        final boolean isSuccess = (commentGenericResponse != null &&
                commentGenericResponse.status != null &&
                commentGenericResponse.status.equals(StatusCode.OK) &&
                commentGenericResponse.response != null);

        // Holds the server's status_reason only when a status exists and is not OK, so an OK
        // status with no comment body is a failure whose reason stays null.
        final String failureReason =
                (commentGenericResponse == null || commentGenericResponse.status == null ||
                        commentGenericResponse.status.equals(StatusCode.OK)) ?
                        null : commentGenericResponse.status.status_reason;

        if (isSuccess) {
            activity.commentAdapter.addComment(commentGenericResponse.response);
            analyticsExtras.putSerializable("comment_id",
                    commentGenericResponse.response.comment_id);
            activity.video.comments += 1;
            activity.commentEditText.setText("");
            activity.updateCommentCount();
        } else {
            activity.messageErrorContainer.fade(true);
            // Hides the banner again after 5000 ms.
            activity.messageErrorContainer.postDelayed(new CommentErrorHider(this), 5000);
            activity.sendCommentButton.setEnabled(true);
            activity.sendCommentButton.setActivated(true);
        }
        // Written after the branch, so on success the bundle already holds comment_id when the
        // event is tracked.
        putResult(isSuccess ? 1 : 0, failureReason);
        AppEventTracker.track(this, Event.Name.COMMENT_VIDEO, analyticsExtras);
    }

    @Override
    public void failure(final RetrofitError error) {
        activity.sendCommentButton.setEnabled(true);
        activity.sendCommentButton.setActivated(true);
        Log.e(VideoPlayerActivity.TAG, "  " + error.toString());
        // A transport or conversion error has no server status, so the failure reason is left
        // null.
        putResult(0, null);
        AppEventTracker.track(this, Event.Name.COMMENT_VIDEO, analyticsExtras);
    }
}
