/*
 * Start screen. On creation it copies two PDF guides from assets into the app's private files
 * directory when they are not already there, then wires its buttons. The buttons open one guide in
 * MuPDFActivity, open importconference, show a fixed up-to-date dialog, or open AboutAct from the
 * logo. A grid backed by ConfImageAdapter shows one thumbnail, and tapping a cell opens SboardAct.
 * The copy runs on the main thread before any listener is set; an I/O error is printed and the
 * rest of the copy is skipped, but the screen still loads.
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.artifex.mupdf.MuPDFActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UIMainActivity extends Activity {

	Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Button import_btn = (Button) findViewById(R.id.import_btn);
		Button getstart_btn = (Button) findViewById(R.id.getstart_btn);
		Button update_btn = (Button) findViewById(R.id.update_btn);
		ImageView complogo = (ImageView) findViewById(R.id.complogo);
		
		try {
			// The existence check means the copy happens only when the file is missing, so later
			// launches reuse the file already written.
			File file = new File(getFilesDir(), "/GettingStarted.pdf");
			
			if(!file.exists())
			{
			InputStream input = new BufferedInputStream(getAssets().open("pdf/GettingStarted.pdf"));

			OutputStream output = new FileOutputStream(getFilesDir() + "/GettingStarted.pdf");
			// Uses a 1 KB buffer; read returns -1 at end of stream, and writing only count bytes
			// keeps a short final chunk exact. For example, a 2500-byte file copies as 1024, 1024
			// and 452 bytes.
			byte data[] = new byte[1024];

			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
			}
			
			// This copy is inside the same try as the first, so an exception there skips this
			// second copy too.
			File file1 = new File(getFilesDir(), "/practicalInfo.pdf");
			
			if(!file1.exists())
			{
			InputStream input1 = new BufferedInputStream(getAssets().open("pdf/practicalInfo.pdf"));

			OutputStream output1 = new FileOutputStream(getFilesDir() + "/practicalInfo.pdf");
			byte data1[] = new byte[1024];

			int count1;
			while ((count1 = input1.read(data1)) != -1) {
				output1.write(data1, 0, count1);
			}

			output1.flush();
			output1.close();
			input1.close();

			}
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		getstart_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Builds the URI from a plain filesystem path with no scheme and passes it as the
				// intent data together with ACTION_VIEW.
				Uri uri = Uri.parse(getFilesDir() + "/GettingStarted.pdf");
				Log.e("URI", uri.toString());
				Intent intent = new Intent(UIMainActivity.this, MuPDFActivity.class);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
				startActivity(intent);
				Log.i("gettingBtn", "Clicked");
			}

		});

		import_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(UIMainActivity.this, importconference.class);
				startActivity(i);

			}

		});

		update_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Shows a fixed message; no update check is performed here.
				final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setTitle("Updated");
				alertDialog.setMessage("All conferences are upto date");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
			}

		});

		complogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent abtcomp = new Intent(UIMainActivity.this, AboutAct.class);
				startActivity(abtcomp);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});

		GridView gridView = (GridView) findViewById(R.id.gridView1);

		gridView.setAdapter(new ConfImageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position is ignored, so every cell opens the same screen.
				Intent sbactintent = new Intent(UIMainActivity.this, SboardAct.class);
				startActivity(sbactintent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	public class ConfImageAdapter extends BaseAdapter {

		/**
		 * Holds one resource id, so the grid has exactly one cell.
		 */
		public Integer[] confThumbIds = { R.drawable.logo50 };
		Context mContext;

		public ConfImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return confThumbIds.length;
		}

		public Object getItem(int position) {
			return confThumbIds[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Builds a new ImageView on every call, with no view reuse; AbsListView.LayoutParams
			// takes pixels, so each cell is 70 by 70 pixels.
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(confThumbIds[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new AbsListView.LayoutParams(70, 70));

			return imageView;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
	}
}
