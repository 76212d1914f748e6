package org.calsaro.conferences;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shared SQLite helper that also holds the column names and integer codes used across the app's
 * queries. Values in the same family must stay unique, and unrelated families reuse the same
 * numbers, so a bare int only has meaning next to the constant it is compared with.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper uses this as the file name. Renaming it opens a new, empty database and
     * leaves the old file in place.
     */
    private static final String DATABASE_NAME = "spie_conf.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher number runs
     * onUpgrade on existing installs. A lower one runs onDowngrade, which throws by default.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Select-list fragment that expects the participant table aliased as p. A NULL regtype yields
     * '' and any other value yields 'Attendee'. It has no leading comma, so the caller supplies
     * one, and the trailing space lets FROM follow directly. The aliases must match
     * COL_REGISTRATION_TYPE_USER_READABLE and COL_REGISTRATION_TYPE, or cursor column lookups
     * fail.
     */
    public static final String PARTICIPANT_REGISTRATION_TYPE_USER_READABLE_QUERY = "(CASE WHEN p.regtype IS NULL THEN '' ELSE 'Attendee' END) as registrationtypeuserreadable, p.regtype as regtype ";
    static final int SPIECompanyGroupType = 1;
    static final int SPIEBoothGroupType = 2;
    /**
     * Event type codes are spread through this class (0-12, 14, 15, 18, 19, 21-24, 51, plus 9 for
     * all types). Check every one of them before adding a number.
     */
    static final int SPIEConferenceEventType = 0;
    static final int SPIESpecialEventType = 2;
    static final int SPIEExhibitorEventType = 6;
    static final int SPIEExhibitorInExhibitEventType = 8;
    static final int SPIEExhibitEventType = 5;
    /**
     * Content type codes run from 0 to 15 but are not declared in numeric order. Each value is
     * used once.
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
     * These are string keys, not column names, and "se" is the short key for special events.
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
     * Link types are a contiguous 0-15 range.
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
    static final int SPIEActionViewExhibitor = 0;
    static final int SPIEActionEnterGiveaway = 1;
    static final int SPIEActionClickedBanner = 2;
    static final int SPIEActionPaperRequest = 3;
    static final int SPIEActionInfoRequest = 4;

    /**
     * Sort codes continue at SPIENoSort below. The two groups share one number space from -1 to
     * 23.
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

    /**
     * Sync data types continue further down (20-25, 27). Together they cover 0 to 28 without gaps.
     */
    static final int SPIEDataContentLinkType = 26;

    static final int SPIEDataAttendeeType = 28;

    //APPLICATION EVENT TYPE PARAMETER
    static final int SPIENoEventType = -1;
    /**
     * These list item indices start at 0, with SPIENoEventType (-1) above standing for none.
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
     * Status values are bit flags kept together in one int, so test them with (status & flag) != 0
     * rather than with equality. For example, a cancelled, full course carries 128 | 65536 =
     * 65664. NotRated is 0, meaning neither rating bit (4 or 8) is set.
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

    /**
     * 262144 is 1 << 18, the same number as SPIEFilterIncludeOnlyAttending. Status and filter
     * values belong to different fields and must not be mixed.
     */
    static final int SPIEStatusOnDemand = 262144;

    /**
     * 32768 is 1 << 15, the same number as SPIEFilterIncludeContributors.
     */
    static final int SPIEStatusExhibitOnlyAttendees = 32768;

    static final int SPIEPresentationEventType = 3;
    static final int SPIEOtherEventType = 4;
    static final int SPIEJobFairEventType = 12;
    static final int SPIERatedEventType = 19;
    static final int SPIEProductDemoVideoEventType = 22;
    /**
     * Apart from NoAccess (0), these are distinct bits, so a DF level and an IP level can be ORed,
     * e.g. 1 | 8 = 9.
     */
    static final int SPIERegNoAccess  = 0;
    static final int SPIERegDFAllAccess = 1;
    static final int SPIERegDFLimitedAccess = 2;
    static final int SPIERegIPAllAccess = 4;
    static final int SPIERegIPLimitedAccess = 8;





    /**
     * 51 sits outside the other event type codes. It is unrelated to SPIELiveOnlineSort (23).
     */
    static final int SPIELiveOnlineEventType = 51;

    static final int SPIEIndustryProgramEventType = 18;

    static final int SPIERequestedEventType = 23;

    //Filter option for people
    public static final int SPIEFilterIncludeContributors = 1 << 15;
    /**
     * The people filter bits run from 1 << 15 to 1 << 18 (32768 to 262144).
     */
    public static final int SPIEFilterIncludeAttendees= 1 << 16;
    public static final int SPIEFilterIncludeExhibitReps= 1 << 17;
    public static final int SPIEFilterIncludeOnlyAttending = 1 << 18;

    /**
     * 32768 | 65536 | 131072 = 229376. OnlyAttending is left out, so the default includes people
     * whether or not they are attending.
     */
    public static final int SPIEFilterPeopleDefault = SPIEFilterIncludeContributors | SPIEFilterIncludeAttendees | SPIEFilterIncludeExhibitReps;

    static final int SPIEListingTypeTrack = 0;
    static final int SPIEListingTypeChild = 1;

    /**
     * Notification styles are a separate set from the notification types further down. The same
     * number can differ, e.g. 6 is MySchedule as a style but Web as a type.
     */
    static final int SPIENotificationStyleAlert = 0;
    static final int SPIENotificationStyleUpcoming = 1;
    static final int SPIENotificationStyleUpdate = 2;
    static final int SPIENotificationStyleMessage = 3;
    static final int SPIENotificationStyleOther = 4;
    static final int SPIENotificationStyleSilent = 5;
    static final int SPIENotificationStyleMySchedule = 6;

    //KEY TYPES FOR TABLES
    static final String COL_ROW_ID = "_id";
    /**
     * The "_id" name above is the one Android's CursorAdapter requires in any cursor it binds.
     */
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
    /**
     * Must match the "regtype" alias in PARTICIPANT_REGISTRATION_TYPE_USER_READABLE_QUERY.
     */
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
     * Must match the alias produced by PARTICIPANT_REGISTRATION_TYPE_USER_READABLE_QUERY.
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

    static final String COL_SHARE_OPTIONS = "shareoptions";

    /**
     * Share options are bit flags ORed into the shareoptions column, with 0 meaning nothing
     * chosen. Phone (1 << 3) is declared after Web (1 << 4), so go by the shift, not the order.
     * First name, last name and email give 1 | 2 | 4 = 7, and all nine give 511.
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
     * Search scopes are a contiguous 0-3 range.
     */
    static final int SPIESearchEvents = 0;
    static final int SPIESearchPeople = 1;
    static final int SPIESearchExhibitors = 2;
    static final int SPIESearchPeopleMessages = 3;

    /**
     * Category type codes. Only 1 and 5 are defined.
     */
    static final int SPIEApplicationCategoryType = 1;
    static final int SPIECourseTrackCategoryType = 5;

    static final int SPIEAllEventType = 9;
    static final int SPIEJobFairExhibitor = 5;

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
     * Notification types are a contiguous 0-10 range, kept apart from the styles above.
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
     * The sort codes here share one number space with those further up. -1 means no sort, so valid
     * sorts are never negative.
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
     * Item type codes use 0-3 and 5. They are a separate set from the event types.
     */
    static final int SPIENoteItemType = 3;
    static final int SPIEPersonItemType = 2;
    static final int SPIEEventItemType = 0;
    static final int SPIEExhibitorItemType = 1;
    static final int SPIENewsItemType = 5;
    static final String COL_REPORT_STATUS = "reportstatus";
    /**
     * New, Inactive, Deleted, AllDay and Seen take 0, 1, 2, 4 and 8. Saved, NotVisited and
     * NotSynced are also 0, each the zero value of its own column.
     */
    static final int SPIEAllDayStatus = 4;
    static final int SPIENewStatus = 0;
    static final int SPIEInactiveStatus = 1;
    static final int SPIEDeletedStatus = 2;
    static final int SPIESeenStatus = 8;
    static final int SPIESavedStatus = 0;
    static final int SPIENotVisitedStatus = 0;
    static final int SPIENotSynced = 0;
    /**
     * More event type codes, part of the same number space as SPIEConferenceEventType and the
     * others above.
     */
    static final int SPIESessionEventType = 7;
    static final int SPIECourseEventType = 1;
    static final int SPIESessionEventEventType = 11;
    static final int SPIEPersonalEventType = 14;
    static final int SPIENonTechEventType = 15;
    static final int SPIEOnlineEventType = 21;





    static final int MORE_INFO_VERSION = 4;

}
