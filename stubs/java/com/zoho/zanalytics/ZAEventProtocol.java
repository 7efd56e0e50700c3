// Stand-in for com.zoho.zanalytics.ZAEventProtocol (outside old analytics SDK, not served): what each event enum of ZAEvents implements, its event id.
package com.zoho.zanalytics;

public interface ZAEventProtocol {
    long getValue();
}
