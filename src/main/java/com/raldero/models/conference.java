/*
 * Holds a conference's settings, feature flags and label text. It also carries an isUpdate flag
 * and an enableSession flag, both defaulting to false. Several flags are Boolean while others are
 * String, so each must be read with its declared type.
 */
package com.raldero.models;

public class conference {


    public Integer adRefreshTimeInterval;

    public String dates;
    
    public Boolean enableAbstract;

    public Boolean enableChair;
 
    public String enableExhibitor;

    public Boolean enableFileLink;

    public String enableKeyword;

    public String enablePracticalInfo;

    public String enableSponsor;

    /**
     * Starts as the text "false", not a Boolean.
     */
    public String enableSync="false"; 
    
    /**
     * These Boolean flags default to false, so they read false until set and are not null.
     */
    public Boolean enableTwitter = false;
    
    public Boolean enableAlert = false;
    
    public Boolean enableEventTrack = false;
    
    public Boolean isUpdate = false;
    
    public Boolean enablePresentation = false;
    
    public Boolean enableSession = false; 
    

    public Integer entry;


    public String lblAbstract;

  
    public String lblAffiliation;

 
    public String lblAuthor;


    public String lblBoardNumber;


    public String lblChair;


    public String lblExhibitorRoom;

  
    public String lblFileLink;

  
    public String lblPresentationTitle;


    public String lblRoom;


    public String lblSBMNumber;


    public String lblSessionDescription;

  
    public String lblSessionNumber;

    public String lblSessionTitle;

    public String lblTrackName;

    public String logo;

    
    public String longName;

    public String map;

    
    public Integer maxFlag;

    public String moderatorName;


    public Integer opt;


    public String password;

   
    public String place;

    
    public String practicalInfo;

   
    public Integer primaryKey;

    
    public String projectId;

  
    public String shortName;

    
    public String trackName;

   
    /**
     * Defaults to the empty string, so it is non-null even if never assigned.
     */
    public String twitterHashTag="";


    public Integer version;

   
    public String welcomeScreen;

@Override
public String toString() {
	// Joins projectId, isUpdate and version with commas. A fresh object gives null,false,null.
	return this.projectId+","+this.isUpdate+","+this.version;
}

}
