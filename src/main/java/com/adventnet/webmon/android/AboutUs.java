/*
 * Builds the About screen: it shows the installed app version, opens DocumentsView for the
 * Facebook or Twitter icon, and hosts an acknowledgement drawer. The drawer listeners keep
 * isSliderOpen in step with the drawer and swap the title arrow, which closeSlider lets the host
 * close from outside.
 */
package com.adventnet.webmon.android;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

public class AboutUs extends FragmentUtility {

    View abtUsView;
    SlidingDrawer slidingDrawer;
    public boolean isSliderOpen ;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,Bundle savedInstanceState) {


        abtUsView = inflater.inflate(R.layout.g1_about_us, container,false);

        setVersion();

        final TextView ackTitle = abtUsView.findViewById(R.id.ack_title);

        // One Intent is shared by both icon listeners; each click overwrites the "pagetoshow"
        // extra before starting it.
        final Intent intent = new Intent(getActivity(),DocumentsView.class);

        slidingDrawer = abtUsView.findViewById(R.id.SlidingDrawer);

        ImageView fb = abtUsView.findViewById(R.id.face_book_icon);

        fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                intent.putExtra("pagetoshow", "facebook");
                startActivityAnother(intent);
            }
        });

        ImageView tweet = abtUsView.findViewById(R.id.twitter_icon);
        tweet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                intent.putExtra("pagetoshow", "twitter");
                startActivityAnother(intent);
            }
        });

        TextView acknowledge = abtUsView.findViewById(R.id.acknowledgement);

        acknowledge.setText(R.string.acknowledge);


        // The drawer may be absent from the inflated layout, so the arrow and listeners are only
        // set up when it exists.
        if(slidingDrawer != null)
        {
            // The up arrow marks the closed state; the listeners below switch it to down on open
            // and back on close.
            ackTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_float, 0);
            slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
                @Override
                public void onDrawerOpened() {
                    isSliderOpen = true;
                    ackTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_float, 0);

                }
            });

            slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                @Override
                public void onDrawerClosed() {
                    isSliderOpen = false;
                    ackTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_float, 0);

                }
            });
        }

        return abtUsView;
    }

    public void closeSlider()
    {
        if(slidingDrawer != null)
        slidingDrawer.close();
    }


    /**
     * The four drawer callbacks do nothing; state is tracked through the SlidingDrawer listeners
     * instead.
     */
    @Override
    public void onOpened()
    {

    }
    @Override
    public void onOpen()
    {

    }
    @Override
    public void onClosed()
    {

    }

    @Override
    public void onClose()
    {

    }

    /**
     * Starts the activity only when siteUtil reports a connection; otherwise it shows a short
     * toast and does nothing else.
     */
    private void startActivityAnother(Intent intent)
    {
        if(siteUtil.checkConnection(getActivity()))
        {
            startActivity(intent);
        }
        else
        {
            Toast.makeText(getActivity(), "No network connectivity", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Records which page to bring back when the screen is restored.
        outState.putString("PageToRestore", "About Us");
        super.onSaveInstanceState(outState);
    }

    private void setVersion() {
        PackageInfo pInfo = null;
        try {
            // With no attached activity the method returns before setting any version text.
            if(getActivity() == null)
            {
                return;
            }
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView version = abtUsView.findViewById(R.id.version);
        version.setText("Version " + pInfo.versionName);
    }




}
