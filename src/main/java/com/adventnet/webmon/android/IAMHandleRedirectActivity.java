/*
 * Activity that, on creation, ignores touches while another window covers it, then hands itself to
 * the IAMOAuth2SDK singleton's handleRedirection.
 */
package com.adventnet.webmon.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;

public final class IAMHandleRedirectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setFilterTouchesWhenObscured(true);
        IAMOAuth2SDK iamoAuth2SDK = IAMOAuth2SDK.Companion.getInstance(this);
        iamoAuth2SDK.handleRedirection(this);
    }
}
