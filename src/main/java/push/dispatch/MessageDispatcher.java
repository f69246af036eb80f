/*
 * Turns vendor push callbacks into KGPushMessage objects and passes them to the host's
 * PushHandler. Each vendor entry point parses its payload with PushMessageParser, reports it
 * through PushReporter, then calls onMessageArrived with control false or calls onMessageClicked.
 * The WebSocket path instead derives an exceeded flag from the sdk_exceeded extra and lets
 * PushReporter.isExceeded choose the control argument, without calling report. Every path goes
 * through PushManager.getHandler, which throws when no handler has been set.
 */
package push.dispatch;

import android.content.Context;
import android.content.Intent;

import app.push.common.PushMessageParser;
import com.zaltatro.sdk.external.base.push.service.KGPushMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import push.dispatch.rom.PushUtils;
import push.impl.report.PushReporter;
import push.runtime.PushManager;

import java.util.Map;

public class MessageDispatcher {

	private static final String TAG = "MessageDispatcher";

	// 小米Push等渠道的触达
	public static void onNotificationArrived(Context context, MiPushMessage miPushMessage) {
		InternalLog.debug(TAG, "[onNotificationMessageArrived]: " + miPushMessage.toString());
		KGPushMessage message = PushMessageParser.parseXiaomi(miPushMessage);
		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageArrived(context, message,false);
	}

	// 小米Push等渠道的点击
	public static void onNotificationClicked(Context context, MiPushMessage miPushMessage) {
		InternalLog.debug(TAG, "[onNotificationMessageClicked]: " + miPushMessage.toString());
		KGPushMessage message = PushMessageParser.parseXiaomi(miPushMessage);

		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageClicked(context, message);
	}

	public static void onPassThroughArrived(Context context, MiPushMessage miPushMessage) {
		InternalLog.debug(TAG, "[onReceivePassThroughMessage]: " + miPushMessage.toString());
		KGPushMessage message = PushMessageParser.parseXiaomi(miPushMessage);

		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageArrived(context, message,false);
	}

	// 华为Push的点击
	public static void onHuaweiClicked(Context context, Intent intent) {
		KGPushMessage message = PushMessageParser.parseHuawei(intent);
		InternalLog.debug(TAG, "[onHWNotificationMessageClicked]: " + message.toString());
		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageClicked(context, message);
	}

	// OPPO的点击
	public static void onOppoClicked(Context context, Intent intent) {
		KGPushMessage message = PushMessageParser.parseOppo(intent);
		InternalLog.debug(TAG, "[onOPNotificationMessageClicked]: " + message.toString());

		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageClicked(context, message);
	}

	// VIVO的点击
	public static void onVivoClicked(Context context, Map<String, String> paramets) {
		KGPushMessage message = PushMessageParser.parseVivo(paramets);
		InternalLog.debug(TAG, "[onVVNotificationMessageClicked]: " + message.toString());
		PushReporter.report(message);
		PushManager.getInstance().getHandler().onMessageClicked(context, message);
	}

	public static void onWebsocketArrived(Context context, String json) {
		KGPushMessage message = PushMessageParser.parseWebsocket(json);
		InternalLog.debug(TAG, "[onWebsocketNotificationMessageArrived]: " + message.toString());

		Map<String,String> extra =  message.getExtra();

		// 风控字段
		int control = -1;
		try {
			control = Integer.parseInt(extra.get("sdk_exceeded"));
		}catch (Exception e){

		}
		// With control -1, isPlatformAllowed returns true for the Oppo, Vivo, Huawei and Xiaomi
		// channels and false for any other; for example, control 2 under the Vivo channel gives
		// false.
		boolean exceeded = PushUtils.isPlatformAllowed(control);
		message.setExceeded(exceeded);

		// Only this check decides the control flag passed to onMessageArrived; the value set above
		// reaches it through the message.
		if(PushReporter.isExceeded(message)){
			PushManager.getInstance().getHandler().onMessageArrived(context, message,true);
			return;
		}

		PushManager.getInstance().getHandler().onMessageArrived(context, message,false);
	}


}
