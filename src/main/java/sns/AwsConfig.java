package sns;

import com.amazonaws.regions.Regions;

/**
 * The AWS region of the app's push and identity services, where its feeds are served too.
 */
public final class AwsConfig {
    public static final Regions AWS_REGION = Regions.AP_SOUTHEAST_1;
}
