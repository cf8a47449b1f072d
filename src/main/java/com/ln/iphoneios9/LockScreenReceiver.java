/*
 * Opens LockScreenActivity when the screen turns off. After boot it first disables the system
 * keyguard through a KeyguardLock tagged with the package name. onReceive stores the context that
 * showLockScreen then uses.
 */
package com.ln.iphoneios9;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenReceiver extends BroadcastReceiver {
	
	Context context;
	public static boolean isEnabled = true;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF))
        	showLockScreen();
        else if(action.equals(Intent.ACTION_BOOT_COMPLETED))
        {
        	KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        	KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(context.getPackageName());
        	lock.disableKeyguard();
        	showLockScreen();
        }
	}
	
	public void showLockScreen()
	{
		Intent intent = new Intent(context, LockScreenActivity.class);
		// A receiver's context is not an activity, so starting an activity from it needs a new
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
		context.startActivity(intent);
	}

}
