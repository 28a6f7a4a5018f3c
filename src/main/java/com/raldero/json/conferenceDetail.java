/*
 * Reads one conference's JSON file with Jackson into raw arrays of parsed records. It then turns
 * each array into app model objects kept in id-keyed maps and lists, and links them: sessions to
 * their place, day, track, type and chairs, session papers to sessions and presentations, and
 * authors to papers and institutions. loadConferencData drives the whole sequence and registers
 * the finished instance in the static conferences map, which getInstance consults. Each loader is
 * guarded by its own Boolean flag, and loaders that need other maps call those loaders first, so
 * the call order inside loadConferencData carries the dependencies. After linking, the raw arrays
 * are swapped for empty ones, and the maps, lists and ads hold what remains.
 */
package com.raldero.json;

import android.util.Log;

import com.raldero.jackson.model.Ad;
import com.raldero.jackson.model.Conference;
import com.raldero.jackson.model.Day;
import com.raldero.jackson.model.Exhibitor;
import com.raldero.jackson.model.Institution;
import com.raldero.jackson.model.InstitutionPeople;
import com.raldero.jackson.model.Keyword;
import com.raldero.jackson.model.Paper;
import com.raldero.jackson.model.PaperAuthor;
import com.raldero.jackson.model.PapersList;
import com.raldero.jackson.model.People;
import com.raldero.jackson.model.Place;
import com.raldero.jackson.model.PrimaryKey;
import com.raldero.jackson.model.Response;
import com.raldero.jackson.model.Session;
import com.raldero.jackson.model.SessionPaper;
import com.raldero.jackson.model.SessionTypes;
import com.raldero.jackson.model.Sponsor;
import com.raldero.jackson.model.Track;
import com.raldero.models.SessionTypesModel;
import com.raldero.models.author;
import com.raldero.models.conference;
import com.raldero.models.day;
import com.raldero.models.exhibitor;
import com.raldero.models.institution;
import com.raldero.models.place;
import com.raldero.models.presentation;
import com.raldero.models.session;
import com.raldero.models.sessionpaper;
import com.raldero.models.sponsor;
import com.raldero.models.track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.codehaus.jackson.map.ObjectMapper;

public class conferenceDetail {

    // Model data
    Paper[] paper;
    Place[] place;
    Keyword[] keyword;
    InstitutionPeople[] institutionPeople;
    PapersList[] papersList;
    SessionPaper[] sessionPaper;
    PaperAuthor[] paperAuthors;
    Day[] day;
    Track[] track;
    Institution[] institution;
    Session[] session;

    PrimaryKey[] primaryKey;
    Exhibitor[] exhibitor;
    Conference[] conference;
    People[] people;
    Sponsor[] sponsor;
    /**
     * loadAd adds these Ad records by reference to ads, so they stay reachable after
     * loadConferencData empties this array.
     */
    Ad[] ad;
    SessionTypes[] sessionTypes;

    //  End model data

    JsonParser jp;
    JsonToken current;

    /**
     * This is the instance getInstance made most recently. loadConferencData stores its receiver,
     * not this object, under the receiver's id in conferences.
     */
    static conferenceDetail conferenceObject;

    JsonFactory f = new MappingJsonFactory();
    /**
     * Binds the whole file into a Response with a single readValue call inside loadConferencData;
     * each instance has its own mapper.
     */
    ObjectMapper mapper = new ObjectMapper();
    /**
     * Static cache shared by every instance and keyed by conference id. loadConferencData adds to
     * it once all loaders have run, so an instance that was constructed but never loaded is not
     * found here.
     */
    public static HashMap<String, conferenceDetail> conferences = new HashMap<String, conferenceDetail>();

    /**
     * The id maps use Object keys that hold the boxed primary keys exactly as copied from the
     * records, so a lookup only hits with the same boxed type and value; an Integer 5 key is not
     * found by a Long 5. An entry with a repeated id replaces the earlier one.
     */
    public HashMap<Object,Object > placeIdToPlaceMapping = new HashMap<Object,Object >();
    public HashMap<Object,Object > dayIdToDayMapping = new HashMap<Object,Object>();
    /**
     * Filled by loadSession and then reassigned to a LinkedHashMap whose iteration follows session
     * order, although its declared type stays HashMap.
     */
    public HashMap<Object,Object > sessionIdToSessionMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > authorIdToAuthorMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > presentationIdToPresentationMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > institutionIdToInstitutionMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > exhibitorIdToExhibitorMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > topicIdToTopicMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object > presIdToExtendedInfoMapping = new HashMap<Object,Object>();
    public HashMap<Object, Object> topicIdToExtendedInfoMapping = new HashMap<Object, Object>();
    public HashMap<Object,Object> sponsorIdToSponsorMapping = new HashMap<Object,Object>();
    /**
     * Despite its name, loadSessionPapers keys this map by paper id (pressId), and
     * bindAuthorsToPresentations looks it up by paper id. A paper placed in two sessions keeps
     * only the sessionpaper processed last.
     */
    public HashMap<Object,Object> sessionToPaperMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object> trackIdToTrackMapping = new HashMap<Object,Object>();
    public HashMap<Object,Object> authorsIdToNameList = new HashMap<Object,Object>();
    public HashMap<Object, Object> sessionTypeIdToSessionType = new HashMap<Object,Object>();

    /**
     * Holds the parsed Ad records themselves in file order; loadAd fills it.
     */
    public ArrayList<Ad> ads = new ArrayList<Ad>();

    // file name holding data
    String directory;
    /**
     * Key under which loadConferencData registers this instance in conferences.
     */
    public String id;


    /**
     * Holds one conference object per entry of the parsed Conference array, stored as Object, so
     * readers must cast.
     */
    public ArrayList<Object> conferenceData = new ArrayList<Object>();
    /**
     * Every author added by loadAuthors, in file order; sortedAuthors later reorders this same
     * list in place by last name.
     */
    public ArrayList<author> authorsList = new ArrayList<author>();
    /**
     * Holds the days in ascending weekday index (Sunday first) once loadDays sorts them; the same
     * day objects also sit in dayIdToDayMapping and collect their sessions.
     */
    public ArrayList<day> daysArray = new ArrayList<day>();

    public HashMap<String, String> conferenceDatasLoaded = new HashMap<String, String>();

    /**
     * Set true only after every loader has run and the instance is in conferences; while it is
     * false, each call to loadConferencData parses the file again.
     */
    public Boolean dataLoaded ;

    /**
     * Loaders with a try block set their flag after that block even when it caught an exception,
     * so a failed or partial load is not retried on the same instance. loadPlaces, loadAd and
     * loadSessionTypes have no try and set their flag only after a full pass.
     */
    Boolean daysLoaded ;
    Boolean authorsLoaded;
    Boolean placesLoaded ;
    Boolean sessionsLoaded ;
    Boolean institutionsLoaded ;
    Boolean bindAuthToInstCalled ;
    Boolean bindInstToAuthorsCalled ;
    Boolean exhibitorsLoaded ;
    Boolean topicsLoaded ;
    Boolean presentationsLoaded ;
    Boolean bindAuthToPresenationCalled ;
    Boolean loadExtendedPresentationInfoCalled ;
    Boolean bindPresentationsToTopicsCalled ;
    Boolean loadExtendedTopicInfoCalled ;
    Boolean sponsorsLoaded ;
    Boolean sessionPapersLoaded ;
    Boolean tracksLoaded ;
    Boolean conferenceLoaded ;
    Boolean adsLoaded ;
    Boolean sessionTypesLoaded;

    /* Returns the already loaded conferenceDetail for the id,
    *  otherwise creates a new one
    * @param id - conference id
    * @param name - the directory or the file location
    * @return - returns object of conferenceDetail
    * */

    public static conferenceDetail getInstance(String id, String name) {
        conferenceDetail detail;
        // The cached entry is returned only when the static conferenceObject is already set and
        // the id is in conferences; otherwise a new unloaded instance is built, and name is used
        // only in that case. The new instance enters conferences only when loadConferencData
        // finishes, so two calls for id "7" before any load return two different objects. A call
        // made after a finished load returns the registered instance, whatever name is passed.
        if (conferenceObject != null && isExists(id)) {
            detail = conferences.get(id);
        } else {
            conferenceObject = new conferenceDetail(id, name);
            detail = conferenceObject;
        }
        return detail;
    }
    private static Boolean isExists(String id){
        return conferences.containsKey(id);
    }
    // Constructor
    public conferenceDetail(String id, String name) {
        // Path of the JSON file: loadConferencData checks it with File.exists and then opens it
        // with FileInputStream.
        directory = name;
        this.id = id;
        // These flags are Boolean objects, which default to null, and every guard compares them
        // with == false, which unboxes; setting them here keeps those guards from throwing
        // NullPointerException.
        dataLoaded = false;
        daysLoaded = false;
        authorsLoaded = false;
        placesLoaded = false;
        sessionsLoaded = false;
        institutionsLoaded = false;
        bindAuthToInstCalled = false;
        bindInstToAuthorsCalled = false;
        exhibitorsLoaded = false;
        topicsLoaded = false;
        presentationsLoaded = false;
        bindAuthToPresenationCalled = false;
        loadExtendedPresentationInfoCalled = false;
        bindPresentationsToTopicsCalled = false;
        loadExtendedTopicInfoCalled = false;
        sponsorsLoaded = false;
        sessionPapersLoaded = false;
        tracksLoaded = false;
        conferenceLoaded = false;
        adsLoaded = false;
        sessionTypesLoaded = false;
    }

    /* Loads the data from the directory or file
    * */

    public void loadConferencData() {

        // Does nothing once a load has finished on this instance.
        if(dataLoaded == false) {
            File f = new File(directory);
            // A missing file is only logged: nothing is loaded and dataLoaded stays false, so a
            // later call tries again.
            if(!f.exists()){
                Log.e("Testing", "File Not Exists");
            }else {
                try {

                    // Open File and read auto map the json into model

                    InputStream is = null;
                    try {
                        is = new FileInputStream(directory);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    }

                    try {
                        // The whole file is bound in one pass. If readValue throws, the catches
                        // below log the failure, the array fields stay null on a fresh instance,
                        // and execution still goes on to the loaders.
                        Response conf = mapper.readValue(is, Response.class);
                        is.close();

                        // bind the models to array

                        paper = new Paper[conf.Paper[0].length];
                        paper= conf.Paper[0];

                        place = new Place[conf.Place[0].length];
                        place= conf.Place[0];

                        keyword = new Keyword[conf.Keyword[0].length];
                        keyword= conf.Keyword[0];

                        institutionPeople = new InstitutionPeople[conf.InstitutionPeople[0].length];
                        institutionPeople= conf.InstitutionPeople[0];

                        papersList = new PapersList[conf.PapersList[0].length];
                        papersList = conf.PapersList[0];

                        sessionPaper = new SessionPaper[conf.SessionPaper[0].length];
                        sessionPaper= conf.SessionPaper[0];

                        paperAuthors = new PaperAuthor[conf.PaperAuthor[0].length];
                        paperAuthors= conf.PaperAuthor[0];

                        sessionTypes = new SessionTypes[conf.SessionTypes[0].length];
                        sessionTypes= conf.SessionTypes[0];

                        ad = new Ad[conf.Ad[0].length];
                        ad= conf.Ad[0];

                        day = new Day[conf.Day[0].length];
                        day= conf.Day[0];

                        track = new Track[conf.Track[0].length];
                        track= conf.Track[0];

                        institution = new Institution[conf.Institution[0].length];
                        institution= conf.Institution[0];

                        session = new Session[conf.Session[0].length];
                        session=  conf.Session[0];

                        primaryKey = new PrimaryKey[conf.PrimaryKey[0].length];
                        primaryKey= conf.PrimaryKey[0];

                        exhibitor = new Exhibitor[conf.Exhibitor[0].length];
                        exhibitor=  conf.Exhibitor[0];

                        conference = new Conference[conf.Conference[0].length];
                        conference= conf.Conference[0];

                        people = new People[conf.People[0].length];
                        people= conf.People[0];

                        sponsor = new Sponsor[conf.Sponsor[0].length];
                        sponsor= conf.Sponsor[0];

                        conf = new Response();


                    } catch (JsonParseException e) {

                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {


                        e.printStackTrace();
                    }
                    // The order carries the dependencies. Authors come before loadSession so
                    // chairs resolve, places before exhibitors, sessions and presentations before
                    // session papers, and session papers before bindAuthorsToPresentations, which
                    // reads sessionToPaperMapping. loadSession loads places, days, tracks and
                    // session types itself, so the later loadSessionTypes call finds its flag set
                    // and does nothing.
                    loadAuthors();
                    loadDays();
                    loadTracks();
                    loadInstitution();
                    loadConference();
                    // loadPlaces, loadAd and loadSessionTypes have no try of their own. If parsing
                    // left their arrays null, the exception leaves through the outer catch, and
                    // the remaining loaders, the registration and the dataLoaded flag are all
                    // skipped.
                    loadPlaces();
                    loadExhibitors();
                    loadPresentations();
                    loadSession();
                    loadSessionPapers();
                    loadSponsor();
                    bindAuthorsToPresentations();
                    bindInstitutionToAuthors();
                    sortedAuthors();
                    loadAd();
                    loadSessionTypes();
                    // Registration happens only at this point, after all loaders, so getInstance
                    // can return only instances that got this far.
                    conferences.put(id, this);
                    Log.d("Conf", conferences.get(id).toString());
                    dataLoaded = true;

                    // Once their contents are converted, the raw arrays are replaced by empty
                    // ones. The converted objects stay reachable through the maps and lists, and
                    // the Ad records through ads.
                    paper = new Paper[0];
                    place= new Place[0];

                    keyword = new Keyword[0];
                    institutionPeople= new InstitutionPeople[0];
                    papersList = new PapersList[0];
                    sessionPaper= new SessionPaper[0];
                    paperAuthors = new PaperAuthor[0];
                    day= new Day[0];
                    track= new Track[0];
                    institution = new Institution[0];
                    session =  new Session[0];
                    primaryKey= new PrimaryKey[0];
                    exhibitor =  new Exhibitor[0];
                    conference= new Conference[0];
                    people= new People[0];
                    sponsor = new Sponsor[0];;
                    ad= new Ad[0];
                    sessionTypes = new SessionTypes[0];

                } catch (Exception e) {
                    e.printStackTrace();
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }
            }

        }
    }
    public void loadAd(){
        // Has no try, so when ad is null the NullPointerException reaches the caller, which for
        // loadConferencData is its outer catch. The flag is set only after the loop completes.
        if(adsLoaded == false){
            for(int i = 0; i < ad.length; i++){
                Ad adObject = ad[i];
                ads.add(adObject);
            }
            adsLoaded = true;
        }
    }

    /**
     * The map is keyed by the type's primary key, which is what sessions refer to.
     */
    public void loadSessionTypes(){
        // Like loadAd, it has no try. A later record with the same primary key replaces the
        // earlier one in the map.
        if(sessionTypesLoaded==false){
            for(int i=0; i< sessionTypes.length; i++){
                SessionTypes sessionTypeModel = sessionTypes[i];
                SessionTypesModel sessionTypeObject = new SessionTypesModel();
                sessionTypeObject.setName(sessionTypeModel.getName());
                sessionTypeObject.setOrder(sessionTypeModel.getOrder());
                sessionTypeObject.setPrimaryKey(sessionTypeModel.getPrimaryKey());
                sessionTypeIdToSessionType.put(sessionTypeObject.getPrimaryKey(),sessionTypeObject);
            }
            // Logs the number of distinct type keys, which is smaller than the array length when
            // keys repeat.
            Log.d("Size", String.format("Size of %d", sessionTypeIdToSessionType.size()));
            sessionTypesLoaded=true;

        }

    }
    public void loadPlaces(){
        // Has no try, so a null array throws to the caller. Exhibitors and sessions later find
        // these places through placeIdToPlaceMapping.
        if(placesLoaded==false){
            for(int i=0;i <place.length;i++){
                Place placeModel = place[i];
                // create places
                place placeObject = new place();
                placeObject.placeId = placeModel.primaryKey;
                placeObject.name = placeModel.name;
                placeObject.positionX = placeModel.positionX;
                placeObject.positionY = placeModel.positionY;

                placeIdToPlaceMapping.put(placeObject.placeId, placeObject);

            }
            placesLoaded = true;
        }

    }
    public void loadDays(){

        if(daysLoaded == false){
            try {
                // A name's position in this array is its weekday number: sunday is 0 and saturday
                // is 6.
                String[] week = new String[]{"sunday","monday","tuesday","wednesday","thursday","friday","saturday"};
                for (int i = 0; i < day.length; i++) {
                    day dayObject = new day();
                    Day dayModel = day[i];
                    dayObject.dayId = dayModel.primaryKey;
                    dayObject.date = dayModel.date;
                    // The text of the day name before the first comma is lowercased and looked up
                    // in week. "Monday, June 3" gives "monday" and index 1, while a name that does
                    // not start with a weekday gives -1. A null name throws; the catch then ends
                    // the loop, keeping the days read so far but leaving them unsorted and
                    // selecting no day.
                    dayObject.dayIndex = Arrays.asList(week).indexOf(dayModel.name.split(",")[0].toLowerCase());
                    dayObject.name = dayModel.name;
                    dayObject.info = dayModel.info;
                    // A missing start time becomes 07:00 and a missing end time becomes 20:00.
                    dayObject.startTime = dayModel.startTime == null ? "07:00" : dayModel.startTime;
                    dayObject.endTime = dayModel.endTime == null ? "20:00" : dayModel.endTime;
                    dayIdToDayMapping.put(dayObject.dayId, dayObject);
                    daysArray.add(dayObject);


                }
                // Sorting is by weekday index, not by date, so a Saturday followed by a Sunday
                // ends up with Sunday (0) before Saturday (6). Days with the same index keep file
                // order, because Collections.sort is stable.
                Collections.sort(daysArray, new Comparator<day>() {
                    @Override
                    public int compare(day lhs, day rhs) {
                        return lhs.dayIndex.compareTo(rhs.dayIndex);
                    }
                });
                // The selected day is the first sorted day's weekday index, not its id. With no
                // days, get(0) throws, the catch logs it, and agendaSelectedDay stays at its
                // default of 0.
                setAgendaSelectedDay(daysArray.get(0).dayIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            daysLoaded = true;

        }
    }
    public void loadConference(){
        if(conferenceLoaded == false){
            try {
                // Each Conference record becomes one conference object in conferenceData, copied
                // field by field. Nothing here removes duplicates, so a file with two records
                // gives two entries.
                for (int i = 0; i < conference.length; i++) {
                    Conference confModel = conference[i];
                    conference conf = new conference();
                    conf.dates = confModel.dates;
                    conf.projectId = confModel.projectId;
                    conf.enableExhibitor = confModel.enableExhibitor;
                    conf.enableKeyword = confModel.enableKeyword;
                    conf.enablePracticalInfo = confModel.enablePracticalInfo;
                    conf.enableSponsor = confModel.enableSponsor;
                    conf.entry = confModel.entry;
                    conf.logo = confModel.logo;
                    conf.longName = confModel.longName;
                    conf.map = confModel.map;
                    conf.moderatorName = confModel.moderatorName;
                    conf.password = confModel.password;
                    conf.place = confModel.place;
                    conf.practicalInfo = confModel.practicalInfo;
                    conf.primaryKey = confModel.primaryKey;
                    conf.shortName = confModel.shortName;
                    conf.trackName = confModel.trackName;
                    conf.version = confModel.version;
                    conf.lblAbstract = confModel.lblAbstract;
                    conf.lblAffiliation = confModel.lblAffiliation;
                    conf.lblAuthor = confModel.lblAuthor;
                    conf.lblBoardNumber = confModel.lblBoardNumber;
                    conf.lblChair = confModel.lblChair;
                    conf.lblFileLink = confModel.lblFileLink;
                    conf.lblRoom = confModel.lblRoom;
                    conf.lblSBMNumber = confModel.lblSBMNumber;
                    conf.lblSessionNumber = confModel.lblSessionNumber;
                    conf.lblSessionDescription = confModel.lblSessionDescription;
                    conf.enableAbstract = confModel.enableAbstract;
                    conf.enableChair = confModel.enableChair;
                    conf.enableFileLink = confModel.enableFileLink;
                    conf.lblExhibitorRoom = confModel.lblExhibitorRoom;
                    conf.lblTrackName = confModel.lblTrackName;
                    conf.adRefreshTimeInterval = confModel.adRefreshTimeInterval;
                    conf.enableSync = confModel.enableSync;
                    conf.enableEventTrack = confModel.enableEventTrack;
                    conf.enablePresentation = confModel.enablePresentation;
                    conf.enableSession = confModel.enableSessionTitle;
                    conf.lblSessionTitle = confModel.lblSessionTitle;
                    conf.lblPresentationTitle = confModel.lblPresentationTitle;
                    conf.enableAlert = confModel.enableAlert;
                    conf.enableTwitter = confModel.enableTwitter;
                    conf.twitterHashTag = confModel.twitterHashTag;
                    conferenceData.add(conf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            conferenceLoaded = true;

        }

    }
    public void loadExhibitors(){

        if(exhibitorsLoaded == false){
            try{
                // Replaces the map with a new one sized to the array rather than adding to the old
                // one.
                exhibitorIdToExhibitorMapping = new HashMap<Object,Object>(exhibitor.length);
                for(int i = 0; i < exhibitor.length; i++){
                    exhibitor exhibitorObject = new exhibitor();
                    Exhibitor exhibitorModel =  exhibitor[i];
                    exhibitorObject.exhibitorId = exhibitorModel.primaryKey;
                    exhibitorObject.name = exhibitorModel.name;
                    // Resolved through placeIdToPlaceMapping, so loadPlaces must run first; a
                    // place id that is unknown or not yet loaded leaves place null.
                    exhibitorObject.place = ((place)placeIdToPlaceMapping.get(exhibitorModel.place));
                    // A missing info becomes an empty string, so desc is never null.
                    exhibitorObject.desc = exhibitorModel.info == null ? "" : exhibitorModel.info ;
                    exhibitorObject.logoUrlAddress = exhibitorModel.logo;
                    exhibitorObject.urlAddress = exhibitorModel.webSite;
                    exhibitorIdToExhibitorMapping.put(exhibitorObject.exhibitorId, exhibitorObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            exhibitorsLoaded = true ;
        }
    }
    public void loadSponsor(){
        if(sponsorsLoaded == false){
            try{
                // Sponsors are built like exhibitors but carry no place; a null info again becomes
                // an empty desc.
                sponsorIdToSponsorMapping = new HashMap<Object, Object>(sponsor.length);
                for(int i = 0; i < sponsor.length;i++){
                    sponsor sponsorObject = new sponsor();

                    Sponsor sponsorModel = sponsor[i];

                    sponsorObject.sponsorId = sponsorModel.primaryKey;
                    sponsorObject.name = sponsorModel.name;
                    sponsorObject.desc = sponsorModel.info == null ? "" : sponsorModel.info ;
                    sponsorObject.logoUrlAddress = sponsorModel.logo;
                    sponsorObject.urlAddress = sponsorModel.webSite;
                    sponsorIdToSponsorMapping.put(sponsorObject.sponsorId, sponsorObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sponsorsLoaded = true;
        }

    }
    public void loadTracks(){
        if(tracksLoaded == false){
            try{
                // Copies only the id and description of each track; a null description becomes "".
                trackIdToTrackMapping = new HashMap<Object, Object>(track.length);
                for(int i = 0; i < track.length; i++){
                    track trackObject = new track();
                    Track trackModel = track[i];
                    trackObject.trackId = trackModel.primaryKey;
                    trackObject.trackDescription = trackModel.trackDescription == null ? "" : trackModel.trackDescription;
                    trackIdToTrackMapping.put(trackObject.trackId, trackObject);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tracksLoaded = true;

        }
    }
    public void loadInstitution(){

        if(institutionsLoaded == false){
            try{
                // A plain copy of each record; bindInstitutionToAuthors attaches the people lists
                // later.
                institutionIdToInstitutionMapping = new HashMap<Object,Object>(institution.length);
                for (int i = 0; i < institution.length;i++){
                    institution institutionObject = new institution();
                    Institution instituionModel = institution[i];
                    institutionObject.institutionId = instituionModel.primaryKey;
                    institutionObject.city = instituionModel.city;
                    institutionObject.country = instituionModel.country;
                    institutionObject.description = instituionModel.description;
                    institutionObject.name = instituionModel.name;
                    institutionIdToInstitutionMapping.put(institutionObject.institutionId, institutionObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            institutionsLoaded = true ;

        }
    }
    public void loadPresentations(){

        if(presentationsLoaded == false){
            try{
                // In loadConferencData this runs before loadSessionPapers, and that later step
                // fills in each presentation's sessionpaper and sessions.
                presentationIdToPresentationMapping = new HashMap<Object, Object>(paper.length);
                for(int i = 0; i < paper.length;i++){
                    presentation presentationObject = new presentation();
                    Paper presentationModel = paper[i];
                    // A missing abstract is stored as "Not Available", and loadSessionPapers
                    // copies this text, rather than null, into each sessionpaper's description.
                    presentationObject.abstracts = presentationModel._abstract == null ? "Not Available" : presentationModel._abstract;
                    presentationObject.comment = presentationModel.comment;
                    presentationObject.entry = presentationModel.entry;
                    presentationObject.favourite = presentationModel.favourite;
                    presentationObject.opt = presentationModel.opt;
                    presentationObject.presentationId = presentationModel.primaryKey;
                    presentationObject.score = presentationModel.score;
                    presentationObject.title = presentationModel.title;
                    presentationObject.fileUrl = presentationModel.fileUrl;
                    presentationObject.sessionPaperObject = ((sessionpaper)sessionToPaperMapping.get(presentationObject.sessionId));
                    presentationIdToPresentationMapping.put(presentationObject.presentationId, presentationObject);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            presentationsLoaded = true;
        }
    }
    public void loadAuthors(){

        if(authorsLoaded == false){
            try{
                // The map is replaced, but authorsList is only appended to, so calling this on a
                // list that already holds authors would add them again. The flag prevents a second
                // pass on the same instance.
                authorIdToAuthorMapping= new HashMap<Object, Object>(people.length);
                for(int i = 0; i < people.length; i++){
                    author PeopleObject = new author();
                    People ppl = people[i];
                    PeopleObject.authorId = ppl.primaryKey;
                    PeopleObject.firstName = ppl.firstName;
                    PeopleObject.lastName = ppl.lastName;
                    PeopleObject.name = ppl.name;
                    PeopleObject.title = ppl.title;
                    // equals is called on every lastName, so a null last name throws and ends the
                    // loop. Every author that reaches authorsList therefore has a non-null
                    // lastName, and sortedAuthors relies on that. When lastName is empty, name is
                    // split on spaces: "Jane Q Doe" gives first "Jane" and last "Doe", and a
                    // one-word name leaves lastName as "".
                    if(PeopleObject.lastName.equals("") && !PeopleObject.name.equals("") ){
                        String[] peopleNames = PeopleObject.name.split(" ");
                        PeopleObject.firstName = peopleNames[0];
                        if(peopleNames.length > 1)
                            PeopleObject.lastName = peopleNames[peopleNames.length - 1];
                    }
                    // Only authors that pass the lastName check reach the map and the list; an
                    // exception drops the current author and every one after it.
                    authorIdToAuthorMapping.put(PeopleObject.authorId, PeopleObject);
                    authorsList.add(PeopleObject);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            authorsLoaded = true;

        }

    }
    public void loadSession(){
        if(sessionsLoaded == false){
            // A session needs its place, day, track and type resolved, so those loaders run first.
            loadPlaces();
            loadDays();
            loadTracks();
            loadSessionTypes();
            try{
                sessionIdToSessionMapping = new HashMap<Object, Object>(session.length);
                for(int i = 0; i < session.length; i++){
                    session sessionObject = new session();
                    Session sessionModel = session[i];
                    sessionObject.sessionId = sessionModel.primaryKey;
                    sessionObject.name = sessionModel.name;
                    sessionObject.placeId = sessionModel.place;
                    sessionObject.sessionType = sessionModel.sessionType;
                    // A non-zero type id replaces the free-text sessionType with the name of the
                    // matching SessionTypesModel. An id missing from the map makes getName throw,
                    // which ends the loop for this session and all later ones and skips the sort
                    // at the end.
                    if(sessionModel.sesssionTypeId != 0){
                        sessionObject.sesssionTypeObject = (SessionTypesModel)(sessionTypeIdToSessionType.get(sessionModel.sesssionTypeId));
                        sessionObject.sessionType = ((SessionTypesModel)(sessionTypeIdToSessionType.get(sessionModel.sesssionTypeId))).getName();
                    }
                    sessionObject.trackId = sessionModel.trackID;
                    sessionObject.time = sessionModel.time;
                    // Times must look like "14:30-15:45": two parts split on "-", each written as
                    // hour:minute, with spaces around parts trimmed. That example becomes "02:30
                    // PM - 03:45 PM". A time without "-" or a part without ":" throws, which ends
                    // the whole loop.
                    if(sessionModel.time != null){

                        String from="",to = "";
                        String[] ss = new String[sessionModel.time.split("-").length];
                        ss = sessionModel.time.split("-");

                        // Convert the start Time like for eg 14:30 to 02:30 PM
                        if(Integer.parseInt(ss[0].split(":")[0].trim()) > 12){
                            // Hours above 12 have 12 subtracted and are zero-padded when below 10,
                            // so 22 gives "10:00 PM" and 13 gives "01:00 PM". Hour 12 keeps its
                            // text and gets PM; any lower hour keeps its text and gets AM, so
                            // "9:05" stays "9:05 AM" and "00:15" becomes "00:15 AM".
                            if((Integer.parseInt(ss[0].split(":")[0].trim()) - 12) < 10){
                                from = "0"+ (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                            }else from = (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                        }else if(Integer.parseInt(ss[0].split(":")[0].trim()) == 12) from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim() + " PM";
                        else from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim()+" AM";

                        // Convert the end Time like for eg 15:30 to 03:30 PM
                        if(Integer.parseInt(ss[1].split(":")[0].trim()) > 12){
                            // The end time follows the same rules, and the minute text is copied
                            // as written after trimming.
                            if((Integer.parseInt(ss[1].split(":")[0].trim()) - 12) < 10){
                                to = "0"+(Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                            }else to = (Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                        }else if(Integer.parseInt(ss[1].split(":")[0].trim()) == 12)  to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" PM";
                        else to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" AM";
                        sessionObject.displayTime = from+" - "+to;
                    }
                    // A place id of 0 gets an empty place object, a known id gets its place, and
                    // an unknown non-zero id gets null.
                    if(sessionObject.placeId != 0){
                        sessionObject.placeObject= ((place)placeIdToPlaceMapping.get(sessionObject.placeId));
                    }else sessionObject.placeObject = new place();
                    // Chair and co-chair are strings that hold an author id. They are parsed to
                    // Integer before the lookup, so a non-numeric value throws and stops the loop,
                    // and an unknown id gives null.
                    sessionObject.chair = sessionModel.chair == null ? null : ((author)authorIdToAuthorMapping.get(Integer.parseInt(sessionModel.chair)));
                    sessionObject.coChair = sessionModel.coChair == null ? null :((author)authorIdToAuthorMapping.get(Integer.parseInt(sessionModel.coChair)));
                    sessionObject.sessionDescription = sessionModel.sessionDescription;
                    sessionObject.dayId = sessionModel.day;
                    sessionObject.sessionNumber = sessionModel.sessionNumber;
                    sessionObject.order = sessionModel.order;
                    // A day id that is not in dayIdToDayMapping gets a fresh day object, which is
                    // in neither that map nor daysArray. Sessions attached to it cannot be reached
                    // from the day lists.
                    day day = new day();
                    if(dayIdToDayMapping.containsKey(sessionObject.dayId)){

                        day = (day)dayIdToDayMapping.get(sessionObject.dayId);
                    }
                    sessionObject.dayObject = day;
                    // A track id of 0 leaves trackObject unset; a non-zero id that is not in the
                    // map gets an empty track.
                    track  track= new track();
                    if(sessionObject.trackId != 0){
                        if(trackIdToTrackMapping.containsKey(sessionObject.trackId))
                            track = (track)trackIdToTrackMapping.get(sessionObject.trackId) ;
                        sessionObject.trackObject = track;
                    }
                    // Each day collects its sessions in file order; the reordering after the loop
                    // affects only the map.
                    if(day.sessions == null) day.sessions = new ArrayList<Object>();
                    day.sessions.add(sessionObject);
                    sessionIdToSessionMapping.put(sessionObject.sessionId, sessionObject);

                }
                // Replaces the map with an order-sorted LinkedHashMap; this step runs only if
                // every session was converted without an exception.
                sessionIdToSessionMapping = sortSessionByOrder(sessionIdToSessionMapping,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sessionsLoaded = true;
        }

    }
    /**
     * Sorts the entries ascending by each session's order field and copies them into a
     * LinkedHashMap, so iteration follows that order. The sort is stable, so sessions with the
     * same order keep the incoming HashMap's iteration order, not file order.
     */
    private HashMap<Object, Object> sortSessionByOrder( HashMap<Object, Object> unsortMap, final boolean order) {
        List<Map.Entry<Object, Object>> list = new LinkedList<Map.Entry<Object, Object>>(unsortMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Object, Object>>()
        {
            @Override
            public int compare(Map.Entry<Object, Object> o1, Map.Entry<Object, Object> o2)
            {
                session s1 = ((session)o1.getValue());
                session s2 = ((session)o2.getValue());
                return (s1.order > s2.order ? 1 : (s1.order < s2.order ? -1 : 0));

            }
        });
        HashMap<Object, Object> sortedMap = new LinkedHashMap<Object, Object>();
        for (Map.Entry<Object, Object> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Orders entries by day, then start time, then session number, and copies them into a
     * LinkedHashMap. Sessions on different days compare by weekday index; on the same day they
     * compare by start hour and then minute taken from time; at the same start they compare by a
     * natural ordering of sessionNumber.
     */
    private HashMap<Object, Object> sortSessionBySessionId( HashMap<Object, Object> unsortMap, final boolean order) {

        List<Map.Entry<Object, Object>> list = new LinkedList<Map.Entry<Object, Object>>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<Object, Object>>()
        {
            @Override
            public int compare(Map.Entry<Object, Object> o1, Map.Entry<Object, Object> o2)
            {
                session s1 = ((session)o1.getValue());
                session s2 = ((session)o2.getValue());

                // A null session, a null time on either side or a null sessionNumber on either
                // side makes the comparison return 1; a missing day on either side makes it return
                // 0.
                if(s1 == null ) return 1;
                if(s2 == null) return 1;
                if(s1.dayObject != null && s2.dayObject != null){


                    if(s1.dayObject.dayIndex == s2.dayObject.dayIndex){
                        if(s1.time != null && s2.time != null){
                            String[] s1Array = new String[s1.time.split("-").length];
                            String[] s2Array = new String[s2.time.split("-").length];
                            s1Array = s1.time.split("-");
                            s2Array = s2.time.split("-");
                            String[] s1Array2 = new String[s1Array[0].trim().split(":").length];
                            String[] s2Array2 = new String[s2Array[0].trim().split(":").length];
                            s1Array2 = s1Array[0].trim().split(":");
                            s2Array2 = s2Array[0].trim().split(":");
                            // For "09:30-10:00" the start hour 9 and minute 30 are compared as
                            // numbers, so "9:30" and "09:30" count as the same start.
                            if(Integer.parseInt(s1Array2[0]) == Integer.parseInt(s2Array2[0])){
                                if(Integer.parseInt(s1Array2[1]) == Integer.parseInt(s2Array2[1])){
                                    if(s1.sessionNumber != null && s2.sessionNumber != null){
                                        if(!s1.sessionNumber.equalsIgnoreCase(s2.sessionNumber)){
                                            String s1Number = s1.sessionNumber, s2Number = s2.sessionNumber;
                                            int thisMarker = 0;
                                            int thatMarker = 0;
                                            int s1NumberLength = s1Number.length();
                                            int s2NumberLength = s2Number.length();
                                            // Walks both session numbers chunk by chunk, where
                                            // getChunk gives each chunk as a run of digits or a
                                            // run of non-digits. "S2" against "S10" compares "S"
                                            // with "S", then "2" with "10".
                                            while (thisMarker < s1NumberLength && thatMarker < s2NumberLength)
                                            {
                                                String thisChunk = getChunk(s1Number, s1NumberLength, thisMarker);
                                                thisMarker += thisChunk.length();

                                                String thatChunk = getChunk(s2Number, s2NumberLength, thatMarker);
                                                thatMarker += thatChunk.length();

                                                // If both chunks contain numeric characters, sort them numerically
                                                int result = 0;
                                                // Two digit chunks compare as numbers without
                                                // parsing: the shorter run is smaller, so "2"
                                                // against "10" gives 1 - 2 = -1, and runs of equal
                                                // length compare digit by digit, so "12" against
                                                // "15" gives '2' - '5' = -3. Leading zeros add to
                                                // the length, so "010" sorts after "10".
                                                if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0)))
                                                {
                                                    // Simple chunk comparison by length.
                                                    int thisChunkLength = thisChunk.length();
                                                    result = thisChunkLength - thatChunk.length();
                                                    // If equal, the first different number counts
                                                    if (result == 0)
                                                    {
                                                        for (int i = 0; i < thisChunkLength; i++)
                                                        {
                                                            result = thisChunk.charAt(i) - thatChunk.charAt(i);
                                                            if (result != 0)
                                                            {
                                                                return result;
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    // Any other pair of chunks compares as plain
                                                    // case-sensitive strings, so a digit chunk sorts
                                                    // before a letter chunk because ASCII digits come
                                                    // before letters.
                                                    result = thisChunk.compareTo(thatChunk);
                                                }

                                                if (result != 0)
                                                    return result;
                                            }

                                            // When every chunk matched until one string ran out,
                                            // the shorter string comes first: "S1" against "S1a"
                                            // gives 2 - 3 = -1.
                                            return s1NumberLength - s2NumberLength;
                                        }
                                        else{
                                            if(s1.name.equalsIgnoreCase(s2.name)){
                                                return 1;
                                            }
                                            else {
                                                s1.name.compareToIgnoreCase(s2.name);
                                                return 0;
                                            }
                                        }

                                    }else return 1;


                                }else {
                                    return Integer.parseInt(s1Array2[1]) > Integer.parseInt(s2Array2[1]) ? 1 : -1 ;

                                }

                            }else{
                                return Integer.parseInt(s1Array2[0]) > Integer.parseInt(s2Array2[0]) ? 1 : -1 ;
                            }


                        }else return 1;
                    }else
                        return s1.dayObject.dayIndex > s2.dayObject.dayIndex ? 1 : -1;
                }
                else return 0;

            }
        });
        HashMap<Object, Object> sortedMap = new LinkedHashMap<Object, Object>();
        for (Map.Entry<Object, Object> entry : list)
        {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }




    /**
     * Needs sessions and presentations already in their maps, so it loads both first.
     */
    public void loadSessionPapers(){
        if(sessionPapersLoaded == false){
            loadSession();
            loadPresentations();
            try{
                sessionToPaperMapping = new HashMap<Object, Object>(sessionPaper.length);
                for(int i = 0; i < sessionPaper.length; i++){
                    sessionpaper sessionPaperObject = new sessionpaper();
                    SessionPaper sessionPaperModel = sessionPaper[i];
                    sessionPaperObject.sessPaperId = sessionPaperModel.primaryKey;
                    sessionPaperObject.boardNumber = sessionPaperModel.boardNumber;
                    sessionPaperObject.entry = sessionPaperModel.entry;
                    sessionPaperObject.opt = sessionPaperModel.opt;
                    sessionPaperObject.order = sessionPaperModel.order;
                    sessionPaperObject.pressId  = sessionPaperModel.paper;
                    // A missing program number becomes "".
                    sessionPaperObject.programNumber = sessionPaperModel.programNumber == null ? "" : sessionPaperModel.programNumber;
                    sessionPaperObject.sessionId = sessionPaperModel.session;
                    sessionPaperObject.presentationTime = sessionPaperModel.presentationTime;
                    // The presentation time is converted with the same 12-hour rules as session
                    // times, so "9:00-9:20" gives "9:00 AM - 9:20 AM". A malformed value throws
                    // and ends the loop for all remaining session papers.
                    if(sessionPaperModel.presentationTime != null){

                        String from="",to = "";
                        String[] ss = new String[sessionPaperModel.presentationTime.split("-").length];
                        ss = sessionPaperModel.presentationTime.split("-");

                        // Convert the start Time like for eg 14:30 to 02:30 PM
                        if(Integer.parseInt(ss[0].split(":")[0].trim()) > 12){
                            if((Integer.parseInt(ss[0].split(":")[0].trim()) - 12) < 10){
                                from = "0"+ (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                            }else from = (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                        }else if(Integer.parseInt(ss[0].split(":")[0].trim()) == 12) from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim() + " PM";
                        else from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim()+" AM";

                        // Convert the end Time like for eg 15:30 to 03:30 PM
                        if(Integer.parseInt(ss[1].split(":")[0].trim()) > 12){
                            if((Integer.parseInt(ss[1].split(":")[0].trim()) - 12) < 10){
                                to = "0"+(Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                            }else to = (Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                        }else if(Integer.parseInt(ss[1].split(":")[0].trim()) == 12)  to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" PM";
                        else to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" AM";
                        sessionPaperObject.displayTime = from+" - "+to;
                    }
                    session session = new session();
                    // An unknown session id gives a fresh session object that is not in
                    // sessionIdToSessionMapping, so sessionObject is never null, but the paper
                    // then hangs on a session that no map reaches.
                    if(sessionIdToSessionMapping.containsKey(sessionPaperObject.sessionId)){

                        session = (session)sessionIdToSessionMapping.get(sessionPaperObject.sessionId);
                    }
                    sessionPaperObject.sessionObject = session;
                    // Each session collects its sessionpapers in file order.
                    if(session.presentations == null) session.presentations = new ArrayList<Object>();
                    session.presentations.add(sessionPaperObject);

                    presentation pres = new presentation();
                    pres = ((presentation)(presentationIdToPresentationMapping.get(sessionPaperObject.pressId)));

                    // When the paper id is known, the sessionpaper takes the presentation's title
                    // (empty if null), abstract and comment, and the two are linked both ways. For
                    // a paper in several sessions, pres.sessionPaperObject ends up pointing at the
                    // last sessionpaper, while pres.sessions lists every session.
                    if(pres != null){
                        sessionPaperObject.presentationObject = pres;
                        sessionPaperObject.title = pres.title == null ? "" : pres.title;
                        sessionPaperObject.description = pres.abstracts;
                        sessionPaperObject.comment = pres.comment;
                        pres.sessionPaperObject = sessionPaperObject;
                        if(pres.sessions == null) pres.sessions = new ArrayList<Object>();
                        pres.sessions.add(session);

                    }
                    // Because the key is the paper id, this entry also ends up holding the last
                    // sessionpaper for that paper.
                    sessionToPaperMapping.put(sessionPaperObject.pressId, sessionPaperObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            sessionPapersLoaded = true;
        }

    }

    /**
     * Only the ASCII characters 0 to 9 count as digits; other Unicode digits are treated as text.
     */
    public final boolean isDigit(char ch)
    {
        return ch >= '0' && ch <= '9';
    }


    /**
     * Returns the longest run starting at marker whose characters are all digits or all
     * non-digits, matching the kind of the first character. For "AB12C", marker 0 gives "AB", 2
     * gives "12" and 4 gives "C". marker must be a valid index of s, and the loops stop at
     * slength.
     */
    public final String getChunk(String s, int slength, int marker)
    {
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (isDigit(c))
        {
            while (marker < slength)
            {
                c = s.charAt(marker);
                if (!isDigit(c))
                {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        }
        else
        {
            while (marker < slength)
            {
                c = s.charAt(marker);
                if (isDigit(c))
                {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    public void bindAuthorsToPresentations(){
        if(bindAuthToPresenationCalled == false){
            // Loads presentations and authors first, but papers are found through
            // sessionToPaperMapping, which only loadSessionPapers fills. If this runs before
            // loadSessionPapers, no pair matches and the flag is still set.
            loadPresentations();
            loadAuthors();
            try{
                for(int i = 0; i < paperAuthors.length; i++){
                    PaperAuthor paperAuthor = paperAuthors[i];
                    Integer presId = paperAuthor.paper;
                    Integer authId = paperAuthor.people;
                    sessionpaper presentation = new sessionpaper();
                    presentation = ((sessionpaper)(sessionToPaperMapping.get(presId)));
                    author people = new author();
                    people = ((author)(authorIdToAuthorMapping.get(authId)));
                    // The order is written to the shared author object before the paper is
                    // checked, so an author on several papers keeps the order from the last
                    // PaperAuthor row that names them.
                    if(people != null) people.order = paperAuthor.order;
                    if(presentation != null && people != null){
                        if(presentation.authors == null) presentation.authors = new ArrayList<Object>();
                        presentation.authors.add(people);
                        // authorByOrder is keyed by that order, so when two authors on one paper
                        // share an order only the later one remains here, while authors keeps
                        // both.
                        presentation.authorByOrder.put(people.order,people);
                        if(people.presentations == null) people.presentations = new ArrayList<Object>();
                        String from = "",to = "";
                        // Uses the paper's own presentationTime, or its session's time when that
                        // is absent; if both are null, the exception ends the loop for all later
                        // rows. The display time is rebuilt with the same 12-hour rules and
                        // overwrites the one set by loadSessionPapers.
                        String[] ss = new String[presentation.presentationTime != null ?  presentation.presentationTime.split("-").length : presentation.sessionObject.time.split("-").length ];
                        ss =  presentation.presentationTime != null ? presentation.presentationTime.split("-") : presentation.sessionObject.time.split("-");
                        if(ss != null){

                            // Convert the start Time like for eg 14:30 to 02:30 PM
                            if(Integer.parseInt(ss[0].split(":")[0].trim()) > 12){
                                if((Integer.parseInt(ss[0].split(":")[0].trim()) - 12) < 10){
                                    from = "0"+ (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                                }else from = (Integer.parseInt(ss[0].split(":")[0].trim()) - 12)+":"+ss[0].split(":")[1].trim()+" PM";

                            }else if(Integer.parseInt(ss[0].split(":")[0].trim()) == 12) from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim() + " PM";
                            else from = ss[0].split(":")[0].trim()+":"+ss[0].split(":")[1].trim()+" AM";

                            // Convert the end Time like for eg 15:30 to 03:30 PM
                            if(Integer.parseInt(ss[1].split(":")[0].trim()) > 12){
                                if((Integer.parseInt(ss[1].split(":")[0].trim()) - 12) < 10){
                                    to = "0"+(Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                                }else to = (Integer.parseInt(ss[1].split(":")[0].trim()) - 12)+":"+ss[1].split(":")[1].trim()+" PM";

                            }else if(Integer.parseInt(ss[1].split(":")[0].trim()) == 12)  to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" PM";
                            else to = ss[1].split(":")[0].trim()+":"+ss[1].split(":")[1].trim()+" AM";
                            presentation.displayTime = from+" - "+to;
                        }
                        // Authors collect sessionpaper objects, not presentation objects, one per
                        // row, so a repeated row lists the same paper twice.
                        people.presentations.add(presentation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindAuthToPresenationCalled = true;
        }
    }
    public void bindInstitutionToAuthors(){
        if(bindInstToAuthorsCalled == false){
            loadInstitution();
            loadAuthors();
            try{
                // Links each institution-author pair both ways. Rows that name an unknown
                // institution or author are skipped, and repeated rows add duplicates on both
                // sides.
                for(int i = 0; i < institutionPeople.length;i++){
                    InstitutionPeople instPeople = institutionPeople[i];
                    Integer instId = instPeople.institution;
                    Integer authId = instPeople.people;
                    institution institutionObject = new institution();
                    institutionObject = ((institution)(institutionIdToInstitutionMapping.get(instId)));
                    author people = new author();
                    people = ((author)(authorIdToAuthorMapping.get(authId)));
                    if(institutionObject != null && people != null){
                        if(institutionObject.people == null) institutionObject.people = new ArrayList<Object>();
                        institutionObject.people.add(people);
                        if(people.institutions == null) people.institutions = new ArrayList<Object>();
                        people.institutions.add(institutionObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            bindInstToAuthorsCalled = true;
        }
    }
    /**
     * Only makes sure institutions and authors are loaded and sets its flag;
     * bindInstitutionToAuthors does the actual linking.
     */
    public void bindAuthorsToInstitutions(){

        if(bindAuthToInstCalled == false){
            loadInstitution();
            loadAuthors();
            bindAuthToInstCalled = true;
        }

    }
    /**
     * Has no flag, so each call sorts authorsList again in place and returns that same list.
     * Ordering is by last name ignoring case, so "doe" comes before "Smith", and authors with
     * equal last names keep their current order because the sort is stable.
     */
    public ArrayList<author> sortedAuthors(){
        Collections.sort(authorsList, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                author a = (author)lhs;
                author b = (author)rhs;
                return a.lastName.compareToIgnoreCase(b.lastName);
            }
        });
        return authorsList;
    }
    /**
     * Weekday index (0 for Sunday up to 6 for Saturday, -1 for an unmatched name) of the day the
     * agenda opens on. loadDays sets it to the first sorted day, and it is 0 until then.
     */
    int agendaSelectedDay;
    public int getAgendaSelectedDay() {
        return agendaSelectedDay;
    }
    public void setAgendaSelectedDay(int agendaSelectedDay) {
        this.agendaSelectedDay = agendaSelectedDay;
    }

}
