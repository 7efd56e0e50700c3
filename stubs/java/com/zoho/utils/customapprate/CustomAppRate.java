// Stand-in for com.zoho.utils.customapprate.CustomAppRate (outside rate-us library, not served): the tree already holds this helper as com.adventnet.webmon.android.util.CustomAppRate, so the calls are passed on to it.
package com.zoho.utils.customapprate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

public enum CustomAppRate {
    INSTANCE;

    private static com.adventnet.webmon.android.util.CustomAppRate app() {
        return com.adventnet.webmon.android.util.CustomAppRate.INSTANCE;
    }

    public void showRateUsPopUpWindow(Context context, Window window, LayoutInflater inflater) {
        app().showRateUsPopUpWindow(context, window, inflater);
    }

    public boolean isRateDialogTimeExpired(Context context) {
        return app().isRateDialogTimeExpired(context);
    }

    public void dismissPopUpWindow() {
        app().dismissPopUpWindow();
    }
}
