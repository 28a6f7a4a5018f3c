/*
 * A dashboard grid where the tapped position picks the next step. Positions 0 to 3, 6 and 7 open
 * activities, 5 opens a PDF in MuPDFActivity, and 8 shows an up-to-date dialog, while position 4
 * and any higher position do nothing. Positions 0, 1, 2 and 6 first need ConfHome.conf to be set,
 * otherwise a toast appears and nothing opens. A separate image button opens AboutAct.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.raldero.conf.ConfHome;

public class SboardAct extends Activity {
	protected static final int LENGTH_LONG = 10;
	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sboard);
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		final ImageButton miraButton = (ImageButton) findViewById(R.id.ImageButton1);
		miraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent abtcomp = new Intent(SboardAct.this, AboutAct.class);
				startActivity(abtcomp);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Calendar, Authors, Map and My Agenda show ConfHome.conf, opened from the main screen.
				if (ConfHome.conf == null && (position <= 2 || position == 6)) {
					// Example: with conf null, a tap on position 6 shows this toast and returns,
					// while position 3 skips the check and opens SearchAct.
					Toast.makeText(context, R.string.open_conference_first, Toast.LENGTH_SHORT).show();
					return;
				}
				// There is no case 4 and no default, so a tap on cell 4 or beyond leaves the
				// switch without any action.
				switch (position) {
				case 0: {
					Intent i = new Intent(SboardAct.this, CallenderAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 1: {
					Intent i = new Intent(SboardAct.this, AuthlistAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 2: {
					Intent i = new Intent(SboardAct.this, MapAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 3: {
					Intent i = new Intent(SboardAct.this, SearchAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 5: {
					// The path is built from the app's private files directory, so the PDF has to
					// already exist there under this name.
					Uri uri = Uri.parse(getFilesDir() + "/practicalInfo.pdf");
					Log.e("URI", uri.toString());
					Intent intent = new Intent(SboardAct.this,
							MuPDFActivity.class);
					// The file URI travels as the Intent data under ACTION_VIEW. Unlike the other
					// cases, no slide animation is set for this start.
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);

					startActivity(intent);
					Log.i("gettingBtn", "Clicked");

					break;
				}
				case 6: {
					Intent i = new Intent(SboardAct.this, MyAgenda.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
					break;
				}
				case 7: {
					Intent i = new Intent(SboardAct.this, ProgramAct.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);

					break;
				}
				// This is the last case, so its missing break has no effect.
				case 8: {

					// The dialog is held in a final local so that the button listener can dismiss
					// this same instance.
					final AlertDialog alertDialog = new AlertDialog.Builder(
							context).create();

					// Setting Dialog Title
					alertDialog.setTitle("Updated");

					// Setting Dialog Message
					alertDialog.setMessage("Conference is upto date");

					alertDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									alertDialog.dismiss();

								}
							});

					// Showing Alert Message
					alertDialog.show();
				}

				}

			}

		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The reversed slide is set after super.onBackPressed so that leaving the dashboard
		// animates to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
