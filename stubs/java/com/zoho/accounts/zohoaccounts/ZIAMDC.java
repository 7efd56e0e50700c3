// Stand-in for com.zoho.accounts.zohoaccounts.ZIAMDC (outside sign-in SDK, not served): the data centres a sign-in may offer, each with a country code; the stand-in signs in locally, so every data centre uses the accounts base URL the app configured.
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import java.util.Locale;

public final class ZIAMDC {
    public static final ZIAMDC COM = new ZIAMDC("us");
    public static final ZIAMDC CN = new ZIAMDC("cn");

    /** Lets Java callers write ZIAMDC.Companion.getCOM(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ZIAMDC getCOM() {
            return COM;
        }

        public ZIAMDC getCN() {
            return CN;
        }
    }

    private final String countryCode;

    private ZIAMDC(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUrl() {
        return IAMConfig.getInstance().getAccountsBaseUrl();
    }

    /** The country's name in the context's language. */
    public String getDisplayName(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new Locale("", countryCode).getDisplayCountry(locale);
    }

    @Override
    public String toString() {
        return countryCode;
    }
}
