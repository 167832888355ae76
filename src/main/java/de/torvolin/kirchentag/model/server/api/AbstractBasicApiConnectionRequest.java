/*
 * Sends one API call and hands its response to a subclass. It builds a JSON envelope from three
 * parts: header (optional credentials), data (caller payload) and meta (tracking values from
 * EgAppSettingStore). It URL-encodes the envelope and adds it to a parameter string with the event
 * id and the app API key. A LoadUrlTask then loads the URL on the AsyncTask thread pool and passes
 * the resulting stream, or null, to parseResult. If the device is offline, the FailureListener
 * gets a NetworkError with code -1 and no task is started.
 */
package de.torvolin.kirchentag.model.server.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.kirchentag.BasicApplication;
import de.torvolin.kirchentag.model.EgDate;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.helper.JsonStringBuilder;
import de.torvolin.kirchentag.model.helper.UrlLoader;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

/**
 * Abstract Base Class to Implement an Api Connection Call
 */
public abstract class AbstractBasicApiConnectionRequest extends JsonStringBuilder {

	/**
	 * Failure callback shared by every request; subclass listener interfaces extend it with their
	 * own success methods.
	 */
	public interface FailureListener {
		public void failuredRequest(EgError error);
	}

	private static final Object mutex = new Object();

	/**
	 * Replaced by a new loader on each background load, so it only refers to the most recent call
	 * of this instance.
	 */
	private UrlLoader _urlLoader;
	private final EgAppSettingStore _appSettingStore = EgAppSettingStore.getInstance();

	private FailureListener _listener;

	public AbstractBasicApiConnectionRequest(FailureListener listener) {
		this._listener = listener;
	}

	/**
	 * @return if Android Device is currently connected to a data source (true: connected, false: not connected)
	 */
	protected static boolean deviceIsOnline() {
		// Uses the application singleton as Context, so no Activity has to be passed in.
		final ConnectivityManager cm = (ConnectivityManager) BasicApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; a network that is still
		// connecting counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Wraps the date as {"time": <EgDate.toApiString()>}; a null date gives "", which
	 * buildRequestString later turns into "{ }".
	 */
	protected String updateDateToJsonString(final EgDate date) {
		String s = "";
		if (date != null) {
			final String myDateString = date.toApiString();
			s = buildJsonObject(jsonKeyValue("time", myDateString));
		}
		return s;
	}

	private String buildRequestString(String username, String pwd, String data) {
		final String aiAppName = _appSettingStore.getTrackingAppName();
		final String aiAppVersion = _appSettingStore.getTrackingAppVersion();
		final String aiOsType = _appSettingStore.getTrackingOsType();
		final String aiOsVersion = _appSettingStore.getTrackingOsVersion();
		final String aiDeviceType = _appSettingStore.getTrackingDeviceType();
		final String aiDeviceId = _appSettingStore.getTrackingDeviceId();
		final String aiUpdateCounter = _appSettingStore.getTrackingUpdateCounter();
		final String aiUpdateInitiator = _appSettingStore.getTrackingUpdateInitiator();
		String s;

		// Credentials are sent only when both are non-null; otherwise the header is an empty
		// object, as for the calls that pass null, null.
		if (username != null && pwd != null) {
			s = buildJsonKeyObject("header",
					buildJsonObject(jsonKeyValue("user", username), jsonKeyValue("password", pwd)));
		} else {
			s = buildJsonKeyObject("header", buildJsonObject());
		}

		// Both null (deleteAccount, getAccount) and "" (authenticate) end up as "{ }", so the data
		// key always holds an object.
		if (data == null || data.length() == 0) {
			data = "{ }";
		}

		final String dataString = buildJsonKeyObject("data", data);

		final String metaString = buildJsonKeyObject("meta",
				buildJsonObject(jsonKeyValue("appName", aiAppName), jsonKeyValue("appVersion", aiAppVersion),
						jsonKeyValue("deviceType", aiDeviceType), jsonKeyValue("hashedUniqueId", aiDeviceId),
						jsonKeyValue("osVersion", aiOsVersion), jsonKeyValue("osType", aiOsType),
						jsonKeyValue("updateInitiator", aiUpdateInitiator), jsonKeyValue("updateCount", aiUpdateCounter)));

		// Result has the shape {"header":{...},"data":{...},"meta":{...}}.
		String requestString = buildJsonObject(s, dataString, metaString);

		return requestString;
	}

	/**
	 * Base URL comes from EventAppSettingStore; the overload below appends the method name to it.
	 */
	protected void startRequest(String method, String username, String pwd, String data) {
		String eventApiUrl = EventAppSettingStore.getInstance().getEventApiUrl();
		startRequest(eventApiUrl, method, username, pwd, data);
	}

	protected void startRequest(String eventApiUrl, String method, String username, String pwd, String data) {
		Log.i("Api-Call", method);
		if (deviceIsOnline()) {

			// Plain concatenation with no separator, so the stored base URL must end exactly where
			// the method name starts.
			final String url = eventApiUrl + method;
			// The leading '&' is needed because the key goes after the event id and the apiRequest
			// parameter; eventIdString has none because it opens the string.
			final String key = "&key=" + _appSettingStore.getAppApiKey();
			final String eventIdString = "eventId=" + _appSettingStore.getEventId();

			// build json request string
			String requestString = buildRequestString(username, pwd, data);
			final String digest = HMAC.hmacDigest(requestString, _appSettingStore.getAppApiSalt(), "hmacMD5");
			final String hash = "&hash=" + digest;

			Log.d("Api-Request: ", url);

			// URL-encode the request string, spaces as %20 instead of "+"
			try {
				// URLEncoder uses form encoding, so a literal '+' is already %2B and only spaces
				// become '+'; e.g. "a b+c" → "a+b%2Bc" → "a%20b%2Bc".
				requestString = URLEncoder.encode(requestString, "UTF-8").replace("+", "%20");
			} catch (final UnsupportedEncodingException e) {
			}

			// Create Api-Request string
			String apiRequestString = "&apiRequest=" + requestString;
			// Final form: eventId=<id>&apiRequest=<encoded json>&key=<api key>.
			String apiRequestDataString = eventIdString + apiRequestString + key;

			// Execute url call
			final LoadUrlTask myTask = new LoadUrlTask();
			// THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing on
			// AsyncTask's serial default executor.
			myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, apiRequestDataString);

		} else {
			// Called synchronously, so with a subclass that starts its request in its constructor
			// the listener fires before that constructor returns.
			_listener.failuredRequest(new EgError("-1", "Device can not connect to network", "NetworkError"));
		}

	}

	/*
	 * Executes url call
	 */
	protected class LoadUrlTask extends AsyncTask<String, Void, Void> {
		/**
		 * Runs on a worker thread, so parseResult and every listener callback it triggers also run
		 * off the main thread. params[0] is the URL and params[1] the encoded parameter string.
		 */
		@Override
		protected Void doInBackground(String... params) {
			final EgDate start = EgDate.getCurrentTime(true);
			String url = params[0];
			String dataString = params[1];
			Log.i("URL-TASK", url);
			InputStream stream = null;

			// Try to create InputStream
			try {
				// create new urlloader
				_urlLoader = new UrlLoader(url, dataString);

				Log.i("LoadUrlTask", url);

				// get inputstream
				stream = _urlLoader.loadUrlContent();
			} catch (final IOException e) {
				// String.valueOf keeps the log call from failing when the exception has no
				// message.
				Log.e("LoadUrlTask", String.valueOf(e.getMessage()));
				// A null stream tells parseResult that loading failed.
				stream = null;
			} catch (GeneralSecurityException e) {
			}

			// parse InputStream (null if loading failed)
			parseResult(stream);

			// The stream is closed only after parseResult returns, so subclasses must read it
			// synchronously and must not keep it.
			if (stream != null) {
				// try to close inputStream
				try {
					stream.close();
				} catch (IOException e) {
				}
			}

			// Logs the elapsed time since start, covering both loading and parsing.
			Log.i("LoadUrlTask", "duration: " + start.differenceToCurrentTime(true).toString());
			return null;
		}

		protected void onPostExecute() {
		}
	}

	/**
	 * Parses the response stream of the request; the stream is null if loading failed
	 */
	protected abstract void parseResult(InputStream stream);
}
