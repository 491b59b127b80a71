/*
 * Drives the signed-in user's own profile list, kept in the inherited items list: a User header at
 * position 0, upload rows for CaptureSession objects, video cards, live stream cards and
 * NoVideoItem rows. getItemType maps each element to a number and createItemViewHolder builds the
 * row for that number, so the two must agree. Capture callbacks insert and update session rows.
 * When a loaded page holds a session whose upload succeeded, a video info request is sent, and
 * VideoInfoCallback then removes that session. Follow-state and tagline changes are written into
 * the held objects, and only the touched rows are redrawn.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.NoVideoViewHolder;
import com.norratia.app.adapter.viewholder.ProfileUploadProgressViewHolder;
import com.norratia.app.adapter.viewholder.SelfProfileHeaderViewHolder;
import com.norratia.app.adapter.viewholder.StreamItemViewHolder;
import com.norratia.app.adapter.viewholder.VideoItemViewHolder;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.camera.CaptureListener;
import com.norratia.app.fragment.TwoStringCallback;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event.VideoListType;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.ActiveSessions;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelfProfileAdapter  extends PaginatedFeedAdapter implements StreamListener, VideoListener, TwoStringCallback, CaptureListener {

    private Fragment fragment;
    private RecyclerView recyclerView;
    private User profileUser;
    private Bundle extras = new Bundle();

    /**
     * When logged in, the header User is built from the stored account and placed at index 0.
     * Otherwise there is no header and extras carries no profile_user_id. One extras Bundle is
     * shared by every video and stream card created later.
     */
    public SelfProfileAdapter(Fragment fragment, RecyclerView recyclerView) {
        super(false);

        this.fragment = fragment;
        this.recyclerView = recyclerView;

        if(SessionUtils.isLoggedIn()) {
            profileUser = new User.Builder().fromAccount(SessionUtils.getAccount()).build();
            items.add(0, profileUser);
        }

        // Registering here routes upload start, progress and finish callbacks to this adapter.
        CaptureManager.addListener(this);

        extras.putSerializable("view_source", ViewSource.VIDEO_LIST_VIEW);
        extras.putSerializable("video_list_type", VideoListType.PROFILE);
        if(profileUser != null) {
            extras.putSerializable("profile_user_id", profileUser.id);
        }
    }

    /**
     * Copies is_user_following onto the Stream or Video item's user when the ids match, and
     * returns true only if the value changed. For example, a card for id u1 showing false, given
     * u1 with true, is set to true and returns true; a repeat call returns false.
     */
    private boolean updateFollowState(Object feedItem, User user) {
        User feedUser = null;
        if (feedItem instanceof Stream) {
            feedUser = ((Stream) feedItem).user;
        } else if (feedItem instanceof Video) {
            feedUser = ((Video) feedItem).user;
        }
        if (feedUser != null && user != null && TextFormatter.equalsNullSafe(feedUser.id, user.id)) {
            if (feedUser.is_user_following != user.is_user_following) {
                feedUser.is_user_following = user.is_user_following;
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first CaptureSession whose global id equals globalId, taking it out of
     * ActiveSessions as well as the list.
     */
    public void removeRecordingSession(String globalId) {
        int pos = 0;
        for (Object item : items) {
            if (item instanceof CaptureSession && globalId.equals(((CaptureSession) item).getGlobalId())) {
                ActiveSessions.removeSession((CaptureSession) item);
                removeItem(pos);
                // Breaking out right after removeItem means the for-each iterator is never
                // advanced over the list it just changed.
                break;
            }
            pos++;
        }
    }

    @Override
    public void onUploadStarted(CaptureSession session) {
        if(SessionUtils.isLoggedIn()) {
            int pos = 0;
            for (Object item : items) {
                if (item instanceof CaptureSession && item.equals(session)) {
                    // uploading
                    ((CaptureSession) item).setUploadProgress(0);
                    notifyItemChanged(pos);
                    return;
                }
                pos++;
            }
            if (getItemType(0) == 0) {
                // add it to item list if not exists
                items.add(1, session);
                notifyItemInserted(1);
            }
        }
    }

    @Override
    public void onUploadProgress(CaptureSession session, float progress) {
        if(SessionUtils.isLoggedIn()) {
            int pos = 0;
            for (Object item : items) {
                if (item instanceof CaptureSession && item.equals(session)) {
                    // update progress
                    ((CaptureSession) item).setUploadProgress(progress);
                    notifyItemChanged(pos);
                    return;
                }
                pos++;
            }
        }
    }

    @Override
    public void onUploadFinished(CaptureSession session, boolean success) {
        if(SessionUtils.isLoggedIn()) {
            int pos = 0;
            for (Object item : items) {
                if (item instanceof CaptureSession && item.equals(session)) {
                    // mark the upload as finished or failed
                    ((CaptureSession) item).setUploadProgress(success ? 2.0F : Float.MAX_VALUE);
                    notifyItemChanged(pos);
                    return;
                }
                pos++;
            }
        }
    }

    /**
     * Every item is checked, not just the first, because one user can appear on several cards;
     * each changed card is redrawn at its own position.
     */
    @Override
    public void onStreamUpdated(Stream stream) {
        int pos = 0;
        for (Object item : items) {
            if (updateFollowState(item, stream.user)) {
                notifyItemChanged(pos);
            }
            pos++;
        }
    }

    @Override
    public void onVideoUpdated(Video video) {
        int pos = 0;
        for (Object item : items) {
            if (updateFollowState(item, video.user)) {
                notifyItemChanged(pos);
            }
            pos++;
        }
    }

    /**
     * Removes the first Video whose video_id equals videoId and stops. Nothing happens when no
     * video matches.
     */
    public void removeVideo(String videoId) {
        int pos = 0;
        for (Object item : items) {
            if (item instanceof Video && videoId.equals(((Video) item).video_id)) {
                removeItem(pos);
                break;
            }
            pos++;
        }
    }

    /**
     * getItemType returns 5 for any index outside items, so counted positions beyond the list are
     * skipped rather than read.
     */
    @Override
    public void deliver(String tagline, String selectedColor) {
        // find the header
        for(int i = 0; i < getItemCount(); i++) {
            if (getItemType(i) == 0 && items.get(i) instanceof User) {
                User user = (User) items.get(i);
                user.tagline = tagline;
                user.profile_color = selectedColor;

                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onPageLoaded(List items, boolean isFirstPage, boolean isLastPage) {
        // Filters the page in place before the base class sees it, so the list must support
        // Iterator.remove. Non-live streams are dropped, and sessions at exactly 2.0 are
        // collected.
        Iterator<Object> i = items.iterator();
        List<CaptureSession> finishSessions = new ArrayList<CaptureSession>();

        while (i.hasNext()) {
            Object next = i.next();
            if (next instanceof Stream) {
                if (!((Stream) next).live) {
                    i.remove();
                }
            } else if (next instanceof CaptureSession) {
                // collect the sessions whose upload has finished
                if (((CaptureSession) next).getUploadProgress() == 2.0F) {
                    finishSessions.add((CaptureSession) next);
                }
            }
        }

        super.onPageLoaded(items, isFirstPage, isLastPage);

        // Requests go out after super.onPageLoaded. Each reply goes through VideoInfoCallback,
        // which removes the matching session.
        for (CaptureSession session : finishSessions) {
            AppServerClient.getAppServer()
                    .getVideoInfo(session.getGlobalId(), new VideoInfoCallback(this));
        }
    }

    /**
     * Cases match getItemType: 0 header, 1 upload progress, 2 video, 3 stream, 4 NoVideoItem.
     * Video and stream both inflate view_media_card with the shared extras.
     */
    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        View itemLayoutView;
        switch (viewType) {
            case 0:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_self_profile_header, parent, false);
                viewHolder = new SelfProfileHeaderViewHolder(itemLayoutView, recyclerView);
                break;
            case 1:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_upload_progress_item, parent, false);
                viewHolder = new ProfileUploadProgressViewHolder(itemLayoutView, recyclerView);
                break;
            case 2:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_card, parent, false);
                viewHolder = new VideoItemViewHolder(itemLayoutView, recyclerView, extras, true);
                break;
            case 3:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_card, parent, false);
                viewHolder = new StreamItemViewHolder(itemLayoutView, recyclerView, extras);
                break;
            case 4:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_novideo_item, parent, false);
                viewHolder = new NoVideoViewHolder(itemLayoutView);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int getItemType(int position) {
        if (position < 0 || position >= items.size()) {
            return 5;
        }

        Object item = items.get(position);
        if(item instanceof User) {
            return 0;
        } else if(item instanceof Video) {
            return 2;
        } else if(item instanceof Stream) {
            return 3;
        } else if(item instanceof CaptureSession) {
            return 1;
        } else if(item instanceof NoVideoItem) {
            return 4;
        }

        return 5;
    }

    /**
     * Fetches user info only while position 0 is still the header; UserInfoCallback replaces it in
     * place.
     */
    public void refreshProfile() {
        if(getItemType(0) == 0) {
            AppServerClient.getAppServer()
                    .getUserInfo(profileUser.id, new UserInfoCallback(this));
        }
    }

    /**
     * Removal and notification use the same index so row positions stay in step with items.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
