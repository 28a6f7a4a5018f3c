/*
 * Feeds author rows to a list and groups them under letter headings. A heading shows only on a row
 * whose last-name initial differs from the row before it. getPositionForSection lets an index bar
 * jump to the first author with a given initial. The heading logic assumes the list is already
 * ordered by last name and that no last name is empty.
 */
package com.evvetia.miramobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.raldero.models.author;

import java.util.ArrayList;

public class AuthlistAdapter extends BaseAdapter implements SectionIndexer {
 
  private ArrayList<author> authorNames;
  private Context context;
 String last_item="B";

  public AuthlistAdapter(Context _context, ArrayList<author> arr) {
    authorNames = arr;
    context = _context;
  }

  public int getCount() {
    return authorNames.size();
  }

  public Object getItem(int position) {
    return authorNames.get(position);
  }

  public long getItemId(int position) {
    return 0;
  }

  public  View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    // Rows are reused when convertView is given, so every style and the heading visibility are set
    // again below rather than carried over from the old row.
    if (v == null) {
  
      v = ((Activity)context).getLayoutInflater().inflate(R.layout.authlist_row, parent, false);
    }

    LinearLayout headingBG=(LinearLayout)v.findViewById(R.id.section);
	headingBG.setBackgroundColor(0xffBBBBBB);
	
	TextView headLabel = (TextView)v.findViewById(R.id.headTitle);
	headLabel.setTextColor(context.getResources().getColor(R.color.Blue));
	headLabel.setTextSize(20);
	 headLabel.setPadding(5, 0, 0, 0);
    
    author author1 = new author();
    
    author1 = authorNames.get(position);
    // charAt(0) throws StringIndexOutOfBoundsException on an empty last name; a null lastName
    // fails already at toUpperCase.
    char fchar =author1.lastName.toUpperCase().charAt(0);
    
    // show the letter heading only where the first letter of the last name changes
    if(position==0)
    {
    	headLabel.setVisibility(View.VISIBLE);
		headLabel.setText(author1.lastName.substring(0,1).toUpperCase());
    }
    else{
    	
    	author previousAuthor = new author();
    	previousAuthor = authorNames.get(position-1);
    	
    	// Each row compares its initial with the previous row's, so Adams, Allen, Baker get the
    	// headings A, none, B.
    	char char1=previousAuthor.lastName.toUpperCase().charAt(0) ;
    	
    	if(fchar!=char1)
    	{
    		headLabel.setVisibility(View.VISIBLE);
    		headLabel.setText(author1.lastName.substring(0,1).toUpperCase());
    	}
    	else{
    		headLabel.setVisibility(View.GONE);
    	}
    }
    
    
    TextView radioName = (TextView)v.findViewById(R.id.textView);
    radioName.setText(author1.name);

    return v;
  }
  
  /**
   * Scans for the first author whose upper-cased last-name initial equals the section value read
   * as a character. For example, section 66 ('B') returns the index of the first B name, and -1
   * means no author has that initial. The scan is linear, so its cost grows with the list.
   */
  public int getPositionForSection(int section) 
	{
		 // 35 is '#', which maps to the top of the list
		 if(section!=35)
		 {
		for (int i=0; i < authorNames.size(); i++)
		{
			author author1 = new author();
			author1 = authorNames.get(i);
			char fchar =author1.lastName.toUpperCase().charAt(0);
			
		   if (fchar== section)
			{
		      return i;
			}
		}
		return -1;
		}
		else{
			return 0;
		}
		
	
	}


	
	
	public int getSectionForPosition(int arg0) 
	{
		return 0;
	}

	
	public Object[] getSections() 
	{
		return null;
	}
  
}
