/*
 * Builds a two-level menu of monitor types that can be added, shows it in an animated expandable
 * list, and hands the chosen option to the hosting activity's details page. Header labels are kept
 * in order in listDataHeader, and the hashtable maps each label to its list of options. When
 * ifWebUpTimePack is true, only the first header and a reduced set of its options are built.
 * onCreateView inflates the layout once, then rebuilds the menu and the adapter in that order,
 * because the adapter is built from the header list and the table. Child clicks record the
 * selection and open the details page; group clicks toggle that group and collapse the one clicked
 * before it.
 */
package com.adventnet.webmon.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.activity.AddMonitorManager;
import com.adventnet.webmon.android.adapter.AddMenuAdapter;
import com.adventnet.webmon.android.model.AddMenuOptions;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;
import com.adventnet.webmon.android.views.AnimatedExpandableListView;
import com.zoho.apptics.analytics.AppticsScreenTracker;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AddMonitors extends Fragment {

  /**
   * Replaced with a new adapter on every onCreateView, built over the current listDataHeader and
   * hashtable.
   */
  AddMenuAdapter addMenuAdapter;
  private AnimatedExpandableListView addMonList;
  View addMonView;
  List<String> listDataHeader;
  AddMonitorsDetailView detailsPage;
  Constants constants = Constants.INSTANCE;
  /**
   * Together with curChildPosition, this holds the last selected row; -1 means nothing is
   * selected. Child clicks set both values, and group clicks set this one and reset the child to
   * -1.
   */
  public int curGroupPosition = -1;
  public int curChildPosition = -1;
  /**
   * Written only by group clicks and its setter; child clicks leave it unchanged.
   */
  int curGroupClicked = -1;
  Toolbar toolbar;
  /**
   * Raw table keyed by the localized header label, with an ArrayList<AddMenuOptions> for each key.
   * It is never cleared, so each rebuild overwrites the same keys.
   */
  private Hashtable hashtable = new Hashtable();
  /**
   * The group clicked last, so that clicking a different group can collapse it; it starts at -1.
   */
  private int preGroupPosition = -1;
  /**
   * The six lists after this one are built only when ifWebUpTimePack is false; otherwise they keep
   * their earlier value, which is null on a new instance.
   */
  private ArrayList<AddMenuOptions> internetServicesHdr;
  private ArrayList<AddMenuOptions> serversHdr;
  private ArrayList<AddMenuOptions> appsHdr;
  private ArrayList<AddMenuOptions> networkHdr;
  private ArrayList<AddMenuOptions> cloudServersHdr;
  private ArrayList<AddMenuOptions> virtualHdr;
  private ArrayList<AddMenuOptions> apmHdr;
  /**
   * Used as the screen name both when Apptics tracking starts in onCreateView and when it ends in
   * onDestroy.
   */
  public String title = constants.addMonitors;
  String type;
  /**
   * Holds the instance whose view was created most recently; onDestroy clears it only if it still
   * refers to that instance.
   */
  public static AddMonitors activity;
  /**
   * Read once when the fragment is constructed, so a later change to the preference takes effect
   * only in a new instance.
   */
  Boolean ifWebUpTimePack =  ZPreferenceUtil.INSTANCE.ifWebUpTimePack();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    activity = this;
    AppticsScreenTracker.INSTANCE.inScreen(title);
    // The inflated view is kept across onCreateView calls, so the layout is inflated and the list
    // view found only once, while the menu and adapter are rebuilt every time.
    if (addMonView == null) {
      addMonView = inflater.inflate(R.layout.add_monitor, null);
      setViews();
    }
    // Must run before setAddMenuAdaptor, which passes listDataHeader and hashtable to the adapter.
    prepareListMenu();
    setAddMenuAdaptor();
    return addMonView;
  }



  /**
   * Builds the header labels, then tags each option with the label at a fixed index (0 to 6). With
   * the pack flag set, only index 0 exists, so every get(1) or higher call sits inside the same
   * flag check; otherwise it would throw IndexOutOfBoundsException.
   */
  private void prepareListMenu() {
    // A fresh list on each call, so headers never pile up when the view is recreated.
    listDataHeader = new ArrayList<String>();
    listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Internet_Services));

    // The order of these adds fixes the group indexes: 0 Internet Services, 1 Servers, 2 Apps, 3
    // Cloud Servers, 4 Virtualization, 5 Network, 6 APM. The get(n) calls below and the hashtable
    // keys depend on this order.
    if (!ifWebUpTimePack) {
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Servers));
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Apps));
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Cloud_Servers));
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Virtualization));
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.Network));
      listDataHeader.add(AppDelegate.Companion.getInstance().getString(R.string.APM));
    }

    // InternetServices
    internetServicesHdr = new ArrayList<AddMenuOptions>();
    // Each option receives its display name and, as its second argument, the label of the header
    // it belongs to.
    internetServicesHdr.add(new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Website),
            listDataHeader.get(0)));
    // Options that depend on the flag are mixed in with the others, so child indexes shift.
    // Without the pack there are 18 options, and index 1 is Web Page Analyser. With the pack there
    // are 9 (Website, DNS, Port, POP, SMTP, Ping, SSL, FTP, Domain Expiry), and index 1 is DNS.
    if (!ifWebUpTimePack) {
      internetServicesHdr
              .add(new AddMenuOptions(
                      AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Web_Page_Analyser),
                      listDataHeader.get(0)));
      internetServicesHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Web_Application_Real_Browser),
                      listDataHeader.get(0)));
      internetServicesHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Web_Application_Real_Browser_Import_Selenium_Script),
                      listDataHeader.get(0)));
    }
    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                    .getString(R.string.Add_Monitor_DNS_Monitor),
                    listDataHeader.get(0)));
    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Port_Monitor),
                    listDataHeader.get(0)));
    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                    .getString(R.string.Add_Monitor_POP_Service_Monitor),
                    listDataHeader.get(0)));

    if (!ifWebUpTimePack) {
      internetServicesHdr
              .add(new AddMenuOptions(
                      AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Mail_Service_RTT),
                      listDataHeader.get(0)));
    }

    internetServicesHdr.add(new AddMenuOptions(
            AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_SMTP_Service_Monitor),
            listDataHeader.get(0)));
    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Ping_Monitor),
                    listDataHeader.get(0)));
    internetServicesHdr
            .add(new AddMenuOptions(
                    AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_SSL_Certificate_Monitor),
                    listDataHeader.get(0)));
    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                    .getString(R.string.Add_Monitor_FTP_Service_Monitor),
                    listDataHeader.get(0)));

    if (!ifWebUpTimePack) {
      internetServicesHdr
              .add(new AddMenuOptions(
                      AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_FTP_RTT_Monitor),
                      listDataHeader.get(0)));
      internetServicesHdr
              .add(new AddMenuOptions(
                      AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_REST_API_Monitor),
                      listDataHeader.get(0)));
    }

    internetServicesHdr
            .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                    .getString(R.string.Add_Monitor_Domain_Expiry_Monitor),
                    listDataHeader.get(0)));

    if (!ifWebUpTimePack) {
      internetServicesHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_SOAP_Monitor),
              listDataHeader.get(0)));
      internetServicesHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Web_Application),
              listDataHeader.get(0)));
      internetServicesHdr
              .add(new AddMenuOptions(
                      AppDelegate.Companion.getInstance()
                              .getString(R.string.Add_Monitor_Website_Defacement_Monitor),
                      listDataHeader.get(0)));
    }

    // All groups other than the first are built only here, under the same check that added their
    // header labels.
    if (!ifWebUpTimePack) {
      // Servers
      serversHdr = new ArrayList<AddMenuOptions>();
      serversHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Add_a_Server_Monitor),
              listDataHeader.get(1)));
      serversHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Windows_Server_Monitoring),
                      listDataHeader.get(1)));
      serversHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Linux_Server_Monitoring),
                      listDataHeader.get(1)));
      serversHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_FreeBSD_Server_Monitoring),
                      listDataHeader.get(1)));
      serversHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_OS_X_Server_Monitoring),
              listDataHeader.get(1)));
      serversHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Plugin_Monitoring),
                      listDataHeader.get(1)));
      serversHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Request_Additional_Platform),
              listDataHeader.get(1)));

      // Apps
      appsHdr = new ArrayList<AddMenuOptions>();
      appsHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_Exchange_Server),
              listDataHeader.get(2)));
      appsHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Microsoft_IIS_Server),
                      listDataHeader.get(2)));
      appsHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_MicrosoftActive_Directory),
              listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_Hyper_V_Server),
                      listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_SharePoint_Server),
                      listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_BizTalk_Server),
                      listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_SQLServer),
                      listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_Office_365),
                      listDataHeader.get(2)));
      appsHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Microsoft_Failover_Cluster),
                      listDataHeader.get(2)));
      // CloudServers
      cloudServersHdr = new ArrayList<AddMenuOptions>();
      cloudServersHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Amazon_Web_Services),
                      listDataHeader.get(3)));
      // Virtualization
      virtualHdr = new ArrayList<AddMenuOptions>();
      virtualHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_VMware_ESX_ESXi_Server),
                      listDataHeader.get(4)));
      virtualHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_VMware_VM),
              listDataHeader.get(4)));
      virtualHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_vCenter), listDataHeader.get(4)));
      virtualHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Docker_BETA), listDataHeader.get(4)));
      // Network
      networkHdr = new ArrayList<AddMenuOptions>();
      networkHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Add_Network_Device),
              listDataHeader.get(5)));
      networkHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance()
                      .getString(R.string.Add_Monitor_Network_Discovery),
                      listDataHeader.get(5)));
      // APM
      apmHdr = new ArrayList<AddMenuOptions>();
      apmHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_APM_Insight_Application),
              listDataHeader.get(6)));
      apmHdr
              .add(new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_RUM),
                      listDataHeader.get(6)));
      apmHdr.add(new AddMenuOptions(
              AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Mobile_APM_Android),
              listDataHeader.get(6)));
      apmHdr.add(
              new AddMenuOptions(AppDelegate.Companion.getInstance().getString(R.string.Add_Monitor_Mobile_APM_iOS), listDataHeader.get(6)));
    }

    // Keys each option list by its header label, which is how the click listener finds the list
    // again from a group position.
    hashtable.put(listDataHeader.get(0), internetServicesHdr);
    if (!ifWebUpTimePack) {
      hashtable.put(listDataHeader.get(1), serversHdr);
      hashtable.put(listDataHeader.get(2), appsHdr);
      hashtable.put(listDataHeader.get(3), cloudServersHdr);
      hashtable.put(listDataHeader.get(4), virtualHdr);
      hashtable.put(listDataHeader.get(5), networkHdr);
      hashtable.put(listDataHeader.get(6), apmHdr);
    }

    setCurGroupPosition(curGroupPosition);
    setCurChildPosition(curChildPosition);
  }

  public int getCurGroupPosition() {
    return curGroupPosition;
  }

  public void setCurGroupPosition(int curGroupPosition) {
    this.curGroupPosition = curGroupPosition;
  }

  public int getCurGroupClicked() {
    return curGroupClicked;
  }

  public void setCurGroupClicked(int curGroupClicked) {
    this.curGroupClicked = curGroupClicked;
  }

  public int getCurChildPosition() {
    return curChildPosition;
  }

  public void setCurChildPosition(int curChildPosition) {
    this.curChildPosition = curChildPosition;
  }

  /**
   * Runs only on the first inflation; addMonList then stays bound to the cached view.
   */
  private void setViews() {
    addMonList = (AnimatedExpandableListView) addMonView
            .findViewById(R.id.add_monitor_list);

  }

  /**
   * Creates the adapter from the fragment, the ordered headers and the table, then attaches the
   * child and group click handlers. The pack case also opens the single group at once.
   */
  private void setAddMenuAdaptor() {
    addMenuAdapter = new AddMenuAdapter(AddMonitors.this, listDataHeader, hashtable);
    addMonList.setAdapter(addMenuAdapter);

    addMonList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v,
                                  int groupPosition, int childPosition, long id) {
        // Stores the tapped row in the public fields, which the getters then report.
        if (curGroupPosition != groupPosition || curChildPosition != childPosition) {
          curGroupPosition = groupPosition;
          curChildPosition = childPosition;
        }
        // Finds the option list through the header label at this group position and uses the child
        // position as an index into it. This works only if the adapter shows children in the same
        // order as these lists.
        ArrayList<AddMenuOptions> arrayList = (ArrayList<AddMenuOptions>) hashtable.get(listDataHeader.get(groupPosition));
        AddMenuOptions monDetail = arrayList.get(childPosition);
        String optionName = monDetail.getOptionName();
        Log.d("onChildClick", " optionName " + optionName);

        // The host activity must be an AddMonitorManager, or this cast throws ClassCastException.
        detailsPage = (AddMonitorsDetailView) ((AddMonitorManager) getActivity())
                .getDetailsPage();
        // The option name is set on the details page before replace is called, so the page has its
        // option when it is swapped in.
        detailsPage.setOptionName(optionName);
        ((AddMonitorManager) getActivity()).replace(detailsPage, optionName);
        // Turns the packed group/child pair into a flat list position so that exactly this row is
        // shown as checked.
        parent.setItemChecked(
                parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
                        groupPosition, childPosition)), true);
        // Returning true marks the click as handled.
        return true;
      }
    });

    addMonList
            .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

              @Override
              public boolean onGroupClick(ExpandableListView parent, View v,
                                          int groupPosition, long id) {
                // Any group click clears the child selection to -1 while recording the group as
                // both clicked and current.
                curGroupClicked = groupPosition;
                curGroupPosition = groupPosition;
                curChildPosition = -1;
                // Toggles the tapped group with animation.
                if (addMonList.isGroupExpanded(groupPosition)) {
                  addMonList.collapseGroupWithAnimation(groupPosition);
                } else {
                  addMonList.expandGroupWithAnimation(groupPosition);
                }
                // Collapses the group clicked before when a different group is tapped. For
                // example, with group 2 open, tapping group 4 expands 4, collapses 2 and stores 4.
                // Tapping 4 again only collapses it.
                if (preGroupPosition != groupPosition) {
                  addMonList.collapseGroupWithAnimation(preGroupPosition);
                }
                preGroupPosition = groupPosition;
                // Returning true stops the list's default expand/collapse, so only the animated
                // toggle above runs.
                return true;
              }
            });
    // With the pack there is only group 0, and it is opened without a click.
    if (ifWebUpTimePack) {
      addMonList.expandGroupWithAnimation(0);
    }
  }


  @Override
  public void onDestroy() {
    // Ends the screen tracking that onCreateView started under the same title.
    AppticsScreenTracker.INSTANCE.endUniqueScreen(title);
    // Clears the static reference only if it still points to this instance, so a newer instance
    // created before this one is destroyed keeps its reference.
    if (activity == this) {
      activity = null;
    }
    super.onDestroy();
  }

}
