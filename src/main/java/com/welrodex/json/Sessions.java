/*
 * Holds a session's name, number, type and time as plain strings.
 */
package com.welrodex.json;

public class Sessions {
	public String name;
	public String sessionNumber;
	public String sessionType;
	public String time;
}
