// Stand-in for the push service behind the app's SNS endpoint (Amazon SNS, which can't be had here): a
// registration is answered with an endpoint ARN made from the application and the device token it was sent,
// or refused when a test has told it to refuse.
package snspush;

import java.io.IOException;

public final class PushService {
    /** Set by a test that wants registrations refused. */
    public static boolean refuse;

    public static String createPlatformEndpoint(String platformApplicationArn, String token) throws IOException {
        if (refuse || token == null || token.isEmpty()) {
            throw new IOException("registration refused");
        }
        return platformApplicationArn.replace(":app/", ":endpoint/") + "/" + Integer.toHexString(token.hashCode());
    }
}
