/*
 * Serves as the top-level JSON binding target. Each key is an entity name starting with a capital
 * letter, and each value is an array of arrays of that entity's records. Unknown keys are skipped,
 * and any entity left null is omitted on output.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Response {


    /**
     * Field names equal the JSON keys exactly, so "Ad":[[{...}]] fills Ad[0][0].
     */
    public Ad[][] Ad;

   
    public Conference[][] Conference;

    
    public Day[][] Day;

    
    public Exhibitor[][] Exhibitor;

    
    public Institution[][] Institution;

   
    public InstitutionPeople[][] InstitutionPeople;

  
    public Keyword[][] Keyword;

    
    public Paper[][] Paper;

    
    public PaperAuthor[][] PaperAuthor;

  
    public PapersList[][] PapersList;

    
    public People[][] People;

   
    public Place[][] Place;

   
    public PrimaryKey[][] PrimaryKey;

   
    public Session[][] Session;

    public SessionPaper[][] SessionPaper;
    
    public SessionTypes[][] SessionTypes;
    
    public Sponsor[][] Sponsor;
    
    public Track[][] Track;

}
