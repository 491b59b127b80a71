/*
 * Builds the page of capture sessions held on the device, running on the main looper when the user
 * feed loader posts it. Shared sessions that are neither queued nor the current upload, and
 * uploaded sessions, come first in set order; every queued session follows, and the current upload
 * comes last. Each group gets its own upload progress value. Afterwards local sessions are marked
 * loaded and loading is cleared, so the next load moves on to the stream.
 */
package com.norratia.app.browse;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.service.UploadService;
import com.norratia.app.utils.ActiveSessions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class LocalSessionCollector implements Runnable {
    final UserFeedLoader owner;

    LocalSessionCollector(UserFeedLoader userFeedLoader) {
        this.owner = userFeedLoader;
    }

    @Override
    public void run() {
        List arrayList = new ArrayList();
        Set<CaptureSession> activeSessions = ActiveSessions.getActiveSessions();
        // Without an upload service, the queue stays empty and there is no current session, so
        // only the shared and uploaded checks apply.
        Set queuedSessions = new HashSet();
        CaptureSession currentSession = null;
        UploadService uploadService = UploadService.getInstance();
        if (uploadService != null) {
            queuedSessions = new HashSet(uploadService.getQueuedSessions());
            currentSession = uploadService.getCurrentSession();
        }
        for (CaptureSession session : activeSessions) {
            if (session.getState() == CaptureSession.State.SHARED && !queuedSessions.contains(session) && !session.equals(currentSession)) {
                session.setUploadProgress(Float.MAX_VALUE);
                arrayList.add(session);
            } else if (session.getState() == CaptureSession.State.UPLOADED) {
                session.setUploadProgress(2.0f);
                arrayList.add(session);
            }
        }
        if (uploadService != null) {
            for (CaptureSession queuedSession : uploadService.getQueuedSessions()) {
                queuedSession.setUploadProgress(-1.0f);
                arrayList.add(queuedSession);
            }
            if (currentSession != null) {
                arrayList.add(uploadService.getCurrentSession());
            }
        }
        this.owner.listener.onPageLoaded(arrayList, false, false);
        this.owner.localSessionsLoaded = true;
        this.owner.loading = false;
    }
}
