/*
 * Lets the user choose a from/to date-time window and an event level for a server monitor, then
 * opens the event log details screen with them. onCreate reads monitor fields from the launching
 * intent, loads the level names, sets up the toolbar and spinner, binds the four text fields and
 * fills a default window. Date picks go through the shared myCalendar and are shown as "MMM dd,
 * yyyy". Time picks are shown by getFormatedDate as "hh:mm AM/PM". viewEventLogs parses the
 * displayed text back into "dd/MM/yyyy HH:mm" strings, so the text fields hold the chosen window.
 */
package com.adventnet.webmon.android.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.util.AppticsEventDetails;
import com.adventnet.webmon.android.util.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ServerEventLogsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

   AppCompatTextView fromDate;
   AppCompatTextView fromTime;
   AppCompatTextView toDate;
   AppCompatTextView toTime;
   Spinner spinner;
   /**
    * Array order matters, since getEventLevel maps spinner positions to level codes.
    */
   String[] event_Levels = null;
   /**
    * Shared by both date listeners and both date pickers. Choosing a from date therefore also
    * moves the date the to picker opens on, and the reverse.
    */
   Calendar myCalendar = Calendar.getInstance();
   String monitorName, monitorId, monitorType, monitorStatus, monitorServerType;

   Constants cts = Constants.INSTANCE;

    Toolbar toolbar;
    AppCompatTextView toolbarTitle;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_server_event_logs);
      // Order matters here: event_Levels must be loaded before setSpinnerValue builds the adapter,
      // and setView must bind the text fields before setDefaultDateFields writes to them.
      updateMonitorDetails();
      event_Levels = getResources().getStringArray(R.array.events_logs_level);
      initActionBar();
      setSpinnerValue();
      setView();
      setDefaultDateFields();
   }

   public void setView() {
      fromDate = findViewById(R.id.fromDate);
      fromTime = findViewById(R.id.fromTime);
      toDate = findViewById(R.id.toDate);
      toTime = findViewById(R.id.toTime);
   }

    private void initActionBar()
    {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.event_logs));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

   @Override
   public void onBackPressed() {
      finish();
   }

   public void setSpinnerValue() {
      spinner = findViewById(R.id.spinner);
      spinner.setOnItemSelectedListener(this);
      ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
              android.R.layout.simple_spinner_item, event_Levels);
      aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(aa);

   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      if (id == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position,
         long id) {
      String item = (String)spinner.getSelectedItem();
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
   }

   /**
    * The default window starts 60 minutes ago and ends 30 minutes later. At 14:00 that gives 01:00
    * PM to 01:30 PM. The from date comes from the start time and the to date from the end time.
    * myCalendar stays at the end time and seeds the date pickers.
    */
   private void setDefaultDateFields() {
      // Locale.US keeps month names and AM/PM markers in English, which formatDateString parses
      // back with the same locale.
      SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
      myCalendar.add(Calendar.MINUTE, -1 *60);
      String fromStartDate = dateFormat.format(myCalendar.getTime());
      SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
      String formattedCurrentTime = timeFormat.format(myCalendar.getTime());
      fromDate.setText(fromStartDate);
      fromTime.setText(formattedCurrentTime);

      myCalendar.add(Calendar.MINUTE, 30);
      formattedCurrentTime = timeFormat.format(myCalendar.getTime());
      toDate.setText(dateFormat.format(myCalendar.getTime()));
      toTime.setText(formattedCurrentTime);

   }

   /**
    * Writes the picked day into the shared calendar but refreshes only the from date text; time
    * fields are untouched.
    */
   DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
         myCalendar.set(Calendar.YEAR, year);
         myCalendar.set(Calendar.MONTH, monthOfYear);
         myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
         updateFromDate();
      }

   };

   DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
         myCalendar.set(Calendar.YEAR, year);
         myCalendar.set(Calendar.MONTH, monthOfYear);
         myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
         updateToDate();
      }

   };

   /**
    * Time listeners only update the text; myCalendar keeps its own time.
    */
   TimePickerDialog.OnTimeSetListener fromTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
         fromTime.setText(getFormatedDate(hourOfDay,minute));
      }
   };

   TimePickerDialog.OnTimeSetListener toTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
         toTime.setText(getFormatedDate(hourOfDay,minute));
      }
   };
   /**
    * Builds a 12-hour time with a two-digit hour and minute. Examples: 0:05 gives "12:05 AM", 9:45
    * gives "09:45 AM", 12:30 gives "12:30 PM", and 13:07 gives "01:07 PM". This matches the "hh:mm
    * a" pattern that formatDateString parses.
    */
   private String getFormatedDate(int hourOfDay,int minute){
      int hours = hourOfDay;
      String aMpM = "AM";
      String minutes;
      String mHour;
      // Hour 0 is shown as 12, and the AM/PM marker below uses the untouched hourOfDay.
      if (hours == 0) {
         hours = 12;
      }
      if (hours > 12) {
         hours -= 12;
      }
      // noon hours (12:xx) are PM as well
      if (hourOfDay >= 12) {
         aMpM = "PM";
      }
      mHour = "" + hours;
      if (hours < 10) {
         mHour = "0" + hours;
      }
      minutes = "" + minute;
      if (minute < 10) {
         minutes = "0" + minute;
      }
      return mHour+":"+minutes+" "+aMpM;
   }
   private void updateFromDate() {
      SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
      fromDate.setText(sdf.format(myCalendar.getTime()));

   }

   private void updateToDate() {
      SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
      toDate.setText(sdf.format(myCalendar.getTime()));
   }

   public void onFromDateClicked(View v) {

      // The picker opens on the shared calendar's date, and no day after today can be chosen.
      DatePickerDialog dialog = new DatePickerDialog(this, fromDateSetListener,
              myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
              myCalendar.get(Calendar.DAY_OF_MONTH));
      dialog.getDatePicker().setMaxDate((Calendar.getInstance().getTimeInMillis()));
      dialog.show();
   }

   public void onFromTimeClicked(View v) {
      // A local calendar shadows the field, so the picker always opens at now minus 60 minutes
      // whatever the text shows. Passing false selects 12-hour mode.
      Calendar myCalendar = Calendar.getInstance();
      myCalendar.add(Calendar.MINUTE,-1 *60);

      int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
      int minute = myCalendar.get(Calendar.MINUTE);
      TimePickerDialog mTimePicker = new TimePickerDialog(this, fromTimeSetListener, hour, minute, false);
      mTimePicker.show();

   }

   public void onToDateClicked(View v) {

      DatePickerDialog dialog = new DatePickerDialog(this, toDateSetListener,
              myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
              myCalendar.get(Calendar.DAY_OF_MONTH));
      dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
      dialog.show();
   }

   public void onToTimeClicked(View v) {
      // Opens at now minus 30 minutes, independent of the current to time text.
      Calendar myCalendar = Calendar.getInstance();
      myCalendar.add(Calendar.MINUTE, -1 *30);

      int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
      int minute = myCalendar.get(Calendar.MINUTE);
      TimePickerDialog mTimePicker = new TimePickerDialog(this, toTimeSetListener, hour, minute, false);
      mTimePicker.show();
   }

   /**
    * The extras carry the monitor name and id, the window as "startdate" and "toDate", the level
    * code, and a readable summary of the window.
    */
   public void viewEventLogs(View v) {
      AppticsEventDetails.INSTANCE.sendEventToApptics(AppticsEventDetails.Server_Monitor_Details_Viewed_Log_Report);

      final Intent event = new Intent(getApplicationContext(),
              ServerEventLogsDetailsActivity.class);

      String startDate = formatDateString(fromDate.getText().toString(),
              fromTime.getText().toString());
      String endDate = formatDateString(toDate.getText().toString(), toTime
              .getText().toString());
      event.putExtra("monitorName", monitorName);
      event.putExtra("monitorId", monitorId);
      event.putExtra("startdate", startDate);
      event.putExtra("toDate", endDate);
      event.putExtra("eventLevel", getEventLevel());
      event.putExtra("dateHintInfo",getDateInfo());
      startActivity(event);

   }

   /**
    * substring(0,6) keeps the "MMM dd" part of each date, giving text shaped like "hh:mm AM, MMM
    * dd to hh:mm PM, MMM dd".
    */
   private String getDateInfo () {
      String dateHintInfo = (fromTime.getText().toString() + ", " +
              fromDate.getText().toString().substring(0,6));
      dateHintInfo += " to ";
      dateHintInfo += toTime.getText().toString() + ", " +
              toDate.getText().toString().substring(0,6);
      return dateHintInfo;
   }
   /**
    * Joins the displayed date and time, parses them as "MMM dd, yyyy hh:mm a", and reformats them
    * as "dd/MM/yyyy HH:mm" in 24-hour time, so "01:30 PM" becomes "13:30". If parsing fails, the
    * error is logged and the raw "date time" text is returned unchanged.
    */
   private String formatDateString(String date, String time) {
      try {
         String dateTime = date + " " + time;
         SimpleDateFormat srcDf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
         Date d = srcDf.parse(dateTime);
         SimpleDateFormat destDf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
         dateTime = destDf.format(d);
         return dateTime;
      } catch (Exception e) {
         Log.d("Exception",e.getMessage());
      }
      return date + " " + time;
   }

   public void updateMonitorDetails() {
      Intent reportActivityIntent = getIntent();
      monitorName = reportActivityIntent.getStringExtra("monitorName");
      monitorId = reportActivityIntent.getStringExtra("monitorId");
      monitorType = reportActivityIntent.getStringExtra("monitorType");
      monitorStatus = reportActivityIntent.getStringExtra("monitorStatus");
      monitorServerType = reportActivityIntent
              .getStringExtra("monitorServerType");
   }

   /**
    * Maps the spinner position, not the label, to a code: position 1 gives "1", 2 gives "3", 4
    * gives "2", and any other position, including 0 and 3, gives "4".
    */
   private String getEventLevel() {
      String item = (String) spinner.getSelectedItem();
      String level = "";
      switch(spinner.getSelectedItemPosition()){
         case 1:
            level = "1";
            break;
         case 2:
            level = "3";
            break;
         case 4:
            level = "2";
            break;
         default :
            level = "4";
      }
      return level;
   }
}
