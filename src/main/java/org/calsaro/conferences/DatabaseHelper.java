/*
 * Keeps the app's one SQLite database of conference data. It builds the schema, loads
 * tab-separated or JSON download payloads into it, keeps a full-text index for search, and answers
 * list and search queries with cursors plus some date and address formatting. getInstance must run
 * first, because it opens the writable database into the static db that the static methods use. A
 * download calls prepareForDownload, then one updateData per payload; updateData dispatches on a
 * data type code to a write method and records completion in CacheLog. Write methods queue
 * full-text rebuild SQL in ftsBuildSelects for updateSearchTable to run, and event writers
 * snapshot Event into EventBU, which getMyScheduleUpdates compares against and then drops.
 */
package org.calsaro.conferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the file name and version reach SQLiteOpenHelper; all schema and data work runs through
 * static members on the shared static db connection that getInstance opens.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The version stays 1 and onUpgrade is empty, so columns added later reach an existing
     * database only through the ALTER TABLE lists that setupDatabase runs.
     */
    private static final String DATABASE_NAME = "spie_conf.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Select fragment for people queries: a participant with any non-NULL regtype is labelled
     * 'Attendee', one with NULL regtype gets an empty label, and the raw regtype is returned
     * alongside. The search cursors inline the same text rather than using this constant.
     */
    public static final String PARTICIPANT_REGISTRATION_TYPE_USER_READABLE_QUERY = "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype ";
    static final int SPIECompanyGroupType = 1;
    static final int SPIEBoothGroupType = 2;
    /**
     * Event.type codes. The SQL in this class repeats them as literals; for example, type IN
     * (2,5,6,12,18,22) in writeSpecialEventsToDb means special, exhibit, exhibitor, job fair,
     * industry program and product demo video rows. Renumbering one of these constants therefore
     * means changing those literals too.
     */
    static final int SPIEConferenceEventType = 0;
    static final int SPIESpecialEventType = 2;
    static final int SPIEExhibitorEventType = 6;
    static final int SPIEExhibitorInExhibitEventType = 8;
    static final int SPIEExhibitEventType = 5;
    /**
     * ContentLink.contenttype codes. writeContentLinksToDb checks the literal 10,
     * SPIEContentTypeProductDemoVideo, and retypes the linked event to 22,
     * SPIEProductDemoVideoEventType.
     */
    static final int SPIEContentTypeCompanyVideo = 0;
    static final int SPIEContentTypeGiveaway = 1;
    static final int SPIEContentTypeBanner=2;
    static final int SPIEContentTypeEvent=3;
    static final int SPIEContentTypeSocialMedia=4;
    static final int SPIEContentTypeInfo=7;
    static final int SPIEContentTypeHomeButton = 8;
    static final int SPIEContentTypePromotional=5;
    static final int SPIEContentTypeWeb = 6;
    static final int SPIEContentTypeLocation = 9;
    static final int SPIEContentTypeVirtualEvent = 11;
    static final int SPIEContentTypeVirtualExhibit = 12;
    static final int SPIEContentTypeProductDemo = 13;
    static final int SPIEContentTypeTrackConnection = 15;
    static final int SPIEContentTypeCourseNoteSample = 14;
    static final int SPIEContentTypeProductDemoVideo = 10;
    /**
     * Keys naming the kinds of item counted per symposium; the values are short lower-case words
     * rather than numbers.
     */
    static final String SPIEConferenceCount = "conferences";
    static final String SPIESessionCount = "sessions";
    static final String SPIEParticipantCount = "participants";
    static final String SPIEPeopleCount = "people";
    static final String SPIEExhibitorCount = "exhibitors";
    static final String SPIECourseCount = "courses";
    static final String SPIENonTechCount = "nontech";
    static final String SPIESpecialEventCount = "se";
    static final String SPIEEventCount = "events";
    /**
     * ContentLink.linktype codes, telling an external page, an in-app item, a social profile, a
     * file and the location kinds apart.
     */
    static final int SPIELinkTypeNone = 0;
    static final int SPIELinkTypeExternal = 1;
    static final int SPIELinkTypeEvent = 2;
    static final int SPIELinkTypeExhibitor = 3;
    static final int SPIELinkTypeParticipant = 4;
    static final int SPIELinkTypeFacebook = 5;
    static final int SPIELinkTypeInstagram = 6;
    static final int SPIELinkTypeLinkedIn = 7;
    static final int SPIELinkTypeTwitter = 8;
    static final int SPIELinkTypeGiveaway = 9;
    static final int SPIELinkTypeSlack = 10;
    static final int SPIELinkTypeFile = 11;
    static final int SPIELinkTypeBoothLocation = 12;
    static final int SPIELinkTypeEventLocation = 13;
    static final int SPIELinkTypeLongLatLocation = 14;
    static final int SPIELinkTypeYelpLocation = 15;
    /**
     * Codes for user actions, one per kind of tracked interaction.
     */
    static final int SPIEActionViewExhibitor = 0;
    static final int SPIEActionEnterGiveaway = 1;
    static final int SPIEActionClickedBanner = 2;
    static final int SPIEActionPaperRequest = 3;
    static final int SPIEActionInfoRequest = 4;

    /**
     * searchSort values. The search builders compare against literals: 4 is SPIEBoothSort, 6
     * SPIETitleSort, 8 SPIEAffiliationSort, 18 SPIELocationSort, 22 SPIEPublishedSort and 23
     * SPIELiveOnlineSort. Any other value keeps the date-based default ordering.
     */
    static final int SPIEGridSort = 13;
    static final int SPIECourseNoSort = 19;
    static final int SPIEApplicationCategorySort = 20;
    static final int SPIELiveOnlineSort = 23;
    static final int SPIERatedSort = 21;

    static final int SPIEPublishedSort = 22;
    //DATA SYNC TABLE PARAMETER
    static final int SPIEDataConferenceType = 0;
    static final int SPIEDataSessionType = 1;
    static final int SPIEDataCourseType = 2;
    static final int SPIEDataSpecialEventType = 3;
    static final int SPIEDataPresentationType = 4;
    static final int SPIEDataExhibitorType = 5;
    static final int SPIEDataExhibitorDescType = 6;
    static final int SPIEDataExhibitorBoothType = 7;
    static final int SPIEDataParticipantType = 8;
    static final int SPIEDataParticipantRoleType = 9;
    static final int SPIEDataParticipantBioType = 10;
    static final int SPIEDataCourseDescType = 11;
    static final int SPIEDataPresentationDescType = 12;
    static final int SPIEDataEventDescType = 13;
    static final int SPIEDataCategoryType = 14;
    static final int SPIEDataItemCategoryType = 15;
    static final int SPIEDataNonTechType = 16;
    static final int SPIEDataTrackType = 17;
    static final int SPIEDataVirtualEventType = 18;
    static final int SPIEDataVirtualEventEventsType = 19;

    static final int SPIEDataContentLinkType = 26;

    static final int SPIEDataAttendeeType = 28;

    //APPLICATION EVENT TYPE PARAMETER
    static final int SPIENoEventType = -1;
    /**
     * Indexes of the main list sections; SPIENoEventType (-1) marks that none applies.
     */
    static final int SPIEEventsEventListItem=0;
    static final int SPIEPeopleEventListItem=1;
    static final int SPIEExhibitionEventListItem=2;
    static final int SPIEMoreEventListItem=3;
    static final int SPIEMessagesListItem=4;
    static final int SPIENewsListItem=5;
    static final int SPIEIndustryProgramListItem=6;
    static final int SPIEProductDemoVideoListItem = 7;

    static final int SPIEEventTypeForTagHashMapExtras = 50;


    /**
     * Event status is a bit set, and queries test single bits with &. For example, status&128 is
     * SPIEStatusCancelled, status&512 is SPIEStatusHasLiveContent and status&262144 is
     * SPIEStatusOnDemand. One row can carry several bits, e.g. 128 + 512 = 640 for a cancelled row
     * that still has live content.
     */
    static final int SPIEStatusNotRated = 0;
    static final int SPIEStatusLiked = 4;
    static final int SPIEStatusDisliked = 8;
    static final int SPIEStatusCurrentEvent = 1;
    static final int SPIEStatusCancelled = 128;
    static final int SPIEStatusAvailable = 256;
    static final int SPIEStatusHasLiveContent = 512;
    static final int SPIEStatusHasChat = 1024;
    static final int SPIEStatusHasPublishedContent = 2096;
    static final int SPIEStatusCourseFull = 65536;
    static final int SPIEStatusCRMRequestOnly = 16384;
    static final int SPIEStatusHasDLPublishedContent = 524288;

    static final int SPIEStatusOnDemand = 262144;

    static final int SPIEStatusExhibitOnlyAttendees = 32768;

    static final int SPIEPresentationEventType = 3;
    static final int SPIEOtherEventType = 4;
    static final int SPIEJobFairEventType = 12;
    static final int SPIERatedEventType = 19;
    static final int SPIEProductDemoVideoEventType = 22;
    /**
     * Registration access values. The nonzero ones are the separate bits 1, 2, 4 and 8, so one int
     * can hold several of them, e.g. 1 | 4 = 5.
     */
    static final int SPIERegNoAccess  = 0;
    static final int SPIERegDFAllAccess = 1;
    static final int SPIERegDFLimitedAccess = 2;
    static final int SPIERegIPAllAccess = 4;
    static final int SPIERegIPLimitedAccess = 8;





    static final int SPIELiveOnlineEventType = 51;

    static final int SPIEIndustryProgramEventType = 18;

    static final int SPIERequestedEventType = 23;

    //Filter option for people
    public static final int SPIEFilterIncludeContributors = 1 << 15;
    public static final int SPIEFilterIncludeAttendees= 1 << 16;
    public static final int SPIEFilterIncludeExhibitReps= 1 << 17;
    public static final int SPIEFilterIncludeOnlyAttending = 1 << 18;

    /**
     * Equals 32768 + 65536 + 131072 = 0x38000. filterStringForPeopleFilters handles this
     * combination in its fallback branch, which yields ' AND ((p.id IS NOT NULL) OR regtype IS NOT
     * NULL)'.
     */
    public static final int SPIEFilterPeopleDefault = SPIEFilterIncludeContributors | SPIEFilterIncludeAttendees | SPIEFilterIncludeExhibitReps;

    /**
     * Listing kinds: track-level entries versus their child entries.
     */
    static final int SPIEListingTypeTrack = 0;
    static final int SPIEListingTypeChild = 1;

    static final int SPIENotificationStyleAlert = 0;
    static final int SPIENotificationStyleUpcoming = 1;
    static final int SPIENotificationStyleUpdate = 2;
    static final int SPIENotificationStyleMessage = 3;
    static final int SPIENotificationStyleOther = 4;
    static final int SPIENotificationStyleSilent = 5;
    static final int SPIENotificationStyleMySchedule = 6;

    //KEY TYPES FOR TABLES
    static final String COL_ROW_ID = "_id";
    static final String COL_GUID = "GUID";
    static final String COL_CODE= "code";
    static final String COL_CATEGORY_ID= "categoryid";
    static final String COL_PRODUCT_ID= "productid";
    static final String COL_IMAGE = "image";
    static final String COL_PRIORITY = "priority";
    static final String COL_TITLE = "title";
    static final String COL_SUBTITLE = "subtitle";
    static final String COL_BODY = "body";
    static final String COL_CONTENT = "content";
    static final String COL_LINK_TYPE = "linktype";
    static final String COL_ACTION = "action";
    static final String COL_ACTION_LABEL = "actionlabel";
    static final String COL_ITEM_TYPE = "itemtype";
    static final String COL_ITEM_ID = "itemid";
    static final String COL_SPIE_PROFILE = "spieprofile";
    static final String COL_PERSON_ID = "personid";
    static final String COL_COMPANY_ID = "companyid";
    static final String COL_LOCATION_KEY = "locationkey";
    static final String COL_VENUE= "venue";
    static final String COL_COMPANY= "company";
    static final String COL_ORGANIZATION= "organization";
    static final String COL_GENERAL_EMAIL= "generalemail";
    static final String COL_SALES_EMAIL= "salesemail";
    static final String COL_SOCIAL_MEDIA_1= "socialmedia1";
    static final String COL_SOCIAL_MEDIA_2= "socialmedia2";
    static final String COL_SOCIAL_MEDIA_3= "socialmedia3";
    static final String COL_SOCIAL_MEDIA_4= "socialmedia4";
    static final String COL_WEB = "web";
    static final String COL_EMAIL = "email";
    static final String COL_PHONE = "phone";
    static final String COL_ADDRESS1 = "address1";
    static final String COL_ADDRESS2 = "address2";
    static final String COL_CITY = "city";
    static final String COL_STATE = "state";
    static final String COL_COUNTRY = "country";
    static final String COL_ZIP = "zip";
    static final String COL_POSTAL_CODE = "postalcode";
    static final String COL_LATITUDE = "latitude";
    static final String COL_LONGITUDE = "longitude";
    private static final String COL_LAT = "lat";
    private static final String COL_LONG = "long";
    static final String COL_LOGO = "logo";
    static final String COL_FIRSTNAME= "firstname";
    static final String COL_LASTNAME= "lastname";
    static final String COL_PREFIX= "prefix";
    static final String COL_JOB_TITLE = "jobtitle";
    static final String COL_ROLE= "role";
    static final String COL_AFFILIATION = "affiliation";
    static final String COL_AUDIENCE= "audience";
    static final String COL_DEPARTMENT= "department";
    static final String COL_OCCUPATION= "occupation";
    static final String COL_BIO= "bio";
    static final String COL_KEYWORDS= "keywords";
    static final String COL_TAXON = "taxon";
    static final String COL_DISTANCE = "distance";
    static final String COL_LOCATION = "location";
    static final String COL_BADGE_ID = "badgeid";
    static final String COL_DESCRIPTION = "description";
    static final String COL_SECTION = "section";
    static final String COL_SEQUENCE = "sequence";
    static final String COL_NAME = "name";
    static final String COL_IS_MEMBER = "ismember";
    static final String COL_SPONSOR = "sponsor";
    static final String COL_IS_SPONSOR = "issponsor";
    static final String COL_BOOTH = "booth";
    static final String COL_BOOTH_STRING = "boothstring";
    static final String COL_TYPE = "type";
    static final String COL_PAST_EVENT = "past_event";
    static final String COL_EVENT_ID = "eventid";
    static final String COL_SESSION_ID = "sessionid";
    static final String COL_SYMPOSIUM_ID = "symposiumid";
    static final String COL_PRESENTED = "presented";
    static final String COL_TEXT_FLD_1 = "textfld1";
    static final String COL_TEXT_FLD_2 = "textfld2";
    static final String COL_SUPER_SYMPOSIUM_ID = "supersymposiumid";
    static final String COL_REGISTRATION_TYPE = "regtype";
    static final String COL_STATUS = "status";
    static final String COL_MYSCHEDULE_STATUS = "myschedulestatus";
    static final String COL_MYSCHEDULE_TYPE = "mstype";
    static final String COL_PARTICIPANT_ID = "participantid";
    static final String COL_PRESENTER = "presenter";
    static final String COL_BIO_ID = "bioid";
    static final String COL_CONTENT_TYPE = "contenttype";
    static final String COL_START_DATE = "startdate";
    static final String COL_START_DATE_TIME = "startdatetime";
    static final String COL_END_DATE = "enddate";
    static final String COL_END_DATE_TIME = "enddatetime";
    static final String COL_START_DAY="startday";
    static final String COL_END_DAY="endday";
    static final String COL_START_ZONE_ID="startzoneid";
    static final String COL_END_ZONE_ID="endzoneid";
    static final String COL_MODIFIED = "modified";
    static final String COL_DF_START_DATE = "dfstartdate";
    static final String COL_DF_END_DATE = "dfenddate";
    static final String COL_PUBDATE = "pubdate";
    static final String COL_PREVIEW = "preview";
    static final String COL_NON_REG_ADDENDUM = "nonregaddendum";
    static final String COL_REG_ADDENDUM = "regaddendum";
    static final String COL_ADD_ADDENDUM_DF_ONLY = "addaddendumdfonly";
    static final String COL_PRESENTATION_COMMENTS = "presentationcomments";
    static final String COL_SCORE = "score";
    static final String COL_USES_LEAD_RETRIEVAL = "usesleadretrieval";
    static final String COL_IS_FEATURED = "isfeatured";
    static final String COL_CONTENT_SOURCE = "contentsource";
    static final String COL_TIMEZONE = "timezone";
    static final String COL_UPDATED = "updated";
    static final String COL_UPDATE_URL = "updateurl";
    static final String COL_UPDATE_DATE = "updatedate";
    static final String COL_INITIAL = "initial";
    static final String COL_COMPANY_AD = "companyad";
    static final String COL_USERNAME = "username";
    static final String COL_WEBUSERNAME = "webusername";
    static final String COL_IS_DIGITAL = "isdigital";
    static final String COL_RECOMMENDED_JOURNALS = "recommendedjournals";
    static final String COL_MEMBER_PRICE = "memberprice";
    static final String COL_NONMEMBER_PRICE = "nonmemberprice";
    static final String COL_NOTE = "note";
    /**
     * Column alias produced by PARTICIPANT_REGISTRATION_TYPE_USER_READABLE_QUERY and by the inline
     * copies of that fragment in the people searches.
     */
    static final String COL_REGISTRATION_TYPE_USER_READABLE = "registrationtypeuserreadable";
    static final String COL_QUICKBLOX_ID = "quickbloxid";
    static final String COL_QUICKBLOX_DIALOG_ID = "quickbloxdialogid";
    static final String COL_SYNCED = "synced";
    private static final String COL_TRACK_COUNT = "trackcount";
    static final String COL_EVALUATED = "evaluated";
    static final String COL_VISITED = "visited";
    static final String COL_PUBLISHED = "published";
    static final String COL_CALENDAR_EVENT_ID = "calendareventid";
    static final String COL_REG_STATUS = "regstatus";
    static final String COL_PROFILE_TITLE = "profiletitle";
    static final String COL_PROFILE_ID = "profileid";

    private static final String COL_SPECIAL_EVENT_COUNT = "specialeventcount";
    private static final String COL_COURSE_COUNT = "coursecount";
    private static final String COL_EXHIBITOR_COUNT = "exhibitorcount";
    private static final String COL_SPIE_EVENT = "spieevent";
    private static final String COL_PARTICIPANT_COUNT = "participantcount";
    static final String COL_BOOTH_GROUPS = "boothgroups";
    static final String COL_REGION_ID = "regionid";
    static final String COL_COMPANY_GROUPS = "companygroups";
    static final String COL_DISPLAY_NAME = "displayname";
    static final String COL_SPIE_ID = "spieid";
    static final String COL_DAY = "day";
    static final String COL_NOTE_ID = "noteid";
    static final String COL_PARENT_ID = "parentid";
    static final String COL_PARENT_TITLE = "parenttitle";
    static final String COL_PARENT_NOTE = "parentnote";
    static final String COL_STYLE = "style";
    static final String COL_PRIMARY_NAME = "primaryname";
    static final String COL_PRIMARY_EMAIL = "primaryemail";
    static final String COL_PRIMARY_TITLE = "primarytitle";
    static final String COL_SECONDARY_NAME = "secondaryname";
    static final String COL_SECONDARY_EMAIL = "secondaryemail";
    static final String COL_SECONDARY_TITLE = "secondarytitle";
    static final String COL_OWNER_ID = "ownerid";
    static final String COL_OWNER_TYPE = "ownertype";
    static final String COL_DISPLAY_DATE = "displaydate";
    static final String COL_DISPLAY_ENDDATE = "displayenddate";
    static final String COL_SENT = "sent";
    static final String COL_RECEIVED = "received";
    static final String COL_NEWS_ID = "newsid";
    static final String COL_PLAYERS = "players";
    static final String COL_SENDER_ID = "senderid";
    static final String COL_SENDER_TYPE = "sendertype";
    static final String COL_ONLINE_MEETING_ID = "onlinemeetingid";
    static final String COL_ONLINE_MEETING_TYPE = "onlinemeetingtype";
    static final String COL_CHAT_TOKEN = "chattoken";
    static final String COL_CHAT_URL = "chaturl";
    static final String COL_CHAT_CHANNEL_ID = "chatchannelid";
    static final String COL_PARENT_EVENT_ID = "parenteventid";
    static final String COL_EXHIBIT_ID = "exhibitid";
    static final String COL_EXHIBIT_START = "exhibitstart";
    static final String COL_EXHIBIT_END = "exhibitend";
    static final String COL_VIDEO_ID = "videoid";
    static final String COL_EXHIBITOR_ID = "exhibitorid";
    static final String COL_START_INDEX = "startindex";
    static final String COL_END_INDEX = "endindex";
    static final String COL_BANNER_LINK = "bannerlink";
    static final String COL_ID = "id";
    static final String COL_HAS_UNREAD_MESSAGES = "hasunreadmessages";
    static final String COL_LAST_MESSAGE_COL = "lastmessage";
    static final String COL_DATE_UPDATED_MESSAGES = "dateupdatedmessages";
    static final String COL_LAST_INITIAL = "lastinitial";
    static final String COL_GROUP_INDEX = "groupindex";
    static final String COL_LINK_TARGET = "linktarget";

    /**
     * UserProfile column holding the SPIEShare* bit set below.
     */
    static final String COL_SHARE_OPTIONS = "shareoptions";

    /**
     * Bits of UserProfile.shareoptions that say which profile fields the user shares. Phone is bit
     * 3 and web is bit 4, so the numeric order differs from the declaration order. Sharing first
     * name, last name and email gives 1 + 2 + 4 = 7.
     */
    public static final int SPIEShareNotSet = 0;
    public static final int SPIEShareFirstName = 1;
    public static final int SPIEShareLastName = 1 << 1;
    public static final int SPIEShareEmail = 1 << 2;
    public static final int SPIEShareWeb = 1 << 4;
    public static final int SPIESharePhone = 1 << 3;
    public static final int SPIEShareAffiliation = 1 << 5;
    public static final int SPIEShareJobTitle = 1 << 6;
    public static final int SPIEShareAddress = 1 << 7;
    public static final int SPIEShareSPIEProfile = 1 << 8;

    /**
     * searchType values. Both search cursors treat 1 as people and 2 as exhibitors.
     * getQuickSearchCursor also accepts 3 (SPIESearchPeopleMessages), which runs the people search
     * with extra chat-user joins. Any other value falls through to the event search.
     */
    static final int SPIESearchEvents = 0;
    static final int SPIESearchPeople = 1;
    static final int SPIESearchExhibitors = 2;
    static final int SPIESearchPeopleMessages = 3;

    /**
     * Category.type codes.
     */
    static final int SPIEApplicationCategoryType = 1;
    static final int SPIECourseTrackCategoryType = 5;

    static final int SPIEAllEventType = 9;
    static final int SPIEJobFairExhibitor = 5;

    /**
     * More dataTypeCode values for updateData, continuing the list above.
     */
    static final int SPIEDataJobFairType = 20;
    static final int SPIEDataJobFairBoothType = 22;
    static final int SPIEDataNewsType = 21;
    static final int SPIEDataSponsorType = 23;

    static final int SPIEDataTaxonomyType = 24;

    static final int SPIEDataProductDemoType = 25;

    static final int SPIEDataBreakType = 27;

    static final int SPIELocationSort = 18;
    static final int SPIEBreakEventType = 24;
    static final int SPIEMyScheduleEventType = 10;

    /**
     * Notification item kinds; getFirstNewsAlert selects News rows whose type is 9,
     * SPIENotificationTypeAlert.
     */
    static final int SPIENotificationTypeAny = 0;
    static final int SPIENotificationTypeEvent = 1;
    static final int SPIENotificationTypeExhibitor = 2;
    static final int SPIENotificationTypeMessage = 3;
    static final int SPIENotificationTypeLocation = 4;
    static final int SPIENotificationTypeBooth = 5;
    static final int SPIENotificationTypeWeb = 6;
    static final int SPIENotificationTypeMySchedule = 7;
    static final int SPIENotificationTypeNews = 8;
    static final int SPIENotificationTypeAlert = 9;
    static final int SPIENotificationTypeNewsBanner = 10;





    private static final String COL_BRANDED = "branded";
    private static final String COL_CONFERENCE_ID="conferenceid";
    /**
     * Sort codes used as searchSort and for list ordering; SPIENoSort (-1) means no ordering is
     * requested.
     */
    static final  int SPIENoSort = -1;
    static final  int SPIEDateSort = 0;
    static final  int SPIECompanySort = 2;
    static final  int SPIENameSort = 3;
    static final int SPIEBoothSort = 4;
    static final int SPIEAlphaSort = 5;
    static final  int SPIESessionSort = 9;
    static final int SPIEAffiliationSort = 8;
    static final int SPIEConfSort= 10;
    static final int SPIEEventTypeSort = 17;
    static final  int SPIESavedSort = 16;
    static final String COL_SUBTYPE = "subtype";
    /**
     * Item kinds stored in MySchedule.type and Note.type. The search queries join MySchedule with
     * m.type=0 for events, 1 for exhibitors and 2 for people. updateNoteTable and the
     * participant-note methods read Note rows of type 2.
     */
    static final int SPIENoteItemType = 3;
    static final int SPIEPersonItemType = 2;
    static final int SPIEEventItemType = 0;
    static final int SPIEExhibitorItemType = 1;
    static final int SPIENewsItemType = 5;
    static final String COL_REPORT_STATUS = "reportstatus";
    /**
     * Status values for stored items. Several of them share 0 (new, saved, not visited, not
     * synced), so each is only meaningful within its own column.
     */
    static final int SPIEAllDayStatus = 4;
    static final int SPIENewStatus = 0;
    static final int SPIEInactiveStatus = 1;
    static final int SPIEDeletedStatus = 2;
    static final int SPIESeenStatus = 8;
    static final int SPIESavedStatus = 0;
    static final int SPIENotVisitedStatus = 0;
    static final int SPIENotSynced = 0;
    static final int SPIESessionEventType = 7;
    static final int SPIECourseEventType = 1;
    static final int SPIESessionEventEventType = 11;
    static final int SPIEPersonalEventType = 14;
    static final int SPIENonTechEventType = 15;
    static final int SPIEOnlineEventType = 21;





    static final int MORE_INFO_VERSION = 4;


    static final String SPIETotalCount = "total";
    static final String SPIETrackCount = "tracks";

    /**
     * Checks sqlite_master for a table with the given name. Any exception is logged and reported
     * as false, so a connection that has not been opened looks the same as a missing table.
     */
    static boolean tableExists(String tex) {
        boolean tblexists=false;

        try{
            String fndtable = "SELECT * FROM sqlite_master WHERE type = 'table' AND name = ?";
            Cursor c=db.rawQuery(fndtable, new String[]{tex});
            if (c != null){
                if (c.getCount() > 0) tblexists=true;
                c.close();
            }
        }
        catch(Exception t){Log.d(TAG, t.getLocalizedMessage());}
        return tblexists;
    }
    /**
     * 12-hour time without an AM/PM marker, e.g. 13:05 prints as 1:05.
     */
    static final SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm", Locale.US);

    // constants
    static final String TABLE_SYMPOSIUM = "Symposium";
    static final String TABLE_CONTACT = "Contact";
    static final String TABLE_USER_PROFILE = "UserProfile";
    static final String TABLE_STATUS = "Status";
    static final String TABLE_PARTICIPANT = "Participant";
    static final String TABLE_PARTICIPANT_EVENT = "ParticipantEvent";
    static final String TABLE_PARTICIPANT_BIO = "ParticipantBio";
    static final String TABLE_EVENT = "Event";
    static final String TABLE_EXHIBITOR = "Exhibitor";
    static final String TABLE_MY_SCHEDULE = "MySchedule";
    static final String TABLE_CONTENT_LINK = "ContentLink";
    static final String TABLE_SESSION_REPORT = "SessionReport";
    static final String TABLE_TASK = "Task";
    static final String TABLE_QUICKBLOX_USER = "QuickbloxUser";
    static final String TABLE_QUICKBLOX_DIALOG_USER = "QuickbloxUserDialog";
    static final String TABLE_QUICKBLOX_DIALOG = "QuickbloxDialog";
    static final String TABLE_QUICKBLOX_MESSAGE = "QuickbloxMessage";

    private static final String TABLE_ITEM_CATEGORY = "ItemCategory";
    private static final String TABLE_CATEGORY = "Category";
    /**
     * This name and the other lower-case table names in this block (categories, more_items,
     * exhibitors, participants and so on) are only ever dropped, in setupDatabase or the
     * description writers. No table with these names is created here.
     */
    private static final String TABLE_PRESENTATION_DESCRIPTIONS = "presentation_descriptions";
    private static final String TABLE_MORE_ITEM = "MoreItem";
    private static final String TABLE_MORE_ITEMS = "more_items";
    private static final String TABLE_CATEGORIES = "categories";
    static final String TABLE_NOTE = "Note";
    static final String TABLE_NEWS = "News";
    static final String TABLE_SPONSOR = "Sponsor";
    private static final String TABLE_COURSE_DESCRIPTIONS = "course_descriptions";
    private static final String TABLE_EXHIBITOR_DESCRIPTIONS = "exhibitor_descriptions";
    private static final String TABLE_EXHIBITORS = "exhibitors";
    private static final String TABLE_EXHIBITOR_BOOTH = "ExhibitorBooth";
    private static final String TABLE_EXHIBITOR_BOOTHS = "exhibitor_booths";
    static final String TABLE_TRACK = "Track";
    static final String TABLE_TAXONOMY = "Taxonomy";
    private static final String TABLE_CALENDAR_EVENT = "CalendarEvent";
    static final String TABLE_ZONE = "Zone";
    static final String TABLE_ZONE_DISTANCE = "ZoneDistance";
    static final String TABLE_TIMEZONE = "TimeZone";
    private static final String TABLE_PARTICIPANTS = "participants";
    private static final String TABLE_UPDATE_COMPLETED_DATES = "update_completed_dates";
    static final String TABLE_PRODUCT_DEMO = "ProductDemo";
    private static final String TABLE_EVENT_DESCRIPTIONS = "event_descriptions";
    private static final String TABLE_PARTICIPANT_ROLES = "participant_roles";
    static final String TABLE_VIRTUAL_EVENT_EVENTS = "VirtualEventEvents";
    private static final String TABLE_CACHE_LOG = "CacheLog";
    static final String TABLE_NOTIFICATION = "Notification";
    static final String TABLE_ACTION_LOG = "ActionLog";
    /**
     * Columns for a calendar grid: day as yyyyMMdd text, and start and end as five-minute slot
     * indexes. A start at 13:25 gives 13 * 12 + 25 / 5 = 161, and one day spans slots 0 to 287.
     */
    private static final String dayIndexCols = " strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

    /**
     * The single helper instance, created once by getInstance.
     */
    private static DatabaseHelper sInstance;

    static final String TAG="[SPIE_DatabaseHelper]";

    /**
     * On the first call, builds the helper from the application context and opens the writable
     * database into the static db, which every static query and write here uses. A static method
     * called before the first getInstance finds db null. synchronized keeps two threads from both
     * creating a helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
            db = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to build the helper.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Drops the obsolete lower-case tables, then creates every current table, index and full-text
     * table. Each Create method runs its ALTER list after the CREATE, so on an existing database
     * rows stay in place and any missing columns are added. Repeated calls leave existing data
     * alone.
     */
    boolean setupDatabase(){
        try {
            ExecSQLQuery("DROP TABLE IF EXISTS symposia;");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_UPDATE_COMPLETED_DATES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PARTICIPANTS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PARTICIPANT_ROLES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITORS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITOR_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EXHIBITOR_BOOTHS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_CATEGORIES+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PRESENTATION_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_EVENT_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_PRESENTATION_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_COURSE_DESCRIPTIONS+";");
            ExecSQLQuery("DROP TABLE IF EXISTS "+ TABLE_MORE_ITEMS+";");
            // None of these tables declare foreign keys, so each Create call stands on its own and
            // the order only matters to readers.
            CreateSymposiumTable();
            CreateStatusTable();
            CreateUserProfileTable();
            CreateParticipantTable();
            CreateParticipantEventTable();
            CreateParticipantBioTable();
            CreateEventTable();
            CreateExhibitorTable();
            CreateExhibitorBoothTable();
            CreateMyScheduleTable();
            CreateCategoryTable();
            CreateVirtualEventEventsTable();
            CreateItemCategoryTable();
            CreateTrackTable();
            CreateNoteTable();
            CreateMoreItemTable();
            CreateNotificationTable();
            CreateNewsTable();
            CreateSponsorTable();
            CreateTaxonomyTable();
            CreateTimeZoneTable();
            CreateProductDemoTable();
            CreateSessionReportTable();
            CreateContentLinkTable();
            CreateActionLogTable();
            CreateContactTable();
            CreateTaskTable();
            CreateQuickbloxUserTable();
            CreateQuickbloxUserMessages();
            CreateQuickbloxDialog();
            CreateQuickbloxDialogUser();
            CreateLoggingTable();
            // ftsSearch is the FTS4 table the search methods MATCH against. Its columns id,
            // symposiumid, parentid, parenttype, type, name, description, other are the order
            // every ftsSelect query must produce, because updateSearchTable inserts by that list.
            ExecSQLQuery("CREATE VIRTUAL TABLE IF NOT EXISTS ftsSearch USING FTS4 (id INTEGER, symposiumid INTEGER, parentid INTEGER, parenttype INTEGER, type INTEGER, name TEXT, description TEXT, other TEXT);");
            // A second FTS4 table, stemmed with the porter tokenizer, so a term such as 'lasers'
            // also matches 'laser'.
            ExecSQLQuery("CREATE VIRTUAL TABLE IF NOT EXISTS ftsTermIndex USING FTS4 (term TEXT, weight INTEGER, tokenize=porter);");
            ExecSQLQuery("CREATE TABLE IF NOT EXISTS CalendarEvent (symposiumid INT, calendareventid INT, eventid TEXT);");
            // CacheLog has no Create method of its own. It holds one row per update key:
            // setUpdateCompletedToNow and setUpdateDate delete that row and then insert a new one,
            // and shouldCheckForUpdates and symposiumIsLoaded read it.
            ExecSQLQuery("CREATE TABLE IF NOT EXISTS CacheLog(updatedate TEXT, updateurl TEXT);");
        }
        catch (Exception e){
            // Every step above goes through ExecSQLQuery, which logs and swallows its own
            // failures, so a bad statement never reaches this handler. false comes only from an
            // exception thrown outside those calls.
            Log.e(TAG,"Build tables "+e.toString());
            return false;
        }
        return true;
    }

    /**
     * Adds any columns a Symposium table lacks. On the table just created, every ADD except
     * past_event names a column that already exists; it fails with a duplicate-column error that
     * ExecSQLQuery only logs. past_event is not in the CREATE list, so it is always added here.
     */
    private static void alterSymposiumTable(){
        ExecSQLQuery("ALTER TABLE Symposium ADD status INT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD timezone TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD published INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Symposium ADD regstatus INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Symposium ADD chaturl TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD chattoken TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD dfstartdate TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD dfenddate TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD longitude TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD latitude TEXT;");
        ExecSQLQuery("ALTER TABLE Symposium ADD badgeid TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE Symposium ADD usesleadretrieval TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Symposium ADD past_event INT DEFAULT 0;");
    }

    /**
     * Same pattern as alterSymposiumTable. Only symposiumid is missing from the CREATE list, so it
     * is the one column this always adds, and it lands last. CreateEventBUTable also lists
     * symposiumid last, which keeps CopyTable's INSERT ... SELECT * lined up column for column.
     */
    private static void alterEventTable(){
        ExecSQLQuery("ALTER TABLE Event ADD productid INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD evaluated INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD pubdate TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD onlinemeetingid TEXT DEFAULT NULL; ");
        ExecSQLQuery("ALTER TABLE Event ADD onlinemeetingtype TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD regaddendum TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD nonregaddendum TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD addaddendumdfonly INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Event ADD videoid TEXT DEFAULT NULL;");
        ExecSQLQuery("ALTER TABLE Event ADD chatchannelid TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE Event ADD symposiumid INT DEFAULT 0;");
    }

    /**
     * Every column here is already in the Exhibitor CREATE list, so on a fresh table all of these
     * ADDs fail and are only logged. They take effect only on an Exhibitor table that lacks them.
     */
    private static void alterExhibitorTable(){
        ExecSQLQuery("ALTER TABLE Exhibitor ADD type INT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD visited INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD logo TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD bannerlink TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD companyad TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primaryname TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primarytitle TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD primaryemail TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondaryname TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondarytitle TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD secondaryemail TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD email TEXT;");
        ExecSQLQuery("ALTER TABLE Exhibitor ADD isdigital TEXT");
    }

    /**
     * calendareventid is not in the MySchedule CREATE list, so it is always added; updated already
     * exists there.
     */
    private static void alterMyScheduleTable(){
        ExecSQLQuery("ALTER TABLE MySchedule ADD calendareventid TEXT;");
        ExecSQLQuery("ALTER TABLE MySchedule ADD updated INT DEFAULT 0");
    }

    /**
     * symposiumid already appears in the ContentLink CREATE, so this ADD only acts on a table
     * without it.
     */
    private static void alterContentLinkTable(){
        ExecSQLQuery("ALTER TABLE ContentLink ADD symposiumid INTEGER");
    }

    /**
     * All three columns are in the Task CREATE list, so these ADDs only act on a Task table
     * lacking them.
     */
    private static void alterTaskTable(){
        ExecSQLQuery("ALTER TABLE Task ADD symposiumid INTEGER");
        ExecSQLQuery("ALTER TABLE Task ADD custom INTEGER");
        ExecSQLQuery("ALTER TABLE Task ADD location TEXT");
    }

    /**
     * Every column named here is in the UserProfile CREATE list, so on a fresh table each ADD
     * fails and is only logged.
     */
    private static void alterUserProfileTable(){
        ExecSQLQuery("ALTER TABLE UserProfile ADD shareoptions INTEGER;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD lastname TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD webusername TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD prefix TEXT;");
        ExecSQLQuery("ALTER TABLE UserProfile ADD phone TEXT");
    }

    /**
     * seen is the one column not in the News CREATE list, so it is always added, with default 0.
     * writeNewsToDb and getFirstNewsAlert rely on it.
     */
    private static void alterNewsTable(){
        ExecSQLQuery("ALTER TABLE News ADD newsid INT;");
        ExecSQLQuery("ALTER TABLE News ADD audience INT;");
        ExecSQLQuery("ALTER TABLE News ADD displayenddate TEXT;");
        ExecSQLQuery("ALTER TABLE News ADD priority INT DEFAULT 0");
        ExecSQLQuery("ALTER TABLE News ADD osversion TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD appversion TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD backgroundcolor TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD image TEXT DEFAULT NULL");
        ExecSQLQuery("ALTER TABLE News ADD seen INT DEFAULT 0");
    }

    /**
     * Both columns exist in the SessionReport CREATE, so these only act on a table lacking them.
     */
    private static void alterSessionReportTable(){
        ExecSQLQuery("ALTER TABLE SessionReport ADD sent INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE SessionReport ADD sessionid INT");
    }

    /**
     * regtype, status and exhibitorid are already in the Participant CREATE list; these ADDs
     * matter only for a table without them.
     */
    private static void alterParticipantTable(){
        ExecSQLQuery("ALTER TABLE Participant ADD regtype TEXT;");
        ExecSQLQuery("ALTER TABLE Participant ADD status INT DEFAULT 0;");
        ExecSQLQuery("ALTER TABLE Participant ADD exhibitorid INT DEFAULT 0;");
    }

    /**
     * synced is already in the Contact CREATE list; this ADD matters only for a table without it.
     */
    private static void alterContactTable(){
        ExecSQLQuery("ALTER TABLE Contact ADD synced INT DEFAULT 0;");
    }

    /**
     * Symposium rows are conferences and their sub-symposia: supersymposiumid is 0 for a top-level
     * row and the parent's id otherwise. getSymposiaCursor, getSubSymposiaCursor and
     * symposiumIdForCode depend on that.
     */
    private static void CreateSymposiumTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_SYMPOSIUM+" (id INT, " +
                "supersymposiumid INT, " +
                "code TEXT, " +
                "title TEXT, " +
                "location TEXT, " +
                "venue TEXT, " +
                "subtitle TEXT, " +
                "startdate TEXT, " +
                "enddate TEXT, " +
                "description TEXT, " +
                "exhibitid INT, " +
                "exhibitstart TEXT, " +
                "exhibitend TEXT, " +
                "spieevent INT, " +
                "long INT, " +
                "lat INT, " +
                "branded INT, " +
                "status INT," +
                "published INT," +
                "regstatus INT DEFAULT 0," +
                "badgeid TEXT DEFAULT NULL," +
                "chaturl TEXT DEFAULT NULL," +
                "chattoken TEXT DEFAULT NULL," +
                "dfstartdate TEXT, " +
                "dfenddate TEXT," +
                "longitude TEXT," +
                "latitude TEXT," +
                "usesleadretrieval TEXT DEFAULT NULL" +
                ");");

        // Runs after the CREATE, so an older Symposium table gets its missing columns.
        alterSymposiumTable();
    }

    /**
     * Contact rows are written by writeContactToDb. updateLeadType sets type to 1, and
     * updateLeadSyncedStatus sets synced to 2.
     */
    private static void CreateContactTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT + " (" +
                "symposiumid INTEGER, " +
                "id INTEGER, " +
                "name TEXT, " +
                "lastname TEXT, " +
                "affiliation TEXT, " +
                "department TEXT, " +
                "jobtitle TEXT, " +
                "email TEXT, " +
                "web TEXT, " +
                "spieprofile TEXT, " +
                "phone TEXT, " +
                "address1 TEXT, " +
                "address2 TEXT, " +
                "city TEXT, " +
                "state TEXT, " +
                "country TEXT, " +
                "postalcode TEXT, " +
                "socialmedia1 TEXT, " +
                "socialmedia2 TEXT, " +
                "socialmedia3 TEXT, " +
                "socialmedia4 TEXT, " +
                "type INTEGER, " +
                "status INTEGER, " +
                "synced INTEGER, " +
                "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                ");");
        alterContactTable();
    }

    /**
     * profiletitle is UNIQUE, so inserting a second profile with the same title fails. modified
     * defaults to the insert time.
     */
    private static void CreateUserProfileTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_USER_PROFILE+
                " (spieid INT, " +
                "username TEXT, " +
                "webusername TEXT, "+
                "prefix TEXT, "+
                "name TEXT, " +
                "lastname TEXT, "+
                "organization TEXT, "+
                "department TEXT, "+
                "jobtitle TEXT, " +
                "email TEXT, "+
                "web TEXT, " +
                "phone TEXT, " +
                "spieprofile TEXT, " +
                "address1 TEXT, " +
                "address2 TEXT, "+
                "city TEXT, " +
                "state TEXT, " +
                "country TEXT, "+
                "postalcode TEXT, " +
                "socialmedia1 TEXT, "+
                "socialmedia2 TEXT, "+
                "socialmedia3 TEXT, "+
                "socialmedia4 TEXT, "+
                "profiletitle TEXT UNIQUE, "+
                "image TEXT, "+
                "type INT, "+
                "status INT, "+
                "shareoptions INT, "+
                "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP"+
                ");");
        alterUserProfileTable();
    }

    /**
     * Per-item status rows keyed by symposium, item id and item type.
     */
    private static void CreateStatusTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_STATUS+" (symposiumid INT, " +
                "itemid INT, " +
                "itemtype INT, " +
                "type INT, " +
                "synced INT, " +
                "status INT, " +
                "modified TIMESTAMP);");

    }

    /**
     * One row per person per symposium, with lastinitial indexed for alphabetic sections.
     * writeAttendeesToDb fills regtype, status and exhibitorid. writeParticipantsToDb does not set
     * them, so its rows start with NULL, 0 and 0.
     */
    private static void CreateParticipantTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT +
                " (personid INT, " +
                "symposiumid INT, " +
                "name TEXT, " +
                "lastname TEXT, " +
                "lastinitial TEXT, " +
                "affiliation TEXT, " +
                "occupation TEXT, " +
                "profileid TEXT, " +
                "image TEXT, " +
                "phone TEXT, "+
                "email TEXT, "+
                "web TEXT, "+
                "regtype TEXT, "+
                "status INT DEFAULT 0, "+
                "exhibitorid INT DEFAULT 0, "+
                "id INT" +
                ");");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantid ON " + TABLE_PARTICIPANT+"(id);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantpersonid ON " + TABLE_PARTICIPANT+"(personid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantinitial ON " + TABLE_PARTICIPANT+"(lastinitial);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS Participantsympid ON " + TABLE_PARTICIPANT+"(symposiumid);");
        alterParticipantTable();
    }

    /**
     * Links participants to events with a role label. participantid matches Participant.id, not
     * personid, since the search and schedule queries join p.id = pe.participantid.
     */
    private static void CreateParticipantEventTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_EVENT+
                " (participantid INT, " +
                "symposiumid INT, " +
                "eventid INT, " +
                "role TEXT, " +
                "presenter INT, " +
                "sequence INT, " +
                "bioid INT);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventid ON " + TABLE_PARTICIPANT_EVENT+"(participantid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventeventid ON " + TABLE_PARTICIPANT_EVENT+"(eventid);");
        ExecSQLQuery("CREATE INDEX IF NOT EXISTS ParticipantEventsympid ON " + TABLE_PARTICIPANT_EVENT+"(symposiumid);");
    }

    /**
     * Biography text per participant id within a symposium.
     */
    private static void CreateParticipantBioTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_PARTICIPANT_BIO+
                " (symposiumid INT," +
                "id INT," +
                "bio TEXT);");
    }

    /**
     * eventid is UNIQUE, so there is one report per event and a second insert for the same event
     * fails.
     */
    private static void CreateSessionReportTable(){
        ExecSQLQuery("CREATE TABLE IF NOT EXISTS " + TABLE_SESSION_REPORT+
                " (eventid INT UNIQUE," +
                "sessionid INT," +
                "presented INT DEFAULT 0," +
                "recommendedjournals TEXT," +
                "presentationcomments TEXT," +
                "reportstatus INT DEFAULT 0," +
                "sent INT DEFAULT 0" +
                ");");
        alterSessionReportTable();
    }

    static final int SPIEVisitedItemType = 2;

    static final int SPIESymposiumTypeInPerson = 1;
    static final int SPIESymposiumTypeOnline = 2;
    static final int SPIESymposiumTypeHybrid = 3;

    static final int SPIESyncing = 1;
    static final int SPIESynced = 2;

    static final int SPIEUserAffiliatedEventItemType = 4;
    static final int SPIEUserAffiliatedEventType = 20;

    static final int SPIESymposiumSort = 12;
    static final int SPIETrackSort = 14;
    static final int SPIETechnologySort = 15;
    static final int SPIETypeSort = 7;
    static final int SPIETitleSort = 6;
    static final int SPIEVisitedSort = 11;
    static final int SPIEVisitedStatus = 1;
    static final int SPIETrackEventType = 17;
    static final int SPIEVirtualConfEventType = 16;
    static final int SPIETechnologyCategoryType = 2;
    static final int SPIETrackCategoryType = 3;
    static final int SPIETIACategoryType = 4;

    /**
     * More status bits. SPIEStatusVideoAndPaperPublished is 16 | 32 = 48, the mask
     * updateSearchQueryFilters uses as e.status&48 to keep only published events.
     */
    static final int SPIEStatusUpcomingEvent = 2;
    static final int SPIEStatusOpenAccess =  0x0040;    // 64
    static final int SPIEStatusPaperPublished =  0x0020;  // 32
    static final int SPIEStatusVideoPublished =  0x0010;  // 16
    static final int SPIEStatusVideoAndPaperPublished = 0x0010|0x0020;
    static final int SPIEStatusPastEvent=0;
    static final int SPIEStatusPosterPublished = 0x0800;
    static final int SPIEStatusPaperRequested = 0x1000;
    static final int SPIEStatusPaperRequestRemoved = 0x2000;
    /**
     * Last people-filter bit set passed to updateSearchQueryPeopleFilters.
     */
    private static int peopleFilters=0;


	/**
	 * The one shared connection, assigned by getInstance; every static method reads it directly.
	 */
	static SQLiteDatabase db;

	/**
	 * Event holds every event kind, told apart by type, and parentid points at the parent row:
	 * conferences under a symposium id, sessions under a conference, presentations under a
	 * session. The clear queries in addEvents and the joins in ftsSelect walk these levels.
	 */
	private static void CreateEventTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Event (id INT," +
				"parentid INT DEFAULT 0," +
				"title TEXT DEFAULT NULL," +
				"code TEXT," +
				"type INT," +
				"startdatetime TEXT DEFAULT NULL," +
				"enddatetime TEXT DEFAULT NULL," +
				"location TEXT," +
				"locationkey TEXT," +
				"memberprice Numeric," +
				"nonmemberprice Numeric," +
				"description TEXT," +
				"textfld1 TEXT," +
				"textfld2 TEXT," +
				"note TEXT DEFAULT NULL," +
				"childcount INT DEFAULT 0," +
				"status INT DEFAULT 0," +
				"subtype INT," +
				"players TEXT," +
				"eventidentifier TEXT," +
				"productid Numeric," +
				"evaluated INT DEFAULT 0," +
				"pubdate TEXT DEFAULT NULL," +
				"onlinemeetingid TEXT DEFAULT NULL," +
				"onlinemeetingtype TEXT DEFAULT NULL," +
				"regaddendum TEXT DEFAULT NULL," +
				"nonregaddendum TEXT DEFAULT NULL," +
				"addaddendumdfonly INTEGER DEFAULT 0," +
				"chatchannelid TEXT DEFAULT NULL," +
				"videoid TEXT DEFAULT NULL);");
		alterEventTable();
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventid ON Event(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventparentid ON Event(parentid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventtype ON Event(type);");
	}

	/**
	 * Snapshot table with Event's columns in the same order. The event writers fill it through
	 * CopyTable before their first change in a download; getMyScheduleUpdates compares Event
	 * against it and then drops it.
	 */
	private static void CreateEventBUTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS EventBU (id INT," +
				"parentid INT DEFAULT 0," +
				"title TEXT DEFAULT NULL," +
				"code TEXT," +
				"type INT," +
				"startdatetime TEXT DEFAULT NULL," +
				"enddatetime TEXT DEFAULT NULL," +
				"location TEXT," +
				"locationkey TEXT," +
				"memberprice Numeric," +
				"nonmemberprice Numeric," +
				"description TEXT," +
				"textfld1 TEXT," +
				"textfld2 TEXT," +
				"note TEXT DEFAULT NULL," +
				"childcount INT DEFAULT 0," +
				"status INT DEFAULT 0," +
				"subtype INT," +
				"players TEXT," +
				"eventidentifier TEXT," +
				"productid Numeric," +
				"evaluated INT DEFAULT 0," +
				"pubdate TEXT DEFAULT NULL," +
				"onlinemeetingid TEXT DEFAULT NULL," +
				"onlinemeetingtype TEXT DEFAULT NULL," +
				"regaddendum TEXT DEFAULT NULL," +
				"nonregaddendum TEXT DEFAULT NULL," +
				"addaddendumdfonly INTEGER DEFAULT 0," +
				"chatchannelid TEXT DEFAULT NULL," +
				"videoid TEXT DEFAULT NULL," +
				"symposiumid INT DEFAULT 0);");
	}

	/**
	 * Exhibitor rows are scoped by exhibitid rather than by symposium. writeExhibitorsToDb and
	 * writeJobFairToDb delete and reload one set of exhibits at a time.
	 */
	private static void CreateExhibitorTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Exhibitor (companyid INT, logo TEXT, id INT, company TEXT, initial TEXT, phone TEXT, email TEXT, web TEXT, address1 TEXT, address2 TEXT, city TEXT, state TEXT, zip TEXT, country TEXT, description TEXT, keywords TEXT, ismember INT, isfeatured INT, issponsor INT, " +
		             "visited INT, type INT DEFAULT 0, status INT DEFAULT 0, boothstring TEXT, exhibitid INT, bannerlink TEXT, companyad TEXT, primaryname TEXT, primarytitle TEXT, primaryemail TEXT, secondaryname TEXT, secondarytitle TEXT, secondaryemail TEXT, isdigital TEXT);");
		alterExhibitorTable();
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorid ON Exhibitor(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorinitial ON Exhibitor(initial);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Exhibitorexhibitid ON Exhibitor(exhibitid);");
	}

	/**
	 * Booths per exhibitor. An exhibitor with several booths has several rows, which the exhibitor
	 * searches join and group into one booth string.
	 */
	private static void CreateExhibitorBoothTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ExhibitorBooth (exhibitorid INT, booth TEXT, venue TEXT, sequence INT, exhibitid INT, groupindex TEXT);");
	}

	/**
	 * Saved items keyed by itemid and type (0 event, 1 exhibitor, 2 person, 4 user-affiliated
	 * event). The search queries treat status 0 as an active entry when they join this table.
	 */
	private static void CreateMyScheduleTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS MySchedule (symposiumid INT DEFAULT 0, itemid INT, type INT, status INT DEFAULT 0, updated INT DEFAULT 0, synced INT DEFAULT 0 );");
		alterMyScheduleTable();
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MyScheduleitemid ON MySchedule( itemid );");
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MySchedulesymposiumid ON MySchedule( symposiumid );");
		ExecSQLQuery(" CREATE INDEX IF NOT EXISTS MyScheduletype ON MySchedule( type );");
	}

	private static void CreateCategoryTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Category (id INT, description TEXT, type INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Categoryitemid ON Category(id);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Categoryparentid ON Category(type);");
	}

	/**
	 * Maps virtual event rows (parentid) to the events they contain; writeVirtualEventEventsToDb
	 * reloads it in full.
	 */
	private static void CreateVirtualEventEventsTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS VirtualEventEvents (parentid INT, eventid INT, symposiumid INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Conferenceid ON VirtualEventEvents(parentid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Eventid ON VirtualEventEvents(eventid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS Symposiumid ON VirtualEventEvents(symposiumid);");
	}

	/**
	 * The table's column order is parenteventid, itemid, categoryid, type. writeItemCategoriesToDb
	 * inserts without naming columns, so it depends on this order.
	 */
	private static void CreateItemCategoryTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ItemCategory (parenteventid INT, itemid INT, categoryid INT, type INT);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatitemid ON ItemCategory(itemid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatcatid ON ItemCategory(categoryid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatparentid ON ItemCategory(parenteventid);");
		ExecSQLQuery("CREATE INDEX IF NOT EXISTS ItemCatparentid ON ItemCategory(type);");
	}

	private static void CreateTrackTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Track (symposiumid INT, id INT, description TEXT, status INT, type INT);");
	}

	/**
	 * Type 2 notes belong to people; updateNoteTable and saveOrUpdateParticipantNote keep one such
	 * note per item.
	 */
	private static void CreateNoteTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Note " + "(symposiumid INT, " + "itemid INT, " + "GUID TEXT DEFAULT NULL, " + "title TEXT, " + "content TEXT, " + "modified Numeric DEFAULT NULL, " + "type INT, " + "status INT DEFAULT 0, " + "synced INT DEFAULT 0, " + "description TEXT" + ");");
	}

	private static void CreateNotificationTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Notification " + "(id TEXT, " + "symposiumid INT, " + "title TEXT, " + "body TEXT, " + "style TEXT, " + "status INTEGER, " + "itemid TEXT, " + "itemtype INTEGER, " + "senderid TEXT, " + "sendertype INTEGER, " + "received TIMESTAMP DEFAULT CURRENT_TIMESTAMP" + ");");
	}

	/**
	 * Data blobs stored by file name and symposium, written by writeMoreInfoToDb.
	 */
	private static void CreateMoreItemTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS  MoreItem (data TEXT,filename TEXT,symposiumid INTEGER)");
	}

	/**
	 * alterNewsTable then adds the seen column, which is missing from this list.
	 */
	private static void CreateNewsTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS News (newsid INT, symposiumid INT, title TEXT, subtitle TEXT, body TEXT, action TEXT, actionlabel TEXT, location TEXT, locationkey TEXT, displaydate TEXT, displayenddate TEXT, " +
				"status INT DEFAULT 0, type INT,audience INT,priority INT DEFAULT 0,osversion TEXT DEFAULT NULL,appversion TEXT DEFAULT NULL,backgroundcolor TEXT DEFAULT NULL,image TEXT DEFAULT NULL);");
		alterNewsTable();
	}

	private static void CreateSponsorTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Sponsor (symposiumid INT, eventid INT, description TEXT, exhibitorid INT, displayname TEXT);");
	}

	private static void CreateTaxonomyTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Taxonomy (symposiumid INT, eventid INT, taxon TEXT, score INT);");
	}

	private static void CreateTimeZoneTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS TimeZone (regionid TEXT, code TEXT);");
	}

	private static void CreateProductDemoTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS ProductDemo (symposiumid INT, exhibitid INT, exhibitorid INT, eventid INT);");
	}

	/**
	 * Created without IF NOT EXISTS, unlike most tables, so on later setupDatabase runs this
	 * CREATE fails and is only logged. The ALTER that follows still runs.
	 */
	private static void CreateContentLinkTable()
	{
		ExecSQLQuery("CREATE TABLE ContentLink (ownerid INTEGER," + "ownertype INTEGER," + "contenttype INTEGER," + "contentsource TEXT," + "linktype INTEGER," + "linktarget TEXT," + "description TEXT," + "title TEXT," + "sequence INTEGER," + "symposiumid INTEGER" + ");");
		alterContentLinkTable();
	}

	/**
	 * No IF NOT EXISTS here either, so a repeat run logs a failure and leaves the existing table
	 * alone.
	 */
	private static void CreateActionLogTable()
	{
		ExecSQLQuery("CREATE TABLE ActionLog (actiontype TEXT DEFAULT NULL," + "modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP," + "eventid INTEGER," + "target TEXT," + "status INTEGER," + "count INTEGER DEFAULT 1," + "data TEXT," + "synced INTEGER DEFAULT 0," + "recordname TEXT" + ");");
	}

	/**
	 * Same as ContentLink: a repeat CREATE fails and is logged, and alterTaskTable then runs
	 * against the existing table.
	 */
	private static void CreateTaskTable()
	{
		ExecSQLQuery("CREATE TABLE " + "Task" + " (" + "symposiumid INTEGER," + "itemid INTEGER," + "itemtype INTEGER," + "title TEXT," + "detail TEXT," + "sectionsort STRING," + "sequence INTEGER," + "type STRING," + "priority STRING," + "role INTEGER," + "completed INTEGER," + "section INTEGER," + "datetime INTEGER," + "action TEXT," + "actionlabel TEXT," + "location TEXT," + "version INTEGER," + "offset INTEGER," + "custom INTEGER," + "hidden INTEGER" + ");");
		alterTaskTable();
	}

	/**
	 * The chat user, dialog and message tables; getQuickSearchCursor joins the user and dialog
	 * tables for the messaging people search.
	 */
	public static void CreateQuickbloxUserTable()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxUser (quickbloxid INTEGER,personid INTEGER,symposiumid INTEGER);");
	}

	public static void CreateQuickbloxUserMessages()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxMessage (quickbloxid STRING,senderid INTEGER,quickbloxdialogid STRING,updatedate INTEGER,body STRING);");
	}

	public static void CreateQuickbloxDialog()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxDialog (quickbloxdialogid STRING,name STRING,dateupdatedmessages INTEGER,hasunreadmessages INTEGER DEFAULT 0);");
	}

	public static void CreateQuickbloxDialogUser()
	{
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS QuickbloxUserDialog (quickbloxdialogid STRING,quickbloxid STRING);");
	}

	//region Logging
	public static void CreateLoggingTable()
	{
		// Rows written by logEvent. startdatetime holds epoch milliseconds from Date.getTime.
		ExecSQLQuery("CREATE TABLE IF NOT EXISTS Logging (startdatetime INTEGER,name STRING,body STRING,isError STRING);");
	}
	//endregion

	static void ExecSQLQuery(String sqlStatement)
	{
		try
		{
			// Any failure is logged together with the statement text and then swallowed, so
			// callers get no signal. Setup and the write methods rely on this to keep going after
			// a failed ALTER, DROP or DELETE.
			db.execSQL(sqlStatement);
		}
		catch (Exception e)
		{
			Log.e("[SPIE_DatabaseHelper]", "ExecSQLQuery: " + e.toString());
			Log.e("[SPIE_DatabaseHelper]", "Query: " + sqlStatement);
		}
	}

	/**
	 * Makes copyTableName a copy of existingTableName. It empties the copy, re-runs the source's
	 * Create method so the source exists with all its added columns, then copies every row with
	 * SELECT *. Both tables must have the same number and order of columns, so EventBU's list
	 * matches Event's final layout.
	 */
	private static void CopyTable(String existingTableName, String copyTableName)
	{
		ExecSQLQuery("DELETE FROM " + copyTableName);
		
		// A name with no case here skips the create step and is copied as it is.
		switch(existingTableName)
		{
			case "Participant":
				CreateParticipantTable();
				break;

			case "ParticipantBio":
				CreateParticipantBioTable();
				break;

			case "Exhibitor":
				CreateExhibitorTable();
				break;

			case "ParticipantEvent":
				CreateParticipantEventTable();
				break;

			case "ExhibitorBooth":
				CreateExhibitorBoothTable();
				break;

			case "Note":
				CreateNoteTable();
				break;

			case "Event":
				CreateEventTable();
				break;

			case "Track":
				CreateTrackTable();
				break;

			case "Category":
				CreateCategoryTable();
				break;

			case "ItemCategory":
				CreateItemCategoryTable();
				break;

			case "MySchedule":
				CreateMyScheduleTable();
				break;

			case "VirtualEventEvents":
				CreateVirtualEventEventsTable();
				break;

			case "Symposium":
				CreateSymposiumTable();
				break;

			default:
				break;
		}
		
		ExecSQLQuery("INSERT INTO "+copyTableName+" SELECT * FROM "+existingTableName);
	}

	/**
	 * Sets updated to 1 on every MySchedule row whose itemid is in the list, and to 0 on all
	 * others; e.g. [12, 40] flags only items 12 and 40. An empty list yields IN (), which SQLite
	 * accepts as matching nothing, so every row is cleared.
	 */
	static void writeMyScheduleUpdates(ArrayList<Integer> itemsWithUpdates)
	{
		ExecSQLQuery("UPDATE MySchedule SET updated=CASE WHEN itemid IN (" + TextUtils.join(",", itemsWithUpdates) + ") THEN 1 ELSE 0 END");
	}

	/**
	 * Returns the stored updatedate text for the key, or an empty string when there is no row.
	 */
	static String getMostRecentUpdateDate(String updateUrlPostfix)
	{
		Cursor update = db.rawQuery("SELECT updatedate FROM CacheLog WHERE updateurl=?;", new String[] {updateUrlPostfix});

		String dateString = "";

		if (update != null && update.moveToFirst())
		{
			dateString = update.getString(update.getColumnIndexOrThrow("updatedate"));
			update.close();
		}

		return dateString;
	}

	/**
	 * Asks SQLite whether the last update for the key is newer than now minus the given hours.
	 * With 6 hours and an update 2 hours ago the comparison yields 1, so no update is needed. With
	 * no CacheLog row, or on any error, the result stays true and an update is requested.
	 */
	static boolean shouldCheckForUpdates(String updateUrlPostfix, int updateFrequencyHours)
	{
		// This compares text values, which works because setUpdateCompletedToNow stores
		// DATETIME('now') in the same 'YYYY-MM-DD HH:MM:SS' form, and both sides are in UTC.
		String fetchQuery = "SELECT updatedate>DATETIME('now','-" + updateFrequencyHours + " hours') FROM CacheLog WHERE updateurl=?;";

		boolean updatesRequired = true;
		try
		{
			Cursor updateDates = db.rawQuery(fetchQuery, new String[] {updateUrlPostfix});

			if (updateDates.moveToFirst())
			{
				updatesRequired = updateDates.getInt(0) == 0;
			}
			updateDates.close();
		}
		catch (Exception e)
		{

		}

		return updatesRequired;
	}

	/**
	 * True when CacheLog has a row whose updateurl is exactly the symposium id as text. updateData
	 * uses the whole URL as the key when it lacks a single '?', so this matches a download whose
	 * URL was just the id.
	 */
	static boolean symposiumIsLoaded(int symposiumId)
	{
		if(!tableExists("CacheLog"))
			return false;

		String fetchQuery = "SELECT * FROM CacheLog WHERE updateurl='"+symposiumId+"'";
		Cursor historyRows = db.rawQuery(fetchQuery,null);
		boolean symposiumIsLoaded = false;

		if(historyRows != null)
		{
			symposiumIsLoaded = historyRows.moveToFirst();
			historyRows.close();
		}
		return symposiumIsLoaded;
	}

	/**
	 * Replaces the CacheLog row for the key with one stamped DATETIME('now'), which is UTC. The
	 * delete runs outside the insert's transaction, so a failed insert leaves the key with no row,
	 * and shouldCheckForUpdates then asks for an update.
	 */
	static void setUpdateCompletedToNow(String updateUrlPostfix)
	{
		try
		{
			db.execSQL("DELETE FROM CacheLog WHERE updateurl=?;", new Object[] {updateUrlPostfix});
		}
		catch(Exception ee)
		{
			Log.e("[SPIE_DatabaseHelper]", "setUpdateCompletedToNow " + ee.toString());
		}

		SQLiteStatement logUpdate = db.compileStatement("INSERT INTO CacheLog (updateurl,updatedate) VALUES (?, DATETIME('now'));");

		db.beginTransaction();

		try
		{
			logUpdate.clearBindings();
			logUpdate.bindString(1, updateUrlPostfix);
			logUpdate.execute();
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Same as setUpdateCompletedToNow but with a caller-supplied date. shouldCheckForUpdates
	 * compares that date as text, so it needs the 'YYYY-MM-DD HH:MM:SS' UTC form for that check to
	 * give meaningful results.
	 */
	static void setUpdateDate(String updateUrlPostfix, String updateDate)
	{
		try
		{
			db.execSQL("DELETE FROM CacheLog WHERE updateurl=?;", new Object[] {updateUrlPostfix});
		}
		catch(Exception ee)
		{
			Log.e("[SPIE_DatabaseHelper]", "setUpdateCompletedToNow "+ee.toString());
		}

		SQLiteStatement logUpdate = db.compileStatement("INSERT INTO CacheLog (updateurl,updatedate) VALUES (?, ?);");

		db.beginTransaction();

		try
		{
			logUpdate.clearBindings();
			logUpdate.bindString(1, updateUrlPostfix);
			logUpdate.bindString(2, updateDate);
			logUpdate.execute();
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Delta variant. Writers that honour the flag delete each incoming row by id and type and
	 * reinsert it, instead of first clearing all rows for the symposium.
	 */
	static void updateDeltaData(Context context, int dataTypeCode, String updateUrl, String content)
	{
		updateData(context, dataTypeCode, updateUrl, content, true);
	}

	static synchronized void updateData(Context context, int dataTypeCode, String updateUrl, String content)
	{
		updateData(context, dataTypeCode, updateUrl, content, false);
	}

	/**
	 * Routes one downloaded payload to its writer by dataTypeCode, then records completion in
	 * CacheLog. Both updateData overloads synchronize on the class, so two updateData calls run
	 * one after the other on the shared connection.
	 */
	private synchronized static void updateData(Context context, int dataTypeCode, String updateUrl, String content, boolean isDelta)
	{
		// The last four characters of the URL serve as the exhibit id for exhibitors (case 5) and
		// booths (case 7), which inline it into their DELETE. The URL must be at least four
		// characters long, or substring throws.
		String postfix = updateUrl.substring(updateUrl.length()-4);
		// An unknown code writes nothing but still reaches the CacheLog stamp below. Codes 6, 8 to
		// 13 and 23 to 26 and 28 call writers that take no delta flag, so a delta call behaves
		// like a full one for them.
		switch(dataTypeCode)
		{
			case 0:
				writeConferencesToDb(context, content, isDelta);
				break;
			case 1:
				writeSessionsToDb(context, content, isDelta);
				break;
			case 2:
				writeCoursesToDb(context, content, isDelta);
				break;
			case 3:
				writeSpecialEventsToDb(context, content, symposiumCode(context), isDelta);
				break;
			case 4:
				writePresentationsToDb(context, content, isDelta);
				break;
			case 5:
				writeExhibitorsToDb(context, content, postfix, isDelta);
				break;
			case 6:
				writeExhibitorDescriptionsToDb(content);
				break;
			case 7:
				writeExhibitorBoothsToDb(content, postfix, isDelta);
				break;
			case 8:
				writeParticipantsToDb(context, content);
				break;
			case 9:
				writeParticipantRolesToDb(context, content);
				break;
			case 10:
				writeParticipantBiosToDb(context, content);
				break;
			case 11:
				writeCourseDescriptionsToDb(content);
				break;
			case 12:
				writePresentationDescriptionsToDb(content);
				break;
			case 13:
				writeEventDescriptionsToDb(content);
				break;
			case 14:
				writeCategoriesToDb(content, isDelta);
				break;
			case 15:
				writeItemCategoriesToDb(context, content, isDelta);
				break;
			case 16:
				writeNonTechToDb(context, content, isDelta);
				break;
			case 17:
				writeTracksToDb(context, content, isDelta);
				break;
			case 18:
				writeVirtualEventsToDb(context, content, isDelta);
				break;
			case 19:
				writeVirtualEventEventsToDb(context, content, isDelta);
				break;
			case 20:
				writeJobFairToDb(context, content, symposiumCode(context), isDelta);
				break;
			case 21:
				writeNewsToDb(context, content, isDelta);
				break;
			case 22:
				writeJobFairBoothsToDb(content, symposiumCode(context), isDelta);
				break;
			case 23:
				writeSponsorsToDb(content, symposiumCode(context));
				break;
			case 24:
				writeTaxonomyToDb(context, content);
				break;
			case 25:
				writeProductDemosToDb(context, content);
				break;
			case 26:
				writeContentLinksToDb(context, content);
				break;
			case 27:
				writeBreaksToDb(context, content, isDelta);
				break;
			case 28:
				writeAttendeesToDb(context, content);
				break;
		}

		// The CacheLog key: for a URL of the form path?query, the query part is used. A URL with
		// no '?', or with more than one, is used whole.
		String[] updateUrlParams = updateUrl.split("\\?");
		//If it is simply a url string use the full string so we can call it to check for update results the same
		setUpdateCompletedToNow(updateUrlParams.length == 2 ? updateUrlParams[1] : updateUrl);
	}

	/**
	 * Replaces one contact from a tab-separated line. Field 0 is skipped, and field k (from 1)
	 * binds placeholder k, so fields 1 to 14 fill id through postalcode. symposiumid and type then
	 * go in the next two slots; with exactly 15 fields, columnIndex ends at 15 and all 16
	 * placeholders are filled.
	 */
	static void writeContactToDb(Context context, String contactData, Boolean isLead)
	{
		// The -1 limit keeps trailing empty fields, so blank trailing values still hold their
		// positions.
		String[] inputRowColumns = contactData.split("\t", -1);
		SQLiteStatement insert = db.compileStatement("INSERT INTO Contact (id,name,lastname,jobtitle,affiliation,email,web,phone,address1,address2,city,state,country,postalcode,symposiumid,type) " +
             	"VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

		db.beginTransaction();
		int columnIndex = 1;
		String contactId = inputRowColumns[1];
		try
		{
			// Any earlier row with this id is removed first, so saving the same contact twice
			// leaves one row.
			db.execSQL("DELETE FROM Contact WHERE id = ?", new Object[] {contactId});
		}
		catch (Exception e)
		{
			Log.e("[SPIE_DatabaseHelper]", "ExecSQLQuery: " + e.toString());
		}

		try
		{
			insert.clearBindings();

			for (; columnIndex < inputRowColumns.length; columnIndex++)
			{
				insert.bindString(columnIndex, inputRowColumns[columnIndex]);
			}

			insert.bindLong(columnIndex, symposiumId(context));
			// Leads get type 1 and other contacts 0; updateLeadType later promotes a contact to 1.
			insert.bindLong(columnIndex + 1, isLead ? 1 : 0); //type
			insert.execute();

			// Only Error is caught below. An SQLException or other Exception leaves the method
			// after finally has ended the transaction unmarked, so the delete and insert are
			// undone together.
			db.setTransactionSuccessful();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "writeContactToDb failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Contact saved");
		}
	}

	/**
	 * Marks the contact with this id as a lead by setting type to 1, the value writeContactToDb
	 * uses for leads.
	 */
	static void updateLeadType(int id)
	{
		SQLiteStatement update = db.compileStatement("UPDATE Contact SET type=? WHERE id=?;");

		db.beginTransaction();

		try
		{
			update.bindLong(1, 1); //type
			update.bindLong(2, id); //id
			db.setTransactionSuccessful();
			update.execute();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "updateLeadType failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Lead type updated");
		}
	}

	/**
	 * Sets synced to 2, the value of SPIESynced, for the contact; the id is bound as text.
	 */
	static void updateLeadSyncedStatus(String id)
	{
		SQLiteStatement update = db.compileStatement("UPDATE Contact SET synced=? WHERE id=?;");

		db.beginTransaction();

		try
		{
			update.bindLong(1, 2); //synced
			update.bindString(2, id); //id
			db.setTransactionSuccessful();
			update.execute();
		}
		catch (Error e)
		{
			Log.d("[SPIE_DatabaseHelper]", "updateLeadSyncedStatus failed");
		}
		finally
		{
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Lead synced");
		}
	}

	/**
	 * Deletes every contact row with this id.
	 */
	static void deleteContact(int id)
	{
		ExecSQLQuery("DELETE FROM Contact WHERE id = " + id);
	}

	
	/**
	 * Pending full-text rebuild jobs for the current download; each entry holds 'sql', 'type' and
	 * 'parenttype' from ftsSelect. prepareForDownload creates the list, the write methods append
	 * to it, and updateSearchTable runs the jobs. A write method that appends before
	 * prepareForDownload has run finds the list null.
	 */
	private static ArrayList<HashMap<String, String>> ftsBuildSelects;

	
	/**
	 * Loads the symposium list from tab-separated rows. It deletes old symposia that no note or
	 * schedule entry refers to, and every symposium being re-sent. All remaining rows are flagged
	 * past_event=1, and each inserted row gets past_event 0. A symposium kept only because of
	 * notes, and missing from the feed, therefore stays flagged as past.
	 */
	static void writeSymposiaToDb(String content) {
		String mInsertProgramSQL = "INSERT INTO Symposium (id,supersymposiumid,code,title,location,venue,subtitle,startdate,enddate,description,exhibitid,exhibitstart,exhibitend,status,spieevent,published,dfstartdate,dfenddate,longitude,latitude,chaturl,usesleadretrieval,past_event) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		
		String[] rows = content.split("\n");
		Log.d("[SPIE_DatabaseHelper]", rows.length + " symposia found");

        // Builds one '?' per row plus the list of first fields; three rows give '?, ?, ?' once the
        // trailing ', ' is cut off.
        StringBuffer ids = new StringBuffer();
        ArrayList<String> idValues = new ArrayList<String>();
        for (String row: rows) {
            idValues.add(row.split("\t")[0]);
            ids.append("?").append(", ");
        }
        String idsstr = ids.substring(0, ids.length()-2);

		SQLiteStatement mInsertStatement = db.compileStatement(mInsertProgramSQL);
		db.beginTransaction(); 

        ExecSQLQuery("DELETE FROM Symposium WHERE id IN (SELECT id FROM Symposium s WHERE s.id NOT IN (SELECT DISTINCT symposiumid FROM Note UNION SELECT DISTINCT symposiumid FROM MySchedule) AND s.supersymposiumid NOT IN (SELECT DISTINCT symposiumid FROM Note UNION SELECT DISTINCT symposiumid FROM MySchedule))");
        // Runs through db.execSQL directly, so unlike the statements around it, an error here is
        // thrown to the caller instead of being logged.
        db.execSQL("DELETE FROM Symposium WHERE id IN ("+idsstr+")", idValues.toArray());
        ExecSQLQuery("UPDATE Symposium SET past_event= 1");
		String[] cols;
		String row = "";
		try {
			for(int i=0;i<rows.length;i++) {	
				row = rows[i];
				cols = row.split("\t");
				// Rows with fewer than 16 fields are skipped and logged. Placeholders beyond a
				// row's last field stay NULL after clearBindings.
				if (cols.length>=16) {
					mInsertStatement.clearBindings();
					for (int col=0; col<cols.length;col++){
						// The row's last field, whatever its position, is normalized: True/true
						// becomes 1, and False/false/null becomes 0. A 22-field row ends at
						// usesleadretrieval; a 23-field row ends at past_event, which is
						// overwritten just after.
						if (col==cols.length-1) {
							if (cols[col].equals("True") || cols[col].equals("true")) cols[col] = "1";
							else if (cols[col].equals("False") || cols[col].equals("false") || cols[col].equals("null")) cols[col]="0";
						}	
						mInsertStatement.bindString(col+1,cols[col]);

					}
					// Placeholder 23 is past_event. Each row loaded here is marked current, which
					// undoes the blanket UPDATE above for symposia in the feed.
					mInsertStatement.bindString(22+1,"0"); //past_event
					mInsertStatement.execute();
				}
				else Log.d("[SPIE_DatabaseHelper]", cols.length + " symposiaItems found");
			}
			db.setTransactionSuccessful();
		} catch (Error e) {
			Log.d("[SPIE_DatabaseHelper]", "writeSymposiaToDb " + row);
		} finally {
			db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Symposia downloaded and saved");
		}
	}
	
	/**
	 * Replaces the whole TimeZone table; each row's fields bind in order to regionid and code.
	 */
	static void writeTimeZonesToDb(String content) {
		SQLiteStatement mInsertStatement = db.compileStatement("INSERT INTO TimeZone (regionid,code) VALUES (?,?);");;
		db.beginTransaction(); 
		ExecSQLQuery("DELETE FROM TimeZone");
		try {
			String[] rows = content.split("\n");
			Log.d("[SPIE_DatabaseHelper]", rows.length + " time zones found");
			
			for (String row:rows) {
				mInsertStatement.clearBindings();
				String[] cols = row.split("\t");

				for (int col=0; col<cols.length;col++){
					mInsertStatement.bindString(col+1,cols[col]);
				}    
				mInsertStatement.execute();
			}   
			db.setTransactionSuccessful();
		} catch (Error e) {
			Log.d("[SPIE_DatabaseHelper]", "writeTimeZonesToDb failed " );  
		} finally {
            db.endTransaction();
			Log.d("[SPIE_DatabaseHelper]", "Time Zones downloaded and saved");
		} 
	}
	
	

	
	
	/**
	 * Replaces the participants of the current symposium list from tab-separated rows, then queues
	 * a full-text rebuild for people (type 2, parent type 2). Null or blank content leaves the
	 * table untouched.
	 */
	private static void writeParticipantsToDb(Context context, String content){

		if(content==null || content.trim().length()<1){
			Log.d("[SPIE_DatabaseHelper]", "There are no participants");
		}
		else{
			String sql = "INSERT INTO Participant (personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
			SQLiteStatement statement = db.compileStatement(sql);
			db.beginTransaction();

			// The delete covers every id in symposiumIdList, while every inserted row gets the
			// current symposiumId.
			ExecSQLQuery("DELETE FROM Participant WHERE symposiumid IN ("+symposiumIdList(context)+")");

			String[] cols;
			
			try {
				String[] rows = content.split("\n");
				for (String row:rows) {
					cols = row.split("\t");
	
					//SymposiumID
					statement.clearBindings();
					for (int col=0; col<cols.length;col++)
						statement.bindString(col+1,cols[col]);
					// Overrides whatever the row carried in field 1: placeholder 2 is symposiumid,
					// set from the current symposium.
					statement.bindString(2,String.valueOf(symposiumId(context)));
					statement.execute();
				}
				
				//inserting into FTS table for search
				ftsBuildSelects.add(ftsSelect(context, 2, 2));

				db.setTransactionSuccessful();
			} catch (Error e) {
				Log.e("[SPIE_DatabaseHelper]", "writeParticipantsToDb: " + e.toString());
			} finally {
				db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Participants downloaded and saved");
			}
		}
	}
	
	//(personid,symposiumid,name,lastname,lastinitial,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id)
	private static void writeAttendeesToDb(Context context, String content){

		// Blank content returns without touching Participant, so earlier registration data stays.
		if(content==null || content.trim().length()<1){
			Log.d("[SPIE_DatabaseHelper]", "There are no attendees");
		}
		else{
			// Stages the rows in a temp table, merges registration data into Participant, then
			// drops the stage. The temp table exists only on this connection.
			db.beginTransaction(); 
			ExecSQLQuery("DROP TABLE IF EXISTS Attendee");
			ExecSQLQuery("CREATE TEMP TABLE Attendee (id INTEGER,personid INTEGER,symposiumid INTEGER DEFAULT 0,name TEXT,lastname TEXT,lastinitial TEXT,affiliation TEXT,occupation TEXT,image TEXT,phone TEXT,email TEXT,web TEXT,profileid TEXT,regtype TEXT,status INTEGER,exhibitorid INTEGER);");
			ExecSQLQuery("CREATE INDEX pid ON Attendee (personid)");
			String sql = "INSERT INTO Attendee (personid,symposiumid,name,lastname,lastinitial,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				String[] rows = content.split("\n");
				for (String row : rows) {
					String[] cols = row.split("\t");

					// SymposiumID
					statement.clearBindings();
					for (int col = 0; col < cols.length; col++)
						statement.bindString(col + 1, cols[col]);
					// Field 1 of each row is replaced with the current symposium id, as in
					// writeParticipantsToDb.
					statement.bindString(2, String.valueOf(symposiumId(context)));
					statement.execute();
				}
				// Updates every Participant row in all symposia. The correlated subquery yields
				// NULL when no attendee shares the personid, so participants missing from this
				// payload get NULL regtype, status and exhibitorid.
				ExecSQLQuery("UPDATE Participant SET (regtype,status,exhibitorid)=(SELECT regtype,status,exhibitorid FROM Attendee a WHERE a.personid=Participant.personid)");
				// Adds attendees that have no Participant row. Attendee has an occupation column,
				// but the staging insert never binds it, so these new rows carry NULL occupation.
				ExecSQLQuery("INSERT INTO Participant (personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id) SELECT personid,symposiumid,name,lastname,lastinitial,occupation,affiliation,profileid,image,phone,email,web,regtype,status,exhibitorid,id FROM Attendee WHERE personid NOT IN (SELECT personid FROM Participant)");
				ExecSQLQuery("DROP TABLE IF EXISTS Attendee");

				// inserting into FTS table for search
				ftsBuildSelects.add(ftsSelect(context, 2, 2));

				db.setTransactionSuccessful();
			} catch (Error e) {
				Log.e("[SPIE_DatabaseHelper]", "writeAttendeesToDb: " + e.toString());
			} finally {
                db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Attendees downloaded and saved");
			}
		}
	}

    /**
     * Replaces ParticipantEvent rows for the current symposium list. Each row needs seven fields:
     * participant id, symposium id, event id, role code, presenter, sequence and bio id.
     */
    private static void writeParticipantRolesToDb(Context context, String content) {
        // Parallel arrays: the role code at index i maps to the label at index i, e.g. SessChr
        // becomes Session Chair. The two arrays must keep the same length and order.
        String[] roles0={"Speaker","ProgComm","SessChr","Instructor","Chr","MeetingVIP","CoChr","PanelMember","SympComm","PanelModerator","TrackChr","SympChair","Review","Pres"};
        String[] roles={"Author","Program Committee","Session Chair","Instructor","Chair","VIP","Co-Chair","Panel Member","Symposium Committee","Panel Moderator","Track Chair","Symposium Chair","Review","Presenter/Author"};
        HashMap<String,String> rolemap = new HashMap<String,String>();

        for (int i=0;i<roles0.length;i++) rolemap.put(roles0[i], roles[i]);

        SQLiteStatement statement = db.compileStatement("INSERT INTO ParticipantEvent (participantid,symposiumid,eventid,role,presenter,sequence,bioid) VALUES (?,?,?,?,?,?,?);");
        db.beginTransaction();

        try {
            // The delete runs inside the transaction. If a short row throws out of the loop (only
            // Error is caught), the transaction ends unmarked and the old roles are kept.
            ExecSQLQuery("DELETE FROM ParticipantEvent WHERE symposiumid IN (" + symposiumIdList(context) + ")");

            String[] rows = content.split("\n");
            for (String row : rows) {
                String[] cols = row.split("\t");
                statement.clearBindings();
                statement.bindString(1, cols[0]);
                statement.bindString(2, cols[1]);
                statement.bindString(3, cols[2]);
                String str = cols[3];
                String str2 = "";
                if (rolemap.get(str) != null) {
                    String tmpstr = rolemap.get(str);
                    if (tmpstr != null) {
                        str = tmpstr;
                    }
                } else {
                    Log.d("writeParticipantRoles", str);
                    // unknown roles are stored as an empty string
                    str = str2;
                }
                statement.bindString(4, str);
                statement.bindString(5, cols[4]);
                statement.bindString(6, cols[5]);
                statement.bindString(7, cols[6]);
                statement.execute();
            }
            db.setTransactionSuccessful();
        } catch (Error e) {
            Log.e("[SPIE_DatabaseHelper]", "writeParticipantRolesToDb: " + e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Participant roles downloaded and saved");
        }
    }

        /**
         * Replaces biographies for the current symposium. Fields bind in order to symposiumid, id
         * and bio, so each row carries its own symposium id.
         */
        private static void writeParticipantBiosToDb (Context context, String content){
            SQLiteStatement statement = db.compileStatement("INSERT INTO ParticipantBio (symposiumid,id,bio) VALUES (?,?,?);");
            db.beginTransaction();

            try {
                ExecSQLQuery("DELETE FROM ParticipantBio WHERE symposiumid=" + symposiumId(context) + ";");
                String[] rows = content.split("\n");
                for (String row : rows) {
                    String[] cols = row.split("\t");
                    statement.clearBindings();
                    for (int col = 0; col < cols.length; col++)
                        statement.bindString(col + 1, cols[col]);
                    statement.execute();
                }
                db.setTransactionSuccessful();
            } catch (Error e) {
                Log.e("[SPIE_DatabaseHelper]", "writeParticipantBiosToDb: " + e.toString());
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Participant bios downloaded and saved");
            }
        }
	
	/**
	 * Removes one event by type and id before a delta row is reinserted. Both values are bound,
	 * and db.execSQL throws on error instead of logging.
	 */
	private static void deleteDeltaEvent(String id, int type) {
        db.execSQL("DELETE FROM Event WHERE type=? AND id=?", new Object[]{type, id});
    }


	
	/**
	 * Shared event loader whose switch covers types 0, 1, 3, 15, 16, 18 and 24. It snapshots Event
	 * into EventBU once and picks the insert and clear SQL for the type. It then clears old rows
	 * on a full load, binds each tab-separated row in order, and queues a full-text rebuild after
	 * a full load. If the Event table is missing, nothing happens.
	 */
	private static void addEvents(Context context, String content, int type, boolean isDelta) {
		String sql = "", clearEventsSQL = "";

		if (tableExists("Event")) {
			// Empty content returns before the backup and the clear, so old rows of this type
			// stay.
			if (content.length() == 0)
				return;
			
			// The first Event change in a download copies Event into EventBU; later calls find the
			// table and skip this step, so the snapshot holds the state from before the download.
			if (!tableExists("EventBU")) {
				CreateEventBUTable();
				CopyTable("Event","EventBU");
			}

		SPIESymposium symposium = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium();
				
		switch (type) {
		case 0://conferences
			// Each insert ends with the current symposium id as a literal. The row supplies the
			// other values in the listed order, so its field count must not exceed the
			// placeholders.
			sql = "INSERT INTO Event (id,parentid,code,title,startdatetime,enddatetime,location,locationkey,childcount,note,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		case 1: //courses
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,code,textfld1,textfld2,memberprice,nonmemberprice,note,location,locationkey,status,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ");";

			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		// Presentations sit two levels below a conference, and the clear SQL reflects that: it
		// deletes type-3 rows whose parent session belongs to a conference under the symposium
		// list.
		case 3:
			if(isPastEvent(context).booleanValue()){
				// for past symposia, bit 512 is cleared from status
				sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,note,subtype,status,players,productid,pubdate,onlinemeetingid,onlinemeetingtype,chatchannelid,videoid,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,(?&~512),?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ")";
			}
			else{
				sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,note,subtype,status,players,productid,pubdate,onlinemeetingid,onlinemeetingtype,chatchannelid,videoid,type,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ symposium.getSymposiumId() + ")";
			}
			clearEventsSQL = "DELETE FROM Event WHERE parentid IN (SELECT e2.id FROM Event e2 INNER JOIN Event e3 ON e2.parentid=e3.id WHERE e3.parentid IN ("+ symposiumIdList(context) + ")) AND type="+type;
			break;
		case 15:
			sql = "INSERT INTO Event (id,parentid,title,textfld1,textfld2,type,startdatetime,enddatetime,location,locationkey,note,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		case 18:
		case 16:
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,note,description,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND parentid IN ("+ symposiumIdList(context) + ")";
			break;
		
		// The clear SQL covers breaks under a second-level row and breaks directly under a
		// conference (type 0) of the symposium list.
		case 24:
			sql = "INSERT INTO Event (id,parentid,title,startdatetime,enddatetime,location,locationkey,type,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?,"+ symposium.getSymposiumId() + ");";
			clearEventsSQL = "DELETE FROM Event WHERE type="+type+" AND (parentid IN (SELECT id FROM Event WHERE parentid=(SELECT id FROM Event WHERE parentid IN ("+ symposiumIdList(context) + "))) OR parentid IN (SELECT id FROM Event WHERE type=0 AND parentid IN ("+ symposiumIdList(context) + ")))";;
			break;
		}
		
		SQLiteStatement mInsertStatement = db.compileStatement(sql);
		db.beginTransaction(); 
		
		// On a full load, the type's old rows are cleared, along with rows of this type whose
		// parentid is empty. A delta load deletes only the rows it is about to replace.
		if (!isDelta) {
            ExecSQLQuery(clearEventsSQL);
            ExecSQLQuery("DELETE FROM EVENT WHERE type=" + type+ " AND parentid = ''");
        }

		String[] cols;
		String[] rows;
		
		try {
			rows = content.split("\n");
			
			for (String row : rows)
				if (row.trim().length() > 0) {
					// The -1 limit keeps trailing empty fields, so each field stays in its column.
					cols = row.split("\t",-1);

					if (isDelta) deleteDeltaEvent(cols[0],type);
					mInsertStatement.clearBindings();
					for (int col = 0; col < cols.length; col++) {
						mInsertStatement.bindString(col + 1, cols[col]);
					}

                    mInsertStatement.execute();
                }  
			db.setTransactionSuccessful();

			// Only a full load queues the full-text rebuild; a delta leaves ftsSearch unchanged
			// until a later full load.
			if (!isDelta)
				ftsBuildSelects.add(ftsSelect(context, type, 0));
		} catch (Exception e) {
			// Any exception, e.g. a field count above the placeholders, skips
			// setTransactionSuccessful, so the whole batch, including the clear, is rolled back.
			Log.d("LoadEvents", e.toString());
			} finally {
				db.endTransaction();
				Log.d("[SPIE_DatabaseHelper]", "Events downloaded and saved");
		}
	}
	}
	
	/**
	 * Loads conferences (type 0). Fields bind to id, parentid, code, title, start, end, location,
	 * locationkey, childcount and note. Field 10 is skipped and description is stored empty, and
	 * fields 11 and 12 give type and chatchannelid. If Event is missing, nothing is written.
	 */
	private static void writeConferencesToDb(Context context, String content, boolean isDelta) {
		String sql = "INSERT INTO Event (id,parentid,code,title,startdatetime,enddatetime,location,locationkey,childcount,note,description,type,chatchannelid,symposiumid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"+ ((SPIEConferencesApp)context.getApplicationContext()).getSymposium().getSymposiumId() + ");";
		String clearEventsSQL = "DELETE FROM Event WHERE type=0" + " AND parentid IN ("+ symposiumIdList(context) + ")";
		if (tableExists("Event")){

        // Same one-time EventBU snapshot as in addEvents.
        if (!tableExists("EventBU")) {
            CreateEventBUTable();
            CopyTable("Event", "EventBU");
        }

        SQLiteStatement mInsertStatement = db.compileStatement(sql);
        
        db.beginTransaction();
        // A full load first clears conference rows under the symposium list; this runs inside the
        // same transaction as the inserts.
        if (!isDelta) ExecSQLQuery(clearEventsSQL);
        String[] cols;
        
        String noteFormat = context.getResources().getStringArray(R.array.note_formats)[0];
        
        try {
            String [] rows = content.split("\n");
                     
            for (String row:rows){
                if (row.trim().length()>0) {
                    cols = row.split("\t",-1);
                    
                    if (isDelta) deleteDeltaEvent(cols[0],0);

                    mInsertStatement.clearBindings();
                    
                    mInsertStatement.bindString(1, cols[0]);//id
                    mInsertStatement.bindString(2, cols[1]);//parentid
                    mInsertStatement.bindString(3, cols[2]);
                    mInsertStatement.bindString(4, cols[3]);
                    mInsertStatement.bindString(5, cols[4]);
                    mInsertStatement.bindString(6, cols[5]);
                    mInsertStatement.bindString(7, cols[6]);
                    mInsertStatement.bindString(8, cols[7]);
                    // childcount and type must be integer text. A NumberFormatException is caught
                    // below, before setTransactionSuccessful, so the whole batch is rolled back.
                    mInsertStatement.bindLong(9, Integer.parseInt(cols[8]));
                    mInsertStatement.bindString(10, cols[9]);//note
                    mInsertStatement.bindString(11, "");//description
                    mInsertStatement.bindLong(12, Integer.parseInt(cols[11]));
                    mInsertStatement.bindString(13, cols[12]);
                    
                    mInsertStatement.execute();
                }
            }   
            db.setTransactionSuccessful();

            // Queued only after the batch has been marked successful.
            ftsBuildSelects.add(ftsSelect(context, 0, 0));
        } catch (Exception e) {
            Log.d("[SPIE_DatabaseHelper]", e.toString());
        }
        db.endTransaction();
		}
		else 
			Log.d("[SPIE_DatabaseHelper]", "There are no conferences");
	}

	/**
	 * Loads sessions (type 7) under conferences of the symposium list. Rows with fewer than 11
	 * fields are skipped. The binds stop at subtype, so clearBindings leaves onlinemeetingid and
	 * onlinemeetingtype NULL.
	 */
	private static void writeSessionsToDb(Context context, String content, boolean isDelta) {

		String sql = "INSERT INTO Event (id,parentid,title,code,startdatetime,enddatetime,location,locationkey,childcount,note,description,type,subtype,onlinemeetingid,onlinemeetingtype,symposiumid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+ ((SPIEConferencesApp)context.getApplicationContext()).getSymposium().getSymposiumId() + ")" ;
		// Sessions are cleared through their parent: any type-7 row whose parent's parent is in
		// the symposium list.
		String clearEventsSQL = "DELETE FROM Event WHERE type=7 AND parentid IN (SELECT id FROM Event WHERE parentid IN ("+ symposiumIdList(context) + "))";
		
		if (tableExists("Event")){
        if (!tableExists("EventBU")) {
            CreateEventBUTable();
            CopyTable("Event", "EventBU");
        }

        SQLiteStatement mInsertStatement = db.compileStatement(sql);
		
		db.beginTransaction();
        if (!isDelta) ExecSQLQuery(clearEventsSQL); 
		String[] cols;
		
		String noteFormat = context.getResources().getStringArray(R.array.note_formats)[7];
		
		try {
            String [] rows = content.split("\n");
                     
            for (String row:rows){
                if (row.trim().length()>0) {
                    cols = row.split("\t",-1);
                    
                    if (isDelta) deleteDeltaEvent(cols[0],7);
                    if (cols.length>=11) {
                        mInsertStatement.clearBindings();
                        mInsertStatement.bindString(1, cols[0]);
                        mInsertStatement.bindString(2, cols[1]);
                        mInsertStatement.bindString(3, cols[2]);
                        mInsertStatement.bindString(4, cols[3]);
                        mInsertStatement.bindString(5, cols[4]);
                        mInsertStatement.bindString(6, cols[5]);
                        mInsertStatement.bindString(7, cols[6]);
                        mInsertStatement.bindString(8, cols[7]);
                        mInsertStatement.bindLong(9, Integer.parseInt(cols[8]));
                        mInsertStatement.bindString(10, cols[9]);//note
                        mInsertStatement.bindString(11, cols[10]);//description
                        mInsertStatement.bindLong(12, Integer.parseInt(cols[11]));
                        mInsertStatement.bindLong(13, Integer.parseInt(cols[12]));//subtype

                        mInsertStatement.execute();
                    }

                }
            }   
            db.setTransactionSuccessful();
            ftsBuildSelects.add(ftsSelect(context, 7, 0));
        } catch (Exception e) {
            Log.d("[SPIE_DatabaseHelper]", e.toString());
        }
        db.endTransaction();
		}
		else 
			Log.d("[SPIE_DatabaseHelper]", "There are no sessions");
	}



    //WRITE COURSES TO DATABASE
    private static void writeCoursesToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 1, isDeltaFlag);
    }

    //WRITE NON-TECH TO DATABASE
    private static void writeNonTechToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 15, isDeltaFlag);
    }

    //WRITE VIRTUAL EVENTS TO DB
    private static void writeVirtualEventsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        // Loads virtual events of types 16 and 18. The type comes from field 3 of each row, so one
        // payload can carry both. A full load first clears both types under the symposium list.
        String sqlStatementForBulkData = "INSERT INTO Event " +
                "(id,parentid,title,type,startdatetime,enddatetime,note,description,symposiumid) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?," + ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumId() + ");";
        String sqlStatementForDelete =
                "DELETE FROM Event WHERE type IN (18,16) AND parentid IN (" + symposiumIdList(context) + ")";
        SQLiteStatement sqliteStatement = db.compileStatement(sqlStatementForBulkData);
        db.beginTransaction();
        if (!isDeltaFlag)
            ExecSQLQuery(sqlStatementForDelete);
        try
        {
            String[] tokensForCR = sResult.split("\n");
            for (String crToken : tokensForCR)
            {
                if (crToken.trim().length() > 0)
                {
                    String[] virtualItems = crToken.split("\t", -1);
                    // Field 3 must be integer text; a parse failure is caught below and rolls back
                    // the batch.
                    int type = Integer.parseInt(virtualItems[3]);
                    // On a delta, the stored row with this id and type is deleted before
                    // reinsertion.
                    if (isDeltaFlag) {
                        sqlStatementForDelete = "DELETE FROM Event WHERE type=? AND id=?";
                        db.execSQL(sqlStatementForDelete, new Object[]{type, virtualItems[0]});
                        deleteDeltaEvent(virtualItems[0], type);
                    }
                    sqliteStatement.clearBindings();
                    //bind event values
                    for (int iter = 0; iter < virtualItems.length; iter++)
                    {
                        sqliteStatement.bindString(iter + 1, virtualItems[iter]);
                    }
                    sqliteStatement.execute();
                    // One rebuild job is queued per row, so a payload of n rows adds n entries,
                    // each of which updateSearchTable runs.
                    ftsBuildSelects.add(ftsSelect(context, type, 0));
                }
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e) { Log.d("LoadEvents", e.toString());}
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Events downloaded and saved");
        }
    }

    //WRITE VIRTUAL/EVENTS TO DB
    private static void writeVirtualEventEventsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        // Replaces the links between virtual events and their events for the symposium list; the
        // delta flag is not read. The delete runs before the transaction begins, so it stands even
        // if the inserts fail.
        String sqlStatementForDelete =
                "DELETE FROM VirtualEventEvents WHERE symposiumid IN (" + symposiumIdList(context) + ")";
        ExecSQLQuery(sqlStatementForDelete);
        String sqlStatementForBulkData =
                "INSERT INTO VirtualEventEvents " +
                        "(symposiumid,parentid,eventid) VALUES " +
                        "(?,?,?);";

        SQLiteStatement sqliteStatement_ = db.compileStatement(sqlStatementForBulkData);
        db.beginTransaction();
        try
        {
            String[] veeCR = sResult.split("\n");
            for (String veeCRItem : veeCR)
            {
                String[] veItems = veeCRItem.split("\t");
                //[0]symposiumid,[1]parentid,[2]eventid
                if (veItems.length >= 3)
                {
                    sqliteStatement_.clearBindings();
                    //bind event values
                    sqliteStatement_.bindString(1, veItems[0]);
                    sqliteStatement_.bindString(2, veItems[1]);
                    sqliteStatement_.bindString(3, veItems[2]);
                    sqliteStatement_.execute();
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]","Virtual Conf/Pres downloaded and saved");
        }
    }

    //WRITE EVENTS TO DATABASE (ALL EVENT TYPES, INCL. SPECIALS)
    private static void writeSpecialEventsToDb(Context context, String sResult, String eventcode, boolean isDeltaFlag) {
        // Loads special, exhibit, exhibitor, job-fair, industry-program and product-demo-video
        // events, and sets each row's code column to eventcode, the current symposium code.
        if (sResult != null && sResult.trim().length() > 0) {
            SPIESymposium symposium = ((SPIEConferencesApp)context.getApplicationContext()).getSymposium();
            String sqlDeleteStatementByCode = "";
            String sqlItemStatement = "";
            db.beginTransaction();
            SQLiteStatement sqliteStatement = null;
            if (!isDeltaFlag) { //Full download
                // back up the Event table once before replacing its rows
                if (!tableExists("EventBU")) {
                    CreateEventBUTable();
                    CopyTable("Event", "EventBU");
                }
                // Full load: deletes rows of those six types whose code starts with eventcode, or
                // whose parent is in the symposium list. LIKE with a trailing % is a prefix match,
                // so code 'AB' also covers 'ABC'.
                sqlDeleteStatementByCode = "DELETE FROM Event WHERE type IN (2,5,6,12,18,22) AND (code LIKE ? OR parentid IN (" + symposiumIdList(context) + "))";
                db.execSQL(sqlDeleteStatementByCode, new Object[]{eventcode + "%"});
            }
            try {
                if (isPastEvent(context))
                    sqlItemStatement = "INSERT INTO Event " +
                            "(id,parentid,title,players,type,startdatetime,enddatetime,location,locationkey,note," +
                            "onlinemeetingid,onlinemeetingtype,nonregaddendum,regaddendum,addaddendumdfonly," +
                            "status,chatchannelid,code,symposiumid) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,(?&~512),?,?," + symposium.getSymposiumId() + ")";
                else
                    sqlItemStatement = "INSERT INTO Event " +
                            "(id,parentid,title,players,type,startdatetime,enddatetime,location,locationkey,note," +
                            "onlinemeetingid,onlinemeetingtype,nonregaddendum,regaddendum,addaddendumdfonly," +
                            "status,chatchannelid,code,symposiumid) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + symposium.getSymposiumId() + ")";

                sqliteStatement = db.compileStatement(sqlItemStatement);
                String[] tokens = sResult.split("\n");
                for (String token : tokens) {
                    if (token.trim().length() > 0) {
                        String[] eventItems = token.split("\t", -1);
                        // Field 4 is the type, so a delta row replaces the stored row with the
                        // same id and type.
                        if (isDeltaFlag)
                            deleteDeltaEvent(eventItems[0], Integer.parseInt(eventItems[4]));
                        // Fields bind from placeholder 1, and eventcode goes in the next
                        // placeholder after the last field. A row needs exactly 17 fields for the
                        // code to land in the code column, the 18th placeholder; the symposium id
                        // is a literal.
                        sqliteStatement.clearBindings();
                        //bind event values
                        for (int iter = 0; iter < eventItems.length; iter++) {
                            sqliteStatement.bindString(iter + 1, eventItems[iter]);
                        }
                        //Bind eventcode
                        sqliteStatement.bindString(eventItems.length+1, eventcode);
                        sqliteStatement.execute();
                    }
                }
                db.setTransactionSuccessful();
                // Queued as type 2 with parent type 0, which ftsSelect indexes as all rows of
                // types 2, 5 and 6 under the symposium list.
                ftsBuildSelects.add(ftsSelect(context, 2, 0));
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Special events downloaded and saved");
            }
        } else {
            Log.d("[SPIE_DatabaseHelper]", "There are no special events");
        }
    }

    /**
     * Reloads job-fair exhibitors. It finds the exhibit ids that type-12 events with this code
     * prefix use as their parent, deletes those exhibits' exhibitors, then inserts the payload
     * rows. With no matching events the IN list is empty, and nothing is deleted.
     */
    private static void writeJobFairToDb(Context context, String sResult, String eventcode, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "";
        String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=12 AND code LIKE ?";
        Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
        ArrayList<String> exhibitIds;
        exhibitIds = new ArrayList();
        while (resultsDb.moveToNext())
            exhibitIds.add(resultsDb.getString(0));
        resultsDb.close();
        sqlDeleteStatement = "DELETE FROM Exhibitor WHERE exhibitid IN (" + TextUtils.join(",", exhibitIds) + ")";
        try
        {
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            String insertStr =
                    "INSERT INTO Exhibitor (companyid,id,company,initial,phone,email,web," +
                            "address1,address2,city,state,zip,country,ismember,isfeatured," +
                            "issponsor,boothstring,exhibitid,type,description) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertStr);
            String companyCRs[] = sResult.split("\n");
            for (String companyCR : companyCRs)
            {
                String companyItems[] = companyCR.split("\t");
                // Rows under 18 fields are logged and skipped. The split drops trailing empty
                // fields, so a row ending in blanks can fall below that count.
                if (companyItems.length >= 18)
                {
                    sqliteStatement.clearBindings();
                    //bind exhibitor values
                    for (int iter = 0; iter < companyItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, companyItems[iter]);
                    sqliteStatement.execute();
                } else
                    Log.w(MainProgramActivity.TAG, "exhibitorItems length != 18! length = " + companyItems.length);
            }
            db.setTransactionSuccessful();
            // Exhibitor search rows use type 1 and parent type 1.
            ftsBuildSelects.add(ftsSelect(context, 1, 1));
        }
        catch (Exception e)	{ Log.e("[SPIE_DatabaseHelper]", e.toString()); }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Job fair downloaded and saved");
        }
    }

    /**
     * Reloads one exhibit's exhibitors. exhibitid is the last four characters of the update URL,
     * inlined into the delete. Rows need at least 20 fields, bound in order to the 21 listed
     * columns.
     */
    private static void writeExhibitorsToDb(Context context, String sResult, String exhibitid, boolean isDeltaFlag)
    {
        try
        {
            String sqlDeleteStatement = "DELETE FROM Exhibitor WHERE exhibitid=" + exhibitid;
            String insertString = 	"INSERT INTO Exhibitor (companyid,logo,id,company,initial,phone," +
                    "email,web,address1,address2,city,state,zip," +
                    "country,ismember,isfeatured,issponsor,boothstring," +
                    "exhibitid,type,isdigital) VALUES " +
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            Log.d("[SPIE_DatabaseHelper]",exhibitid + ":" + sResult.length());
            try
            {
                String companyCRs[] = sResult.split("\n");
                for (String companyCR : companyCRs)
                {
                    String companyItems[] = companyCR.split("\t", -1);
                    if (companyItems.length >= 20)
                    {
                        sqliteStatement.clearBindings();
                        //bind exhibitor values
                        for (int iter = 0; iter < companyItems.length; iter++)
                            sqliteStatement.bindString(iter + 1, companyItems[iter]);
                        sqliteStatement.execute();
                    } else
                        Log.w(MainProgramActivity.TAG, "exhibitorItems length = " + companyItems.length);
                }
                db.setTransactionSuccessful();
                ftsBuildSelects.add(ftsSelect(context, 1, 1));

            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitors downloaded and saved");
            }
        }
        catch (Exception e) { Log.d("[SPIE_DatabaseHelper]", "Exhibitors failed to load"); }
    }

    /**
     * Replaces booths for one exhibit, with exhibitid taken from the URL as in
     * writeExhibitorsToDb. Fields bind to exhibitorid, booth, sequence and exhibitid. Empty
     * content changes nothing.
     */
    private static void writeExhibitorBoothsToDb(String sResult, String exhibitid, boolean isDeltaFlag)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM ExhibitorBooth WHERE exhibitid=" + exhibitid;
            String insertString = "INSERT INTO ExhibitorBooth (exhibitorid,booth,sequence,exhibitid) VALUES (?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String boothCRs[] = sResult.split("\n");
                for (String boothCR : boothCRs)
                {
                    String boothItems[] = boothCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind exhibitorBooth values
                    for (int iter = 0; iter < boothItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, boothItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor booths downloaded and saved");
            }
        }
    }

    /**
     * Like writeExhibitorBoothsToDb, but for the job-fair exhibits found through type-12 events
     * with this code prefix. It also removes booths that have no exhibitid, and its rows carry a
     * fifth field, groupindex.
     */
    private static void writeJobFairBoothsToDb(String sResult, String eventcode, boolean isDeltaFlag)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "";
            String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=12 AND code LIKE ?";
            Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
            ArrayList<String> exhibitIds;
            exhibitIds = new ArrayList();
            while (resultsDb.moveToNext())
                exhibitIds.add(resultsDb.getString(0));
            resultsDb.close();
            sqlDeleteStatement = "DELETE FROM ExhibitorBooth WHERE exhibitid IN (" + TextUtils.join(",", exhibitIds) + ") OR exhibitid IS NULL";
            String insertString = "INSERT INTO ExhibitorBooth (exhibitorid,booth,sequence,exhibitid,groupindex) VALUES (?,?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String boothCRs[] = sResult.split("\n");
                for (String boothCR : boothCRs)
                {
                    String boothItems[] = boothCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind exhibitorBooth values
                    for (int iter = 0; iter < boothItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, boothItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor booths downloaded and saved");
            }
        }
    }

    /**
     * Replaces sponsor rows attached to exhibit events: the parent ids of type-5 events with this
     * code prefix form the eventid list deleted before the payload is inserted.
     */
    private static void writeSponsorsToDb(String sResult, String eventcode)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "";
            String itemDbDeleteString = "SELECT DISTINCT parentid FROM Event WHERE type=5 AND code LIKE ?";
            Cursor resultsDb = db.rawQuery(itemDbDeleteString, new String[]{eventcode + "%"});
            ArrayList<String> eventIds;
            eventIds = new ArrayList();
            while (resultsDb.moveToNext())
                eventIds.add(resultsDb.getString(0));
            resultsDb.close();
            sqlDeleteStatement = "DELETE FROM Sponsor WHERE eventid IN (" + TextUtils.join(",", eventIds) + ")";
            String insertString = "INSERT INTO Sponsor (eventid,description,exhibitorid,displayname) VALUES (?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String sponsorCRs[] = sResult.split("\n");
                for (String sponsorCR : sponsorCRs)
                {
                    String sponsorItems[] = sponsorCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind sponsor values
                    for (int iter = 0; iter < sponsorItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, sponsorItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Sponsors downloaded and saved");
            }
        }
    }

    /**
     * Replaces taxonomy scores for the symposium list. Fields bind to eventid, taxon, score and
     * symposiumid in that order, so each row's fourth field is stored as its symposium id.
     */
    private static void writeTaxonomyToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM Taxonomy WHERE symposiumid IN (" + symposiumIdList(context) + ")";
            String insertString = 	"INSERT INTO Taxonomy (eventid,taxon,score,symposiumid) VALUES " +
                    "(?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String taxCRs[] = sResult.split("\n");
                for (String taxonCR : taxCRs)
                {
                    String taxonItems[] = taxonCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind taxonomy values
                    for (int iter = 0; iter < taxonItems.length; iter++)
                        sqliteStatement.bindString(iter + 1, taxonItems[iter]);
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Taxonomy downloaded and saved");
            }
        }
    }

    /**
     * Replaces product demos for the symposium list; the fourth field of each row is overridden
     * with the current symposium id.
     */
    private static void writeProductDemosToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            String sqlDeleteStatement = "DELETE FROM ProductDemo WHERE symposiumid IN (" + symposiumIdList(context) + ")";
            String insertString = "INSERT INTO ProductDemo (exhibitorid,eventid,exhibitid,symposiumid) VALUES " +
                    "(?,?,?,?);";
            SQLiteStatement sqliteStatement = db.compileStatement(insertString);
            db.beginTransaction();
            ExecSQLQuery(sqlDeleteStatement);
            try
            {
                String prodDemoCRs[] = sResult.split("\n");
                for (String prodDemoCR : prodDemoCRs)
                {
                    String prodDemoItem[] = prodDemoCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind product demo values
                    for (int iter = 0; iter < prodDemoItem.length; iter++)
                        sqliteStatement.bindString(iter + 1, prodDemoItem[iter]);
                    sqliteStatement.bindLong(4,  symposiumId(context));
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Product Demo downloaded and saved");
            }
        }
    }

    private static void writeContentLinksToDb(Context context, String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            SQLiteStatement sqliteStatement = db.compileStatement(
                    "INSERT INTO ContentLink " +
                            "(ownerid,ownertype,contentsource,contenttype," +
                            "linktarget,linktype,sequence,description,title,symposiumid) " +
                            "VALUES (?,?,?,?,?,?,?,?,?,?);");
            db.beginTransaction();
            ExecSQLQuery("DELETE FROM ContentLink"); //NOTE these are only managed as full sync
            try
            {
                String contentLinkCRs[] = sResult.split("\n");
                for (String contentLinkCR : contentLinkCRs)
                {
                    String contentLinkItem[] = contentLinkCR.split("\t");
                    sqliteStatement.clearBindings();
                    //bind content link values
                    for (int iter = 0; iter < contentLinkItem.length; iter++)
                        sqliteStatement.bindString(iter + 1, contentLinkItem[iter]);
                    // Placeholder 10 always gets the current symposium id, whatever the row's
                    // tenth field holds. The table is otherwise wiped, so links of other symposia
                    // are lost too.
                    sqliteStatement.bindLong(10, symposiumId(context));
                    int contentType=contentLinkItem.length>3 && StringUtils.isNotBlank(contentLinkItem[3]) ? Integer.parseInt(contentLinkItem[3]) : -1; //element 3 is content type
                    // A content type of 10, SPIEContentTypeProductDemoVideo, turns the linked
                    // event into type 22, SPIEProductDemoVideoEventType, within the same
                    // transaction.
                    if (contentType!=-1 && contentType==10) {
                        db.execSQL("UPDATE Event SET type = 22 WHERE id = ?", new Object[]{contentLinkItem[2]}); //element 2, content source
                    }
                    sqliteStatement.execute();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Content Links downloaded and saved");
            }
        }
    }

    /**
     * Fills description and keywords on existing Exhibitor rows by id; nothing is inserted, so ids
     * not yet loaded are ignored. A row with only id and description leaves keywords NULL, because
     * clearBindings resets that placeholder.
     */
    private static void writeExhibitorDescriptionsToDb(String sResult)
    {
        if (sResult != null && sResult.length() > 0)
        {
            SQLiteStatement stmt = db.compileStatement("UPDATE Exhibitor SET description=?,keywords=? WHERE id=?;");
            db.beginTransaction();
            try
            {
                String[] crSplit = sResult.split("\n");
                for (String exhibitorDescCR : crSplit)
                {
                    String[] exhibitorDescItem = exhibitorDescCR.split("\t");
                    if (exhibitorDescItem.length >= 2)
                    {
                        stmt.clearBindings();
                        stmt.bindString(1, exhibitorDescItem[1]);//description
                        if (exhibitorDescItem.length >= 3)
                            stmt.bindString(2, exhibitorDescItem[2]);//keywords
                        stmt.bindString(3, exhibitorDescItem[0]);//exhibitorid
                        stmt.execute();
                    }
                }
                db.setTransactionSuccessful();
            } finally
            {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "Exhibitor descriptions downloaded and saved");
            }
        }
    }

    /**
     * Replaces every Category row, not only the current symposium's. Rows with fewer than three
     * fields are skipped.
     */
    private static void writeCategoriesToDb(String sResult, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "DELETE FROM Category";
        String insertString =	"INSERT INTO Category (id,description,type) VALUES (?,?,?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String categoryCRs[] = sResult.split("\n");
            for (String categoryCR : categoryCRs)
            {
                String categoryItems[] = categoryCR.split("\t");
                if (categoryItems.length >= 3)
                {
                    sqliteStatement.clearBindings();
                    //bind category values
                    sqliteStatement.bindString(1, categoryItems[0]);
                    sqliteStatement.bindString(2, categoryItems[1]);
                    sqliteStatement.bindString(3, categoryItems[2]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Categories downloaded and saved");
        }
    }

    /**
     * Replaces tracks for the symposium list. Fields bind to symposiumid, id, description, type
     * and status in that order, and shorter rows are skipped.
     */
    private static void writeTracksToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String sqlDeleteStatement = "DELETE FROM Track WHERE symposiumid IN (" + symposiumIdList(context) + ")";
        String insertString =	"INSERT INTO Track (symposiumid,id,description,type,status) VALUES (?,?,?,?,?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String trackCRs[] = sResult.split("\n");
            for (String trackCR : trackCRs)
            {
                String trackItems[] = trackCR.split("\t");
                if (trackItems.length >= 5)
                {
                    sqliteStatement.clearBindings();
                    //bind track values
                    sqliteStatement.bindString(1, trackItems[0]);
                    sqliteStatement.bindString(2, trackItems[1]);
                    sqliteStatement.bindString(3, trackItems[2]);
                    sqliteStatement.bindString(4, trackItems[3]);
                    sqliteStatement.bindString(5, trackItems[4]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Tracks downloaded and saved");
        }
    }

    /**
     * Clears item-category rows whose parenteventid is in the symposium list, or in the exhibit id
     * list when that list is not empty, then inserts rows of four fields.
     */
    private static void writeItemCategoriesToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        String exhibitIds = exhibitIdList(context);
        String sqlDeleteStatement =
                "DELETE FROM ItemCategory WHERE " +
                        "parenteventid IN (" + symposiumIdList(context) +
                        (exhibitIds.length() > 0 ? "," + exhibitIds : "") + ")";
        // Positional insert into parenteventid, itemid, categoryid, type; adding a column to
        // ItemCategory would make this statement fail.
        String insertString =	"INSERT INTO ItemCategory VALUES (?, ?, ?, ?);";
        SQLiteStatement sqliteStatement = db.compileStatement(insertString);
        db.beginTransaction();
        ExecSQLQuery(sqlDeleteStatement);
        try
        {
            String itemCategoryCRs[] = sResult.split("\n");
            for (String itemCategoryCR : itemCategoryCRs)
            {
                String itemCategoryItems[] = itemCategoryCR.split("\t");
                if (itemCategoryItems.length >= 4)
                {
                    sqliteStatement.clearBindings();
                    //bind ItemCategory values
                    sqliteStatement.bindString(1, itemCategoryItems[0]);
                    sqliteStatement.bindString(2, itemCategoryItems[1]);
                    sqliteStatement.bindString(3, itemCategoryItems[2]);
                    sqliteStatement.bindString(4, itemCategoryItems[3]);
                    sqliteStatement.execute();
                }
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Exhibitor categories downloaded and saved");
        }
    }

    private static void writePresentationsToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 3, isDeltaFlag);
    }

    private static void writeBreaksToDb(Context context, String sResult, boolean isDeltaFlag)
    {
        addEvents(context, sResult, 24, isDeltaFlag);
    }

    //WRITE PRESENTATION DESCRIPTIONS TO DATABASE
    private static void writePresentationDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS presentation_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writePresentationDescriptionsToDb " + e.toString());}

        // Presentation descriptions update Event.description and textfld1 in place; the drop above
        // only removes the legacy table.
        updateEventDescription(sResult);
    }

    //WRITE COURSE DESCRIPTIONS TO DATABASE
    private static void writeCourseDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS course_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writeCourseDescriptionsToDb " + e.toString());}

        // Course descriptions update Event.description only.
        updateCourseEventDescription(sResult);
    }

    //WRITE EVENT DESCRIPTIONS TO DATABASE
    private static void writeEventDescriptionsToDb(String sResult)
    {
        try
        {
            String dropStatement = "DROP TABLE IF EXISTS event_descriptions;";
            ExecSQLQuery(dropStatement);
        }
        catch (Exception e) { Log.e("[SPIE_DatabaseHelper]", "writeEventDescriptionsToDb " + e.toString()); }
        //** update description and keywords
        updateEventDescription(sResult);
    }



	/**
	 * Each line is id, description, textfld1. A space is appended before splitting because
	 * String.split drops trailing empty fields: '42\tText\t' becomes ['42', 'Text', ' '], so a
	 * blank last field still counts and the row is kept. The last field stored keeps that extra
	 * space.
	 */
	private static void updateEventDescription(String desc)
	{

        SQLiteStatement stmt = db.compileStatement("UPDATE Event SET description=?,textfld1=? WHERE id=?;");
        db.beginTransaction();

        try {
            for (String line : desc.split("\n")) {
                String[] fields = (line + " ").split("\t");
                if (fields.length >= 3) {
                    stmt.clearBindings();
                    stmt.bindString(1, fields[1]);
                    stmt.bindString(2, fields[2]);
                    // The id must parse as an int. A bad id throws, is caught below, and the whole
                    // batch is rolled back.
                    stmt.bindLong(3, Integer.parseInt(fields[0]));
                    stmt.execute();
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Descriptions downloaded and saved");
        }

	}
	
	/**
	 * Requires three fields like updateEventDescription, although only id and description are
	 * used.
	 */
	private static void updateCourseEventDescription(String desc)
	{

        SQLiteStatement stmt = db.compileStatement("UPDATE Event SET description=? WHERE id=?;");
        db.beginTransaction();

        try {
            for (String line : desc.split("\n")) {
                String[] fields = (line + " ").split("\t");
                if (fields.length >= 3) {

                    stmt.clearBindings();
                    stmt.bindString(1, fields[1]);
                    stmt.bindLong(2, Integer.parseInt(fields[0]));
                    stmt.execute();
                }
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "Descriptions downloaded and saved");
        }

	}

    /**
     * Replaces the News rows of the symposium list from a JSON array while keeping the seen flag.
     * It reads the ids seen before, and after the reinsert marks those ids seen=1 again. Null or
     * empty input returns with the table unchanged.
     */
    static void writeNewsToDb(Context context, String strResult, boolean updateNewNews) {

        if (strResult == null || strResult.length() == 0) return;

        String newNewsQuery = "SELECT newsid FROM News WHERE symposiumid IN (" + symposiumIdList(context) + ") AND seen = 1";

        String deleteQuery = "DELETE FROM News WHERE symposiumid IN (" + symposiumIdList(context) + ")";

        // Inserted rows get status 0, and, since seen is not in the list, they take its default of
        // 0.
        SQLiteStatement stmt = db.compileStatement("INSERT INTO News(symposiumid,newsid,title,subtitle,body,'action',actionlabel,location,locationkey,displaydate,displayenddate,status,type,audience,priority) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        db.beginTransaction();

        Cursor readCursor = cursorForQuery(newNewsQuery);
        // A cursor runs its query when first read, so the count is read here, before the delete
        // below, to keep the seen ids.
        readCursor.getCount();

        ExecSQLQuery(deleteQuery);

        try {
            JSONArray json = new JSONArray(strResult);
            for (int i = 0; i < json.length(); i++) {

                JSONObject e = (JSONObject) json.get(i);

                stmt.clearBindings();
                // Every item is stored under the current symposium id, although the delete covers
                // the whole list.
                stmt.bindLong(1, symposiumId(context));
                stmt.bindString(2, stringForKey(e, "newsid", ""));
                stmt.bindString(3, stringForKey(e, "title", ""));
                stmt.bindString(4, stringForKey(e, "subtitle", ""));
                stmt.bindString(5, stringForKey(e, "body", ""));
                stmt.bindString(6, stringForKey(e, "action", ""));
                stmt.bindString(7, stringForKey(e, "actionlabel", ""));
                stmt.bindString(8, stringForKey(e, "location", ""));
                stmt.bindString(9, stringForKey(e, "locationkey", ""));
                stmt.bindString(10, stringForKey(e, "displaydate", ""));
                stmt.bindString(11, stringForKey(e, "displayenddate", ""));
                stmt.bindLong(12, 0);
                stmt.bindString(13, stringForKey(e, "type", ""));
                stmt.bindString(14, stringForKey(e, "audience", ""));
                stmt.bindString(15, stringForKey(e, "priority", ""));

                stmt.execute();

            }

            // getCount already ran the query, so this reads the ids captured before the delete.
            // Previously seen ids 3 and 7 give 'UPDATE News SET seen = 1 WHERE newsid IN (3,7)'.
            if (readCursor.getCount()>0) {
                ArrayList<String> tmpArray = new ArrayList<>();
                while (readCursor.moveToNext()) {
                    tmpArray.add(String.valueOf(readCursor.getInt(0)));
                }
                String readListStr = String.join(",", tmpArray);
                String updateWhereQuery = "UPDATE News SET seen = 1 WHERE newsid IN (" + readListStr + ")";
                ExecSQLQuery(updateWhereQuery);
            }

            db.setTransactionSuccessful();


        } catch (JSONException e) {
            // Only JSONException is caught. A malformed payload skips setTransactionSuccessful, so
            // the delete is rolled back and the old news remains.
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        } finally {
            db.endTransaction();
            Log.d("[SPIE_DatabaseHelper]", "News downloaded and saved");

        }
    }

    /**
     * Returns the key's value as text, or defaultValue when the key is absent or getString throws.
     */
    private static String stringForKey(JSONObject json, String key, String defaultValue) {
        if (json.has(key)) {
            String valueStr = defaultValue;
            try {
                valueStr = json.getString(key);
            } catch (JSONException e) {
                Log.e("[SPIE_DatabaseHelper]",e.toString());
            }
            return valueStr;
        } else {
            return defaultValue;
        }
    }

    /**
     * Builds, without running it, the SELECT that feeds ftsSearch for one kind of row. parenttype
     * 0 means events (by type), 1 exhibitors, and any other value participants. The columns always
     * come out as id, symposiumid, parentid, parenttype, type, name, description, other, matching
     * the insert in updateSearchTable.
     */
    private static HashMap<String, String> ftsSelect(Context context, int type, int parenttype) {

        String sql = "";

        HashMap<String, String> result = new HashMap<>();

        int symposiumId = symposiumId(context);
        String code = "";
        String eventIdList = "";
        // Collects the current symposium's id and its sub-symposia ids into eventIdList. It also
        // captures the current symposium's own code, which the exhibitor branch uses as a LIKE
        // prefix.
        String query = "SELECT DISTINCT id,code FROM Symposium WHERE (id=" + symposiumId + " OR supersymposiumid=" + symposiumId + ")";
        try
        {
            Cursor cursor = db.rawQuery(query, null);
            String[] eventIDs = new String[cursor.getCount()];
            int j = 0;
            while (cursor.moveToNext())
            {
                int evId = cursor.getInt(0);
                eventIDs[j++] = cursor.getString(0);
                if(evId == symposiumId)
                    code = cursor.getString(1);
            }
            cursor.close();
            eventIdList = TextUtils.join(",", eventIDs);
        }
        catch (Exception e)
        {
            Log.e("[SPIE_DatabaseHelper]",e.toString());
        }

        // For event types not listed in the inner switch, such as 16, 18 or 24, sql stays empty.
        switch (parenttype) {
            case 0: {
                switch (type)
                {
                    case 0:
                        // Conferences: name is title plus code, description is empty, and other
                        // joins the linked participants' names and affiliations with location and
                        // the two text fields. A speaker's name therefore finds the conference.
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' '),'',IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ')||' '||IFNULL(e.location,' ')||' '||IFNULL(e.textfld1,' ')||' '||IFNULL(e.textfld2,' ') FROM Event e WHERE e.parentid IN (" + eventIdList + ") AND e.type=" + type;
                        break;
                    case 1:
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' ' ),description,IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE e.parentid IN (" + eventIdList + ") AND type=" + type;
                        break;
                    case 2:
                        // Special, exhibit and exhibitor rows (types 2, 5 and 6) are indexed
                        // together under type 2.
                        sql = "SELECT id," + symposiumId + ",parentid," + parenttype + "," + type + ",title||' '||IFNULL(code,' ' ),description,IFNULL(players,' ' )||' '||IFNULL(location,' ' )||' '||IFNULL(textfld1,' ' )||' '||IFNULL(textfld2,' ' ) FROM Event WHERE parentid IN (" + eventIdList + ") AND type IN (2,5,6)";
                        break;
                    case 3:
                        // Presentations: rows whose parent session sits under a conference of the
                        // symposium list. No type filter is applied at this level.
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",IFNULL(e.title,' ' )||' '||IFNULL(e.code,' ' ),e.description,IFNULL(e.players,' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE parentid IN (SELECT e2.id FROM Event e2 INNER JOIN Event e3 ON e2.parentid=e3.id WHERE e3.parentid IN (" + eventIdList + "))";
                        break;
                    case 7:
                        // Sessions under type-0 conferences; GROUP BY e.id keeps one row per
                        // session.
                        sql = "SELECT e.id," + symposiumId + ",e.parentid," + parenttype + "," + type + ",e.title||' '||IFNULL(e.code,' ' ),'',IFNULL((SELECT DISTINCT group_concat(p.name||' '||p.lastname||' '||p.affiliation,' ') FROM Participant p INNER JOIN ParticipantEvent pe ON p.id=pe.participantid AND pe.eventid=e.id),' ' )||' '||IFNULL(e.location,' ' )||' '||IFNULL(e.textfld1,' ' )||' '||IFNULL(e.textfld2,' ' ) FROM Event e WHERE e.parentid IN (SELECT e3.id FROM Event e3 WHERE e3.parentid IN (" + eventIdList + ") AND e3.type=0) AND e.type=" + type + " GROUP BY e.id";
                        break;
                    case 15:
                        sql = "SELECT id," + symposiumId + ",parentid," + parenttype + "," + type + ",title||' '||IFNULL(code,' ' ),description,IFNULL(players,' ' )||' '||IFNULL(location,' ' )||' '||IFNULL(textfld1,' ' )||' '||IFNULL(textfld2,' ' ) FROM Event WHERE parentid IN (" + eventIdList + ") AND  type=" + type;
                        break;
                }
                break;
            }
            case 1: {
                // Exhibitors: parentid is the exhibitid, which getQuickSearchCursor filters on.
                // Only exhibits whose type 5 or 12 event code starts with the symposium code are
                // included.
                sql = "SELECT id," + symposiumId + ",exhibitid," + parenttype + "," + type + ",company,description,IFNULL(keywords,' ')||' '||IFNULL(boothstring,' ')||' '||IFNULL(country,' ')||' '||IFNULL(city,' ') FROM Exhibitor WHERE exhibitid IN (SELECT parentid FROM Event WHERE code LIKE '" + code + "%' AND type IN (5,12))";
                break;
            }
            default: {
                // Participants: personid becomes the id, and the symposium id is used as parentid
                // as well. Name, affiliation, and email plus web fill the three text columns.
                sql = "SELECT p.personid as id," + symposiumId + "," + symposiumId + "," + parenttype + "," + type + ",p.name||' '||lastname,IFNULL(p.affiliation,' '),IFNULL(p.email,' ')||' '||IFNULL(p.web,' ') FROM Participant p WHERE p.symposiumid=" + symposiumId;
                break;
            }
        }


        result.put("sql", sql);

        result.put("type", Integer.toString(type));
        result.put("parenttype", Integer.toString(parenttype));

        return result;

    }



    /**
     * Runs each queued job: it deletes this symposium's ftsSearch rows for the job's type and
     * parent type, then inserts the job's SELECT output. A null list, meaning prepareForDownload
     * never ran, does nothing.
     */
    static void updateSearchTable(int symposiumId)
    {
        if (ftsBuildSelects != null) {
            for (HashMap<String, String> ftsSelect : ftsBuildSelects) {
                Log.d("[SPIE_DatabaseHelper]", ftsSelect.toString());

                String type = ftsSelect.get("type");
                String parentType = ftsSelect.get("parenttype");
                String sql = ftsSelect.get("sql");

                ExecSQLQuery("DELETE FROM ftsSearch WHERE type=" + type + " AND parenttype=" + parentType + " AND symposiumid=" + symposiumId);
                ExecSQLQuery("INSERT INTO ftsSearch (id,symposiumid,parentid,parenttype,type,name,description,other) " + sql);
                Log.d("SQL", sql);

            }

        }
    }
    
    /**
     * Returns saved events (MySchedule type 0) whose times, location key, status or parent differ
     * from the EventBU snapshot, including saved events that are new since the snapshot. It then
     * drops EventBU, so the next download takes a fresh snapshot. Events deleted since the
     * snapshot are not returned, and without EventBU the list is empty.
     */
    static ArrayList<Integer> getMyScheduleUpdates() {

        ArrayList<Integer> updatedEvents = new ArrayList<>();

        if (tableExists("EventBU")) {

            // The comparison uses =, so a row whose compared column is NULL never matches its
            // snapshot and is reported as changed.
            String updatedEventsQuery = "SELECT id FROM Event WHERE id NOT IN (SELECT e.id FROM Event e INNER JOIN EventBU bue ON bue.id=e.id AND e.startdatetime=bue.startdatetime AND e.enddatetime=bue.enddatetime AND e.locationkey=bue.locationkey AND e.status=bue.status and e.parentid=bue.parentid) AND id IN (SELECT itemid FROM MySchedule WHERE type=0)";
            Cursor updatedEventsCursor = db.rawQuery(updatedEventsQuery, null);

            while (updatedEventsCursor.moveToNext()) {
                updatedEvents.add(updatedEventsCursor.getInt(0));
            }

            updatedEventsCursor.close();

            String dropSql = "DROP TABLE IF EXISTS EventBU";
            ExecSQLQuery(dropSql);
        }
        return updatedEvents;
    }

    // Get the cursor for the list of conferences
    static Cursor getSymposiaCursor() {

        // Lists top-level symposia (spieevent 1, no parent). From enddate up to dfenddate, the
        // dates shown switch to dfstartdate/dfenddate and status becomes 2,
        // SPIEStatusUpcomingEvent. Rows whose end day has not passed form 'Current & Upcoming
        // Events', ordered by start. The rest form 'Past Events', ordered by days since start,
        // most recent first. Exhibit times are read as UTC and shown in local time.
        String symposiaQuery = "SELECT s.ROWID AS _id," +
                "s.id," +
                "s.supersymposiumid," +
                "s.title," +
                "s.subtitle," +
                "s.location," +
                "s.code," +
                "s.published," +
                "datetime(s.exhibitstart,'localtime') AS exhibitstart," +
                "datetime(s.exhibitend,'localtime') AS exhibitend," +
                "CASE WHEN IFNULL(s.startdate,'') = '' OR DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfstartdate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfstartdate " +
                "ELSE s.startdate " +
                "END as currentstartdate," +
                "CASE WHEN IFNULL(s.enddate,'') = '' OR DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfenddate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfenddate " +
                "ELSE s.enddate " +
                "END as currentenddate," +
                "CASE WHEN strftime('%Y-%m-%d 23:59:59', " +
                "CASE WHEN DATE('now') BETWEEN s.enddate AND s.dfenddate " +
                "THEN s.dfenddate " +
                "WHEN DATE('now') BETWEEN s.enddate AND s2.dfenddate " +
                "THEN s2.dfenddate " +
                "ELSE s.enddate" +
                "\n END)>=DATE('now') THEN 'Current & Upcoming Events' ELSE 'Past Events' END AS section," +
                "s.exhibitid," +
                "s.code," +
                "s.published," +
                "CASE WHEN DATE('now') BETWEEN s.enddate AND s.dfenddate OR DATE('now') BETWEEN s.enddate AND s2.dfenddate THEN 2 ELSE s.status END AS status " +
                "FROM Symposium s " +
                "LEFT OUTER JOIN Symposium s2 ON s2.id=s.supersymposiumid " +
                "WHERE s.spieevent=1 AND s.supersymposiumid=0 " +
                "ORDER BY CASE WHEN strftime('%Y-%m-%d 23:59:59', currentenddate)>=DATE('now') THEN 0 ELSE 1 END, " +
                "CASE WHEN strftime('%Y-%m-%d 23:59:59', currentenddate)>=DATE('now') THEN currentstartdate ELSE julianday() - julianday(currentstartdate) END";

        Cursor cursor = null;

        // Returns null if the Symposium table is missing or the query fails, so callers must
        // check.
        if (tableExists("Symposium")) {

            try {
                cursor = db.rawQuery(symposiaQuery, null);
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        return cursor;

    }

    /**
     * Id 0 is rejected without a query; otherwise returns true when any Symposium row has this id.
     */
    static boolean symposiumExists(int symposiumId) {
        int symposiumExists = 0;
        if (symposiumId == 0) return false;
        String query = "SELECT id FROM Symposium WHERE id=" + symposiumId;
        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery(query, null);
                symposiumExists = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }
        return symposiumExists > 0;
    }

    /**
     * Returns the code for the id, or an empty string when the row is missing or on error.
     */
    static String getSymposiumCodeFromId(int symposiumID) {

        String symposiumCode = "";

        String symposiumCodeQuery = "SELECT code FROM Symposium WHERE id=" + symposiumID;

        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery(symposiumCodeQuery, null);
                if (cursor.moveToFirst()) {
                    symposiumCode = cursor.getString(cursor.getColumnIndexOrThrow("code"));

                }
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        return symposiumCode;

    }

    /**
     * Resolves a code to a top-level symposium: a sub-symposium's code returns its
     * supersymposiumid, a top-level code returns its own id, and an unknown code returns 0.
     */
    static int symposiumIdForCode(String symposiumCode) {

        int symposiumParentId = 0;
        int symposiumId = 0;

        if (tableExists("Symposium")) {
            try {
                Cursor cursor = db.rawQuery("SELECT id,supersymposiumid FROM Symposium WHERE code = ?", new String[]{symposiumCode});
                if (cursor.moveToFirst()) {
                    symposiumId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    symposiumParentId = cursor.getInt(cursor.getColumnIndexOrThrow("supersymposiumid"));

                }
                cursor.close();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
            }
        }

        return (symposiumParentId == 0) ? symposiumId : symposiumParentId;

    }

    // Get the cursor for my schedule notifications
    static Cursor getNotificationDetailForEvents(SQLiteDatabase db){

        // Saved, active events (type 0, status 0) whose start is later than the current local
        // time.
        String query = "SELECT e.id,e.startdatetime,e.enddatetime,m.status FROM MySchedule m INNER JOIN Event e on e.id=m.itemid AND e.startdatetime>DATETIME('now','localtime') WHERE m.status=0 AND m.type=0";

        return cursorForQuery(query);
    }


    static Cursor getFirstNewsAlert(Context context) {
        Date now = new Date();
        String nowStr = sdfDateTime.format(now);

        // The first unseen alert (type 9) for the symposium list whose displaydate has passed in
        // local time. NULL in seen never satisfies <>, so only rows with a non-NULL seen other
        // than 1 qualify.
        String newsAlertquery = "SELECT * FROM News WHERE seen <> 1 AND TYPE = 9 AND symposiumid IN (" + symposiumIdList(context) + ") AND displaydate<=datetime('now','localtime') LIMIT 1";
        return cursorForQuery(newsAlertquery);
    }

    // Update the db filters for people
    static void updateSearchQueryPeopleFilters(int selectedPeopleFilters) {

        // Stores the bit set and rebuilds peopleFilterQuery, which the people searches append to
        // their WHERE clause.
        peopleFilters = selectedPeopleFilters;
        peopleFilterQuery = filterStringForPeopleFilters(peopleFilters);

    }

    /**
     * Turns the people filter bits into a SQL fragment that starts with ' AND'. Bits: 0x8000 is
     * SPIEFilterIncludeContributors, 0x10000 SPIEFilterIncludeAttendees, 0x20000
     * SPIEFilterIncludeExhibitReps and 0x40000 SPIEFilterIncludeOnlyAttending. A set holding
     * exactly one of the first three takes its own branch; any other set is assembled piece by
     * piece.
     */
    private static String filterStringForPeopleFilters(int selectedPeopleFilters) {

        String qString = "";

        boolean appAttendeeNone = (selectedPeopleFilters & 0x10000) > 0;
        boolean appAttendeeBoth = (selectedPeopleFilters & 0x20000) > 0;
        boolean registrationBoth = (selectedPeopleFilters & 0x40000) > 0;
        boolean appAttendeeOnly = (selectedPeopleFilters & 0x8000) > 0;

        // Exactly exhibit reps gives regtype in the two listed codes. Exactly attendees gives a
        // regtype outside them with no p.id. Exactly contributors gives p.id present.
        if (selectedPeopleFilters == 0x20000) {
            qString += " AND regtype IN ('XR','XRT')";
        } else if (selectedPeopleFilters == 0x10000) {
            qString += " AND regtype NOT IN ('XR','XRT') AND regtype IS NOT NULL AND p.id IS NULL";
        } else if (selectedPeopleFilters == 0x8000)  {
            qString +=  " AND p.id IS NOT NULL";
        } else {
            // Trace for SPIEFilterPeopleDefault: it starts ' AND ((p.id IS NOT NULL', closes with
            // ')', adds ' OR regtype IS NOT NULL' since bits 0x10000 and 0x20000 are both set,
            // then a final ')'. The result is ' AND ((p.id IS NOT NULL) OR regtype IS NOT NULL)'.
            // With no bits set, the result is ' AND ((p.id IS NULL))'.
            String conditionLeadIn = " AND ((p.id IS NULL";
            if (appAttendeeOnly) {
                conditionLeadIn = " AND ((p.id IS NOT NULL";
            }
            qString += conditionLeadIn;
            if (registrationBoth) {
                qString += " AND regtype IS NOT NULL";
            }
            qString += ")";
            if (appAttendeeNone || appAttendeeBoth) {
                conditionLeadIn = qString + " AND ";
                if (appAttendeeOnly) {
                    conditionLeadIn = qString + " OR";
                }
                if (appAttendeeNone && appAttendeeBoth) {
                    conditionLeadIn += " regtype IS NOT NULL";
                } else if (appAttendeeNone) {
                    conditionLeadIn += " regtype NOT IN ('XR','XRT')";
                } else {
                    conditionLeadIn +=  " regtype IN ('XR','XRT')";
                }
                qString =  conditionLeadIn;
            }
            if (qString.length() > 0) {
                qString += ")";
            }
        }
        return qString;
    }



	/**
	 * Search state shared by every search call until updateSearchQueryFilters runs again: the FTS
	 * field pattern for each search kind, plus flags for the fields being searched.
	 */
	private static String eventSearchFields = "";
	private static boolean searchEventTitle = false;
	private static boolean searchEventDesc = false;
	private static String partSearchFields = "";
	private static boolean searchPartsName = false;
	private static boolean searchPartsAffiliation = false;
	private static String exhSearchFields = "";
	private static boolean searchExhName = false;
	private static boolean searchExhDesc = false;

	/**
	 * WHERE fragment for events other than conferences and sessions. updateSearchQueryFilters must
	 * run before getSearchCounts or getSearchCursor, since they inline this value.
	 */
	private static String includeSelect;

	/**
	 * Rebuilds the search state from filter names; unknown names are ignored. The field flags are
	 * reset on each call, while a pattern string keeps its previous value when none of its flags
	 * is set.
	 */
	static void updateSearchQueryFilters(ArrayList<String> inputFilters) {

		ArrayList<String> includeArray = new ArrayList<String>();
		boolean includePast = false;
		boolean includeUnpublished = false;

		searchEventDesc = false;
		searchEventTitle = false;
		searchPartsName = false;
		searchPartsAffiliation = false;
		searchExhDesc = false;
		searchExhName = false;

		for (String inputFilter : inputFilters) {

			switch (inputFilter) {
				case "searchEventTitle":

					searchEventTitle = true;
					break;

				case "searchEventDesc":

					searchEventDesc = true;
					break;

				case "includeCourses":

					// Each include adds one OR term, e.g. includeCourses plus includePosters gives
					// '(e.type=1 OR (e.type=3 AND e.subtype=1))'.
					includeArray.add("e.type=1");
					break;

				case "includePapers":

					includeArray.add("(e.type=3 AND e.subtype IN (0,2))");
					break;

				case "includePosters":

					includeArray.add("(e.type=3 AND e.subtype=1)");
					break;

				case "includeOther":

					includeArray.add("(e.type NOT IN (3,1))");
					break;

				case "includePast":

					includePast = true;
					break;

				case "includeUnpublished":

					includeUnpublished = true;
					break;

				case "searchPartsName":

					searchPartsName = true;
					break;

				case "searchPartsAffiliation":

					searchPartsAffiliation = true;
					break;

				case "searchExhName":

					searchExhName = true;
					break;

				case "searchExhDesc":

					searchExhDesc = true;
					break;
			}
		}

		// FTS4 column filters: 'name:laser*' searches only the name column, while a bare 'laser*'
		// searches all columns; the * makes the term a prefix match.
		if (searchEventTitle && searchEventDesc) {
			eventSearchFields = "%s*";
		} else if (searchEventTitle) {
			eventSearchFields = "name:%s*";
		} else if (searchEventDesc) {
			eventSearchFields = "description:%s* OR other:%s*";
		}

		// Includes are used only when some event field is searched; otherwise includeSelect is
		// '0=1', which matches nothing. Then getSearchCounts reports 0 events, and getSearchCursor
		// returns only its conference and session half.
		if (includeArray.size() > 0 && (searchEventTitle || searchEventDesc)) {
			includeSelect = "(" + TextUtils.join(" OR ", includeArray) + ")";

			if (!includePast) {
				// Past events are dropped by comparing the stored start with the current UTC time.
				includeSelect += " AND (datetime(e.startdatetime)>=datetime('now','utc'))";
			}

			if (!includeUnpublished) {
				// 48 is SPIEStatusVideoAndPaperPublished; a row passes if either the video bit or
				// the paper bit is set.
				includeSelect += " AND (e.status&48>0)";
			}

		} else {

			includeSelect = "0=1";
		}

		if (searchPartsName && searchPartsAffiliation) {
			partSearchFields = "%s*";
		} else if (searchPartsName) {
			partSearchFields = "name:%s*";
		} else if (searchPartsAffiliation) {
			partSearchFields = "description:%s* OR other:%s*";
		}

		if (searchExhName && searchExhDesc) {
			exhSearchFields = "%s*";
		} else if (searchExhName) {
			exhSearchFields = "name:%s*";
		} else if (searchExhDesc) {
			exhSearchFields = "description:%s* OR other:%s*";
		}
	}

	/**
	 * Fills the pattern for the search kind; description patterns take the input twice, so 'laser'
	 * becomes 'description:laser* OR other:laser*'. Returns an empty string when no field is
	 * selected for this kind or any later one.
	 */
	private static String prepareQuery(String input, int searchtype) {
		// no break: when no field of a type is selected, the next type's fields are tried
		switch (searchtype) {
			case 0:
				if (searchEventTitle) {

					return String.format(eventSearchFields, input);

				} else if (searchEventDesc) {

					return String.format(eventSearchFields, input, input);
				}
			case 1:
				if (searchPartsName) {

					return String.format(partSearchFields, input);

				} else if (searchPartsAffiliation) {

					return String.format(partSearchFields, input, input);
				}
			case 2:
				if (searchExhName) {

					return String.format(exhSearchFields, input);

				} else if (searchExhDesc) {

					return String.format(exhSearchFields, input, input);
				}
		}

		return "";
	}

	/**
	 * Counts matches per kind, read in ORDER BY type order: index 0 people, 1 exhibitors, 2
	 * events; index 3 is always 0. Under three characters it returns null, and on a query error
	 * the counts read so far are kept.
	 */
	static int[] getSearchCounts(Context context, String searchString) {

		if (searchString.length() < 3) {
			return null;
		}

		// The term is inlined inside a quoted SQL literal, so each ' is doubled; O'Neil becomes
		// O''Neil.
		searchString = searchString.replace("'", "''");

		int[] returnArray = new int[] {
			0,
			0,
			0,
			0
		};

		int i = 0;
		// Each of the three SELECTs returns one row with a distinct type value, so UNION keeps all
		// three. Breaks (type 24) are never counted.
		final String query = "SELECT 0"
				+ " AS type,COUNT(*) FROM Participant p WHERE p.personid IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
				+ prepareQuery(searchString, 1) + "' AND type=2"
				+ " AND symposiumid IN ("+ symposiumIdList(context) +"))" + peopleFilterQuery + " UNION "

			+ "SELECT 1"
				+ " AS type,COUNT(*) FROM Exhibitor e WHERE e.id IN "
				+ "(SELECT id FROM ftsSearch WHERE ftsSearch MATCH '" + prepareQuery(searchString, 2)
				+ "' AND type=1"
				+ " AND symposiumid IN ("+ symposiumIdList(context) +")) UNION "

			+ "SELECT 2"
				+ " AS type,COUNT(DISTINCT id) FROM Event e WHERE e.type NOT IN (24) AND e.id IN (SELECT id FROM ftsSearch WHERE"
				+ " ftsSearch MATCH '" + prepareQuery(searchString, 0)
				+ "' AND parenttype=0 AND symposiumid IN ("+ symposiumIdList(context)
				+")) AND "+ includeSelect + " ORDER BY type";

		try {

			Cursor cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				returnArray[i] = cursor.getInt(1);
				i++;
			}

			cursor.close();

		} catch (Exception e) {
			Log.e("getSearchCounts", e.getMessage());
		}

		return returnArray;
	}

	/**
	 * Returns a cursor of events, people or exhibitors that match the term in the fields chosen by
	 * updateSearchQueryFilters, sectioned and sorted by searchSort. Returns null for terms under
	 * three characters or when the query fails.
	 */
	static Cursor getSearchCursor(Context context, String searchString, int searchType, int searchSort) {

		if (searchString.length() < 3) {
			return null;
		}

		// A hyphen right after a non-space becomes a space, so near-infrared becomes near
		// infrared; quotes are then doubled for the inlined literal.
		searchString = searchString.replaceAll("([^ ])-", "$1 ").replace("'", "''");
		String query;

		// Default sectioning is by start day. A row with no start, or with bit 262144
		// (SPIEStatusOnDemand), goes to 'On Demand' and gets sort 1, so it follows dated rows. Bit
		// 128 (SPIEStatusCancelled) shows 'Cancelled' as the location.
		String theSelect = "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) END AS section,"
				                + "CASE WHEN e.status&128>0 THEN 'Cancelled' WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 THEN 'On Demand' ELSE e.location END AS location,"
				                + "strftime('%s', e.startdatetime,'utc') AS eventstart,"
				                + "CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort";

		String theSelect2 = "'Sorted by title' AS section";
		String sort = " sort,eventstart,title";

		if (searchSort == 18) {
			theSelect = "e.location AS section";
			theSelect2 = theSelect;
			sort = " e.location,startdatetime,title";
		} else if (searchSort == 6) {
			theSelect = "'Sorted by title' AS section";
			sort = " title,startdatetime";
		} else if (searchSort == 22 || searchSort == 23) {
			theSelect = "'Available On the SPIE Digital Library' AS section";
			theSelect2 = "CASE WHEN (e.status & 512)>0 THEN 'Live Online' WHEN (e.status & 2096)>0 THEN 'Available On the SPIE Digital Library' ELSE 'Abstracts Only' END AS section";
			sort = " section DESC,startdatetime,title";
		} else {
			// Otherwise both halves share the same section columns.
			theSelect2 = theSelect;
		}

		switch (searchType) {

			default:
				// Conferences and sessions (types 0 and 7) match on the term alone; includeSelect
				// is not applied to them.
				query = "SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note,"
						+ theSelect
						+",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime,e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

						query += " FROM Event e"
						+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
						+ " AND m.status=0 WHERE e.type IN (0,7)"
						+ " AND e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 0) + "' AND parenttype=0"
						+ " AND symposiumid IN ("+ symposiumIdList(context)
						+")) ";

						query += " GROUP BY section,e.id"

						+ " UNION SELECT DISTINCT e.ROWID AS _id,m.itemid AS itemid,e.locationkey,e.id AS id,e.code AS code,e.title AS title,e.note AS note," + theSelect2 +",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime,e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, strftime('%Y%m%d',e.startdatetime) AS day, (strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex,(strftime('%H',e.enddatetime) * 12) + (strftime('%M',e.enddatetime) / 5) AS endindex ";

					// All other event types except breaks must also pass includeSelect. UNION
					// removes rows repeated between the two halves.
					query += " FROM Event e"
							+ " LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
							+ " AND m.status=0 WHERE e.type NOT IN (0,7,24)"
							+ " AND e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ prepareQuery(searchString, 0) + "' AND parenttype=0"
							+ " AND symposiumid IN ("+ symposiumIdList(context) +")) AND "+ includeSelect + " GROUP BY section,e.id";

					query += " ORDER BY" + sort;

				break;

			case 1:

				if (searchSort == 8) {
					sort = " p.affiliation,p.lastname,p.name";
					theSelect = "'Sorted by affiliation'";
				} else {
					sort = " p.lastname,p.name,p.affiliation";
					theSelect = "'Sorted by name'";
				}

				// People are found by personid through ftsSearch type 2, then narrowed by the
				// people filter fragment. The outer joins to ParticipantEvent and MySchedule can
				// repeat a person; DISTINCT collapses identical rows, and m.itemid is non-NULL
				// when the person is saved.
				query = "SELECT DISTINCT p.ROWID AS _id, m.itemid, p.id AS id,personid,name,lastname,'' AS role,affiliation AS affiliation,"
						+ theSelect
						+" AS section,'' AS bio,email,phone,web,profileid,image,0 AS presenter,exhibitorid, " +
						"(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype "

						+ " FROM Participant p LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid LEFT OUTER JOIN MySchedule m ON m.itemid=p.id AND m.type=2"
						+ " AND m.status=0 WHERE "
						+ "p.personid IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 1) + "' AND type=2"
						+ " AND symposiumid IN ("+ symposiumIdList(context)
						+"))" + peopleFilterQuery + " ORDER BY" + sort;

				break;

			case 2:

				if (searchSort == 4) {

					sort = " e.exhibitid,b.sequence,company COLLATE NOCASE";
					theSelect = "'Sorted by booth'";

				} else {

					sort = " company,b.sequence COLLATE NOCASE";
					theSelect = "'Sorted by company'";
				}

				// One row per exhibitor through GROUP BY e.id. boothstring reads 'BOOTHS 101, 205'
				// for two booths, 'BOOTH 101' for one and 'BOOTH NOT ASSIGNED' for none. sponsor
				// is 1 when any Sponsor row names the exhibitor.
				query = "SELECT DISTINCT e.ROWID AS _id, m.itemid,booth,e.id AS id," +
						"company,'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||" +
						"CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE GROUP_CONCAT(b.booth,', ') END AS boothstring,country,"
						+ theSelect
						+" AS section,1 AS type,e.status,(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor FROM Exhibitor e"

						+ " LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1"
						+ " AND m.status=0 WHERE "
						+ "e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
						+ prepareQuery(searchString, 2) + "' AND type=1"
						+ " AND symposiumid IN ("
					+ symposiumIdList(context)+")) GROUP BY e.id ORDER BY" + sort;

				break;
		}

		return cursorForQuery(query);
	}

	/**
	 * Fast search that skips the field filters: the term is matched as a prefix in every FTS
	 * column, and no includeSelect or past/unpublished check applies. Results are capped at 200,
	 * and there is no minimum term length.
	 */
	static Cursor getQuickSearchCursor(Context context, String searchString, int searchType, int searchSort, int parentid) {

			// Same hyphen and quote handling as getSearchCursor.
			searchString = searchString.replaceAll("([^ ])-", "$1 ").replace("'", "''");

			String query;
			String searchQuery = "";
			String searchQuery2 = "";

			String theSelect = "CASE WHEN e.startdatetime='' " +
					"OR (e.status & 262144) > 0 " +
					"THEN 'On Demand' " +
					"ELSE strftime('%Y-%m-%d 00:00:00',e.startdatetime) " +
					"END AS section," +
					"CASE WHEN e.status&128>0 " +
					"THEN 'Cancelled' " +
					"WHEN e.location='' AND e.startdatetime='' OR (e.status & 262144) > 0 " +
					"THEN 'On Demand' " +
					"ELSE e.location " +
					"END AS location," +
					"strftime('%s', e.startdatetime,'utc') AS eventstart," +
					"CASE WHEN e.startdatetime='' OR (e.status & 262144) > 0 THEN 1 ELSE 0 END AS sort";

			String sort = " sort,eventstart,e.title";

			if (searchSort == 6) {
				theSelect = "'Sorted by title' AS section";
				sort = " e.title,e.startdatetime";
			} else if (searchSort == 22 || searchSort == 23) {
				// Here conferences (type 0) also count as published.
				theSelect = "CASE WHEN (e.status & 512)>0 " +
						"THEN 'Live Online' " +
						"WHEN (e.status & 2096)>0 " +
						"OR e.type=0 " +
						"THEN 'Available On the SPIE Digital Library' " +
						"ELSE 'Abstracts Only' " +
						"END AS section";
				sort = " section DESC,startdatetime,title";
			}

			switch (searchType) {

				default:

					query = "SELECT DISTINCT e.ROWID AS _id,m.itemid,e.locationkey,e.id AS id,e.code AS code," +
							"e.title AS title,e.note AS note,"
							+ theSelect
							+ ",e.type AS type,e.location,strftime('%Y-%m-%d %H:%M:%S', e.startdatetime) " +
							"AS startdatetime,strftime('%Y-%m-%d %H:%M:%S', e.enddatetime) AS enddatetime," +
							"e.status AS status,e.textfld1 AS textfld1,e.textfld1 AS textfld2, " +
							"strftime('%Y%m%d',e.startdatetime) AS day, " +
							"(strftime('%H',e.startdatetime) * 12) + (strftime('%M',e.startdatetime) / 5) AS startindex," +
							"(strftime('%H',e.enddatetime) * 12) + " +
							"(strftime('%M',e.enddatetime) / 5) AS endindex  " +
							"FROM Event e LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=0"
							+ " AND m.status=0 ";

					// The %s* pattern searches every FTS column, regardless of the field filters.
					query += "WHERE e.id IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' " +
							"AND parenttype=0"
							+ " AND symposiumid IN ("+ symposiumIdList(context)
							+")) " + "AND e.type NOT IN (24) ";

					query += "GROUP BY e.id ORDER BY" + sort + " LIMIT 200";

					break;

				case 1:
				case 3:


					if (searchSort == 8) {
						sort = " p.affiliation,p.lastname,p.name";
						theSelect = "'Sorted by affiliation'";
					} else {
						sort = " p.lastname,p.name,p.affiliation";
						theSelect = "'Sorted by name'";
					}

					// searchType 3 adds the chat user and dialog joins. Through searchQuery2 it
					// also requires a registration type and excludes rows whose chat id equals the
					// current person id.
					if (searchType == 3) {

						String tmpPeopleFilterQuery = "";

						if (String.valueOf(MessagingService.messagingService().currentQuickbloxUserId()).length() != 0) {
							tmpPeopleFilterQuery = " AND (q.quickbloxid IS NULL or q.quickbloxid != " +
									SPIEUser.getInstance(context).personId + ") " +
									" AND regtype IS NOT NULL ";
						}

						searchQuery = " LEFT OUTER JOIN QuickbloxUser q on p.personid = q.personid " +
								"LEFT OUTER JOIN QuickbloxUserDialog qd on q.quickbloxid = qd.quickbloxid ";
						searchQuery2 = tmpPeopleFilterQuery;
					}

					query = "SELECT DISTINCT p.ROWID AS _id, m.itemid, p.id AS id,p.personid,name,lastname,'' AS role," +
							"affiliation AS affiliation,"
							+ theSelect
							+ " AS section,'' AS bio,email,phone,web,profileid,image,0 AS presenter," +
							"exhibitorid," +
							"" +
							"(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype  " +
							"" +
							"FROM Participant p LEFT OUTER JOIN ParticipantEvent pe on p.id = pe.participantid LEFT OUTER JOIN MySchedule m ON m.itemid=p.id AND m.type=2"
							+ " AND m.status=0"
							+ searchQuery
							+ " WHERE " + "p.personid IN (SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' AND type=2"
							+ " AND symposiumid IN (" + symposiumIdList(context) + "))" + peopleFilterQuery
							+searchQuery2
							+" ORDER BY" + sort
							+ " LIMIT 200";

					break;

				case 2:

					if (searchSort == 4) {

						sort = " e.exhibitid,b.sequence,company COLLATE NOCASE";
						theSelect = "'Sorted by booth'";

					} else {

						sort = " company,b.sequence COLLATE NOCASE";
						theSelect = "'Sorted by company'";
					}

					// Unlike getSearchCursor, exhibitors are limited to the exhibit given by
					// parentid, which ftsSelect stores as each exhibitor's parentid.
					query = "SELECT DISTINCT e.ROWID AS _id, m.itemid,booth,e.id AS id,company," +
							"'BOOTH'||CASE WHEN COUNT(b.booth)>1 THEN 'S' ELSE '' END||' '||" +
							"CASE WHEN COUNT(b.booth)=0 THEN 'NOT ASSIGNED' ELSE " +
							"GROUP_CONCAT(b.booth,', ') END AS boothstring,"
							+ "country," + theSelect + " AS section,1 AS type,e.status," +
							"(SELECT COUNT(*)>0 FROM Sponsor WHERE exhibitorid=e.id) AS sponsor " +
							"FROM Exhibitor e LEFT OUTER JOIN ExhibitorBooth b ON b.exhibitorid=e.id " +
							"LEFT OUTER JOIN MySchedule m ON m.itemid=e.id AND m.type=1"
							+ " AND m.status=0 WHERE e.id IN " +
							"(SELECT id FROM ftsSearch WHERE ftsSearch MATCH '"
							+ String.format("%s*", searchString) + "' "
							+ "AND parentid=" + parentid
							+ " AND type=1"
							+ " AND symposiumid IN (" + symposiumIdList(context)
							+")) GROUP BY e.id ORDER BY"
						+ sort + " LIMIT 200";

					break;
			}

		return cursorForQuery(query);
	}

	/**
	 * Fragment built by filterStringForPeopleFilters and appended to the people queries; the empty
	 * default adds no condition.
	 */
	public static String peopleFilterQuery = "";

	/**
	 * Folds each person's participant notes (type 2, keyed by Participant.id) into one note keyed
	 * by personid, joining the contents with ', ', and deletes the originals. Rows are read
	 * ordered by symposium and person, so one person's notes are adjacent.
	 */
	static void updateNoteTable() {

		Cursor noteCursor;
		String note;

		ArrayList<String> quicknotes = new ArrayList<String>();

		try {

			noteCursor = db.rawQuery("SELECT itemid,content,name || ' ' || lastname AS name,personid,n.symposiumid FROM Note " +
					"n INNER JOIN Participant ON itemid=id WHERE type=2" +
					" ORDER BY n.symposiumid,personid", null);

			// Peeks at the next row's personid, then steps back; on the last row the peek fails,
			// nextID stays 0 and the person's group closes. For person 9 with notes 'a' and 'b',
			// the first row only collects 'a'. The second finds no next row, collects 'b' and
			// writes one note, 'a, b', with itemid 9.
			while (noteCursor.moveToNext()) {

				int nextID = 0;

				if (noteCursor.moveToNext()) {
					nextID = noteCursor.getInt(noteCursor.getColumnIndexOrThrow("personid"));
				}

				noteCursor.moveToPrevious();

				if (nextID == noteCursor.getInt(noteCursor.getColumnIndexOrThrow("personid"))) {
					quicknotes.add(noteCursor.getString(noteCursor.getColumnIndexOrThrow("content")));
				} else {

					// Builds the VALUES prefix by hand: symposium id, personid, the quoted name as
					// title, the local time and type 2. The content is appended below with its
					// quotes doubled.
					note = noteCursor.getString(noteCursor.getColumnIndexOrThrow("symposiumid")) + "," +
							noteCursor.getString(noteCursor.getColumnIndexOrThrow("personid")) + ",'" +
							String.valueOf(noteCursor.getString(noteCursor.getColumnIndexOrThrow("name"))).replace("'", "''") + "'," +
							"DATETIME('now','localtime'),2,";

					quicknotes.add(noteCursor.getString(noteCursor.getColumnIndexOrThrow("content")));

					if (!note.equals("")) {
						ExecSQLQuery("DELETE FROM Note WHERE type=2 AND itemid=" +
								noteCursor.getString(noteCursor.getColumnIndexOrThrow("personid")));
						ExecSQLQuery("INSERT INTO NOTE (symposiumid,itemid,title,modified,type,content) " +
								"VALUES ("+ note +"'"+ TextUtils.join(", ", quicknotes).replace("'", "''") +"')");
						quicknotes = new ArrayList<String>();
					}
				}

				// Removes the original note keyed by this row's participant id.
				ExecSQLQuery("DELETE FROM Note WHERE type=2 AND itemid="+ noteCursor.getString(noteCursor.getColumnIndexOrThrow("itemid")));
			}

			noteCursor.close();
		} catch (Exception e) {
			Log.e("[SPIE_DatabaseHelper]", e.toString());
		}
	}

    /**
     * Shared by several methods. The two-argument getCalendarForDateString sets this formatter's
     * time zone only for its own parse and then puts the earlier zone back.
     */
    static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * True only when the row at this ROWID exists and has the given personid; a missing row or an
     * error gives false.
     */
    public static boolean checkRowIdInParticipantTable(long rowid, int personid) {
        try {
            Cursor c = db.rawQuery("SELECT personid FROM Participant WHERE ROWID=" + rowid, null);
            if (c.moveToNext()) {
                return c.getInt(c.getColumnIndexOrThrow("personid")) == personid;
            } else {
                c.close();
                return false;
            }
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }

        return false;
    }

    /**
     * Parses 'yyyy-MM-dd HH:mm:ss' text with the shared sdfDateTime. Null, empty or unparseable
     * input yields the current time rather than null.
     */
    static Calendar getCalendarForDateString(String datestring) {
        Calendar calendar = Calendar.getInstance();

        if (datestring != null && !datestring.equals("")) {
            try {
                calendar.setTime(sdfDateTime.parse(datestring));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar = Calendar.getInstance();
        }

        return calendar;
    }

    /**
     * The zone is applied to the shared formatter for this parse only, so the string is read as a
     * time in that zone. An empty zone reads it in the formatter's own zone.
     */
    static Calendar getCalendarForDateString(String datestring, String timezone) {
        TimeZone shared = sdfDateTime.getTimeZone();
        if (timezone != null && timezone.length() > 0) {
            // An unknown zone id makes TimeZone.getTimeZone return GMT, so the string is then read
            // as GMT.
            TimeZone tz = TimeZone.getTimeZone(timezone);
            if (tz != null) {
                sdfDateTime.setTimeZone(tz);
            }
        }
        Calendar calendar = getCalendarForDateString(datestring);
        sdfDateTime.setTimeZone(shared);
        return calendar;
    }

    /**
     * Sub-symposia of the given id, one row per id and ordered by code, with exhibit times
     * converted to local time. Returns null instead of an empty cursor.
     */
    static Cursor getSubSymposiaCursor(int id) {
        Cursor rsubs = null;

        try {
            String sql = "SELECT ROWID AS _id,id,supersymposiumid,exhibitid,startdate,enddate,title,location,code," +
                    "datetime(exhibitstart,'localtime') AS exhibitstart," +
                    "datetime(exhibitend,'localtime') AS exhibitend " +
                    "FROM Symposium " +
                    " WHERE supersymposiumid = " + id +
                    " GROUP BY id " +
                    " ORDER BY code";
            rsubs = db.rawQuery(sql, null);

            if (rsubs.getCount() > 0) {
                return rsubs;
            } else {
                rsubs.close();
                rsubs = null;
            }
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }

        return rsubs;
    }

    /**
     * Exhibit ids of the symposium and its sub-symposia, skipping 0, ordered by exhibit start. An
     * error yields an empty array.
     */
    static String[] getExhibitIdsForSymposium(int id) {
        Cursor rsubs = null;
        try {
            String sql = "SELECT exhibitid FROM Symposium " +
                    " WHERE (supersymposiumid = " + id + " OR id = " + id + ") AND exhibitid<>0" +
                    " GROUP BY id " + " ORDER BY exhibitstart";

            rsubs = db.rawQuery(sql, null);
            String[] exhibitIdList = new String[rsubs.getCount()];
            int i = 0;
            while (rsubs.moveToNext()) {
                exhibitIdList[i++] = rsubs.getString(0);
            }
            rsubs.close();
            return exhibitIdList;
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return new String[0];
    }

    /**
     * This and getSQLDateForDate use the shared sdfDateTime, producing the same 'yyyy-MM-dd
     * HH:mm:ss' text the SQL date columns hold, so the results compare with them as text. The zone
     * is whatever the formatter currently holds.
     */
    static String getTodaysDate() {
        return sdfDateTime.format(Calendar.getInstance().getTime());
    }

    static String getSQLDateForDate(Calendar thedate) {
        return sdfDateTime.format(thedate.getTime());
    }

    /**
     * Replaces the MoreItem row for this file name and symposium. The delete runs first in every
     * case, so empty content simply removes the entry.
     */
    static void writeMoreInfoToDb(Context context, String where, String content) {
        ExecSQLQuery("DELETE FROM MoreItem WHERE filename=" + DatabaseUtils.sqlEscapeString(String.valueOf(where)) + " AND symposiumid=" + symposiumId(context) + ";");

        if (content != null && content.trim().length() > 0) {
            String sqlInsert = "INSERT INTO MoreItem (symposiumid,filename,data) VALUES (?,?,?)";
            SQLiteStatement statement = db.compileStatement(sqlInsert);
            db.beginTransaction();
            try {
                statement.bindLong(1, symposiumId(context));
                statement.bindString(2, where);
                statement.bindString(3, content);
                statement.execute();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Log.e("[SPIE_DatabaseHelper]", "writeMoreInfoToDb " + e.toString());
            } finally {
                db.endTransaction();
                Log.d("[SPIE_DatabaseHelper]", "More items downloaded and saved");
            }
        }
        else
            Log.d("[SPIE_DatabaseHelper]", "There are no more items");
    }

    /**
     * Delegates to SQLiteDatabase.update with bound where arguments; the number of changed rows is
     * not returned.
     */
    static void updateUserProfileTable(ContentValues values, String whereClause, String[] whereArgs) {
        db.update("UserProfile", values, whereClause, whereArgs);
    }

    /**
     * Deletes saved items for any event linked to a participant whose personid is 0.
     */
    public static void removeScheduleEventsWithNoPersonId()
    {
        String deleteMyScheduleSQL = "DELETE FROM MySchedule where itemid in (SELECT DISTINCT e.id FROM ParticipantEvent pe INNER JOIN Event e on e.id=pe.eventid WHERE pe.participantid IN (SELECT id FROM Participant WHERE personid=0))";
        db.execSQL(deleteMyScheduleSQL);
    }

    /**
     * Adds each event the person is linked to in ParticipantEvent to MySchedule as item type 4
     * (SPIEUserAffiliatedEventItemType), replacing any existing entry. status gets the presenter
     * flag and synced gets 2 (SPIESynced). Returns true when at least one link was found. No
     * transaction wraps the deletes and inserts.
     */
    public static boolean addUserAffiliatedEventsToMySchedule(String personid, int symposiumid) {
        boolean added = false;
        String authorSQL = "SELECT DISTINCT e.id,pe.presenter,e.status FROM ParticipantEvent pe INNER JOIN Event e on e.id=pe.eventid WHERE pe.participantid IN (SELECT id FROM Participant WHERE personid=?)";
        Cursor c = db.rawQuery(authorSQL, new String[]{personid});
        if (c.getCount() > 0) {
            String insert = "INSERT INTO MySchedule (symposiumid,itemid,type,status,synced) VALUES (" + symposiumid + ", ?, 4, ?, 2);";
            SQLiteStatement statement = db.compileStatement(insert);
            while (c.moveToNext()) {
                int id = c.getInt(0);
                // Clears every MySchedule row with this itemid, whatever its type, before the
                // insert.
                ExecSQLQuery("DELETE FROM MySchedule WHERE itemid=" + id);
                statement.clearBindings();
                statement.bindLong(1, id);
                statement.bindLong(2, c.getInt(1));
                statement.execute();
            }
            added = true;
        }

        c.close();
        Log.d("[SPIE_DatabaseHelper]", "Items saved to my schedule");
        return added;
    }

    /**
     * Inserts one row from a column-to-value map: keys become the column list, values are bound,
     * and null values are stored as NULL. Both loops walk the same fields list, so placeholders
     * and values stay aligned. Returns false on any exception.
     */
    static boolean insert(String table, HashMap<String, String> params) {
        try {
            ArrayList<String> qmarks = new ArrayList<String>();
            ArrayList<String> fields = new ArrayList<String>();
            for (String key : params.keySet()) {
                qmarks.add("?");
                fields.add(key);
            }
            String sql = "INSERT INTO " + table + " (" + TextUtils.join(",", fields) + ") VALUES (" + TextUtils.join(",", qmarks) + ")";
            SQLiteStatement statement = db.compileStatement(sql);
            int i = 1;
            for (String k : fields) {
                if (params.get(k) != null) {
                    statement.bindString(i, params.get(k));
                } else {
                    statement.bindNull(i);
                }
                i++;
            }
            statement.execute();
            statement.close();
            return true;
        } catch (Exception e) {
            Log.e("insert", e.toString());
            return false;
        } finally {
            Log.d("[SPIE_DatabaseHelper]", "Insert complete");
        }
    }

    static boolean update(String table, HashMap<String, String> params, String whereClause) {
        return update(table, params, whereClause, true);
    }

    /**
     * Builds 'UPDATE table SET a=?,b=? WHERE whereClause' from the map. With ignoreNullValues,
     * null entries are left out, so {title:'X', note:null} sets only title; without it they are
     * written as NULL. Returns false when no column is left to set, or on error. whereClause is
     * inlined as given.
     */
    static boolean update(String table, HashMap<String, String> params, String whereClause, boolean ignoreNullValues) {
        try {
            ArrayList<String> booleans = new ArrayList<>();
            ArrayList<String> fields = new ArrayList<>();
            for (String key : params.keySet()) {
                if (!ignoreNullValues || params.get(key) != null) {
                    booleans.add(key + "=?");
                    fields.add(key);
                }
            }
            if (booleans.size() == 0) return false;

            String sql = "UPDATE " + table + " SET " + TextUtils.join(",", booleans) + " WHERE " + whereClause;
            SQLiteStatement statement = db.compileStatement(sql);
            int i = 1;
            for (String k : fields) {
                String v = params.get(k);
                if (v != null) {
                    statement.bindString(i, v);
                } else if (!ignoreNullValues) {
                    statement.bindNull(i);
                }
                i++;
            }
            statement.execute();
            statement.close();
            return true;
        } catch (Exception e) {
            Log.e("update", e.toString());
            return false;
        } finally {
            Log.d("[SPIE_DatabaseHelper]", "Update complete");
        }
    }

    /**
     * Formats a stored date as yyyyMMdd'T'HHmmss in the device zone, so 09:30:00 ends in T093000.
     * Unparseable input gives the current time, as in getCalendarForDateString.
     */
    static String getICalenderFormattedTimeString(String datetimestring) {
        Calendar cal = getCalendarForDateString(datetimestring);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat sdfTime = new SimpleDateFormat("HHmmss", Locale.US);

        return sdfDate.format(cal.getTime()) + "T" + sdfTime.format(cal.getTime());
    }

    /**
     * Builds a multi-line address from a cursor row with address1, address2, city, state and
     * country, plus either zip or postalcode. With city C, state S, country K and zip Z, the
     * result ends 'C, S K', then a new line and 'Z'. With no state it is 'C, K'. Empty parts are
     * skipped.
     */
    static String formatAddress(Cursor c) {
        String adr = "";
        String a1 = c.getString(c.getColumnIndexOrThrow("address1"));
        String a2 = c.getString(c.getColumnIndexOrThrow("address2"));
        String city = c.getString(c.getColumnIndexOrThrow("city"));
        String state = c.getString(c.getColumnIndexOrThrow("state"));
        String country = c.getString(c.getColumnIndexOrThrow("country"));
        String zip;
        if (c.getColumnIndex("zip") == -1) {
            zip = c.getString(c.getColumnIndexOrThrow("postalcode"));
        } else {
            zip = c.getString(c.getColumnIndexOrThrow("zip"));
        }

        if (a1 != null && a1.length() > 0) {
            adr += a1 + "\n";
        }

        if (a2 != null && a2.length() > 0) {
            adr += a2 + "\n";
        }

        String cityLine = "";
        if (city != null && city.length() > 0) {
            cityLine = city;
        }
        if (state != null && state.length() > 0) {
            cityLine += (city != null && city.length() > 0 ? ", " : "") + state + " ";
        }

        if (country != null && country.length() > 0) {
            if (state != null && state.length() > 0) {
                cityLine += country;
            } else {
                cityLine += (city != null && city.length() > 0 ? ", " : "") + country;
            }
        }

        //Append city line
        adr += cityLine;

        if (zip != null && zip.length() > 0) {
            // When there is no city line, the zip follows directly, because cityLine is then
            // empty.
            adr += (cityLine.length() > 0 ? "\n" : cityLine) + zip;
        }

        return adr;
    }

    static String formatDateString(Context context, String startDate, String endDate) {
        return formatDateString(context, startDate, endDate, false, true, false);
    }

    static String formatDateString(Context context, String startDate, String endDate, boolean timeOnly) {
        return formatDateString(context, startDate, endDate, timeOnly, true, false);
    }

    /**
     * Formats an event date range. A same-day or open-ended event gives '<weekday>, <full month>
     * <day> • ' plus the time or time range, or the time alone when timeOnly is set. A multi-day
     * event gives a day range with month and year. eblanks appends a newline. Unparseable input,
     * or a year before 2000, gives an empty string.
     */
    static String formatDateString(Context context, String startDate, String endDate, boolean timeOnly, boolean eblanks, boolean longmonth) {
        Calendar scal = Calendar.getInstance();

        // A local formatter, so the zone of the shared sdfDateTime does not affect this method.
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // One pattern yields weekday, short month and full month joined by '|', which are then
        // split into dayformatter[0..2].
        SimpleDateFormat sdfDateTimeF = new SimpleDateFormat("EEEE|MMM|MMMM", Locale.getDefault());

        Calendar ecal = null;
        String formattedTime = "";

        boolean is24HR = DateFormat.is24HourFormat(context);
        SimpleDateFormat sdfTime24 = null;
        SimpleDateFormat sdfTime12 = null;
        // In 24-hour mode, 'k:mm' shows hours 1 to 24, so midnight prints as 24:00. In 12-hour
        // mode, sdfTime24 holds 'h:mm a' and sdfTime12 holds 'h:mm'.
        if (is24HR) {
            sdfTime24 = new SimpleDateFormat("k:mm", Locale.US);
        } else {
            sdfTime12 = new SimpleDateFormat("h:mm", Locale.US);
            sdfTime24 = new SimpleDateFormat("h:mm a", Locale.US);
        }

        if (startDate != null) {
            try {
                scal.setTime(sdfDateTime.parse(startDate));

                if (endDate != null) {
                    ecal = Calendar.getInstance();
                    ecal.setTime(sdfDateTime.parse(endDate));
                }
            } catch (ParseException e) {
                Log.e("[SPIE_DatabaseHelper]", e.toString());
                return "";
            }

            String monthIndex = "1";
            if (longmonth) {
                monthIndex = "2";
            }

            String[] dayformatter = sdfDateTimeF.format(scal.getTime()).split("\\|");
            String blank = "";
            if (eblanks) {
                blank = "\n";
            }

            if (scal.get(Calendar.YEAR) < 2000) return "";

            if (ecal == null || scal.get(Calendar.DAY_OF_YEAR) == ecal.get(Calendar.DAY_OF_YEAR)) {
                if (ecal != null) {
                    if (is24HR) {
                        formattedTime = sdfTime24.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    } else if (scal.get(Calendar.AM_PM) == ecal.get(Calendar.AM_PM)) {
                        formattedTime = sdfTime12.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    } else {
                        formattedTime = sdfTime24.format(scal.getTime()) + " - " + sdfTime24.format(ecal.getTime());
                    }
                } else {
                    if (is24HR) {
                        formattedTime = sdfTime24.format(scal.getTime());
                    } else {
                        formattedTime = sdfTime24.format(scal.getTime());
                    }
                }

                if (timeOnly) return formattedTime;

                return dayformatter[0] + ", " + dayformatter[2] + "  " + scal.get(Calendar.DAY_OF_MONTH) + " \u2022 " + formattedTime + blank;
            } else {
                String[] edayformatter = sdfDateTimeF.format(ecal.getTime()).split("\\|");
                // Same month gives '3 - 5  <full month>  <year>', with the full month used
                // whatever longmonth says. Different months use the short names, or the full names
                // when longmonth is set.
                if (scal.get(Calendar.MONTH) == ecal.get(Calendar.MONTH)) {
                    return scal.get(Calendar.DAY_OF_MONTH) + " - " + ecal.get(Calendar.DAY_OF_MONTH) + "  " + dayformatter[2] + "  " + scal.get(Calendar.YEAR) + blank;
                } else {
                    return scal.get(Calendar.DAY_OF_MONTH) + "  " + dayformatter[Integer.parseInt(monthIndex)] + " - " + ecal.get(Calendar.DAY_OF_MONTH) + "  " + edayformatter[Integer.parseInt(monthIndex)] + "  " + scal.get(Calendar.YEAR) + blank;
                }
            }
        }

        return "";
    }

    /**
     * Turns a stored timestamp into a relative label. Under 60 seconds is 'Just posted', then
     * minutes, hours, days below 168 hours, and weeks below 1176 hours (seven weeks). Beyond that,
     * months are counted as seven-week blocks. So 90 seconds gives 'Posted 1 minute ago', 72 hours
     * 'Posted 3 days ago', and 1440 hours 'Posted 1 month ago'.
     */
    static String postedString(Context context, String datestring) {
        String postedAgoStr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date postDate;
        try {
            postDate = sdf.parse(datestring);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
            return "";
        }

        Date nowDate = new Date();
        long diff = TimeUnit.MILLISECONDS.toSeconds(nowDate.getTime() - postDate.getTime());
        String unit;

        if (diff < 60) {
            unit = "Just posted";
        } else if (diff < 3600) {
            diff = diff / 60;
            unit = "Posted %d minute%s ago";
        } else if (diff / 3600 < 24) {
            diff = diff / 3600;
            unit = "Posted %d hour%s ago";
        } else if (diff / 3600 < 168) {
            diff = (diff / 3600) / 24;
            unit = "Posted %d day%s ago";
        } else if (diff / 3600 < 1176) {
            diff = ((diff / 3600) / 24) / 7;
            unit = "Posted %d week%s ago";
        } else {
            diff = (((diff / 3600) / 24) / 7) / 7;
            unit = "Posted %d month%s ago";
        }

        if (diff == 0) diff = 1;

        // Extra format arguments are ignored, so 'Just posted' comes out unchanged; the 's' is
        // added only when the count exceeds 1.
        postedAgoStr = String.format(unit, diff, diff > 1 ? "s" : "");

        return postedAgoStr;
    }

    /**
     * Returns null when the text does not parse, unlike getCalendarForDateString, which falls back
     * to the current time.
     */
    static Calendar ConvertDateStringToCalendar(String datestring) {
        Calendar scal = null;
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date sdate = sdfDateTime.parse(datestring);
            scal = Calendar.getInstance();
            scal.setTime(sdate);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return scal;
    }

    /**
     * Returns null for unparseable text.
     */
    static Date ConvertDateStringToDate(String datestring) {
        Date sdate = null;
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            sdate = sdfDateTime.parse(datestring);
        } catch (ParseException e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return sdate;
    }

    /**
     * These helpers read the symposium currently held by the SPIEConferencesApp application
     * object; the write methods use them to scope their deletes and stamp inserted rows.
     */
    public static String symposiumIdList(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumIdList();
    }

    private static String exhibitIdList(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getExhibitIdList();
    }

    private static int symposiumId(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getSymposiumId();
    }

    private static String symposiumCode(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getCode();
    }

    /**
     * True when the current symposium's status equals 0, SPIEStatusPastEvent.
     */
    private static Boolean isPastEvent(Context context) {
        return ((SPIEConferencesApp) context.getApplicationContext()).getSymposium().getStatus() == 0;
    }

    public static void dumpCursor(Cursor c) {
        DatabaseUtils.dumpCursor(c);
    }

    /**
     * Runs a raw query; on error it logs and returns null, so callers must check for null.
     */
    public static Cursor cursorForQuery(String query) {
        Cursor result = null;
        try {
            result = db.rawQuery(query, null);
        } catch (Exception e) {
            Log.e("[SPIE_DatabaseHelper]", e.toString());
        }
        return result;
    }


    public static void prepareForDownload(Context context) {
        db.rawQuery("PRAGMA synchronous=OFF;", null).close();
        db.rawQuery("PRAGMA temp_store=MEMORY;", null).close();
        db.rawQuery("PRAGMA journal_mode=OFF;", null).close();

        //Clear FTS Selects
        ftsBuildSelects = new ArrayList<>();

    }

    /**
     * name and body are escaped with sqlEscapeString before being inlined, so a null becomes the
     * text 'null'. LOGGING matches the Logging table because SQLite table names are
     * case-insensitive.
     */
    public static void logEvent(Date date, String name, String body, boolean iserror) {
        String sql = "INSERT INTO LOGGING (startdatetime,name,body,isError) VALUES (" + date.getTime() + "," + DatabaseUtils.sqlEscapeString(String.valueOf(name)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(body)) + "," + (iserror ? "1" : "0") + ");";
        ExecSQLQuery(sql);
    }

    /**
     * Resets registration status on every symposium, not only the current one.
     */
    public static void clearRegStatus() {
        String sql = "UPDATE Symposium SET regstatus = 0";
        ExecSQLQuery(sql);
    }

    public static void clearBadgeId() {
        String sql = "UPDATE Symposium SET badgeid = NULL";
        ExecSQLQuery(sql);
    }

    /**
     * Each clear method here empties a whole table across all symposia; the tables themselves
     * remain.
     */
    public static void clearUserProfileTable() {
        String sql = "DELETE FROM UserProfile";
        ExecSQLQuery(sql);
    }

    public static void clearMyScheduleTable() {
        String sql = "DELETE FROM MySchedule";
        ExecSQLQuery(sql);
    }

    public static void clearStatusTable() {
        String sql = "DELETE FROM Status";
        ExecSQLQuery(sql);
    }

    public static void clearContactsTable() {
        String sql = "DELETE FROM Contact";
        ExecSQLQuery(sql);
    }

    public static void clearSessionReportTable() {
        String sql = "DELETE FROM SessionReport";
        ExecSQLQuery(sql);
    }

    public static void clearMoreTable() {
        String sql = "DELETE FROM MoreItem";
        ExecSQLQuery(sql);
    }

    /**
     * Emptying CacheLog makes shouldCheckForUpdates return true and symposiumIsLoaded return false
     * for every key.
     */
    public static void clearCacheLog()
    {
        String sql = "DELETE FROM CacheLog";
        ExecSQLQuery(sql);
    }

    public static void clearTaskTable()
    {
        String sql = "DELETE FROM Task";
        ExecSQLQuery(sql);
    }

    /**
     * Appends to the participant's type-2 note if one exists, joining with ', ', and refreshes its
     * modified time; the title is set only when a new note is inserted. Existing 'met at booth'
     * plus 'follow up' becomes 'met at booth, follow up'.
     */
    public static void saveOrUpdateParticipantNote(Context context, String participantid, String content, String title)
    {
        Cursor c = db.rawQuery("Select * FROM NOTE WHERE type=2 AND itemid=?", new String[]{participantid});
        if(c.moveToFirst())
        {
            String existingContent = c.getString(c.getColumnIndexOrThrow("content"));
            if(!existingContent.equals(""))
            {
                content = existingContent + ", " + content;
            }
            String updateNoteSQL = "UPDATE NOTE SET content=" + (content != null ? DatabaseUtils.sqlEscapeString(content) : "NULL")
            + ",modified=DATETIME('now','localtime') WHERE type=2 AND itemid=" + DatabaseUtils.sqlEscapeString(String.valueOf(participantid));
            ExecSQLQuery(updateNoteSQL);
        }else{
            String insertNoteSQL = "INSERT INTO NOTE (symposiumid,itemid,title,modified,type,content) VALUES (" + symposiumId(context) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(participantid)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(title)) + ",DATETIME('now','localtime'),2," + DatabaseUtils.sqlEscapeString(String.valueOf(content)) + ")";
            ExecSQLQuery(insertNoteSQL);

        }
    }

    /**
     * Typed view of the Event.type codes; the values 13 and 20 onward have no member.
     */
    public static enum SPIEEventType{
        None(-1),
        Conference(0),
        Course(1),
        Special(2),
        Presentation(3),
        Other(4),
        Exhibit(5),
        Exhibitor(6),
        Session(7),
        ExhibitorInExhibit(8),
        All(9),
        MySchedule(10),
        SessionEvent(11),
        JobFair(12),
        Personal(14),
        NonTech(15),
        VirtualConf(16),
        Track(17),
        IndustryProgram(18),
        Rated(19);

        /**
         * Filled once when the enum loads, mapping each numeric value to its member.
         */
        private static final Map<Integer,SPIEEventType> map = new HashMap<Integer,SPIEEventType>();

        static {
            for (SPIEEventType loc : SPIEEventType.values()) {
                map.put(loc.value, loc);
            }
        }

        /**
         * Lookup by number that returns null for an unmapped value such as 13. It overloads the
         * built-in valueOf(String) rather than replacing it.
         */
        public static SPIEEventType valueOf(int loc) {
            return map.get(loc);
        }

        private final int value;
        private SPIEEventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Empty: the schema is built by setupDatabase through the static db instead.
     */
    @Override
    public void onCreate(SQLiteDatabase iDB) { }

    /**
     * Empty; DATABASE_VERSION stays 1, and column additions are applied by the ALTER lists in
     * setupDatabase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
