/*
 * Holds a session–presentation link. It has time and day text, the linked presentation and session
 * objects, ids, and four containers built by the constructor. title defaults to "".
 */
package com.raldero.models;

import java.util.ArrayList;
import java.util.HashMap;

public class sessionpaper {

	
	public String boardNumber;
    public String comment;
   
    public String dateDayValue;  
    
    public String dayTimeValue;
    
    
    
    public String displayTime;

  
    public String description;


    public Integer entry;


    public Integer opt;


    public Integer order;


    public presentation presentationObject;
    
    public String presentationTime;


    public Integer pressId;

  
    public String programNumber;

    
    public Integer sessionId;

   
    public session sessionObject;

    
    public String title="";

    public ArrayList<Object> authors;
    
    public ArrayList<Object> sessions;
    
    public HashMap<Object,Object> presentations;
    
    public  Integer sessPaperId;
    
    /**
     * Map with untyped keys and values, created empty along with the other containers.
     */
    public HashMap<Object,Object> authorByOrder;
    
    /**
     * Creates authors, sessions, presentations and authorByOrder empty, so callers can add entries
     * without null checks. The presentationObject and sessionObject fields stay null.
     */
    public sessionpaper()
    {
    	this.authors = new ArrayList<Object>();
    	this.sessions = new ArrayList<Object>();
    	this.presentations = new HashMap<Object,Object>();
    	this.authorByOrder = new HashMap<Object,Object>();
    }

}
