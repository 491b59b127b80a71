package com.norratia.app.model;

import com.norratia.app.server.model.Game;

import java.util.UUID;

/**
 * One recording or broadcast of a game, from its start to its upload. It travels as Gson JSON in
 * intent extras and in ActiveSessions' preferences, so it holds plain fields only. Two instances
 * are equal when they have the same global id.
 */
public class CaptureSession {

    public enum SessionType {
        RECORD,
        BROADCAST
    }

    public enum State {
        SHARED,
        UPLOADED
    }

    private String mGlobalId;
    private SessionType mSessionType;
    private State mState;
    private String mTitle;
    private String mGameServerID;
    private String mGameServerName;
    private String mGamePackageName;
    private boolean mRecordedFrames = false;
    private long mDurationUs = 0;
    /**
     * 0..1 while uploading, 2.0 when uploaded, Float.MAX_VALUE when shared but not uploading, -1
     * while queued.
     */
    private float mUploadProgress = 0;
    private String mShareAppSessionId;
    private boolean mIsUploadRetry = false;

    public CaptureSession(Game game, SessionType sessionType) {
        mGlobalId = UUID.randomUUID().toString();
        mSessionType = sessionType;
        mGameServerID = game.game_primary_id;
        mGameServerName = game.name;
        mGamePackageName = game.play_store_id;
    }

    public String getGlobalId() {
        return mGlobalId;
    }

    public SessionType getSessionType() {
        return mSessionType;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
    }

    /**
     * The title the video is shared and uploaded under.
     */
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getGameServerID() {
        return mGameServerID;
    }

    public String getGameServerName() {
        return mGameServerName;
    }

    public String getGamePackageName() {
        return mGamePackageName;
    }

    public boolean hasRecordedFrames() {
        return mRecordedFrames;
    }

    public void setRecordedFrames(boolean recordedFrames) {
        mRecordedFrames = recordedFrames;
    }

    public long getDurationUs() {
        return mDurationUs;
    }

    public void incrementDurationUs(long durationUs) {
        mDurationUs += durationUs;
    }

    public float getUploadProgress() {
        return mUploadProgress;
    }

    public void setUploadProgress(float uploadProgress) {
        mUploadProgress = uploadProgress;
    }

    public void setShareAppSessionId(String shareAppSessionId) {
        mShareAppSessionId = shareAppSessionId;
    }

    public void setIsUploadRetry(boolean isUploadRetry) {
        mIsUploadRetry = isUploadRetry;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CaptureSession && mGlobalId.equals(((CaptureSession) o).mGlobalId);
    }

    @Override
    public int hashCode() {
        return mGlobalId.hashCode();
    }
}
