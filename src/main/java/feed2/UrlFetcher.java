package feed2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class UrlFetcher {

	/**
	 * Shared by all instances and used for both the connect and socket read timeouts: 30000 ms is
	 * 30 s.
	 */
	private static int timeoutMillis = 30000;
	
	String url = "";
	
	/**
	 * Sets the url
	 * 
	 * @param url
	 *            url to hit
	 */
	public UrlFetcher(String url) {
		this.url = url;
	}

	/**
	 * Reads an inputStream and returns its contents as a string
	 * 
	 * @param is
	 *            inputStream to read from
	 * @return string of the input's content
	 */
	public static String readStream(InputStream is) {
		// Lines are joined with no separator, so line breaks are dropped. A null stream gives "",
		// and a read failure returns whatever was read before it.
		BufferedReader rd = null;
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			if (is == null) return sb.toString();
			rd = new BufferedReader(new InputStreamReader(is));
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the wrapped stream.
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * does an http get, checking to see if content is gzipped and extracting if so
	 * 
	 * @return InputStream of the response
	 */
	public final InputStream fetch() {
		// Returns null if the request throws an IOException. Otherwise the caller owns the
		// returned stream and must close it.
		InputStream is = null;
		try {
			HttpUriRequest http = new HttpGet(url);
			http.addHeader("Accept-Encoding", "gzip");
			HttpParams httpParameters = new BasicHttpParams();
			// Set timeout 
			HttpConnectionParams.setConnectionTimeout(httpParameters, UrlFetcher.timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, UrlFetcher.timeoutMillis);
			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpResponse response = client.execute(http);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			// Only the first Content-Encoding header is checked. contains() also matches values
			// that merely include "gzip".
			Header header = response.getFirstHeader("Content-Encoding");
			if (header != null && header.getValue().contains("gzip")) {
				is = new GZIPInputStream(is);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}

}
