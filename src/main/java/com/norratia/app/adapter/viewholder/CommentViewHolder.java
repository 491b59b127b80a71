/*
 * Fills a comment row from a Comment: the username with its badge in the user's profile color, a
 * relative time and the text. Tapping the name is handled by a CommentUserClickListener built for
 * this comment.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.server.model.Comment;
import com.norratia.app.server.model.User;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.BadgedUsernameTextView;

public class CommentViewHolder extends BaseViewHolder {
    @Bind(R.id.commentTextView)
    public TextView commentTextView;
    @Bind(R.id.usernameTextView)
    public BadgedUsernameTextView usernameTextView;
    @Bind(R.id.agoTextView)
    public TextView agoTextView;

    private RecyclerView recyclerView;

    public CommentViewHolder(View itemLayoutView, RecyclerView recyclerView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void bind(Object m, int position) {
        // The model must be a Comment or the cast throws, and comment.user is read without a null
        // check, so every bound comment needs a user.
        Comment comment = (Comment) m;
        Context context = itemView.getContext();

        usernameTextView.setText(comment.user.username);
        usernameTextView.addBadge(comment.user, false);
        final int profileColor = User.getProfileColorIntFrom(comment.user);
        usernameTextView.setTextColor(profileColor);
        usernameTextView.setOnClickListener(new CommentUserClickListener(this, comment, context));

        // A missing timestamp clears the label instead of leaving the text of a previously bound
        // comment on a reused row.
        if(comment.added_at != null) {
            agoTextView.setText(TextFormatter.timeAgo(context, comment.added_at.getTime()));
        } else {
            agoTextView.setText(null);
        }

        commentTextView.setText(comment.text);
    }
}
