/*
 * Runs the game's Android activity. At creation it gets a Google account and auth token, reads the
 * mission catalogue from bundled assets, merges saved mission records and preferences from
 * external storage, and repairs the preference ticket hash. A mission loads in five calls:
 * loadMission1 to loadMission4 parse stars, players, fleets and mission state from assets or a
 * save folder, then loadMission5 derives per-turn totals in allUpdate and shows GameScreen. State
 * is shared through inherited fields (stars, pls, fleets, mission, needSaved) and the static
 * Assets object. onStop writes the mission back as XML files when needSaved is set, and always
 * writes preferences.
 */
package point.games.riseoforion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import point.games.orionway.framework.Screen;
import point.games.orionway.framework.impl.GLGame;

public class OrionWay extends GLGame {
	static final int MOVE = 1;
	static final int ADD = 2;
	static final int PLAY = 5;
	
	/**
	 * Key of the auth token in the default SharedPreferences. An empty stored value makes onCreate
	 * ask for an account; loadGDocs clears it again when a document load fails.
	 */
	private static final String PREF_TOKEN = "token";
    private static final String PREF_ACC = "";
    private GAuthHelper gah;
    /**
     * Receives a message in the catch blocks of the XML loaders, so parse and I/O failures are
     * absorbed instead of propagating out of lifecycle methods.
     */
    String str;
    /**
     * Chooses between Assets.logoLoad and Assets.reload in onSurfaceCreated; onDestroy sets it
     * back to true so the next creation starts from the logo again.
     */
    boolean firstTimeCreate = true;
    /**
     * Folder relative to the external storage root; every save, existence check and SD path in
     * this class is built under it.
     */
    public final String DIR_SD = "Android/data/com.point.riseoforion";
    public final String PREFIX = ".rof";
    /**
     * Folder of the mission being played, set by loadMission1 to loadMission4. The save methods
     * write to DIR_SD/fName, so a mission first read from assets is saved to an SD folder of the
     * same name.
     */
    String fName = "";
    /**
     * Index into pls whose scanning level sets the scan range in allUpdate.
     */
    int currentPlayer = 2;
    /**
     * Mission catalogue parsed from assets; the id parameters of the getters and Assets.miSelect
     * index into it.
     */
    static ArrayList<Miss> missions;
    /**
     * Records read from Achiv.rof, copied into missions by position in onCreate.
     */
    ArrayList<Miss> missions2;
    public static int record = 0;
	
    @Override
    public Screen getStartScreen() {
        return new MenuScreen(this);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		gah = new GAuthHelper(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// No stored token yet: the user picks one of the device's Google accounts, and saveToken
		// fetches and stores a token for it.
		if(prefs.getString(PREF_TOKEN, "").length()==0){
			final String[] accn = gah.getAccNames();
			if(accn.length==0){
				Toast.makeText(this, "Stored Google accounts not found", Toast.LENGTH_LONG).show();
        	}else{			
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Select a Google account");
		        builder.setItems(accn, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	// Runs when a list item is chosen; which is the index into accn, so the
		            	// chosen account name is passed on to saveToken.
		            	Log.e("a",accn[which]);
		            	saveToken(accn[which]);
		            }  
		        }).create().show();			
			}
		} else {
			account = prefs.getString("", "");
			Log.e("pref acc", account);
			if(account.length() != 0) Assets.pref.setLogin(account);
			else Assets.pref.setLogin("wQh4f8");
		}
    	// The catalogue must be read before the SD records below, because those are merged into it
    	// by index.
    	try{
			// mission list from the assets
			fileIO = getFileIO();
			InputStream in = fileIO.readAsset("Orion/missions.rof");
        	// TagSoup is a SAX parser that tolerates malformed markup. MissHandler collects one
        	// Miss per mission element while the document is parsed.
        	XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
        	MissHandler sh = new MissHandler();
        	reader.setContentHandler(sh);
            if (sh != null) {
            	InputSource source = new InputSource(in);
                reader.parse(source);
                missions = new ArrayList<Miss>();
                missions = sh.getMissions();
                numOfMissions = missions.size();
            }
		} catch (SAXException e) {
			// On any parse failure the catalogue becomes an empty list, so later code finds a list
			// rather than null; numOfMissions is then left unchanged.
			missions = new ArrayList<Miss>();
		} catch (IOException e) {
			missions = new ArrayList<Miss>();
		}
    	missions2 = new ArrayList<Miss>();
    	// saved mission records on the SD card
    	if(listSavedCheck()){
    		try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	MissHandler sh = new MissHandler();
            	reader.setContentHandler(sh);
                if (sh != null) {
                    // getFileSD returns an absolute path string, which parse takes as a system id
                    // for the saved file.
                    reader.parse(getFileSD("Achiv.rof", DIR_SD,""));
                    missions2 = sh.getMissions();
                }
                // Records are matched by position, not by name: the i-th saved record goes to the
                // i-th catalogue mission. For example, saved records [2, 3] set the records of
                // missions 0 and 1.
                int i = 0;
                for (Miss mi : missions2){
                	missions.get(i).setRecord(mi.getRecord());
                	i++;
                }
    		} catch(org.xml.sax.SAXException e){
        		str = "ex SAX ex";
        	} catch(IOException e){
        		str = "ex I/O ex";
        	}
    	}
    	if(prefSavedCheck()){
    		try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	PrefHandler sh = new PrefHandler();
            	reader.setContentHandler(sh);
                if (sh != null) {
                    reader.parse(getFileSD("Pref.rof", DIR_SD, ""));
                    // Replaces the whole Assets.pref object with the parsed one, so fields set on
                    // the previous object are not kept.
                    Assets.pref = sh.getPref();
                }
    		} catch(org.xml.sax.SAXException e){
        		str = "ex SAX ex";
        	} catch(IOException e){
        		str = "ex I/O ex";
        	}
    	} else {
    		// Without a saved preference file the language falls back to "ENG", which every
    		// language switch in this class treats as the non-"RUS" branch.
    		Assets.pref.setLang("ENG");
    	}
    	// Integrity check: the MD5 of the decimal string of ticket minus check must equal the
    	// stored hash.
    	if(MD5.getMD5(Integer.toString(Assets.pref.getTicket()-Assets.pref.getCheck())).equals(Assets.pref.getHash())){
    		Log.e("hash", "true");
    	} else {
    		// On mismatch the ticket is reset to 0 with a new random check, and the hash is
    		// rebuilt the same way. For example, check 12345 gives MD5 of "-12345". Saving at once
    		// keeps Pref.rof consistent with the new values.
    		Random rand = new Random();
    		Assets.pref.setTicket(0);
    		Assets.pref.setCheck(rand.nextInt());
    		Assets.pref.setHash(MD5.getMD5(Integer.toString(Assets.pref.getTicket()-Assets.pref.getCheck())));
    		Log.e("hash", Assets.pref.getHash());
    		prefSave();
    	}
	}
	
	/**
	 * True only when external storage is mounted and Achiv.rof exists under DIR_SD; onCreate reads
	 * the records only then.
	 */
	public boolean listSavedCheck(){
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			File sdPath = Environment.getExternalStorageDirectory();
			sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD + "/" + "Achiv.rof");
			if(!sdPath.exists()) return false;
			else return true;
		}
	}
	
	/**
	 * Same test as listSavedCheck but for Pref.rof; it guards both onCreate and prefLoad.
	 */
	public boolean prefSavedCheck(){
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			File sdPath = Environment.getExternalStorageDirectory();
			sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD + "/" + "Pref.rof");
			if(!sdPath.exists()) return false;
			else return true;
		}
	}
	
	/**
	 * The first surface loads the logo assets. Later surfaces, such as after the GL context was
	 * recreated, call Assets.reload to rebuild what was already loaded.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		super.onSurfaceCreated(gl, config);
		if(firstTimeCreate){
    		Assets.logoLoad(this);
    		firstTimeCreate = false;
    	} else {
    		Assets.reload();
    	}
	}
	
	/**
	 * Repeats the preference part of onCreate, so preferences can be reread after startup. When no
	 * file exists it only resets the language and keeps the other fields.
	 */
	@Override
	public void prefLoad(){
		if(prefSavedCheck()){ 
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	PrefHandler sh = new PrefHandler();
            	reader.setContentHandler(sh);
                if (sh != null) {
                    reader.parse(getFileSD("Pref.rof", DIR_SD, ""));
                    Assets.pref = sh.getPref();
                }
    		} catch(org.xml.sax.SAXException e){
        		str = "ex SAX ex";
        	} catch(IOException e){
        		str = "ex I/O ex";
        	}
		} else {
			Assets.pref.setLang("ENG");
		}
	}
	
	/**
	 * Wraps Pref.toString in a pref root element. That output must stay readable by PrefHandler,
	 * because prefLoad and onCreate parse this file back.
	 */
	@Override
	public void prefSave(){
		String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><pref>";
		file += Assets.pref.toString();
		file += "</pref>";
		writeFileSD(file, "Pref.rof", DIR_SD, "");
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	/**
	 * needSaved is set by loadMission5, so the four mission files and the records are written only
	 * after a mission was started. Clearing the flag stops a second stop from writing them again.
	 */
	@Override
	public void onStop(){
		super.onStop();
		if(needSaved){
			saveMap();
			savePlayer();
			saveFleet();
			saveMission();
			saveMiss();
			needSaved = false;
		}
		prefSave();
	}
	
	/**
	 * Resets the first-creation flag and the static Assets.state to LOGO. Assets is static and can
	 * outlive the activity, so the next instance starts from the logo screen.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		firstTimeCreate = true;
		Assets.state = Assets.LOGO;
	}
		
	/**
	 * Tests whether DIR_SD holds an entry named after the catalogue mission id; the save methods
	 * create a folder of that name when fName equals the mission name. id must be a valid index
	 * into missions.
	 */
	@Override
	public boolean missionSavedCheck(int id){
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return false;
		} else {
			File sdPath = Environment.getExternalStorageDirectory();
			sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD + "/" + missions.get(id).getName());
			if(!sdPath.exists()) return false;
			else return true;
		}
	}
	
	@Override
	public String getMissionName(int id){
		return missions.get(id).getName();
	}
	
	@Override
	public String getMissionNameRus(int id){
		return missions.get(id).getNameRus();
	}
	
	@Override
	public String getMissionTime(int id){
		return missions.get(id).getTime();
	}
	
	@Override
	public String getMissionText(int id){
		return missions.get(id).getText();
	}
	
	@Override
	public String getMissionTextRus(int id){
		return missions.get(id).getTextRus();
	}
	
	@Override
	public int getMissionMainTarget(int id){
		return missions.get(id).getMainTarget();
	}
	
	@Override
	public int getMissionExtraTarget(int id){
		return missions.get(id).getExtraTarget();
	}
	
	@Override
	public int getRecord(int id){
		return missions.get(id).getRecord();
	}
	
	/**
	 * Builds the fleet-target label as a leading space, the count, a space and the class name. For
	 * example, fleet target 9 with count 3 in English gives " 3 Cruiser"; an unmapped class code
	 * gives " 3 ".
	 */
	@Override
	public String getMissionFleetTarget(int id){
		String shipClass = "";
		if(Assets.pref.getLang().equals("RUS")){
			switch(missions.get(id).getFleetTarget()){
				// Labels used when the language is "RUS"; the class codes match the English switch
				// below and the fleet-counting switch in allUpdate.
				case    2 : shipClass = "\u041c\u0430\u0442\u0435\u0440. \u043a\u043e\u0440."; break;
				case    4 : shipClass = "\u041b\u0438\u043d\u043a\u043e\u0440"; break;
				case    5 : shipClass = "\u0414\u0440\u0435\u0434\u043d\u043e\u0443\u0442"; break;
				case    6 : shipClass = "\u0424\u043b\u0443\u0433-\u043d\u043e\u0441\u0435\u0446"; break;
				case    9 : shipClass = "\u041a\u0440\u0435\u0439\u0441\u0435\u0440"; break;
				case   10 : shipClass = "\u0424\u0440\u0435\u0433\u0430\u0442"; break;
				case   11 : shipClass = "\u041a\u043e\u0440\u0432\u0435\u0442"; break;
				default: shipClass = "";
			}
		} else {
			switch(missions.get(id).getFleetTarget()){
				case    2 : shipClass = "Mothership"; break;
				case    4 : shipClass = "Battleship"; break;
				case    5 : shipClass = "Drednought"; break;
				case    6 : shipClass = "Carrier"; break;
				case    9 : shipClass = "Cruiser"; break;
				case   10 : shipClass = "Frigate"; break;
				case   11 : shipClass = "Corvette"; break;
				default: shipClass = "";
			}
		}		
		return " " + missions.get(id).getNumFleetTarget() + " " + shipClass;
	}
	
	/**
	 * Step 1 of loading: with starter 0 the stars come from the bundled assets under Orion/fName,
	 * otherwise from the SD save folder DIR_SD/fName.
	 */
	@Override
	public void loadMission1(String fName, int starter){
		this.fName = fName;
		if(starter == 0){
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	StarHandler sh = new StarHandler();
            	reader.setContentHandler(sh);
                if (sh != null) {
                	InputStream in = fileIO.readAsset("Orion/"+ fName + "/stars.rof");
                	InputSource source = new InputSource(in); 
                    reader.parse(source);
                    stars = sh.getStars();
                }
                // Each star's index is set to its list position. allUpdate's neighbour ids and the
                // fleets' planet targets are resolved later as positions in stars, so the list
                // must not be reordered after this.
                int i = 0;
                for (Star star : stars){
                	star.setIndex(i);
                	i++;
                }
                // Assets.loader is advanced only after a successful parse. On failure it keeps its
                // previous value and the error text goes to str.
                Assets.loader = 4;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		} else {
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	StarHandler sh = new StarHandler();
            	reader.setContentHandler(sh);
                if (sh != null) {
                    reader.parse(getFileSD("stars.rof", DIR_SD, fName));
                    stars = sh.getStars();
                }
                int i = 0;
                for (Star star : stars){
                	star.setIndex(i);
                	i++;
                }
                Assets.loader = 4;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		}				
	}
	
	/**
	 * Step 2: parses the players into pls from the same source choice as loadMission1. allUpdate
	 * later indexes pls by star and fleet login, so each login used must be a valid index.
	 */
	@Override
	public void loadMission2(String fName, int starter){
		this.fName = fName;
		if(starter == 0){
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	PlayerHandler ph = new PlayerHandler();
            	reader.setContentHandler(ph);
                if (ph != null) {
                	InputStream in = fileIO.readAsset("Orion/"+ fName + "/players.rof");
                	InputSource source = new InputSource(in); 
                    reader.parse(source);
                    pls = ph.getPlayers();
                }
                Assets.loader = 5;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		} else {
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	PlayerHandler ph = new PlayerHandler();
            	reader.setContentHandler(ph);
                if (ph != null) {
                    reader.parse(getFileSD("players.rof", DIR_SD, fName));
                    pls = ph.getPlayers();
                }
                Assets.loader = 5;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		}				
	}
	
	/**
	 * Step 3: parses the fleets into fleets, from assets with starter 0 or from the SD save folder
	 * otherwise.
	 */
	@Override
	public void loadMission3(String fName, int starter){
		this.fName = fName;
		if(starter == 0){
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	FleetHandler fh = new FleetHandler();
            	reader.setContentHandler(fh);
                if (fh != null) {
                	InputStream in = fileIO.readAsset("Orion/"+ fName + "/fleets.rof");
                	InputSource source = new InputSource(in);
                    reader.parse(source);
                    fleets = fh.getFleets();
                }
                Assets.loader = 8;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		} else {
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	FleetHandler fh = new FleetHandler();
            	reader.setContentHandler(fh);
                if (fh != null) {
                    reader.parse(getFileSD("fleets.rof", DIR_SD, fName));
                    fleets = fh.getFleets();
                }
                Assets.loader = 8;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		}				
	}
	
	/**
	 * Step 4: parses the mission state, such as tick and scale, into mission from the same source
	 * choice.
	 */
	@Override
	public void loadMission4(String fName, int starter){
		this.fName = fName;
		if(starter == 0){
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	MissionHandler mh = new MissionHandler();
            	reader.setContentHandler(mh);
                if (mh != null) {
                	InputStream in = fileIO.readAsset("Orion/"+ fName + "/mission.rof");
                	InputSource source = new InputSource(in);
                    reader.parse(source);
                    mission = mh.getMission();
                }
                Assets.loader = 9;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		} else {
			try{
    			XMLReader reader = XMLReaderFactory.createXMLReader("org.ccil.cowan.tagsoup.Parser");
            	MissionHandler mh = new MissionHandler();
            	reader.setContentHandler(mh);
                if (mh != null) {
                    reader.parse(getFileSD("mission.rof", DIR_SD, fName));
                    mission = mh.getMission();
                }
                Assets.loader = 9;
    		} catch(org.xml.sax.SAXException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd SAX \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	} catch(java.io.IOException e){
        		str = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd I/\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
        	}
		}				
	}
	
	/**
	 * Final step. It needs stars, pls, fleets and mission from steps 1 to 4 and a valid
	 * Assets.miSelect, because allUpdate reads all of them. It marks the game for saving and
	 * switches to the game screen.
	 */
	@Override
	public void loadMission5(String fName, int starter){
		allUpdate();
		needSaved = true;
		setScreen(new GameScreen(this));
	}
			
	/**
	 * Writes file as the whole content of DIR_SD/folderName/fileName. When external storage is not
	 * mounted nothing happens and nothing is reported; an I/O failure is only printed.
	 */
	void writeFileSD(String file, String fileName, String dir, String folderName) {
	    // nothing is written when the SD card is not mounted
	    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    } else {
		      File sdPath = Environment.getExternalStorageDirectory();
		      sdPath = new File(sdPath.getAbsolutePath() + "/" + dir + "/" + folderName);
		      // Creates the mission folder on first save. With an empty folderName the path ends
		      // in a slash and the file lands directly in DIR_SD.
		      sdPath.mkdirs();
		      File sdFile = new File(sdPath, fileName);
		      try {
		    	  // FileWriter truncates any existing file, so each save replaces the previous one
		    	  // completely.
		    	  BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile));
		    	  bw.write(file);
		    	  bw.close();
		      } catch (IOException e) {
		      	e.printStackTrace();
		      }
	    }
	}
	
	/**
	 * Builds the absolute path DIR_SD/folderName/fileName without checking that it exists. When
	 * storage is not mounted it returns the literal "error" instead of a path.
	 */
	String getFileSD(String fileName, String dir, String folderName) {
		String path;
	    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	      path = "error";
	    } else {
		      File sdPath = Environment.getExternalStorageDirectory();
		      sdPath = new File(sdPath.getAbsolutePath() + "/" + dir + "/" + folderName);
		      sdPath = new File(sdPath, fileName);
		      path = sdPath.getAbsolutePath();
	    }
	  	return path;
	}
	
	/**
	 * Recomputes derived state once after loading. It copies the targets of the selected catalogue
	 * mission into mission, sets star visibility, the five nearest neighbours, income and fuel,
	 * and adds up each player's holdings, garrison needs and production. Then it places or flags
	 * fleets, sets their visibility and awards mission orders. The increments assume player totals
	 * start from zero.
	 */
	void allUpdate(){
		/** Mission targets from the mission list */
		mission.setMainTarget(missions.get(Assets.miSelect).getMainTarget());
		mission.setExtraTarget(missions.get(Assets.miSelect).getExtraTarget());
		mission.setFleetTarget(missions.get(Assets.miSelect).getFleetTarget());
		mission.setNumFleetTarget(missions.get(Assets.miSelect).getNumFleetTarget());
		/** Scan range of the current player */
		float scanRange = (float) ((pls.get(currentPlayer).getScanning()+1) * 7.67 / mission.getScale());
		for (Star star : stars){
			// The sentinel distance 1000000 stands above any real distance here. The id -1 marks a
			// slot that stays empty when fewer than five other stars exist.
			double dist1 = 1000000, dist2 = 1000000, dist3 = 1000000, dist4 = 1000000, dist5 = 1000000;
			int id1 = -1, id2 = -1, id3 = -1, id4 = -1, id5 = -1;
			// Stars owned by player 2 are always visible; other stars become visible when a player
			// 2 star lies within scanRange of them.
			if(star.getLogin() == 2) star.visible = true;
			for (Star st : stars){
				if(st == star) continue;		
				double distant = Math.sqrt((star.getX()-st.getX())*(star.getX()-st.getX()) + (star.getY()-st.getY())*(star.getY()-st.getY()));
				if(distant <= scanRange){
					if(st.getLogin() == 2) star.visible = true;
				}
				/** Keep the five nearest stars */
				if(distant < dist1){ dist5 = dist4; id5 = id4; dist4 = dist3; id4 = id3; dist3 = dist2; id3 = id2; dist2 = dist1; id2 = id1; dist1 = distant; id1 = st.getIndex(); continue;}
				if(distant < dist2){ dist5 = dist4; id5 = id4; dist4 = dist3; id4 = id3; dist3 = dist2; id3 = id2; dist2 = distant; id2 = st.getIndex(); continue;}
				if(distant < dist3){ dist5 = dist4; id5 = id4; dist4 = dist3; id4 = id3; dist3 = distant; id3 = st.getIndex(); continue;}
				if(distant < dist4){ dist5 = dist4; id5 = id4; dist4 = distant; id4 = st.getIndex(); continue;}
				if(distant < dist5){ dist5 = distant; id5 = st.getIndex(); }
				
			}
			// Neighbour slots 0 to 4 hold star indices in order of nearness, with -1 for empty
			// slots.
			star.setPlanet(0, id1);
			star.setPlanet(1, id2);
			star.setPlanet(2, id3);
			star.setPlanet(3, id4);
			star.setPlanet(4, id5);
			star.setIncome();
			star.setFuel();
			star.getFleet().garnizoneSize();
			
			// The star's owner login indexes pls directly, so unowned stars (login 0) are totalled
			// into pls.get(0).
			Player current = pls.get(star.getLogin());
			star.setLowCostPosition(current.getTerraform());
			/** Player totals */
			current.incrementStars();
			current.incrementEconomy(star.getBuild().getEco());
			current.incrementManufactury(star.getBuild().getMan());
			current.incrementScience(star.getBuild().getSci());
			current.incrementIncome(star.getIncome());
			current.incrementFuelIncome(star.getFuel());
			current.incrementFleet(star.getFleet().getPower());				
			current.incrementBattleship(star.getFleet().getBattleship());
    		current.incrementMothership(star.getFleet().getMothership());
    		current.incrementDrednouth(star.getFleet().getDrednouth());
    		current.incrementCarrier(star.getFleet().getCarrier());
    		current.incrementCruiser(star.getFleet().getCruiser());
    		current.incrementFrigate(star.getFleet().getFrigate());
    		current.incrementCorvette(star.getFleet().getCorvette());
			current.incrementTransport(star.getFleet().getTransport());
			current.incrementTroops(star.getFleet().getMarines() + star.getFleet().getElite());
			current.incrementFluger(star.getFleet().getInterceptor() + star.getFleet().getBomber());
			/** Garrison the star needs, by its economy level */
			if(star.getBuild().getEco()>6) current.decrementBattleship(1);
			if(star.getBuild().getEco()>4) current.decrementDrednouth(1);
			if(star.getBuild().getEco()>3) current.decrementCarrier(1);
			if(star.getBuild().getEco()>2) current.decrementCruiser(1);
			current.decrementTransport(1);
			current.decrementFrigate((int)Math.ceil(star.getBuild().getEco()/2.0));
			current.decrementCorvette(star.getBuild().getEco()+1);
			current.decrementTroops(star.getBuild().getEco()*6);
			current.decrementFluger(star.getBuild().getEco()*14);
			/** Units in production */
			if(star.getProduct().getManufacturing() == 0){
			} else {
				 // One unit of the class being built is counted ahead. Codes 1 and 13 both count
				 // as troops and 7 and 8 both as fighters; code 3 and unlisted codes add nothing.
				 switch(star.getProduct().getManufacturing()){
				 	case    1 : current.incrementTroops(1); break;
				 	case    2 : current.incrementMothership(1); break;
				 	case    4 : current.incrementBattleship(1); break;
				 	case    5 : current.incrementDrednouth(1); break;
				 	case    6 : current.incrementCarrier(1); break;
				 	case    7 : current.incrementFluger(1); break;
				 	case    8 : current.incrementFluger(1); break;
				 	case    9 : current.incrementCruiser(1); break;
				 	case    10 : current.incrementFrigate(1); break;
				 	case    11 : current.incrementCorvette(1); break;
				 	case    12 : current.incrementTransport(1); break;
				 	case    13 : current.incrementTroops(1); break;
				 }
			}
			/** Mission targets reached */
			mission.setRecord(0);
			if(pls.get(2).getStars() >= mission.getMainTarget()){
				mission.addOrden();
				if(pls.get(2).getStars() >= mission.getExtraTarget()){
					mission.addOrden();
				}
			}
		}
		// Counts player 2's ships of the mission's target class; the codes match
		// getMissionFleetTarget.
		int fmax = 0;
		for (Fleet fleet : fleets){
			fleet.visible = false;
			fleet.fleetSize();
			/** Fleets standing at a star add to its power, arrived fleets start a battle */
			if(fleet.getTarget(1).getPlanet() == -1){
				stars.get(fleet.getTarget(0).getPlanet()).getFleet().addPower(fleet.getPower());
			}
			else{
				// A moving fleet whose arrival time has come, heading to an owned star of another
				// player, marks both the fleet and that star as in battle.
				if(fleet.getTime() <= mission.getTick() && stars.get(fleet.getTarget(1).getPlanet()).getLogin() != 0 && stars.get(fleet.getTarget(1).getPlanet()).getLogin() != fleet.getLogin()){
					fleet.inBattle = true;
					stars.get(fleet.getTarget(1).getPlanet()).inBattle = true;
				}
			}
			fleet.visible = false;
			if(fleet.getLogin() == 2){
				fleet.visible = true;
				switch(mission.getFleetTarget()){
		 		case    2 : fmax += fleet.getMothership(); break;
			 	case    4 : fmax += fleet.getBattleship(); break;
			 	case    5 : fmax += fleet.getDrednouth(); break;
			 	case    6 : fmax += fleet.getCarrier(); break;
			 	case    9 : fmax += fleet.getCruiser(); break;
			 	case    10 : fmax += fleet.getFrigate(); break;
			 	case    11 : fmax += fleet.getCorvette(); break;
			 	}
			}else{
				// visibility of foreign fleets
				if(fleet.getTarget(1).getPlanet() == -1){
					if(stars.get(fleet.getTarget(0).getPlanet()).visible) fleet.visible = true;
				}
				else{
					if(stars.get(fleet.getTarget(0).getPlanet()).visible && stars.get(fleet.getTarget(1).getPlanet()).visible) fleet.visible = true;
					else {
						if(stars.get(fleet.getTarget(0).getPlanet()).visible || stars.get(fleet.getTarget(1).getPlanet()).visible){
							// Fraction of the trip done, used to place the fleet between its two
							// stars. For example, start 10, arrival 30 and tick 20 give 0.5, the
							// midpoint. It is then visible if that point is within scanRange of
							// any star.
							float ttime = (float) (mission.getTick() - fleet.getStartTime()) / (fleet.getTime() - fleet.getStartTime()), x, y;
							x = stars.get(fleet.getTarget(0).getPlanet()).getX() + (stars.get(fleet.getTarget(1).getPlanet()).getX() - stars.get(fleet.getTarget(0).getPlanet()).getX())*ttime;
							y = stars.get(fleet.getTarget(0).getPlanet()).getY() + (stars.get(fleet.getTarget(1).getPlanet()).getY() - stars.get(fleet.getTarget(0).getPlanet()).getY())*ttime;
							for (Star st : stars){
								double distant = Math.sqrt((x-st.getX())*(x-st.getX()) + (y-st.getY())*(y-st.getY()));
								if(distant <= scanRange){
									fleet.visible = true;
								}
							}
						}
					}
				}
			}
			// Fleet totals go to the player at index login, on top of the star totals gathered
			// above.
			Player current = pls.get(fleet.getLogin());
			current.incrementFleet(fleet.getPower());
			current.incrementNumFleet();
			current.incrementBattleship(fleet.getBattleship());
    		current.incrementMothership(fleet.getMothership());
    		current.incrementDrednouth(fleet.getDrednouth());
    		current.incrementCarrier(fleet.getCarrier());
    		current.incrementCruiser(fleet.getCruiser());
    		current.incrementFrigate(fleet.getFrigate());
    		current.incrementCorvette(fleet.getCorvette());
			current.incrementTransport(fleet.getTransport());
			current.incrementTroops(fleet.getMarines() + fleet.getElite());
			
			// Past tick 500 the game screen is switched to the briefing view; this is tested once
			// per fleet, so it happens only when fleets exist.
			if(mission.getTick() > 500){
				GameScreen.map_state = GameScreen.BRIEFING_VIEW;
			}
		}
		// Adds the fleet order when player 2's ships of the target class reach the required count.
		if(fmax >= mission.getNumFleetTarget()){mission.addOrden();}
	}
	
	/**
	 * Serialises every star, in list order, into stars.rof under the current mission folder; the
	 * indices restored by loadMission1 depend on this order.
	 */
	@Override
	public void saveMap() {
		  String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><stars>";
		  for(Star theStar : stars){
			  file += theStar.toString();
		  }
		  file += "</stars>";
		  writeFileSD(file, "stars.rof", DIR_SD, fName);
	}
	
	@Override
	public void savePlayer() {
		  String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><players>";
		  for(Player thePlay : pls){
			  file += thePlay.toString();
		  }
		  file += "</players>";
		  writeFileSD(file, "players.rof", DIR_SD, fName);
	}
	
	@Override
	public void saveFleet() {
		  String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><fleets>";
		  for(Fleet theFleet : fleets){
			  file += theFleet.toString();
		  }
		  file += "</fleets>";
		  writeFileSD(file, "fleets.rof", DIR_SD, fName);
	}
	
	@Override
	public void saveMission() {
		  String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><mission>";
		  file += mission.toString();
		  file += "</mission>";
		  writeFileSD(file, "mission.rof", DIR_SD, fName);
	}
	
	/**
	 * Writes the records file only when this game beats the stored record of the selected mission.
	 * The stored copy is updated first, so the file has the new value alongside every other
	 * mission's record.
	 */
	@Override
	public void saveMiss() {
		if(missions.get(Assets.miSelect).getRecord() < mission.getRecord() ){
			String file = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><missions>";
			// Records are capped at 3. For example, a stored 1 and a game record of 4 store and
			// write 3.
			if(mission.getRecord() > 3){mission.setRecord(3);}
			missions.get(Assets.miSelect).setRecord(mission.getRecord());
		  for(Miss miss : missions){
			  file += miss.toString();
		  }
		  file += "</missions>";
		  writeFileSD(file, "Achiv.rof", DIR_SD, "");
		}
	}
	
	/**
	 * Inside the game, Back returns to the map view and resets the context flags instead of
	 * leaving the activity; on other screens the default behaviour applies.
	 */
	@Override
    public void onBackPressed() {
		if(screen instanceof GameScreen){
			GameScreen.map_state = GameScreen.MAP_VIEW;
			GameScreen.context = true;
			((GameScreen) screen).moveContext = false;
		}
		else super.onBackPressed();
	}

	/**
	 * Handles the registration activity's answer (request code 1). A missing intent or a result
	 * other than RESULT_OK is ignored. The "result" extra selects the outcome and defaults to 1
	 * when absent.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		Log.e("gh","enter result");
        if ((data == null) || (resultCode != RESULT_OK)) { 
        	return; 
        }
        if (requestCode == 1)
        {
        	if(Assets.pref.getLang().equals("RUS")){
		        switch (data.getIntExtra("result", 1))
		        {
		            // DENIED shows an English toast in both language branches; the other failures
		            // set statusServer to 2 and put a message in errorText.
		            case RegEnter.DENIED: statusServer = 2; Toast.makeText(this, "Denied registration, email is already in use!", Toast.LENGTH_LONG).show(); Log.e("gh","Denied registration, email is already in use!"); break;
		            case RegEnter.WRONGPROTOCOL: statusServer = 2; errorText = "\u041d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439 \u043f\u0440\u043e\u0442\u043e\u043a\u043e\u043b \u043a\u043b\u0438\u0435\u043d\u0442\u0430"; break;
		            case RegEnter.NOTCONNECTION: statusServer = 2; errorText = "\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435."; break;
		            case RegEnter.UNSUPPORTED: statusServer = 2; errorText = "\u041d\u0435\u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u043c\u044b\u0439 \u043a\u043e\u0434."; break;
		            case RegEnter.NOTASK: statusServer = 2; errorText = "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430."; break;
		            // On success the returned email becomes the login and the alias is stored with
		            // setPass, then preferences are saved at once so they survive a restart.
		            case RegEnter.OK: statusServer = 1; Assets.pref.setLogin(data.getStringExtra("email")); Assets.pref.setPass(data.getStringExtra("alias")); prefSave(); break;
		            case RegEnter.ERROR: statusServer = 2; errorText = "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430."; break;
		            default: break;
		        }
        	} else {
        		switch (data.getIntExtra("result", 1))
    	        {
    	            case RegEnter.DENIED: statusServer = 2; Toast.makeText(this, "Denied registration, email is already in use!", Toast.LENGTH_LONG).show(); Log.e("gh","Denied registration, email is already in use!"); break;
    	            case RegEnter.WRONGPROTOCOL: statusServer = 2; errorText = "Wrong client protocol"; break;
    	            case RegEnter.NOTCONNECTION: statusServer = 2; errorText = "No internet connection."; break;
    	            case RegEnter.UNSUPPORTED: statusServer = 2; errorText = "Unsupported encoding."; break;
    	            case RegEnter.NOTASK: statusServer = 2; errorText = "Server error."; break;
    	            case RegEnter.OK: statusServer = 1; Assets.pref.setLogin(data.getStringExtra("email")); Assets.pref.setPass(data.getStringExtra("alias")); prefSave(); break;
    	            case RegEnter.ERROR: statusServer = 2; errorText = "Server error."; break;
    	            default: break;
    	        }
        	}
        }
    }
	
	/**
	 * Sends alias, email and password as a URL-encoded form POST on an AsyncTask background
	 * thread, so the network call stays off the UI thread.
	 */
	public void sendPostRequest(String givenUsername, String givenEmail, String givenPassword) {
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String...params) {
            	Log.e("gh","gh");
                String paramUsername = params[0];
                String paramEmail = params[1];
                String paramPassword = params[2];
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://www.game-server.example/register.php");
                BasicNameValuePair aliasBasicNameValuePair = new BasicNameValuePair("alias",  paramUsername);
                BasicNameValuePair emailBasicNameValuePair = new BasicNameValuePair("email", paramEmail);
                BasicNameValuePair passwordBasicNameValuePair = new BasicNameValuePair("pass", paramPassword);
                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(aliasBasicNameValuePair);
                nameValuePairList.add(emailBasicNameValuePair);
                nameValuePairList.add(passwordBasicNameValuePair);
                try {
                    // Encoding the form can throw UnsupportedEncodingException, which is caught by
                    // the outer handler.
                    UrlEncodedFormEntity urlEncodedFormEntity = new  UrlEncodedFormEntity(nameValuePairList);
                    httpPost.setEntity(urlEncodedFormEntity);
                    try {
                        InputStream inputStream = httpClient.execute(httpPost).getEntity().getContent();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        StringBuilder stringBuilder = new StringBuilder();
                        String bufferedStrChunk = null;
                        // readLine drops line breaks, so a multi-line response body comes back
                        // joined into one string.
                        while((bufferedStrChunk = bufferedReader.readLine()) != null){
                            stringBuilder.append(bufferedStrChunk);
                        }
                        String response = stringBuilder.toString();
                        Log.e("gh+", stringBuilder.toString());
                        Log.e("gh+", response.length()+"");
                        return stringBuilder.toString();
                    } catch (ClientProtocolException cpe) {
                        System.out.println("First Exception caz of HttpResponese :" + cpe);
                        cpe.printStackTrace();
                    } catch (IOException ioe) {
                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
                        ioe.printStackTrace();
                    }
                } catch (UnsupportedEncodingException uee) {
                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + uee);
                    uee.printStackTrace();
                }
                // Reached after any caught exception, so null stands for a failed request.
                return null;
            }
        }
        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(givenUsername, givenEmail, givenPassword);
    }
	
	/** Save the token and the account for later use. */
    private void saveToken(final String accname){
    	// Stored before the asynchronous token request, because the callback later reads account
    	// to save it.
    	account = accname;
        gah.getAuthToken(accname, new GAuthHelper.OAuthCallbackListener() {
            @Override
            public void callback(String authToken) {
                // A null token means the request was cancelled or failed; nothing is stored, so
                // the next start asks for an account again.
                if (authToken == null) {
                    Toast.makeText(OrionWay.this, "Operation cancelled", Toast.LENGTH_LONG).show();
                } else {
                    // The token and the account are stored as two separate commits. The login is
                    // set and Pref.rof saved, so the account is kept in both places.
                    PreferenceManager.getDefaultSharedPreferences(OrionWay.this).edit().putString(PREF_TOKEN, authToken).commit();
                    PreferenceManager.getDefaultSharedPreferences(OrionWay.this).edit().putString(PREF_ACC, account).commit();
                    Log.e("str", account);
                    Assets.pref.setLogin(account);
                    prefSave();
                }
            }
        });
    }
	
	/**
	 * Loads documents for the token on a DocsLoader task and, on success, replaces the content
	 * view with one text line per result.
	 */
	private void loadGDocs(final String token){
        new DocsLoader(this){
            @Override
            protected void onPostExecute(String[] result){
                ScrollView sw = new ScrollView(OrionWay.this);
                LinearLayout ll = new LinearLayout(OrionWay.this);
                ll.setOrientation(LinearLayout.VERTICAL);
                if (result != null) {
                    for (String s : result) {
                        TextView tw = new TextView(OrionWay.this);
                        tw.setText(s);
                        ll.addView(tw);
                    }
                } else {
                    // A null result invalidates the token and clears the stored copy, then
                    // restarts this activity. Its onCreate finds no token and asks for an account
                    // again.
                    gah.invalidateToken(token);
                    PreferenceManager.getDefaultSharedPreferences(OrionWay.this).edit().putString(PREF_TOKEN, "").commit();
                    startActivity(new Intent(OrionWay.this, OrionWay.class));
                    finish();
                }
                sw.addView(ll);
                setContentView(sw);
                super.onPostExecute(result);
            }
        }.execute(token);
}
	
}
