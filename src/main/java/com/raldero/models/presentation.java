/*
 * Holds a presentation. Its text fields default to empty strings, and it carries untyped topic,
 * author and session lists plus links to its first author, session and sessionpaper.
 */
package com.raldero.models;

import java.util.ArrayList;

public class presentation {

    /**
     * The String fields in this class start as "" so they can be concatenated or displayed without
     * a null check.
     */
    public String abstracts="";

   
    public String comment="";

    
    public Integer entry;


    public Boolean favourite;


   
    public String title="";

   
    public String time="";

   
    public String dayTimeValue="";

  
    public String dateDayValue="";
  
    public String fileUrl="";

  
    public Integer opt;


    public Integer presentationId;


    public Integer score;

   
    public Integer sessionId;

    
    /**
     * The lists are never initialized here, so they remain null until assigned.
     */
    public ArrayList<Object> topics;

    public ArrayList<Object> authors;
    
    public ArrayList<Object> sessions;

    public Integer firstAuthorId;
    
    public author firstAuthor;
    
    public session sessionObject;
    
    public sessionpaper sessionPaperObject;

    @Override
    public String toString() {
    	
    	// Concatenates without separators, so an empty fileUrl with id 7 gives
    	// fileUrlpresentationId7.
    	return "fileUrl"+this.fileUrl+ "presentationId"+this.presentationId;
    }
    
   

   
}
