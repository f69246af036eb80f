/*
 * Classifies the active connection as wifi, 2G, 3G or unknown, and builds an availability check
 * and a CMWAP check on that result. Reads go through NetworkMonitor instead of calling NetworkInfo
 * and TelephonyManager directly.
 */
package com.studio.autoupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;

public class NetWorkUtil {

	public static class NetworkType {
		 public static final String NET_CMWAP = "cmwap";
		 public static final String NET_CMNET = "cmnet";
		 public static final String NET_3G = "3G";
		 public static final String NET_2G = "2G";
		 public static final String WIFI = "wifi";
		 public static final String UNKNOWN = "unknown";
	}
	
	/**
	 * No active network gives "unknown" and Wi-Fi gives "wifi"; any other active network is
	 * classified by its telephony type.
	 */
	public static String getNetworkType(Context context) {
		final ConnectivityManager connManager = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		if(networkInfo != null) {
			if(NetworkMonitor.getType(networkInfo)==ConnectivityManager.TYPE_WIFI){
				return  NetworkType.WIFI;
			}
		}else 
			return NetworkType.UNKNOWN;

		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Defaults to LTE, so if reading the type throws, the switch falls to the default and
		// reports "3G".
		int networkType = TelephonyManager.NETWORK_TYPE_LTE;
		try {
			networkType = NetworkMonitor.getNetworkType(telephonyManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch(networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NetworkType.NET_2G;
		default:
			// Every type not listed above, LTE included, is reported as "3G".
			return NetworkType.NET_3G;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		final String res = getNetworkType(context);
		// Of the four values getNetworkType returns, only "unknown" passes endsWith here, so the
		// result is false only when no network is active.
		return !NetworkType.UNKNOWN.endsWith(res);
	}

	public static boolean isCmwap(Context context) {
		// Only a 2G result is checked further. The mobile network's extra info must equal "cmwap"
		// ignoring case, and any exception gives false.
		if(NetworkType.NET_2G.equals(getNetworkType(context))) {
			try {

				ConnectivityManager connectivityManager = (ConnectivityManager) 
						context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if(connectivityManager != null) {
					NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if(networkInfo != null && networkInfo.isConnected()) {

						String extraInfo = NetworkMonitor.netGetExInfo(networkInfo);
						if(NetworkType.NET_CMWAP.equalsIgnoreCase(extraInfo)) {

							return true;
						}
					}
				}

			}catch(Exception e) {
			}
		}
		return false;
	}
}
