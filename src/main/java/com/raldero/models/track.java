/*
 * Holds a track's id, its description (empty by default) and its entry and opt numbers.
 */
package com.raldero.models;

public class track {
	

    public String trackDescription = "";

    public Integer trackId;

    public Integer entry;


    public Integer opt;
    
    
    @Override
    public String toString()
    {
    	// Produces, for example, 4-Keynotes. An unset trackId gives null- followed by the
    	// description.
    	return this.trackId + "-"+this.trackDescription;
    	
    }
}
