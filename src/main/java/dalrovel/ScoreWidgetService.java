package dalrovel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Run by the widget's 60 s alarm: fetches the scores again and updates the widget.
 */
public class ScoreWidgetService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ScoreWidgetReciever.refreshScores(this);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
