/*
 * An activity that lists the account's contact email addresses and returns the one the user taps
 * to its caller. On create it reads the "typename" extra and either starts GetContacts or shows
 * the no-network view. GetContacts posts the API key to the contacts URL in the background. It
 * then parses the "contacts" array on the UI thread, puts the saved push address first and fills
 * the list through a ProjectListAdapter. Tapping a row finishes with result code 101 and the row's
 * text under "typename".
 */
package com.adventnet.webmon.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserContacts extends Activity{
	private View loadProgress;
	private ListView contactsList;
	private String usepsh = "useforpush";
	private String key = "apikey";
	private String apiString = "api";
	private String typename = "";
	Site24X7Utility site24x7Utility = Site24X7Utility.INSTANCE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_contacts);
		loadProgress = findViewById(R.id.pg_bar);
		contactsList = findViewById(R.id.projects_listview);
		// Expects to be started with extras; getExtras returns null when the intent carries none.
		typename = getIntent().getExtras().getString("typename");
		
		if(site24x7Utility.checkConnection(getApplicationContext()))
			new GetContacts().execute();
		else{
			findViewById(R.id.no_network).setVisibility(View.VISIBLE);
			contactsList.setVisibility(View.GONE);
		}
		contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			   
			   @Override
			   public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				   // This local shadows the typename field; the returned value is the tapped row's
				   // monitor_items text.
				   TextView typename = view.findViewById(R.id.monitor_items);   
				   Intent result = new Intent();
				   result.putExtra("typename", typename.getText());
				   setResult(101,result);
				   finish();						
			   }
			});
	}
	
	public void onBackMenuClick(View view){
		super.onBackPressed();
	}
	
	public class GetContacts extends AsyncTask<Void,Void,String>{
		SharedPreferences preferences;
		 String content;
		 String apikey;
		 String exceptionResponse="";
		 @Override
		protected void onPreExecute() {
			 loadProgress.setVisibility(View.VISIBLE);
		}
		 @Override
		protected String doInBackground(Void... params) {
			 preferences = getApplicationContext().getSharedPreferences(key, MODE_PRIVATE);
			 // the signed-in key is kept encrypted (LoginPage writes it through AppDelegate)
			 apikey = AppDelegate.INSTANCE.readEncryptedValue(apiString, "");
			 try{
					HttpData request;		
					Hashtable<String, String> params1 = new Hashtable<String, String>();
						params1.put(key, apikey);		
						 request = HttpRequest.post(new PostUrls().contacts, params1);
						 content = request.content; 
						 // exceptionResponse holds the status reported by the utility, and
						 // onPostExecute treats only "200" as success.
						 exceptionResponse = site24x7Utility.getException();
					}				 
					catch(Exception e){
						exceptionResponse = site24x7Utility.getException();
					}
			 return content;
		}
		 @Override
		protected void onPostExecute(String result) {
			 super.onPostExecute(result);
			// A preferences file named "apikey" followed by the API key holds the push address
			// under "useforpush".
			SharedPreferences preferences_contacts = getApplicationContext().getSharedPreferences(key + apikey, MODE_PRIVATE);						
			ArrayList<String> emailObj = null;
			emailObj = new ArrayList<String>();
			ProjectListAdapter contatcsList;
			 if(result!=null && exceptionResponse.equals("200")){
				 try{
				 JSONArray list = (JSONArray) new JSONObject(result).get("contacts");		
				for (int i = 0; i < list.length(); i++) {
					JSONObject string;
					string = new JSONObject(list.getString(i));
					String email = string.getString("email");
					// The push address goes to index 0 even without "@"; other entries are kept
					// only if they contain "@". With contacts b@x, a@x and push address a@x, the
					// list becomes [a@x, b@x].
					if (preferences_contacts.getString(usepsh, "").equals(email))
						emailObj.add(0,email);
					else if(email.contains("@"))
						emailObj.add(email);
				}
				 contatcsList = new ProjectListAdapter(
						 getApplicationContext(), emailObj,typename,true,false);
				 UserContacts.this.contactsList.setAdapter(contatcsList);			
				}catch (JSONException e) {
					Log.e("UserContacts", Log.getStackTraceString(e));
				}
				finally
				{
					loadProgress.setVisibility(View.GONE);
				}
			}
			else{
				// A null body or any status other than "200" is passed to alertDialog.
				site24x7Utility.alertDialog(exceptionResponse);
				loadProgress.setVisibility(View.GONE);
			}
		}
	}
	
}
