// Stands in for the Tencent XG push SDK's XGPushManager. Registering succeeds: registerPush()
// sends the app's XGPushBaseReceiver the registration result with a device token. A push message
// reaches the receiver as a pass-through message through deliverTextMessage (for a test or a run).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
	private static String token;

	public static synchronized void registerPush(Context context) {
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName());
		intent.putExtra("errorCode", XGPushBaseReceiver.SUCCESS);
		intent.putExtra("token", token);
		context.sendBroadcast(intent);
	}

	/** Delivers a pass-through message whose custom content is the given JSON text. */
	public static void deliverTextMessage(Context context, String title, String content, String customContent) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(context.getPackageName());
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("custom_content", customContent);
		context.sendBroadcast(intent);
	}
}
