/*
 * Binds the stream player activity's views: each view is looked up by resource id in the inflated
 * source, cast to its field's type and stored in the activity, and click or focus listeners are
 * attached to the heart, follow, post and present buttons and the chat input. bind lets the parent
 * binder set the views PlayerActivity declares before it sets these, and unbind does the same
 * before nulling every field set here. The quoted description strings go into the error the Finder
 * raises when a required view is missing or has the wrong type.
 */
package com.norratia.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.norratia.app.R;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.ChatEditText;
import com.norratia.app.view.CircularRevealToggleView;
import com.norratia.app.view.FadeLinearLayout;
import com.norratia.app.view.HeartButton;
import com.norratia.app.view.PiecewiseHidingLayout;
import com.norratia.app.view.UserProfileCircleView;
import com.norratia.app.view.ViewTosserLayout;

/**
 * The type parameter lets the binder fill any StreamPlayerActivity subclass, and extending
 * PlayerActivity's binder keeps the parent's fields bound by the same call.
 */
public class StreamPlayerActivity$$ViewBinder<T extends StreamPlayerActivity> extends PlayerActivity$$ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are already set when the stream-specific lookups
    // below start. If any lookup fails, the error aborts the rest of the binding.
    super.bind(finder, target, source);

    // One local is reused: each findRequiredView result is cast into its field, and for the views
    // with handlers the same object also gets its listener.
    View view;
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.view_stream_detail_container, "field 'streamDetailContainer'");
    target.streamDetailContainer = finder.castView(view, R.id.view_stream_detail_container, "field 'streamDetailContainer'");
    view = finder.findRequiredView(source, R.id.stream_user_profile_circle, "field 'userProfileCircle'");
    target.userProfileCircle = finder.castView(view, R.id.stream_user_profile_circle, "field 'userProfileCircle'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.viewCountTextView, "field 'viewCountTextView'");
    target.viewCountTextView = finder.castView(view, R.id.viewCountTextView, "field 'viewCountTextView'");
    view = finder.findRequiredView(source, R.id.heartCountTextView, "field 'heartCountTextView'");
    target.heartCountTextView = finder.castView(view, R.id.heartCountTextView, "field 'heartCountTextView'");
    // The description names both the field and the click handler, so a missing heart button
    // reports both. The listener is built with this binder and the target activity, so it can
    // reach the activity it was bound to.
    view = finder.findRequiredView(source, R.id.heartButton, "field 'heartButton' and method 'heartButtonClick'");
    target.heartButton = finder.castView(view, R.id.heartButton, "field 'heartButton'");
    view.setOnClickListener(new StreamHeartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.moreInfoContainer, "field 'moreInfoContainer'");
    target.moreInfoContainer = finder.castView(view, R.id.moreInfoContainer, "field 'moreInfoContainer'");
    view = finder.findRequiredView(source, R.id.ownerTextView, "field 'ownerTextView'");
    target.ownerTextView = finder.castView(view, R.id.ownerTextView, "field 'ownerTextView'");
    view = finder.findRequiredView(source, R.id.followerCountTextView, "field 'followerCountTextView'");
    target.followerCountTextView = finder.castView(view, R.id.followerCountTextView, "field 'followerCountTextView'");
    // Follow, post and present below use the same pattern: cast into the field first, then set a
    // click listener on the same view object.
    view = finder.findRequiredView(source, R.id.followButton, "field 'followButton' and method 'followButtonClick'");
    target.followButton = finder.castView(view, R.id.followButton, "field 'followButton'");
    view.setOnClickListener(new StreamFollowClickListener(this, target));
    view = finder.findRequiredView(source, R.id.eventRecyclerView, "field 'streamEventRecyclerView'");
    target.streamEventRecyclerView = finder.castView(view, R.id.eventRecyclerView, "field 'streamEventRecyclerView'");
    view = finder.findRequiredView(source, R.id.message_error_container, "field 'messageErrorContainer'");
    target.messageErrorContainer = finder.castView(view, R.id.message_error_container, "field 'messageErrorContainer'");
    view = finder.findRequiredView(source, R.id.message_error_text, "field 'messageErrorText'");
    target.messageErrorText = finder.castView(view, R.id.message_error_text, "field 'messageErrorText'");
    view = finder.findRequiredView(source, R.id.message_error_dismiss, "field 'messageErrorDismiss'");
    target.messageErrorDismiss = finder.castView(view, R.id.message_error_dismiss, "field 'messageErrorDismiss'");
    view = finder.findRequiredView(source, R.id.postLayout, "field 'postLayout'");
    target.postLayout = finder.castView(view, R.id.postLayout, "field 'postLayout'");
    // The chat input gets a focus-change listener rather than a click listener, paired with the
    // editTextFocusChange handler named in its description.
    view = finder.findRequiredView(source, R.id.chatEditText, "field 'chatEditText' and method 'editTextFocusChange'");
    target.chatEditText = finder.castView(view, R.id.chatEditText, "field 'chatEditText'");
    view.setOnFocusChangeListener(new StreamFocusChangeListener(this, target));
    view = finder.findRequiredView(source, R.id.postButton, "field 'postButton' and method 'postChatMessage'");
    target.postButton = finder.castView(view, R.id.postButton, "field 'postButton'");
    view.setOnClickListener(new StreamPostClickListener(this, target));
    view = finder.findRequiredView(source, R.id.presentButton, "field 'presentButton' and method 'showDonateDialog'");
    target.presentButton = finder.castView(view, R.id.presentButton, "field 'presentButton'");
    view.setOnClickListener(new StreamDonateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.heartTosserLayout, "field 'heartTosserLayout'");
    target.heartTosserLayout = finder.castView(view, R.id.heartTosserLayout, "field 'heartTosserLayout'");
    view = finder.findRequiredView(source, R.id.click_blocker, "field 'clickBlocker'");
    target.clickBlocker = finder.castView(view, R.id.click_blocker, "field 'clickBlocker'");
  }

  @Override
  public void unbind(T target) {
    // Parent fields are cleared first. After this the activity holds none of the view references
    // set in bind, so its code that runs later must expect these fields to be null.
    super.unbind(target);

    target.playerContainer = null;
    target.streamDetailContainer = null;
    target.userProfileCircle = null;
    target.titleTextView = null;
    target.viewCountTextView = null;
    target.heartCountTextView = null;
    target.heartButton = null;
    target.moreInfoContainer = null;
    target.ownerTextView = null;
    target.followerCountTextView = null;
    target.followButton = null;
    target.streamEventRecyclerView = null;
    target.messageErrorContainer = null;
    target.messageErrorText = null;
    target.messageErrorDismiss = null;
    target.postLayout = null;
    target.chatEditText = null;
    target.postButton = null;
    target.presentButton = null;
    target.heartTosserLayout = null;
    target.clickBlocker = null;
  }
}
