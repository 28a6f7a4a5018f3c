/*
 * Pairs a presentation id with a session id.
 */
package com.raldero.models;

public class Agenda {
	public Integer presentationId;
	public Integer sessionId;
	
	 @Override
		public String toString() {
			// Produces, for example, {"Presentation":"5","Session":"2"}. A null id prints as the
			// word null.
			return "{\"Presentation\":\""+this.presentationId+"\",\"Session\":\""+this.sessionId+"\"}";
		}
}
