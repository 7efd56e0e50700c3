/*
 * Pages a monitor's defacement details across five fixed time ranges, one page per title.
 * Instantiating a page inflates its layout; when the device is online, it sends a GET request for
 * the defacement summary of the bundle's monitor id, using the period from getPeriod for that
 * page. Each request gets its own GetMonitorDetails listener, which shows and hides that page's
 * progress bar. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates
 * every page, and each recreated page issues a new request.
 */
package com.adventnet.webmon.android.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.Site24X7Utility;
import com.adventnet.webmon.android.util.ZGeneralUtils;
import com.adventnet.webmon.android.util.ZGenerateUrls;
import com.adventnet.webmon.android.util.ZRequestProcessor;
import com.adventnet.webmon.android.util.ZRequestProcessorListener;
import com.android.volley.NetworkResponse;

public class DefacementPagerAdapter extends PagerAdapter {

    private Activity context;
    private String[] titles;
    /**
     * This field is overwritten on every instantiateItem, so it refers to the most recently
     * created page. Each listener keeps its own reference instead.
     */
    private LinearLayout noNetwork;
    private AppDelegate appDelegate = AppDelegate.Companion.getInstance();
    Site24X7Utility siteUtil = Site24X7Utility.INSTANCE;
    Constants constants = Constants.INSTANCE;
    /**
     * Read once from the bundle in the constructor; only monid is used when building request URLs.
     */
    private String monid = null, mtype = null, status = null;

    public DefacementPagerAdapter(Activity activity, Bundle dfbundle) {
        this.context = activity;
        titles = new String[]{activity.getString(R.string.One_Day), activity.getString(R.string.One_Week),
                activity.getString(R.string.One_Month), activity.getString(R.string.Three_Months), activity.getString(R.string.Six_Months)};
        monid = dfbundle.getString(constants.monitorId);
        mtype = dfbundle.getString(constants.mType);
        status = dfbundle.getString(constants.status);
    }


    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View defacementPageView = LayoutInflater.from(context).inflate(R.layout.layout_defacement_details, container,
                false);
        final ViewGroup vContainer = container;
        noNetwork = defacementPageView.findViewById(R.id.no_network);
        // When offline, no request is sent and the no-network view stays visible until the page is
        // recreated.
        if (ZGeneralUtils.INSTANCE.checkConnection(context)) {
            String url = ZGenerateUrls.INSTANCE.getDefacementSummary( monid, String.valueOf(getPeriod(position)));
            ZRequestProcessor zRequestProcessor = new ZRequestProcessor(context,0);
            zRequestProcessor.setListener(new GetMonitorDetails(defacementPageView));
            zRequestProcessor.execute(url, "GET_MONITOR_DETAILS");
            noNetwork.setVisibility(View.GONE);

        } else {
            noNetwork.setVisibility(View.VISIBLE);
        }
        // The page is added to the container before it is returned, and the same view is the key
        // that destroyItem removes and isViewFromObject compares.
        vContainer.addView(defacementPageView);
        return defacementPageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Listener tied to one page's views: onLoading hides the no-network view and shows progress,
     * while success and error both hide progress.
     */
    class GetMonitorDetails implements ZRequestProcessorListener {
        private View loadingProgress;
        private View noNetwork;

        public GetMonitorDetails(View defacementPageView) {
            noNetwork = defacementPageView.findViewById(R.id.no_network);
            setViews(defacementPageView);
        }

        private void setViews(View defacementPageView) {
            loadingProgress = defacementPageView.findViewById(R.id.pg_bar);
        }

        @Override
        public void onSuccess(String result) {
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onLoading() {
            noNetwork.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);

        }

        @Override
        public void onError(String result) {
            loadingProgress.setVisibility(View.GONE);
        }

        @Override
        public void onNetworkResponse(NetworkResponse response) {


        }
    }

    /**
     * Maps a tab index to the period value sent in the URL: 0→1, 1→2, 2→5, 3→90, 4→180. Any other
     * index is returned unchanged, so 7 gives 7.
     */
    public int getPeriod(int index) {
        int period = index;
        switch (index) {
            case 0:
                period = 1;
                break;
            case 1:
                period = 2;
                break;
            case 2:
                period = 5;
                break;
            case 3:
                period = 90;
                break;
            case 4:
                period = 180;
                break;
        }
        return period;
    }

}
