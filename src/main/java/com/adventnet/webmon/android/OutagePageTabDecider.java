/*
 * Activity group host that, on creation, launches Outage as a child activity registered under the
 * name "Outage".
 */
package com.adventnet.webmon.android;

import android.content.Intent;
import android.os.Bundle;

public class OutagePageTabDecider extends ActivityGroupFormer {

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);    
	    Intent intent = new Intent(this, Outage.class);
	    startChildActivity("Outage", intent);
	  }

	}
