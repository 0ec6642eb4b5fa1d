/*
 * Action strings for the widget's broadcast intents; an intent filter matches an action only when
 * the string is exactly equal.
 */
package dalrovel;

public final class IntentActions {
    final static String actionRight = "com.javatechig.intent.action.ACTION_RIGHT";
    final static String actionLeft = "com.javatechig.intent.action.ACTION_LEFT";
    final static String actionRefresh = "com.javatechig.intent.action.UPDATE_WIDGET";
    final static String actionTapForLaunch = "intent.action.TAPFORLAUNCH";
    final static String actionLaunchFirstTime = "intent.action.LAUNCHFIRSTTIME";
}
