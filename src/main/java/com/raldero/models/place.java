/*
 * Holds a place's name, id and Float map coordinates.
 */
package com.raldero.models;

public class place {
	
	public Float positionX;
	public Float positionY;
	public String name;
	public Integer placeId;
}
