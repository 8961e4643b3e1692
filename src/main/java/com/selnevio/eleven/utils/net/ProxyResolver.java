/*
 * Builds a ProxyConfig from the system default proxy, but only when the active network is mobile
 * and a non-empty default proxy host is set. Wi-Fi, any other network type, or no active network
 * returns null, which means connect directly.
 */
package com.selnevio.eleven.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

public class ProxyResolver {
	@SuppressWarnings("deprecation")
	public static ProxyConfig getProxy(Context context)
    {
		//Get the network info
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
	           return null;
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
			return null;
		
		String type = info.getTypeName();
		if (type.equalsIgnoreCase("WIFI"))
		{
			return null;
		}
		else 
		{
			if (type.equalsIgnoreCase("MOBILE")) {
				String proxyHost = Proxy.getDefaultHost();
				// A null or empty host means the system reports no proxy, so no config is
				// returned.
				boolean isCTWAP = (proxyHost != null && !proxyHost.equals(""));
				if (isCTWAP) {
					ProxyConfig config = new ProxyConfig();
					config.setHost(proxyHost);
					config.setPort(Proxy.getDefaultPort());
					config.setEnabled(true);
					return config;
				}
				else {
				    return null;
				}
			}
			else {
				return null;
			}
		}
    }
}
