/*
 * Checks the arguments of an intercepted activity start and, in debug mode, warns by toast and
 * debug log for each Intent lacking an explicit component.
 */
package com.zaltatro.framework.hack.am;

import android.content.Intent;

import com.zaltatro.framework.hack.HackHub;
import com.zaltatro.framework.hack.SystemHackerManager;

public class StartActivityChecker implements HackHub.ActivityManager.Callback{

	public static final String LOG_TAG = "StartActivityChecker";

	public static StartActivityChecker newInstance(){
		return new StartActivityChecker();
	}

	/**
	 * Does nothing outside debug mode; the toast recommends an explicit Intent.
	 */
	private void onLackComponent(Intent intent){
		if (SystemHackerManager.getSandBoxHostBridge().isDebug()){
			SystemHackerManager.getSandBoxHostBridge().showToast(SystemHackerManager.getApplicationContext(), "使用隐式Intent打开Activity，存在安全隐患，建议改称显式Intent");
			SystemHackerManager.getSandBoxHostBridge().logD(LOG_TAG, "action: " + intent.getAction());
		}
	}

	@Override
	public void onStartActivity(Object[] args) {
		
		if (args == null){
			return;
		}
		
		// Non-Intent arguments are skipped; two implicit Intents give two warnings.
		for (Object object : args) {
			if (object instanceof Intent){
				Intent intent = (Intent) object;
				if (intent.getComponent() == null){
					onLackComponent(intent);
				}
			}
		}
	}
}
