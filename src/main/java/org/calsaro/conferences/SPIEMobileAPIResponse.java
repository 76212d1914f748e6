/*
 * Carries one backend result to the listener. SPIEMobileAPI fills only the fields that fit the
 * kind of reply, and the rest keep these defaults.
 */
package org.calsaro.conferences;

import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;

/**************************************************************************************
 * MobileAPIResponse Class that is the returned value from the Mobile API             *
 *                                                                                    *
 **************************************************************************************/
public class SPIEMobileAPIResponse {
    /**
     * The defaults describe a failed request: -1 equals SPIEMobileAPIErrorHTTPRequestFailed and
     * "responseError" equals SPIEMobileAPIResponseError, so an untouched object reads as a failed
     * call.
     */
    public int errorCode        = -1;
    public String errorText         = "HTTP Request failed";
    public String method            = "responseError";
    /**
     * Holds every top-level key of a JSON reply as a string, including errorcode and errortext.
     */
    public HashMap<String,String> response = new HashMap<>();
    public int fileType             = -1;
    public String id                = null;
    public String data              = "";
    public Bitmap image             = null;
    public File file                = null;
}
