/*
 * Opens Homepage as a child activity under the tag HomePage as soon as this activity group is
 * created.
 */
package com.adventnet.webmon.android;

import android.content.Intent;
import android.os.Bundle;

public class HomePageTabDecider extends ActivityGroupFormer{
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		final Intent intent = new Intent(this,Homepage.class);
		startChildActivity("HomePage", intent);
	}

}
