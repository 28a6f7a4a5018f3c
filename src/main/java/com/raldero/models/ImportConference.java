/*
 * Holds conference import details, with every field typed as String, including version and both
 * logo fields.
 */
package com.raldero.models;

public class ImportConference {

	public String id;
	public String title;
	public String description;
	public String date;
	public String smallLogo;
	public String largeLogo;
	public String version;
	public String map;
	public String location;
	public String practicalInfo;
}
