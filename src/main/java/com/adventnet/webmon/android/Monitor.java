/*
 * Holds one monitor's details as plain strings for display: name, type, group, status, response
 * time, outage times and reasons, and SSL certificate facts such as issuer, issue and expiry dates
 * and days to expire. Every string field starts as the empty string, so a getter returns "" rather
 * than null until its setter runs, and headerID starts at 0. Setters store values as given, except
 * setIssuedBy, which reduces a distinguished-name style string to one value. Fixed label getters
 * supply the captions shown next to the certificate values.
 */
package com.adventnet.webmon.android;

public class Monitor {
	public long headerID;
	/**
	 * The field named time backs getResponseTime and setResponseTime, and several getter names
	 * differ from their fields, such as ssl_splitter, err_reason and sslDownReason.
	 */
	public String name = "", mtype = "", groupName = "", time = "",
			status = "", issuedTo = "", issuedBy = "", issuedDate = "",
			expiryDate = "", daysToExpire = "", domainName = "", duration = "",
			downTime = "", upTime = "", displayName = "", mon_id = "",
			split_name = "", ssl_splitter = "", total_down = "",username = "",
			down_reason = "",err_reason = "",serverDownReason = "",serverDownTime = "",sslDownReason = "";
	
	
	/**
	 * Stores the SSL outage reason in its own field, separate from serverDownReason and
	 * down_reason.
	 */
	public void setSslDown(String sslDownReason) {
		this.sslDownReason = sslDownReason;
	}
	public String getSslDown() {
		return this.sslDownReason;
	}
	
	public void setHeaderID(long headerID) {
		this.headerID = headerID;
	}
	
	public void setServerDownTime(String serverDownTime) {
		this.serverDownTime = serverDownTime;
	}
	
	public String getServerDownTime() {
		return this.serverDownTime;
	}
	public long getHeaderID() {
		return this.headerID;
	}
	public String getErrorReason(){
		return this.err_reason;
	}
	
	public void setServerDownReason(String resaon){
		this.serverDownReason = resaon;
	}
	
	public String getServerDownReason(){
		return this.serverDownReason;
	}
	
	public void setErrorReason(String reason){
		this.err_reason = reason;
	}
	
	public void setDownReason(String reason){
		this.down_reason = reason;
	}
	public String getDownReason(){
		return this.down_reason;
	}
	public String getUserName(){
		return this.username;
	}
	public void setUserName(String username) {
		this.username = username;
	}
	
	
	public void setTotalDown(String total) {
		this.total_down = total;
	}
	
	public String getTotalDown() {
		return this.total_down;
	}

	public void setSslHostDetailsSpliter(String name) {
		this.ssl_splitter = name;
	}
	
	public String getSslSpliter() {
		return ssl_splitter;
	}
	/**
	 * The title getters return constant captions and read no state, so they give the same text for
	 * every monitor.
	 */
	public String getMonNameTitle() {
		return "Monitor Name";
	}

	public String getDomainTitle() {
		return "Domain Name";
	}

	public String getStatusTitle() {
		return "status";
	}

	public String getExpiryDateTitle() {
		return "Expiry date";
	}

	public String getDaysToExpireTitle() {
		return "Days To Expire";
	}

	public String getIssuedToTitle() {
		return "Issued to";
	}

	public String getIssuedByTitle() {
		return "Issued by";
	}

	public String getIssuedDateTitle() {
		return "Issued date";
	}

	public void setMonID(String mon_id) {
		this.mon_id = mon_id;
	}

	public String getMonID() {
		return mon_id;
	}
	
	public void setDisplayName(String dislayName) {
		this.displayName = dislayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDownTime(String downtime) {
		this.downTime = downtime;
	}

	public String getDownTime() {
		return downTime;
	}
	
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getUpTime() {
		return upTime;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResponseTime() {
		return time;
	}

	public void setResponseTime(String time) {
		this.time = time;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIssuedTo(String issuedTo) {
		this.issuedTo = issuedTo;
	}

	public String getIssuedTo() {
		return issuedTo;
	}

	/**
	 * Keeps only the value of the first comma-separated component, and only when the input holds
	 * both a comma and an equals sign; otherwise, including for null or empty input, it stores
	 * "-". For example "CN=Example CA,O=Org" splits to "CN=Example CA", then to "Example CA",
	 * while "CN=Example CA" alone has no comma and yields "-".
	 */
	public void setIssuedBy(String issuedBy) {
		if (issuedBy != null && issuedBy.length() > 0
				&& issuedBy.contains(",") && issuedBy.contains("=")) {
			// keep the value of the first "key=value" component
			String[] by = issuedBy.split(",");
			String temp[] = by[0].split("=");
			// A first component without '=', as in "Org,CN=X", gives a one-element split and falls
			// back to "-"; a component like "A=B=C" keeps only "B".
			this.issuedBy = temp.length > 1 ? temp[1] : "-";
		} else
			this.issuedBy = "-";
	}

	public String getIssuedBy() {
		return issuedBy;
	}

	public void setIssuedDate(String issuedDate) {
		this.issuedDate = issuedDate;
	}

	public String getIssuedDate() {
		return issuedDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainName() {
		return domainName;
	}

	

	public void setDaysToExpire(String daysToExpire) {
		this.daysToExpire = daysToExpire;
	}

	public String getDaysToExpire() {
		return daysToExpire;
	}

	/**
	 * Shows only name and status; other fields are left out of the text.
	 */
	public String toString() {
		return "{ Moni===========" + name + ",Name========" + status + "}";
	}

	public String getHostDetails() {
		return "SSL Host Details";
	}

	public String getValidity() {
		return "Validity";
	}

	public String getIssue() {
		return "Issue";
	}
	
	public void setSSLSplitName(String split) {
		split_name = split;
	}
	
	public String getSSLSplitName() {
		return split_name;
	}
	
}
