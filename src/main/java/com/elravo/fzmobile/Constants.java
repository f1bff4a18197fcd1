package com.elravo.fzmobile;

public final class Constants
{
    /**
     * The Funzay pages, each with its path on the Funzay host; PAGE_EMPTY has none and closes the
     * page.
     */
    public enum Location
    {
        PAGE_SUPPORT_FAQ("/pages/support/faq"),
        PAGE_SUPPORT_NEW("/pages/support/new"),
        PAGE_SUPPORT_HISTORY("/pages/support/history"),
        PAGE_EMPTY(null),
        PAGE_NEWS_FEED("/pages/newsfeed"),
        PAGE_PROFILE("/pages/profile"),
        PAGE_CLANS("/pages/clans"),
        PAGE_NEWS("/pages/news");

        private final String path;

        Location(String path)
        {
            this.path = path;
        }

        public String getPath()
        {
            return path;
        }
    }
}
