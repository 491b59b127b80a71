/*
 * Stores two on/off settings in a private shared-preferences file named SETTINGS_PREFS, using
 * static getters and setters. initialize must run before any other method, because the preferences
 * field stays null until then. It takes the application context, so no shorter-lived context is
 * held.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartPreferences {

    // -----------------------------------------------------------------------//
    //                         PRIVATE VARIABLES
    // -----------------------------------------------------------------------//

    private static SharedPreferences preferences = null;

    // -----------------------------------------------------------------------//
    //                         PUBLIC METHODS
    // -----------------------------------------------------------------------//
    public synchronized static void initialize(Context context){
        preferences = context.getApplicationContext().getSharedPreferences("SETTINGS_PREFS", Context.MODE_PRIVATE);
    }

    public static void setHeartExplosionsEnabled(boolean enabled){
        // commit writes synchronously before returning, so a read made right after sees the new
        // value.
        preferences.edit().putBoolean("HEART_EXPLOSIONS", enabled).commit();
    }

    public static boolean isHeartExplosionsEnabled(){
        // When the key was never written, explosions read as off, while vibrations below read as
        // on.
        return preferences.getBoolean("HEART_EXPLOSIONS", false);
    }

    public static void setHeartVibrationsEnabled(boolean enabled){
        preferences.edit().putBoolean("HEART_VIBRATIONS", enabled).commit();
    }

    public static boolean isHeartVibrationsEnabled(){
        return preferences.getBoolean("HEART_VIBRATIONS", true);
    }

}
