/*
 * Renders one chat event in a stream's chat list. bind centres admin messages as plain text. For
 * other messages it builds styled text from an optional badge image, the username in semibold and
 * then the message, and makes the username tappable through a StreamChatUserSpan that receives
 * this holder. Events without a user clear the text.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.model.StreamEvent;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamMessage;
import com.norratia.app.utils.ViewUtils;

public class StreamChatEventViewHolder extends BaseViewHolder<StreamEvent> {
    /**
     * The typeface is loaded from assets once per holder. Field initialisers run after
     * super(itemLayoutView), so itemView is already set here.
     */
    final public Typeface semiboldTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/proximanova_semibold.otf");
    @Bind(R.id.chatMessageTextView)
    public TextView chatMessageTextView;
    private RecyclerView recyclerView;
    String streamId;
    StreamChatUserListener listener;

    public StreamChatEventViewHolder(View itemLayoutView, RecyclerView recyclerView, String streamId, StreamChatUserListener listener) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        this.recyclerView = recyclerView;
        this.streamId = streamId;
        this.listener = listener;
    }

    @Override
    public void bind(final StreamEvent streamEvent, int position) {
        Context mContext = itemView.getContext();
        if (streamEvent.user != null) {
            if (streamEvent.chatType == StreamMessage.Type.ADMIN) {
                chatMessageTextView.setGravity(Gravity.CENTER);
                chatMessageTextView.setText(streamEvent.chatMessage);
            } else {
                SpannableStringBuilder spineString = new SpannableStringBuilder();
                Drawable badgeDrawable = ViewUtils.getBadgeDrawable(mContext, streamEvent.user.groups);
                int badgeOffset = 0;
                if (badgeDrawable != null) {
                    // The ImageSpan draws the badge over the first of two spaces, and the second
                    // space separates badge from name, so badgeOffset shifts the name spans by 2.
                    spineString.append("  ");
                    badgeOffset = 2;
                    // The target height is 1.2 times the text size; for example, 40 px text asks
                    // for a 48 px badge.
                    ViewUtils.scaleDrawableToHeight(badgeDrawable, 1.2 * chatMessageTextView.getTextSize());
                    ImageSpan span = new ImageSpan(badgeDrawable, ImageSpan.ALIGN_BOTTOM);
                    spineString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                spineString.append(streamEvent.user.username + " " + streamEvent.chatMessage);
                // Both spans cover exactly the username. For username "abc", the range is 2 to 5
                // with a badge and 0 to 3 without one. The message after the space stays unstyled.
                spineString.setSpan(new uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan(semiboldTypeface), badgeOffset, streamEvent.user.username.length() + badgeOffset, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spineString.setSpan(new StreamChatUserSpan(this, streamEvent, mContext), badgeOffset, streamEvent.user.username.length() + badgeOffset, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                chatMessageTextView.setGravity(Gravity.LEFT);
                chatMessageTextView.setText(spineString);
                // The transparent highlight hides the colour a tapped span would show.
                // LinkMovementMethod is what routes taps to the clickable span.
                chatMessageTextView.setHighlightColor(itemView.getResources().getColor(android.R.color.transparent));
                chatMessageTextView.setMovementMethod(new LinkMovementMethod());
            }
        } else {
            // Holders are recycled, so clearing the text keeps an earlier message from showing.
            chatMessageTextView.setText(null);
        }

    }
}
