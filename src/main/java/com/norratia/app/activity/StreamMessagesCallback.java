/*
 * Loads previously stored chat messages into a StreamPlayerActivity. On an OK response with a
 * non-null message list, each message is converted to its socket form and added from last to
 * first. The chat list then scrolls to its final item if the activity's autoScroll flag is set.
 * Failures and any other response change nothing.
 */
package com.norratia.app.activity;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.StreamMessage;
import com.norratia.app.server.model.StreamMessageList;

import java.util.List;
import java.util.ListIterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StreamMessagesCallback implements Callback<GenericResponse<StreamMessageList>> {

	final StreamPlayerActivity activity;

	StreamMessagesCallback(StreamPlayerActivity activity) {
		this.activity = activity;
	}

	public void handleMessagesResponse(GenericResponse<StreamMessageList> wrappedResponse, Response response) {
		if (wrappedResponse != null &&
				wrappedResponse.status != null &&
				wrappedResponse.status.equals(StatusCode.OK) &&
				wrappedResponse.response != null &&
				wrappedResponse.response.messages != null) {

			final List<StreamMessage> messageList = wrappedResponse.response.messages;
			// Starting the iterator at size places it past the end, so previous() walks the list
			// backwards. An empty list adds no message but can still trigger the scroll.
			final ListIterator listIterator = messageList.listIterator(messageList.size());

			while (listIterator.hasPrevious()) {
				activity.addChatMessage(((StreamMessage)listIterator.previous()).toSocketStreamMessage());
			}

			if (activity.autoScroll)
				activity.streamEventRecyclerView.scrollToPosition(activity.eventAdapter.getItemCount() - 1);
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {

	}

	@Override
	public void success(GenericResponse<StreamMessageList> genericResponse, Response response) {
		handleMessagesResponse(genericResponse, response);
	}
}
