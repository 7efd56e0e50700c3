// Stand-in for com.zoho.wms.common.pex.credentials.OauthToken (outside messaging socket SDK, not served): an access token for the messaging connection and the hook that refreshes it.
package com.zoho.wms.common.pex.credentials;

public class OauthToken {
    /** Asked for a fresh token; answers through the callback. */
    public interface TokenProvider {
        void getToken(TokenCallback callback);
    }

    public interface TokenCallback {
        void onTokenGot(String zuid, OauthToken token);
    }

    private final String token;
    private final long refreshIn;
    private TokenProvider provider;

    public OauthToken(String token, long refreshIn) {
        this.token = token;
        this.refreshIn = refreshIn;
    }

    public static OauthToken getInstance(String token, TokenProvider provider) {
        OauthToken oauthToken = new OauthToken(token, 0L);
        oauthToken.provider = provider;
        return oauthToken;
    }

    public String getToken() { return token; }
    public long getRefreshIn() { return refreshIn; }
    public TokenProvider getProvider() { return provider; }
}
