package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import services.BackgroundFetch;

/**
 * Starts BackgroundFetch as a service on every broadcast this receiver gets, whatever the
 * intent's action.
 */
public final class ServiceStartReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
			
				// Starting the background service
	    	   Intent serviceIntent = new Intent(context, BackgroundFetch.class) ;
	    	   context.startService(serviceIntent);
				
	}
}
