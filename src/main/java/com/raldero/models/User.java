/*
 * Holds login details. userName and passWord start empty, while conferenceId and isRemember start
 * null.
 */
package com.raldero.models;

public class User 
{
public String userName = "";
public String passWord = "";
public String conferenceId;
public Boolean isRemember;

public User(){
	
	this.userName ="";
	this.passWord ="";
}
}
