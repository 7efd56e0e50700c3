/*
 * Holds the values of one SLA record as strings, plus an int header id, with plain getters and
 * setters that store and return fields as given, without parsing or checks. All fields are public,
 * so callers can also read and write them without the accessors.
 */
package com.adventnet.webmon.android;

public class SlaDetailsMonitors {

	public String record_time;
	public String achieved_percentage;
	public String color_status;
	public String mon_name;
	public String sla_name;
	public String start_time;
	public String end_time;
	/**
	 * One color per status; the accessor names differ from the field names, e.g. getWeekColor and
	 * setWeekColor map to status_color_week.
	 */
	public String status_color_sucess;
	public String status_color_trouble;
	public String status_color_week;
	public String status_color_Not_Applicable;
	public String status_color_failed;
	/**
	 * The status_name fields have no accessors and are reached only through direct field access.
	 */
	public String status_name_sucess;
	public String status_name_trouble;
	public String status_name_weak;
	public String status_name_Not_Applicable;
	public String status_name_failed;
	public String business_hour_name;
	public String down_duration;
	/**
	 * Achieved and target values are kept as text, so any numeric use has to parse them.
	 */
	public String  achieved_sla;
	public String target_sla;
	/**
	 * The only non-string field; it stays 0 until setHeaderID is called.
	 */
	public int headerID;
	/**
	 * mxpercentage, mxname and response have accessors as well as public access; each getter
	 * returns null until its setter runs.
	 */
	public String mxpercentage;
	public String mxname;
	public String response;
	public void setMxPercentage(String percent){
		mxpercentage = percent;
	}
	
	public String getMxPercentage(){
		return mxpercentage;
	}
	
	public void setMxName(String name){
		mxname = name;
	}
	
	public String getMxName(){
		return mxname;
	}
	
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setHeaderID(int id){
		headerID = id;
	}
	
	public int getHeaderID(){
		return headerID;
	}
	
	

	public String getRecordTime()
	{
		return record_time;
	}

	public String getAchievedPercentage()
	{
		return achieved_percentage;
	}

	public String getColorStatus()
	{
		return color_status;
	}

	/**
	 * Setters accept null and overwrite any earlier value.
	 */
	public void setRecordTime(String time)
	{
		record_time = time;
	}

	public void setAchievedPercentage(String percent)
	{
		achieved_percentage = percent;
	}

	public void setColorStatus(String color)
	{
		color_status = color;
	}

	public String getSuccessColor()
	{
		return status_color_sucess;
	}


	public String getTroubleColor()
	{
		return status_color_trouble;
	}

	public String getWeekColor()
	{
		return status_color_week;
	}

	public String getNotApplicableColor()
	{
		return status_color_Not_Applicable;
	}

	public String getFailedColor()
	{
		return status_color_failed;
	}

	public void setSuccessColor(String color)
	{
		status_color_sucess = color;
	}


	public void setTroubleColor(String color)
	{
		status_color_trouble = color;
	}

	public void setWeekColor(String color)
	{
		status_color_week = color;
	}

	public void setNotApplicableColor(String color)
	{
		status_color_Not_Applicable = color;
	}

	public void setFailedColor(String color)
	{
		status_color_failed = color;
	}

	public void setMonName(String mon_name)
	{
		this.mon_name = mon_name;
	}

	public String getMonName()
	{
		return mon_name;
	}

	public void setSlaName(String sla_name)
	{
		this.sla_name = sla_name;
	}

	public String getSlaName()
	{
		return sla_name;
	}

	public void setStartTime(String start_time)
	{
		this.start_time = start_time;
	}

	public String getStartTime()
	{
		return start_time;
	}

	public void setEndTime(String end_time)
	{
		this.end_time = end_time;
	}

	public String getEndTime()
	{
		return end_time;
	}

	public void setBusinessHourName(String business_hour_name)
	{
		this.business_hour_name = business_hour_name;
	}

	public String getBusinessHourName()
	{
		return business_hour_name;
	}
	public void setDownDuration(String down_duration)
	{
		this.down_duration = down_duration;
	}

	public String getDownDuration()
	{
		return down_duration;
	}

	public void setAchievedSla(String achieved_sla)
	{
		this.achieved_sla = achieved_sla;
	}

	public String getAchievedSla()
	{
		return achieved_sla;
	}
	
	public void setTargetSla(String target_sla)
	{
		this.target_sla = target_sla;
	}

	public String getTargetSla()
	{
		return target_sla;
	}
}
