/*
 * Holds one presentation block for the agenda: start and end text, vertical hour positions,
 * height, day, name, a linked sessionpaper, and session/presentation flags that default to false.
 */
package com.raldero.models;

public class agendapresentation {

	public String presentationStartTime;
	public String presentationEndTime;
	public Integer presId;
	public int height;
	public Float yStartHour;
	public Float yEndHour;
	public int dayId;
	public String presentationName;
	public sessionpaper sessionPaper;
	public Boolean session  = false;
	public Boolean presentation = false;
	
	@Override
	public String toString() {
		// Joins the five values with dashes, for example 09:00-09:30-9.0-9.5-40. Unset Floats
		// print null and an unset height prints 0.
		return this.presentationStartTime+"-"+this.presentationEndTime+"-"+this.yStartHour+"-"+this.yEndHour+"-"+height;
	}
}
