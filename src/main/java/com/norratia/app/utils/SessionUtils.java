package com.norratia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.norratia.app.server.model.Account;
import com.norratia.app.server.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in account, kept in shared preferences as Gson JSON so the session survives
 * launches. Listeners hear true on log-in and false on log-out.
 */
public class SessionUtils {
    private static final String PREFS_NAME = "SESSION_PREFS";
    private static final String KEY_ACCOUNT = "ACCOUNT";

    /**
     * Null until init runs; init reads the stored account back.
     */
    private static SharedPreferences preferences = null;
    private static Account account = null;
    private static final Set<BooleanListener> listeners = new HashSet<>();

    public static synchronized void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY_ACCOUNT, null);
        account = stored == null ? null : new Gson().fromJson(stored, Account.class);
    }

    public static synchronized boolean isLoggedIn() {
        return account != null;
    }

    public static synchronized Account getAccount() {
        return account;
    }

    /**
     * A User built from the account on each call, or null when logged out.
     */
    public static synchronized User getCurrentUser() {
        return account == null ? null : new User.Builder().fromAccount(account).build();
    }

    public static void setAccount(Account newAccount) {
        synchronized (SessionUtils.class) {
            account = newAccount;
            saveAccount();
        }
        notifyListeners(newAccount != null);
    }

    public static void clearSession() {
        synchronized (SessionUtils.class) {
            account = null;
            preferences.edit().remove(KEY_ACCOUNT).commit();
        }
        notifyListeners(false);
    }

    /**
     * Keeps a changed or newly fetched email in the stored account. Does nothing when logged out.
     */
    public static synchronized void updateEmail(String email) {
        if (account != null) {
            account.email = email;
            saveAccount();
        }
    }

    public static synchronized void setProfileColor(String color) {
        if (account != null) {
            account.color = color;
            saveAccount();
        }
    }

    public static synchronized void addListener(BooleanListener listener) {
        listeners.add(listener);
    }

    public static synchronized void removeListener(BooleanListener listener) {
        listeners.remove(listener);
    }

    private static void saveAccount() {
        // commit writes synchronously, so a process killed right after log-in keeps the session.
        preferences.edit().putString(KEY_ACCOUNT, new Gson().toJson(account)).commit();
    }

    /**
     * Calls a copy of the listeners, so a listener may remove itself while being told.
     */
    private static void notifyListeners(boolean loggedIn) {
        ArrayList<BooleanListener> toNotify;
        synchronized (SessionUtils.class) {
            toNotify = new ArrayList<>(listeners);
        }
        for (BooleanListener listener : toNotify) {
            listener.onChanged(loggedIn);
        }
    }
}
