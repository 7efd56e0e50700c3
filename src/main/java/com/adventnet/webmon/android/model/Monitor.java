/*
 * Holds one monitor's values as strings, filled by Gson for the eight annotated fields and by
 * setters or direct field writes for the rest. Every String field starts as "" except groupId,
 * which is null, and has_agent, which is "false", so unset values read as empty text. Most
 * accessors just read or write a field, several under names that differ from it. setIssuedBy is
 * the only setter that reshapes its input, and the title getters return fixed English labels
 * regardless of state.
 */
package com.adventnet.webmon.android.model;

import com.adventnet.webmon.android.util.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Monitor {

    @SerializedName("name")
    @Expose
    public String name="";

    @SerializedName("monitor_type")
    @Expose
    public String mtype="";

    /**
     * Separate from mtype: Gson fills only mtype from "monitor_type", while monitorType changes
     * only through setMonitorType or a direct write.
     */
    public String monitorType ="";
    public String servertype="";
    public String serverinfo="";
    public String groupName="";
    public String time ="";

    @SerializedName("status")
    @Expose
    public String status ="";
    public String issuedTo ="";
    public String issuedBy ="";
    public String issuedDate ="";
    public String expiryDate ="";
    public String daysToExpire ="";
    public String domainName ="";

    @SerializedName("duration")
    @Expose
    public String duration ="";
    public String downTime ="";
    public String upTime ="";
    public String displayName ="";

    @SerializedName("mon_id")
    @Expose
    public String mon_id ="";

    public String split_name ="";
    public String ssl_splitter ="";
    /**
     * headerID and statusID default to 0 and groupId to null, unlike the "" defaults of the other
     * string fields.
     */
    public long headerID;
    public long statusID;
    public String groupId;
    public String total_down ="";
    public String username ="";
    public String down_reason ="";
    public String err_reason ="";

    /**
     * The JSON key "down_reason" lands here, not in down_reason, which only setDownReason or a
     * direct write fills, so getDownReason and getServerDownReason read different sources.
     */
    @Expose
    @SerializedName("down_reason")
    public String serverDownReason ="";
    public String serverDownTime ="";
    public String sslDownReason ="";

    @SerializedName("last_polled_time")
    @Expose
    public String last_polled_time ="";
    public String technician_id ="";

    @SerializedName("outage_id")
    @Expose
    public String outage_id ="";

    public String user_id ="";
    /**
     * Kept as the text "false", not a boolean, so callers must compare strings.
     */
    public String has_agent = "false";
    /**
     * Every Monitor points to the same Constants.INSTANCE object.
     */
    public Constants cts = Constants.INSTANCE;
    /**
     * cpuUsage and serverMemory have setters but no getters, so they are read through the public
     * fields.
     */
    public String cpuUsage="";
    public String serverMemory="";


    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    /**
     * setSslDown and getSslDown store and read the text in sslDownReason.
     */
    public void setSslDown(String reason){
        this.sslDownReason = reason;
    }

    public String getSslDown(){
        return sslDownReason;
    }

    public void setHeaderID(long headerID){
        this.headerID = headerID;
    }

    public void setStatusID(long statusID){
        this.statusID = statusID;
    }

    public void setGroupID(String groupID){
        this.groupId = groupID;
    }

    public String getGroupId(){
        return groupId;
    }


    public void setServerDownTime(String servDownTime){
        this.serverDownTime = servDownTime;
    }

    public String getServerDownTime(){
        return serverDownTime;
    }


    public long getHeaderID(){
        return headerID;
    }

    public long getStatusID(){
        return statusID;
    }

    public String getErrorReason (){
        return err_reason;
    }

    public void setServerDownReason(String reason){
        this.serverDownReason = reason;
    }

    public String getServerDownReason (){
        return serverDownReason;
    }

    public void setErrorReason (String reason){
        this.err_reason = reason;
    }

    public void setDownReason(String reason){
        this.down_reason = reason;
    }

    public String getDownReason (){
        return down_reason;
    }


    public String getUserName(){
        return username;
    }

    public void setUserName(String username){
        this.username = username;
    }

    public void setTotalDown(String total){
        this.total_down = total;
    }

    public String getTotalDown (){
        return total_down;
    }

    /**
     * Despite the parameter name, the value is stored in ssl_splitter and read back by
     * getSslSpliter.
     */
    public void setSslHostDetailsSpliter(String fileName){
        this.ssl_splitter =fileName;
    }


    public String getSslSpliter (){
        return ssl_splitter;
    }

    public void setMonID(String monID){
        this.mon_id=monID;
    }

    public String getMonID(){
        return mon_id;
    }

    public void setDisplayName(String name){

        this.displayName=name;

    }

    public String getDisplayName(){

        return displayName;
    }

    public void setDownTime(String dtTime){

        this.downTime=dtTime;

    }

    public String getDownTime(){

        return downTime;
    }

    public void setUpTime(String upTime){

        this.upTime=upTime;
    }

    public String getUpTime(){

        return upTime;
    }
    public void setDuration(String duration){
        this.duration=duration;
    }

    public String getDuration(){
        return duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getServerType() {
        return servertype;
    }

    public void setServerType(String servertype) {
        this.servertype = servertype;
    }

    public String getServerInfo() {
        return serverinfo;
    }

    public void setServerInfo(String serverinfo) {
        this.serverinfo = serverinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The response time is kept in the field named time.
     */
    public String getResponseTime(){

        return time;
    }

    public void setResponseTime(String time){

        this.time = time;
    }

    public String getGroupName() {

        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIssuedTo(String issuedTo){ this.issuedTo = issuedTo;

    }

    public String getIssuedTo(){
        return issuedTo;
    }

    /**
     * Example: "CN=Example CA, O=Org" splits on "," to "CN=Example CA", then on "=" to ["CN",
     * "Example CA"], storing "Example CA". Null, empty text, or text lacking either a comma or an
     * equals sign stores "-".
     */
    public void setIssuedBy(String issuedBy){
        //"Issued by" arrives as a comma-separated distinguished name, so only the value of its first attribute is kept for display
         if(issuedBy!=null && issuedBy.length()>0 && issuedBy.contains(",") && issuedBy.contains("=") ){
             String[] str = issuedBy.split(",");
             String[] temp = str[0].split("=");
             // "CN=,O=x" leaves ["CN"] because String.split drops trailing empty strings, so "-"
             // is stored; "x, CN=y" also gives "-" since the first part has no "=". With "a=b=c"
             // in the first part only "b" is kept.
             this.issuedBy = temp.length > 1 ? temp[1] : "-";
         }
         else
             this.issuedBy = "-";

    }

    public String getIssuedBy(){
        return issuedBy;
    }


    public void setIssuedDate(String issuedDate) {

        this.issuedDate = issuedDate;
    }

    public String getIssuedDate(){
        return issuedDate;
    }

    public void setExpiryDate(String expiryDate){
        this.expiryDate= expiryDate;
    }

    public String getExpiryDate(){
        return expiryDate;
    }

    public void setDomainName(String domainName){
        this.domainName= domainName;
    }

    public String getDomainName(){
        return domainName;
    }

    public void setDaysToExpire(String daysToExpire){
        this.daysToExpire = daysToExpire;
    }

    public String getDaysToExpire(){
        return daysToExpire;
    }

    /**
     * Prints only name and status, for logging.
     */
    @Override
    public String toString (){
        return "{ Moni==========="+this.name +",Name========"+this.status+"}";
    }

    public void setSSLSplitName(String splitName) {

        split_name = splitName;
    }

    public String getSSLSplitName(){

        return split_name;
    }

    public String getLast_polled_time() {
        return last_polled_time;
    }

    public void setLast_polled_time(String last_polled_time) {
        this.last_polled_time = last_polled_time;
    }

    public String getTechnician_id() {
        return technician_id;
    }

    public void setTechnician_id(String technician_id) {
        this.technician_id = technician_id;
    }

    public String getOutage_id() {
        return outage_id;
    }

    public void setOutage_id(String outage_id) {
        this.outage_id = outage_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHas_agent() {
        return has_agent;
    }

    public void setHas_agent(String has_agent) {
        this.has_agent = has_agent;
    }

    public void setCpuUsage(String cpuUsage){
        this.cpuUsage = cpuUsage;
    }

    public void setServerMemory(String serverMemory){
        this.serverMemory = serverMemory;
    }

    /**
     * These title getters return fixed English labels and read no instance state, so every Monitor
     * gives the same text.
     */
    public String getHostDetails(){
        return "SSL Host Details";
    }

    public String getMonNameTitle() {
        return "Monitor Name";
    }

    public String getDomainTitle(){
        return "Domain Name";
    }

    public String getIssue(){
        return "Issue";
    }

    public String getValidity(){
        return "Validity";
    }

    public String getIssuedByTitle(){
        return "Issued by";
    }

    public String getIssuedToTitle(){
        return "Issued to";
    }

    public String getDaysToExpireTitle(){
        return "Days To Expire";
    }

    public String getExpiryDateTitle(){
        return "Expiry date";
    }

    public String getIssuedDateTitle(){
        return "Issued date";
    }

    public String getStatusTitle(){
        return "status";
    }






}
