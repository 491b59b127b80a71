/*
 * Applies one server page of comments to a CommentAdapter. success casts the untyped response body
 * and passes it to onCommentListLoaded. There the old placeholder is removed, the new comments are
 * appended, and a fresh placeholder is added if another page remains. Then exactly the changed
 * ranges are notified. Both success and failure clear loadingMore so the spinner can request
 * again.
 */
package com.norratia.app.adapter;

import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.CommentList;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommentListCallback implements Callback {
    final CommentAdapter commentAdapter;

    CommentListCallback(CommentAdapter commentAdapter) {
        this.commentAdapter = commentAdapter;
    }

    public void onCommentListLoaded(
            GenericResponse<CommentList> comments,
            Response response) {
        if (comments != null && comments.status != null && comments.status.equals(StatusCode.OK)) {
            if (comments.response != null && comments.response.comment_list != null) {
                // Drop the fetch-more placeholder before appending the page.
                commentAdapter.comments.remove(commentAdapter.comments.size() - 1);

                int initialSize = comments.response.comment_list.size();

                // An empty page ends paging whatever next_page says.
                if (initialSize > 0) {
                    commentAdapter.nextPage = comments.response.next_page;
                } else {
                    commentAdapter.nextPage = null;
                }

                for (Comment comment : comments.response.comment_list) {
                    commentAdapter.comments.add(comment);
                }

                // A page ends the list only when nextPage is null; otherwise a new placeholder
                // goes at the end.
                commentAdapter.reachedEnd = (commentAdapter.nextPage == null);
                if (!commentAdapter.reachedEnd) {
                    commentAdapter.comments.add(new Comment());
                }

                if (initialSize > 0) {
                    // Example: 10 comments plus the placeholder, then a 5-comment page that is not
                    // the last, gives 16 entries; the insert starts at 16-5-1=10 with count 5, and
                    // the scroll goes to position 9, the last comment already shown.
                    commentAdapter.notifyItemRangeInserted(commentAdapter.comments.size() - initialSize - (commentAdapter.reachedEnd ? 0 : 1), initialSize);

                    commentAdapter.recyclerView.scrollToPosition(Math.max(commentAdapter.comments.size() - initialSize - (commentAdapter.reachedEnd ? 0 : 1) - 1, 0));
                }

                if (commentAdapter.reachedEnd) {
                    // Example: 10 comments and a final 5-comment page give 15 entries; position 15
                    // is where the old placeholder row now sits, so that row is reported removed.
                    commentAdapter.notifyItemRemoved(commentAdapter.comments.size());
                } else {
                    commentAdapter.notifyItemChanged(commentAdapter.comments.size() - 1);
                }
            }
        }

        // Cleared even when the status is not OK, so the next attach of the spinner retries.
        commentAdapter.loadingMore = false;
    }

    @Override
    public void failure(RetrofitError error) {
        commentAdapter.loadingMore = false;
    }

    @Override
    public void success(Object o, Response response) {
        this.onCommentListLoaded((GenericResponse<CommentList>) o, response);
    }
}
