/*
 * Converts a person id and a symposium id to and from a JSON string with the keys "personId" and
 * "symposiumId".
 */
package org.calsaro.conferences;

import org.json.JSONObject;

public class SPIEQuickbloxUserCustomData {
    
    public int personId;
    public int symposiumId;

	SPIEQuickbloxUserCustomData(int personId, int symposiumId) {
        this.personId = personId;
        this.symposiumId = symposiumId;
    }
    
    /**
     * If parsing fails, a message is printed and any field not yet read stays 0. For example,
     * {"personId":5} gives personId 5 and symposiumId 0.
     */
    SPIEQuickbloxUserCustomData(String allCustomData) {
    	try {
	    	JSONObject customDataAsJSONObject = new JSONObject(allCustomData);
	    	this.personId = customDataAsJSONObject.getInt("personId");
	    	this.symposiumId = customDataAsJSONObject.getInt("symposiumId");
    	} catch(Exception e) {
    		System.out.println("Error reading custom data.");
    	}
    }
    
    /**
     * Produces a JSON object holding both keys, for example personId 5 and symposiumId 2; null is
     * returned only if building the object throws.
     */
    public String customData() {
    	try {
	    	JSONObject dataObj = new JSONObject();
	    	dataObj.put("personId", this.personId);
	    	dataObj.put("symposiumId", this.symposiumId);
	    	return dataObj.toString();
    	} catch(Exception e) {
    		return null;
    	}
    }
    
}
