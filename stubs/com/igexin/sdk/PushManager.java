// Stands in for the Getui push SDK's PushManager. Registering succeeds: initialize() hands the app
// a client id the way the Getui service does, by the broadcast PushReceive reads (extras
// "action" = 10002 and "clientid"). A push message reaches PushReceive the same way, as
// "action" = 10001 with the message bytes in "payload" (deliverPayload, for a test or a run).
// The broadcast action is ACTION; the manifest registers PushReceive for it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	public static final String ACTION = "com.igexin.sdk.action.eleven";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;

	private static final PushManager INSTANCE = new PushManager();

	private String clientId;
	private int heartbeatInterval;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context) {
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	public void setHeartbeatInterval(Context context, int seconds) {
		heartbeatInterval = seconds;
	}

	/** Delivers a pass-through message to the app, as the Getui service does when a push arrives. */
	public void deliverPayload(Context context, String payload) {
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", GET_MSG_DATA);
		intent.putExtra("payload", payload.getBytes());
		context.sendBroadcast(intent);
	}
}
