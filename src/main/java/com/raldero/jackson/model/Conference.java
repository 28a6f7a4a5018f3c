/*
 * Binds one conference record from JSON: its settings, feature flags and display labels sit in
 * public fields that Jackson fills by name. Keys with no matching field are ignored. Any field
 * still null is dropped when the object is written back out, so defaults set here always appear in
 * the output.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Conference {


		
    public Integer adRefreshTimeInterval;

   
    public String dates;

    
    public Boolean enableAbstract;
    
    public Boolean enableAlert;

   
    public Boolean enableChair;
    
    public Boolean enableEventTrack;

    
    /**
     * Typed as String, like enableKeyword, enablePracticalInfo, enableSponsor and enableSync, so
     * callers compare text here rather than read a Boolean.
     */
    public String enableExhibitor;

  
    public Boolean enableFileLink;

    
    public String enableKeyword;

    
    public String enablePracticalInfo;

  
    public String enableSponsor;

    
    /**
     * Starts as the text "false", so it stays non-null when the input omits it and is then always
     * serialized.
     */
    public String enableSync ="false";

   
    /**
     * Defaults to false when the key is absent. Being non-null, it and enableSessionTitle are
     * always written.
     */
    public Boolean enablePresentation = false;
    
    public Boolean enableSessionTitle = false;
    
   
    public Boolean enableTwitter;

    
    public Integer entry;

    
    /**
     * The lbl fields hold caption text and are simply left out of output while null.
     */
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


    public String twitterHashTag;
    
    public Integer version;


    public String welcomeScreen;


 
}
