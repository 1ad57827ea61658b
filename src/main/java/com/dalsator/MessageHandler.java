/*
 * Receives Android messages for an AuthManager and, by message code, reads the message object
 * along with one of the manager's two callback sets.
 */
package com.dalsator;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final AuthManager owner;
	
	MessageHandler(AuthManager manager) {
		owner = manager;
	}
	
	public final void handleMessage(Message msg) {
		// Codes 0 and 1 pair with primaryCallbacks, codes 2 and 3 with secondaryCallbacks; any
		// other code matches no case.
		switch (msg.what) {
		case 0:
			Object baseText = msg.obj;
			PrimaryCallbacks baseCallbacks = owner.primaryCallbacks;
			break;
		case 3:
			Object accountText = msg.obj;
			SecondaryCallbacks accountCallbacks = owner.secondaryCallbacks;
			break;
		case 2:
			Object infoText = msg.obj;
			SecondaryCallbacks infoCallbacks = owner.secondaryCallbacks;
			break;
		case 1:
			Object overrideText = msg.obj;
			PrimaryCallbacks overrideCallbacks = owner.primaryCallbacks;
			break;
		}

	}
}
