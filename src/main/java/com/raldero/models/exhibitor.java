/*
 * Holds an exhibitor's description, logo and web addresses, id, name and nested place.
 */
package com.raldero.models;

public class exhibitor {
	public String desc;
	public Integer exhibitorId;
	public String logoUrlAddress;
	public String name;
	public place place;
	public String urlAddress;
}
