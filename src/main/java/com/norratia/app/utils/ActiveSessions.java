/*
 * Keeps an in-memory set of capture sessions mirrored into shared preferences as Gson JSON strings
 * under one string-set key. init binds the preferences and reloads the set, so it must run before
 * any add, update or remove. Each of those rewrites the whole stored set, and only when the
 * in-memory set actually changed. Every member is synchronized on the class, so the set and the
 * preferences handle are touched only under that one lock.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norratia.app.model.CaptureSession;

import java.util.HashSet;
import java.util.Set;

/**
 * A set to manage what recording sessions are active, persisted in shared preferences.
 */
public class ActiveSessions {
    private static SharedPreferences prefs = null;
    /**
     * Membership relies on CaptureSession equality. getActiveSessions hands back this same object,
     * so edits made through it are stored only when a later add, update or remove saves.
     */
    private static Set<CaptureSession> sessions = new HashSet<>();

    public static synchronized Set<CaptureSession> getActiveSessions() {
        return sessions;
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("active_sessions_prefs", Context.MODE_PRIVATE);

        loadSessions();
    }

    public static synchronized boolean addSession(CaptureSession session) {
        boolean added = sessions.add(session);
        if (added) saveSessions();
        return added;
    }

    private static synchronized void loadSessions() {
        // A missing key yields the empty default, which leaves the set empty after the clear
        // below. Because of that clear, a second init replaces the set rather than merging into
        // it.
        Set<String> stored = prefs.getStringSet("active_sessions", new HashSet<String>());

        sessions.clear();

        for (String s : stored) {
            sessions.add(new Gson().fromJson(s, CaptureSession.class));
        }
    }

    public static synchronized boolean updateSession(CaptureSession session) {
        boolean updated = false;

        // HashSet.add keeps an existing equal element. The old instance must be removed first so
        // that the new one, for example with a changed state, is the one stored and saved.
        if (sessions.contains(session)) {
            sessions.remove(session);
            updated = sessions.add(session);
        }

        if (updated) saveSessions();

        return updated;
    }

    private static synchronized void saveSessions() {
        Set<String> stored = new HashSet<>();

        for (CaptureSession s : sessions) {
            stored.add(new Gson().toJson(s));
        }

        // apply commits the edit to memory at once and writes it to disk in the background.
        prefs.edit().putStringSet("active_sessions", stored).apply();
    }

    public static synchronized boolean removeSession(CaptureSession session) {
        boolean removed = sessions.remove(session);
        if (removed) saveSessions();
        return removed;
    }

    public static synchronized boolean containsSession(CaptureSession session) {
        return sessions.contains(session);
    }

    public static synchronized CaptureSession.State getSessionState(CaptureSession session) {
        if (containsSession(session)) {
            // The stored instance holds the saved state, not the argument, so the loop finds the
            // equal element and reads its state. A session that is absent gives null.
            for (CaptureSession s : sessions) {
                if (s.equals(session)) {
                    return s.getState();
                }
            }
        }
        return null;
    }
}
