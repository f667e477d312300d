/*
 * Pauses the music service when the phone starts ringing or a call goes off-hook; idle and any
 * other state do nothing here.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.caltalia.Service.CaltaliaMusicService;

public class CallStateListener extends PhoneStateListener {
	
	final CaltaliaMusicService service;
	
	public CallStateListener(CaltaliaMusicService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber){
		
		if(state == TelephonyManager.CALL_STATE_RINGING){
			service.pause();
		} else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
			service.pause();
		}
		// The superclass is called for every state, after any pause.
		super.onCallStateChanged(state, incomingNumber);
	}
}
