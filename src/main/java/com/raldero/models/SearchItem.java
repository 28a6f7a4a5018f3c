/*
 * Describes one search result, with flags for its kind and an id.
 */
package com.raldero.models;

public class SearchItem {
	public String title;
	public Boolean isSesssion;
public Boolean isAuthor;
public Boolean isPresentation;
public Integer id;
public Integer isTitle; //1 for True 0 for False

/**
 * Leaves no field null: title is empty, all three flags are false, and id and isTitle are 0.
 */
public SearchItem(){
	this.title = "";
	this.isAuthor = false;
	this.isPresentation = false;
	this.isSesssion = false;
	this.id = 0;
	this.isTitle  = 0;
}
}
