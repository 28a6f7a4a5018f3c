/*
 * Holds an institution's location, description, name, id and an untyped people list.
 */
package com.raldero.models;

import java.util.ArrayList;

public class institution {
	
	public String city;
	public String country;
	public String description;
	public String name;
	public ArrayList<Object> people;
	public Integer institutionId;
}
