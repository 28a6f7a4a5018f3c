/*
 * Holds a sponsor's description, logo and web addresses, name, ranking and id.
 */
package com.raldero.models;

public class sponsor {

	  public String desc;
	    
	    public String logoUrlAddress;

	    public String name;
	 
	    public Integer ranking;
	  
	    public Integer sponsorId;
	   
	    public String urlAddress;

}
