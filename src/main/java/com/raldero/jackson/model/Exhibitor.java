/*
 * Binds an exhibitor entry from JSON. Unknown keys are skipped and null fields are omitted when
 * written.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Exhibitor {



    public String info;

    
    public String logo;

    
    public String name;


    /**
     * Holds a numeric key rather than a nested Place object.
     */
    public Integer place;

   
    public Integer primaryKey;

  
    public String webSite;

    

   
}
