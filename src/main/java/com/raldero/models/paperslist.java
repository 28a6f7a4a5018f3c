/*
 * Holds the same six Integer fields as institutionpeople.
 */
package com.raldero.models;

public class paperslist {

	public Integer entry;
	public Integer institution;
	public Integer opt;
	public Integer order;
	public Integer people;
	public Integer primaryKey;
	
}
