/*
 * Supplies an X509TrustManager whose client and server checks return without throwing, so every
 * certificate chain passes, and whose accepted-issuer list is null.
 */
package com.pelrevel.android.pelrevel.directconnect;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class PermissiveTrustManager implements X509TrustManager
{
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
    {}

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
    {}

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }
}
