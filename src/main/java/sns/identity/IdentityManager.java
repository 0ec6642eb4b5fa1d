package sns.identity;

import android.content.Context;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.SDKGlobalConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sns.AwsConfig;
import sns.common.ThreadUtil;

/**
 * 
 * Working with Amazon Cognito Identities
 * 
 */
public class IdentityManager {

	static final String TAG = IdentityManager.class.getSimpleName();

	/** Cognito Identities credentials provider. */
	public CognitoCachingCredentialsProvider credentialsProvider;

	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public IdentityManager(final Context context, ClientConfiguration clientConfig) {

		Log.d(TAG, "IdentityManager init");

		credentialsProvider = new CognitoCachingCredentialsProvider(context,
				// AWS Identity Pool ID
				"YOUR_COGNITO_IDENTITY_POOL_ID",
				// Region
				AwsConfig.AWS_REGION, clientConfig);
	}

	private void createProvider(Context context, ClientConfiguration clientConfig) {
		// Initialize the Amazon Cognito credentials provider
		credentialsProvider = new CognitoCachingCredentialsProvider(context,
				// AWS Identity Pool ID
				"YOUR_COGNITO_IDENTITY_POOL_ID",
				// Region
				AwsConfig.AWS_REGION, clientConfig);
	}

	private void fetchIdentityId(final IdentityCallback callback) {
		new Thread(new Runnable() {

			private Exception lastException = null;

			@Override
			public void run() {
				String identityId = null;
				try {

					// Ensure that we fetch the identity id first
					identityId = credentialsProvider.getIdentityId();

				} catch (Exception e) {
					lastException = e;
					Log.e(TAG, e.getMessage(), e);
				} finally {
					ThreadUtil.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							if (lastException != null) {
							}
						}
					});
				}
			}
		}).start();
	}

	public interface IdentityCallback {
		public void onSuccess();

		public void onFailure();
	}

	/**
	 * Get whether the credentials have expired.
	 * 
	 * @return true if the session credentials have expired
	 * */
	private boolean isSessionExpired() {
		boolean expired = true;
		Date credentialExpiration = credentialsProvider.getSessionCredentitalsExpiration();
		if (null != credentialExpiration) {
			// Time now
			long currentTime = System.currentTimeMillis()
					- (SDKGlobalConfiguration.getGlobalTimeOffset() * 1000);
			// Time remaining in millis
			long remainingTime = credentialExpiration.getTime() - currentTime;
			if (remainingTime >= 0) {
				expired = false;
			}
		}
		return expired;
	}

	/**
	 * Return the credentials provider
	 * 
	 * @return Cognito credentials provider
	 */
	private CognitoCachingCredentialsProvider getCredentialsProvider() {
		return credentialsProvider;
	}

}
