/*
 * Static helpers for the diagnosis: connectivity and transport of the active network, the SIM
 * operator name, and a timed DNS lookup. Each catches exceptions and returns false, UNKNOWN, an
 * empty string or a null address array instead of throwing.
 */
package com.beldetor.library.net.diagnostics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络诊断工具: connection state, network type, carrier and DNS lookup time.
 */
public class LDNetUtil {

    public static final String NETWORKTYPE_INVALID = "UNKNOWN";
    public static final String NETWORKTYPE_WIFI = "WIFI";
    public static final String NETWORKTYPE_MOBILE = "MOBILE";

    public static boolean isNetworkConnected(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        // Counts as connected only when the active network reports the internet capability.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * @return WIFI, MOBILE, or UNKNOWN when there is no (known) network
     */
    public static String getNetWorkType(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        if (capabilities == null) {
            return NETWORKTYPE_INVALID;
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // WIFI; other transports such as Ethernet give UNKNOWN.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORKTYPE_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORKTYPE_MOBILE;
        }
        return NETWORKTYPE_INVALID;
    }

    private static NetworkCapabilities capabilities(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when there is no ConnectivityManager; any exception from the lookup also
            // becomes null.
            return manager != null ? manager.getNetworkCapabilities(manager.getActiveNetwork()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 运营商名称, empty when there is no SIM
     */
    public static String getMobileOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager != null ? manager.getSimOperatorName() : null;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 域名解析
     *
     * @return "useTime": the lookup's milliseconds (as text); "remoteInet": the addresses found,
     * null when the lookup failed
     */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> map = new HashMap<>();
        long start = System.currentTimeMillis();
        InetAddress[] remoteInet = null;
        try {
            // Returns every address for the name; on failure the array stays null and the time
            // below is still recorded.
            remoteInet = InetAddress.getAllByName(domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The elapsed time covers the whole lookup, failed or not, and is stored as a string.
        map.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        map.put("remoteInet", remoteInet);
        return map;
    }
}
