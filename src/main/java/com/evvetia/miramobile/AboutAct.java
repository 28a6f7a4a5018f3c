/*
 * Fills the about screen's four text views with fixed strings in onCreate. When the user goes
 * back, the screen slides out to the right. Two of the views turn email and web addresses in their
 * text into tappable links.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

public class AboutAct extends Activity

{

		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById calls below; otherwise they return
			// null and the setText calls throw.
			setContentView(R.layout.act_about);
		
			TextView textView2,textView3,textView8,textView10;
			
			
			
		
			
			
		textView2 = (TextView) findViewById(R.id.textView2);
			textView3 = (TextView) findViewById(R.id.textView3);
			textView8 = (TextView) findViewById(R.id.textView8);
			textView10 = (TextView) findViewById(R.id.textView10);
			

            String strText2 = "";
            String strText3 = "Example Events\n100 Sample Court\nSpringfield, XX 00000\n(555) 010-0100\nwww.events.example";
            String strText8 = "Example Events has worked with the conference industry ever since 1990, providing our clients with abstract management services, which include CDs/DVDs, flash drives, books, posters and website hosting.  From concept to finished product, printing and graphic design, we are your one stop shop.";
            String strText10 = "Attending conferences just got easier. Example App is the interactive conference app that gives you instant access to everything you need to know about your conference. Create personalized schedules, easily search the program for target speakers and even use conference maps to navigate the floor. With Example App, you'll never have to worry about getting lost or missing an event again. \n\nConferences made easy - everything you need right at your fingertips with Example App.\n\nTo learn more about Example App, contact us at info@events.example";

			
			// textView2 gets an empty string, so it shows nothing.
			textView2.setText(strText2);
			
			// The mask is set before setText because auto-linking is applied when text is set; in
			// the reverse order the addresses would stay plain text.
			textView3.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
			textView3.setText(strText3);
			
			textView8.setText(strText8);
			
			textView10.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS);
			textView10.setText(strText10);
			
	
			
			

			
		}
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			  // Overriding the transition after super.onBackPressed replaces the default finish
			  // animation with a left-to-right slide. This is the reverse of the right-to-left
			  // slide used when screens are opened here.
			  overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}


}
