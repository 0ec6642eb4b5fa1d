/*
 * Holds push-registration settings, intent names, a shared counter and a helper that shortens team
 * names to city names.
 */
package utils;

public final class AppConstants {


	/**
	 * Ends in "?" because ServerUtilities appends its query parameters straight after this text.
	 */
	static final String registrationUrl =
			"http://api.scores.example/cgi-bin/scripts/ipl/scripts/apns/apns_registration.php?";
	static final String tag = "CommonUtilities";

	// Google project id
	public static final String senderId = "YOUR_GCM_SENDER_ID";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String displayMessageAction =
			"com.androidhive.pushnotifications.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String messageKey = "message";
	
	public static int counter = 0;

	/**
	 * Matches the full team name exactly and is case-sensitive. Any other name, such as "Gujarat"
	 * itself, is returned unchanged. A null teamName throws NullPointerException from the string
	 * switch.
	 */
	public static final String mapTeamToCity(String teamName) {
		String cityName = teamName;
		switch (teamName) {
		case "Gujarat Lions":
			cityName="Gujarat";
			break;
		case "Rising Pune Supergiant":
			cityName ="Pune";
			break;
		case "Kolkata Knight Riders":
			cityName = "Kolkata";
			break;
		case "Delhi Daredevils":
			cityName = "Delhi";
			break;
		case "Sunrisers Hyderabad":
			cityName = "Hyderabad";
			break;
		case "Royal Challengers Bangalore":
			cityName = "Bangalore";
			break;
		case "Kings XI Punjab":
			cityName = "Punjab";
			break;
		case "Mumbai Indians":
			cityName = "Mumbai";
			break;
		case "Chennai Super Kings":
			cityName = "Chennai";
			break;
		default:
			break;
		}
		return cityName;
	}

}
