/*
 * Displays the basemenu layout on creation and adds no behaviour of its own.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.os.Bundle;

public class BasemenuAct extends Activity
{
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basemenu);
	}

}
