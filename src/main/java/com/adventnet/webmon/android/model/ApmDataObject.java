/*
 * Describes one APM row that is either an application or one of its instances, as isApplication
 * tells. Every value comes from the constructor except availability, which only setAvailability
 * fills. Counts and the score are held as boxed fields but the counts are read back through
 * primitive getters.
 */
package com.adventnet.webmon.android.model;

public class ApmDataObject {

    private String appName;
    private Integer host_count;
    private Integer instance_count;

    private String availability;

    private Integer state;
    private String application_id;
    private String instance_id;
    private String instance_name;
    private boolean isApplication;

    private Double appdexScore;

    public String getApplication_id() {
        return application_id;
    }

    /**
     * The argument order differs from the field order: instance_count precedes host_count and
     * instance_name precedes instance_id, and the compiler cannot catch a swap of same-typed
     * values. state arrives as an int and is boxed into the Integer field.
     */
    public ApmDataObject(Integer instance_count, Integer host_count, String app_name, int state, String application_id, String instance_name, String instance_id,boolean isApplication , Double appdexScore) {

        this.appName = app_name;
        this.host_count = host_count;
        this.instance_count = instance_count;
        this.state = state;
        this.application_id = application_id;
        this.instance_name = instance_name;
        this.instance_id = instance_id;
        this.isApplication = isApplication;
        this.appdexScore = appdexScore;
    }

    public int getState() {
        return state;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Unboxes the Integer field, so a null host_count passed to the constructor throws
     * NullPointerException here; getInstance_count behaves the same way.
     */
    public int getHost_count() {
        return host_count;
    }

    public int getInstance_count() {
        return instance_count;
    }

    /**
     * Null until setAvailability is called, since the constructor never sets it.
     */
    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public boolean isApplication() {
        return isApplication;
    }

    public String getInstance_name() {
        return instance_name;
    }

    public Double getAppdexScore() {
        return appdexScore;
    }
}
