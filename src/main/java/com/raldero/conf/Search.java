/*
 * Searches the conference data held in ConfHome.conf for the typed text and lists the matches in
 * three groups: authors, sessions and presentations. searchFunction clears the shared searchItems
 * list, runs search only for non-empty text, then installs a new ListAdapter. That adapter reads
 * searchItems and the three match counters, so the counters must be final before it is set. Each
 * group starts with a header item and is followed by its matches. Tapping a result row reads the
 * SearchItem stored as the row's tag and opens the matching detail screen with that item's id. The
 * search button, the clear button and the footer image buttons all go through onClick.
 */
package com.raldero.conf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvetia.miramobile.MyAgenda;
import com.evvetia.miramobile.R;
import com.raldero.Constants.Constants;
import com.raldero.json.conferenceDetail;
import com.raldero.models.SearchItem;
import com.raldero.models.author;
import com.raldero.models.session;
import com.raldero.models.sessionpaper;

import java.util.ArrayList;

public class Search extends Activity implements View.OnClickListener
{
	Button button,
	clearsearch;
	EditText searchEditText;
	ImageView imageButton, imageViewButton;
	ListView searchList;
	Context context = this;
	/**
	 * Match counts per group. search resets them, and ListAdapter reads them when it draws the
	 * header rows.
	 */
	int sessionCount, presentationCount, authorsCount;
	/**
	 * Flat result list shared by the search methods and ListAdapter. Each group adds one header
	 * item followed by its matches.
	 */
	ArrayList<SearchItem> searchItems = new ArrayList<SearchItem>();
	/**
	 * Footer image ids wired by initFooter. searchButton has no case in onClick, so a tap on it
	 * falls to default and does nothing.
	 */
	Integer[] imageIds ={R.id.homeButton, R.id.searchButton, R.id.agendaButton, R.id.programButton};
	/**
	 * OnCreate method
	 * @param Bundle savedInstanceState 
	 **/
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Keeps the soft keyboard from opening together with the screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchEditText.setOnEditorActionListener(new EditText.OnEditorActionListener(){
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
			// Handles the keyboard's search key the same way as the search button.
			if (EditorInfo.IME_ACTION_SEARCH == actionId)
			{
				searchFunction();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
			// Returning false leaves the action unconsumed, so the editor's default handling still
			// runs after the search.
			return false;
		} });
		button = (Button) findViewById(R.id.search);
		button.setOnClickListener(this);
		clearsearch = (Button) findViewById(R.id.clearsearch);
		clearsearch.setOnClickListener(this);
		searchList = (ListView) findViewById(R.id.searchList);
		// Any IS_FROM_HOME extra, whatever its value, sets isFromHome. gohome then goes back
		// instead of starting a new home screen.
		if (getIntent().hasExtra("IS_FROM_HOME"))
		{
			isFromHome = true;
		}
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			SearchItem searchItem = new SearchItem();
			// The row's tag is the SearchItem that ListAdapter.getView stored, so the item created
			// just above is replaced. The search methods set none of the three flags on header
			// items.
			searchItem = (SearchItem) view.getTag();
			// Each target screen receives the item's id under its own extra key: SUB_PEOPLE for
			// authors, PAPER for presentations and SUB_PRIMARYKEY for sessions.
			if (searchItem.isAuthor)
			{
				Intent intent = new Intent(Search.this, AuthorsDetails.class);
				intent.putExtra(Constants.SUB_PEOPLE, searchItem.id);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} 
			else if (searchItem.isPresentation)
			{
				Intent intent = new Intent(Search.this, PresentationDetail.class);
				intent.putExtra(Constants.PAPER, searchItem.id);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} 
			else if (searchItem.isSesssion)
			{
				Intent intent = new Intent(Search.this, SessionDetail.class);
				intent.putExtra(Constants.SUB_PRIMARYKEY, searchItem.id);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}});
		initFooter();
	}
	
	
	/**
	 * initFooter method
	 * 
	 **/
	private void initFooter()
	{
		for (int i = 0; i < imageIds.length; i++)
		{
			imageButton = (ImageView) findViewById(imageIds[i]);
			imageButton.setOnClickListener(this);
		}
	}
	
	/**
	 * (non-Javadoc)
	 * onClick
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * @param view
	 **/
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.clearsearch:
			// With empty text, searchFunction skips search, so the list is left with no rows at
			// all, headers included.
			searchEditText.setText("");
			searchFunction();
		break;
		case R.id.search:
			searchFunction();
			// Hides the keyboard after a button search, the same way the editor's search key does.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			break;
		case R.id.homeButton:
			gohome(view);
			break;
		case R.id.programButton:
			goprogram(view);
			break;
		case R.id.agendaButton:
			goagenda(view);
			break;
		default:
		}
	}
	
	
	/**
	 * searchFunction method
	 * 
	 **/
	public void searchFunction()
	{
		searchItems.clear();
		String searchString = searchEditText.getText().toString();
		// Any text of length one or more runs all three searches, even a single space.
		if (searchString.length() > 0)
		{
			search(searchString);
		}
		// A fresh adapter on every run makes the list redraw from the updated searchItems and
		// counters.
		searchList.setAdapter(new ListAdapter());
	}
	
	
	/**
	 * gohome method
	 * 
	 * @param View v 
	 **/
	public void gohome(View v){
	  Intent i=new Intent(this ,ConfHome.class);
	  i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // When the screen was opened from home, it pops itself with the reverse slide. Otherwise it
      // starts ConfHome with CLEAR_TOP, which finishes any screens above an existing instance.
      if(isFromHome)
      {
    	 super.onBackPressed();
    	 overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
      }else
      {
		  startActivity(i);   
		  overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);  
      }
   }
	
	
	/**
	 * gosearch method
	 * 
	 * @param View v 
	 **/
	public void gosearch(View v){
		  Intent i=new Intent(this,Search.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	
	/**
	 * goagenda method
	 * 
	 * @param View v 
	 **/
	public void goagenda(View v){
		  Intent i=new Intent(this,MyAgenda.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	
	/**
	 * goprogram method
	 * 
	 * @param View v 
	 **/
	public void goprogram(View v){
	  Intent i=new Intent(this,SessionTypes.class);
	      startActivity(i);
	      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	   }
	
	
	/**
	 * search method
	 * 
	 * @param searchString String
	 **/
	private void search(String searchString)
	{
		// Takes the conference data from ConfHome at search time and zeroes the counters before
		// the three passes refill them.
		conf = ConfHome.conf; sessionCount = 0;
		presentationCount = 0;
		// The query and each name are both lowercased, so "NET" matches an author named "Annette".
		// The call order sets the list order: authors, then sessions, then presentations.
		authorsCount = 0; authorsSearch(searchString.toLowerCase());
		sessionSearch(searchString.toLowerCase());
		presentationSearch(searchString.toLowerCase());
	}
	
	
	/**
	 * authorsSearch method
	 * 
	 * @param searchString String
	 **/
	private void authorsSearch(String searchString)
	{
		SearchItem searchItem = new SearchItem();
		// Header item with isTitle 1, which getView draws as the Authors header using
		// authorsCount.
		searchItem.isTitle = 1; searchItems.add(searchItem);
		for (author auth : conf.authorsList)
		{
			if (auth.name.toLowerCase().contains(searchString))
			{
				SearchItem searchItem1 = new SearchItem(); 
				searchItem1.id = auth.authorId;
				searchItem1.title = auth.name;
				searchItem1.isAuthor = true;
				searchItems.add(searchItem1);
				authorsCount++;
			}
		}
	}
	
	
	/**
	 * presentationSearch method
	 * 
	 * @param searchString String
	 **/
	private void presentationSearch(String searchString)
	{
		SearchItem searchItem = new SearchItem();
		searchItem.isTitle = 2;
		searchItems.add(searchItem);
		// Each value in sessionToPaperMapping is cast to sessionpaper and matched on its title.
		// The result id is pressId, which PresentationDetail receives under PAPER.
		for (Object key : conf.sessionToPaperMapping.keySet())
		{
			sessionpaper pres = new sessionpaper();
			pres = (sessionpaper) conf.sessionToPaperMapping .get(key);
			if (pres.title.toLowerCase().contains(searchString))
			{
				SearchItem searchItem1 = new SearchItem();
				searchItem1.id = pres.pressId;
				searchItem1.title = pres.title;
				searchItem1.isPresentation = true;
				searchItems.add(searchItem1);
				presentationCount++;
			}
		}
	}
	
	
	/**
	 * sessionSearch method
	 * 
	 * @param searchString String
	 **/
	private void sessionSearch(String searchString)
	{
		SearchItem searchItem = new SearchItem();
		searchItem.isTitle = 3;
		searchItems.add(searchItem);
		// Session names are matched the same way. The result id is sessionId, which SessionDetail
		// reads back under SUB_PRIMARYKEY.
		for (Object key : conf.sessionIdToSessionMapping.keySet())
		{
			session ses = new session();
			ses = (session) conf.sessionIdToSessionMapping.get(key);
			if (ses.name.toLowerCase().contains(searchString))
			{
				SearchItem searchItem1 = new SearchItem();
				searchItem1.id = ses.sessionId;
				searchItem1.title = ses.name;
				searchItem1.isSesssion = true;
				searchItems.add(searchItem1);
				sessionCount++;
			}
		}
	}
	
	
	/**
	 * ListAdapter
	 * 
	 **/
	class ListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// After a non-empty query, this counts the three header items plus every match.
			return searchItems.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are recycled, so the code below sets both views' visibility and the tag on
			// every call, leaving nothing over from the row's earlier item.
			if (convertView == null){
				convertView = ((Activity) context).getLayoutInflater()
						.inflate(R.layout.authlist_row, parent, false);
			}
			SearchItem searchItem = searchItems.get(position);
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.section);
			linearLayout.setBackgroundColor(64989);
			TextView headLabel = (TextView) convertView .findViewById(R.id.headTitle);
			headLabel.setBackgroundResource(android.R.color.transparent);
			headLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			headLabel.setPadding(5, 5, 5, 5);
			// isTitle 1, 2 or 3 shows that group's header with its count, for example "Authors(2
			// Result)" after two author matches. isTitle 0 hides the header.
			switch (searchItem.isTitle)
			{
			case 0:
				headLabel.setVisibility(View.GONE);
				break;
			case 1:
				headLabel.setVisibility(View.VISIBLE);
				headLabel.setText("Authors("+authorsCount+" Result)");
				break;
			case 2:
				headLabel.setVisibility(View.VISIBLE);
				headLabel.setText("Presentation("+presentationCount+" Result)");
				break;
			case 3:
				headLabel.setVisibility(View.VISIBLE);
				headLabel.setText("Session("+sessionCount+" Result)");
				break;
			default:
				break;
			}
			TextView textView = (TextView) convertView.findViewById(R.id.textView);
			// Only rows with isTitle 0 show text. Titles pass through Html.fromHtml, so markup in
			// them renders instead of appearing as tags.
			if (searchItem.isTitle == 0)
			{
				textView.setText(Html.fromHtml(searchItem.title));
				textView.setVisibility(View.VISIBLE);
			} 
			else
			{
				textView.setVisibility(View.GONE);
			}
			// The item click listener reads this tag to choose the screen to open.
			convertView.setTag(searchItem);
			return convertView;
		}
	}
	
	
	conferenceDetail conf;
	Boolean isFromHome = false;
	@Override
	public void onBackPressed()
	{
		// Back plays the reverse slide, the opposite of the forward navigations.
		super.onBackPressed();  overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); 
	}
}
