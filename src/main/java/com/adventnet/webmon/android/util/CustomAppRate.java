/*
 * Shows a bottom "rate us" popup and records, in private shared preferences, whether the user
 * chose to rate the app and when the popup was last closed without rating. A caller shows the
 * popup with showRateUsPopUpWindow. The "rate us" button marks the app as rated and opens the
 * store page picked from the installer package, while any other way of closing it stores the
 * current time. isRateDialogTimeExpired and isAppRated read these values back so the caller can
 * decide whether to show it again.
 */
package com.adventnet.webmon.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.adventnet.webmon.android.R;

/**
 * A single-element enum, so INSTANCE is the one shared object and its fields live for the whole
 * process.
 */
public enum  CustomAppRate {
    INSTANCE;

    public static final String PREFS_FILE_NAME="ZUtilPrefs";
    /**
     * 24*60*60*1000 = 86,400,000, which fits in int arithmetic before being widened to long.
     */
    public static final  long DAYS_IN_MILLIS=24*60*60*1000;

    /**
     * Holds the popup most recently created by showRateUsPopUpWindow, so isPopUpWindowShowing and
     * dismissPopUpWindow only act on that one; null until the first show.
     */
    PopupWindow pWindow =null;
    /**
     * Set by the "rate us" button so the dismiss listener does not save a remind time for that
     * close.
     */
    public boolean isDismissedByUser=false;

    public void showRateUsPopUpWindow(final Context context, final Window window, final LayoutInflater inflater){

        // Posting to the decor view's queue defers the popup until the window is attached, which
        // showAtLocation needs.
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {



                final View customRateUsLayout=inflater.inflate(R.layout.rateapp_layout,null,false);
                pWindow=new PopupWindow(customRateUsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pWindow.setAnimationStyle(R.style.RatePopUpAnimation);
                pWindow.setFocusable(true);
                // A background drawable lets the focusable popup close on an outside touch, which
                // then runs the dismiss listener.
                pWindow.setBackgroundDrawable(new ColorDrawable());
                // The bottom offset equals the navigation bar height, keeping the popup above the
                // bar.
                pWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM,0,getNavigationBarHeight(context));
                rateUsDialogOperations(customRateUsLayout,pWindow,context);

                pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Any close other than through "rate us" (remind me later, back, outside
                        // touch, dismissPopUpWindow) stores now as the remind time, restarting the
                        // wait checked by isRateDialogTimeExpired.
                        if(!isDismissedByUser){
                            long currentTime=System.currentTimeMillis();
                            saveRateUsDialogRemindedTime(currentTime,context);
                        }
                    }
                });
            }
        });
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Asks the platform's own resources for the navigation_bar_height dimension; getIdentifier
        // gives 0 when it is absent, and the method then returns 0.
        int resourceId = resources.getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void setPopUpTitleText(String text, View layout){
        AppCompatTextView rateTitle=layout.findViewById(R.id.dialog_title);
        rateTitle.setText(text);
    }

    public void rateUsDialogOperations(View layout,final PopupWindow pWindow,final Context context){

        // "Remind me later" only dismisses; the dismiss listener records the remind time.
        AppCompatButton remindMeLater=layout.findViewById(R.id.remind_me_later);
        AppCompatButton rateUs=layout.findViewById(R.id.rate_us);

        remindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the store launch dismisses the popup, because that dismiss
                // runs the listener that checks this flag.
                isDismissedByUser=true;
                saveRateUsEntry(true,context);
                checkWhichAppStore(pWindow,context);
            }
        });
    }

    public void startGooglePlayRateAppIntent(PopupWindow pWindow,Context context){
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(String.format(context.getString(R.string.google_play_link),context.getPackageName())));
        // NEW_TASK lets startActivity work when the given context is not an activity.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goToMarket);
        pWindow.dismiss();
    }

    public void startSamsungRateAppIntent(PopupWindow pWindow, Context appContext){
        Intent samsungApps = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(String.format(appContext.getString(R.string.samsung_appstore_link),appContext.getPackageName())));
        samsungApps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(samsungApps);
        pWindow.dismiss();
    }

    public void checkWhichAppStore(PopupWindow pWindow, Context appContext){
        // Null for apps with no recorded installer; those, like every installer other than the
        // Samsung store, go to the Google Play link.
        String intallerPackage = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());

        if(intallerPackage != null && intallerPackage.equalsIgnoreCase("com.sec.android.app.samsungapps")){
            startSamsungRateAppIntent(pWindow, appContext);
        }
        else{
            startGooglePlayRateAppIntent(pWindow,appContext);
        }
    }

    /**
     * Only styleId 1 changes anything, giving a light background and dark text; any other value
     * leaves the layout as inflated.
     */
    public void changeTheme(int styleId,Context context,LayoutInflater inflater,View includeParent) {
        if(styleId==1){
            LinearLayout darContainer=includeParent.findViewById(R.id.dar_container);
            AppCompatTextView rateTitle=includeParent.findViewById(R.id.dialog_title);
            AppCompatTextView remindMeLater=includeParent.findViewById(R.id.remind_me_later);
            AppCompatTextView rateUs=includeParent.findViewById(R.id.rate_us);

            darContainer.setBackgroundColor(getColor(context,R.color.lightheader_background));
            rateTitle.setTextColor(getColor(context,R.color.darkheader_background));
            remindMeLater.setTextColor(getColor(context,R.color.darkheader_background));
            rateUs.setTextColor(getColor(context,R.color.darkheader_background));
        }
    }

    public int getColor(Context context,int colorId) {
        return context.getResources().getColor(colorId);
    }

    /* ======================== Manage Rate Dialog Remind Time ======================== */

    public boolean isRateDialogTimeExpired(Context context,int days){
        // 0 is the default for "never saved", so the method returns false until a first close
        // without rating has been recorded.
        long rateDialogRemindedTime=getRateDialogRemindedTime(context);
        if (rateDialogRemindedTime==0){
            return false;
        }
        // Example with days = 3: the limit is 259,200,000 ms, so a close four days ago
        // (345,600,000 ms) gives true. The multiplication is done in long because DAYS_IN_MILLIS
        // is long.
        if(System.currentTimeMillis()-rateDialogRemindedTime>(days*DAYS_IN_MILLIS)){
            return true;
        }else {
            return false;
        }
    }

    public boolean isRateDialogTimeExpired(Context context){
        // Uses a default wait of three days.
        return  isRateDialogTimeExpired(context,3);
    }

    public void saveRateUsDialogRemindedTime(long rateDialogRemindedTime,Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong("rateDialogRemindedTime", rateDialogRemindedTime);
        // commit writes synchronously, so a following read sees the new value.
        editor.commit();
    }

    public long getRateDialogRemindedTime(Context context){
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getLong("rateDialogRemindedTime", 0);
    }

    public void saveRateUsEntry(boolean isRated,Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("isAppRated", isRated);
        editor.commit();
    }

    public boolean isAppRated(Context context){
        // false when nothing has been stored yet.
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean("isAppRated", false);
    }


    public boolean isPopUpWindowShowing(){
        // Before any popup has been shown there is none to report, so false.
        if(pWindow!=null){
         return pWindow.isShowing();
        }

        return false;
    }

    public void dismissPopUpWindow(){
        if(pWindow!=null){
            if(pWindow.isShowing()){
                pWindow.dismiss();
            }
        }
    }
}
