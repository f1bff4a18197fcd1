// Stand-in for Fyber's AdFormat (com.fyber.ads.AdFormat): the kind of ad a request was for.
package com.fyber.ads;

public enum AdFormat
{
    REWARDED_VIDEO
}
