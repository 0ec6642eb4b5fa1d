package sns.common;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Provides helper methods to check on the status of Google Play Services.
 */
public final class PlayServicesChecker
{
    private static boolean isPlayServicesAvailable(Context context)
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS)
        {
            return false;
        }
        return true;
    }
}
