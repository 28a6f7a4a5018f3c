/*
 * Holds string and int constants shared across the app: intent and broadcast keys, result and
 * selection keys, service addresses, HTTP method names, a preference name, field names, file names
 * and table and column names. Nothing runs beyond static initialisation, where three URLs are
 * built by appending query strings to BASE. Most fields are public static but not final, so any
 * class can reassign them at runtime. Several separate constants hold the same string, so either
 * name yields the same key, and changing one does not change the other.
 */
package com.raldero.Constants;

public class Constants {

	/**
	 * The value equals the constant's own name, so the literal "IS_FROM_HOME" and this constant
	 * are the same key.
	 */
	public static final String IS_FROM_HOME = "IS_FROM_HOME";

	/**
	 * The action and extra-key strings share one dotted prefix; the external pair below differs
	 * only by an added external segment, which keeps the two pairs distinct.
	 */
	public static final String BROADCAST_ACTION = "com.raldero.conf.BROADCAST";
	public static final String EXTENDED_DATA_STATUS = "com.raldero.conf.STATUS";

	public static final String BROADCAST_EXTERNAL_ACTION = "com.raldero.conf.external.BROADCAST";
	public static final String EXTENDED_EXTERNAL_DATA_STATUS = "com.raldero.conf.external.STATUS";

	// APP CONSTANTS
	public static final String AS_PUSH_RESULT = "Itinerary_PushResult";
	/**
	 * The three result keys share one prefix followed by the operation name, one for each of push,
	 * pull and merge.
	 */
	public static final String AS_PULL_RESULT = "Itinerary_PullResult";
	public static final String AS_MERGE_RESULT = "Itinerary_MergeResult";

	public static final String AS_USER_SELCETIONS = "userselections";
	public static final String AS_SELECTIONS = "ItineraryUserSelections";
	public static final String AS_SUCESS_MSG = "success_message";
	public static final String AS_SUCCESS = "success";

	/**
	 * These values differ from the constant names (AS_LOGIN holds "IsrLogin"), so code that reads
	 * stored values must use the constant, not a literal built from its name.
	 */
	public static final String AS_SESSION = "sessionID";
	public static final String AS_LOGIN = "IsrLogin";
	public static final String AS_PWD = "IsrPassword";
	public static final String AS_REMEMBER = "IsRemember";
	public static final String AS_CONF_ID = "ProjectID";
	public static final String AS_PRESENTATION = "presentationID";

	// WEB CONSTANTS
	public static String BASE = "http://conference-service.example:8080/Conf411/Conf411Service";
	/**
	 * These three URLs are concatenated from BASE once, when the class is initialised, so
	 * reassigning BASE later leaves them built on the old value. The version and get URLs end in
	 * "id=", so the caller appends the identifier: SERVER_CONFERENCE_URL plus "TD2012" gives BASE
	 * followed by "?command=get&id=TD2012".
	 */
	public static String SERVER_CONFERENCES_LIST_URL = BASE + "?command=list";
	public static String SERVER_CONFERENCES_VERSION_URL = BASE
			+ "?command=version&id=";
	public static String SERVER_CONFERENCE_URL = BASE + "?command=get&id=";
	/**
	 * DB_NAME is final while the neighbouring addresses are not, so only the database file name
	 * here is fixed at compile time.
	 */
	public static final String DB_NAME = "CONFERENCE411.sqlite";
	public static String ALERTS_PULL = "http://alerts-service.example/wcf/AlertsWebService.svc/Alerts_Pull";
	/**
	 * The three itinerary addresses differ only in their last path segment, one per operation.
	 */
	public static String ITINERARY_PULL = "https://webservices.conference.example/wcf/ItineraryService.svc/Itinerary_Pull";
	public static String ITINERARY_PUSH = "https://webservices.conference.example/wcf/ItineraryService.svc/Itinerary_Push";
	public static String ITINERARY_MERGE = "https://webservices.conference.example/wcf/ItineraryService.svc/Itinerary_Merge";

	// NOTIFICATION CONSTANTS
	public static int FM_NOTIFICATION_ID = 0;

	// HTTP CONSTANTS
	public static String GET_METHOD = "GET";
	public static String POST_METHOD = "POST";

	// PREFERENCE CONSTANTS
	public static String PREF_NAME = "AGENDA_CHOICE";

	// CONSTANTS
	public static String ID = "id";
	public static String SMALL_LOGO = "smallLogo";
	public static String LARGE_LOGO = "largeLogo";
	public static String NAME = "name";
	public static String DATE = "dates";
	public static String VENUE = "venue";
	public static String DESCRIPTION = "description";
	public static String MAP = "map";
	public static String PRACTICAL_INFO = "practicalInfo";
	public static String IMAGE = "image";
	public static String VERSION = "version";

	/**
	 * Each value here carries an extension and names a file; the keys in the group above have no
	 * extension.
	 */
	public static String LARGE = "large.png";
	public static String SMALL = "small.png";
	public static String INFO = "info.pdf";
	public static String JSON = "json.dat";
	public static String MAP_IMAGE = "map.png";

	public static String LOGO = "logo";

	/**
	 * These capitalised values differ from the lower-case SUB_ values below: SESSION is "Session"
	 * while SUB_SESSION is "session", so a case-sensitive comparison treats them as different
	 * keys.
	 */
	public static String PAPER = "Paper";
	public static String PLACE = "Place";
	public static String KEYWORD = "Keyword";
	public static String INSTITUTION_PEOPLE = "InstitutionPeople";
	public static String PAPER_LIST = "PapersList";
	public static String SESSION_PAPER = "SessionPaper";
	public static String PAPER_AUTHOR = "PaperAuthor";
	public static String DAY = "Day";
	public static String TRACK = "Track";
	public static String INSTITUTION = "Institution";
	public static String SESSION = "Session";
	public static String PRIMARY_KEY = "PrimaryKey";
	public static String EXHIBITOR = "Exhibitor";
	public static String CONFERENCE = "Conference";
	public static String PEOPLE = "People";
	public static String SPONSOR = "Sponsor";
	public static String STATIC_CONF_ID = "TD2012";

	// SUB CONSTANTS
	public static String SUB_SESSIONTYPE = "sessionType";
	public static String SUB_PRIMARYKEY = "primaryKey";
	public static String SUB_NAME = "name";
	public static String SUB_SESSION = "session";
	public static String SUB_PAPER = "paper";
	public static String SUB_TITLE = "title";
	public static String SUB_PEOPLE = "people";
	public static String SUB_ENTRY = "entry";
	public static String SUB_OPT = "opt";
	public static String SUB_ORDER = "order";
	public static String SUB_FAVOURITE = "favourite";
	public static String SUB_TRACK_ID = "trackID";
	public static String SUB_SESSION_DESCRIPTION = "sessionDescription";
	public static String SUB_CHAIR = "chair";
	public static String SUB_CO_CHAIR = "coChair";
	public static String SUB_DAY = "day";
	public static String SUB_DIRECT_SHOW = "directShow";
	public static String SUB_PLACE = "place";
	public static String SUB_SESSION_NUMBER = "sessionNumber";
	public static String SUB_TIME = "time";
	public static String SUB_DATE = "date";
	public static String SUB_INFO = "info";
	public static String SUB_CONFERENCE = "conference";
	public static String SUB_TRACK_DESCRIPTION = "trackDescription";
	public static String SUB_PROGRAM_NUMBER = "programNumber";
	public static String SUB_PRESENTATION_TIME = "presentationTime";
	public static String SUB_BOARD_NUMBER = "boardNumber";
	/**
	 * Pairs share values: SUB_ABSTRACTS and SUB_PAPER_ABSTRACT both hold "abstract", SUB_COMMENT
	 * and SUB_PAPER_COMMENT hold "comment", SUB_SCORE and SUB_PAPER_CSORE hold "score", and
	 * SUB_FAVOURITE and SUB_FAVORITE hold "favourite".
	 */
	public static String SUB_ABSTRACTS = "abstract";
	public static String SUB_SCORE = "score";
	public static String SUB_COMMENT = "comment";
	public static String SUB_FAVORITE = "favourite";
	public static String SUB_PAPER_ABSTRACT = "abstract";
	public static String SUB_PAPER_COMMENT = "comment";
	public static String SUB_PAPER_CSORE = "score";
	public static String SUB_PLACE_POSITIONX = "positionX";
	public static String SUB_PLACE_POSITIONY = "positionY";
	public static String SUB_INSTITUTION = "institution";
	public static String SUB_INSTITUTION_ORDER = "order";
	/**
	 * Holds "people", the same value as SUB_PEOPLE, just as SUB_INSTITUTION_ORDER repeats the
	 * "order" of SUB_ORDER.
	 */
	public static String SUB_INSTITUTION_NO_OF_PEOPLE = "people";
	public static String SUB_PAPER_AUTHOR_TYPE = "authorType";
	public static String SUB_INSTUTION_CITY = "city";
	public static String SUB_INSTUTION_COUNTRY = "country";
	public static String SUB_INSTUTION_DESCRIPTION = "description";
	public static String SUB_PRIMARYKEY_MAXFLAG = "maxFlag";
	public static String SUB_PRIMARYKEY_SUPERFLAG = "superFlag";
	public static String SUB_CONFERENCE_DATES = "dates";
	public static String SUB_CONFERENCE_ENABLE_EXHIBITOR = "enableExhibitor";
	public static String SUB_CONFERENCE_ENABLE_KEYWORD = "enableKeyword";
	public static String SUB_CONFERENCE_ENABLE_PRACTICALINFO = "enablePracticalInfo";
	public static String SUB_CONFERENCE_ENABLE_SPONSER = "enableSponsor";
	public static String SUB_CONFERENCE_MAP = "map";
	public static String SUB_CONFERENCE_PRADTICALINFO = "practicalInfo";
	public static String SUB_CONFERENCE_SHORTNAME = "shortName";
	public static String SUB_CONFERENCE_TRACKTNAME = "trackName";
	public static String SUB_CONFERENCE_VERSION = "version";
	public static String SUB_CONFERENCE_WELCOM_SEREEN = "welcomeScreen";
	public static String SUB_CONFERENCE_PASSWORD = "password";
	public static String SUB_CONFERENCE_LONG_NAME = "longName";
	public static String SUB_CONFERENCE_MODERATER_NAME = "moderatorName";
	public static String SUB_PEOPLE_FIRST_NAME = "firstName";
	public static String SUB_PEOPLE_LAST_NAME = "lastName";
	public static String SUB_PEOPLE_PHOTO = "photo";
	/**
	 * These repeat the values of SUB_PEOPLE_FIRST_NAME and SUB_PEOPLE_LAST_NAME, so both names
	 * address the same field.
	 */
	public static String SUB_FIRST_NAME = "firstName";
	public static String SUB_LAST_NAME = "lastName";
	public static String TYPE = "type";

	// DATABASE CONSTANTS
	public static final String TBL_COL_ID = "_ID";
	/**
	 * Column-name values start with an underscore, unlike the field keys above.
	 */
	public static final String TBL_COL_VERSION = "_VERSION";
	public static final String TBL_COL_USERNAME = "_USERNAME";
	public static final String TBL_COL_PWD = "_PASSWORD";
	public static final String TBL_COL_IS_UPDATE = "_UPDATE";
	public static final String TBL_COL_CONFERENCE_ID = "_CONFID";
	public static final String TBL_COL_CONFERENCE_NAME = "_CONFNAME";
	public static final String TBL_COL_CONFERENCE_DATE = "_CONFDATE";
	public static final String TBL_COL_CONFERENCE_LOC = "_CONFLOC";
	/**
	 * The alerts ID and conference-ID columns reuse "_CONFID" and "_ID", the same strings as
	 * TBL_COL_CONFERENCE_ID and TBL_COL_ID, so the same column names appear under both tables.
	 */
	public static final String TBL_COL_ALERTS_CONF_ID = "_CONFID";
	public static final String TBL_COL_ALERTS_ID = "_ID";
	public static final String TBL_COL_ALERTS_TITLE = "_TITLE";

	public static final String TBL_CONFERENCE = "CONFERENCE";
	public static final String TBL_ALERTS = "ALERTS";
	public static final String TBL_COL_CONFERENCE = "_CONFERENCE";
	public static final String TBL_COL_SESSION = "_SESSION";
	public static final String TBL_COL_PRESENTATION = "_PRESENTATION";
	/**
	 * Unlike the other table names here, this value is mixed case.
	 */
	public static final String TBL_AGENDA_NAME = "Agenda";

	public static final String TBL_LOGIN = "LOGIN";

}
