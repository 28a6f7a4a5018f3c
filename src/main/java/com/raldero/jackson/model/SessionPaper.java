/*
 * Binds a session–presentation link from JSON. It carries the Integer keys paper and session, the
 * nested Paper and Session objects, time and day text, and three untyped containers that the
 * constructor creates.
 */
package com.raldero.jackson.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SessionPaper
{

	/**
	 * Creates the containers up front, so authors, sessions and presentations are non-null unless
	 * the input sets them to null. As a result they always appear in output.
	 */
	public SessionPaper()
	{
		this.authors = new ArrayList<Object>();
		this.sessions = new ArrayList<Object>();
		this.presentations = new HashMap<Object,Object>();
	}

	public String boardNumber;
 
    public String comment;

   
    public String dateDayValue;

    
    public String dayTimeValue;

  
    public String description;


    public Integer entry;


    public Integer opt;


    public Integer order;


    public Integer paper;


    /**
     * Nested Paper object, bound separately from the Integer key paper.
     */
    public Paper presentationObject;
    
    public String presentationTime;


    public Integer primaryKey;

  
    public String programNumber;

    
    public Integer session;

   
    public Session sessionObject;

    
    public String title;

    public ArrayList<Object> authors;
    
    public ArrayList<Object> sessions;
    
    /**
     * Keys and values are untyped, so Jackson fills the map with whatever the JSON object holds.
     */
    public HashMap<Object,Object> presentations;
}
