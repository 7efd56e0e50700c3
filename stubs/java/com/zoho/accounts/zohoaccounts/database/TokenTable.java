// Stand-in for com.zoho.accounts.zohoaccounts.database.TokenTable (outside sign-in SDK, not served): the row type of IAMOAuthTokens (TokenDao/TokenDao_Impl).
package com.zoho.accounts.zohoaccounts.database;

public class TokenTable {
    public String ZUID;
    public String token;
    public String scopes;
    public long expiry;
    public String type;
    public String apiDomain;
    public String state;

    public TokenTable() {
    }
}
