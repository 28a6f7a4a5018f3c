/*
 * Holds an institution–person link as six Integer fields.
 */
package com.raldero.models;

public class institutionpeople {

	public Integer entry;
	public Integer institution;
	public Integer opt;
	public Integer order;
	public Integer people;
	public Integer primaryKey;
}
