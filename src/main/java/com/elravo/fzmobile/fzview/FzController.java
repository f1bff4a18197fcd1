/*
 * Builds page URLs and signed payment posts from player settings that setValues seeds from the
 * GameValuesProvider and that the setters then change. showFunzay and savePayment both append the
 * same settings() parameters, so a page and a payment carry the same fzudid, support id, level and
 * flags. setValues has to run before savePayment, because savePayment reads the consumer key and
 * secret from the provider. The settings fields are volatile, so a value written on one thread is
 * seen by the next read on another.
 */
package com.elravo.fzmobile.fzview;

import android.net.Uri;
import android.util.Log;

import com.elravo.fzmobile.Constants;
import com.elravo.fzmobile.device.DeviceInfo;
import com.elravo.fzmobile.errors.SdkException;
import com.elravo.fzmobile.fzsecurity.Signer;
import com.elravo.fzmobile.fzsecurity.SignerParam;
import com.elravo.fzmobile.fzudid.FzudidManager;
import com.elravo.fzmobile.http.HttpResult;
import com.elravo.fzmobile.http.Param;
import com.elravo.fzmobile.http.RequestOptions;
import com.elravo.fzmobile.http.RequestSender;
import com.elravo.fzmobile.service.FzService;
import com.elravo.fzmobile.service.GameValuesProvider;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pages of an FzView and keeps the player's settings, which go with the page URLs and
 * the payments.
 */
public class FzController
{
    private static final String TAG = "FzController";
    private static final String PAYMENT_PATH = "/v2/payment";

    private final FzView view;
    private volatile GameValuesProvider values;
    private volatile String supportId;
    private volatile String playerLevel;
    private volatile boolean isCheater;
    private volatile boolean pushesAllowed;

    FzController(FzView view)
    {
        this.view = view;
    }

    void setValues(GameValuesProvider values)
    {
        this.values = values;
        // Seeds the support id and level from the provider; a later setSupportId or setPlayerLevel
        // call replaces them.
        supportId = values.getSupportId();
        playerLevel = values.getPlayerLevel();
    }

    /**
     * Opens the location's page, or closes the open page for PAGE_EMPTY.
     */
    public void showFunzay(Constants.Location location)
    {
        if (location.getPath() == null)
        {
            view.closePage();
            return;
        }
        Uri.Builder url = Uri.parse(FzService.getHost(view.getContext()) + location.getPath()).buildUpon();
        for (Param param : settings())
        {
            url.appendQueryParameter(param.getName(), param.getValue());
        }
        view.openPage(url.build().toString());
    }

    public void setSupportId(String supportId)
    {
        this.supportId = supportId;
    }

    public void setPlayerLevel(int level)
    {
        playerLevel = String.valueOf(level);
    }

    public void setIsCheater(boolean isCheater)
    {
        this.isCheater = isCheater;
    }

    public void setPushesAllowed(boolean allowed)
    {
        pushesAllowed = allowed;
    }

    /**
     * Posts the payment, signed with the consumer secret, to the host on a worker thread.
     */
    public void savePayment(final String productId, String isoCurrency, double price, String subjectCurrency, double subjectAmount)
    {
        // The provider is read once, so the worker thread uses this provider even if setValues
        // runs again meanwhile.
        final GameValuesProvider game = values;
        final URI host = FzService.getHost(view.getContext());
        final List<Param> params = new ArrayList<>();
        params.add(new Param("consumerKey", game.getConsumerKey()));
        params.add(new Param("productId", productId));
        params.add(new Param("currency", isoCurrency));
        // String.valueOf on a double gives text such as "0.99" or "1.0", and that exact text is
        // both signed and posted.
        params.add(new Param("price", String.valueOf(price)));
        params.add(new Param("subjectCurrency", subjectCurrency));
        params.add(new Param("subjectAmount", String.valueOf(subjectAmount)));
        // Settings are taken now, on the caller's thread, so the payment carries the values
        // current at the time of the call.
        params.addAll(settings());

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The signature covers every parameter in list order: the payment fields
                    // first, then the settings.
                    List<SignerParam> signed = new ArrayList<>();
                    for (Param param : params)
                    {
                        signed.add(new SignerParam(param.getName(), param.getValue()));
                    }
                    // sig is added after the signed list is copied, so it is posted but is not
                    // part of its own signed text.
                    params.add(new Param("sig", new Signer().sign(signed, game.getConsumerSecret())));
                    // Any HTTP answer, 2xx or not, lands here and is only logged with its code; a
                    // signing error or no answer at all goes to the catch.
                    HttpResult result = RequestSender.getInstance().send(host.resolve(PAYMENT_PATH).toString(), params, new RequestOptions());
                    Log.i(TAG, "Payment " + productId + ": HTTP " + result.code);
                }
                catch (Exception e)
                {
                    Log.w(TAG, "Payment " + productId + " failed: " + e);
                }
            }
        }).start();
    }

    /**
     * The kept fzudid; throws when there is none.
     */
    public String getUDID() throws SdkException
    {
        return FzudidManager.getFzudid();
    }

    /**
     * Settings come in a fixed order: fzudid, supportId and playerLevel when not null, then
     * isCheater and pushesAllowed always, as "true" or "false". A null entry is left out rather
     * than sent empty, so with no fzudid the list starts at supportId, and the signed text changes
     * to match.
     */
    private List<Param> settings()
    {
        List<Param> result = new ArrayList<>();
        String fzudid = DeviceInfo.getFzudid();
        if (fzudid != null)
        {
            result.add(new Param("fzudid", fzudid));
        }
        if (supportId != null)
        {
            result.add(new Param("supportId", supportId));
        }
        if (playerLevel != null)
        {
            result.add(new Param("playerLevel", playerLevel));
        }
        result.add(new Param("isCheater", String.valueOf(isCheater)));
        result.add(new Param("pushesAllowed", String.valueOf(pushesAllowed)));
        return result;
    }
}
