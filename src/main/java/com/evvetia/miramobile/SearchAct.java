/*
 * A search screen that only loads its layout and shrinks its list. It also reverses the slide on
 * back and offers the same four View-taking navigation methods as the other screens.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raldero.conf.MainActivity;

public class SearchAct extends Activity{
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        // The list is found after setContentView. Its layout params height is then set to 10
        // pixels before the first layout pass, which needs the inflated layout to have given the
        // list params already.
        ListView listview1 = (ListView) findViewById(R.id.listView1);
        // default height for the list
        listview1.getLayoutParams().height = 10;
    }
	  @Override
  	public void onBackPressed(){
  		// The exit animation is set after super.onBackPressed finishes the screen, so the screen
  		// slides out to the right.
  		super.onBackPressed();
  		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  	}
	  public void gohome(View v){
		  Intent i = new Intent(this, MainActivity.class);
		  startActivity(i);
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		  
	  }
	  public void gosearch(View v){
		  Intent i = new Intent(this, SearchAct.class);
		  startActivity(i);
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		  
	  }
	  public void goagenda(View v){
		  Intent i = new Intent(this, MyAgenda.class);
		  startActivity(i);
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		  
	  }

	  
	  public void goprogram(View v){
		  Intent i = new Intent(this, ProgramAct.class);
		  startActivity(i);
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		  
	  }
	  
	 
	
}
