/*
 * Clickable span over a chat user's name. A tap forwards the holder's stream id and the event's
 * user to the holder's listener, if one is set. Drawing colors the link in the user's profile
 * color, with no underline.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.model.StreamEvent;

/**
*
* Encapsulates the onClick action for a stream chat user
*/
class StreamChatUserSpan extends ClickableSpan {
    final StreamEvent event;
    final StreamChatEventViewHolder holder;
    final Context context;

    StreamChatUserSpan(StreamChatEventViewHolder holder, StreamEvent event, Context context) {
        this.holder = holder;
        this.event = event;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (holder.listener != null) {
            holder.listener.onStreamChatUserClick(holder.streamId, event.user);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int defaultProfileColorId = context.getResources().getColor(R.color.defaultProfileColor);
        int color = defaultProfileColorId;
        try {
            // parseColor throws on a null or unparseable string, and any exception leaves the
            // default profile color in place.
            color = Color.parseColor(event.user.profileColor);
        } catch(Exception ignore) {}
        // linkColor is set before the super call because ClickableSpan.updateDrawState copies it
        // into the paint color; the underline is cleared afterwards, since the super call turns it
        // on.
        ds.linkColor = color;
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
