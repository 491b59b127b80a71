/*
 * Answers connectivity questions from the active network reported by ConnectivityManager. It
 * reports whether a network is connected, whether it is Wi-Fi or mobile, and whether its type and
 * subtype fall in the set treated as fast. init must run first to store the manager, and each
 * query fetches the active network afresh.
 */
package com.norratia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    private static ConnectivityManager connectivityManager;

    public static void init(Context context) {
        // Goes through the application context, so the stored manager is not tied to the calling
        // component.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    private static boolean isFastNetwork(int type, int subType) {
        // Wi-Fi counts as fast, mobile depends on the subtype, and any other type, such as
        // Ethernet, does not count as fast.
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return true;
            case ConnectivityManager.TYPE_MOBILE: {
                // The subtypes 1xRTT, CDMA, EDGE, GPRS and iDEN give false. The EVDO variants, the
                // HSPA family, UMTS, eHRPD and LTE give true. Any subtype not listed, including
                // unknown, gives false.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return true;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return false;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return true;
                    default:
                        return false;
                }
            }
            default:
                return false;
        }

    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // The negated clause is the same as info != null && info.isConnected(), and its
        // short-circuit keeps getType from being called on null.
        return !(info == null || !info.isConnected()) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile() {
        NetworkInfo info = getActiveNetworkInfo();
        return !(info == null || !info.isConnected()) && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isConnectedFast() {
        NetworkInfo info = getActiveNetworkInfo();
        // For example, a connected mobile network with subtype EDGE gives false, and one with
        // subtype LTE gives true.
        return !(info == null || !info.isConnected()) && isFastNetwork(info.getType(), info.getSubtype());
    }

    private static NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }
}
