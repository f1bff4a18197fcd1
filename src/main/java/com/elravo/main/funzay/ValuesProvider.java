/*
 * Gives the SDK a support id, app version and level that are fixed at construction; FzController
 * seeds its settings from them through setValues. The consumer key and secret are looked up anew
 * on each call.
 */
package com.elravo.main.funzay;

import com.elravo.fzmobile.service.GameValuesProvider;
import com.elravo.main.ActivityHelper;

/**
 * The game's values for the Funzay SDK; the consumer key and secret come from the app's
 * resources.
 */
public class ValuesProvider implements GameValuesProvider
{
    private final String m_SupportId;
    private final String m_AppVersion;
    private final int m_Level;

    /**
     * The level is stored as an int and handed out as text, e.g. 7 becomes "7".
     */
    public ValuesProvider(String supportId, String appVersion, int level)
    {
        m_SupportId = supportId;
        m_AppVersion = appVersion;
        m_Level = level;
    }

    public String getSupportId()
    {
        return m_SupportId;
    }

    public String getConsumerKey()
    {
        // Read through ActivityHelper, which needs init first; a missing resource yields "".
        return ActivityHelper.getResource("funzay_consumer_key");
    }

    public String getConsumerSecret()
    {
        return ActivityHelper.getResource("funzay_consumer_secret");
    }

    public String getGameVersion()
    {
        return m_AppVersion;
    }

    public String getPlayerLevel()
    {
        return String.valueOf(m_Level);
    }
}
