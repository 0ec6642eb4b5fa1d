// Stand-in for the crash-report SDK's start-up call in CricketLive.onCreate (a reporting service, not rebuilt
// here): it starts nothing.
package f.a.a.a;

import android.content.Context;

public class d_2 {
    public static void a(Context context, Object... kits) {
    }
}
