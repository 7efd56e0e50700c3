/*
 * Holds the details of one monitor failure as plain strings: where the first check and the recheck
 * ran and what each concluded, a split name, and the failure's reason, status and country. Each
 * stored value sits in a public field and has a matching setter and getter, while the two title
 * getters return fixed labels instead of stored data.
 */
package com.adventnet.webmon.android;

public class FailureMonitors {
    /**
     * Fields are public, so callers may skip the setters; both routes read and write the same
     * value.
     */
    public String firstcheck_location;
    public String firstcheck_conclsion;
    public String recheck_conclusion;
    public String recheck_location;
    public String split_name;
    public String failure_reason;
    public String failure_status;
    public String failure_domain;
    public String failure_country;
    
    /**
     * Fixed label that does not change with firstcheck_location.
     */
    public String getFirstCheckTitle() {
        return "Location";
    }
    
    public String getFirstCheckConclusionTitle() {
        return "Conclusion";
    }
    
    public void setFirstCheckLocation(String location) {
        this.firstcheck_location = location;
    }
    
    public String getFirstCheckLocation() {
        return this.firstcheck_location;
    }
    
    /**
     * Stores into firstcheck_conclsion, the field spelled without the u; getFirstCheckConclusion
     * reads that same field.
     */
    public void setFirstCheckConclusion(String conclsion) {
        this.firstcheck_conclsion = conclsion;
    }
    
    public String getFirstCheckConclusion() {
        return this.firstcheck_conclsion;
    }
    
    public void setRecheckConclusion(String conclusion) {
        this.recheck_conclusion = conclusion;
    }
    
    public String getRecheckConclusion() {
        return this.recheck_conclusion;
    }
    
    public void setRecheckLocation(String location) {
        this.recheck_location = location;
    }
    
    public String getRecheckLocation() {
        return this.recheck_location;
    }
    
    public void setSplitName(String name) {
        this.split_name = name;
    }
    
    public String getSplitName() {
        return this.split_name;
    }
    
    public void setFailureReason(String reason) {
        this.failure_reason = reason;
    }
    
    public String getFailureReason() {
        return this.failure_reason;
    }
    
    public void setFailureStatus(String status) {
        this.failure_status = status;
    }
    
    public String getFailureStatus() {
        return this.failure_status;
    }
    
    public void setFailureCountry(String country) {
        this.failure_country = country;
    }
    
    public String getFailureCountry() {
        return this.failure_country;
    }
}
