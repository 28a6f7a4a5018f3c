/*
 * Holds agenda layout values: a Float hour range, a day id, a margin, a width and presId.
 */
package com.raldero.models;

public class AgendaLayoutSettings {

	public  Float yStartHour;
	public  Float yEndHour;
	public  int dayId;
	public  int leftMargin;
	public  int width;
	public Integer presId;
}
