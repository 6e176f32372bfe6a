/*
 * Runs the game's front-end as a state machine keyed on the shared Assets.state: logo, staged
 * asset preloading, the main menu, a scrolling campaign mission strip, the mission briefing,
 * achievements and a multiplayer login panel. update reads touch events and moves between states.
 * Timed transition states compare System.nanoTime() against startTime, which each transition
 * resets. present draws whichever state is current and recomputes slide offsets from the same
 * startTime, while markerIcon and marker carry the strip's scroll position and background offset
 * between the two methods. The multiplayer enter button posts an auth request on an AsyncTask and
 * blocks the update thread on sync until the task stores its result in respond.
 */
package point.games.riseoforion;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

import point.games.orionway.framework.Game;
import point.games.orionway.framework.Input.TouchEvent;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.impl.GLGame;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

public class MenuScreen extends GLScreen {
	/**
	 * Orthographic camera for a world 1000 units wide and height units tall; touch coordinates are
	 * mapped through it before every hit test.
	 */
	Camera2D guiCam;
	
	SpriteBatcher batcher;
	Vector2 touchPoint;
	/**
	 * Hit boxes in world units, built as (x, y, width, height). Those using height stay anchored
	 * to the top or to the vertical middle on any aspect ratio, for example exitBounds always
	 * covers the top 110 units.
	 */
	Rectangle campaignBounds,rus,eng,achievmentsBounds,multiplayerBounds,exitBounds,exitBriefingBounds,startMissionBounds,restartMissionBounds,enterBounds,
	confirmBounds,cancelBounds;
	/**
	 * Filled again on each tap in MISSION_SELECT, because the icon positions move with markerIcon.
	 */
	Rectangle[] missIcons;

	/**
	 * markerIcon is the icon strip's scroll offset in world units, and marker is the matching
	 * background offset. lastX and dragCount track the current drag so that a short drag still
	 * counts as a tap.
	 */
	int menuTarget,marker,markerIcon,rankIndex,lastX,dragCount;
	/**
	 * Seconds since startTime, updated at the end of every update call; only the LOGO case reads
	 * it.
	 */
	float screenTime;
    public static final int CAMPAIGN = 0;
    public static final int ACHIEVMENTS = 1;
    public static final int MULTIPLAYER = 2;
	/**
	 * Written by the background request task and read by the update thread after sync.wait()
	 * returns. It starts as NOTCONNECTION and keeps its last value between requests.
	 */
	int respond=RegEnter.NOTCONNECTION;
	/**
	 * Monitor shared by the update thread and the request task, used to hand respond over.
	 */
	Object sync=new Object();
	/**
	 * startPoint is the background's resting x centre; iconWidth is the spacing between mission
	 * icon centres on the strip.
	 */
	int startPoint=750, iconWidth=280;
	long startTime=System.nanoTime();
	/**
	 * continer picks whether a mission load resumes the saved game (true, the start button) or
	 * starts fresh (false, the restart confirmation). context is true while the restart
	 * confirmation dialog is shown and takes over all briefing touches.
	 */
	boolean continer=false, context=false;
	/**
	 * Instance initializers run after super(game) returns, so glGraphics must already be set
	 * there. World height keeps the screen's aspect ratio at width 1000, for example a 1280x720
	 * screen gives 720*1000/1280 = 562.
	 */
	int height = glGraphics.getHeight()*1000/glGraphics.getWidth();
	/**
	 * Converts screen pixels to world units for drags; for a 1280-pixel-wide screen it is 0.78125.
	 */
	float movescale=1000.0f/(float)glGraphics.getWidth();
	public MenuScreen (Game game) {
		super(game);
		guiCam = new Camera2D(glGraphics, 1000, height);
		batcher = new SpriteBatcher(glGraphics, 10000);
		touchPoint = new Vector2();
		// The three main menu entries are 550x70 boxes stacked 75 units apart below the vertical
		// centre.
		campaignBounds = new Rectangle(450, height/2-55, 550, 70);  
		rus = new Rectangle(30, height-90, 70, 70);
		eng = new Rectangle(100, height-90, 70, 70);
		achievmentsBounds = new Rectangle(450, height/2-130, 550, 70); 
		multiplayerBounds = new Rectangle(450, height/2-205, 550, 70);
		exitBounds = new Rectangle(45, height-110, 350, 110); 
		exitBriefingBounds = new Rectangle(640, height/2-225, 300, 100); 
		startMissionBounds = new Rectangle(640, height/2-10, 350, 100); 
		restartMissionBounds = new Rectangle(640, height/2-110, 350, 100); 
		enterBounds = new Rectangle(350, 30, 300, 80); 		
		// Sized by the mission count; every slot stays null until the first tap on the mission
		// strip.
		missIcons=new Rectangle[glGame.numOfMissions];
		// Yes and No boxes for the restart confirmation dialog, placed under the dialog drawn in
		// present.
		confirmBounds = new Rectangle(330, height/2-80, 150, 60); 
		cancelBounds = new Rectangle(550, height/2-80, 150, 60); 
		
	}
	/**
	 * Handles one frame of input and state changes for the current Assets.state. Most states
	 * either consume TOUCH_UP events against the hit boxes or wait for a fixed time after
	 * startTime before moving on.
	 */
	@Override
	public void update(float deltaTime) {
		// Имеем список событий, произошедших на экране
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// The whole event list is read once per frame; states that ignore touches simply drop it.
		int len = touchEvents.size();
		switch (Assets.state){
		case Assets.LOGO:
			// Runs on every LOGO frame, so a new Random and a new random loading note are chosen
			// until the logo times out.
			Assets.rand = new Random();
	        Assets.note = Assets.notes[Assets.rand.nextInt(Assets.notes.length)];

			// screenTime counts from the last startTime reset, so the logo shows for about one
			// second before preference loading and the preloader start.
			if(screenTime>1){
				glGame.prefLoad();
				Assets.preLoader(glGame);
				Assets.state=Assets.PRELOADER;
				Assets.loader=1;
				startTime=System.nanoTime();
			}
			break;
		case Assets.PRELOADER:			
			// preloaderMode 1 loads the game's assets in nine steps, 2 loads the selected mission,
			// and 3 saves the game. Assets.loader selects the current step and is not advanced
			// here.
			switch (glGame.preloaderMode){
			case 1:
				switch (Assets.loader) {
				case 1:Assets.load1(glGame); break;
				case 2:Assets.load2(glGame); break;
				case 3:Assets.load3(glGame); break;
				case 4:Assets.load4(glGame); break;
				case 5:Assets.load5(glGame); break;
				case 6:Assets.load6(glGame); break;
				case 7:Assets.load7(glGame); break;
				case 8:Assets.load8(glGame); break;
				// The last asset step hands over to the main menu and restarts the clock, which
				// later menu transitions rely on.
				case 9:Assets.load9(glGame);Assets.state=Assets.MENUSCREEN;startTime=System.nanoTime(); break;
				default:break;
				}
				break;
			case 2: 
				// A mission is resumed only when a save exists and the player pressed start rather
				// than confirming a restart; the last argument 1 or 0 passes that choice to every
				// load step. Because of the non-short-circuit &, missionSavedCheck runs even when
				// continer is false.
				if(glGame.missionSavedCheck(Assets.miSelect ) & continer==true ){
				switch (Assets.loader) {
				// Only steps 1, 4, 5, 8 and 9 load mission data; the other step numbers do nothing
				// here but still count towards the loading bar in present.
				case 1:glGame.loadMission1(glGame.getMissionName(Assets.miSelect),1); break;
				case 4:glGame.loadMission2(glGame.getMissionName(Assets.miSelect),1); break;
				case 5:glGame.loadMission3(glGame.getMissionName(Assets.miSelect),1); break;				
				case 8:glGame.loadMission4(glGame.getMissionName(Assets.miSelect),1); break;
				case 9:glGame.loadMission5(glGame.getMissionName(Assets.miSelect),1); break;
				default: break;	
				}
				} else {
				switch (Assets.loader) {
				case 1:glGame.loadMission1(glGame.getMissionName(Assets.miSelect),0); break;
				case 4:glGame.loadMission2(glGame.getMissionName(Assets.miSelect),0); break;
				case 5:glGame.loadMission3(glGame.getMissionName(Assets.miSelect),0); break;				
				case 8:glGame.loadMission4(glGame.getMissionName(Assets.miSelect),0); break;
				case 9:glGame.loadMission5(glGame.getMissionName(Assets.miSelect),0); break;
				default: break;	
				}
				}
				break;
				case 3:
					// Saving waits 0.4 seconds (400,000,000 ns) after startTime so the saving
					// screen is visible, then writes all five parts and returns to the menu.
					if(startTime<(System.nanoTime()-400000000L)){
						glGame.saveMap();
						glGame.savePlayer();
						glGame.saveFleet();
						glGame.saveMission();
						glGame.saveMiss();
						glGame.needSaved=false;
						Assets.state=Assets.MENUSCREEN;
					}	
					break;
					default:break;

			}
			break;
		case Assets.MENUSCREEN:
			// The checks are separate ifs, not else-ifs, so one release is tested against every
			// button.
			for(int index=0; index< len; index++) { 
				TouchEvent event = touchEvents.get(index); 
				if(event.type== TouchEvent.TOUCH_UP){ 
					guiCam.touchToWorld(touchPoint.set(event.x, event.y)); 
					if(OverlapTester.pointInRectangle(campaignBounds, touchPoint)) {
						menuTarget = CAMPAIGN;
						Assets.state = Assets.TOSLIDE; 
						startTime=System.nanoTime();
					}
					if(OverlapTester.pointInRectangle(achievmentsBounds, touchPoint)) {
						menuTarget = ACHIEVMENTS;
						Assets.state = Assets.TOSLIDE; 
						startTime=System.nanoTime();
					}
					if(OverlapTester.pointInRectangle(multiplayerBounds, touchPoint)) {
						menuTarget = MULTIPLAYER;
						Assets.state = Assets.TOSLIDE; 
						// Also clears the update badge, which present draws only while getUpdate()
						// is false.
						Assets.pref.setUpdate(1);
						startTime=System.nanoTime();	
					}
					// Switching language goes back to LOGO so assets reload in the new language.
					// startTime is not reset here, so if the menu has been up for over a second
					// the LOGO case moves straight on to preloading.
					if(OverlapTester.pointInRectangle(rus,touchPoint)) { 
						Assets.pref.setLang("RUS");
						Assets.state=Assets.LOGO;
						glGame.prefSave();
					}
					if(OverlapTester.pointInRectangle(eng,touchPoint)) {
						Assets.pref.setLang("ENG");
						Assets.state=Assets.LOGO;
						glGame.prefSave();
					}
				} 
			}
			break;
		case Assets.TOSLIDE:
			// After 0.5 seconds the slide animation ends and the chosen submenu opens. markerIcon
			// is then pinned to 3.5 icon widths (980), because the last animated frame in present
			// may stop short of it.
			if(startTime<(System.nanoTime()-500000000L)){
				switch (menuTarget) {
				case CAMPAIGN: Assets.state=Assets.MISSION_SELECT; break;
				case ACHIEVMENTS: Assets.state=Assets.ACHIEVMENTS;break;
				case MULTIPLAYER: Assets.state=Assets.MULTIPLAYER;break;
				default: break;
				}
				markerIcon=(int) (iconWidth*3.5);
				// Integer math from left to right keeps the background offset proportional to the
				// strip offset, for example with 10 missions 980*750/10/280 = 262.
				marker=markerIcon*startPoint/glGame.numOfMissions/iconWidth;
			}
			break;
		case Assets.MISSION_SELECT:
			for(int index=0; index< len; index++) { 
				TouchEvent event = touchEvents.get(index); 
				switch(event.type){
				case TouchEvent.TOUCH_DOWN:
					// A new press starts a fresh drag so that its tap-or-drag decision does not
					// depend on earlier gestures.
					dragCount=0;
					lastX=event.x;
					break;
				case TouchEvent.TOUCH_DRAGGED:
					dragCount++;
					// The strip moves twice as far as the finger, in world units, and the compound
					// assignment truncates to int. For example, a 50-pixel drag to the right on a
					// 1280-wide screen gives 50*0.78125*2 = 78.125, so markerIcon drops by 78 and
					// the icons shift right.
					markerIcon-=(event.x-lastX)*movescale*2;
					marker=markerIcon*startPoint/glGame.numOfMissions/iconWidth;
					lastX=event.x;
					break;
				case TouchEvent.TOUCH_UP: 
					// A release counts as a tap only if fewer than 20 drag events came after the
					// press, so scrolling does not open a briefing.
					if(dragCount<20){
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					for(int i=0; i<glGame.numOfMissions;i++){
						// Icon i is centred at x = (i+4)*iconWidth - markerIcon, the same x
						// present draws it at. With markerIcon 980, icon 0 spans 40 to 240 and
						// icon 1 spans 320 to 520.
						missIcons[i]=new Rectangle((i+4)*iconWidth-markerIcon-100, height/2-80, 200, 200);
						if(OverlapTester.pointInRectangle(missIcons[i], touchPoint)) {
							Assets.state = Assets.TOBRIEFING; 
							startTime=System.nanoTime();
							Assets.miSelect=i;
						}
					}
					if(OverlapTester.pointInRectangle(exitBounds, touchPoint)) {
						Assets.state = Assets.TOMENU; 
						startTime=System.nanoTime();		
					}					}
					break;
				}

			} 
			// Springs back when scrolled past the first icon by closing a fifth of the gap each
			// frame. For example, 880 becomes 880 + 100/5 = 900. The background offset is set to
			// its value at 3.5 icon widths.
			if(markerIcon<iconWidth*3.5){
				markerIcon=markerIcon+(int)(iconWidth*3.5-markerIcon)/5;
				marker=(int)(startPoint*3.5/glGame.numOfMissions);
			}
			// The same one-fifth spring-back past the last position, iconWidth * numOfMissions,
			// for example 3000 becomes 2960 with 10 missions. Here the background offset is pinned
			// to startPoint.
			if(markerIcon>iconWidth*glGame.numOfMissions){
				markerIcon=markerIcon-(markerIcon-iconWidth*glGame.numOfMissions)/5;
				marker=startPoint;
			}
			break;
		case Assets.TOMENU: 
			// Applies on every frame of the slide back, so the multiplayer panel shows its intro
			// again and the enter button, which needs statusServer 0, works on the next visit.
			glGame.statusServer=0;
			if(startTime<(System.nanoTime()-500000000L)){
				Assets.state=Assets.MENUSCREEN;		
			}
			break;
		case Assets.TOBRIEFING:
			// 0.35 seconds matches the slide that present draws for the briefing panel.
			if(startTime<(System.nanoTime()-350000000L)){
				Assets.state=Assets.BRIEFING;	
			}
			break;
		case Assets.BRIEFING:
			for(int index=0; index< len; index++) { 
				TouchEvent event = touchEvents.get(index); 
				if(event.type==TouchEvent.TOUCH_UP){
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(event.type==TouchEvent.TOUCH_UP){
						// While the restart dialog is open, only Yes and No respond. Yes restarts
						// the mission from scratch through the mission preloader, and No closes
						// the dialog.
						if(context){
						if(OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
							continer=false;
							glGame.preloaderMode=2;
							Assets.state = Assets.PRELOADER; 
							Assets.loader = 1;
							Assets.note = Assets.notes[Assets.rand.nextInt(Assets.notes.length)];
						} else if(OverlapTester.pointInRectangle(cancelBounds, touchPoint)) {
							context = false;
						}
						} else {
					// A mission is unlocked if it is the first one or the previous one has at
					// least one star. The short-circuit || keeps getRecord from being called with
					// -1.
					if(Assets.miSelect==0 || (glGame.getRecord(Assets.miSelect-1)>=1)){
						if(OverlapTester.pointInRectangle(startMissionBounds, touchPoint)) {
							continer=true;
							glGame.preloaderMode=2;
							Assets.state = Assets.PRELOADER; 
							Assets.loader = 1;
							Assets.note = Assets.notes[Assets.rand.nextInt(Assets.notes.length)];
						} if(glGame.missionSavedCheck(Assets.miSelect) & OverlapTester.pointInRectangle(restartMissionBounds, touchPoint)) {
							context = true;
						}
					}
					// Exit works even when the mission is locked.
					if(OverlapTester.pointInRectangle(exitBriefingBounds, touchPoint)) {
						Assets.state = Assets.OUTBRIEFING;
						startTime=System.nanoTime();   
					}
					}
					}
				}
			} 
			break;
		case Assets.OUTBRIEFING:
			if(startTime<(System.nanoTime()-350000000L)){
				Assets.state=Assets.MISSION_SELECT;	
			}	
			break;
		case Assets.ACHIEVMENTS:
			for(int index=0; index< len; index++) { 
				TouchEvent event = touchEvents.get(index); 
				if(event.type==TouchEvent.TOUCH_UP){
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(OverlapTester.pointInRectangle(exitBounds, touchPoint)) {
						Assets.state = Assets.TOMENU; 
						startTime=System.nanoTime();   
					}
				}
			}
			break;
		case Assets.MULTIPLAYER:
			for(int index=0; index< len; index++) { 
				TouchEvent event = touchEvents.get(index); 
				if(event.type==TouchEvent.TOUCH_UP){
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(OverlapTester.pointInRectangle(exitBounds, touchPoint)){
						Assets.state = Assets.TOMENU; 
						startTime=System.nanoTime();
					} else if(OverlapTester.pointInRectangle(enterBounds, touchPoint)) {
						// The login request is sent only when an account name is set and no result
						// is showing yet. Any earlier result keeps statusServer nonzero until the
						// screen goes back to the menu.
						if(glGame.account!="" && glGame.statusServer==0){
						// The update thread holds sync while starting the task, and wait() then
						// releases it. Because the task's notify runs inside its own
						// synchronized(sync) block, the notify cannot happen before the wait
						// begins. This call blocks the update thread until the task answers or its
						// timeouts expire.
						synchronized (sync) { 
							sendPostRequest("0", glGame.account); 
							try { 
								sync.wait(); 
							} 
							catch (InterruptedException ex) { 
								// On interruption respond keeps whatever value it held before, and
								// the switch below acts on that.
								System.err.println("own:: Interrupted: " + ex.getMessage());
							}
						}
						
						// Both language branches map respond the same way and differ only in the
						// error text. DENIED opens the registration activity with request code 1,
						// OK sets statusServer 1 to show the connected panel, and every other code
						// sets statusServer 2 with a message.
						if(Assets.pref.getLang().equals("RUS")) { switch (respond){ 
						case RegEnter.DENIED:  
							Intent intent = new Intent(glGame, RegEnter.class); 
							Log.e("ass", Assets.pref.getLogin());
							intent.putExtra("email", Assets.pref.getLogin());
							intent.putExtra("error", "0");
							glGame.startActivityForResult(intent,1);
							  break; // No user logged in so send user to login screen 
						case RegEnter.WRONGPROTOCOL: glGame.statusServer=2;
							glGame.errorText=("Неправильный протокол клиента"); break; // Wrong client protocol set failure flag 
						case RegEnter.NOTCONNECTION: glGame.statusServer=2;
							glGame.errorText=("Отсутствует интернет соединение."); break; // No connection to the host
						case RegEnter.UNSUPPORTED: glGame.statusServer=2;
							glGame.errorText=("Неподдерживаемый код."); break; // Unsupported encoding 
						case RegEnter.NOTASK: glGame.statusServer=2;
							glGame.errorText=("Ошибка сервера."); break; // Problem with server
						case RegEnter.OK: glGame.statusServer=1; break;
						} 
						} else {
							switch (respond){ 
							case RegEnter.DENIED:  
								Intent intent = new Intent(glGame, RegEnter.class); 
								Log.e("ass", Assets.pref.getLogin());
								intent.putExtra("email", Assets.pref.getLogin());
								intent.putExtra("error", "0");
								glGame.startActivityForResult(intent,1);
								  break; // No user logged in so send user to login screen 
							case RegEnter.WRONGPROTOCOL: glGame.statusServer=2;
								glGame.errorText=("Wrong client protocol"); break; // Wrong client protocol set failure flag 
							case RegEnter.NOTCONNECTION: glGame.statusServer=2;
								glGame.errorText=("No internet connection."); break; // No connection to the host
							case RegEnter.UNSUPPORTED: glGame.statusServer=2;
								glGame.errorText=("Unsupported encoding."); break; // Unsupported encoding 
							case RegEnter.NOTASK: glGame.statusServer=2;
								glGame.errorText=("Server error."); break; // Problem with server
							case RegEnter.OK: glGame.statusServer=1; break;
							} 
						}
						}
					}
				}
			} 
			break;
		}
		// Computed after the switch, so transitions that reset startTime this frame give a
		// screenTime of about 0.
		screenTime = (float) (System.nanoTime()-startTime) / 1000000000.0f;
	}
	/**
	 * Clears to black and draws the current state. Transition states compute their offsets from
	 * elapsed time, so how far an animation has moved depends on the clock rather than on the
	 * frame count.
	 */
	@Override
	public void present (float deltaTime) {

		GL10 gl = glGraphics.getGL();
		gl.glClearColor(0, 0, 0, 1); 
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		switch (Assets.state) {
		case Assets.LOGO:
			batcher.beginBatch(Assets.logo);
			batcher.drawSprite(500, height/2, 137, 259, Assets.pointLogo);
			batcher.endBatch();
			break;
		case Assets.PRELOADER:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(500, height/2, 1000, 900, Assets.preloaderRegion);  
			batcher.endBatch();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			batcher.beginBatch(Assets.items); 
			batcher.drawSprite(500, 44, 1002, 71, Assets.helpNote);
			batcher.drawSprite(500, 88, 256, 10, Assets.loadingBarGrey);
			// The centre 372 + 13*loader minus half the width 26*loader is always 372, the left
			// end of the 256-wide grey bar centred at 500, so the blue bar grows to the right. At
			// step 9 it is 234 wide.
			if(glGame.preloaderMode==1 || glGame.preloaderMode==2) batcher.drawSprite(372 + 13 * Assets.loader, 88, 26 * Assets.loader, 10, Assets.loadingBarBlue[Assets.loader]);
			batcher.endBatch();

			batcher.beginBatch(Assets.stars);
			if(Assets.pref.getLang().equals("RUS")) {
				if(glGame.preloaderMode==3)Assets.font.drawTextRus(batcher, "Сохранение...", 465, 113);
				else if(glGame.preloaderMode==1)Assets.font.drawTextRus(batcher, "Загрузка...", 460, 113); 				
				else if(glGame.preloaderMode==2)switch (Assets.loader) {
				case 1: Assets.font.drawTextRus(batcher, "Загрузка карты...", 412, 113); break;
				case 4: Assets.font.drawTextRus(batcher, "Загрузка Империй...", 418, 113); break;
				case 5: Assets.font.drawTextRus(batcher, "Загрузка флотов...", 424, 113); break;				
				case 8: Assets.font.drawTextRus(batcher, "Загрузка дипломатии...", 370, 113); break;
				case 9: Assets.font.drawTextRus(batcher, "Инициализация...", 436, 113); break;
				default: break;
				}
			}
			else { 
				if(glGame.preloaderMode==3)Assets.font.drawText(batcher, "Saving...", 465, 113);
				else if(glGame.preloaderMode==1)Assets.font.drawText(batcher, "loading...", 460, 113); 
				else if(glGame.preloaderMode==2)switch (Assets.loader) {
				case 1: Assets.font.drawText(batcher, "loading starmap...", 412, 113); break;
				case 4: Assets.font.drawText(batcher, "loading empires...", 418, 113); break;
				case 5: Assets.font.drawText(batcher, "loading fleets...", 424, 113); break;				
				case 8: Assets.font.drawText(batcher, "loading relations...", 406, 113); break;
				case 9: Assets.font.drawText(batcher, "Initializing...", 436, 113); break;
				default:  break;
				}
			}
			// Wraps the random loading note at 75 characters per line.
			if(Assets.pref.getLang().equals("RUS")) drawTextRus(60,55,75,Assets.note,false);
			else drawText(60,55,75,Assets.note,false);
			batcher.endBatch();
			//text render end
			gl.glDisable(GL10.GL_BLEND);
			// The total star count is recomputed from every mission's record on each preloader
			// frame, so it is current once the menu appears.
			OrionWay.record=0;
			for(Miss mission: OrionWay.missions) {
				OrionWay.record+=mission.getRecord();
			}
			break;
		case Assets.MENUSCREEN:
			//render Main Menu
			batcher.beginBatch(Assets.menuBackground); 
			// The background sits at startPoint with no offset in the main menu; the submenus
			// shift it left by marker.
			batcher.drawSprite(startPoint, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batcher.beginBatch(Assets.items); 
			batcher.drawSprite(600, height/2+160, 650, 150, Assets.logoRegion);  
			batcher.drawSprite(650, height/2-90, 650, 220, Assets.menuRegion);
			if(!Assets.pref.getUpdate()){
				batcher.drawSprite(880, height/2-180, 90, 90, Assets.markUpdate);  
			}
			batcher.endBatch();
			batcher.beginBatch(Assets.starsTemp);
			batcher.drawSprite(100, height-50, 146, 70, Assets.langIco); 
			batcher.endBatch();
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			break;
		case Assets.TOSLIDE:
			// markerIcon grows linearly from 0 to 980 over 0.5 seconds; at 250 ms it is
			// 280*3.5*0.5 = 490. The menu slides left by that amount while the strip comes in from
			// the right.
			markerIcon=(int) (iconWidth*3.5*(System.nanoTime()-startTime)/500000000L);
			marker=markerIcon*startPoint/glGame.numOfMissions/iconWidth; 
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batcher.beginBatch(Assets.items); 
			batcher.drawSprite(600-markerIcon, height/2+160, 650, 150, Assets.logoRegion);  
			batcher.drawSprite(650-markerIcon, height/2-90, 650, 220, Assets.menuRegion);
			batcher.drawSprite(1220-markerIcon, height-55, 350, 110, Assets.missExitRegion);
				// Only the campaign target draws the slider, icons and labels. Each case still
				// closes the items batch that was opened above.
				switch (menuTarget) {
				case CAMPAIGN:
					//draw vertical sliders
					batcher.drawSprite(1500-markerIcon, 80, 1002, 68, Assets.sliderRegion); 
					batcher.endBatch();
					batcher.beginBatch(Assets.icons);
					//draw active icons
					for(int i=0; i<glGame.numOfMissions;i++){
						batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.icMiss[i]);
						batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.missIconRegion);
					}
					batcher.endBatch();
					batcher.beginBatch(Assets.stars);
					if(Assets.pref.getLang().equals("RUS")) {
						for(int i=0; i<glGame.numOfMissions;i++){
							// Each label starts 6 units to the left per character, plus 3, from
							// the icon centre. For example, "Episode 3" has 9 characters and
							// starts at centre - 51.
							Assets.font.drawTextRus(batcher,"Эпизод "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Эпизод "+Integer.toString(i+1)).length()*6+3, height/2+135);
						}
					} else {
						for(int i=0; i<glGame.numOfMissions;i++){
							Assets.font.drawText(batcher,"Episode "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Episode "+Integer.toString(i+1)).length()*6+3, height/2+135);
						}
					}
					batcher.endBatch();
					break;
				case ACHIEVMENTS:
					batcher.endBatch();
					break;
				case MULTIPLAYER:
					batcher.endBatch();
				default:
					break;
				}
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			break;
		case Assets.MISSION_SELECT:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			//gui
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batcher.beginBatch(Assets.items); 
			batcher.drawSprite(220, height-55, 350, 110, Assets.missExitRegion);
			batcher.drawSprite(935, height-65, 96, 91, Assets.fullStar);
			batcher.drawSprite(500, 74, 1002, 66, Assets.sliderRegion);  

			for(int i=0; i<glGame.numOfMissions;i++){
				// Up to three small stars per mission are drawn under its icon, 31 units apart;
				// each one is full when the record reaches that count.
				if((OrionWay.missions.get(i).getRecord())>=1){
					batcher.drawSprite((i+4)*iconWidth-markerIcon-31, height/2-138, 32, 30, Assets.fullStar);
				} 
				else  {
					batcher.drawSprite((i+4)*iconWidth-markerIcon-31, height/2-138, 32, 30, Assets.emptyStar);
				}
				if((OrionWay.missions.get(i).getRecord())>=2){
					batcher.drawSprite((i+4)*iconWidth-markerIcon	, height/2-138, 32, 30, Assets.fullStar);
				} else  {
					batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2-138, 32, 30, Assets.emptyStar);
				}
				if((OrionWay.missions.get(i).getRecord())>=3){
					batcher.drawSprite((i+4)*iconWidth-markerIcon+31, height/2-138, 32, 30, Assets.fullStar);
				}  else  {
					batcher.drawSprite((i+4)*iconWidth-markerIcon+31, height/2-138, 32, 30, Assets.emptyStar);
				}
			}
			batcher.endBatch();
			//icons
			batcher.beginBatch(Assets.icons);
			for(int i=0; i<glGame.numOfMissions;i++){
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.icMiss[i]);
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.missIconRegion);

			}
			batcher.endBatch();
			//text
			batcher.beginBatch(Assets.stars);
			if(Assets.pref.getLang().equals("RUS")) {
				for(int i=0; i<glGame.numOfMissions;i++){
					Assets.font.drawTextRus(batcher,"Эпизод "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Эпизод "+Integer.toString(i+1)).length()*6+3, height/2+137);
					Assets.font.drawTextRus(batcher,glGame.getMissionNameRus(i), (i+4)*iconWidth-markerIcon-(glGame.getMissionNameRus(i)).length()*6+3, height/2-108);
				}
			} else {
				for(int i=0; i<glGame.numOfMissions;i++){
					Assets.font.drawText(batcher,"Episode "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Episode "+Integer.toString(i+1)).length()*6+3, height/2+137);
					Assets.font.drawText(batcher,glGame.getMissionName(i), (i+4)*iconWidth-markerIcon-(glGame.getMissionName(i)).length()*6+3, height/2-108);
				}  
			}
			// The total is right-aligned at 885 by moving 18 units left per digit, so 12 starts at
			// 849.
			Assets.bigFont.drawText(batcher, Integer.toString(OrionWay.record), 885-Integer.toString(OrionWay.record).length()*18, height-70);	
			batcher.endBatch();

			//rank render
			rankIndex=(int) Math.floor((OrionWay.record)/4);
			batcher.beginBatch(Assets.emblems);
			batcher.drawSprite(500, 70, 100, 80, Assets.emblem[rankIndex]);
			batcher.endBatch();

			gl.glDisable(GL10.GL_BLEND);
			break;
		case Assets.TOMENU:
			// The reverse of the slide-in: markerIcon falls from 980 to 0 over 0.5 seconds,
			// bringing the main menu back from the left.
			markerIcon=(int) (iconWidth*3.5*(startTime+500000000L-System.nanoTime())/500000000L);
			marker=markerIcon*startPoint/glGame.numOfMissions/iconWidth; 
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			batcher.beginBatch(Assets.items); 
			batcher.drawSprite(600-markerIcon, height/2+160, 650, 150, Assets.logoRegion);  
			batcher.drawSprite(650-markerIcon, height/2-90, 650, 220, Assets.menuRegion);
			batcher.drawSprite(1220-markerIcon, height-55, 350, 110, Assets.missExitRegion);
				switch (menuTarget) {
				case CAMPAIGN:
					//draw vertical sliders
					batcher.drawSprite(1500-markerIcon, 80, 1002, 68, Assets.sliderRegion); 
					batcher.endBatch();
					batcher.beginBatch(Assets.icons);
					//draw active icons
					for(int i=0; i<glGame.numOfMissions;i++){
						batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.icMiss[i]);
						batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20, 200, 200, Assets.missIconRegion);
					}
					batcher.endBatch();
					batcher.beginBatch(Assets.stars);
					if(Assets.pref.getLang().equals("RUS")) {
						for(int i=0; i<glGame.numOfMissions;i++){
							Assets.font.drawTextRus(batcher,"Эпизод "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Эпизод "+Integer.toString(i+1)).length()*6+3, height/2+135);
						}
					} else {
						for(int i=0; i<glGame.numOfMissions;i++){
							Assets.font.drawText(batcher,"Episode "+Integer.toString(i+1), (i+4)*iconWidth-markerIcon-("Episode "+Integer.toString(i+1)).length()*6+3, height/2+135);
						}
					}
					batcher.endBatch();
					break;
				case ACHIEVMENTS:
					batcher.endBatch();
					break;
				case MULTIPLAYER:
					batcher.endBatch();
				default:
					break;
				}
			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			break;
		case Assets.TOBRIEFING:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();  
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			//icons
			batcher.beginBatch(Assets.icons);
			// The panel drops by height * elapsed / 0.35 s. At the end the subtracted amount
			// equals height, so the mission icon reaches height/2 - 120, exactly where the
			// BRIEFING state draws it.
			batcher.drawSprite(150, (float) (height*1.5-120-height*(System.nanoTime()-startTime)/350000000L), 200, 200, Assets.icMiss[Assets.miSelect]);
			for(int i=0; i<glGame.numOfMissions;i++){
				// The mission strip slides down off the screen at the same rate as the panel comes
				// in.
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20-height*(System.nanoTime()-startTime)/350000000L, 200, 200, Assets.icMiss[i]);
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20-height*(System.nanoTime()-startTime)/350000000L, 200, 200, Assets.missIconRegion);
			}
			batcher.endBatch();
			//other stuff
			batcher.beginBatch(Assets.items);
			batcher.drawSprite(220,height-55-height*(System.nanoTime()-startTime)/350000000L, 350, 110, Assets.missExitRegion);
			//draw vertical sliders
			batcher.drawSprite(500,80-height*(System.nanoTime()-startTime)/350000000L, 1002, 68, Assets.sliderRegion); 	
			// It starts one screen height above its resting spot, height*1.5 - 15, and lands at
			// height/2 - 15, the BRIEFING position; the three stars do the same from height*1.5 +
			// 165.
			batcher.drawSprite(320, (float) (height*1.5-15-height*(System.nanoTime()-startTime)/350000000L), 580, 450, Assets.briefing);

			batcher.drawSprite(711,(float) (height*1.5+165-height*(System.nanoTime()-startTime)/350000000L), 96, 91, Assets.emptyStar);
			batcher.drawSprite(803,(float) (height*1.5+165-height*(System.nanoTime()-startTime)/350000000L), 96, 91, Assets.emptyStar);
			batcher.drawSprite(895,(float) (height*1.5+165-height*(System.nanoTime()-startTime)/350000000L), 96, 91, Assets.emptyStar);
			batcher.endBatch();

			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			break;
		case Assets.BRIEFING:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch(); 
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			//draw out GUI
			batcher.beginBatch(Assets.items);
			batcher.drawSprite(320, height/2-15, 580, 450, Assets.briefing);
			
			//render star record
			if(glGame.getRecord(Assets.miSelect)>=1){
				batcher.drawSprite(711,height/2+165, 96, 91, Assets.fullStar);
			} else  {
				batcher.drawSprite(711,height/2+165, 96, 91, Assets.emptyStar);
			}
			if((glGame.getRecord(Assets.miSelect))>=2){
				batcher.drawSprite(803,height/2+165, 96, 91, Assets.fullStar);
			} else  {
				batcher.drawSprite(803,height/2+165, 96, 91, Assets.emptyStar);
			}
			if((glGame.getRecord(Assets.miSelect))>=3){
				batcher.drawSprite(895,height/2+165, 96, 91, Assets.fullStar);
			}  else  {
				batcher.drawSprite(895,height/2+165, 96, 91, Assets.emptyStar);
			}
			batcher.drawSprite(290,height/2-170, 32, 30, Assets.fullStar);
			batcher.drawSprite(290,height/2-125, 32, 30, Assets.fullStar);
			batcher.drawSprite(290,height/2-80, 32, 30, Assets.fullStar);

			// The start, continue and restart buttons appear only for unlocked missions, using the
			// same rule update applies to their touches.
			if(Assets.miSelect==0 || (glGame.getRecord(Assets.miSelect-1)>=1)){
				if(glGame.missionSavedCheck(Assets.miSelect)){
					batcher.drawSprite(690,height/2+40, 60, 60, Assets.butContinue);
					batcher.drawSprite(690,height/2-60, 60, 60, Assets.butRestart);
				}
				else {
					batcher.drawSprite(690,height/2+40, 60, 60, Assets.butConfirm);
				}	
			}
			batcher.drawSprite(690,height/2-175, 60, 60, Assets.butExit);
			batcher.endBatch();

			//mission Icon
			batcher.beginBatch(Assets.icons);
			batcher.drawSprite(150, height/2-120, 200, 200, Assets.icMiss[Assets.miSelect]);
			batcher.endBatch();

			//text
			batcher.beginBatch(Assets.stars);
			if(Assets.pref.getLang().equals("RUS")) {
				Assets.font.drawTextRus(batcher,"Эпизод "+Integer.toString(Assets.miSelect+1), 50, height/2+227);
				drawTextRus(60, height/2+180, 44, glGame.getMissionTextRus(Assets.miSelect), false);
				Assets.font.drawTextRus(batcher,"Выполнить за "+(glGame.getMissionTime(Assets.miSelect))+" циклов:", 290, height/2-40);
				Assets.font.drawTextRus(batcher,"Захватить "+(glGame.getMissionMainTarget(Assets.miSelect))+" планет", 320, height/2-85);
				Assets.font.drawTextRus(batcher,"Захватить "+(glGame.getMissionExtraTarget(Assets.miSelect))+" планет", 320, height/2-130);
				Assets.font.drawTextRus(batcher,"Иметь флот"+(glGame.getMissionFleetTarget(Assets.miSelect)), 320, height/2-175);
				Assets.bigFont.drawTextRus(batcher, glGame.getMissionNameRus(Assets.miSelect), 605-(glGame.getMissionNameRus(Assets.miSelect)).length()*18, height/2+227);
				Assets.font.drawTextRus(batcher, "Лучший результат", 715, height/2+227);
				if(!(Assets.miSelect==0 || (glGame.getRecord(Assets.miSelect-1)>=1)))
				{
					drawTextRus(655, height/2+40, 28, "Эпизод недоступен. Вы должны выполнить цель "
							+ "предыдущего эпизода", false);
				}
				else if(glGame.missionSavedCheck(Assets.miSelect)){
					Assets.bigFont.drawTextRus(batcher, "ПРОДОЛЖИТЬ", 740, height/2+40);
					Assets.bigFont.drawTextRus(batcher, "ЗАНОВО", 740, height/2-60);
				}
				else {
					Assets.bigFont.drawTextRus(batcher, "НАЧАТЬ ЭПИЗОД", 740, height/2+40);
				}
				Assets.bigFont.drawTextRus(batcher, "ВЫХОД", 740, height/2-175);
			} else {
				Assets.font.drawText(batcher,"Episode "+Integer.toString(Assets.miSelect+1), 50, height/2+227);
				drawText(60, height/2+180, 44, glGame.getMissionText(Assets.miSelect), false);
				Assets.font.drawText(batcher,"Complete in "+(glGame.getMissionTime(Assets.miSelect))+" cycles:", 290, height/2-40);
				Assets.font.drawText(batcher,"Controll by "+(glGame.getMissionMainTarget(Assets.miSelect))+" planets", 320, height/2-85);
				Assets.font.drawText(batcher,"Controll by "+(glGame.getMissionExtraTarget(Assets.miSelect))+" planets", 320, height/2-130);
				Assets.font.drawText(batcher,"Have fleet"+(glGame.getMissionFleetTarget(Assets.miSelect)), 320, height/2-175);
				Assets.bigFont.drawText(batcher, glGame.getMissionName(Assets.miSelect), 605-(glGame.getMissionName(Assets.miSelect)).length()*18, height/2+227);
				Assets.font.drawText(batcher, "Best Result", 745, height/2+227);
				if(!(Assets.miSelect==0 || (glGame.getRecord(Assets.miSelect-1)>=1)))
				{
					drawText(655, height/2+40, 28, "This episode not available. You must first achieve the goals in the previous episode", false);
				}
				else if(glGame.missionSavedCheck(Assets.miSelect)){
					Assets.bigFont.drawText(batcher, "CONTINUE", 740, height/2+40);
					Assets.bigFont.drawText(batcher, "RESTART", 740, height/2-60);
				}
				else {
					Assets.bigFont.drawText(batcher, "START EPISODE", 740, height/2+40);
				}
				Assets.bigFont.drawText(batcher, "EXIT", 740, height/2-175);
			}
			batcher.endBatch();
			// Drawn last so the confirmation dialog covers the briefing.
			if(context){
				batcher.beginBatch(Assets.items);  
				batcher.drawSprite(500, height/2, 633, 200, Assets.contextRegion);
				batcher.drawSprite(360,height/2-50, 60, 60, Assets.butConfirm);
				batcher.drawSprite(580,height/2-50, 60, 60, Assets.butCancel);  
				batcher.endBatch();

				//text
				batcher.beginBatch(Assets.stars);
				if(Assets.pref.getLang().equals("RUS")) {
					Assets.font.drawTextRus(batcher, "Вы хотите начать эпизод сначала?",320, height/2+55);
					Assets.font.drawTextRus(batcher, "Текущий прогресс будет потерян.",320, height/2+20);
					Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2-50);
					Assets.bigFont.drawTextRus(batcher, "Нет", 620, height/2-50);
				} else {
					Assets.font.drawText(batcher, "Do you really want to restart this episode?",250, height/2+55);
					Assets.font.drawText(batcher, "Current progress will be lost.",340, height/2+20);
					Assets.bigFont.drawText(batcher, "Yes", 400, height/2-50);
					Assets.bigFont.drawText(batcher, "No", 620, height/2-50);
				}
				batcher.endBatch();
			}
			gl.glDisable(GL10.GL_BLEND);
			break;
		case Assets.OUTBRIEFING:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();  

			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			//icons
			batcher.beginBatch(Assets.icons);
			// The mirror of TOBRIEFING: the offset begins at height, which is the resting
			// position, and shrinks to 0, so the panel rises off the top while the strip returns
			// from below.
			batcher.drawSprite(150, (float) (height*1.5-120-height*(startTime+350000000L-System.nanoTime())/350000000L), 200, 200, Assets.icMiss[Assets.miSelect]);
			for(int i=0; i<glGame.numOfMissions;i++){
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20-height*(startTime+350000000L-System.nanoTime())/350000000L, 200, 200, Assets.icMiss[i]);
				batcher.drawSprite((i+4)*iconWidth-markerIcon, height/2+20-height*(startTime+350000000L-System.nanoTime())/350000000L, 200, 200, Assets.missIconRegion);
			}
			batcher.endBatch();
			//other stuff
			batcher.beginBatch(Assets.items);
			batcher.drawSprite(220,height-55-height*(startTime+350000000L-System.nanoTime())/350000000L, 350, 110, Assets.missExitRegion);
			//draw vertical sliders
			batcher.drawSprite(500,80-height*(startTime+350000000L-System.nanoTime())/350000000L, 1002, 68, Assets.sliderRegion); 	
			batcher.drawSprite(320, (float) (height*1.5-15-height*(startTime+350000000L-System.nanoTime())/350000000L), 580, 450, Assets.briefing); 
			batcher.drawSprite(711,(float) (height*1.5+165-height*(startTime+350000000L-System.nanoTime())/350000000L), 96, 91, Assets.emptyStar);
			batcher.drawSprite(803,(float) (height*1.5+165-height*(startTime+350000000L-System.nanoTime())/350000000L), 96, 91, Assets.emptyStar);
			batcher.drawSprite(895,(float) (height*1.5+165-height*(startTime+350000000L-System.nanoTime())/350000000L), 96, 91, Assets.emptyStar);
			batcher.endBatch();

			gl.glDisable(GL10.GL_BLEND);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			break;
		case Assets.ACHIEVMENTS:
			// Rank index and the stars still needed share the four-stars-per-rank rule. A record
			// of 9 gives rank 2 and 4 - (9 - 8) = 3 stars to the next rank.
			rankIndex=(int) Math.floor((OrionWay.record)/4);
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			//draw out GUI
			batcher.beginBatch(Assets.items);
			batcher.drawSprite(220,height-55, 350, 110, Assets.missExitRegion);
			batcher.drawSprite(920,height-80, 96, 91, Assets.fullStar);  
			batcher.drawSprite(425,height/2-180, 32, 30, Assets.fullStar);
			batcher.endBatch();

			batcher.beginBatch(Assets.emblems);
			batcher.drawSprite(500, height/2+20, 300, 240, Assets.emblem[rankIndex]);
			batcher.endBatch();
			//text
			batcher.beginBatch(Assets.stars);
			Assets.bigFont.drawText(batcher, Integer.toString(OrionWay.record), 870-Integer.toString(OrionWay.record).length()*18, height-85);	
			Assets.font.drawText(batcher, Integer.toString((int) (4-(OrionWay.record-Math.floor(OrionWay.record/4)*4))), 395, height/2-180);	
			if(Assets.pref.getLang().equals("RUS")) {
				// Centres the rank name on x 500, using 18 units per character of the large font.
				Assets.bigFont.drawTextRus(batcher, Assets.rank[rankIndex], 500-(Assets.rank[rankIndex]).length()*18/2+18/2, height/2-130);
				Assets.font.drawTextRus(batcher, "до следующего звания", 455, height/2-180);	
			}
			else {
				Assets.bigFont.drawText(batcher, Assets.rank[rankIndex], 500-(Assets.rank[rankIndex]).length()*18/2+18/2, height/2-130);
				Assets.font.drawText(batcher, "to next rank", 455, height/2-180);	
			}
			batcher.endBatch();

			gl.glDisable(GL10.GL_BLEND);
			break;
		case Assets.MULTIPLAYER:
			batcher.beginBatch(Assets.menuBackground); 
			batcher.drawSprite(startPoint-marker, height/2-25, 2000, 1000, Assets.menuBackgroundRegion); 
			batcher.endBatch();
			//draw out GUI 
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// statusServer comes from the login exchange in update: 0 shows the intro and the
			// enter button, 1 the connected alias, and 2 the stored error text.
			switch (glGame.statusServer) {
			case 0:
				batcher.beginBatch(Assets.items);
				batcher.drawSprite(220,height-55, 350, 110, Assets.missExitRegion);
				// The button drawn here is centred on enterBounds (350 to 650 by 30 to 110), which
				// update tests for the login tap.
				if(!(glGame.account=="" || glGame.account==" ")) batcher.drawSprite(500, 70, 290, 70, Assets.buttonUpgrade);
				batcher.endBatch();

				batcher.beginBatch(Assets.emblems);
				batcher.drawSprite(500, height/2+70, 900, 180, Assets.multiplayerRegion);
				batcher.endBatch();

				//text
				batcher.beginBatch(Assets.stars);
				if(Assets.pref.getLang().equals("RUS")) {
					Assets.bigFont.drawTextRus(batcher, "МУЛЬТИПЛЕЙЕР БЕТА", 380, height-85);
					if(glGame.account=="" || glGame.account==" ") drawTextRus(50, 70, 70, "Для доступа в мультиплеер у Вас должен быть активен аккаунт Гугл Плэй", true);
					drawTextRus(140, height/2-53, 63, "Предупреждение! В настоящее время сервер работает в тестовом режиме. Ошибки могут возникать во время игры, включая потерю результатов, достигнутых в многопользовательской игре. Ошибки сервера не влияют на прогресс в одиночной кампании.", false);
				} else {
					Assets.bigFont.drawText(batcher, "MULTIPLAYER BETA", 380, height-85);
					if(glGame.account=="" || glGame.account==" ") drawText(100, 70, 70, "To access the multiplayer you must be active account Google", true);
					drawText(140, height/2-55, 63, "Warning! Currently the server is running in test mode. Errors may occur during the game, including the loss of the results achieved in the multiplayer game. Server errors do not affect your progress in the single campaign.", false);
				}
				batcher.endBatch();
				break;
			case 1:
				batcher.beginBatch(Assets.items);
				batcher.drawSprite(220,height-55, 350, 110, Assets.missExitRegion);
				batcher.endBatch();

				batcher.beginBatch(Assets.emblems);
				batcher.drawSprite(500, height/2+70, 900, 180, Assets.multiplayerRegion);
				batcher.endBatch();

				//text
				batcher.beginBatch(Assets.stars);
				
				if(Assets.pref.getLang().equals("RUS")) {
					Assets.bigFont.drawTextRus(batcher, "МУЛЬТИПЛЕЙЕР БЕТА", 380, height-85);
					Assets.font.drawTextRus(batcher, "Вы подключены к серверу как", 150, height/2-53);
					drawTextRus(140, height/2-160, 64, "Первый этап тестирования многопользовательской игры завершен. Вы получите приглашение и сможете принять участие во втором этапе тестирования, которое начнется в ближайшие дни.", false);
				} else {
					Assets.bigFont.drawText(batcher, "MULTIPLAYER BETA", 380, height-85);
					Assets.font.drawText(batcher, "You are connected to the server as", 150, height/2-53);
					drawText(140, height/2-160, 64, "The first phase of testing multiplayer games completed. You will receive an invitation and be able to participate in the second phase of testing, which will begin in the next few days.", false);
				}
				batcher.endBatch();
				
				batcher.beginBatch(Assets.starsTemp);
				Assets.bigFont.drawText(batcher, glGame.alias, 150, height/2-85);
				batcher.endBatch();
				break;
			case 2:
				batcher.beginBatch(Assets.items);
				batcher.drawSprite(220,height-55, 350, 110, Assets.missExitRegion);
				batcher.endBatch();

				batcher.beginBatch(Assets.emblems);
				batcher.drawSprite(500, height/2+70, 900, 180, Assets.multiplayerRegion);
				batcher.endBatch();

				//text
				batcher.beginBatch(Assets.stars);
				if(Assets.pref.getLang().equals("RUS")) {
					Assets.bigFont.drawTextRus(batcher, "МУЛЬТИПЛЕЙЕР БЕТА", 380, height-85);
					drawTextRus(280, height/2-53, 40, glGame.errorText, false);					
				} else {
					Assets.bigFont.drawText(batcher, "MULTIPLAYER BETA", 380, height-85);
					drawText(280, height/2-53, 40, glGame.errorText, false);
				}
				batcher.endBatch();
				break;
			default:
				break;
			}

			gl.glDisable(GL10.GL_BLEND);
			break;
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Word-wraps text into lines of fewer than width characters, 22 units apart going down from
	 * startY, and returns 22 times the number of lines drawn. Lengths are compared without the
	 * joining space. For example, with width 10, "aa bbb cccc" draws " aa bbb" and then "cccc" and
	 * returns 44. The first line starts with a space. An empty text still draws one empty line,
	 * and a first word as long as width is preceded by an empty line.
	 */
	public int drawText(int startX,int startY, int width, String text, boolean color) {
		int line=0;
		String current;
		String output="";
		StringTokenizer token = new StringTokenizer(text," ",false);
		int increment=0;
		while (token.hasMoreTokens()){
			current=token.nextToken();
			// Only the character count is measured, not the glyph widths.
			if((output.length()+current.length()) < width){
				output=output+" "+current;
			} else {
				if(color) Assets.greenFont.drawText(batcher, output, startX, startY-increment);
				else Assets.font.drawText(batcher, output, startX, startY-increment);
				line+=22;
				output=current;
				increment+=22;
			}
		}
		if(color) Assets.greenFont.drawText(batcher, output, startX, startY-increment);
		else Assets.font.drawText(batcher, output, startX, startY-increment);
		line+=22;
		return line;
	}
	/**
	 * Same wrapping as drawText, but it draws through the fonts' drawTextRus.
	 */
	public int drawTextRus(int startX,int startY, int width, String text, boolean color) {
		int line=0;
		String current;
		String output="";
		StringTokenizer token = new StringTokenizer(text," ",false);
		int increment=0;
		while (token.hasMoreTokens()){
			current=token.nextToken();
			if((output.length()+current.length()) < width){
				output=output+" "+current;
			} else {
				if(color) Assets.greenFont.drawTextRus(batcher, output, startX, startY-increment);
				else Assets.font.drawTextRus(batcher, output, startX, startY-increment);
				line+=22;
				output=current;
				increment+=22;
			}
		}
		if(color) Assets.greenFont.drawTextRus(batcher, output, startX, startY-increment);
		else Assets.font.drawTextRus(batcher, output, startX, startY-increment);
		line+=22;
		return line;
	}
	/**
	 * Starts a background POST with the alias and email and returns at once. The caller must
	 * already hold sync and then wait on it, because the task reports back only through respond
	 * and sync.notify().
	 */
	public void sendPostRequest(String givenUsername, String givenEmail) {
		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
			@Override 
			protected String doInBackground(String... params) { 
				// params[0] is sent as the alias and params[1] as the email, in the order execute
				// receives them.
				String paramUsername = params[0]; 
				String paramEmail = params[1]; 
				HttpClient client = new DefaultHttpClient(); 
				// The screen waits for the answer, so a silent server ends as no connection.
				HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
				HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
				HttpPost httpPost = new HttpPost("http://www.game-server.example/auth.php"); 
				BasicNameValuePair aliasBasicNameValuePair = new BasicNameValuePair("alias", paramUsername); 
				BasicNameValuePair emailBasicNameValuePair = new BasicNameValuePair("email", paramEmail); 
				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>(); 
				nameValuePairList.add(aliasBasicNameValuePair); 
				nameValuePairList.add(emailBasicNameValuePair);
				// Blocks until the update thread has entered sync.wait(), so the notify calls
				// below always reach a waiting thread.
				synchronized (sync) {
					try { 
						UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList); 
						httpPost.setEntity(urlEncodedFormEntity); 
						try { 
							InputStream inputStream = client.execute(httpPost).getEntity().getContent(); 
							InputStreamReader inputStreamReader = new InputStreamReader(inputStream); 
							BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
							StringBuilder stringBuilder = new StringBuilder(); 
							String bufferedStrChunk = null; 
							// readLine drops the line breaks, so a multi-line answer is compared
							// as one joined string.
							while ((bufferedStrChunk = bufferedReader.readLine()) != null) { 
								stringBuilder.append(bufferedStrChunk); 
							}
							String response=stringBuilder.toString();
							// An answer starting with OK carries the alias after those two
							// letters, so "OKNova" stores "Nova" and a bare "OK" stores "none".
							// Only an exact "DENIED" means the login was refused, and any other
							// text counts as a server problem.
							if(response.startsWith("OK")){
								respond=RegEnter.OK;
								if (response.length()>2) {
									GLGame.alias=response.substring(2);
								}
								else {
									GLGame.alias="none";
								}
							} else if (response.equals("DENIED")){
								respond=RegEnter.DENIED;
							} else {
								respond=RegEnter.NOTASK;
							}
							// The waiting thread wakes only after this block exits, so respond and
							// alias are both set before update reads them.
							sync.notify();
							return stringBuilder.toString(); 
						} catch (ClientProtocolException cpe) { 
							// Each catch branch sets its own respond code and notifies, just as
							// the success path does, so the update thread is released on these
							// failures too.
							Log.e("exception", "Wrong client protocol");
							respond=RegEnter.WRONGPROTOCOL;
							sync.notify();
							cpe.printStackTrace(); 
						} catch (IOException ioe) { 
							Log.e("exception", "No connection to the server");
							respond=RegEnter.NOTCONNECTION;
							sync.notify();
							ioe.printStackTrace(); 

						} catch (RuntimeException re) { // e.g. an answer without a body
							Log.e("exception", "Problem with server");
							respond=RegEnter.NOTASK;
							sync.notify();
						} 
					} catch (UnsupportedEncodingException uee) { 
						Log.e("exception", "Unsupported encoding");
						respond=RegEnter.UNSUPPORTED;
						sync.notify();
						uee.printStackTrace(); 

					} 

					// Reached only on the failure paths, after notify.
					return null; 
				}
			} 
		} 
		SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask(); 
		// The alias and email are passed in the order doInBackground reads them.
		sendPostReqAsyncTask.execute(givenUsername, givenEmail);
	}
}
