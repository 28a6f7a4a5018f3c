/*
 * Holds an author's names, title, photo, a nested institution and its id, an order value and two
 * untyped lists.
 */
package com.raldero.models;

import java.util.ArrayList;

public class author {
	
	/**
	 * Starts presentations and institutions empty, so callers can add to them without a null
	 * check. The institution field stays null.
	 */
	public author()
	{
		
	    this.presentations = new ArrayList<Object>();	
	    this.institutions = new ArrayList<Object>();	
	}

    public String favorite;

    public String firstName;

    public institution institution;

    public Integer institutionId;

    public String lastName;

    public String name;

    public String photo;
    
    public String title;

    public Integer authorId;
    
    public ArrayList<Object> presentations;

	public ArrayList<Object> institutions;
	
	public Integer order;
}
