/*
 * Parses an SLA report JSON string into one SlaDetailsMonitors stored under the key slainfo.
 * getSlaParseResponse first reads report.type into a field. getSlaCompositeAvailablityMonitors
 * then copies the common fields, and for the availability and composite types only, it also copies
 * the downtime, achieved and target figures.
 */
package com.adventnet.webmon.android;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class SLAParserUtility {

	/**
	 * Lives as long as the instance, so each call returns the same table with its slainfo entry
	 * replaced.
	 */
	Hashtable<String, ArrayList<SlaDetailsMonitors>> groupWiseMonitors = new Hashtable<String, ArrayList<SlaDetailsMonitors>>();
	String type_of_sla = null;

	public Hashtable<String, ArrayList<SlaDetailsMonitors>> getSlaParseResponse(String response) throws JSONException {

		ArrayList<SlaDetailsMonitors> monitors = new ArrayList<SlaDetailsMonitors>();
		String responseJsonObj = response;
		JSONObject jobj1 = new JSONObject(responseJsonObj);
		JSONObject sla_reports= (JSONObject) jobj1.get("report");
		// getString returns null for a missing type, and toString on that null throws
		// NullPointerException, so the report must carry a type.
		type_of_sla = getString(sla_reports, "type").toString();

		JSONObject sla_info = sla_reports.getJSONObject("slainfo");

		monitors.add(getSlaCompositeAvailablityMonitors(sla_info,"slainfo"));
		groupWiseMonitors.put("slainfo",monitors );

		return groupWiseMonitors;
	}

	public SlaDetailsMonitors getSlaCompositeAvailablityMonitors(JSONObject jsonObject,String groupName) {

		SlaDetailsMonitors sla_responsemonitors = new SlaDetailsMonitors();

		try {

			sla_responsemonitors.setMonName(getString(jsonObject,"mon"));
			sla_responsemonitors.getMonName();

			sla_responsemonitors.setSlaName(getString(jsonObject,"name"));
			sla_responsemonitors.getSlaName();

			sla_responsemonitors.setStartTime(getString(jsonObject,"starttime"));
			sla_responsemonitors.getStartTime();

			sla_responsemonitors.setEndTime(getString(jsonObject,"endtime"));
			sla_responsemonitors.getEndTime();
			
			sla_responsemonitors.setBusinessHourName(getString(jsonObject, "businesshourname"));
			sla_responsemonitors.getBusinessHourName();

			// Needs type_of_sla set by getSlaParseResponse first. On a fresh instance it is null,
			// so this line throws NullPointerException, the catch below takes it, and the object
			// comes back with only the five common fields set.
			if(type_of_sla.equals("availability") || type_of_sla.equals("composite")){
				sla_responsemonitors.setDownDuration(getString(jsonObject,"downduration"));
				sla_responsemonitors.getDownDuration();

				sla_responsemonitors.setAchievedSla(getString(jsonObject,"achvd"));
				sla_responsemonitors.getAchievedSla();

				sla_responsemonitors.setTargetSla(getString(jsonObject, "target"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sla_responsemonitors;
	}
	
	/**
	 * Returns null instead of throwing when the key is absent, so any setter above can receive
	 * null.
	 */
	public static String getString(JSONObject json, String value) {
		String temp = null ;
		try {
			temp = json.getString(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

}
