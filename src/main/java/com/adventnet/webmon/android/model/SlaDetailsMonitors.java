/*
 * Carries SLA report values for one row as public strings plus an int headerID. With no
 * constructor, every field starts null, and headerID 0, until a setter or direct field write fills
 * it. The fields fall into groups used independently: status names and colors, an MX name and
 * percentage, a record time with achieved percentage and color status, and an SLA summary of
 * monitor, SLA name, period, business hours, down duration, achieved and target. Setters write
 * straight to the public fields, so a getter returns whatever either route wrote last.
 */
package com.adventnet.webmon.android.model;

public class SlaDetailsMonitors {

    /**
     * The status_name_* fields have no getters or setters and are reached only as public fields.
     */
    public String status_name_weak;
    public String status_name_sucess ;
    public String status_name_trouble ;
    public String status_name_Not_Applicable;
    public String status_name_failed ;

    /**
     * The color accessors' names differ from the field spellings: setWeekColor writes
     * status_color_week and setSuccessColor writes status_color_sucess, so search by method name
     * as well as field name.
     */
    public String status_color_week ;
    public String status_color_sucess ;
    public String status_color_trouble ;
    public String status_color_Not_Applicable ;
    public String status_color_failed ; // status color


    public String response;
    public String mxpercentage ;
    public String mxname ;
    /**
     * An int here, while Monitor keeps its header ID as a long.
     */
    public int headerID;

    public String record_time ;
    public String achieved_percentage ;
    public String color_status ;

    public String mon_name;
    public String sla_name;
    public String start_time;
    public String end_time;
    public String business_hour_name;
    public String down_duration;
    public String achieved_sla;
    public String target_sla;




    public void setMxPercentage(String mx_percentage){
        this.mxpercentage = mx_percentage;
    }

    public String getMxPercentage(){
        return mxpercentage;
    }

    public void setMxName(String mx_name){
        this.mxname = mx_name;
    }

    public String getMxName(){
        return mxname;
    }


    public String getResponse (){
        return response;
    }

    public void setResponse(String response){
        this.response = response;
    }

    public void setHeaderID(int headerID){
        this.headerID = headerID;
    }

    public int getHeaderID(){
        return headerID;
    }

    public String getRecordTime(){
        return record_time;
    }

    public String getAchievedPercentage(){
        return achieved_percentage;
    }

    public String getColorStatus(){
        return color_status;
    }



    public void setRecordTime(String record){
        this.record_time = record;
    }

    public void setAchievedPercentage(String achieved_percentage){
        this.achieved_percentage = achieved_percentage;
    }

    public void setColorStatus(String color_status){
        this.color_status = color_status;
    }

    public String getSuccessColor(){
        return status_color_sucess;
    }

    public String getTroubleColor(){
        return status_color_trouble;
    }

    public String getWeekColor(){
        return status_color_week;
    }


    public String getNotApplicableColor(){
        return status_color_Not_Applicable;
    }
    public String getFailedColor(){
        return status_color_failed;
    }

//    Status Color

    public void setSuccessColor(String sucess){
        this.status_color_sucess = sucess;
    }

    public void setTroubleColor(String trouble){
        this.status_color_trouble= trouble;
    }

    public void setWeekColor(String week){
        this.status_color_week = week;
    }

    public void setNotApplicableColor(String not_applicable){
        this.status_color_Not_Applicable = not_applicable;
    }

    public void setFailedColor(String failed){
        this.status_color_failed = failed;
    }



    /**
     * The _response suffix on these parameters changes nothing; each value is stored as given.
     */
    public void setMonName(String mon_name_response){
        this.mon_name = mon_name_response;
    }

    public String getMonName(){
        return mon_name;
    }

    public void setSlaName(String slaName_response){
        this.sla_name = slaName_response;
    }

    public String getSlaName(){
        return sla_name;
    }

    public void setStartTime(String start_time){
        this.start_time = start_time;
    }

    public String getStartTime(){
        return start_time;
    }

    public void setEndTime(String endTime_res){
        this.end_time = endTime_res;
    }

    public String getEndTime(){
        return end_time;
    }

    public void setBusinessHourName(String busineess_hour){
        this.business_hour_name = busineess_hour;
    }

    public String getBusinessHourName(){
        return business_hour_name;
    }

    public void setDownDuration(String downduration){
        this.down_duration = downduration;
    }

    public String getDownDuration(){
        return down_duration;
    }

    public void setAchievedSla(String achieved_sla){
        this.achieved_sla = achieved_sla;
    }

    public String getAchievedSla(){
        return achieved_sla;
    }

    public void setTargetSla(String target_sla){
        this.target_sla = target_sla;
    }

    public String getTargetSla(){
        return target_sla;
    }
}
