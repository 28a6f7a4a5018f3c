/*
 * Binds a paper from JSON: its abstract, comment, file URL, title and numeric fields. Null Strings
 * and Booleans are omitted on output.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Paper {

    /**
     * abstract is a Java keyword, so the field carries a prefix and the annotation maps it back to
     * the JSON key.
     */
    @JsonProperty("abstract")
    public String _abstract;
  
    public String comment;

 
    /**
     * Primitive int fields read as 0 when absent. Since they can never be null, they are always
     * written.
     */
    public int entry;

  
    public Boolean favourite;

  
    public String fileUrl;

   
    public int opt;

   
    public int primaryKey;

    
    public int score;

    public String title;

  
}
