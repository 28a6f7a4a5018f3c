/*
 * Holds the phone and tablet ad strings for Jackson binding. Unknown JSON keys are skipped on
 * read, and null fields are left out on write.
 */
package com.raldero.jackson.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Ad {
	
	@Override
	public String toString() {
		// Builds JSON-like text by plain concatenation, so a null field prints as the word null
		// inside quotes, for example {"Phone":"null","Tablet":"x"}.
		return "{\"Phone\":\""+this.phone+"\",\"Tablet\":\""+this.tablet+"\"}";
	}
    public String phone;

    
    public String tablet;


    


}
