/*
 * Shows one presentation of the conference held in ConfHome.conf, chosen by the paper id passed in
 * the intent, and lets the user add it to or remove it from the agenda stored through DBAdapter.
 * onCreate fills the screen from three sources: the conference's first conferenceData entry
 * (labels and feature switches), the sessionpaper mapped to the paper id, and the presentation
 * mapped to the same id. Rows with no data are hidden. Taps on the footer icons, the agenda icon
 * and the back button go through the single onClick switch, while inner listeners open the file
 * link, the map and author details. A PDF file link is cached under the app's files directory per
 * conference: DownloadPaper fetches it the first time, then it opens in MuPDFActivity.
 */
package com.raldero.conf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.evvetia.miramobile.MapAct;
import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.evvetia.miramobile.WebpageActivity;
import com.raldero.Constants.Constants;
import com.raldero.Constants.DBAdapter;
import com.raldero.json.conferenceDetail;
import com.raldero.models.author;
import com.raldero.models.conference;
import com.raldero.models.presentation;
import com.raldero.models.sessionpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class PresentationDetail extends Activity implements OnClickListener{
	/**
	 * The activity itself, used to inflate author rows, show toasts and build the download's
	 * progress dialog.
	 */
	Context context = this;
	ArrayList<Object> objects = new ArrayList<Object>();
	/**
	 * Filled in author display order, together with listOfAuthorsName; the size of the name list
	 * decides whether the author list is shown at all.
	 */
	ArrayList<Integer> listOfAuthors = new ArrayList<Integer>();
	ArrayList<String> listOfAuthorsName = new ArrayList<String>();
	ArrayList<String> listOfAuthorsId = new ArrayList<String>();
	JSONArray jsonarray = new JSONArray();
	ConfHome confHomeActivity = new ConfHome();
	TextView fileUrlLabel, authorLabel, boardNumber, boardNumberLabel, 
	pageNumberLabel, programNumber,roomLabel, presTime,textView, 
	abstractLabel,abstracts, locationTextView;
	conferenceDetail conf;
	/**
	 * Footer icon ids; initFooter routes each one to onClick, whose switch handles these same four
	 * ids.
	 */
	Integer[] imageIds = { R.id.imaghome, R.id.imagagenda, R.id.imagsearch,
			R.id.imagprogram };
	LinearLayout authorListItem, authorLists;
	DBAdapter dba;
	/**
	 * Presentation id from the intent; it is the key into both conference mappings and, with the
	 * session id and confId, identifies an agenda row.
	 */
	Integer paper;
	Intent intent, mapIntent;
	ImageView imageButton,selectpresentation;
	String title,pageNumber,confId,authors;
	Button back_to_session;
	/**
	 * Replaced in onCreate by the mapping entry for paper; its sessionId is passed to every agenda
	 * lookup, add and remove.
	 */
	sessionpaper sessionpaper = new sessionpaper();
	RelativeLayout locationLayout,abstractLayout,timeLayout;
	/**
	 * True only when the caller passed Constants.SESSION as true; it decides whether the back
	 * button pops the stack or opens SessionDetail.
	 */
	Boolean fromSession = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation_details);
		try {
			dba = new DBAdapter(this);
			// One intent shared by every author row; each tap overwrites its SUB_PEOPLE extra with
			// the tapped row's id before starting it.
			intent = new Intent(context, AuthorsDetails.class);
			if(getIntent().hasExtra(Constants.SESSION)){
				fromSession = getIntent().getExtras().getBoolean(Constants.SESSION);
			}
			paper = getIntent().getExtras().getInt(Constants.PAPER);
			conf = ConfHome.conf;
			confId = ConfHome.conf.id;
			
			// All custom labels and enable flags on this screen come from the first conferenceData
			// element.
			conference conferenceInfo = (conference) ConfHome.conf.conferenceData.get(0);
			sessionpaper = (sessionpaper) conf.sessionToPaperMapping.get(paper);
		
			selectpresentation = (ImageView) findViewById(R.id.selectpresentation);
			dba.open();
			// The agenda icon's selected state mirrors whether a matching agenda row exists in the
			// database.
			if (dba.isPresentationExists(paper, sessionpaper.sessionId, confId)) {
				selectpresentation.setSelected(true);
			} else {
				selectpresentation.setSelected(false);
			}
			selectpresentation.setOnClickListener(this);
			
			// enableSession is a Boolean, so null counts as disabled; the session row stays
			// visible only when the flag is explicitly true.
			if(conferenceInfo.enableSession == null || !conferenceInfo.enableSession){
				findViewById(R.id.session).setVisibility(View.GONE);
			}
			// A custom label replaces the layout's default text only when it is non-empty; null or
			// "" keeps the layout text.
			if(!(conferenceInfo.lblSessionTitle==null) && !conferenceInfo.lblSessionTitle.equals("")){
				TextView temp = (TextView) findViewById(R.id.sessionLabel);
				temp.setText(conferenceInfo.lblSessionTitle);
			}
			if(!(conferenceInfo.lblPresentationTitle==null) && !conferenceInfo.lblPresentationTitle.equals("")){
				TextView temp = (TextView) findViewById(R.id.titleLabel);
				temp.setText(conferenceInfo.lblPresentationTitle);
			}
			dba.close();
			Log.d(Constants.PAPER, "" + paper);
			pageNumber = sessionpaper.programNumber;
		
			presentation pres = new presentation();
			// Without a mapping entry, pres stays a fresh presentation, so the title, abstract and
			// file URL come from that object's defaults.
			if (conf.presentationIdToPresentationMapping.containsKey(paper)) {
				pres = (presentation) conf.presentationIdToPresentationMapping.get(paper);
			}
			title = pres.title;
			textView = (TextView) findViewById(R.id.title);
			back_to_session = (Button) findViewById(R.id.back_to_session);
			back_to_session.setOnClickListener(this);
			boardNumber =  (TextView) findViewById(R.id.boardNumber);
			textView.setText(Html.fromHtml(title));
			abstractLayout = (RelativeLayout) findViewById(R.id.abstractLayout);
			pageNumberLabel = (TextView) findViewById(R.id.pageNumberLabel);
			if(conferenceInfo.lblSBMNumber != null){
				pageNumberLabel.setText(conferenceInfo.lblSBMNumber);
			}
			authorLabel = (TextView) findViewById(R.id.authorLabel);
			roomLabel = (TextView) findViewById(R.id.roomLabel);
			fileUrlLabel = (TextView) findViewById(R.id.fileUrlLabel);
			boardNumberLabel = (TextView) findViewById(R.id.boardNumberLabel);
			if(conferenceInfo.lblBoardNumber != null && !conferenceInfo.lblBoardNumber.equals("")){
				boardNumberLabel.setText(conferenceInfo.lblBoardNumber);
			}
			// The board row is hidden when the number is null or empty; the text is still set
			// either way.
			if(sessionpaper.boardNumber == null || sessionpaper.boardNumber.equals("")){
				findViewById(R.id.boardNumberLayout).setVisibility(View.GONE);
			}
			boardNumber.setText(sessionpaper.boardNumber);
			timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
			presTime = (TextView) findViewById(R.id.presTime);
			if(sessionpaper.sessionObject.name != null){
				TextView sessionName =  (TextView) findViewById(R.id.sessionName);
				sessionName.setText(sessionpaper.sessionObject.name);
			}else{
				findViewById(R.id.sessionName).setVisibility(View.GONE);
			}
			// Day name and display time are shown on two lines, e.g. "Monday" and "9:00" become
			// "Monday\n9:00".
			if(sessionpaper.displayTime != null){
				presTime.setText(sessionpaper.sessionObject.dayObject.name + "\n" + sessionpaper.displayTime);
			}else{
				timeLayout.setVisibility(View.GONE);
			}
			if(conferenceInfo.lblAuthor != null){
				authorLabel.setText(conferenceInfo.lblAuthor);
			}
		
			// The link is hidden when the conference disables file links or this presentation has
			// no URL; the click listener below is attached in both cases.
			if (!conferenceInfo.enableFileLink || (pres.fileUrl == null || pres.fileUrl.equals(""))) {
				fileUrlLabel.setVisibility(View.GONE);
			}
			if(conferenceInfo.lblFileLink != null){
				fileUrlLabel.setText(conferenceInfo.lblFileLink);
			}
			fileUrlLabel.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// The handler takes its URL from sessionpaper.presentationObject, not from
					// pres, which decided whether the link is visible.
					Log.d("Presentation", sessionpaper.presentationObject.toString());
					if (sessionpaper.presentationObject.fileUrl != null ) {
						
						// The check ignores case: "talk.Pdf" upper-cases to "TALK.PDF" and takes
						// the PDF path, while any other URL opens in WebpageActivity.
						if(sessionpaper.presentationObject.fileUrl.toUpperCase().endsWith(".PDF")) {
							File folder = new File(
									getFilesDir()
											+ "/"
											+ conf.id
											+ "/Presentation/");
							// mkdir creates only the final Presentation directory, so this relies
							// on the conference folder under the files directory already being
							// there.
							if (!folder.exists()) {
								folder.mkdir();
							}
							
							File file = new File(getFilesDir() + "/" + conf.id + "/Presentation/"
									+ sessionpaper.presentationObject.presentationId + ".pdf");
							// The presence of <filesDir>/<conf
							// id>/Presentation/<presentationId>.pdf alone decides between
							// downloading and opening; the download's IOException path deletes
							// partial files so this check stays meaningful.
							if (!file.exists()) {
								new DownloadPaper().execute(
										sessionpaper.presentationObject.fileUrl);
							} else {
								// A plain path with no scheme is passed as the data, with the same
								// Footer and Presentation extras that onPostExecute uses.
								Uri uri = Uri.parse(file.getAbsolutePath());
								Log.e("URI", uri.toString());
								Intent i = new Intent(PresentationDetail.this,
										MuPDFActivity.class);
								i.setAction(Intent.ACTION_VIEW);
								i.putExtra("Footer", true);
								i.putExtra("Presentation", true);
								i.setData(uri);
								startActivity(i);
							}
						} else {
							Intent i = new Intent(PresentationDetail.this, WebpageActivity.class);
							i.putExtra("URL", sessionpaper.presentationObject.fileUrl);
							startActivity(i);
						}
					} else {
						Toast.makeText(context, "File not available",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			abstractLabel = (TextView) findViewById(R.id.abstractLabel);
			if(conferenceInfo.lblAbstract != null){
				abstractLabel.setText(conferenceInfo.lblAbstract);
			}
		
			if(conferenceInfo.lblRoom != null){
				roomLabel.setText(conferenceInfo.lblRoom);
			}
			programNumber = (TextView) findViewById(R.id.programNumber);
			programNumber.setText(pageNumber);
			abstracts = (TextView) findViewById(R.id.abstracts);
			
			abstracts.setText(Html.fromHtml(pres.abstracts));
		
			if(!conferenceInfo.enableAbstract){
				abstractLayout.setVisibility(View.GONE);
			}
			
			String placeName = "";
			// A placeId of 0 means no place; placeName stays empty and the location row, including
			// its map tap, is hidden.
			if(sessionpaper.sessionObject.placeId != 0){
				placeName = sessionpaper.sessionObject.placeObject.name;
			}
		
			locationTextView = (TextView) findViewById(R.id.location);
			if (!placeName.equals("")) {
				locationTextView.setText(placeName);
			} else {
				findViewById(R.id.locationLayout).setVisibility(View.GONE);
			}
			locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
			
			initFooter();
			locationLayout.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					mapIntent = new Intent(PresentationDetail.this, MapAct.class);
					// positionY is sent as posHt and positionX as posWt.
					mapIntent.putExtra("posHt", sessionpaper.sessionObject.placeObject.positionY);
					mapIntent.putExtra("posWt", sessionpaper.sessionObject.placeObject.positionX);
					startActivity(mapIntent);
					overridePendingTransition(R.anim.slide_in_right,
							R.anim.slide_out_left);
				}
			});
			
			sessionpaper sessionPaper = new sessionpaper();
			// This is the same mapping entry already held in the sessionpaper field.
			sessionPaper = (sessionpaper) conf.sessionToPaperMapping.get(paper);
			HashMap<Object, Object>  authorsMap = sessionPaper.authorByOrder;
			// Authors are keyed by their display order
			List<Integer> authorOrders = new ArrayList<Integer>();
			for (Object obj : authorsMap.keySet()) {
				authorOrders.add((Integer) obj);
			}
			// HashMap key order is unspecified, so the orders are sorted ascending: keys 3, 1, 2
			// are shown as authors 1, 2, 3.
			Collections.sort(authorOrders);
			
			authorLists = (LinearLayout) findViewById(R.id.authorLists);
			for (Integer order : authorOrders) {
				author currentAuthor = (author) authorsMap.get(order);
				listOfAuthorsName.add(currentAuthor.name);
				listOfAuthors.add(currentAuthor.authorId);
				authorListItem = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.row, null);
				TextView val1 = (TextView) authorListItem.findViewById(R.id.text1);
				val1.setTypeface(null, Typeface.NORMAL);
				val1.setTextColor(Color.BLACK);
				val1.setText(currentAuthor.name);
				// The row's view id carries the author id, which the shared click handler reads
				// back through v.getId().
				authorListItem.setId(currentAuthor.authorId);
				authorListItem.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						intent.putExtra(Constants.SUB_PEOPLE, v.getId());
						intent.putExtra(Constants.ID, confId);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					}
				});
				authorLists.addView(authorListItem);
			}
			// With no authors, the empty container is hidden.
			if(listOfAuthorsName.size() == 0){
				authorLists.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated content.
	 */
	private void initFooter() {
		for (int i = 0; i < imageIds.length; i++) {
			imageButton = (ImageView) findViewById(imageIds[i]);
			imageButton.setOnClickListener(this);
		}

	}

	/**
	 * The selection state is read again on every return to this screen, because the agenda can
	 * change on other screens. When setup stopped before the icon or this paper's session entry
	 * was found, there is no state to show.
	 */
	protected void onResume() {
		super.onResume();
		if (selectpresentation == null || sessionpaper == null) return;
		dba.open();
		if (dba.isPresentationExists(paper, sessionpaper.sessionId, confId)) {
			selectpresentation.setSelected(true);
		} else {
			selectpresentation.setSelected(false);
		}
		dba.close();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imaghome:
			gohome(v);
			break;
		case R.id.imagprogram:
			goprogram(v);
			break;
		case R.id.imagagenda:
			goagenda(v);
			break;
		case R.id.imagsearch:
			gosearch(v);
			break;

		// The toggle reads the stored state, not the icon's state: if the row exists, it is
		// removed and the icon deselected; otherwise it is added and selected.
		case R.id.selectpresentation:
			dba.open();
			if (dba.isPresentationExists(paper, sessionpaper.sessionId, confId)) {
				selectpresentation.setSelected(false);
				dba.removePresentation(paper, sessionpaper.sessionId,confId);
			} else {
				selectpresentation.setSelected(true);
				dba.addPresentation(paper, sessionpaper.sessionId,confId);
			}
			dba.close();
			break;
		case R.id.back_to_session:
			// If SessionDetail is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
			// activities above it instead of stacking a new copy.
			if(fromSession){
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}else{
				Intent i = new Intent(this, SessionDetail.class);
				i.putExtra(Constants.SUB_PRIMARYKEY, sessionpaper.sessionId);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			
			break;
		default:
			break;
		}
	}

	public void gohome(View v) {
		
		Intent i = new Intent(this, ConfHome.class);
		// CLEAR_TOP returns to an existing ConfHome instance and closes the screens opened above
		// it.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void gosearch(View v) {
		Intent i = new Intent(this, Search.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void goagenda(View v) {
		Intent i = new Intent(this, MyAgenda.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public void goprogram(View v) {
		Intent i = new Intent(this, SessionTypes.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
	
	/**
	 * Returns either the absolute path of the saved PDF or the sentinel "Failed", which
	 * onPostExecute tests for.
	 */
	class DownloadPaper extends AsyncTask<String, Void, String> {

		/**
		 * Built with the activity context when the task is created, so each tap that starts a
		 * download gets its own dialog.
		 */
		ProgressDialog dialog = new ProgressDialog(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Downloading...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				File folder = new File(
						getFilesDir()
								+ "/"
								+ conf.id
								+ "/Presentation/");
				File file = new File(getFilesDir() + "/" + conf.id + "/Presentation/"
						+ sessionpaper.presentationObject.presentationId + ".pdf");

				URL url = new URL(params[0]);
				URLConnection cn = url.openConnection();
				InputStream is = cn.getInputStream();
				String extension = "/"
						+ sessionpaper.presentationObject.presentationId + ".pdf";
				// The File folder prints without its trailing slash, so this gives
				// ".../Presentation//<id>.pdf", which names the same file as file.
				String testPath = folder + "/" + extension;
				// Opened in append mode, but a download only starts when the file is absent, so
				// writing begins on an empty file.
				OutputStream os = new FileOutputStream(testPath, true);
				byte[] buffer = new byte[8192];
				int length;
				while ((length = is.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				Log.d("FilePath", getFilesDir() + "/"
						+ conf.id + "/Presentation/"
						+ sessionpaper.presentationObject.presentationId);
				// Returns the path of file, the same location the click handler checks, so later
				// taps open the cached copy.
				return file.getAbsolutePath();
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
				// A malformed URL fails before any output file is opened, so there is nothing to
				// delete.
				return "Failed";
			} catch (IOException ie) {
				ie.printStackTrace();
				// A partial file would pass the exists() check on the next tap, so it goes.
				new File(getFilesDir() + "/" + conf.id + "/Presentation/"
						+ sessionpaper.presentationObject.presentationId + ".pdf").delete();
				return "Failed";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialog.dismiss();
			// Any result other than the sentinel is treated as a file path.
			if (result.equals("Failed")) {
				Toast.makeText(context, "Error Downloading",
						Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse(result);
				Log.e("URI", uri.toString());
				Intent i = new Intent(PresentationDetail.this,
						MuPDFActivity.class);
				i.setAction(Intent.ACTION_VIEW);
				i.putExtra("Footer", true);
				i.putExtra("Presentation", true);
				i.setData(uri);
				startActivity(i);

			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide animations are the reverse of the forward transitions used elsewhere on this
		// screen.
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
