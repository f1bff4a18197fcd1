/*
 * Logs a device in to a remote service by posting a signed set of device and game parameters to an
 * init endpoint, and retries on a background thread until it succeeds or is stopped. start() runs
 * the retry loop, which calls requestInit(); that method builds the parameters with buildParams(),
 * signs them with signParams() and sends them. The loop and wakeUp() share retryDelayMs under
 * lock, and stop() signals the loop through a volatile flag. Results and errors reach the caller
 * only through LoginCallback, which is invoked on the login thread.
 */
package com.elravo.fzmobile.service;

import android.content.Context;
import android.text.TextUtils;

import com.elravo.fzmobile.device.DeviceInfo;
import com.elravo.fzmobile.errors.SdkException;
import com.elravo.fzmobile.errors.ServiceException;
import com.elravo.fzmobile.fzsecurity.Signer;
import com.elravo.fzmobile.fzsecurity.SignerParam;
import com.elravo.fzmobile.fzudid.FzudidManager;
import com.elravo.fzmobile.http.HttpResult;
import com.elravo.fzmobile.http.Param;
import com.elravo.fzmobile.http.RequestException;
import com.elravo.fzmobile.http.RequestOptions;
import com.elravo.fzmobile.http.RequestSender;
import com.elravo.fzmobile.http.RequestStatus;

import java.io.IOException;
import java.net.URI;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager
{
	private static final String OS_ANDROID = "android";

	private static final long INITIAL_RETRY_DELAY_MS = 4 * 1000L;
	private static final long MAX_RETRY_DELAY_MS = 50 * 1000L;

	private static final String INIT_PATH = "/v2/init";
	private static final String DEVICE_MODEL_KEY = "deviceModel";
	private static final String LANGUAGE_KEY = "language";
	private static final String LOCALE_KEY = "locale";
	private static final String OS_VERSION_KEY = "osVersion";
	private static final String SDK_VERSION_KEY = "sdkVersion";
	private static final String OS_KEY = "os";
	private static final String ADVERT_ID_KEY = "advertId";
	private static final String ANDROID_ID_KEY = "androidId";
	private static final String FZUDID_KEY = "fzudid";
	private static final String CONSUMER_KEY_KEY = "consumerKey";
	private static final String SUPPORT_ID_KEY = "supportId";
	private static final String PLAYER_LEVEL_KEY = "playerLevel";
	private static final String DENSITY_KEY = "density";
	private static final String GAME_VERSION_KEY = "gameVersion";
	private static final String SIG_KEY = "sig";

	/**
	 * Called from the login thread: onConnecting once per start(), onError after each failed
	 * attempt (so it can repeat many times), and onSuccess at most once with the response's data
	 * object, which may be null.
	 */
	public interface LoginCallback
	{
		void onConnecting();
		void onError(Exception e);
		void onSuccess(JSONObject data);
	}

	private final Context context;
	private final GameValuesProvider gameValues;

	/**
	 * Volatile because start() and stop() write it on the caller's thread while the login thread
	 * reads it at the top of each loop pass.
	 */
	private volatile boolean stopRequested = false;
    private final Logger logger = Logger.getLogger("LoginManager");
    /**
     * Monitor that guards retryDelayMs and on which the login thread waits between attempts, so
     * wakeUp() can end a pause early.
     */
    private final Object lock = new Object();

    /**
     * Set by start() and cleared only after a successful login; stop() raises the flag only while
     * this is non-null.
     */
    private Thread loginThread = null;
    private long retryDelayMs = INITIAL_RETRY_DELAY_MS;

	public LoginManager(Context context, GameValuesProvider gameValues)
	{
		if (context == null)
		{
			throw new NullPointerException("context must not be null");
		}

		if (gameValues == null)
		{
			throw new NullPointerException("gameValuesProvider must not be null");
		}

		this.context = context;
		this.gameValues = gameValues;
	}

	/**
	 * Resets the back-off to 4 s and wakes a login thread that is pausing, so it retries at once;
	 * with no thread waiting it only resets the delay.
	 */
	public void wakeUp()
    {
        synchronized (this.lock)
        {
            this.retryDelayMs = INITIAL_RETRY_DELAY_MS;
            this.lock.notifyAll();
        }
    }

    /**
     * The flag is read only at the top of the retry loop, so a thread in its pause keeps waiting
     * until the pause ends or wakeUp() is called, and an attempt already running is not cut short.
     */
    public void stop()
    {
        if (this.loginThread != null)
        {
            this.stopRequested = true;
        }
    }

	/**
	 * Each call clears the stop flag, starts a new thread and replaces the stored reference. The
	 * host is checked inside the loop, so a null or empty URI is reported through onError and
	 * retried rather than thrown here.
	 */
	public void start(final URI uri, final LoginCallback callback)
	{
        this.stopRequested = false;
        this.loginThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
				if (callback != null)
				{
					callback.onConnecting();
				}

				LoginManager.this.retryDelayMs = INITIAL_RETRY_DELAY_MS;

				LoginManager.this.logger.log(Level.INFO, "[INIT] Connecting");

				// Retry with a doubling delay until logged in or stopped
				while (!LoginManager.this.stopRequested)
				{
					// Only IOException, RequestException and ServiceException are caught and lead
					// to a retry; any other exception ends the thread without calling the
					// callback.
					try
					{
						if (uri == null || uri.toString().length() == 0)
						{
							throw new ServiceException(3, "Host not specified");
						}

						// Without fzudid support the device needs an advertising or Android ID; if
						// both are null the attempt fails with code 8 and is retried after the
						// pause.
						if (!FzudidManager.supported && DeviceInfo.getAdvertId(context) == null
							&& DeviceInfo.getAndroidId(context) == null)
						{
							throw new ServiceException(8, "Failed to authorize, because fzudid not supported and udid is null");
						}

						LoginManager.this.logger.log(Level.FINE, "Trying to log in");
						final JSONObject data = LoginManager.this.requestInit(uri);
						if (callback != null)
						{
							callback.onSuccess(data);
						}
						LoginManager.this.logger.log(Level.INFO, "[INIT] Connected");
						LoginManager.this.loginThread = null;
						return;
					}
					catch (IOException e)
					{
						if (callback != null)
						{
							// I/O failures are wrapped in a ServiceException with code 4, so the
							// callback sees the same type as other service errors; the original
							// exception is only logged.
							callback.onError(new ServiceException(4, "I/O error " + e.getMessage()));
						}
						LoginManager.this.logger.log(Level.WARNING, MessageFormat.format("Failed to authorize due to error: {0}", e.getMessage()), e);
					}
					catch (RequestException e)
					{
						if (callback != null)
						{
							callback.onError(e);
						}
						LoginManager.this.logger.log(Level.WARNING, MessageFormat.format("Failed to authorize due to error: {0}", e.getMessage()), e);
					}
					catch (ServiceException e)
					{
						if (callback != null)
						{
							callback.onError(e);
						}
						LoginManager.this.logger.log(Level.WARNING, MessageFormat.format("Failed to authorize due to error: {0}", e.getMessage()), e);
					}

					synchronized (lock)
					{
						// Doubled for the next pause before this one starts, so a wakeUp() during it
						// restarts the next at 4 s. The first pause is always the 4 s set above.
						long delayMs = retryDelayMs;
						// Worked sequence: pauses of 4, 8, 16 and 32 s, then min(64, 50) = 50 s
						// for every later pause.
						retryDelayMs = Math.min(delayMs * 2, MAX_RETRY_DELAY_MS);
						try
						{
							lock.wait(delayMs);
						}
						catch (InterruptedException e1)
						{
							// An interrupt only ends the current pause early; the loop continues
							// unless stop() was called.
							logger.log(Level.SEVERE, "Can't pause login attempt");
						}
					}
				}
            }
        });
		this.loginThread.start();
	}

	/**
	 * Runs synchronously on the calling thread: it signs the parameters, posts them to the host's
	 * /v2/init and returns the response's data object. It returns null when the body is empty or
	 * has no data object. A non-OK response becomes a ServiceException carrying the HTTP code, and
	 * unparsable JSON becomes one with code 7.
	 */
	public JSONObject requestInit(URI host) throws ServiceException, RequestException, IOException
	{
		if (host == null)
		{
			throw new NullPointerException("host must not be null");
		}

		List<Param> params = this.buildParams();
		int attempts = 0;
		String sig;

		// Signing may fail for a while; retry with a growing pause
		while (true)
		{
			sig = this.signParams(params);

			if (sig != null)
			{
				break;
			}

			attempts++;

			try
			{
				// The pauses grow linearly: 200, 400 ms and so on. The eleventh failure throws
				// code 6 after a 2200 ms sleep, so about 13.2 s are spent sleeping before giving
				// up. The throw is not an InterruptedException, so it leaves the method.
				Thread.sleep(attempts * 200);

				if (attempts > 10)
				{
					throw new ServiceException(6, "Signature con't be decrypted");
				}
			}
			catch (InterruptedException e) {}
		}

		// The signature is added after signing, so it is not part of the signed data.
		params.add(new Param(SIG_KEY, sig));

		// resolve keeps the scheme and authority of host and replaces its path with /v2/init.
		HttpResult httpResponse = RequestSender.getInstance().send(host.resolve(INIT_PATH).toString(), params, new RequestOptions());

		if (httpResponse.status != RequestStatus.OK)
		{
			String errorMsg = MessageFormat.format("Http error ({0}) occured while trying to login ", httpResponse.code);
			throw new ServiceException(httpResponse.code, errorMsg);
		}

		if (!httpResponse.body.equals(""))
		{
			try
			{
				JSONObject jsonResponse = new JSONObject(httpResponse.body);
				// Stores the fzudid from the server only when it differs from the current one, or
				// none is kept yet (getFzudid throws SdkException then).
				if (jsonResponse.has(FZUDID_KEY))
				{
					String fzudid = jsonResponse.getString(FZUDID_KEY);
					String oldFzudid = null;
					try
					{
						oldFzudid = FzudidManager.getFzudid();
					}
					catch (SdkException e) {}
					if (fzudid != null && !fzudid.equals(oldFzudid))
					{
						FzudidManager.updateFzudid(this.context, fzudid, host);
					}
				}
				// optJSONObject returns null when data is missing or is not an object, so callers
				// must handle a null result.
				return jsonResponse.optJSONObject("data");
			}
			catch (JSONException e)
			{
				throw new ServiceException(7, e.getMessage());
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Collects the parameters in a fixed order, which signParams keeps. At most one of advertId
	 * and androidId is sent; the Android ID is used only when the advertising ID is empty. fzudid
	 * and supportId are left out when empty.
	 */
	private List<Param> buildParams()
	{
		List<Param> result = new LinkedList<>();

		result.add(new Param(DEVICE_MODEL_KEY, DeviceInfo.getDeviceModel()));
		result.add(new Param(LANGUAGE_KEY, DeviceInfo.getLanguage()));
		result.add(new Param(LOCALE_KEY, DeviceInfo.getLocale()));
		result.add(new Param(OS_VERSION_KEY, DeviceInfo.getOsVersion()));
		result.add(new Param(SDK_VERSION_KEY, String.valueOf(30307)));
		result.add(new Param(OS_KEY, OS_ANDROID));

		String advertId = DeviceInfo.getAdvertId(this.context);
		if (!TextUtils.isEmpty(advertId))
		{
			result.add(new Param(ADVERT_ID_KEY, advertId));
		}
		else
		{
			String androidId = DeviceInfo.getAndroidId(this.context);
			if (!TextUtils.isEmpty(androidId))
			{
				result.add(new Param(ANDROID_ID_KEY, androidId));
			}
		}

		String fzUdid = DeviceInfo.getFzudid();
		if (!TextUtils.isEmpty(fzUdid))
		{
			result.add(new Param(FZUDID_KEY, fzUdid));
		}

		String supportId = this.gameValues.getSupportId();
		if (!TextUtils.isEmpty(supportId))
		{
			result.add(new Param(SUPPORT_ID_KEY, supportId));
		}

		// densityDpi is sent as its decimal integer string; for example, 480 becomes "480".
		String density = String.valueOf(this.context.getResources().getDisplayMetrics().densityDpi);
		result.add(new Param(DENSITY_KEY, density));

		result.add(new Param(CONSUMER_KEY_KEY, this.gameValues.getConsumerKey()));
		result.add(new Param(GAME_VERSION_KEY, this.gameValues.getGameVersion()));
		result.add(new Param(PLAYER_LEVEL_KEY, this.gameValues.getPlayerLevel()));
		return result;
	}

	/**
	 * Returns the signature or null, and null makes requestInit sleep and retry. A new Signer is
	 * built on every call. Any Exception or Error it throws is logged and turned into null, and so
	 * is the literal string "null".
	 */
	private String signParams(List<Param> params)
	{
		Signer signer = new Signer();
		List<SignerParam> list = new ArrayList<>();

		for (int i = 0; i < params.size(); i++)
		{
			list.add(new SignerParam(params.get(i).getName(), params.get(i).getValue()));
		}

		String sig;
		try
		{
			sig = signer.sign(list, this.gameValues.getConsumerSecret());
			if ("null".equals(sig))
			{
				sig = null;
			}
		}
		catch (Exception | Error ex)
		{
			this.logger.log(Level.WARNING, "Failed to sign request", ex);
			sig = null;
		}

		return sig;
	}
}
