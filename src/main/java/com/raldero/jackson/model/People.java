/*
 * Binds a person from JSON: names, title, photo, a nested Institution object and its id, plus two
 * untyped lists. Null fields are omitted on output.
 */
package com.raldero.jackson.model;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class People {
	
	/**
	 * Starts both lists empty, so input without these keys yields [] instead of null. Because the
	 * lists are non-null, they are always serialized.
	 */
	public People()
	{
		
	    this.presentations = new ArrayList<Object>();	
	    this.institutions = new ArrayList<Object>();	
	}

   
    public String favorite;


    public String firstName;


    /**
     * Nested Institution object, bound alongside the separate institutionId number.
     */
    public Institution institution;


    public Integer institutionId;

 
    public String lastName;


    public String name;


    public String photo;


    public Integer primaryKey;


    public String title;
  
    
    public ArrayList<Object> presentations;

	public ArrayList<Object> institutions;
    
}
