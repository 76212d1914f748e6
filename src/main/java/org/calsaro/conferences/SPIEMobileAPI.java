/*
 * Wraps every call to the backend service. Each request method packs its arguments into a string
 * map and hands it to postRequest or getRequest. Those run the HTTP call on a new thread against
 * NEW_EXTERNAL_SERVICE_URL plus the class and method names. setResponse turns the raw reply into a
 * SPIEMobileAPIResponse tagged with the method name and passes it to the single
 * SPIEMobileAPIListener. Callers therefore get no return value and see results only through a
 * listener. handleCheckReg and handleSaveOptStatus take such responses and act on them.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SPIEMobileAPI {
    static final String TAG = "[SPIE_MobileAPI]";

    //  Error codes
    static final int SPIEMobileAPINoError               = 0;
    /**
     * setResponse uses -1 when no body arrives and -2 when the body is not JSON. Codes parsed from
     * a JSON reply are the server's own.
     */
    static final int SPIEMobileAPIErrorHTTPRequestFailed= -1;
    static final int SPIEMobileAPIErrorInvalidJSON      = -2;
    static final int SPIEMobileAPIErrorNoConnection     = -3;

    //  Events that are logged to the back end
    static final String SPIEMobileAPILoggingEvent_PresentationHTML   = "33";
    static final String SPIEMobileAPILoggingEvent_PresentationVideo  = "34";
    static final String SPIEMobileAPILoggingEvent_SpecialEventHTML   = "35";
    static final String SPIEMobileAPILoggingEvent_SpecialEventVideo  = "36";

    //  API Names
    static final String SPIEMobileAPISignIn                      = "signIn";
    /**
     * Each API name is appended to the URL path and copied into the response's method field, so
     * listeners can tell replies apart by it.
     */
    static final String SPIEMobileAPIStaffSignIn                 = "staffSignIn";
    static final String SPIEMobileAPISendCode                    = "sendCode";
    static final String SPIEMobileAPICreateAccount               = "createaccount";
    static final String SPIEMobileAPICheckReg                    = "checkReg";
    static final String SPIEMobileAPISaveOptStatus               = "saveOptStatus";
    static final String SPIEMobileAPICheckEmail                  = "checkEmail";
    static final String SPIEMobileAPISendCustomEmail             = "sendCustomEmail";
    static final String SPIEMobileAPIGetCDSBadgeInfo             = "getCDSBadgeInfo";
    static final String SPIEMobileAPIGetSPIEConnectToken         = "getSPIEConnectToken";
    static final String SPIEMobileAPIUpdatePaperRequests         = "updatePaperRequests";
    static final String SPIEMobileAPIUpdateCommPref              = "updateCommPref";
    static final String SPIEMobileAPIChatInvitationURL           = "chatInvitationURL";
    static final String SPIEMobileAPIViewPoster                  = "viewPoster";
    static final String SPIEMobileAPIJoinOnlineMeeting           = "joinOnlineMeeting";

    static final String SPIEMobileAPISendInfoRequest             = "sendInfoRequest";
    static final String SPIEMobileAPISendGiveawayEntry           = "sendGiveawayEntry";
    static final String SPIEMobileAPISaveExhibitorLead           = "saveExhibitorLead";
    static final String SPIEMobileAPILogRawDownload              = "logRawDownload";
    static final String SPIEMobileAPILogExhibitorPersonConnection= "logExhibitorPersonConnection";

    // File Loading API names
    static final String SPIEMobileAPILoadFile                    = "loadfile";
    static final String SPIEMobileAPILoadDeltaFile               = "loaddeltafile";

    // File Loading reponse data
    static final String SPIEMobileAPIResponseError               = "responseError";

    boolean isImage = false; // is the item to load an image?
    /**
     * postRequest passes currFileType and currId on to setResponse, which copies them into the
     * response only when the reply is not valid JSON.
     */
    int currFileType = -1;
    String currId = null;

    /**
     * Used to test connectivity, reach the application object and post to the main thread.
     */
    Context context;
    public SPIEMobileAPI(Context context) {
        this.context = context;
    }
    /**
     * Like the other request methods below, this only builds the parameter map and posts it. The
     * outcome reaches the listener later with method "signIn".
     */
    void signIn(String email, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", email);
        map.put("password", password);
        postRequest("Authenticate", SPIEMobileAPISignIn, map);
    }
    void staffSignIn(String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        postRequest("Authenticate", SPIEMobileAPIStaffSignIn, map);
    }
    void sendCode(String email, String code, boolean new_account) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("code", code);
        // The flag travels as the string "true" or "false", since every parameter is a string.
        map.put("new_account", new_account ? "true" : "false");
        postRequest("Authenticate", SPIEMobileAPISendCode, map);
    }
    void createAccount(String first_name, String last_name, String organization, String email, String password) {
        // Final copies let the anonymous HashMap subclass below read the arguments in its instance
        // initializer.
        final String firstName = first_name;
        final String lastName = last_name;
        final String organizationName = organization;
        final String emailAddr = email;
        final String pswd = password;
        postRequest("Authenticate", SPIEMobileAPICreateAccount, new HashMap<String, String>(){{
            put("first_name", firstName);
            put("last_name", lastName);
            put("organization", organizationName);
            put("email", emailAddr);
            put("password", pswd);
        }});
    }
    void checkReg(String spie_id, String symposium_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spie_id", spie_id);
        map.put("symposium_id", symposium_id);
        postRequest("Person", SPIEMobileAPICheckReg, map);
    }
    /**
     * Continues only for error codes 0 and 3. Each comma-separated code in "registrations" is
     * mapped to a bit value and OR-ed in, so if two codes map to 1 and 4, regstatus becomes 5.
     * Without "registrations" the value written is 0.
     */
    void handleCheckReg(final SPIEMobileAPIResponse response) {
        if ((response.errorCode != SPIEMobileAPINoError) && (response.errorCode != 3))
            return;
        SPIESymposium symposium = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium();
        int regStatus = 0;
        HashMap<String, String> map = new HashMap<>();
        if (response.response.get("registrations") != null) {
            final String regCodes = response.response.get("registrations");
            if (regCodes != null) {
                ArrayList<String> codesArray = new ArrayList<>(Arrays.asList(regCodes.split(",")));
                for (String code : codesArray) {
                    // Turn values on.
                    regStatus |= SPIEUserTypes.RegCodeType.valueForName(code);
                }
            }
        }
        map.put("regstatus", String.valueOf(regStatus));
        // The status is stored only while a current symposium exists: it goes into that Symposium
        // row before updateRegStatus is called on the object.
        if (symposium != null) {
            DatabaseHelper.update("Symposium", map, "id=" + symposium.symposiumId);
            symposium.updateRegStatus();
        }
    }

    void handleSaveOptStatus(final SPIEMobileAPIResponse response) {
        // Replies from postRequest arrive on its worker thread, and a Toast must be shown from a
        // thread with a Looper, so the message is posted to the main looper.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.errorCode != SPIEMobileAPINoError) {
                    Toast.makeText(context.getApplicationContext(), "Error Saving Settings", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context.getApplicationContext(), "Settings Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Exposed local methods
    void checkEmail(String email) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        postRequest("Authenticate", SPIEMobileAPICheckEmail, map);
    }

    void sendCustomEmail(String to, String subject, String body) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_address", to);
        map.put("email_subject", subject);
        map.put("email_body", body);
        postRequest("Person", SPIEMobileAPISendCustomEmail, map);
    }

    void getCDSBadgeInfo(String spie_id, String symposium_code) {
            HashMap<String, String> map = new HashMap<>();
        map.put("spie_id", spie_id);
        map.put("symposium_code", symposium_code);
        postRequest("Authenticate", SPIEMobileAPIGetCDSBadgeInfo, map);
    }

    void updatePaperRequests(ArrayList<String> addedIds, ArrayList<String> deletedIds, String spie_id) {
        HashMap<String, String> map = new HashMap<>();
        // TextUtils.join turns ["12","15"] into "12,15" and an empty list into an empty string.
        map.put("added_presentation_ids", TextUtils.join(",", addedIds));
        map.put("deleted_presentation_ids", TextUtils.join(",", deletedIds));
        map.put("spie_id", spie_id);
        postRequest("Person", SPIEMobileAPIUpdatePaperRequests, map);
    }

    void updateCommPref(String email, boolean email_comm, boolean monthly_news) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("email_comm", Boolean.toString(email_comm));
        map.put("monthly_news", Boolean.toString(monthly_news));
        postRequest("Person", SPIEMobileAPIUpdateCommPref, map);
    }

    void updateOptStatus(String spie_id, String symposium_id, boolean messaging, boolean attendee_list) {
        HashMap<String, String> map = new HashMap<>();
        map.put("spie_id", spie_id);
        map.put("symposium_id", symposium_id);
        map.put("messaging", Boolean.toString(messaging));
        map.put("attendee_list", Boolean.toString(attendee_list));
        postRequest("Person", SPIEMobileAPISaveOptStatus, map);
    }

    void chatIntivationURL(String symposium_code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("symposium_code", String.valueOf(symposium_code));
        postRequest("Publications", SPIEMobileAPIChatInvitationURL, map);
    }

    void viewPoster(String presentationId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("presentationId", String.valueOf(presentationId));
        // The file flag makes the reply reach the listener as a downloaded file or an HTTP status
        // rather than as JSON.
        getRequest("Publications", SPIEMobileAPIViewPoster, map, true);
    }

    void sendInfoRequest(String firstLast, String email, String interest, String expo_id, String exhibitor_id) {
        final String f = firstLast;
        final String e = email;
        final String i = interest;
        final String exp = expo_id;
        final String ex = exhibitor_id;
        postRequest("Exhibitor", SPIEMobileAPISendInfoRequest, new HashMap<String, String>() {{
            put("first_last", f);
            put("email", e);
            put("interest", i);
            put("expo_id", exp);
            put("exhibitor_id", ex);
        }});
    }
    void sendGiveawayEntry(String fullName, String email, String expo_id, String exhibitor_id) {
        final String fName = fullName;
        final String e= email;
        final String exp = expo_id;
        final String exh = exhibitor_id;
        postRequest("Exhibitor", SPIEMobileAPISendGiveawayEntry, new HashMap<String, String>() {{
            put("full_name", fName);
            put("email", e);
            put("expo_id", exp);
            put("exhibitor_id", exh);
        }});
    }

    void saveExhibitorLead(String symposium_id, String rep_id, String lead_id, String comments, String date_scanned) {
        final String symposiumId = symposium_id;
        final String repId = rep_id;
        final String leadId = lead_id;
        final String comnts = comments;
        final String dateScanned = date_scanned;
        postRequest("Exhibitor", SPIEMobileAPISaveExhibitorLead, new HashMap<String, String>() {{
            put("symposium_id", symposiumId);
            put("rep_id", repId);
            put("lead_id", leadId);
            put("comments", comnts);
            put("date_scanned", dateScanned);
        }});
    }


    void logRawDownload(String spie_id, String email, String regtype, String item_id, String item_type) {
        final String id = spie_id;
        final String e = email;
        final String reg = regtype;
        final String iId = item_id;
        final String iType = item_type;
        postRequest("Logging", SPIEMobileAPILogRawDownload, new HashMap<String, String>() {{
            put("user_id", id);
            put("user_email", e);
            put("user_reg_type", reg);
            put("item_id", iId);
            put("item_type", iType);
        }});
    }
    void logExhibitorPersonConnection(String spie_id, String symposium_code, String exhibitor_id) {
        final String id = spie_id;
        final String code = symposium_code;
        final String exhIds = exhibitor_id;
        postRequest("Logging", SPIEMobileAPILogExhibitorPersonConnection, new HashMap<String, String>() {{
            put("spie_id", id);
            put("symposium_code", code);
            put("exhibitor_ids", exhIds);
        }});
    }

    /*
     * All the following methods are used internally to the mobile API manager.  The caller doesn't need to know they exist
     */
    //  Make a simple get request to the backend service
    void getRequest(final String api_class, final String api_method, final HashMap<String, String> params, final boolean file) {
        // Connectivity is checked on the caller's thread. Without a connection, connectionFailure
        // runs synchronously there, so the listener may be called from either the caller's thread
        // or the worker thread.
        if (CCWDownloadHelper.isConnected(context)) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    // For example, viewPoster("77") requests the base URL followed by
                    // Publications/viewPoster?presentationId=77.
                    String urlString = LoadingActivity.NEW_EXTERNAL_SERVICE_URL + api_class + "/" + api_method + buildGETParamString(params);
                    if (file) {
                        // getPDF returns a map holding a file and an optional response code; the
                        // code stays 0 when none is present.
                        HashMap<String, Object> response = CCWDownloadHelper.getPDF(context, urlString, "");
                        File f = (File)response.get("file");
                        int code = 0;
                        if (response.containsKey("responseCode") && response.get("responseCode") != null) {
                            code = (Integer)response.get("responseCode");
                        }
                        // Passing a null string makes setResponse take the file branch or, when no
                        // file came back, the status-code branch.
                        setResponse(null, api_method, null, 0, null, f, code);
                    } else {
                        String result = CCWDownloadHelper.getHttpReturn(urlString);
                        setResponse(result, api_method, null, 0, null);
                    }
                }
            });
            t.start();
        } else {
            connectionFailure(api_method);
        }
    }
    //  Make a post request to the backend service
    void postRequest(final String api_class, final String api_method, final HashMap<String, String> params) {
        if (CCWDownloadHelper.isConnected(context)) {
            Thread t = new Thread(new Runnable() {
                public void run() {
                    String result = "";
                    // The body is the JSON object built by buildPOSTParamString; the reply string,
                    // whatever it holds, goes to setResponse.
                    result = CCWDownloadHelper.getHttpReturnPost(LoadingActivity.NEW_EXTERNAL_SERVICE_URL + api_class + "/" + api_method, buildPOSTParamString(params));
                    setResponse(result, api_method, null, currFileType, currId);

                }
            });
            t.start();
        } else {
            connectionFailure(api_method);
        }
    }


    // post the response
    void setResponse(String responseString, String responseType, Bitmap image, int fileType, String id) {
        // Text replies carry no file and no status code.
        setResponse(responseString, responseType, image, fileType, id, null, 0);
    }
    /**
     * The first non-null of responseString, image and file decides the branch. Only when all three
     * are null is responseError used to pick the message.
     */
    void setResponse(String responseString, String responseType, Bitmap image, int fileType, String id, File file, int responseError) {
        SPIEMobileAPIResponse spieResponse = new SPIEMobileAPIResponse();
        spieResponse.method = responseType;

        if (responseString != null) {
            try {
                // A reply such as {"errorcode":0,"errortext":"","registrations":"A,B"} yields
                // errorCode 0 and all three keys, stored as strings, in response.
                JSONObject json = new JSONObject(responseString);
                Iterator<String> keys = json.keys();

                // A missing errorcode or errortext key throws JSONException, so such a reply is
                // treated as invalid JSON even though it parsed.
                spieResponse.errorCode = Integer.parseInt(json.get("errorcode").toString());
                spieResponse.errorText = json.get("errortext").toString();

                while (keys.hasNext()) {
                    String key = (String)keys.next();
                    spieResponse.response.put(key, json.get(key).toString());
                }
            } catch (JSONException e) {
                // The raw text is kept in data, together with the passed fileType and id.
                // errorCode becomes -2 even if the line above already set it.
                spieResponse.fileType = fileType;
                spieResponse.id = id;
                spieResponse.data = responseString;
                spieResponse.errorCode = SPIEMobileAPIErrorInvalidJSON;
                spieResponse.errorText = "Invalid JSON";
            }
        } else if (image != null) {
            spieResponse.image = image;
        } else if (file != null) {
            spieResponse.file = file;
            // The status is set explicitly because the default errorCode is -1.
            spieResponse.errorCode = SPIEMobileAPINoError;
        } else {
            if (responseError != 0) {
                spieResponse.errorCode = SPIEMobileAPIErrorHTTPRequestFailed;
                // Status 204 means no content, and 404 and 400 name their code. Any other non-zero
                // code gets the generic poster message.
                spieResponse.errorText = responseError == 204 ? "Poster not yet published." :
                        (responseError == 404 ? "Unable to find poster (404)" :
                                (responseError == 400 ? "Unable to find poster (400)" : "Error loading poster."));
            } else {
                // A null reply with no status code, such as a text request that returned nothing,
                // ends here.
                spieResponse.errorCode = SPIEMobileAPIErrorHTTPRequestFailed;
                spieResponse.errorText = "HTTP Request failed";
            }
        }
        // Delivered on the current thread; if no listener is set, the response is dropped.
        SPIEMobileAPIListener.getInstance().setResponse(spieResponse);
    }
    // There was no connection; the response keeps its default error values.
    void connectionFailure(String api_method) {
        SPIEMobileAPIResponse spieResponse = new SPIEMobileAPIResponse();
        // Setting method lets the listener tell which request could not be sent.
        spieResponse.method = api_method;
        SPIEMobileAPIListener.getInstance().setResponse(spieResponse);
    }
    /**
     * Builds "?key=value&..." in HashMap iteration order, so {id: "5"} gives "?id=5". A null or
     * empty map gives an empty string, and nothing is appended to the URL.
     */
    String buildGETParamString(HashMap<String, String> parameters) {
        String paramString = "";

        if ((parameters != null) && (!parameters.isEmpty())) {
            ArrayList<String> paramPairs  = new ArrayList<String>();

            for(String key : parameters.keySet()) {
                String paramPair = key + "=" + parameters.get(key);
                paramPairs.add(paramPair);
            }

            paramString = "?" + TextUtils.join("&", paramPairs);
        }

        return paramString;
    }
    /**
     * Builds a flat JSON object string, so {code: "12"} gives {"code":"12"}. A null value is sent
     * as the string "null", and a null or empty map gives an empty string rather than {}.
     */
    String buildPOSTParamString(HashMap<String, String> parameters) {
        String paramString = "";

        if ((parameters != null) && (!parameters.isEmpty())) {
            ArrayList<String> paramPairs  = new ArrayList<String>();

            for(String pair : parameters.keySet()) {
                // Values are escaped so quotes or backslashes cannot break the JSON body
                String paramPair = "\"" + pair + "\":" + JSONObject.quote(String.valueOf(parameters.get(pair)));
                paramPairs.add(paramPair);
            }

            paramString = "{" + TextUtils.join(",", paramPairs) + "}";
        }

        return paramString;
    }
}
/**************************************************************************************
 * MobileAPI Class and the idea is to encapsulate all of the logic needed to talk to  *
 * the SPIE backend service and return the data in consumable sizes.  So Any calls to *
 * the backend will be done through methods of this class                             *
 *                                                                                    *
 **************************************************************************************/
