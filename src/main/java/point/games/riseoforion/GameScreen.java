/*
 * Runs the main in-game screen of a star-strategy game on OpenGL ES. update reads the touch events
 * for the layout picked by the static map_state, edits the stars, fleets, players and mission that
 * glGame holds, and then ticks a World bound to those same lists. present draws that layout's
 * background and panels, lets WorldRenderer draw the world, and then draws an overlay from
 * presentRunning, presentPaused or presentGameOver. Camera moves are split between committed
 * World* values and render-only Ren* copies; setFocus, outFocus and moveFocus animate between them
 * against System.nanoTime deadlines, and no touch input is read while one of these animations
 * runs. The helpers at the end draw timers, wrapped text and the ranked player list into whatever
 * batch the caller has open, so a batch must already be begun.
 */
package point.games.riseoforion;
import android.util.FloatMath;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;
import point.games.orionway.framework.FileIO;
import point.games.orionway.framework.Game;
import point.games.orionway.framework.Input;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.FPSCounter;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.gl.TextureRegion;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

/**
 * Touch handling for the main game screen: updateRunning routes each batch of touch events by
 * map_state, then advances the world unless a confirmation dialog (context) is open.
 * Game screen drawn with a GUI camera that is always 1000 units wide; its height is scaled from
 * the device's aspect ratio, so every hit rectangle below is laid out in those units.
 */
public class GameScreen extends GLScreen {
	/**
	 * Values for map_state. updateRunning, present and presentRunning each switch on them.
	 * IN_FLEET_VIEW and OUT_FLEET_VIEW are timed transitions that present ends itself, moving to
	 * FLEET_VIEW or STAR_VIEW. updateRunning has no case for either, so touches that arrive while
	 * they play are fetched and dropped.
	 */
	static final int MAP_VIEW = 0;
	static final int STAR_VIEW = 1;
	static final int FLEET_VIEW = 3;
	static final int IN_FLEET_VIEW=2;
	static final int OUT_FLEET_VIEW=4;
	static final int GALAXY_VIEW =5;
	static final int FLEET_ONLY_VIEW =6;
	static final int MAIL_VIEW =7;
	static final int TACTIC_VIEW=8;
	static final int BRIEFING_VIEW=9;
	
	/**
	 * Sub-modes of GALAXY_VIEW, kept in galaxyMode. RESEARCH_SETUP_MODE swaps the empire panels
	 * for the research picker and hides the player name, arrows and ranked list. The tab buttons
	 * still work in every mode.
	 */
	static final int DIPLOMACY_MODE =0;
	static final int COMMON_MODE=1;
    static final int RESEARCH_MODE=2;
    static final int RESEARCH_SETUP_MODE=3;
	
	/**
	 * Values of state. update and present dispatch on them, and only GAME_RUNNING reads layout
	 * input and advances the world.
	 */
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;

	static final int   INFRASTRUCTURE = 1;
	static final int   ECONOMY = 2;
	static final int   SCIENCE = 4;
	static final int   MANUFACTURE = 5;
	static final int   ENERGY = 6;
	static final int   TRANSPORT = 6;
		
	static final int MOVE=1;
	static final int DELETE=3;
	static final int ADD=2;
	static final int SELECT=0;
	static final int PLAY=5;
	static final int SHIP_STRUCT=0;
	
	/**
	 * These numbers match the tactic indices used by TACTIC_VIEW, 0 for mothership through 12 for
	 * platform. The screen sets tactic from literals rather than from these names, and index 6 is
	 * the transport entry in the description tables.
	 */
	static final int MOTHERSHIP=0;
	static final int BATTLESHIP=1;
	static final int DREDNOUTH=2;
	static final int CARRIER=3;
	static final int GALA=4;
	static final int BOMBER=4;
	static final int INTERCEPTOR=5;
	static final int MARINE=7;
	static final int ELITE=8;
	static final int CRUISER=9;
	static final int FRIGATE=10;
	static final int CORVETTE=11;
	static final int PLANET=3;
	
	static final int PLATFORM=12;
	
	static final int SCALE_UP=4;
	static final int SCALE_DOWN=5;
	static final int LEFT=0;
	static final int RIGHT=2;
	static final int UP=1;
	static final int DOWN=3;
	/**
	 * Finger distance, in screen pixels, at the moment the second pointer touched down. The pinch
	 * scale is the current finger distance divided by this value, times the zoom that was
	 * committed when the pinch began.
	 */
	float StartModul;
	/**
	 * infoSlide indexes Assets.helpScr, which is drawn full screen while infoMode is set. The info
	 * areas of the planet view pick slides 1 to 6, and TACTIC_VIEW always draws slide 0.
	 */
	int infoSlide =0; boolean pushInit = false;
	boolean fleetOperation=false;
	/**
	 * When true, a confirm/cancel dialog is shown; updateRunning skips world.update while it is
	 * set, so game time stops.
	 * Static, so it outlives a single screen instance. The constructor resets it to false on every
	 * new screen.
	 */
	static boolean context = false;
	/**
	 * Shared by every instance because it is static. It picks the layout drawn in present(): 0
	 * galaxy map, 1 planet, 2 planet-to-fleet transition, 3 fleet, 4 fleet-to-planet transition, 5
	 * empire panels, 6 fleet panel without planet, 7 mail, 8 ship description, 9 mission.
	 * Static, so the current map view carries over into the next GameScreen built.
	 */
	static int map_state = MAP_VIEW;//0 - космос, 1 - звезда, 3 - флоты у звезды, 5 - галактика, 6 - летящий флот, 7 - почта, 8 - тактика, 9 - рекорды

	/**
	 * timeMode opens the column of four speed buttons. speed1Bounds both opens the column and,
	 * once it is open, picks x1, so the same button has two roles depending on this flag.
	 */
	boolean helpMode = false; boolean infoMode = false;boolean timeMode = false;
	int state;
	/**
	 * contextSelector stores the star index here and sets fleetContext when a visible fleet is
	 * parked at that star or has not launched yet. When neither holds it zooms into the star
	 * instead.
	 */
	int fleetContextId;
	int targetDel;
	boolean fleetContext=false;
	/**
	 * moveContext is true while the route panel on the right of the map is open for selectFleet.
	 * outFocus with a non-zero type opens it, and the exit tab clears it. exitMoveContext is true
	 * only while the panel slides shut, and moveFocus clears it when that slide ends.
	 */
	boolean moveContext=false;
	boolean exitMoveContext=false;
	/**
	 * Largest scroll offset for MAIL_VIEW. present recomputes it every frame from how far the
	 * message list runs below the screen, and the drag code clamps mailPosition to 0 through this
	 * value.
	 */
	int mailMaxPosition=0;
	float mailPosition=0.0f;
	int tools=0;
	/**
	 * Gesture phase on the map: 0 idle, 1 one-finger pan, 2 two-finger pinch. TOUCH_UP resets it
	 * to 0, and so does setFocus, which drops any gesture that was in progress.
	 */
	int operation;
	boolean confirmDelete=false;
	boolean confirmEdit=false;
	boolean tools_gal=false;
	/**
	 * Index of selectStar in glGame.stars. setFocus, nextStar and previusStar keep the two in
	 * step, and the star arrows start their search from this index.
	 */
	int selectIndex;
	//для context game screen
	boolean contextTarget=false;
	/**
	 * Route point whose action picker is open while contextTarget is set. A tap on one of the
	 * collect, drop or do-nothing rectangles stores a code on that target and closes the picker.
	 */
	int target=0;
	/**
	 * Ship type shown in TACTIC_VIEW, 0 to 12. The arrows there wrap it at both ends, and each row
	 * of ship icons in the fleet views sets it directly.
	 */
	int tactic=0;
	/**
	 * Layout that moveFocus switches to once a setFocus zoom-in finishes, either STAR_VIEW or
	 * FLEET_ONLY_VIEW.
	 */
	int interfaceTarget=STAR_VIEW;
	/**
	 * Width in GUI units of the route panel. moveFocus animates it between 0 and 330, and the
	 * panel's contents are drawn and accept taps only once it has reached 330.
	 */
	int panelFleetTarget=0;
	/**
	 * When true, BRIEFING_VIEW shows the result message for the current record instead of the
	 * mission text. Leaving the briefing clears it.
	 */
	boolean contextPlusStar =false;
	boolean contextEndGame =false;
	int galaxyMode =COMMON_MODE; //0 - дипломатия, 1 - общее, 2 - исследования, 3 - выбор исследования
	int sciViewMode =INFRASTRUCTURE;
	
	/**
	 * movescale converts screen pixels to GUI units; on a 720-pixel-wide screen it is 1000/720,
	 * about 1.39. k is 1280 over the width and only divides the mission scale passed to fleet
	 * drawing while the route panel is open.
	 */
	float k; float movescale;
	/**
	 * Index into glGame.pls. The panels treat index 2 as the local player, so comparison columns
	 * are hidden when currentMenuPlayer is 2.
	 * The player ids used for turns and menus start at 2 here.
	 */
	int currentPlayer=2;
	/**
	 * Player whose statistics the galaxy panels show. nextPlayer and previusPlayer cycle it over 1
	 * to pls.size()-1, and tapping a row of the ranked list in drawListPlayer sets it to that
	 * row's player index.
	 */
	int currentMenuPlayer=2;
	FileIO fileIO;
	/**-----Поля для хранения данных выбраной планеты и флота------
	 * 
	 */
	Star selectStar=null;
	Star teststar;
	Fleet selectFleet=null;
	public static String seeker="";
	/**
	 * A nanoTime deadline stored as a float. In FLEET_VIEW a held drag repeats planetFleetTouch
	 * only after it has passed; TOUCH_DOWN sets it half a second ahead and each repeat moves it 50
	 * ms further on.
	 */
	float touchPush;
	/**
	 * Height of the GUI camera in units. The width is always 1000, so hit rectangles built from
	 * height stay attached to the top edge or the vertical centre on any aspect ratio.
	 */
	int height;
	/**
	 * Committed map camera centre, in star coordinates. The pan code clamps it to plus or minus
	 * SizeX and SizeY, which are 500 each.
	 */
	float WorldX=0.0f;
	float WorldY=0.0f;
	/**
	 * Committed map zoom. The pinch code keeps it between 0.5 and 15, while the focus animations
	 * drive only RenWorldScale, up to 16, and leave this value as it was.
	 */
	float WorldScale=1.0f;
	int SizeX=500;
	int SizeY=500;
	/**
	 * Count of drag events since the last TOUCH_DOWN. A touch-up with fewer than 20 is treated as
	 * a tap and offered to stars and fleets; a longer drag is only a pan.
	 */
	float slash=0.0f;
	/**-----Вспомогательные поля для анимации окна навигации в солнечной системе------
	 * 
	 * Ren* values are what is drawn while a drag or pinch is in progress; World* values only
	 * change when the gesture is committed on TOUCH_UP.
	 * These start from WorldX, WorldY and WorldScale. The background in layouts 0, 7 and 9 is
	 * drawn from these copies, not from the originals.
	 * The render copies of the camera position and scale start equal to the live values, so the
	 * first frame draws with no jump.
	 */
	float RenWorldX=WorldX;
	float RenWorldY=WorldY;
	float RenWorldScale=WorldScale;
	/**
	 * Screen position where the current one-finger pan started, used for both the preview and the
	 * committed delta. It is set to -1 after each touch-up.
	 */
	float lastX=-1.0f;
	float lastY=-1.0f;
	float Xstart=-1.0f;
	float Ystart=-1.0f;
	/**
	 * Latest screen positions of pointer 0 and pointer 1. The pan preview uses the first, and the
	 * pinch distance uses both.
	 */
	float CurrentX=-1.0f; float CurrentY=-1.0f;
	float Current2X=-1.0f; float Current2Y=-1.0f;
	float lastX2=-1.0f;
	float lastY2=-1.0f;
	float distX; float distY;
	Vector2 startVector=new Vector2();
	float dragX=0.0f;
	float dragY=0.0f;
	
	String str= "";
	/**
	 * Camera animation in progress: 0 none, 1 zoom-in started by setFocus, 2 zoom-out or panel
	 * slide started by outFocus. While it is non-zero, updateRunning runs moveFocus instead of
	 * reading touches.
	 */
	int setFocus=0; //0 - не нужно
	/**
	 * A System.nanoTime() deadline for the transitions in layouts 2 and 4. It is -1 until one of
	 * them is started.
	 * A value of -1 means no focus animation is pending.
	 */
	long targetFocusFinish=-1;
	/**
	 * Distance from the render camera to the focus point, captured when a zoom-in starts.
	 * moveFocus scales it by the fraction of time still left, so the camera covers it linearly.
	 */
	float speedMoveFocusX=0.0f;
	float speedMoveFocusY=0.0f;
	/**
	 * Zoom distance still to cover: 16 minus the zoom at the start for setFocus and outFocus(int),
	 * and 0 for outFocus(), which only times the panel.
	 */
	float speedScaleFocus=0.0f;
	/**
	 * Star coordinates the zoom-in ends on. moveFocus copies them into WorldX and WorldY when the
	 * timer runs out.
	 */
	float targetFocusX=-1.0f;
	float targetFocusY=-1.0f;

	
	
	final String LOG_TAG = "myLogs";
	/**
	 * Stems for fleet names. newFleet joins a randomly chosen stem with " of " and the star name.
	 */
	String [] fleetNames = {"Swords", "Power", "Spears", "Sabers", "Shadows", "Nemesis", "Ghosts", "Force",
			"Vigor","Gods", "Titans", "Dragons", "Valkyries", "Basilisks", "Demons",
			"Gryphons","Hydras", "Salamanders", "Spiders", "Golems", "Warriors", "Wolfs", "Wolverines", "Lions",
			"Tigers", "Spirits","Knights", "Minotaurs", "Jaguars", "Eagles", "Falcons", "Hawks"};

	/**
	 * Fixed GUI camera, 1000 wide and height high. Every touch is converted with touchToWorld
	 * before any hit test, so all rectangles are in its units.
	 */
	Camera2D guiCam;
	/**
	 * Reused for every converted touch. It is also passed to drawListPlayer, so the last touch
	 * converted in update selects a player row while present draws the list.
	 */
	Vector2 touchPoint;
	/**
	 * One batcher, with room for 10000 sprites, serves every draw in this class. Each drawing
	 * block begins a batch on the texture it needs and ends it before switching.
	 */
	SpriteBatcher batcher;
	/**
	 * World receives the same list objects as glGame, so stars, fleets and players changed by this
	 * screen are the ones World.update works on.
	 */
	World world;
	WorldRenderer renderer;

	/**
	 * Hit rectangles in GUI units, all built in the constructor from height. Those placed at
	 * height minus a constant follow the top bar, and those at height/2 follow the centre of the
	 * screen.
	 */
	Rectangle pauseBounds;
	Rectangle resumeBounds;
	Rectangle selectBounds;
	Rectangle moveBounds;
	Rectangle addBounds;
	Rectangle deleteBounds;
	Rectangle inSpaceBounds;
	Rectangle helpBounds;
	Rectangle galaxyBounds;
	Rectangle inFleetBounds;
	Rectangle outFleetBounds;
	Rectangle addFleetBounds;
	Rectangle deleteFleetBounds;
	Rectangle moveFleetBounds;
	Rectangle previus;
	Rectangle next;
	Rectangle previus_up;
	Rectangle next_up;
	Rectangle previus_fleet;
	Rectangle next_fleet;
	Rectangle outStarBounds;
	Rectangle galDiplomacyBounds;
	Rectangle galCommonBounds;
	Rectangle galResearchBounds;
	Rectangle confirmBounds;
	Rectangle cancelBounds;
	Rectangle cancelBuildBounds;
	Rectangle researchButtonBounds;
	Rectangle confirmSciBounds;
	Rectangle exitMoveFleetBounds;
	Rectangle movePanelRegion;
	Rectangle leftBounds;
	Rectangle rightBounds;
	Rectangle bottomBounds;
	Rectangle topBounds;
	Rectangle scaleUpBounds;
	Rectangle scaleDownBounds;
	Rectangle playersBounds;
	Rectangle homePlanetEnterBounds;
	Rectangle mailEnterBounds;
	Rectangle manInfoBounds;
	Rectangle sciInfoBounds;
	Rectangle ecoInfoBounds;
	Rectangle eneInfoBounds;
	Rectangle infInfoBounds;
	Rectangle planInfoBounds;
	Rectangle manBounds;
	Rectangle sciBounds;
	Rectangle ecoBounds;
	Rectangle eneBounds;
	Rectangle infBounds;
	Rectangle manHelpBounds;
	Rectangle sciHelpBounds;
	Rectangle ecoHelpBounds;
	Rectangle eneHelpBounds;
	Rectangle infHelpBounds;
	Rectangle sciMeBounds;
	Rectangle recordBounds;
	Rectangle speed1Bounds;
	Rectangle speed2Bounds;
	Rectangle speed3Bounds;
	Rectangle speed4Bounds;
	Rectangle terSBounds;
	Rectangle manSBounds;
	Rectangle expSBounds;
	Rectangle dipSBounds;
	Rectangle weaSBounds;
	Rectangle sciSBounds;
	Rectangle hypSBounds;
	/**
	 * Buttons of the route-point action picker. Their codes are 0 for doNothing, 1 to 4 for
	 * collect all, 75, 50 and 25 percent, and 5 to 8 for drop all, 75, 50 and 25 percent.
	 */
	Rectangle collectAll;
	Rectangle dropAll;
	Rectangle collect75;
	Rectangle drop75;
	Rectangle collect50;
	Rectangle drop50;
	Rectangle collect25;
	Rectangle drop25;
	Rectangle doNothing;
	
	
	int lastScore;
	int lastWaves;
	int lastLives;
	FPSCounter fpsCounter;

	/**
	 * Builds the GUI camera from the device aspect ratio, binds a new World to glGame's shared
	 * lists and to this screen, clears the static context flag, and lays out every hit rectangle,
	 * including the static ones kept on Star.
	 */
	public GameScreen(Game game) {
		super(game);
		state = GAME_RUNNING;
		
		
		// Integer height for a camera 1000 units wide. A 1920 by 1080 landscape screen gives
		// 1080*1000/1920 = 562 units, with the fraction dropped.
		height= glGraphics.getHeight()*1000/glGraphics.getWidth();
		k=1280f/glGraphics.getWidth();
		movescale=1000f/glGraphics.getWidth();
		// The camera covers 1000 by height units, so GUI x runs from 0 to 1000 on every device.
		guiCam = new Camera2D(glGraphics, 1000, height);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 10000);
		// World gets references to glGame's stars, fleets, players and mission, plus back
		// references to the game and to this screen.
		world = new World();
		world.stars=glGame.stars;
		world.fleets=glGame.fleets;
		world.pls=glGame.pls;
		world.mission=glGame.mission;
		world.game=(OrionWay)glGame;
		world.screen=this;
	
		context=false;
		renderer = new WorldRenderer(glGraphics);
		
		// Top bar and side buttons. Rectangles at height-N stay a fixed distance from the top edge
		// whatever the screen height.
		pauseBounds = new Rectangle(936, height-64, 64, 64);
		resumeBounds = new Rectangle(160, 160, 160, 32);
		selectBounds = new Rectangle(20, height/2+100, 120, 120);
		moveBounds = new Rectangle(20, height/2-20, 120, 120);
		addBounds = new Rectangle(20, height/2-140, 120, 120);
		deleteBounds = new Rectangle(20, height/2-260, 120, 120);
		inSpaceBounds = new Rectangle(910, 0, 90, 90);
		helpBounds = new Rectangle(910, 90, 90, 90);
		galaxyBounds = new Rectangle(820, 45, 90, 90);
		// Planet and fleet switch buttons at the top left. The fleet button is only honoured when
		// the star is visible, and the planet button only works in FLEET_VIEW.
		inFleetBounds = new Rectangle(80, height-130, 80, 80);
		outFleetBounds = new Rectangle(15, height-170, 80, 80);
		addFleetBounds = new Rectangle(780, height-165, 140, 130);
		deleteFleetBounds = new Rectangle(880, height-165, 140, 130);
		moveFleetBounds = new Rectangle(440, height/2+198, 120, 80);
		previus = new Rectangle(300, height/2-228, 60, 60);
		next = new Rectangle(640, height/2-228, 60, 60);
		previus_up = new Rectangle(300, height/2-188, 60, 60);
		next_up = new Rectangle(640, height/2-188, 60, 60);
		previus_fleet= new Rectangle(215, height/2+95, 180, 90);
		next_fleet= new Rectangle(610, height/2+95, 180, 90);
		outStarBounds = new Rectangle(445, height/2-55, 110, 110);
		galDiplomacyBounds = new Rectangle(395, height-80, 80, 80);
		galCommonBounds = new Rectangle(460, height-120, 80, 80);
		galResearchBounds = new Rectangle(515, height-80, 80, 80);
		// Confirm and cancel of the shared dialog box, placed under its centre. Every dialog in
		// this class uses the same pair.
		confirmBounds = new Rectangle(330, height/2-80, 150, 60);
		cancelBounds = new Rectangle(550, height/2-80, 150, 60);
		cancelBuildBounds = new Rectangle(710, height/2+100, 120, 60);
		researchButtonBounds = new Rectangle(65, height/2-175, 110, 110);
		// Wide band over the research picker. A tap inside it returns galaxyMode to RESEARCH_MODE.
		confirmSciBounds = new Rectangle(0, height/2-100, 1000, 300);
		// Narrow tab, from x 638 to 670, at the left edge of the 335-wide route panel region that
		// starts at x 665.
		exitMoveFleetBounds=new Rectangle(638,height/2-50,32,100);
		// Right-hand strip covered by the route panel. While moveContext is set, taps inside it
		// are not passed to the stars.
		movePanelRegion=new Rectangle(665,0,335,height);
		homePlanetEnterBounds= new Rectangle(0, height-140, 100, 90);
		mailEnterBounds= new Rectangle(900, height-140, 96, 90);
		// Info areas of the planet view. Each opens one help slide, as set in the STAR_VIEW touch
		// code.
		manInfoBounds= new Rectangle(155, height/2+0, 220, 70);
		sciInfoBounds= new Rectangle(155, height/2-70, 220, 70);
		ecoInfoBounds= new Rectangle(658, height/2+35, 220, 70);
		eneInfoBounds= new Rectangle(658, height/2-35, 220, 70);
		infInfoBounds= new Rectangle(658, height/2-105, 220, 70);
		planInfoBounds= new Rectangle(395, height/2-166, 210, 90);
		batcher.drawSprite(944,height-100, 44,33,Assets.mailIconRegion);
		batcher.drawSprite(62,height-100, 110,110,Assets.planetButtonRegion);
		// Build buttons of the planet view. The left pair builds manufacture and science, and the
		// right column builds economy, energy and infrastructure.
		manBounds= new Rectangle(62, height/2+16, 76, 68);
		sciBounds= new Rectangle(62, height/2-59, 76, 68);
		ecoBounds= new Rectangle(862, height/2+42, 76, 68);
		eneBounds= new Rectangle(862, height/2-31, 76, 68);
		infBounds= new Rectangle(862, height/2-103, 76, 68);
		manHelpBounds= new Rectangle(138, height/2+16, 76, 68);
		sciHelpBounds= new Rectangle(138, height/2-59, 76, 68);
		ecoHelpBounds= new Rectangle(662, height/2+42, 200, 68);
		eneHelpBounds= new Rectangle(662, height/2-31, 200, 68);
		infHelpBounds= new Rectangle(662, height/2-103, 200, 68);
		sciMeBounds= new Rectangle(760, height/2-40, 140, 140);
		// Area of the galaxy panels that opens BRIEFING_VIEW, over the row of record stars drawn
		// at height/2+155.
		recordBounds= new Rectangle(0, height/2+100, 230, 110);
		// Speed column, one button every 78 units up from the bottom. speed1Bounds also opens the
		// column when it is closed.
		speed1Bounds= new Rectangle(11, 11, 80, 80);
		speed2Bounds= new Rectangle(11, 89, 80, 80);
		speed3Bounds= new Rectangle(11, 167, 80, 80);
		speed4Bounds= new Rectangle(11, 245, 80, 80);
		// Seven research icons, each 140 wide and side by side. Each sets the local player's
		// research topic, 1 to 7 from left to right.
		terSBounds= new Rectangle(10, height/2-255, 140, 140);
		manSBounds= new Rectangle(150, height/2-255, 140, 140);
		expSBounds= new Rectangle(290, height/2-255, 140, 140);
		dipSBounds= new Rectangle(430, height/2-255, 140, 140);
		weaSBounds= new Rectangle(570, height/2-255, 140, 140);
		sciSBounds= new Rectangle(710, height/2-255, 140, 140);
		hypSBounds= new Rectangle(850, height/2-255, 140, 140);
		// The collect column sits on the left and the drop column on the right, with do-nothing
		// below both, matching the picker that presentRunning draws.
		collectAll= new Rectangle(673, height-290, 160, 60);
		dropAll= new Rectangle(838, height-290, 160, 60);
		collect75= new Rectangle(673, height-332, 160, 55);
		drop75= new Rectangle(838, height-332, 160, 55);
		collect50= new Rectangle(673, height-388, 160, 55);
		drop50= new Rectangle(838, height-388, 160, 55);
		collect25= new Rectangle(673, height-442, 160, 55);
		drop25= new Rectangle(838, height-442, 160, 55);
		doNothing= new Rectangle(760, height-510, 160, 75);
		// The planet* and fleet* rectangles are stored on Star, in the rows above and below the
		// middle row of ship icons. This screen only hit-tests the middle row, MSBounds through
		// PDBounds, to open TACTIC_VIEW.
		Star.planetMSBounds = new Rectangle(15, height/2+38, 70, 90);
		Star.fleetMSBounds = new Rectangle(15, height/2-122, 70, 90);
		Star.planetBSBounds = new Rectangle(88, height/2+38, 70, 90);
		Star.fleetBSBounds = new Rectangle(88, height/2-122, 70, 90);
		Star.planetDNBounds = new Rectangle(161, height/2+38, 70, 90);
		Star.fleetDNBounds = new Rectangle(161, height/2-122, 70, 90);
		Star.planetFCBounds = new Rectangle(244, height/2+38, 70, 90);
		Star.fleetFCBounds = new Rectangle(244, height/2-122, 70, 90);
		Star.planetBFBounds = new Rectangle(317, height/2+38, 70, 90);
		Star.fleetBFBounds = new Rectangle(317, height/2-122, 70, 90);
		Star.planetIFBounds = new Rectangle(390, height/2+38, 70, 90);
		Star.fleetIFBounds = new Rectangle(390, height/2-122, 70, 90);
		Star.planetTSBounds = new Rectangle(473, height/2+38, 70, 90);
		Star.fleetTSBounds = new Rectangle(473, height/2-122, 70, 90);
		Star.planetSMBounds = new Rectangle(546, height/2+38, 70, 90);
		Star.fleetSMBounds = new Rectangle(546, height/2-122, 70, 90);
		Star.planetEDBounds = new Rectangle(619, height/2+38, 70, 90);
		Star.fleetEDBounds = new Rectangle(619, height/2-122, 70, 90);
		Star.planetCRBounds = new Rectangle(702, height/2+38, 70, 90);
		Star.fleetCRBounds = new Rectangle(702, height/2-122, 70, 90);
		Star.planetFRBounds = new Rectangle(775, height/2+38, 70, 90);
		Star.fleetFRBounds = new Rectangle(775, height/2-122, 70, 90);
		Star.planetCVBounds = new Rectangle(848, height/2+38, 70, 90);
		Star.fleetCVBounds = new Rectangle(848, height/2-122, 70, 90);
		Star.MSBounds = new Rectangle(15, height/2-32, 70, 70);
		Star.BSBounds = new Rectangle(88, height/2-32, 70, 70);
		Star.DNBounds = new Rectangle(161, height/2-32, 70, 70);
		Star.FCBounds = new Rectangle(244, height/2-32, 70, 70);
		Star.BFBounds = new Rectangle(317, height/2-32, 70, 70);
		Star.IFBounds = new Rectangle(390, height/2-32, 70, 70);
		Star.TSBounds = new Rectangle(473, height/2-32, 70, 70);
		Star.SMBounds = new Rectangle(546, height/2-32, 70, 70);
		Star.EDBounds = new Rectangle(619, height/2-32, 70, 70);
		Star.CRBounds = new Rectangle(702, height/2-32, 70, 70);
		Star.FRBounds = new Rectangle(775, height/2-32, 70, 70);
		Star.CVBounds = new Rectangle(848, height/2-32, 70, 70);
		Star.PDBounds= new Rectangle(921, height/2-32, 70, 70);

		
		lastScore = 0;
		fpsCounter = new FPSCounter();
	
	}
	@Override
	public void update(float deltaTime) {
		switch (state) {
		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;
		case GAME_PAUSED:
			updatePaused();
			break;
		case GAME_OVER:
			updateGameOver();
			break;
		}
	}
	/**
	 * Returns state to GAME_RUNNING when a touch-up lands in resumeBounds. The world is not
	 * updated while the game is paused.
	 */
	private void updatePaused() {
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = events.get(i);
			// only touch-up events (type 1) are handled
			if (event.type != Input.TouchEvent.TOUCH_UP)
				continue;

			guiCam.touchToWorld(touchPoint.set(event.x, event.y));
			if (OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
				state = GAME_RUNNING;
			} 
		}
	}

	/**
	 * While a camera animation runs, touch events are not fetched this frame and only moveFocus
	 * advances. After input, or after the animation step, the world ticks unless a dialog is open,
	 * and state becomes GAME_OVER once World reports it.
	 */
	private void updateRunning(float deltaTime) {
		if(setFocus!=0){
			moveFocus();
		}else {

			List<Input.TouchEvent> events = game.getInput().getTouchEvents();
			int len = events.size();
			// Each case hit-tests only its own layout's buttons. Several buttons can match the
			// same touch and run in the order they are written.
			switch (map_state) {
			case MAP_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					// Only the first two pointers matter: pointer 0 pans, and pointer 1 turns the
					// gesture into a pinch.
					if(event.pointer>1) continue;
					switch (event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						// Resets the tap counter. A touch-up with slash still under 20 counts as a
						// tap.
						slash=0;
						// First finger down: remember where it started, for both the pan preview
						// and the committed pan, and enter one-finger mode.
						if(event.pointer==0){
							 lastX=event.x;
							 lastY=event.y;
							 Xstart=event.x;
							 Ystart=event.y;
							 CurrentX=event.x;
							 CurrentY=event.y;
							 operation=1;
						}else {
							// Second finger down: first commit the pan pointer 0 has made so far,
							// then switch to pinch mode and record the starting finger distance.
							// Pointer 0 at (100,200) and pointer 1 at (400,600) give StartModul =
							// 500.
							WorldX-=(CurrentX-lastX)/WorldScale;
							// The y delta is added while the x delta is subtracted, because screen
							// y runs downward and star y runs upward.
							WorldY+=(CurrentY-lastY)/WorldScale;
							 // Keeps the committed camera inside the 500-unit box on each axis.
							 if(WorldX<-SizeX) WorldX=-SizeX;
							 if(WorldX>SizeX) WorldX=SizeX;
							 if(WorldY<-SizeY) WorldY=-SizeY;
							 if(WorldY>SizeY) WorldY=SizeY;
							 operation=2;
							 Current2X=event.x;
							 Current2Y=event.y;
							 distX=CurrentX-Current2X;
							 distY=CurrentY-Current2Y;
							StartModul=FloatMath.sqrt(distX*distX+distY*distY);
						}
						break;
					case Input.TouchEvent.TOUCH_UP:
						seeker+=" hadjime";
						// End of a one-finger pan: commit the whole movement divided by the zoom.
						// With WorldScale 2, a drag of 100 pixels to the right moves WorldX 50
						// units to the left.
						if(operation==1 & event.pointer==0){
							WorldX-=(event.x-lastX)/WorldScale;
							WorldY+=(event.y-lastY)/WorldScale;
							 if(WorldX<-SizeX) WorldX=-SizeX;
							 if(WorldX>SizeX) WorldX=SizeX;
							 if(WorldY<-SizeY) WorldY=-SizeY;
							 if(WorldY>SizeY) WorldY=SizeY;
							 operation=0;
						}else{
							// End of a pinch: the new zoom is the old one times the ratio of the
							// last finger distance to the starting one. Fingers that start 500
							// apart and end 250 apart bring a zoom of 4 down to 2.
							if(operation==2){
								distX=CurrentX-Current2X;
								distY=CurrentY-Current2Y;
								WorldScale=WorldScale*FloatMath.sqrt(distX*distX+distY*distY)/StartModul;
								// Clamped to 0.5 through 15, the same limits the live preview
								// uses, so the committed zoom matches what was last drawn.
								if(WorldScale<0.5) {
									WorldScale=0.5f;
									tools_gal=true;
								}
								if(WorldScale>15) WorldScale=15;
								operation=0;
							}
						}
						
						// From here on the touch-up is treated as a GUI tap, in camera units,
						// whether or not it ended a pan.
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
						// The action picker for one route point takes the tap first. Each
						// rectangle stores its code on that target and closes the picker; no other
						// button is consumed here.
						if(contextTarget){
							if(OverlapTester.pointInRectangle(doNothing, touchPoint)) {
								selectFleet.getTarget(target).setDo(0);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(collectAll, touchPoint)) {
								selectFleet.getTarget(target).setDo(1);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(collect75, touchPoint)) {
								selectFleet.getTarget(target).setDo(2);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(collect50, touchPoint)) {
								selectFleet.getTarget(target).setDo(3);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(collect25, touchPoint)) {
								selectFleet.getTarget(target).setDo(4);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(dropAll, touchPoint)) {
								selectFleet.getTarget(target).setDo(5);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(drop75, touchPoint)) {
								selectFleet.getTarget(target).setDo(6);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(drop50, touchPoint)) {
								selectFleet.getTarget(target).setDo(7);
								contextTarget=false;
							}
							if(OverlapTester.pointInRectangle(drop25, touchPoint)) {
								selectFleet.getTarget(target).setDo(8);
								contextTarget=false;
							}
						}else if(moveContext&&selectFleet!=null&&panelFleetTarget>=330){
							int i1=1;
							// Walks the route up to its -1 terminator. i1 ends on the terminator's
							// index, which puts the loop toggle and the cancel button one row
							// below the last target.
							while(selectFleet.getTarget(i1).getPlanet()!=-1){
								if(OverlapTester.pointInRectangle(new Rectangle(675,height-94-i1*48,325,48), touchPoint)){
									contextTarget=true;
									target=i1;
								}
								i1++;
							}
							
							// Loop toggle, in the left part of the row under the list.
							if(OverlapTester.pointInRectangle(new Rectangle(675,height-100-i1*48,145,48), touchPoint))
								selectFleet.toggleLoop();
							// отмена последней цели, первую можно отменить только до старта флота
							if(i1>1&&(i1>2||selectFleet.getStartTime()>=glGame.mission.getTick())
									&&OverlapTester.pointInRectangle(new Rectangle(835,height-100-i1*48,150,48), touchPoint)){
								// Cancelling is allowed when two or more jumps are queued, or when
								// one is queued and the fleet has not started yet. Cancelling that
								// single jump before launch refunds the fuel addTarget charged:
								// power times the distance from target 0 to target 1, over 50.
								// Power 100 over distance 25 gets 50 fuel back.
								if(selectFleet.getTarget(2).getPlanet()==-1){
									int dx=glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getX()-glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getX();
									int dy=glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getY()-glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getY();
									double distant=Math.sqrt(dx*dx+dy*dy);
									glGame.pls.get(selectFleet.getLogin()).setFuel((float) (glGame.pls.get(selectFleet.getLogin()).getFuel()+selectFleet.getPower()*distant/50));
								}
								// cancelTarget runs for every allowed cancel. Fuel is returned
								// only in the single-jump case above.
								selectFleet.cancelTarget();
							}
						}
						// A short touch is a tap. Stars receive it unless it landed on the open
						// route panel, and every fleet receives it along with its index in
						// glGame.fleets. Both use the render camera, so hit areas match what is on
						// screen.
						if(slash<20){
							if (!(moveContext & OverlapTester.pointInRectangle(movePanelRegion, touchPoint))){
								for (Star theStar : glGame.stars) {
									theStar.select(this,RenWorldX,RenWorldY,movescale,RenWorldScale,height, touchPoint);
								}
							}
							int i1=0;
							for (Fleet theFleet : glGame.fleets) {
								theFleet.select(this,RenWorldX,RenWorldY,movescale,RenWorldScale,height,touchPoint,glGame.stars,glGame.mission.getTick(),i1);
								i1++;
							}
						}
						// Marks that no pan start is recorded until the next touch.
						lastX=-1; 
						lastY=-1;
						break;
						case Input.TouchEvent.TOUCH_DRAGGED:
							 // Dragging only moves the Ren* preview, so the map follows the finger
							 // without writing World* until the finger lifts.
							 slash++;
							 // A drag that arrives with no pan active starts one at this point, so
							 // the view does not jump.
							 if(operation==0){
								 lastX=event.x;
								 lastY=event.y;
								 CurrentX=event.x;
								 CurrentY=event.y;
								 operation=1;
							 }else{
								 // Pan preview measured from the committed camera, clamped to the
								 // same 500-unit box.
								 if(operation==1){
									 RenWorldX=WorldX-(event.x-lastX)/WorldScale;
									 RenWorldY=WorldY+(event.y-lastY)/WorldScale;									 
									 CurrentX=event.x;
									 CurrentY=event.y;
									 if(RenWorldX<-SizeX) RenWorldX=-SizeX;
									 if(RenWorldX>SizeX) RenWorldX=SizeX;
									 if(RenWorldY<-SizeY) RenWorldY=-SizeY;
									 if(RenWorldY>SizeY) RenWorldY=SizeY;
								 }else{
									 // Pinch preview: update whichever finger moved and scale
									 // WorldScale by the ratio of distances. RenWorldScale obeys
									 // the same 0.5 and 15 limits as the committed value.
									 if(operation==2){
										 if(event.pointer==0){
											 CurrentX=event.x;
											 CurrentY=event.y;
										 }else if(event.pointer==1){
											 Current2X=event.x;
											 Current2Y=event.y;
										 }
										distX=CurrentX-Current2X;
										distY=CurrentY-Current2Y;
										RenWorldScale=WorldScale*FloatMath.sqrt(distX*distX+distY*distY)/StartModul;
										if(RenWorldScale<0.5) {
											RenWorldScale=0.5f;
											tools_gal=true;
										}
										if(RenWorldScale>15) RenWorldScale=15;
									 }
								 }
							 }
							 break;
						}
						// Still inside the per-event loop, so every event type, not only touch-up,
						// is tested against the route panel's exit tab.
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
						// The exit tab closes the route panel and starts the timer that slides it
						// shut; outFocus() leaves the zoom as it is.
						if (moveContext){
							if (OverlapTester.pointInRectangle(exitMoveFleetBounds, touchPoint)) {
       							moveContext=false;
								exitMoveContext=true;
								contextTarget=false;
						        outFocus();
								
							}	
			   		 }
						// Buttons below react to touch-up only. With a dialog open in route mode,
						// only confirm exists, which closes the fuel notice. Otherwise the dialog
						// is the exit-to-menu prompt with confirm and cancel.
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							if(context){
								if(moveContext){
									if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
										context=false;
									}
								}else{
									if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
										// Confirming exit sets the loader fields, picks a random
										// note from Assets.notes, and replaces this screen with
										// MenuScreen.
										glGame.preloaderMode=3;
										Assets.state=2;
										Assets.note=Assets.notes[Assets.rand.nextInt(Assets.notes.length)];
										glGame.setScreen(new MenuScreen(glGame));
									} else if (OverlapTester.pointInRectangle(cancelBounds, touchPoint)) {
									context=false;
								}
								}								
							}else{
								// Map buttons are ignored while the route panel is open, but the
								// speed column below still works.
								if(!moveContext){
									// The empire panels always open on the local player, index 2.
									if (OverlapTester.pointInRectangle(galaxyBounds, touchPoint)) {
										currentMenuPlayer=2;
										helpMode = false;
										map_state = GALAXY_VIEW;
									}
									// The help button flips helpMode. presentRunning draws the
									// help sheets while it is set and no dialog is open.
									if (helpMode) {
										if (OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
											helpMode = false;
										}
									} else {
										if (OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
											helpMode = true;
										}
									}
									// On the map, the exit button opens the exit-to-menu dialog
									// instead of leaving a view, and the world stops while the
									// dialog is open.
									if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
										context=true;
									}
									// Mail opens scrolled to the top. The maximum scroll is
									// recomputed on the next draw.
									if (OverlapTester.pointInRectangle(mailEnterBounds, touchPoint)) {
										mailPosition=0;
										mailMaxPosition=0;
										helpMode = false;
										map_state = MAIL_VIEW;
									}
									// Zooms to the mission's home planet and then shows its planet
									// view.
									if (OverlapTester.pointInRectangle(homePlanetEnterBounds, touchPoint)) {
										setFocus(glGame.mission.getHomePlanet(),STAR_VIEW);
									}
								}
								// When the speed column is open, any of its four buttons picks x1,
								// x2, x4 or x8 and closes it. When it is closed, only the bottom
								// button reacts, to open it.
								if (timeMode) {
									if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(1);
									}
									if (OverlapTester.pointInRectangle(speed2Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(2);
									}
									if (OverlapTester.pointInRectangle(speed3Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(4);
									}
									if (OverlapTester.pointInRectangle(speed4Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(8);
									}
								} else {
									if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
										timeMode = true;
									}
								}
							}
							}
						}
				break;
					
			// Planet view. The cancel-build dialog is checked for every event type, not only
			// touch-up; the other controls wait for touch-up.
			case STAR_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(context){
						if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
							int returnRes=0;
							// Build cost divisor: fertility = floor(terraform of the star's owner) + phi
							// + inf level - 2. With fertility = 3 and eco level 2, the refund is 120/3*3
							// = 120. Integer division happens before the multiply. If fertility is 0 this
							// throws, because the cancel path has no fertility > 0 check.
							int i1 = selectStar.getResourse().getPhi()+selectStar.getBuild().getInf();
							int fertility = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i1 - 2;
							switch(selectStar.getProduct().getBuilding()){
								// The refund is recomputed from the star's current level and
								// fertility, so it equals the price paid as long as neither has
								// changed since the build began.
								case 1 : returnRes = 120 / fertility * (selectStar.getBuild().getEco()+1); break;
								case 2 : returnRes = 150 / fertility * (selectStar.getBuild().getEne()+1); break;
								case 3 : returnRes = 220 / fertility * (selectStar.getBuild().getInf()+1); break;
								case 4 : returnRes = 180 / fertility * (selectStar.getBuild().getMan()+1); break;
								case 5 : returnRes = 200 / fertility * (selectStar.getBuild().getSci()+1); break;
								default : break;
							}
							// The refund goes to currentPlayer. The dialog can only be opened on a
							// star owned by player 2.
							glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()+returnRes);
							selectStar.getProduct().setBuilding(-1);
							selectStar.getProduct().setBuildTime(0);
							context = false;
						}
						if (OverlapTester.pointInRectangle(cancelBounds, touchPoint)) {
							context = false;
						}
					}else{
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							// While an info slide is open, the next touch-up only closes it and
							// does nothing else.
							if (infoMode) {
								infoMode=false;
							} else {
								// Controls for the local player's own star: cancel a running
								// build, or open the research picker when the empire's science is
								// above 0.
								if(selectStar.getLogin()==2){
									if(selectStar.getProduct().getBuilding()!=-1){
										if(OverlapTester.pointInRectangle(cancelBuildBounds, touchPoint)){
											context=true;
										}
									}
									if (glGame.pls.get(2).getScience()>0){
										if(OverlapTester.pointInRectangle(researchButtonBounds, touchPoint)){
											helpMode = false;
											map_state = GALAXY_VIEW;
											galaxyMode=RESEARCH_SETUP_MODE;
										}
									}
								}
								// Each info area picks a help slide: infrastructure 1, economy 2,
								// planet 3, science 4, manufacture 5, energy 6.
								if(OverlapTester.pointInRectangle(ecoInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=2;
								}
								if(OverlapTester.pointInRectangle(eneInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=6;
								}
								if(OverlapTester.pointInRectangle(infInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=1;
								}
								if(OverlapTester.pointInRectangle(manInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=5;
								}
								if(OverlapTester.pointInRectangle(sciInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=4;
								}
								if(OverlapTester.pointInRectangle(planInfoBounds, touchPoint)){
									infoMode=true;
									infoSlide=3;
								}
								// The galaxy button opens the empire panels without changing
								// currentMenuPlayer.
								if (OverlapTester.pointInRectangle(galaxyBounds, touchPoint)) {
									helpMode = false;
									map_state = GALAXY_VIEW;
								}
								// The arrows step to the previous or next star owned by the same
								// player as the current one, wrapping around the list.
								if(OverlapTester.pointInRectangle(previus, touchPoint))
									previusStar(selectIndex,selectStar.getLogin());
								if(OverlapTester.pointInRectangle(next, touchPoint))
									nextStar(selectIndex,selectStar.getLogin());
								// Leaving the planet, by the exit button or by outStarBounds in
								// the middle of the screen, zooms back out to the map.
								if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)||OverlapTester.pointInRectangle(outStarBounds,touchPoint)){
									outFocus(0);
									setFocus=2;
								}
								// The fleet button only works when the star is visible. It starts
								// the slide into the fleet view and selects the first fleet parked
								// here, one whose target 0 is this star and whose target 1 is -1.
								if (selectStar.visible&OverlapTester.pointInRectangle(inFleetBounds, touchPoint)){
									inFleet();
									selectFleet=null;
									for (Fleet thefleet : glGame.fleets) {
										if(thefleet.getTarget(0).getPlanet()==selectStar.getIndex()&thefleet.getTarget(1).getPlanet()==-1){
											selectFleet=thefleet;
											break;
										}
									}
								}
								if (helpMode) {
									if (OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
										helpMode = false;
									}
								} else {
									if (OverlapTester.pointInRectangle(helpBounds, touchPoint)) {
										helpMode = true;
									}
								}
								if (timeMode) {
									if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(1);
									}
									if (OverlapTester.pointInRectangle(speed2Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(2);
									}
									if (OverlapTester.pointInRectangle(speed3Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(4);
									}
									if (OverlapTester.pointInRectangle(speed4Bounds, touchPoint)) {
										timeMode = false;
										glGame.mission.setSpeed(8);
									}
								} else {
									if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
										timeMode = true;
									}
								}
								
							// These are the same cost inputs as the refund. A new build needs the
							// player's star, fertility > 0, no build in progress, a level below 9, enough
							// resource, and for some types spare income or fuel.
							int i1 = selectStar.getResourse().getPhi()+selectStar.getBuild().getInf();
							int fertility = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i1 - 2;
							// Builds are offered only on the local player's star, with positive
							// fertility and an empty slot, building 0.
							if ((selectStar.getLogin()==2)&&(fertility>0)&&(selectStar.getProduct().getBuilding()==0)){
								// Manufacture needs a level below 9, an affordable price of
								// 180/fertility*(level+1), and the star must keep more than 5
								// income and 2 fuel. With fertility 3 and level 2 the price is
								// 60*3 = 180.
								if ((selectStar.getBuild().getMan()<9)&&(180/fertility*(selectStar.getBuild().getMan()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getIncome()-5>0)&&(selectStar.getFuel()-2>0)) {
									if (OverlapTester.pointInRectangle(manBounds, touchPoint)) {
										int Res=180/fertility*(selectStar.getBuild().getMan()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(4);
										// Build time is the price times 10, divided by
										// infrastructure plus 2, added to the current tick. A
										// price of 180 with infrastructure 1 takes 1800/3 = 600
										// ticks.
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								// Science needs income above 2 and fuel above 5, and costs
								// 200/fertility*(level+1).
								if ((selectStar.getBuild().getSci()<9)&&(200/fertility*(selectStar.getBuild().getSci()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getIncome()-2>0)&&(selectStar.getFuel()-5>0)) {
									if (OverlapTester.pointInRectangle(sciBounds, touchPoint)) {
										int Res=200/fertility*(selectStar.getBuild().getSci()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(5);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}

								// Economy needs only fuel of at least 2 besides the price of
								// 120/fertility*(level+1).
								if ((selectStar.getBuild().getEco()<9)&&(120/fertility*(selectStar.getBuild().getEco()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getFuel()-2>=0)) {
									if (OverlapTester.pointInRectangle(ecoBounds, touchPoint)) {
										int Res=120/fertility*(selectStar.getBuild().getEco()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(1);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								// Energy and infrastructure need only the price and a level below
								// 9.
								if ((selectStar.getBuild().getEne()<9)&&(150/fertility*(selectStar.getBuild().getEne()+1))<=glGame.pls.get(currentPlayer).getResourse()) {
									if (OverlapTester.pointInRectangle(eneBounds, touchPoint)) {
										int Res=150/fertility*(selectStar.getBuild().getEne()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(2);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								if ((selectStar.getBuild().getInf()<9)&&(220/fertility*(selectStar.getBuild().getInf()+1))<=glGame.pls.get(currentPlayer).getResourse()) {
									if (OverlapTester.pointInRectangle(infBounds, touchPoint)) {
										int Res=220/fertility*(selectStar.getBuild().getInf()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(3);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
							}
								
						}
					}
				}
				}
				break;
			// Fleet view at a star. A held drag repeats planetFleetTouch at most every 50 ms, once
			// the half-second hold after TOUCH_DOWN has passed.
			case FLEET_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
						// touchPush holds the next nanoTime at which a repeat is allowed, so the
						// first repeat waits for the hold and later ones are rate-limited.
						if(touchPush<System.nanoTime()){
							pushInit = true;
							touchPush = System.nanoTime()+50000000;
							if(selectFleet!=null) selectStar.planetFleetTouch(touchPoint, selectFleet);
						}
					}
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						// The middle row of ship icons opens the description of that type. The
						// tactic numbers follow the ship-type constants.
						if(OverlapTester.pointInRectangle(Star.MSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=0;}
						if(OverlapTester.pointInRectangle(Star.BSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=1;}
						if(OverlapTester.pointInRectangle(Star.DNBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=2;}
						if(OverlapTester.pointInRectangle(Star.FCBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=3;}
						
						if(OverlapTester.pointInRectangle(Star.CRBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=9;}
						if(OverlapTester.pointInRectangle(Star.FRBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=10;}
						if(OverlapTester.pointInRectangle(Star.CVBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=11;}
						
						if(OverlapTester.pointInRectangle(Star.IFBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=5;}
						if(OverlapTester.pointInRectangle(Star.TSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=6;}
						if(OverlapTester.pointInRectangle(Star.BFBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=4;}
						if(OverlapTester.pointInRectangle(Star.PDBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=12;}
						if(OverlapTester.pointInRectangle(Star.SMBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=7;}
						if(OverlapTester.pointInRectangle(Star.EDBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=8;}
						if(OverlapTester.pointInRectangle(galaxyBounds,touchPoint)) {helpMode=false; map_state=GALAXY_VIEW;}
						if(OverlapTester.pointInRectangle(previus_up,touchPoint))
							previusStar(selectIndex,selectStar.getLogin());
						if(OverlapTester.pointInRectangle(next_up,touchPoint))
							nextStar(selectIndex,selectStar.getLogin());
						// The fleet arrows act only if another visible fleet is parked at this
						// star. The first such fleet found is enough to allow the step, and then
						// the loop stops.
						for (Fleet theFleet : glGame.fleets) {
							if(theFleet.visible==false) continue;
							if(theFleet.getTarget(0).getPlanet()==selectStar.getIndex()&theFleet.getTarget(1).getPlanet()==-1&theFleet!=selectFleet){
								if(OverlapTester.pointInRectangle(previus_fleet,touchPoint))
									previusFleet(glGame.fleets.indexOf(selectFleet));
								if(OverlapTester.pointInRectangle(next_fleet,touchPoint)) 
									nextFleet(glGame.fleets.indexOf(selectFleet));
								break;
							}
						}
						if(OverlapTester.pointInRectangle(inSpaceBounds,touchPoint)) {
							outFocus(0);
							setFocus=2;
						}
						if (timeMode) {
							if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
								timeMode = false;
								glGame.mission.setSpeed(1);
							}
							if (OverlapTester.pointInRectangle(speed2Bounds, touchPoint)) {
								timeMode = false;
								glGame.mission.setSpeed(2);
							}
							if (OverlapTester.pointInRectangle(speed3Bounds, touchPoint)) {
								timeMode = false;
								glGame.mission.setSpeed(4);
							}
							if (OverlapTester.pointInRectangle(speed4Bounds, touchPoint)) {
								timeMode = false;
								glGame.mission.setSpeed(8);
							}
						} else {
							if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
								timeMode = true;
							}
						}
						// Returns to the planet view through the timed transition.
						if (OverlapTester.pointInRectangle(outFleetBounds, touchPoint)){
							outFleet();
						}
						// A new fleet may be created on an own star while the fleet count is below
						// ceil(stars/3)+2. The break leaves the event loop at once, so no other
						// button is tested for this tap and later events in the batch are skipped.
						if (selectStar.getLogin()==2 & OverlapTester.pointInRectangle(addFleetBounds, touchPoint)
								&& glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3.0)+2){
							selectFleet=newFleet(selectStar);
							break;
						}
						// Only an empty fleet, with power 0, on an own star can be deleted.
						// Afterwards the first remaining fleet parked here is selected, or none.
						if(selectStar.getLogin()==2&selectFleet!=null&&selectFleet.getPower()==0&&OverlapTester.pointInRectangle(deleteFleetBounds, touchPoint)){
							glGame.fleets.remove(glGame.fleets.indexOf(selectFleet));
							glGame.pls.get(selectStar.getLogin()).decrementNumFleet();
							selectFleet=null;
							if(glGame.fleets.size()!=0){
								for(int i1=0;i1<glGame.fleets.size();i1++){
									if(glGame.fleets.get(i1).getTarget(0).getPlanet()==selectStar.getIndex()&glGame.fleets.get(i1).getTarget(1).getPlanet()==-1){
										selectFleet=glGame.fleets.get(i1);
										break;
									}
								}
							}
							break;
						}
						// Sending a fleet needs an own fleet with power. outFocus(1) returns to
						// the map with the route panel opening.
						if(OverlapTester.pointInRectangle(moveFleetBounds, touchPoint)&&selectFleet!=null&&selectFleet.getLogin()==2&&selectFleet.getPower()>0) outFocus(1);
						if (helpMode) {
							if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
								helpMode = false;
						} else {
							if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
								helpMode = true;
						}
						// Every touch-up also goes to planetFleetTouch with the tap point and the
						// selected fleet.
						if(selectFleet!=null)selectStar.planetFleetTouch(touchPoint, selectFleet);
						// Ends the held-drag phase started on TOUCH_DRAGGED.
						pushInit = false;
					}
					else if(event.type==Input.TouchEvent.TOUCH_DOWN) touchPush = System.nanoTime()+500000000;
				
				}
				
				break;
			
			// In the research picker only the picker's own controls and the three tabs respond.
			// The exit, briefing and player arrows are ignored there.
			case GALAXY_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						if(galaxyMode!=RESEARCH_SETUP_MODE){
							if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
							// Going back to the map resets the render zoom to the committed one,
							// dropping the 16 left by the last zoom-in.
							RenWorldScale=WorldScale;
							helpMode = false;
							map_state = MAP_VIEW;
							}
							if(OverlapTester.pointInRectangle(recordBounds,touchPoint)){
								map_state=BRIEFING_VIEW;
							}
							// The arrows at the name line cycle the player whose statistics are
							// shown.
							if(OverlapTester.pointInRectangle(previus_fleet,touchPoint)){
								previusPlayer();
							}
							if(OverlapTester.pointInRectangle(next_fleet,touchPoint)){
								nextPlayer();
							}
						}else {
							if(OverlapTester.pointInRectangle(confirmSciBounds,touchPoint)){
								galaxyMode = RESEARCH_MODE;
							}
							// Topics 1 to 7 follow the icon order: terraforming, manufacturing,
							// experimentation, diplomacy, weapon, scanning and hyperspace, as
							// present labels them.
							if(OverlapTester.pointInRectangle(terSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(1);
							}
							if(OverlapTester.pointInRectangle(manSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(2);
							}
							if(OverlapTester.pointInRectangle(expSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(3);
							}
							if(OverlapTester.pointInRectangle(dipSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(4);
							}
							if(OverlapTester.pointInRectangle(weaSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(5);
							}
							if(OverlapTester.pointInRectangle(sciSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(6);
							}
							if(OverlapTester.pointInRectangle(hypSBounds,touchPoint)){
								glGame.pls.get(2).setResearch(7);
							}
						}
						// The tab buttons work in every galaxy sub-mode.
						if(OverlapTester.pointInRectangle(galDiplomacyBounds,touchPoint)){
							galaxyMode = DIPLOMACY_MODE;
						}
						if(OverlapTester.pointInRectangle(galCommonBounds,touchPoint)){
							galaxyMode = COMMON_MODE;
						}
						if(OverlapTester.pointInRectangle(galResearchBounds,touchPoint)){
							galaxyMode = RESEARCH_MODE;
						}
						// On the research tab, the large research icon opens the picker.
						if((galaxyMode == RESEARCH_MODE)&&OverlapTester.pointInRectangle(sciMeBounds,touchPoint)){
							galaxyMode = RESEARCH_SETUP_MODE;
						}
					}
				}
				break;
				
			// A flying fleet's panel stays usable only until the fleet's arrival tick. After that,
			// the view zooms back to the map without reading touches.
			case FLEET_ONLY_VIEW:
				if(selectFleet.getTime()>glGame.mission.getTick()){
					for (int i = 0; i < len; i++) {
						Input.TouchEvent event = events.get(i);
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
										
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							if(OverlapTester.pointInRectangle(Star.MSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=0;}
							if(OverlapTester.pointInRectangle(Star.BSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=1;}
							if(OverlapTester.pointInRectangle(Star.DNBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=2;}
							if(OverlapTester.pointInRectangle(Star.FCBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=3;}
							if(OverlapTester.pointInRectangle(Star.CRBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=9;}
							if(OverlapTester.pointInRectangle(Star.FRBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=10;}
							if(OverlapTester.pointInRectangle(Star.CVBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=11;}
							if(OverlapTester.pointInRectangle(Star.IFBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=5;}
							if(OverlapTester.pointInRectangle(Star.TSBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=6;}
							if(OverlapTester.pointInRectangle(Star.BFBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=4;}
							if(OverlapTester.pointInRectangle(Star.PDBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=12;}
							if(OverlapTester.pointInRectangle(Star.SMBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=7;}
							if(OverlapTester.pointInRectangle(Star.EDBounds,touchPoint)) {helpMode=false; map_state=TACTIC_VIEW; tactic=8;}
							if(OverlapTester.pointInRectangle(galaxyBounds,touchPoint)) {helpMode=false; map_state=GALAXY_VIEW;}
							// The arrows cycle through the same owner's fleets that are already in
							// flight.
							if(OverlapTester.pointInRectangle(previus_fleet,touchPoint))
								previusFlyFleet(glGame.fleets.indexOf(selectFleet));
							if(OverlapTester.pointInRectangle(next_fleet,touchPoint))
								nextFlyFleet(glGame.fleets.indexOf(selectFleet));
							if(OverlapTester.pointInRectangle(inSpaceBounds,touchPoint)) {
								outFocus(0);
								setFocus=2;
							}
							if(timeMode) {
								if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
									timeMode = false;
									glGame.mission.setSpeed(1);
								}
								if (OverlapTester.pointInRectangle(speed2Bounds, touchPoint)) {
									timeMode = false;
									glGame.mission.setSpeed(2);
								}
								if (OverlapTester.pointInRectangle(speed3Bounds, touchPoint)) {
									timeMode = false;
									glGame.mission.setSpeed(4);
								}
								if (OverlapTester.pointInRectangle(speed4Bounds, touchPoint)) {
									timeMode = false;
									glGame.mission.setSpeed(8);
								}
							} else {
								if (OverlapTester.pointInRectangle(speed1Bounds, touchPoint)) {
									timeMode = true;
								}
							}
							if(helpMode){
								if (OverlapTester.pointInRectangle(helpBounds,touchPoint))
									helpMode = false;
							}  else if(OverlapTester.pointInRectangle(helpBounds,touchPoint)) helpMode = true;
							// Only the local player's fleet, and only one with power, can be given
							// a new route from here.
							if(selectFleet!=null&&selectFleet.getLogin()==2){
								if(OverlapTester.pointInRectangle(moveFleetBounds, touchPoint)&&selectFleet.getPower()>0) outFocus(1);
							}
						}
					}
				}else {
					outFocus(0);
					setFocus=2;
				}
				break;

			// Vertical drags scroll the list by the finger movement. While the offset is clamped,
			// lastY stays put, so scrolling resumes only once the finger comes back past the point
			// where the end was reached.
			case MAIL_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					switch(event.type){
						case Input.TouchEvent.TOUCH_DOWN:
							// TOUCH_DOWN only sets the drag reference; it does not scroll.
							lastY = event.y;
							break;
						case Input.TouchEvent.TOUCH_DRAGGED:
							mailPosition-=event.y-lastY;
							if(mailPosition>mailMaxPosition) mailPosition=mailMaxPosition;
							else if(mailPosition<0) mailPosition=0;
							else lastY=event.y;
							break;
					}
					// The exit button returns to the map and calls mission.resetRead.
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(event.type==Input.TouchEvent.TOUCH_UP)
						if(OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)){
							helpMode=false;
							map_state=MAP_VIEW;
							glGame.mission.resetRead();
						}
				}
				break;
			// Ship description. The exit button returns to the fleet view when the selected fleet
			// is parked, with target 1 at -1, or when none is selected; otherwise it returns to
			// the flying-fleet panel.
			case TACTIC_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));					
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						if (infoMode) {
							infoMode=false;
						} else {
							if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
								if(selectFleet==null||selectFleet.getTarget(1).getPlanet()==-1){
									helpMode = false;
									map_state = FLEET_VIEW;
								}else{
									helpMode=false;
									map_state = FLEET_ONLY_VIEW;
								}
							}
							// Here the help button opens infoMode, drawn by present as help slide
							// 0, and the next touch-up closes it.
							if (helpMode) {
								if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
									helpMode = false;
							} else {
								if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
									infoMode = true;
							}
							// The arrows cycle tactic through 0 to 12 with wraparound.
							if(OverlapTester.pointInRectangle(previus_fleet,touchPoint)){
								tactic--;
								if(tactic<0) tactic=12;
							}
							if(OverlapTester.pointInRectangle(next_fleet,touchPoint)){
								tactic++;
								if(tactic>12) tactic=0;
							}
						}
					}
				}
				break;
			// The exit button returns to the galaxy panels and clears the result flag, so the next
			// visit shows the mission text.
			case BRIEFING_VIEW:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
						contextPlusStar=false;
						map_state = GALAXY_VIEW;
						}
					}
				}
			}

		}
		// World time advances only when no dialog is open, and it does advance during camera
		// animations.
		if(context == false) world.update(deltaTime);
		if (world.isGameOver())
			state = GAME_OVER;
	}

	/**
	 * Any touch-up on the game-over screen replaces this screen with MenuScreen.
	 */
	private void updateGameOver() {
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = events.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP)
				game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		switch (map_state) {
		case MAP_VIEW: // map background

			batcher.beginBatch(Assets.background);
			// Background parallax: it follows the render camera, but its offset is divided by 1.3
			// and its size is 1000*1.3^zoom. At zoom 1 with the camera at 0 it is centred and
			// 1300*movescale wide.
			batcher.drawSprite((float) (500 - RenWorldX * movescale
					* RenWorldScale / 1.3), (float) (height / 2 - RenWorldY
					* movescale * RenWorldScale / 1.3), (float) (1000 * Math
					.pow(1.3, RenWorldScale) * movescale),
					(float) (1000 * Math.pow(1.3, RenWorldScale) * movescale),
					Assets.backgroundRegion);
			batcher.endBatch();
			break;
		case STAR_VIEW: // planet view

			batcher.beginBatch(Assets.planet);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.planetRegion);
			batcher.endBatch();

			// When the star is not visible, the generic planet sprite replaces the atlas image for
			// its id.
			if (selectStar.visible) {
				batcher.beginBatch(Assets.atlas);
				batcher.drawSprite(501, height / 2 + 7, 174, 174,
						Assets.atlasP[selectStar.getId()]);
				batcher.endBatch();
			} else {
				batcher.beginBatch(Assets.unPlanet);
				batcher.drawSprite(501, height / 2 + 7, 174, 174,
						Assets.unPlanetRegion);
				batcher.endBatch();
			}
			break;
		case IN_FLEET_VIEW: // transition from the planet view to the fleet view
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			// Nanoseconds left in the transition. Once it passes zero the layout becomes
			// FLEET_VIEW, and this frame draws the end position.
			float ttime = targetFocusFinish - System.nanoTime();
			if (ttime < 0) {
				ttime = 0;
				helpMode = false;
				map_state = FLEET_VIEW;
			}

			batcher.beginBatch(Assets.atlas);
			// Over 200 ms the planet slides 280 units down, from its star-view spot at height/2+7
			// to height/2-273.
			batcher.drawSprite(501, height / 2 + 7 - 280 + (280 * ttime)
					/ 200000000, 174, 174,
					Assets.atlasP[selectStar.getId()]);
			batcher.endBatch();

			batcher.beginBatch(Assets.starsTemp);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);
			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

			if (helpMode) {
				batcher.drawSprite(943, 128, 110, 110,
						Assets.helpActButtonRegion);
			} else {
				batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
			}

			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);

			batcher.drawSprite(55, height - 130, 110, 110,
					Assets.planetButtonRegion);

			batcher.drawSprite(120, height - 90, 110, 110,
					Assets.fleetActButtonRegion);

			// The name and arrows slide up 40 units at the same rate, from height/2-200 to
			// height/2-160.
			Assets.bigFont.drawText(batcher, selectStar.getName(), 500
					- ((selectStar.getName().length() - 1) * 9), height / 2
					- 160 - 40 * ttime / 200000000);

			batcher.drawSprite(330, height / 2 - 158 - 40 * ttime / 200000000,
					42, 42, Assets.LeftArrow);
			batcher.drawSprite(670, height / 2 - 158 - 40 * ttime / 200000000,
					42, 42, 180, Assets.LeftArrow);

			batcher.endBatch();
			break;
		case FLEET_VIEW: // fleet view
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			batcher.beginBatch(Assets.atlas);
			batcher.drawSprite(501, height / 2 + 7 - 280, 174, 174,
					Assets.atlasP[selectStar.getId()]);
			batcher.endBatch();

			batcher.beginBatch(Assets.stars);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);

			// Fuel is right-aligned against x 285 at 18 units per digit, and resources start at x
			// 735. The same top-bar layout repeats in the other layouts.
			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);

			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
			if (helpMode) {
				batcher.drawSprite(943, 128, 110, 110,
						Assets.helpActButtonRegion);
			} else {
				batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
			}
			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);

			batcher.endBatch();
			break;
		case OUT_FLEET_VIEW: // transition from the fleet view back to the planet view
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			// Reverse of IN_FLEET_VIEW: the planet rises 280 units back to its star-view spot over
			// 200 ms, and then the layout becomes STAR_VIEW.
			float time = targetFocusFinish - System.nanoTime();
			if (time < 0) {
				time = 0;
				helpMode = false;
				map_state = STAR_VIEW;
			}

			batcher.beginBatch(Assets.atlas);
			// At the start time equals 200000000, so the planet begins 280 units low and reaches
			// height/2+7 at zero.
			batcher.drawSprite(501, height / 2 + 7 - 280 * time / 200000000,
					174, 174, Assets.atlasP[selectStar.getId()]);
			batcher.endBatch();
			batcher.beginBatch(Assets.starsTemp);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);
			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

			if (helpMode) {
				batcher.drawSprite(943, 128, 110, 110,
						Assets.helpActButtonRegion);
			} else {
				batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
			}

			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);

			batcher.drawSprite(55, height - 130, 110, 110,
					Assets.planetActButtonRegion);

			batcher.drawSprite(120, height - 90, 110, 110,
					Assets.fleetButtonRegion);

			Assets.bigFont.drawText(batcher, selectStar.getName(), 500
					- ((selectStar.getName().length() - 1) * 9), height / 2
					- 200 + 40 * time / 200000000);
			batcher.drawSprite(330, height / 2 - 198 + 40 * time / 200000000,
					42, 42, Assets.LeftArrow);
			batcher.drawSprite(670, height / 2 - 198 + 40 * time / 200000000,
					42, 42, 180, Assets.LeftArrow);

			batcher.endBatch();
			break;
		case GALAXY_VIEW: // empire statistics and research
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			batcher.beginBatch(Assets.stars);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);

			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);

			// retxt and reBtxt hold the texts chosen by the research sub-modes below.
			String retxt = "";
			String reBtxt = "";

			// Tab icons: the active tab uses its Act region, and the other two the plain one.
			switch (galaxyMode) {
			case DIPLOMACY_MODE:
				// draw the curent status and diplomacy modes
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyActButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchButtonRegion);

				// The diplomacy tab only prints the thresholds. The per-player relation values
				// come from drawListPlayer further down.
				if (Assets.pref.getLang().equals("RUS")) {
					retxt = "Статус < -90 состояние  - война";
					Assets.font.drawTextRus(batcher, retxt, 550, height / 2 + 80);
					retxt = "Статус > 90 состояние - альянс";
					Assets.font.drawTextRus(batcher, retxt, 550, height / 2 + 50);
					retxt = "Состояние войны повышает агрессивность";
					Assets.font.drawTextRus(batcher, retxt, 550, height / 2 + 20);
					retxt = "Союзники не могут атаковать друг друга";
					Assets.font.drawTextRus(batcher, retxt, 550, height / 2 - 10);
				} else {
					retxt = "Ratio < -90 sets the status - war";
					Assets.font.drawText(batcher, retxt, 550, height / 2 + 80);
					retxt = "Ratio > 90 sets the status - alliance";
					Assets.font.drawText(batcher, retxt, 550, height / 2 + 50);
					retxt = "Warring Empires act more aggressively";
					Assets.font.drawText(batcher, retxt, 550, height / 2 + 20);
					retxt = "Allies not attack, but transfer fleet";
					Assets.font.drawText(batcher, retxt, 550, height / 2 - 10);
				}
				break;
			case COMMON_MODE:
				// draw the selected empire statistics
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetActButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchButtonRegion);

				if (Assets.pref.getLang().equals("RUS")) {
					Assets.bigFont.drawTextRus(batcher, "Планет", 350,
							height / 2 + 75);
					Assets.font.drawTextRus(batcher, "Прибыль ресурсов", 350,
							height / 2 + 36);
					Assets.font.drawTextRus(batcher, "Прибыль топлива", 350,
							height / 2 - 3);
					Assets.font.drawTextRus(batcher, "Флот и армия", 350,
							height / 2 - 42);
					Assets.font.drawTextRus(batcher, "Произв-во флота", 350,
							height / 2 - 81);
					Assets.font.drawTextRus(batcher, "Экономика", 350,
							height / 2 - 145);
					Assets.font.drawTextRus(batcher, "Производство", 350,
							height / 2 - 185);
					Assets.font.drawTextRus(batcher, "Наука", 350,
							height / 2 - 225);
				} else {
					Assets.bigFont.drawText(batcher, "Stars", 350,
							height / 2 + 75);
					Assets.font.drawText(batcher, "Resourse income", 350,
							height / 2 + 36);
					Assets.font.drawText(batcher, "Fuel income", 350,
							height / 2 - 3);
					Assets.font.drawText(batcher, "Fleet and troops", 350,
							height / 2 - 42);
					Assets.font.drawText(batcher, "Fleet production", 350,
							height / 2 - 81);
					Assets.font.drawText(batcher, "Economy", 350,
							height / 2 - 145);
					Assets.font.drawText(batcher, "Manufacture", 350,
							height / 2 - 185);
					Assets.font.drawText(batcher, "Science", 350,
							height / 2 - 225);
				}

				// Statistics of the viewed player, in the column at x 590.
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getStars()), 590, height / 2 + 75);
				Assets.bigFont.drawText(batcher, "+"
						+ Integer.toString(glGame.pls.get(currentMenuPlayer).getIncome()),
						590, height / 2 + 36);
				Assets.bigFont.drawText(batcher, "+"
						+ Integer.toString(glGame.pls.get(currentMenuPlayer).getFuelIncome()),
						590, height / 2 - 3);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getFleet()), 590, height / 2 - 42);

				// Fleet production is manufactury*(manufacturing+10)*100/200, rounded to 2
				// decimals half-even. Manufactury 4 with manufacturing 2 gives 4*12*100/200 =
				// 24.0.
				float f = (glGame.pls.get(currentMenuPlayer).getManufactury());
				double d = f
						* (glGame.pls.get(currentMenuPlayer).getManufacturing() + 10)
						* 100 / 200;
				float scf = (new BigDecimal(d).setScale(2, RoundingMode.HALF_EVEN)
						.floatValue());
				Assets.bigFont.drawText(batcher, "+" + Float.toString(scf),
						590, height / 2 - 81);

				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getEconomy()), 590, height / 2 - 145);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getManufactury()), 590, height / 2 - 185);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getScience()), 590, height / 2 - 225);

				// compare with player levels
				if (currentMenuPlayer != 2) {

					if (Assets.pref.getLang().equals("RUS")) {
						Assets.font.drawTextRus(batcher, "Ваши", 740, height / 2 + 125);

					} else {
						Assets.font.drawText(batcher, "Your", 740, height / 2 + 125);
					}

					// The local player's value is red when lower than the viewed player's, green
					// when higher, and plain when equal. The same rule repeats for every row
					// below.
					if (glGame.pls.get(currentPlayer).getStars() < glGame.pls.get(
							currentMenuPlayer).getStars()) {
						Assets.redBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getStars()), 755, height / 2 + 75);
					} else if (glGame.pls.get(currentPlayer).getStars() > glGame.pls
							.get(currentMenuPlayer).getStars()) {
						Assets.greenBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getStars()), 755, height / 2 + 75);
					} else {
						Assets.bigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getStars()), 755, height / 2 + 75);
					}

					int sc = glGame.pls.get(currentPlayer).getIncome();
					int sc2 = glGame.pls.get(currentMenuPlayer).getIncome();
					if (sc < sc2) {
						Assets.redBigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 + 36);
					} else if (sc > sc2) {
						Assets.greenBigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 + 36);
					} else {
						Assets.bigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 + 36);
					}

					sc = glGame.pls.get(currentPlayer).getFuelIncome();
					sc2 = glGame.pls.get(currentMenuPlayer).getFuelIncome();
					if (sc < sc2) {
						Assets.redBigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 - 3);
					} else if (sc > sc2) {
						Assets.greenBigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 - 3);
					} else {
						Assets.bigFont.drawText(batcher, "+"
								+ Integer.toString(sc), 755, height / 2 - 3);
					}

					sc = glGame.pls.get(currentPlayer).getFleet();
					sc2 = glGame.pls.get(currentMenuPlayer).getFleet();
					if (sc < sc2) {
						Assets.redBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getFleet()), 755, height / 2 - 42);
					} else if (sc > sc2) {
						Assets.greenBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getFleet()), 755, height / 2 - 42);
					} else {
						Assets.bigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getFleet()), 755, height / 2 - 42);
					}

					f = (glGame.pls.get(currentPlayer).getManufactury());
					d = (f
							* (glGame.pls.get(currentPlayer).getManufacturing() + 10)
							* 100 / 200);
					scf = (new BigDecimal(d).setScale(2, RoundingMode.HALF_EVEN)
							.floatValue());

					float f2 = (glGame.pls.get(currentMenuPlayer)
							.getManufactury());
					double d2 = (f2
							* (glGame.pls.get(currentMenuPlayer)
									.getManufacturing() + 10) * 100 / 200);
					float scf2 = (new BigDecimal(d2).setScale(2, RoundingMode.HALF_EVEN)
							.floatValue());

					if (scf < scf2) {
						Assets.redBigFont.drawText(batcher,
								"+" + Float.toString(scf), 755, height / 2 - 81);
					} else if (scf > scf2) {
						Assets.greenBigFont.drawText(batcher,
								"+" + Float.toString(scf), 755, height / 2 - 81);
					} else {
						Assets.bigFont.drawText(batcher,
								"+" + Float.toString(scf), 755, height / 2 - 81);
					}

					if (glGame.pls.get(currentPlayer).getEconomy() < glGame.pls.get(
							currentMenuPlayer).getEconomy()) {
						Assets.redBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getEconomy()), 755, height / 2 - 145);
					} else if (glGame.pls.get(currentPlayer).getEconomy() > glGame.pls
							.get(currentMenuPlayer).getEconomy()) {
						Assets.greenBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getEconomy()), 755, height / 2 - 145);
					} else {
						Assets.bigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getEconomy()), 755, height / 2 - 145);
					}

					if (glGame.pls.get(currentPlayer).getManufactury() < glGame.pls
							.get(currentMenuPlayer).getManufactury()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufactury()), 755, height / 2 - 185);
					} else if (glGame.pls.get(currentPlayer).getManufactury() > glGame.pls
							.get(currentMenuPlayer).getManufactury()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufactury()), 755, height / 2 - 185);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufactury()), 755, height / 2 - 185);
					}

					if (glGame.pls.get(currentPlayer).getScience() < glGame.pls
							.get(currentMenuPlayer).getScience()) {
						Assets.redBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getScience()), 755, height / 2 - 225);
					} else if (glGame.pls.get(currentPlayer).getScience() > glGame.pls
							.get(currentMenuPlayer).getScience()) {
						Assets.greenBigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getScience()), 755, height / 2 - 225);
					} else {
						Assets.bigFont.drawText(batcher,
								Integer.toString(glGame.pls.get(currentPlayer)
										.getScience()), 755, height / 2 - 225);

					}

				}

				break;

			case RESEARCH_MODE:
				// draw technology levels of the selected empire and the current research
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchActButtonRegion);
				if (Assets.pref.getLang().equals("RUS")) {
					Assets.bigFont.drawTextRus(batcher, "Технологии", 375,
							height / 2 + 77);
					Assets.font.drawTextRus(batcher, "Терраформинг", 350,
							height / 2 + 36);
					Assets.font.drawTextRus(batcher, "Производство", 350,
							height / 2 - 3);
					Assets.font.drawTextRus(batcher, "Эксперимент-ие", 350,
							height / 2 - 42);
					Assets.font.drawTextRus(batcher, "Дипломатия", 350,
							height / 2 - 81);
					Assets.font.drawTextRus(batcher, "Вооружение", 350,
							height / 2 - 145);
					Assets.font.drawTextRus(batcher, "Сканирование", 350,
							height / 2 - 185);
					Assets.font.drawTextRus(batcher, "Гиперпространство", 350,
							height / 2 - 225);
				} else {
					Assets.bigFont.drawText(batcher, "Technology", 375,
							height / 2 + 77);
					Assets.font.drawText(batcher, "Terraforming", 350,
							height / 2 + 36);
					Assets.font.drawText(batcher, "Manufacturing", 350,
							height / 2 - 3);
					Assets.font.drawText(batcher, "Experimentation", 350,
							height / 2 - 42);
					Assets.font.drawText(batcher, "Diplomacy", 350,
							height / 2 - 81);
					Assets.font.drawText(batcher, "Weapon", 350,
							height / 2 - 145);
					Assets.font.drawText(batcher, "Scanning", 350,
							height / 2 - 185);
					Assets.font.drawText(batcher, "Hyperspace Range", 350,
							height / 2 - 225);
				}

				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getTerraform()), 570, height / 2 + 36);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getManufacturing()), 570, height / 2 - 3);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getExperimentation()), 570,
						height / 2 - 42);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getDiplomacy()), 570, height / 2 - 81);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getWeapon()), 570, height / 2 - 145);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getScanning()), 570, height / 2 - 185);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(currentMenuPlayer).getHyperjump()), 570, height / 2 - 225);

				// compare levels with player's researches
				if (currentMenuPlayer != 2) {

					if (Assets.pref.getLang().equals("RUS")) {
						Assets.font.drawTextRus(batcher, "Ваши", 740, height / 2 + 125);
					} else {
						Assets.font.drawText(batcher, "Your", 740, height / 2 + 125);
					}

					if (glGame.pls.get(currentPlayer).getTerraform() < glGame.pls
							.get(currentMenuPlayer).getTerraform()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getTerraform()), 645, height / 2 + 36);
					} else if (glGame.pls.get(currentPlayer).getTerraform() > glGame.pls
							.get(currentMenuPlayer).getTerraform()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getTerraform()), 645, height / 2 + 36);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getTerraform()), 645, height / 2 + 36);
					}

					if (glGame.pls.get(currentPlayer).getManufacturing() < glGame.pls
							.get(currentMenuPlayer).getManufacturing()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufacturing()), 645, height / 2 - 3);
					} else if (glGame.pls.get(currentPlayer)
							.getManufacturing() > glGame.pls.get(
							currentMenuPlayer).getManufacturing()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufacturing()), 645, height / 2 - 3);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getManufacturing()), 645, height / 2 - 3);
					}

					if (glGame.pls.get(currentPlayer).getExperimentation() < glGame.pls
							.get(currentMenuPlayer).getExperimentation()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getExperimentation()), 645, height / 2 - 42);
					} else if (glGame.pls.get(currentPlayer)
							.getExperimentation() > glGame.pls.get(
							currentMenuPlayer).getExperimentation()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getExperimentation()), 645, height / 2 - 42);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer)
										.getExperimentation()), 645, height / 2 - 42);
					}

					if (glGame.pls.get(currentPlayer).getDiplomacy() < glGame.pls
							.get(currentMenuPlayer).getDiplomacy()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getDiplomacy()),
								645, height / 2 - 81);
					} else if (glGame.pls.get(currentPlayer).getDiplomacy() > glGame.pls
							.get(currentMenuPlayer).getDiplomacy()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getDiplomacy()),
								645, height / 2 - 81);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getDiplomacy()),
								645, height / 2 - 81);
					}

					if (glGame.pls.get(currentPlayer).getWeapon() < glGame.pls
							.get(currentMenuPlayer).getWeapon()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getWeapon()),
								645, height / 2 - 145);
					} else if (glGame.pls.get(currentPlayer).getWeapon() > glGame.pls
							.get(currentMenuPlayer).getWeapon()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getWeapon()),
								645, height / 2 - 145);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getWeapon()),
								645, height / 2 - 145);
					}

					if (glGame.pls.get(currentPlayer).getScanning() < glGame.pls
							.get(currentMenuPlayer).getScanning()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getScanning()),
								645, height / 2 - 185);
					} else if (glGame.pls.get(currentPlayer).getScanning() > glGame.pls
							.get(currentMenuPlayer).getScanning()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getScanning()),
								645, height / 2 - 185);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getScanning()),
								645, height / 2 - 185);
					}

					if (glGame.pls.get(currentPlayer).getHyperjump() < glGame.pls
							.get(currentMenuPlayer).getHyperjump()) {
						Assets.redBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getHyperjump()),
								645, height / 2 - 225);
					} else if (glGame.pls.get(currentPlayer).getHyperjump() > glGame.pls
							.get(currentMenuPlayer).getHyperjump()) {
						Assets.greenBigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getHyperjump()),
								645, height / 2 - 225);
					} else {
						Assets.bigFont.drawText(batcher, Integer
								.toString(glGame.pls.get(currentPlayer).getHyperjump()),
								645, height / 2 - 225);
					}

				}

				// The icon defaults to terraforming and the label to empty when the topic is
				// outside 1 to 7.
				TextureRegion icon = Assets.icTerra;
				if (Assets.pref.getLang().equals("RUS")) {
					switch (glGame.pls.get(currentPlayer).getResearch()) {
					case 1:
						retxt = "Терраформинг";
						icon = Assets.icTerra;
						break;
					case 2:
						retxt = "Производство";
						icon = Assets.icManuf;
						break;
					case 3:
						retxt = "Эксперимент-ие";
						icon = Assets.icExper;
						break;
					case 4:
						retxt = "Дипломатия";
						icon = Assets.icDipl;
						break;
					case 5:
						retxt = "Вооружение";
						icon = Assets.icWeap;
						break;
					case 6:
						retxt = "Сканирование";
						icon = Assets.icScan;
						break;
					case 7:
						retxt = "Гиперпространство";
						icon = Assets.icjump;
						break;
					}
					// Label centred on x 830 at 6 units per character.
					Assets.font.drawTextRus(batcher, retxt, 830
							- ((retxt.length() - 1) * 6), height / 2 - 60);
				} else {
					switch (glGame.pls.get(currentPlayer).getResearch()) {
					case 1:
						retxt = "Terraforming";
						icon = Assets.icTerra;
						break;
					case 2:
						retxt = "Manufacturing";
						icon = Assets.icManuf;
						break;
					case 3:
						retxt = "Experimentation";
						icon = Assets.icExper;
						break;
					case 4:
						retxt = "Diplomacy";
						icon = Assets.icDipl;
						break;
					case 5:
						retxt = "Weapon";
						icon = Assets.icWeap;
						break;
					case 6:
						retxt = "Scanning";
						icon = Assets.icScan;
						break;
					case 7:
						retxt = "Hyperspace Range";
						icon = Assets.icjump;
						break;
					}
					Assets.font.drawText(batcher, retxt, 830 - ((retxt.length() - 1) * 6),
							height / 2 - 60);
				}
				// Time left on the current topic: the next level needs (level+1)*3 progress, and
				// what is missing is scaled by 100/science. Level 2, progress 4.5 and science 10
				// give ceil((9-4.5)*10) = 45.
				if (glGame.pls.get(currentPlayer).getScience() > 0) {
					float f1 = 100.0f / glGame.pls.get(currentPlayer).getScience();
					int tim = (int) Math
							.ceil((((glGame.pls.get(currentPlayer)
									.getTechnology(glGame.pls.get(currentPlayer)
											.getResearch())) + 1) * 3 - glGame.pls
									.get(currentPlayer).getProgress(
											glGame.pls.get(currentPlayer).getResearch()))
									* f1);
					drawTimer(tim, height / 2 - 85, 830);
				}
				// The icon comes from a different texture, so the batch is ended and a new one
				// begun. The shared endBatch after the switch closes this icons batch.
				batcher.endBatch();
				batcher.beginBatch(Assets.icons);
				batcher.drawSprite(830, height / 2 + 30, 140, 140, icon);
				break;
			case RESEARCH_SETUP_MODE:
				// draw icons of all empire technologies and levels
				// and current player reserach
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchActButtonRegion);
				// Icons live in Assets.icons and text in Assets.stars, so this mode switches
				// batches twice.
				batcher.endBatch();
				batcher.beginBatch(Assets.icons);

				// The topic being researched is drawn with its Act icon.
				if (glGame.pls.get(2).getResearch() == 1) {
					batcher.drawSprite(80, height / 2 - 185, 140, 140,
							Assets.icTerraAct);
				} else {
					batcher.drawSprite(80, height / 2 - 185, 140, 140,
							Assets.icTerra);
				}

				if (glGame.pls.get(2).getResearch() == 2) {
					batcher.drawSprite(220, height / 2 - 185, 140, 140,
							Assets.icManufAct);
				} else {
					batcher.drawSprite(220, height / 2 - 185, 140, 140,
							Assets.icManuf);
				}

				if (glGame.pls.get(2).getResearch() == 3) {
					batcher.drawSprite(360, height / 2 - 185, 140, 140,
							Assets.icExperAct);
				} else {
					batcher.drawSprite(360, height / 2 - 185, 140, 140,
							Assets.icExper);
				}

				if (glGame.pls.get(2).getResearch() == 4) {
					batcher.drawSprite(500, height / 2 - 185, 140, 140,
							Assets.icDiplAct);
				} else {
					batcher.drawSprite(500, height / 2 - 185, 140, 140,
							Assets.icDipl);
				}

				if (glGame.pls.get(2).getResearch() == 5) {
					batcher.drawSprite(640, height / 2 - 185, 140, 140,
							Assets.icWeapAct);
				} else {
					batcher.drawSprite(640, height / 2 - 185, 140, 140,
							Assets.icWeap);
				}

				if (glGame.pls.get(2).getResearch() == 6) {
					batcher.drawSprite(780, height / 2 - 185, 140, 140,
							Assets.icScanAct);
				} else {
					batcher.drawSprite(780, height / 2 - 185, 140, 140,
							Assets.icScan);
				}

				if (glGame.pls.get(2).getResearch() == 7) {
					batcher.drawSprite(920, height / 2 - 185, 140, 140,
							Assets.icjumpAct);
				} else {
					batcher.drawSprite(920, height / 2 - 185, 140, 140,
							Assets.icjump);
				}

				batcher.endBatch();
				batcher.beginBatch(Assets.stars);

				// Level numbers centred under each icon at 9 units per character.
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getTerraform()), 80 - ((Integer
						.toString(glGame.pls.get(2).getTerraform()).length() - 1) * 9),
						height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getManufacturing()), 220 - ((Integer
						.toString(glGame.pls.get(2).getManufacturing()).length() - 1) * 9),
						height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(glGame.pls
						.get(2).getExperimentation()), 360
						- ((Integer.toString(glGame.pls.get(2).getExperimentation())
								.length() - 1) * 9), height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getDiplomacy()), 500 - ((Integer
						.toString(glGame.pls.get(2).getDiplomacy()).length() - 1) * 9),
						height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getWeapon()), 640 - ((Integer
						.toString(glGame.pls.get(2).getWeapon()).length() - 1) * 9),
						height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getScanning()), 780 - ((Integer
						.toString(glGame.pls.get(2).getScanning()).length() - 1) * 9),
						height / 2 - 90);
				Assets.bigFont.drawText(batcher, Integer.toString(
						glGame.pls.get(2).getHyperjump()), 920 - ((Integer
						.toString(glGame.pls.get(2).getHyperjump()).length() - 1) * 9),
						height / 2 - 90);

				if (Assets.pref.getLang().equals("RUS")) {
					switch (glGame.pls.get(2).getResearch()) {
					case 1:
						retxt = "Терраформинг уровень "
								+ (glGame.pls.get(2).getTerraform() + 1);
						reBtxt = Assets.techText[1];
						break;
					case 2:
						retxt = "Производство уровень "
								+ (glGame.pls.get(2).getManufacturing() + 1);
						reBtxt = Assets.techText[2];
						break;
					case 3:
						retxt = "Экспериментирование уровень "
								+ (glGame.pls.get(2).getExperimentation() + 1);
						reBtxt = Assets.techText[3];
						break;
					case 4:
						retxt = "Дипломатия уровень "
								+ (glGame.pls.get(2).getDiplomacy() + 1);
						reBtxt = Assets.techText[4];
						break;
					case 5:
						retxt = "Вооружение уровень "
								+ (glGame.pls.get(2).getWeapon() + 1);
						reBtxt = Assets.techText[5];
						break;
					case 6:
						retxt = "Сканирование уровень "
								+ (glGame.pls.get(2).getScanning() + 1);
						reBtxt = Assets.techText[6];
						break;
					case 7:
						retxt = "Гиперпространство уровень "
								+ (glGame.pls.get(2).getHyperjump() + 1);
						reBtxt = Assets.techText[7];
						break;
					}

					Assets.bigFont.drawTextRus(batcher, retxt, 500
							- ((retxt.length() - 1) * 9), height / 2 + 133);

					if (glGame.pls.get(currentPlayer).getScience() > 0) {
					float f1 = 100.0f / glGame.pls.get(currentPlayer).getScience();
					int tim = (int) Math
							.ceil((((glGame.pls.get(currentPlayer)
									.getTechnology(glGame.pls.get(currentPlayer)
											.getResearch())) + 1) * 3 - glGame.pls
									.get(currentPlayer).getProgress(
											glGame.pls.get(currentPlayer).getResearch()))
									* f1);
					drawTimer(tim, height / 2 + 113, 50);
					}

					// Progress shown as floor(progress)/(level+1)*3, right-aligned to x 960 at 12
					// units per character.
					String cur = (Integer.toString((int) Math
							.floor(glGame.pls.get(currentPlayer).getProgress(
									glGame.pls.get(currentPlayer).getResearch())))
							+ "/" + Integer.toString((glGame.pls.get(currentPlayer)
							.getTechnology(glGame.pls.get(currentPlayer)
									.getResearch()) + 1) * 3));
					Assets.font.drawText(batcher, cur, 960 - cur.length() * 12,
							height / 2 + 113);

					// Topic description word-wrapped at 75 characters per line.
					drawTextRus(50, height / 2 + 60, 75, reBtxt, false);
				} else {
					switch (glGame.pls.get(2).getResearch()) {
					case 1:
						retxt = "Terraforming level "
								+ (glGame.pls.get(2).getTerraform() + 1);
						reBtxt = Assets.techText[1];
						break;
					case 2:
						retxt = "Manufacturing level "
								+ (glGame.pls.get(2).getManufacturing() + 1);
						reBtxt = Assets.techText[2];
						break;
					case 3:
						retxt = "Experimentation level "
								+ (glGame.pls.get(2).getExperimentation() + 1);
						reBtxt = Assets.techText[3];
						break;
					case 4:
						retxt = "Diplomacy level "
								+ (glGame.pls.get(2).getDiplomacy() + 1);
						reBtxt = Assets.techText[4];
						break;
					case 5:
						retxt = "Weapon level " + (glGame.pls.get(2).getWeapon() + 1);
						reBtxt = Assets.techText[5];
						break;
					case 6:
						retxt = "Scanning level "
								+ (glGame.pls.get(2).getScanning() + 1);
						reBtxt = Assets.techText[6];
						break;
					case 7:
						retxt = "Hyperspace Range level "
								+ (glGame.pls.get(2).getHyperjump() + 1);
						reBtxt = Assets.techText[7];
						break;
					}

					Assets.bigFont.drawText(batcher, retxt, 500
							- ((retxt.length() - 1) * 9), height / 2 + 133);

					if (glGame.pls.get(currentPlayer).getScience() > 0) {
					float f1 = 100.0f / glGame.pls.get(currentPlayer).getScience();
					int tim = (int) Math
							.ceil((((glGame.pls.get(currentPlayer)
									.getTechnology(glGame.pls.get(currentPlayer)
											.getResearch())) + 1) * 3 - glGame.pls
									.get(currentPlayer).getProgress(
											glGame.pls.get(currentPlayer).getResearch()))
									* f1);
					drawTimer(tim, height / 2 + 113, 50);
					}

					String cur = (Integer.toString((int) Math
							.floor(glGame.pls.get(currentPlayer).getProgress(
									glGame.pls.get(currentPlayer).getResearch())))
							+ "/" + Integer.toString((glGame.pls.get(currentPlayer)
							.getTechnology(glGame.pls.get(currentPlayer)
									.getResearch()) + 1) * 3));
					Assets.font.drawText(batcher, cur, 960 - cur.length() * 12,
							height / 2 + 113);

					drawText(50, height / 2 + 60, 75, reBtxt, false);
				}
				break;

			}

			// Ends the batch of whichever sub-mode ran: stars, or icons after a texture switch.
			batcher.endBatch();

			// The player name, arrows and ranked list are hidden in the research picker.
			if (galaxyMode != RESEARCH_SETUP_MODE) {
				batcher.beginBatch(Assets.starsTemp);
				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

				// Name of the viewed player, centred at 9 units per character, with an arrow on
				// each side.
				Assets.bigFont.drawText(batcher, glGame.pls.get(currentMenuPlayer)
						.getName(), 500
						- ((glGame.pls.get(currentMenuPlayer).getName().length() - 1) * 9),
						height / 2 + 133);
				batcher.drawSprite(315, height / 2 + 135, 42, 42,
						Assets.LeftArrow);
				batcher.drawSprite(685, height / 2 + 135, 42, 42, 180,
						Assets.LeftArrow);

				// In diplomacy mode the ranked list also shows relation columns.
				if (galaxyMode == DIPLOMACY_MODE) {
					drawListPlayer(30, height / 2 + 85, touchPoint, 1);
				} else {
					drawListPlayer(30, height / 2 + 85, touchPoint, 0);
				}

				batcher.endBatch();
			}

			batcher.beginBatch(Assets.items);

			// One to three stars show the mission record.
			if (glGame.mission.getRecord() >= 1) {
				batcher.drawSprite(50, height / 2 + 155, 48, 45, Assets.fullStar);
			} else {
				batcher.drawSprite(50, height / 2 + 155, 48, 45, Assets.emptyStar);
			}
			if (glGame.mission.getRecord() >= 2) {
				batcher.drawSprite(110, height / 2 + 155, 48, 45,
						Assets.fullStar);
			} else {
				batcher.drawSprite(110, height / 2 + 155, 48, 45,
						Assets.emptyStar);
			}
			if (glGame.mission.getRecord() >= 3) {
				batcher.drawSprite(170, height / 2 + 155, 48, 45,
						Assets.fullStar);
			} else {
				batcher.drawSprite(170, height / 2 + 155, 48, 45,
						Assets.emptyStar);
			}
			batcher.endBatch();
			break;
		case FLEET_ONLY_VIEW: // fleet panel without the planet
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			batcher.beginBatch(Assets.stars);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);

			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);

			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
			if (helpMode) {
				batcher.drawSprite(943, 128, 110, 110,
						Assets.helpActButtonRegion);
			} else {
				batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
			}
			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);

			batcher.endBatch();
			break;
		case MAIL_VIEW: // mail
			batcher.beginBatch(Assets.background);
			batcher.drawSprite((float) (500 - RenWorldX * movescale
					* RenWorldScale / 1.3), (float) (height / 2 - RenWorldY
					* movescale * RenWorldScale / 1.3), (float) (1000 * Math
					.pow(1.3, RenWorldScale) * movescale),
					(float) (1000 * Math.pow(1.3, RenWorldScale) * movescale),
					Assets.backgroundRegion);
			batcher.endBatch();
			batcher.beginBatch(Assets.grid);

			batcher.drawSprite(500, height / 2, 1000, 1000, Assets.GridReg);
			batcher.endBatch();

			batcher.beginBatch(Assets.starsTemp);

			// Drawing messages

			int line = 110 - Math.round(mailPosition);
			for (Mission.Message message : glGame.mission.getMessages()) {
				drawTimer(glGame.mission.getTick() - message.tick, height - line, 50);
				line += drawText(100, height - line, 74, message.body,
						message.unread);
			}
			// When the list runs past the bottom, the maximum scroll is the overflow plus the
			// current offset, so it stays the same at any scroll position. A list ending at 900 on
			// a 562-high screen, scrolled 100, gives 900-562+100 = 438.
			if (line > height) {
				mailMaxPosition = line - height + Math.round(mailPosition);
			}

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);
			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);
			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);
			Assets.font.drawText(batcher, "+"
					+ Integer.toString(glGame.pls.get(currentPlayer).getFuelIncome()),
					357, height - 55);
			Assets.font.drawText(batcher, "+"
					+ Integer.toString(glGame.pls.get(currentPlayer).getIncome()), 645
					- (Integer.toString(glGame.pls.get(currentPlayer).getIncome())
							.length() * 12), height - 55);

			// Countdown to the mission's final tick at the top centre, repeated in most layouts.
			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(),
					height - 20, 500);

			batcher.endBatch();
			break;
		case TACTIC_VIEW: // ship type description
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			batcher.beginBatch(Assets.stars);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);

			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);

			if (helpMode) {
				batcher.drawSprite(943, 128, 110, 110,
						Assets.helpActButtonRegion);
			} else {
				batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
			}

			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

			// Stats for the chosen ship type. Zeros are not printed, so each type lists only the
			// stats it has.
			int structure = 0;
			int artillery = 0;
			int heavyWeapon = 0;
			int antiFighter = 0;
			int angarCapacity = 0;
			int troopsCapacity = 0;
			int planetaryBomb = 0;
			int attackPower = 0;
			int requirement = 1;
			int armor = 0;
			String supply = "";
			String name = "";

			// ticon is the fallback icon when tactic is outside 0 to 12.
			TextureRegion ticon = Assets.atlasTactic[0][0];
			TextureRegion ticon1;
			batcher.endBatch();

			// Both languages fill the same numbers; only the labels, text positions and the
			// texture for text differ.
			if (Assets.pref.getLang().equals("RUS")) {
				batcher.beginBatch(Assets.stars);
				switch (tactic) {
				case 0:
					name = "Материнский корабль";
					ticon1 = Assets.atlasTactic[0][0];
					structure = 100;
					artillery = 200;
					heavyWeapon = 100;
					antiFighter = 50;
					angarCapacity = 60;
					troopsCapacity = 16;
					armor = 30;
					requirement = 9;
					supply = "Только 1 Материнский корабль на всю Империю";
					break;
				case 1:
					name = "Линкор";
					ticon1 = Assets.atlasTactic[0][1];
					structure = 48;
					artillery = 48;
					heavyWeapon = 60;
					antiFighter = 36;
					angarCapacity = 12;
					troopsCapacity = 4;
					planetaryBomb = 10;
					armor = 35;
					requirement = 7;
					supply = "1 Линкор на каждую планету с уровнем экономики более 6";
					break;
				case 2:
					name = "Дредноут";
					ticon1 = Assets.atlasTactic[0][2];
					structure = 28;
					artillery = 14;
					heavyWeapon = 28;
					antiFighter = 14;
					troopsCapacity = 2;
					planetaryBomb = 5;
					armor = 50;
					requirement = 5;
					supply = "1 Дредноут на каждую планету с уровнем экономики более 4";
					break;
				case 3:
					name = "Флуггероносец";
					ticon1 = Assets.atlasTactic[0][3];
					structure = 20;
					heavyWeapon = 8;
					antiFighter = 8;
					angarCapacity = 36;
					armor = 30;
					requirement = 4;
					supply = "1 Флуггероносец на каждую планету с уровнем экономики более 3";
					break;
				case 4:
					name = "Штурмовик";
					ticon1 = Assets.atlasTactic[2][0];
					structure = 1;
					heavyWeapon = 3;
					antiFighter = 1;
					requirement = 1;
					supply = "10 флуггеров (штурмовики и перехватчики) на каждый уровень экономики";
					break;
				case 5:
					name = "Перехватчик";
					ticon1 = Assets.atlasTactic[2][1];
					structure = 1;
					heavyWeapon = 1;
					antiFighter = 3;
					requirement = 1;
					supply = "10 флуггеров (штурмовики и перехватчики) на каждый уровень экономики";
					break;
				case 6:
					name = "Транспортный корабль";
					ticon1 = Assets.atlasTactic[1][0];
					structure = 6;
					heavyWeapon = 3;
					antiFighter = 3;
					troopsCapacity = 6;
					planetaryBomb = 1;
					armor = 50;
					requirement = 2;
					supply = "Один транспорт на каждую планету";
					break;
				case 7:
					name = "Эскадрон космопехоты";
					ticon1 = Assets.atlasTactic[2][2];
					structure = 2;
					attackPower = 2;
					requirement = 1;
					supply = "4 отряда пехоты на каждый уровень экономики";
					break;
				case 8:
					name = "Элитный десант";
					ticon1 = Assets.atlasTactic[2][3];
					structure = 2;
					attackPower = 4;
					requirement = 1;
					supply = "4 отряда пехоты на каждый уровень экономики";
					break;
				case 9:
					name = "Крейсер";
					ticon1 = Assets.atlasTactic[1][1];
					structure = 12;
					heavyWeapon = 12;
					antiFighter = 12;
					troopsCapacity = 1;
					armor = 40;
					requirement = 3;
					supply = "1 Крейсер на каждую планету с уровнем экономики более 2";
					break;
				case 10:
					name = "Фрегат";
					ticon1 = Assets.atlasTactic[1][2];
					structure = 8;
					heavyWeapon = 16;
					antiFighter = 8;
					requirement = 2;
					supply = "1 Фрегат на каждые 2 уровня экономики всех планет";
					break;
				case 11:
					name = "Корвет";
					ticon1 = Assets.atlasTactic[1][3];
					structure = 4;
					heavyWeapon = 4;
					antiFighter = 4;
					requirement = 1;
					supply = "1 Корвет для уровня экономики + 1 корвет для каждой планеты";
					break;
				case 12:
					name = "Орбитальная платформа";
					ticon1 = Assets.atlasTactic[3][0];
					structure = 15;
					artillery = 10;
					heavyWeapon = 15;
					antiFighter = 15;
					angarCapacity = 24;
					armor = 40;
					requirement = 3;
					supply = "1 платформа на каждые 2 уровня экономики планеты";
					break;
				default:
					ticon1 = ticon;
					break;
				}

				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(),
						height - 20, 500);

				Assets.bigFont.drawTextRus(batcher, name, 509 - name.length() * 9,
						height / 2 + 150);

				// n moves each printed row 30 units down. Attack power and artillery both use the
				// top line, and no type in the table has both.
				int n = 0;

				if (attackPower != 0) {
					Assets.font
							.drawTextRus(batcher, "Сила атаки: ", 456, height / 2 + 85);
					Assets.greenFont.drawText(batcher, "" + attackPower, 600, height / 2 + 85);
					n += 30;
				}

				if (artillery != 0) {
					Assets.font
							.drawTextRus(batcher, "Артиллерия: ", 456, height / 2 + 85);
					Assets.greenFont.drawText(batcher, "" + artillery, 600, height / 2 + 85);
					n += 30;
				}

				if (heavyWeapon != 0) {
					Assets.font.drawTextRus(batcher, "Тяжелые орудия: ", 456, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + heavyWeapon, 648, height / 2
							+ 85 - n);

					n += 30;
				}

				if (antiFighter != 0) {
					Assets.font.drawTextRus(batcher, "Зенитные орудия: ", 456, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + antiFighter, 660, height / 2
							+ 85 - n);

					n += 30;
				}

				if (planetaryBomb != 0) {
					Assets.font.drawTextRus(batcher, "Планетарные бомбы: ", 456,
							height / 2 + 85 - n);
					Assets.greenFont.drawText(batcher, "" + planetaryBomb, 684, height / 2
							+ 85 - n);

					n += 30;
				}

				Assets.font.drawTextRus(batcher, "Структура: ", 730, height / 2 + 85);
				Assets.greenFont.drawText(batcher, "" + structure, 862, height / 2 + 85);

				// The right column starts one row below Structure.
				n = 30;

				if (armor != 0) {
					Assets.font.drawTextRus(batcher, "Защита:   %", 730, height / 2 + 85
							- n);
					Assets.greenFont.drawText(batcher, "" + armor, 826, height / 2 + 85 - n);

					n += 30;
				}

				if (angarCapacity != 0) {
					Assets.font
							.drawTextRus(batcher, "Ангар: ", 730, height / 2 + 85 - n);
					Assets.greenFont.drawText(batcher, "" + angarCapacity, 814, height / 2
							+ 85 - n);

					n += 30;
				}

				if (troopsCapacity != 0) {
					Assets.font.drawTextRus(batcher, "Десант. палуба: ", 730, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + troopsCapacity, 922, height / 2
							+ 85 - n);

					n += 30;
				}

				// Description text for the type, taken from Assets.fleetText by the tactic index.
				drawTextRus(456, height / 2 - 40, 43, Assets.fleetText[tactic], false);
				Assets.font.drawTextRus(batcher,
						"Требования:   производственный уровень планеты ", 100,
						height / 2 - 150);
				Assets.greenFont.drawText(batcher, "" + requirement, 244, height / 2 - 150);
				Assets.font
						.drawTextRus(batcher, "Уровень снабжения: ", 100, height / 2 - 185);
				Assets.font.drawTextRus(batcher, "" + supply, 100, height / 2 - 220);

				batcher.drawSprite(260, height / 2 + 148, 42, 42, Assets.LeftArrow);
				batcher.drawSprite(740, height / 2 + 148, 42, 42, 180, Assets.LeftArrow);

				batcher.endBatch();
			} else {
				batcher.beginBatch(Assets.starsTemp);
				switch (tactic) {
				case 0:
					name = "Mothership";
					ticon1 = Assets.atlasTactic[0][0];
					structure = 100;
					artillery = 200;
					heavyWeapon = 100;
					antiFighter = 50;
					angarCapacity = 60;
					troopsCapacity = 16;
					armor = 30;
					requirement = 9;
					supply = "Only one mothership to the whole Empire";
					break;
				case 1:
					name = "Battleship";
					ticon1 = Assets.atlasTactic[0][1];
					structure = 48;
					artillery = 48;
					heavyWeapon = 60;
					antiFighter = 36;
					angarCapacity = 12;
					troopsCapacity = 4;
					planetaryBomb = 10;
					armor = 35;
					requirement = 7;
					supply = "One battleship for each planet with the economy more than 6";
					break;
				case 2:
					name = "Drednought";
					ticon1 = Assets.atlasTactic[0][2];
					structure = 28;
					artillery = 14;
					heavyWeapon = 28;
					antiFighter = 14;
					troopsCapacity = 2;
					planetaryBomb = 5;
					armor = 50;
					requirement = 5;
					supply = "One drednought for each planet with the economy more than 4";
					break;
				case 3:
					name = "Fleet Carrier";
					ticon1 = Assets.atlasTactic[0][3];
					structure = 20;
					heavyWeapon = 8;
					antiFighter = 8;
					angarCapacity = 36;
					armor = 30;
					requirement = 4;
					supply = "One carrier for each planet with the economy more than 3";
					break;
				case 4:
					name = "Bomber Fighter";
					ticon1 = Assets.atlasTactic[2][0];
					structure = 1;
					heavyWeapon = 3;
					antiFighter = 1;
					requirement = 1;
					supply = "10 fighters (bombers and interceptors) for each economy level";
					break;
				case 5:
					name = "Interceptor Fighter";
					ticon1 = Assets.atlasTactic[2][1];
					structure = 1;
					heavyWeapon = 1;
					antiFighter = 3;
					requirement = 1;
					supply = "10 fighters (bombers and interceptors) for each economy level";
					break;
				case 6:
					name = "Transport Ship";
					ticon1 = Assets.atlasTactic[1][0];
					structure = 6;
					heavyWeapon = 3;
					antiFighter = 3;
					troopsCapacity = 6;
					planetaryBomb = 1;
					armor = 50;
					requirement = 2;
					supply = "One transport for each planet";
					break;
				case 7:
					name = "Space Marines Squad";
					ticon1 = Assets.atlasTactic[2][2];
					structure = 2;
					attackPower = 2;
					requirement = 1;
					supply = "4 troops for each economy level";
					break;
				case 8:
					name = "Elite Desant Squad";
					ticon1 = Assets.atlasTactic[2][3];
					structure = 2;
					attackPower = 4;
					requirement = 1;
					supply = "4 troops for each economy level";
					break;
				case 9:
					name = "Cruiser";
					ticon1 = Assets.atlasTactic[1][1];
					structure = 12;
					heavyWeapon = 12;
					antiFighter = 12;
					troopsCapacity = 1;
					armor = 40;
					requirement = 3;
					supply = "One cruiser for each planet with the economy more than 2";
					break;
				case 10:
					name = "Frigate";
					ticon1 = Assets.atlasTactic[1][2];
					structure = 8;
					heavyWeapon = 16;
					antiFighter = 8;
					requirement = 2;
					supply = "One frigate for each 2 level of each planet economy";
					break;
				case 11:
					name = "Corvette";
					ticon1 = Assets.atlasTactic[1][3];
					structure = 4;
					heavyWeapon = 4;
					antiFighter = 4;
					requirement = 1;
					supply = "One corvette for each economy level + one corvette for each planet";
					break;
				case 12:
					name = "Defence Orb Platform";
					ticon1 = Assets.atlasTactic[3][0];
					structure = 15;
					artillery = 10;
					heavyWeapon = 15;
					antiFighter = 15;
					angarCapacity = 24;
					armor = 40;
					requirement = 3;
					supply = "One platform for each 2 level of planet economy";
					break;
				default:
					ticon1 = ticon;
					break;
				}

				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(),
						height - 20, 500);

				Assets.bigFont.drawText(batcher, name, 509 - name.length() * 9, height
						/ 2 + 150);

				int n = 0;

				if (attackPower != 0) {
					Assets.font.drawText(batcher, "Attack power: ", 480, height / 2 + 85);
					Assets.greenFont.drawText(batcher, "" + attackPower, 648, height / 2 + 85);
					n += 30;
				}

				if (artillery != 0) {
					Assets.font.drawText(batcher, "Artillery: ", 480, height / 2 + 85);
					Assets.greenFont.drawText(batcher, "" + artillery, 612, height / 2 + 85);
					n += 30;
				}

				if (heavyWeapon != 0) {
					Assets.font.drawText(batcher, "Heavy weapon: ", 480, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + heavyWeapon, 648, height / 2
							+ 85 - n);

					n += 30;
				}

				if (antiFighter != 0) {
					Assets.font.drawText(batcher, "Anti-fighter: ", 480, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + antiFighter, 648, height / 2
							+ 85 - n);

					n += 30;
				}

				if (planetaryBomb != 0) {
					Assets.font.drawText(batcher, "Planetary bomb: ", 480, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + planetaryBomb, 672, height / 2
							+ 85 - n);

					n += 30;
				}

				Assets.font.drawText(batcher, "Structure: ", 730, height / 2 + 85);
				Assets.greenFont.drawText(batcher, "" + structure, 862, height / 2 + 85);

				n = 30;

				if (armor != 0) {
					Assets.font.drawText(batcher, "Armor:   %", 730, height / 2 + 85 - n);
					Assets.greenFont.drawText(batcher, "" + armor, 814, height / 2 + 85 - n);

					n += 30;
				}

				if (angarCapacity != 0) {
					Assets.font.drawText(batcher, "Angar capacity: ", 730, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + angarCapacity, 922, height / 2
							+ 85 - n);

					n += 30;
				}

				if (troopsCapacity != 0) {
					Assets.font.drawText(batcher, "Troops capacity: ", 730, height / 2
							+ 85 - n);
					Assets.greenFont.drawText(batcher, "" + troopsCapacity, 934, height / 2
							+ 85 - n);

					n += 30;
				}

				drawText(480, height / 2 - 48, 41, Assets.fleetText[tactic], false);
				Assets.font.drawText(batcher,
						"Requirements:   manufacture level on planet", 100,
						height / 2 - 150);
				Assets.greenFont.drawText(batcher, "" + requirement, 268, height / 2 - 150);
				Assets.font.drawText(batcher, "Supply condition: ", 100, height / 2 - 185);
				Assets.font.drawText(batcher, "" + supply, 100, height / 2 - 220);

				batcher.drawSprite(260, height / 2 + 148, 42, 42, Assets.LeftArrow);
				batcher.drawSprite(740, height / 2 + 148, 42, 42, 180, Assets.LeftArrow);

				batcher.endBatch();
			}

			// Ship icon drawn from the tactic texture, 250 units square, to the left of the stats.
			batcher.beginBatch(Assets.tactic);
			batcher.drawSprite(270, height / 2 + 15, 250, 250, ticon1);
			batcher.endBatch();

			// infoMode draws help slide 0 over the whole view.
			if (infoMode) {
				batcher.beginBatch(Assets.helpscreen);
				batcher.drawSprite(500, height / 2, 1000, 525, Assets.helpScr[0]);
				batcher.endBatch();
			}
			break;
		case BRIEFING_VIEW: // mission mod

			batcher.beginBatch(Assets.background);
			batcher.drawSprite((float) (500 - RenWorldX * movescale
					* RenWorldScale / 1.3), (float) (height / 2 - RenWorldY
					* movescale * RenWorldScale / 1.3), (float) (1000 * Math
					.pow(1.3, RenWorldScale) * movescale),
					(float) (1000 * Math.pow(1.3, RenWorldScale) * movescale),
					Assets.backgroundRegion);
			batcher.endBatch();
			batcher.beginBatch(Assets.grid);
			batcher.drawSprite(500, height / 2, 1000, 1000, Assets.GridReg);
			batcher.endBatch();
			batcher.beginBatch(Assets.stars);

			batcher.drawSprite(500, height - 55, 1000, 110,
					Assets.mainBarRegion);

			batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			Assets.bigFont.drawText(batcher, Integer
					.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())),
					735, height - 53);

			Assets.font.drawText(batcher, "+"
					+ Integer.toString(glGame.pls.get(currentPlayer).getFuelIncome()),
					357, height - 55);
			Assets.font.drawText(batcher, "+"
					+ Integer.toString(glGame.pls.get(currentPlayer).getIncome()), 645
					- (Integer.toString(glGame.pls.get(currentPlayer).getIncome())
							.length() * 12), height - 55);

			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(),
					height - 20, 500);

			if (Assets.pref.getLang().equals("RUS")) {
				// Mission name centred: half its width at 18 units per character, plus 9.
				Assets.bigFont.drawTextRus(batcher, glGame
						.getMissionNameRus(Assets.miSelect), 500
						- ((glGame.getMissionNameRus(Assets.miSelect).length()) * 18) / 2
						+ 9, height / 2 - 20);

				// Draw mission goals
				Assets.font.drawTextRus(batcher, "Захватить "
						+ glGame.getMissionMainTarget(Assets.miSelect) + " планет", 700,
						height / 2 + 155);

				Assets.font.drawTextRus(batcher, "Захватить "
						+ glGame.getMissionExtraTarget(Assets.miSelect) + " планет", 700,
						height / 2 + 110);

				Assets.font.drawTextRus(batcher,
						"Иметь флот" + glGame.getMissionFleetTarget(Assets.miSelect), 700,
						height / 2 + 65);

				// After a goal is reached, contextPlusStar shows the message for the current
				// record. Otherwise an expired mission shows the time-over note, and a running one
				// its briefing text.
				if (contextPlusStar) {
					// draw the result
					switch (glGame.mission.getRecord()) {
					case 1:
						drawTextRus(
								100,
								height / 2 - 65,
								68,
								"Хорошо! Вы достигли первой цели этого эпизода. Вы можете продолжить достижение целей, или перейти к следующему эпизоду. В любом случае вы можете вернуться к текущей игре и продолжить.",
								true);
						break;
					case 2:
						drawTextRus(
								100,
								height / 2 - 65,
								68,
								"Отлично! Вы достигли второй цели этого эпизода. Вы можете продолжить достижение целей, или перейти к следующему эпизоду. В любом случае вы можете вернуться к текущей игре и продолжить.",
								true);
						break;
					case 3:
						drawTextRus(
								100,
								height / 2 - 65,
								68,
								"Превосходно! Вы достигли всех целей этого эпизода. Вы можете продолжить игру или перейти к следующему эпизоду.",
								true);
						break;
					}
				} else {
					if (glGame.mission.getTick() > glGame.mission.getFinalTick()) {
						drawTextRus(
								100,
								height / 2 - 65,
								68,
								"Время вышло. Вы можете продолжить игру, но ваши дальнейшие достижения не повлияют на рейтинг.",
								true);
					} else {
						drawTextRus(50, height / 2 - 65, 76, glGame
								.getMissionTextRus(Assets.miSelect), true);
					}
				}

			} else {// any other language
				Assets.bigFont.drawText(
						batcher,
						glGame.getMissionName(Assets.miSelect),
						500
								- ((glGame.getMissionName(Assets.miSelect).length()) * 18)
								/ 2 + 9, height / 2 - 20);

				Assets.font.drawText(
						batcher,
						"Controll by "
								+ glGame.getMissionMainTarget(Assets.miSelect) + " planets",
						700, height / 2 + 155);
				Assets.font.drawText(
						batcher,
						"Controll by "
								+ glGame.getMissionExtraTarget(Assets.miSelect) + " planets",
						700, height / 2 + 110);
				Assets.font.drawText(
						batcher,
						"Have fleet" + glGame.getMissionFleetTarget(Assets.miSelect),
						700, height / 2 + 65);

				if (contextPlusStar) {
					// draw the result
					switch (glGame.mission.getRecord()) {
					case 1:
						drawText(
								100,
								height / 2 - 65,
								68,
								"Good! You have reached the first goal in the episode. You can continue to achieve great goals, or go to the next episode. In any case, you can always return to the current game to continue.",
								true);
						break;
					case 2:
						drawText(
								100,
								height / 2 - 65,
								68,
								"Fine! You have reached the second objectives in the episode. You can continue to achieve last goals, or go to the next episode. In any case, you can always return to the current game to continue.",
								true);
						break;
					case 3:
						drawText(
								100,
								height / 2 - 65,
								68,
								"Excellent! You have reached all objectives in the episode. You can continue this game, or go to the next episode.",
								true);
						break;
					}
				} else {
					if (glGame.mission.getTick() > glGame.mission.getFinalTick()) {
						drawText(
								100,
								height / 2 - 65,
								68,
								"Time is over. You can continue the game, but your accomplishments will not be counted in the ranks.",
								true);
					} else {
						drawText(50, height / 2 - 65, 76, glGame
								.getMissionText(Assets.miSelect), true);
					}
				}

			}
			batcher.endBatch();
			batcher.beginBatch(Assets.icons);
			// Mission icon chosen by Assets.miSelect.
			batcher.drawSprite(500, height / 2 + 110, 200, 200,
					Assets.icMiss[Assets.miSelect]);
			batcher.endBatch();
			batcher.beginBatch(Assets.items);

			if (glGame.mission.getRecord() >= 1) {
				batcher
						.drawSprite(408, height / 2 - 205, 96, 91,
								Assets.fullStar);
			} else {
				batcher.drawSprite(408, height / 2 - 205, 96, 91,
						Assets.emptyStar);
			}

			if (glGame.mission.getRecord() >= 2) {
				batcher
						.drawSprite(500, height / 2 - 205, 96, 91,
								Assets.fullStar);
			} else {
				batcher.drawSprite(500, height / 2 - 205, 96, 91,
						Assets.emptyStar);
			}

			if (glGame.mission.getRecord() >= 3) {
				batcher
						.drawSprite(592, height / 2 - 205, 96, 91,
								Assets.fullStar);
			} else {
				batcher.drawSprite(592, height / 2 - 205, 96, 91,
						Assets.emptyStar);
			}

			// Small stars mark the three goal lines drawn at x 700.
			batcher.drawSprite(670, height / 2 + 155, 32, 30, Assets.fullStar);
			batcher.drawSprite(670, height / 2 + 110, 32, 30, Assets.fullStar);
			batcher.drawSprite(670, height / 2 + 65, 32, 30, Assets.fullStar);

			batcher.endBatch();
			break;
		}

		// Texturing and blending are switched off before WorldRenderer draws, and each overlay
		// method switches them back on.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);

		renderer.render(world, deltaTime);

		switch (state) {
		case GAME_RUNNING:
			presentRunning();
			break;
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		}

		fpsCounter.logFrame();
	}

	/**
	 * Draws the pause sprite on top of the frame.
	 */
	private void presentPaused() {
		GL10 gl = glGraphics.getGL();

		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(Assets.items);
		batcher.drawSprite(240, 160, 160, 64, Assets.pauseRegion);
		batcher.endBatch();

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);

	}

  /**
   * Overlay for the interactive layouts: the map with stars, fleets, grid legend, speed column,
   * bars and route panel; the planet view; the fleet view; and the flying-fleet panel. Other
   * layouts get nothing from here.
   */
  private void presentRunning() {
      GL10 gl = glGraphics.getGL();
      guiCam.setViewportAndMatrices();
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);        
      gl.glEnable(GL10.GL_TEXTURE_2D);
      
      switch(map_state) {
      	case MAP_VIEW: batcher.beginBatch(Assets.grid);
      			batcher.drawSprite(500, height/2, 1000.0f, 1000.0f, Assets.GridReg);
      						
      			batcher.endBatch();
      			
      			batcher.beginBatch(Assets.starsTemp);      			
      			// Stars and fleets draw themselves with the render camera, so they follow the drag
      			// and pinch preview.
      			Iterator iterator = glGame.stars.iterator();
      			while(iterator.hasNext()){
      				Star theStar = (Star) iterator.next();
      				theStar.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, moveContext);
      			}
      			
      			iterator = glGame.fleets.iterator();
      			while(iterator.hasNext()) {
      				Fleet theFleet = (Fleet) iterator.next();
      				// In route mode fleets get the local player's hyperjump level and the mission
      				// scale divided by k; otherwise level 0 and the plain scale.
      				if(moveContext) theFleet.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, glGame.stars, glGame.mission.getScale()/k, glGame.pls.get(currentPlayer).getHyperjump(), glGame.mission.getTick());
      				else theFleet.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, glGame.stars, glGame.mission.getScale(), 0, glGame.mission.getTick());
      			}
      			
      			
      			// Grid legend: mission scale divided by the render zoom times 10, floored to one
      			// decimal. Scale 0.5 at zoom 2 reads 2.5.
      			float pc = new BigDecimal(glGame.mission.getScale()/RenWorldScale*10).setScale(1, RoundingMode.FLOOR).floatValue();
      			batcher.drawSprite(500, 18, 370, 37, Assets.gridSize);
      			
      			// The bottom speed button is always drawn. When the column is open, three more
      			// stack 78 units apart, each with its label.
      			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      			if (timeMode) {
      				if (glGame.mission.getSpeed() == 1) {
      					batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 2) {
  	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 4) {
  	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 8) {
  	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
  	    			}
  	    			        				
      				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      				Assets.bigFont.drawText(batcher, "x1", 50, 50);
      				Assets.bigFont.drawText(batcher, "x2", 50, 128);
      				Assets.bigFont.drawText(batcher, "x4", 50, 206);
      				Assets.bigFont.drawText(batcher, "x8", 50, 284);
      			} else {
      				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
      			}
      			
      			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
      			batcher.endBatch();
      			//>----Змеренительная шкала масштабов------
      			batcher.beginBatch(Assets.stars);
      			
      			batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      			
        		if(Assets.pref.getLang().equals("RUS")) Assets.font.drawTextRus(batcher, "Масштаб: " + pc + "пс", 410, 18); 
        		else Assets.font.drawText(batcher, "Grid size: " + pc + "pc", 410, 18); 
        		
        		Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
    			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
    			
    			Assets.font.drawText(batcher, "+"+ Integer.toString(glGame.pls.get(currentPlayer).getFuelIncome()), 357, height-55);
    			Assets.font.drawText(batcher, "+"+ Integer.toString(glGame.pls.get(currentPlayer).getIncome()), 645 - (Integer.toString(glGame.pls.get(currentPlayer).getIncome()).length() * 12), height-55);
      			// Map buttons and the mail icon are hidden while the route panel is open.
      			if(!moveContext) {
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
      				if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
      				else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
      				batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
      				batcher.drawSprite(62, height - 100, 110, 110, Assets.planetButtonRegion);
      				// The mail button is red when checkUnreadBattleList is true, green for other
      				// unread mail, and plain otherwise.
      				if(glGame.mission.checkUnreadList()) {
  						if(glGame.mission.checkUnreadBattleList()){
  							batcher.drawSprite(948, height - 100, 110, 110, Assets.redEmptyButtonRegion);
  			      			batcher.drawSprite(943, height - 100, 44, 33, Assets.redMailIconRegion);
  						} else {
  							batcher.drawSprite(948, height - 100, 110, 110, Assets.greenEmptyButtonRegion);
  			      			batcher.drawSprite(943, height - 100, 44, 33, Assets.greenMailIconRegion);
  						}
  					} else {
  						batcher.drawSprite(948, height - 100, 110, 110, Assets.emptyButtonRegion);
  		      			batcher.drawSprite(943, height - 100, 44, 33, Assets.mailIconRegion);
  					}
      			}
      			
      			// The grey panel grows from the right edge: it is panelFleetTarget wide, centred
      			// at 1000 minus half that width, and the tab line sits at its left edge.
      			if(moveContext || exitMoveContext) {
      				batcher.drawSprite((float) (1000 - Math.floor(panelFleetTarget)/2), height/2, panelFleetTarget, height+2, Assets.greyPixelRegion);
      				batcher.drawSprite((float) (984 - Math.floor(panelFleetTarget)), height/2, 32, 670, Assets.lineRegion);
      			}
      			if(Assets.pref.getLang().equals("RUS")) {
          			if(moveContext) {
          				// The contents appear only once the panel is fully open, at 330.
          				if(panelFleetTarget >= 330) {
          					batcher.endBatch();
          					batcher.beginBatch(Assets.starsTemp);
          					Assets.greenFont.drawText(batcher, selectFleet.getName(), 680, height-30);
          					batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
          					Assets.font.drawTextRus(batcher, "сила:" + selectFleet.getPower() + "  оружие:" + glGame.pls.get(2).getWeapon(), 716, height-53);            					
          					batcher.drawSprite(820, height-95, 300, 2, Assets.blackLine);
          					int time = 0;
              				// Status line: parked when target 1 is -1, in flight after the start
              				// tick, otherwise preparing to jump.
              				if(selectFleet.getTarget(1).getPlanet() == -1) {
              					batcher.endBatch();
              					batcher.beginBatch(Assets.starsTemp);
              					Assets.font.drawText(batcher, "expects on " + glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getName(), 716, height-75);
              					batcher.endBatch();
              					batcher.beginBatch(Assets.stars);
              				} else if(selectFleet.getStartTime() < glGame.mission.getTick()) {
              					batcher.endBatch();
          					batcher.beginBatch(Assets.starsTemp);
          					Assets.font.drawText(batcher, "move to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 785, height-78);
          					drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height-77, 740);
          					batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				} else {
              					drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height-78, 740);
              					Assets.font.drawTextRus(batcher, "подготовка к ГП", 785, height-77);
              				}
          					if(!contextTarget) {
          						int i = 1;
          						// Leg i runs from target i-1 to target i. dx holds the squared x
          						// difference, so distant is the straight-line distance. Fuel is
          						// power*distance/50, rounded. The first leg's time is what is left
          						// of the current flight, and each later leg adds ceil(2 +
          						// scale*distance*4). A leg of 10 at scale 0.5 adds 22.
          						while(selectFleet.getTarget(i).getPlanet() != -1){
          							double distant;
          							int dx,dy;
          							dx = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX())*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX());
          							dy = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY());
          							distant = Math.sqrt(dx + dy*dy);
          							double power = selectFleet.getPower();
          							int fuel = (int) Math.round(power * distant/50);
          							if(i == 1) time = selectFleet.getTime() - glGame.mission.getTick();
          							else time = time + (int) Math.ceil(2 + glGame.mission.getScale()*distant*4);
          							batcher.drawSprite(690, height-70 - i*48, 30, 30, Assets.target);
          							batcher.endBatch();
          							batcher.beginBatch(Assets.starsTemp);
          							Assets.greenFont.drawText(batcher, i + "." + glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getName(), 720, height-70 - i*48);
          							batcher.endBatch();
          							batcher.beginBatch(Assets.stars);
          							switch (selectFleet.getTarget(i).getDo()){
          								case(0): Assets.font.drawTextRus(batcher, "Ничего", 860, height-70 - i*48); break;
          								case(1): Assets.font.drawTextRus(batcher, "Забрать все", 860, height-70 - i*48); break;
          								case(2): Assets.font.drawTextRus(batcher, "Забрать 75%", 860, height-70 - i*48); break;
          								case(3): Assets.font.drawTextRus(batcher, "Забрать 50%", 860, height-70 - i*48); break;
          								case(4): Assets.font.drawTextRus(batcher, "Забрать 25%", 860, height-70 - i*48); break;
          								case(5): Assets.font.drawTextRus(batcher, "Сбросить все", 860, height-70 - i*48); break;
          								case(6): Assets.font.drawTextRus(batcher, "Сбросить 75%", 860, height-70 - i*48); break;
          								case(7): Assets.font.drawTextRus(batcher, "Сбросить 50%", 860, height-70 - i*48); break;
          								case(8): Assets.font.drawTextRus(batcher, "Сбросить 25%", 860, height-70 - i*48); break;
          							}
          							// i is incremented before the timer and fuel line, so i-1
          							// keeps them under the row just drawn.
          							i++;
          							drawTimer(time, height-90 - (i-1)*48, 750);
          							Assets.font.drawTextRus(batcher, "Топливо:" + fuel, 810, height- 90 - (i-1)*48);
              						batcher.drawSprite(820, height-102 - (i-1)*48, 300, 2, Assets.blackLine);
          						}
          						// The loop checkbox sits one row below the last target, where the
          						// touch code looks for it.
          						if(selectFleet.getLoop()) {
          							batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkboxAct);
          							Assets.font.drawTextRus(batcher, "Зациклено", 730, height- 85 - i*48);
          						}
          						else {
          							batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkbox);
          							Assets.font.drawTextRus(batcher, "Однократно", 730, height- 85 - i*48);
          						}
          						// Cancel is drawn under the same condition the touch code tests:
          						// at least two targets, or one before the fleet has started.
          						if(i>1 & (i>2 | selectFleet.getStartTime() >= glGame.mission.getTick())){
          							batcher.drawSprite(850, height- 84 - i*48, 22, 22, Assets.smallCancel);
                  					Assets.font.drawTextRus(batcher, "Отмена", 875, height- 85 - i*48);
          						}
          					} else {
          						// Action picker for route point target, laid out over the collect
          						// and drop rectangles.
          						Assets.font.drawTextRus(batcher, "Выбрать действие в пункте", 680, height-120);
          						batcher.endBatch();
      							batcher.beginBatch(Assets.starsTemp);
      							Assets.bigFont.drawText(batcher, target + "." + glGame.stars.get(selectFleet.getTarget(target).getPlanet()).getName(), 700, height-152);
      							batcher.endBatch();
      							batcher.beginBatch(Assets.stars);
      							batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      							batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      							batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      							batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      							Assets.font.drawTextRus(batcher, "Все", 741, height-210);
      							Assets.font.drawTextRus(batcher, "Все", 908, height-210);
      							Assets.font.drawTextRus(batcher, "Забрать", 719, height-255);
      							Assets.font.drawTextRus(batcher, "Сбросить", 900, height-255);
      							Assets.font.drawTextRus(batcher, "75%", 741, height-305);
      							Assets.font.drawTextRus(batcher, "75%", 908, height-305);
      							Assets.font.drawTextRus(batcher, "50%", 741, height-360);
      							Assets.font.drawTextRus(batcher, "50%", 908, height-360);
      							Assets.font.drawTextRus(batcher, "25%", 741, height-415);
      							Assets.font.drawTextRus(batcher, "25%", 908, height-415);
                  				batcher.drawSprite(840, height- 480, 50, 50, Assets.target);
                  				Assets.font.drawTextRus(batcher, "Ничего", 785, height- 520);
          					}
                  		}
      				} 
      			} else {
      				if(moveContext) {
      					if(panelFleetTarget >= 330) {
      						
      						// Same panel as the Russian branch, with English labels and everything
      						// drawn in the current batch.
      						Assets.greenFont.drawText(batcher, selectFleet.getName(), 680, height-30);
      						Assets.font.drawText(batcher, "strength:" + selectFleet.getPower() + "  weapon:" + glGame.pls.get(2).getWeapon(), 716, height-53);            					
      						batcher.drawSprite(820, height-95, 300, 2, Assets.blackLine);
      						int time = 0;
      						if(selectFleet.getTarget(1).getPlanet() == -1) {
      							Assets.font.drawText(batcher, "expects on " + glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getName(), 716, height-75);
      							
      						} else if(selectFleet.getStartTime() < glGame.mission.getTick()) {
      							
                  				Assets.font.drawText(batcher, "moved to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 785, height-78);
                  				drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height-77, 740);
      						} else {
      							drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height-78, 740);
      							Assets.font.drawText(batcher, "prepared for jump", 785, height-77);
      						}
      							if(!contextTarget) {
      								int i = 1;
      								while(selectFleet.getTarget(i).getPlanet() != -1){
      									double distant;
      									int dx,dy;
      									dx = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX())*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX());
      									dy = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY());
      									distant = Math.sqrt(dx + dy*dy);
      									double power = selectFleet.getPower();
      									int fuel = (int) Math.round(power * distant/50);
      									if(i == 1) time = selectFleet.getTime() - glGame.mission.getTick();
      									else time = time + (int) Math.ceil(2 + glGame.mission.getScale()*distant*4);
      									batcher.drawSprite(690, height-70 - i*48, 30, 30, Assets.target);
      									Assets.greenFont.drawText(batcher, i + "." + glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getName(), 720, height-70 - i*48);
      									switch (selectFleet.getTarget(i).getDo()){
      										case(0): Assets.font.drawText(batcher, "Do nothing", 860, height-70 - i*48); break;
      										case(1): Assets.font.drawText(batcher, "Collect All", 860, height-70 - i*48); break;
      										case(2): Assets.font.drawText(batcher, "Collect 75%", 860, height-70 - i*48); break;
      										case(3): Assets.font.drawText(batcher, "Collect 50%", 860, height-70 - i*48); break;
      										case(4): Assets.font.drawText(batcher, "Collect 25%", 860, height-70 - i*48); break;
      										case(5): Assets.font.drawText(batcher, "Drop All", 860, height-70 - i*48); break;
      										case(6): Assets.font.drawText(batcher, "Drop 75%", 860, height-70 - i*48); break;
      										case(7): Assets.font.drawText(batcher, "Drop 50%", 860, height-70 - i*48); break;
      										case(8): Assets.font.drawText(batcher, "Drop 25%", 860, height-70 - i*48); break;
      									}
      									i++;
      									drawTimer(time, height-90 - (i-1)*48, 750);
      									Assets.font.drawText(batcher, "Fuel:" + fuel, 810, height- 90 - (i-1)*48);
          								batcher.drawSprite(820, height-102 - (i-1)*48, 300, 2, Assets.blackLine);
      								}
      								if(selectFleet.getLoop()) {
      									batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkboxAct);
      									Assets.font.drawText(batcher, "Cycled", 730, height- 85 - i*48);
      								}
      								else {
      									batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkbox);
      									Assets.font.drawText(batcher, "Once", 730, height- 85 - i*48);
      								}
      								if(i>1 & (i>2 | selectFleet.getStartTime() >= glGame.mission.getTick())){
      									batcher.drawSprite(850, height- 84 - i*48, 22, 22, Assets.smallCancel);
              							Assets.font.drawText(batcher, "Cancel", 875, height- 85 - i*48);
      								}
      							} else {
      								Assets.font.drawText(batcher, "Select action for a point", 680, height-120);
      								Assets.bigFont.drawText(batcher, target + "." + glGame.stars.get(selectFleet.getTarget(target).getPlanet()).getName(), 700, height-152);
      								batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      								batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      								batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      								batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      								Assets.font.drawText(batcher, "All", 741, height-210);
      								Assets.font.drawText(batcher, "All", 908, height-210);
      								Assets.font.drawText(batcher, "Collect", 719, height-255);
      								Assets.font.drawText(batcher, "Drop", 900, height-255);
      								Assets.font.drawText(batcher, "75%", 741, height-305);
      								Assets.font.drawText(batcher, "75%", 908, height-305);
      								Assets.font.drawText(batcher, "50%", 741, height-360);
      								Assets.font.drawText(batcher, "50%", 908, height-360);
      								Assets.font.drawText(batcher, "25%", 741, height-415);
      								Assets.font.drawText(batcher, "25%", 908, height-415);
      								batcher.drawSprite(840, height- 480, 50, 50, Assets.target);
      								Assets.font.drawText(batcher, "Do nothing", 785, height- 520);
      							}
      						
      					} 
      				}
      			}
      			
      			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      			batcher.endBatch();
      			
      			// Dialog box: in route mode it is the one-button fuel notice, otherwise the
      			// exit-to-menu prompt with Yes and No. The help sheets are drawn only when no
      			// dialog is open.
      			if(context){
      				batcher.beginBatch(Assets.items);
      				batcher.drawSprite(500, height/2, 633, 200, Assets.contextRegion);
      				if(Assets.pref.getLang().equals("RUS")) {
      					if(moveContext){
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
      						batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
      						Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
      						Assets.font.drawTextRus(batcher, "Запуск отменен из-за нехватки топлива", 290, height/2 + 55);
      					} else {
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
              				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
              				batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				Assets.font.drawTextRus(batcher, "Вы хотите выйти в главное меню?", 300, height/2 + 55);
              				Assets.font.drawTextRus(batcher, "Прогресс будет сохранен.", 353, height/2 + 20);
              				Assets.bigFont.drawTextRus(batcher, "Нет", 620, height/2 - 50);
              				Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
      					}
      				}
      				else {
      					if(moveContext){
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
      						batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
      						Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
      						Assets.font.drawText(batcher, "Launch canceled due to lack of fuel", 290, height/2 + 55);
      					} else {
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
              				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
              				batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				Assets.font.drawText(batcher, "Do you really want to exit to the main menu?", 250, height/2 + 55);
              				Assets.font.drawText(batcher, "The game will be saved.", 365, height/2 + 20);
              				Assets.bigFont.drawText(batcher, "No", 620, height/2 - 50);
              				Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
      					}
      				}
      				batcher.endBatch();
      			} else if(helpMode) {
      				batcher.beginBatch(Assets.helpscreen);
      				batcher.drawSprite(400, height/2 - 10, 702, 252, Assets.helpScr[7]);
      				batcher.drawSprite(480, height - 97, 1000, 154, Assets.helpScr[10]);
      				batcher.drawSprite(480, 105, 1000, 170, Assets.helpScr[11]);
      				batcher.endBatch();
      			}
      			break;
      	// A visible star gets the full planet view: surface and buildings, atmosphere, build and
      	// manufacture status, speed column and level gradients. Other stars show only the name,
      	// bars and speed column.
      	case STAR_VIEW: if(selectStar.visible) {      			
      				batcher.beginBatch(Assets.infra);
      				// Surface colour by star id, 0 to 15. Other ids draw no surface.
      				switch(selectStar.getId()){
      					case 0: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 1: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break; 
      					case 2: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break; 
      					case 3: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break;
      					case 4: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.white_surface); break;
      					case 5: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break; 
      					case 6: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 7: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break;
      					case 8: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break;
      					case 9: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break; 
      					case 10: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.white_surface); break; 
      					case 11: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 12: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break; 
      					case 13: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      					case 14: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      					case 15: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      				}
      				// Building layers use the level capped at 6, so levels 7 to 9 look like 6. The
      				// atlas rows are 0 economy, 1 energy, 2 infrastructure, 3 manufacture and 4
      				// science.
      				int level;
      				if(selectStar.getBuild().getInf() > 0){
      					if(selectStar.getBuild().getInf()>6) level = 6;
      					else level = selectStar.getBuild().getInf();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[2][level-1]);
      				}
      				if(selectStar.getBuild().getEne() > 0){ 
      					if(selectStar.getBuild().getEne()>6) level = 6;
      					else level = selectStar.getBuild().getEne();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[1][level-1]);
      				}
      				if(selectStar.getBuild().getEco() > 0){
      					if(selectStar.getBuild().getEco()>6) level = 6;
          				else level = selectStar.getBuild().getEco();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[0][level-1]);
      				}
      				if(selectStar.getBuild().getSci() > 0){
          				if(selectStar.getBuild().getSci() > 6) level = 6;
        				else level = selectStar.getBuild().getSci();
          				batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[4][level-1]);
          			}
      				if(selectStar.getBuild().getMan() > 0){
          				if(selectStar.getBuild().getMan() > 6) level = 6;
        				else level = selectStar.getBuild().getMan();
        				batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[3][level-1]);
          			}
      				
      				// The atmosphere layer, 550 wide, goes over the buildings.
      				switch(selectStar.getId()){
	      				case 0: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 1: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 2: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 3: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 4: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 5: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 6: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 7: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 8: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 9: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 10: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 11: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 12: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break;
	      				case 13: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 14: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 15: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
      				} 	  
      				
      				batcher.endBatch();          
      				
      				batcher.beginBatch(Assets.stars);
      				batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      				batcher.drawSprite(458, height/2 - 117, 120, 80, Assets.natureTab);
      				if(Assets.pref.getLang().equals("RUS")) { 
      					// Own stars show the research button, plus the topic with the level it
      					// will reach.
      					if(selectStar.getLogin() == 2 && glGame.pls.get(2).getScience() > 0) {
      						batcher.drawSprite(120, height / 2 - 120, 110, 110, Assets.researchButtonRegion);
      						switch(glGame.pls.get(2).getResearch()) {
          						case 1: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getTerraform()+1) + " Терраформинг", 175, height / 2 - 110); break;
          						case 2: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getManufacturing()+1) + " Производство", 175, height / 2 - 110); break;
          						case 3: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getExperimentation()+1) + " Эксперимент-ие", 175, height / 2 - 110); break;
          						case 4: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getDiplomacy()+1) + " Дипломатия", 175, height / 2 - 110); break;
          						case 5: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getWeapon()+1) + " Вооружение", 175, height / 2 - 110); break;
          						case 6: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getScanning()+1) + " Сканирование", 175, height / 2 - 110); break;
          						case 7: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getHyperjump()+1) + " Гиперпространство", 175, height / 2 - 110); break;
          					}
      					}
	      			} 
      				else {
      					if(selectStar.getLogin() == 2 && glGame.pls.get(2).getScience() > 0) {
      						batcher.drawSprite(120, height / 2 - 120, 110, 110, Assets.researchButtonRegion);
      						switch(glGame.pls.get(2).getResearch()) {
      							case 1: Assets.font.drawText(batcher, (glGame.pls.get(2).getTerraform()+1) + " Terraforming", 175, height / 2 - 110); break;
      							case 2: Assets.font.drawText(batcher, (glGame.pls.get(2).getManufacturing()+1) + " Manufacturing", 175, height / 2 - 110); break;
      							case 3: Assets.font.drawText(batcher, (glGame.pls.get(2).getExperimentation()+1) + " Experimentation", 175, height / 2 - 110); break;
      							case 4: Assets.font.drawText(batcher, (glGame.pls.get(2).getDiplomacy()+1) + " Diplomacy", 175, height / 2 - 110); break;
      							case 5: Assets.font.drawText(batcher, (glGame.pls.get(2).getWeapon()+1) + " Weapon", 175, height / 2 - 110); break;
      							case 6: Assets.font.drawText(batcher, (glGame.pls.get(2).getScanning()+1) + " Scanning", 175, height / 2 - 110); break;
      							case 7: Assets.font.drawText(batcher, (glGame.pls.get(2).getHyperjump()+1) + " Hyperjump", 175, height / 2 - 110); break;
      						}
      					}
      				}
      				batcher.endBatch();
      				batcher.beginBatch(Assets.starsTemp);
      				// Level digits 0 to 9 from Assets.digits for each building.
      				batcher.drawSprite(686, height/2 + 68, 30, 40, Assets.digits[selectStar.getBuild().getEco()]);
      				batcher.drawSprite(692, height/2 - 4, 30, 40, Assets.digits[selectStar.getBuild().getEne()]);
      				batcher.drawSprite(675, height/2 - 77, 30, 40, Assets.digits[selectStar.getBuild().getInf()]);
      				batcher.drawSprite(315, height/2 + 43, 30, 40, Assets.digits[selectStar.getBuild().getMan()]);
      				batcher.drawSprite(315, height/2 - 32, 30, 40, Assets.digits[selectStar.getBuild().getSci()]);      				
      				// Star name centred at 9 units per character. The owner's name is centred at 6
      				// units per character and left out for owner 0.
      				Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 200);
      				if(selectStar.getLogin() != 0) Assets.font.drawText(batcher, glGame.pls.get(selectStar.getLogin()).getName(), 500 - ((glGame.pls.get(selectStar.getLogin()).getName().length()-1)*6) , height/2 - 245);
      				
      				batcher.drawSprite(330, height/2 - 198, 42, 42, Assets.LeftArrow);
      				batcher.drawSprite(670, height/2 - 198, 42, 42, 180, Assets.LeftArrow);
      				
      				Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
        			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
        			
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
	      			if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
	      			else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
	      			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
	      			batcher.drawSprite(55, height - 130, 110, 110, Assets.planetActButtonRegion);
	      			batcher.drawSprite(120, height - 90, 110, 110, Assets.fleetButtonRegion);
      				
      				// The same fertility as the build code, shown in brackets after phi.
      				int phi = selectStar.getResourse().getPhi();
      				int i = selectStar.getBuild().getInf() + phi;
      				int fertility = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i - 2;
      				Assets.font.drawText(batcher, Integer.toString(phi) + " (" + Integer.toString(fertility) + ")", 530, height/2 - 92);
      				Assets.font.drawText(batcher, Integer.toString(selectStar.getResourse().getMineral()), 530, height/2 - 119);
      				Assets.font.drawText(batcher, Integer.toString(selectStar.getResourse().getIzotop()), 530, height/2 - 145);
      				Assets.font.drawText(batcher, "+"+ Integer.toString(selectStar.getFuel()), 357, height-55);
    				Assets.font.drawText(batcher, "+"+ Integer.toString(selectStar.getIncome()), 645 - (Integer.toString(selectStar.getIncome()).length() * 12), height-55);
    				batcher.endBatch();
    				batcher.beginBatch(Assets.stars);
      				
      				// The build panel is drawn only for own stars with positive fertility, which
      				// also keeps the price divisions below away from zero.
      				if(selectStar.getLogin() == 2 && fertility > 0) {
      						// Any building value other than 0 shows the build icon and the
      						// countdown to the build's finish tick.
      						if (selectStar.getProduct().getBuilding() != 0){
      							batcher.drawSprite(770, height / 2 + 130, 52, 28, Assets.buildIcon);
      							// remaining time padded to four digits and shown as "xx:xx"
      							StringBuilder timerText = new StringBuilder(Integer.toString((int)selectStar.getProduct().getBuildTime() - glGame.mission.getTick()));
      							int len = timerText.length();
      							if(len < 4){
      								for(int t = 0; t<(4-len); t++) timerText.insert(0, "0"); 	
      							}
      							timerText.insert(2, ":");
                  				Assets.font.drawText(batcher, timerText.toString(), 815, height / 2 + 160);
                  				if(Assets.pref.getLang().equals("RUS")) {
                  					switch (selectStar.getProduct().getBuilding()){
                  						case 1: Assets.font.drawTextRus(batcher, "Экономика", 815, height / 2 + 130); break;
                  						case 2: Assets.font.drawTextRus(batcher, "Энергетика", 815, height / 2 + 130); break;
                  						case 3: Assets.font.drawTextRus(batcher, "Инфраструктура", 815, height / 2 + 130); break;
                  						case 4: Assets.font.drawTextRus(batcher, "Производство", 815, height / 2 + 130); break;
                  						case 5: Assets.font.drawTextRus(batcher, "Наука", 815, height / 2 + 130); break;
                  					}
                  				} else {
                  					switch (selectStar.getProduct().getBuilding()){
              						case 1: Assets.font.drawText(batcher, "Economy", 815, height / 2 + 130); break;
              						case 2: Assets.font.drawText(batcher, "Energetics", 815, height / 2 + 130); break;
              						case 3: Assets.font.drawText(batcher, "Infrastructure", 815, height / 2 + 130); break;
              						case 4: Assets.font.drawText(batcher, "Manufacture", 815, height / 2 + 130); break;
              						case 5: Assets.font.drawText(batcher, "Science", 815, height / 2 + 130); break;
          						}
                  				}
      						} else {
      							batcher.drawSprite(768, height / 2 + 130, 37, 28, Assets.buildNoneIcon);
      							if(Assets.pref.getLang().equals("RUS")) Assets.font.drawTextRus(batcher, "Ничего", 810, height / 2 + 130);
              					else Assets.font.drawText(batcher, "None", 810, height / 2 + 130);
                  				// Build buttons are green, with their price, when the same
                  				// conditions as the touch code hold, and grey with the price
                  				// otherwise.
                  				if(selectStar.getBuild().getMan() < 9) {
                  					if(180/fertility*(selectStar.getBuild().getMan()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getIncome()-5) > 0 && (selectStar.getFuel()-2) > 0) {
                  						batcher.drawSprite(100, height/2 + 50, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(180/fertility*(selectStar.getBuild().getMan()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 + 37, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 + 37);
                  					} else {
                  						batcher.drawSprite(100, height/2 + 50, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(180/fertility*(selectStar.getBuild().getMan()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 + 37, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 + 37);
                  					}
                  				}
                  				if(selectStar.getBuild().getSci() < 9) {
                  					if(200/fertility*(selectStar.getBuild().getSci()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getIncome()-2) > 0 && (selectStar.getFuel()-5) > 0) {
                  						batcher.drawSprite(100, height/2 - 25, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(200/fertility*(selectStar.getBuild().getSci()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 - 38, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 - 38);
                  					} else {
                  						batcher.drawSprite(100, height/2 - 25, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(200/fertility*(selectStar.getBuild().getSci()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 - 38, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 - 38);
                  					}
                  				}
                  				if(selectStar.getBuild().getEco() < 9) {
                  					if(120/fertility*(selectStar.getBuild().getEco()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getFuel()-2) >= 0) {
                  						batcher.drawSprite(900, height/2 + 76, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(120/fertility*(selectStar.getBuild().getEco()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 + 63, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 + 63);
                  					} else {
                  						batcher.drawSprite(900, height/2 + 76, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(120/fertility*(selectStar.getBuild().getEco()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 + 63, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 + 63);
                  					}
                  				}
                  				if(selectStar.getBuild().getEne() < 9) {
                  					if(150/fertility*(selectStar.getBuild().getEne()+1) <= glGame.pls.get(currentPlayer).getResourse()) {
                  						batcher.drawSprite(900, height/2 + 3, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(150/fertility*(selectStar.getBuild().getEne()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 10, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 10);
                  					} else {
                  						batcher.drawSprite(900, height/2 + 3, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(150/fertility*(selectStar.getBuild().getEne()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 10, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 10);
                  					}
                  				}
                  				if(selectStar.getBuild().getInf() < 9) {
                  					if(220/fertility*(selectStar.getBuild().getInf()+1) <= glGame.pls.get(currentPlayer).getResourse()) {
                  						batcher.drawSprite(900, height/2 - 69, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(220/fertility*(selectStar.getBuild().getInf()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 82, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 82);
                  					} else {
                  						batcher.drawSprite(900, height/2 - 69, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(220/fertility*(selectStar.getBuild().getInf()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 82, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 82);
                  					}
                  				}
      						}
      					// When the star has a manufacture level, an active manufacturing job shows
      					// its countdown and item name.
      					if(selectStar.getBuild().getMan() > 0){
      						if(selectStar.getProduct().getManufacturing() != 0){
      							batcher.drawSprite(125, height / 2 + 103, 28, 28, Assets.manufIcon);
      							StringBuilder timerText = new StringBuilder(Integer.toString((int)selectStar.getProduct().getManufTime() - glGame.mission.getTick()));
      							int len = timerText.length();
      							if(len < 4){
      								for(int t = 0; t<(4-len); t++) timerText.insert(0, "0"); 	
      							}	
      							timerText.insert(2, ":");
      							Assets.font.drawText(batcher, timerText.toString(), 152, height / 2 + 127);
      							if(Assets.pref.getLang().equals("RUS")) {
      								switch (selectStar.getProduct().getManufacturing()){
      									case 1: Assets.font.drawTextRus(batcher, "Космопехота", 152, height / 2 + 100); break;
      									case 2: Assets.font.drawTextRus(batcher, "Материнск. кор.", 152, height / 2 + 100); break;
      									case 3: Assets.font.drawTextRus(batcher, "Орб. платформа", 152, height / 2 + 100); break;
      									case 4: Assets.font.drawTextRus(batcher, "Линкор", 152, height / 2 + 100); break;
      									case 5: Assets.font.drawTextRus(batcher, "Дредноут", 152, height / 2 + 100); break;
      									case 6: Assets.font.drawTextRus(batcher, "Флуггероносец", 152, height / 2 + 100); break;
      									case 7: Assets.font.drawTextRus(batcher, "Перехватчик", 152, height / 2 + 100); break;
      									case 8: Assets.font.drawTextRus(batcher, "Штурмовик", 152, height / 2 + 100); break;
      									case 9: Assets.font.drawTextRus(batcher, "Крейсер", 152, height / 2 + 100); break;
      									case 10: Assets.font.drawTextRus(batcher, "Фрегат", 152, height / 2 + 100); break;
      									case 11: Assets.font.drawTextRus(batcher, "Корвет", 152, height / 2 + 100); break;
      									case 12: Assets.font.drawTextRus(batcher, "Транспорт", 152, height / 2 + 100); break;
      									case 14: Assets.font.drawTextRus(batcher, "Товары", 152, height / 2 + 100); break;
      								}
      							} else {
      								switch (selectStar.getProduct().getManufacturing()){
      									case 1: Assets.font.drawText(batcher, "Space Marines", 152, height / 2 + 100); break;
      									case 2: Assets.font.drawText(batcher, "Mothership", 152, height / 2 + 100); break;
      									case 3: Assets.font.drawText(batcher, "Orbital Platform", 152, height / 2 + 100); break;
      									case 4: Assets.font.drawText(batcher, "Battleship", 152, height / 2 + 100); break;
      									case 5: Assets.font.drawText(batcher, "Drednought", 152, height / 2 + 100); break;
      									case 6: Assets.font.drawText(batcher, "Carrier", 152, height / 2 + 100); break;
      									case 7: Assets.font.drawText(batcher, "Interceptor", 152, height / 2 + 100); break;
      									case 8: Assets.font.drawText(batcher, "Bomber Fighter", 152, height / 2 + 100); break;
      									case 9: Assets.font.drawText(batcher, "Cruiser", 152, height / 2 + 100); break;
      									case 10: Assets.font.drawText(batcher, "Frigate", 152, height / 2 + 100); break;
      									case 11: Assets.font.drawText(batcher, "Corvette", 152, height / 2 + 100); break;
      									case 12: Assets.font.drawText(batcher, "Transport", 152, height / 2 + 100); break;
      									case 14: Assets.font.drawText(batcher, "Equipment", 152, height / 2 + 100); break;
      								}
      							}
      						}
      					}
      				}
      				batcher.drawSprite(0, 0, 360, 180, Assets.pixel);
      				batcher.endBatch();
      				batcher.beginBatch(Assets.starsTemp);	
      				batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
          			batcher.endBatch();
          			// Level gradients, with levels capped at 6 as for the building layers.
          			batcher.beginBatch(Assets.grades);
          			if(selectStar.getBuild().getEco() > 0){
          				int k = selectStar.getBuild().getEco();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[0][k-1]);
          			}
          			if(selectStar.getBuild().getEne() > 0){
          				int k = selectStar.getBuild().getEne();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[1][k-1]);
          			}
          			if(selectStar.getBuild().getInf() > 0){
          				int k = selectStar.getBuild().getInf();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[2][k-1]);
          			}
          			if(selectStar.getBuild().getMan() > 0){
          				int k = selectStar.getBuild().getMan();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[3][k-1]);
          			}
          			if(selectStar.getBuild().getSci() > 0){
          				int k = selectStar.getBuild().getSci();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[4][k-1]);
          			}
          			
          			batcher.drawSprite(0, 0, 360, 180, Assets.pixel);
          			
      				batcher.endBatch();
      				// The cancel-build dialog goes on top. While it is open the help sheets are
      				// skipped, but an info slide is still drawn over it.
      				if(context){	
          				batcher.beginBatch(Assets.items);
          				batcher.drawSprite(500, height/2, 633, 200, Assets.contextRegion);
          				batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
          				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
          				batcher.endBatch();
          				batcher.beginBatch(Assets.stars);
          				if(Assets.pref.getLang().equals("RUS")) {
          					Assets.font.drawTextRus(batcher, "Вы хотите отменить строительство?", 310, height/2 + 55);
              				Assets.font.drawTextRus(batcher, "Ресурсы будут возвращены.", 365, height/2 + 20);
              				Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
              				Assets.bigFont.drawTextRus(batcher, "Нет", 620, height/2 - 50);
          				}
          				else {
          					Assets.font.drawText(batcher, "Do you really want to cancel construction?", 262, height/2 + 55);
              				Assets.font.drawText(batcher, "Resourses are returned.", 365, height/2 + 20);
              				Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
              				Assets.bigFont.drawText(batcher, "No", 620, height/2 - 50);
          				}
          				batcher.endBatch();
          				
          			} 
          			else if(helpMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2 - 10, 1000, 320, Assets.helpScr[8]);
          				batcher.drawSprite(500, height - 100, 320, 82, Assets.helpScr[12]);
          				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
          				batcher.endBatch();
          			}
          			if(infoMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2, 1000, 525, Assets.helpScr[infoSlide]);
          				batcher.endBatch();
          			}
      			} else {
      				// Star that is not visible: name, owner, arrows, bars and speed column only.
      				batcher.beginBatch(Assets.starsTemp);
          			Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 200);
          			if(selectStar.getLogin() != 0) Assets.font.drawText(batcher, glGame.pls.get(selectStar.getLogin()).getName(), 500 - ((glGame.pls.get(selectStar.getLogin()).getName().length()-1)*6), height/2 - 245);
          			batcher.drawSprite(330, height/2 - 198, 42, 42, Assets.LeftArrow);
      				batcher.drawSprite(670, height/2 - 198, 42, 42, 180, Assets.LeftArrow);
      				batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      				Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
        			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
      				
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
	      			if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
	      			else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
	      			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
	      			
	      			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFontTemp.drawText(batcher, "x1", 50, 50);
          				Assets.bigFontTemp.drawText(batcher, "x2", 50, 128);
          				Assets.bigFontTemp.drawText(batcher, "x4", 50, 206);
          				Assets.bigFontTemp.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			
      				Assets.bigFontTemp.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      				batcher.endBatch();
      				if(helpMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2 - 10, 1000, 320, Assets.helpScr[8]);
          				batcher.drawSprite(500, height - 100, 320, 82, Assets.helpScr[12]);
          				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
          				batcher.endBatch();
          			}
          			if(infoMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2, 1000, 525, Assets.helpScr[infoSlide]);
          				batcher.endBatch();
          			}
      			}
      			break;
          case FLEET_VIEW: batcher.beginBatch(Assets.starsTemp);
          			batcher.drawSprite(55, height - 130, 110, 110, Assets.planetButtonRegion);
          			batcher.drawSprite(120, height - 90, 110, 110, Assets.fleetActButtonRegion);
          			boolean ownStar = selectStar.getLogin() == 2;
          			// For example, 7 stars allow ceil(7/3) + 2 = 5 fleets.
          			if(ownStar & glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2) {
          				batcher.drawSprite(860, height - 110, 110, 110, Assets.newFleetButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 160);
          			batcher.drawSprite(330, height/2 - 158, 42, 42, Assets.LeftArrow);
          			batcher.drawSprite(670, height/2 - 158, 42, 42, 180, Assets.LeftArrow);
          			// Fleet name and owner above. The fleet arrows appear only when another
          			// visible fleet is parked at this star, matching the touch code.
          			if(selectFleet != null) {
          				Assets.bigFont.drawText(batcher, selectFleet.getName(), 500 - ((selectFleet.getName().length()-1)*9), height/2 + 141);
              			Assets.font.drawText(batcher, glGame.pls.get(selectFleet.getLogin()).getName(), 500 - ((glGame.pls.get(selectFleet.getLogin()).getName().length()-1)*6), height/2 + 175);
              			Iterator i = glGame.fleets.iterator();
                		while(i.hasNext()){
                			Fleet theFleet = (Fleet) i.next();
                			if(theFleet.visible & theFleet.getTarget(0).getPlanet() == selectStar.getIndex() & theFleet.getTarget(1).getPlanet() == -1 & !(theFleet == selectFleet)){
                				batcher.drawSprite(260, height/2 + 148, 42, 42, Assets.LeftArrow);
                  				batcher.drawSprite(740, height/2 + 148, 42, 42, 180, Assets.LeftArrow);
                  				break;
                  			} 
                  		}
          			} 
          			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          		batcher.endBatch();
          		
      			
          		batcher.beginBatch(Assets.stars);   			
      			// A fleet with power shows the move button. Otherwise the countdown is drawn, and
      			// an empty own fleet gets the delete button.
      			if(selectFleet != null && selectFleet.getPower() > 0) {
      				batcher.drawSprite(500, height/2 + 238, 105, 85, Assets.moveFleetRegion);
      			} else {
      				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      				if(ownStar & (selectFleet != null) && selectFleet.getPower() == 0)
      					batcher.drawSprite(945, height - 110, 110, 110, Assets.deleteFleetButtonRegion);
      			}//>------Отображение свободных и отправленых флотов------
      			// Fleet count out of the limit ceil(stars/3)+2, in green while another fleet may
      			// be created.
      			if(Assets.pref.getLang().equals("RUS")) {
          			if(glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2) {
          				Assets.greenFont.drawTextRus(batcher, "Флоты " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2), 840, height/2 + 115);
          			} else {
          				Assets.font.drawTextRus(batcher, "флоты " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2), 840, height/2 + 115);
          			}
      			} else {
      				if(glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2) {
      					Assets.greenFont.drawText(batcher, "Fleets " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2), 840, height/2 + 115);
          			} else {
          				Assets.font.drawText(batcher, "Fleets " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3.0) + 2), 840, height/2 + 115);
          			}
      			}
      			
      			// Star draws the ship rows for the planet and for the selected fleet.
      			selectStar.planetFleetDraw(batcher, selectFleet, height);
      			
      			if(Assets.pref.getLang().equals("RUS")) {
          			Assets.font.drawTextRus(batcher, "Сила гарнизона: " + selectStar.getFleet().getPower(), 20, height/2 - 150);
          			if(selectFleet != null) Assets.font.drawTextRus(batcher, "Сила флота: " + selectFleet.getPower(), 20, height/2 - 125);
          			Assets.font.drawTextRus(batcher, "Вооружение: " + glGame.pls.get(2).getWeapon(), 20, height/2 - 175);
          		} else {
          			Assets.font.drawText(batcher, "Planet strength: " + selectStar.getFleet().getPower(), 20, height/2 - 150);
              		if(selectFleet != null) Assets.font.drawText(batcher, "Fleet strength: " + selectFleet.getPower(), 20, height/2 - 125);
              		Assets.font.drawText(batcher, "Weapon: " + glGame.pls.get(2).getWeapon(), 20, height/2 - 175);
          		}
      			batcher.endBatch();
          		if(helpMode) {	
      				batcher.beginBatch(Assets.helpscreen);
      				// The fleet help sheet is drawn rotated by -90.
      				batcher.drawSprite(500, height/2, 225, 974, -90, Assets.helpScr[9]);
      				batcher.drawSprite(800, height - 106, 336, 82, Assets.helpScr[14]);
      				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
      				batcher.endBatch();
      			}
      			break;
          case FLEET_ONLY_VIEW: batcher.beginBatch(Assets.stars);
          			// Move button for own fleets with power, otherwise the mission countdown.
          			if(selectFleet != null && selectFleet.getLogin() == 2 && selectFleet.getPower() > 0) {
          				batcher.drawSprite(500, height/2 + 238, 105, 85, Assets.moveFleetRegion);
          			} else {
          				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
          			}
            	batcher.endBatch();
          			batcher.beginBatch(Assets.starsTemp);
          			Assets.bigFont.drawText(batcher, selectFleet.getName(), 500 - ((selectFleet.getName().length()-1)*9), height/2 + 141);
          			Assets.font.drawText(batcher, glGame.pls.get(selectFleet.getLogin()).getName(), 500 - ((glGame.pls.get(selectFleet.getLogin()).getName().length()-1)*6) , height/2 + 175);
          			// The arrows appear when another visible fleet of the same owner is in flight,
          			// the same set the fly-fleet cycling visits.
          			Iterator i = glGame.fleets.iterator();
          			arrowloop:
            		while(i.hasNext()){
            			Fleet theFleet = (Fleet) i.next();
            			if(theFleet.visible & theFleet.getTarget(1).getPlanet() != -1 & theFleet.getStartTime() < glGame.mission.getTick() && theFleet.getLogin() == selectFleet.getLogin() && !(theFleet == selectFleet)){
            				batcher.drawSprite(260, height/2 + 148, 42, 42, Assets.LeftArrow);
            				batcher.drawSprite(740, height/2 + 148, 42, 42, 180, Assets.LeftArrow);
            				break arrowloop;
            			} 
            		}
            		// The fleet draws its own ship rows.
            		selectFleet.onlyFleetDraw(batcher, height);
          			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
          			if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
      				Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
      				// Before the start tick the fleet is preparing to jump. The label is centred
      				// at 9 pixels per character, as in the in-flight branch. Both use target 1 as
      				// the destination.
      				if(selectFleet.getStartTime() > glGame.mission.getTick()) {
      					drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height/2 - 130, 500);
          				Assets.bigFont.drawText(batcher, "Prepare for hyperjump to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 500 - ((("Prepare for hyperjump to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName()).length()-1)*9) , height/2 - 76);
      				} else {
      					Assets.bigFont.drawText(batcher, "Hyperjumped to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 500 - ((("Hyperjumped to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName()).length()-1)*9) , height/2 - 76);
          				drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height/2 - 125, 500);
      				}
          		batcher.endBatch();
          		if(helpMode) {	
      				batcher.beginBatch(Assets.helpscreen);
      				batcher.drawSprite(500, height/2, 225, 974, -90, Assets.helpScr[9]);
      				batcher.drawSprite(800, height - 106, 336, 82, Assets.helpScr[14]);
      				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
      				batcher.endBatch();
      			}
          break;
      }
      gl.glDisable(GL10.GL_TEXTURE_2D);
      gl.glDisable(GL10.GL_BLEND);
  }

    /**
     * Draws the game-over sprite on top of the frame.
     */
    private void presentGameOver(){
		/*
		*  Вывод надписи об окончании игры
		*/
        GL10 gl = glGraphics.getGL();
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);                
        
        batcher.beginBatch(Assets.items);
        batcher.drawSprite(240, 160, 128, 64, Assets.gameOverRegion);
        batcher.endBatch();
        
        gl.glDisable(GL10.GL_TEXTURE_2D);        
        gl.glDisable(GL10.GL_BLEND);
    }	

	/**
	 * No work is done on pause, resume or dispose.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
    /*
     *  Методы для работы с камерой
     */
    void setFocus(int index, int target){
    	// Starts a 500 ms zoom-in to a star, or, for FLEET_ONLY_VIEW, to the current position of a
    	// fleet in flight. moveFocus then eases the render camera there and switches to target.
    	setFocus = 1;
    	if (target == FLEET_ONLY_VIEW) {
			selectFleet = glGame.fleets.get(index);
			// Fraction of the flight done, (tick - start)/(arrival - start). At tick 150 of a
			// flight from 100 to 200 it is 0.5, so the focus point is halfway between target 0 and
			// target 1.
			float ttime = (float) (glGame.mission.getTick() - selectFleet.getStartTime()) / (selectFleet.getTime() - selectFleet.getStartTime());
			float fromX = glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getX();
			targetFocusX = fromX + ((glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getX()) * ttime);
			float fromY = glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getY();
			targetFocusY = fromY + ((glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getY()) * ttime);
		} else {
			selectStar = glGame.stars.get(index);
			selectIndex = index;
			targetFocusX = selectStar.getX();
			targetFocusY = selectStar.getY();
		}
		targetFocusFinish = System.nanoTime() + 500000000;
		// Offsets are measured from the render camera, and the zoom distance from the render zoom
		// up to 16, so the animation starts from what is on screen.
		speedMoveFocusX = targetFocusX - RenWorldX;
		speedMoveFocusY = targetFocusY - RenWorldY;
		speedScaleFocus = 16.0f - RenWorldScale;
		// Any pan or pinch in progress is dropped.
		operation = 0;
		interfaceTarget = target;    	
    }
    /**
     * Starts a 300 ms zoom-out from 16 back to WorldScale and switches to the map at once. A
     * non-zero type also opens the route panel, which moveFocus slides in.
     */
    void outFocus(int type){
    	setFocus = 2;
    	targetFocusFinish = System.nanoTime() + 300000000;
		speedScaleFocus = 16.0f - WorldScale;
		if (type != 0)
			moveContext = true;
		helpMode = false;
		map_state = MAP_VIEW;
		fleetContext = false;
    }
    /**
     * Runs the same 300 ms timer with no zoom change, so only the route panel slides shut.
     */
    void outFocus() {
    	setFocus = 2;
		targetFocusFinish = System.nanoTime() + 300000000;
		speedScaleFocus = 0;
		fleetContext = false;
    }
    /**
     * Advances whichever camera animation setFocus names, using the time left until
     * targetFocusFinish.
     */
    void moveFocus(){
    	if (setFocus == 1){
			float ttime = targetFocusFinish - System.nanoTime();
			if (ttime < 0) ttime = 0;
			// Position moves linearly, while zoom eases with the 0.3 power of the fraction of time
			// left, so it changes fastest near the end. With half the time left, 0.5^0.3, about
			// 0.81, of the zoom distance remains.
			RenWorldX = targetFocusX - speedMoveFocusX*ttime/500000000;
			RenWorldY = targetFocusY - speedMoveFocusY*ttime/500000000;
			RenWorldScale = 16 - speedScaleFocus*((float)Math.pow(ttime/500000000,0.3));
			// On arrival the pan is committed and the layout switches. FLEET_VIEW also selects the
			// first fleet parked at the star.
			if (ttime == 0) { 
				WorldX = targetFocusX;
				WorldY = targetFocusY;
				helpMode = false;
				map_state = interfaceTarget;
				if (map_state == FLEET_VIEW) {
					for (Fleet fleet : glGame.fleets) {
						if (fleet.getTarget(0).getPlanet() == selectStar.getIndex() && fleet.getTarget(1).getPlanet() == -1) {
							selectFleet = fleet;
							break;
						}
					}
				}
				setFocus = 0;
			}
		} else {
			float ttime = targetFocusFinish - System.nanoTime();
			if (ttime < 0) ttime = 0;
			if (moveContext == true) {
				// The panel width follows the elapsed time: 0 to 330 when opening, 330 to 0 when
				// closing. After 150 ms of 300 it is 165.
				panelFleetTarget = Math.round((300000000-ttime)/300000000*330);
			}
			if (exitMoveContext == true) {
				panelFleetTarget = Math.round(ttime/300000000*330);
			}
			// The zoom-out timer is 300000000 ns, so the eased factor runs from 1 down to 0.
			RenWorldScale = WorldScale + speedScaleFocus*((float)Math.pow(ttime/300000000,0.3));
			// At the end the closing flag clears, so presentRunning stops drawing the panel.
			if (ttime == 0) { 
				setFocus = 0;
				exitMoveContext = false;
			}
		}
    }
    /**
     * Starts the 200 ms planet-to-fleet transition, which present plays and ends.
     */
    void inFleet(){
    	targetFocusFinish = System.nanoTime() + 200000000;
        helpMode = false;
        map_state = IN_FLEET_VIEW;
    }
    /**
     * Starts the 200 ms fleet-to-planet transition, which present plays and ends.
     */
    void outFleet(){
    	targetFocusFinish = System.nanoTime() + 200000000;
        helpMode = false;
        map_state = OUT_FLEET_VIEW;
    }
    
    // Чтение всех строк из потока
    static List<String> readLines(InputStream in) throws IOException {
    	// Collects lines until readLine returns null at end of stream, using the default charset.
    	List<String> lines = new ArrayList<String>();
    	BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    	while (true) {
    		String line = reader.readLine();
    		if (line == null) break;
    		lines.add(line);
    	}
    	return lines;
    }    
    /*
     *  Переключение выбранных звёзд, флотов и игроков
     */
    void nextStar(int index, int owner){
    	// Steps forward through glGame.stars, wrapping to 0, to the next star with the given
    	// owner. Callers pass selectIndex and the selected star's own owner, so at worst the
    	// search comes back to the same star.
    	do {
    		index++;
    		if (index > glGame.stars.size() - 1) index = 0;
    	} while (owner != glGame.stars.get(index).getLogin());
        selectStar = glGame.stars.get(index);
        selectIndex = index;
        // Both the committed and the render camera jump to the star, so no animation plays.
        WorldX = selectStar.getX();
        WorldY = selectStar.getY();
        RenWorldX = WorldX;
        RenWorldY = WorldY;
        // The first fleet parked at the new star, if any, becomes the selection.
        selectFleet = null;
        for(Fleet fleet: glGame.fleets) {
        	if (fleet.getTarget(0).getPlanet() == selectStar.getIndex() && fleet.getTarget(1).getPlanet() == -1){
        		selectFleet = fleet;
        		break;
        	}
        }
    }
    /**
     * Mirror of nextStar: steps backward and wraps to the last star.
     */
    void previusStar(int index, int owner){
    	do {
    		index--;
    		if(index < 0) index = glGame.stars.size() - 1;
    	} while (owner != glGame.stars.get(index).getLogin());
        selectStar = glGame.stars.get(index);
        selectIndex = index;
        WorldX = selectStar.getX();
        WorldY = selectStar.getY();
        RenWorldX = WorldX;
        RenWorldY = WorldY;
        selectFleet = null;
        for(Fleet fleet: glGame.fleets) {
        	if (fleet.getTarget(0).getPlanet() == selectStar.getIndex() && fleet.getTarget(1).getPlanet() == -1){
        		selectFleet = fleet;
        		break;
        	}
        }        
    }
    /**
     * Selects the next visible fleet parked at selectStar after index, searching circularly. With
     * no selection, indexOf gives -1 and the search starts at the first fleet.
     */
    void nextFleet(int index){
    	boolean ex = false;
    	// Finds the next visible fleet parked at selectStar. ex allows only one wrap. After a
    	// second wrap the search stops, the map returns to state 0 and the selection is kept.
    	do {
    		index++;
    		if(index > glGame.fleets.size() - 1) { 
    			if (ex == true) {
    				helpMode = false;
    				map_state = MAP_VIEW;
    				return;
    			}
    			index = 0;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getTarget(0).getPlanet() != selectStar.getIndex()) || (glGame.fleets.get(index).getTarget(1).getPlanet() != -1));
    	selectFleet = glGame.fleets.get(index);
    }
    /**
     * Backward version. From an index of -1, the first step wraps to the last fleet and uses up
     * the one wrap allowed.
     */
    void previusFleet(int index){
    	boolean ex = false;
    	do {
    		index--;
    		if (index < 0) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = MAP_VIEW;
    				return;
    			}
    			index = glGame.fleets.size() - 1;
				ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getTarget(0).getPlanet() != selectStar.getIndex()) || (glGame.fleets.get(index).getTarget(1).getPlanet() != -1));
    	selectFleet = glGame.fleets.get(index);
    }
    /**
     * Cycles among fleets of the same owner as the one at index that are visible and in flight,
     * with target 1 set and the start tick passed. If only that fleet qualifies, the search ends
     * on it again.
     */
    void nextFlyFleet(int index){
    	int play = glGame.fleets.get(index).getLogin();
    	boolean ex = false;
    	do {
    		index++;
    		if(index > glGame.fleets.size() - 1) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = MAP_VIEW;
    				return;
    			}
    			index = 0;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getLogin() != play) || (glGame.fleets.get(index).getTarget(1).getPlanet() == -1) || (glGame.fleets.get(index).getStartTime() >= glGame.mission.getTick()));
    	selectFleet = glGame.fleets.get(index);
    }
    /**
     * Backward version of nextFlyFleet, with the same tests and the same single wrap.
     */
    void previusFlyFleet(int index){
    	int play = glGame.fleets.get(index).getLogin();
    	boolean ex = false;
    	do {
    		index--;
    		if (index < 0) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = MAP_VIEW;
    				return;
    			}
    			index = glGame.fleets.size() - 1;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getLogin() != play) || (glGame.fleets.get(index).getTarget(1).getPlanet() == -1) || (glGame.fleets.get(index).getStartTime() >= glGame.mission.getTick()));
    	selectFleet = glGame.fleets.get(index);
    }
    /**
     * Cycles currentMenuPlayer over 1 to pls.size()-1; the arrows never show index 0.
     */
    void nextPlayer(){
    	currentMenuPlayer++;
    	if (currentMenuPlayer > glGame.pls.size() - 1) currentMenuPlayer = 1;    	
    }
    /**
     * Backward step of the same cycle, wrapping from 1 to the last player.
     */
    void previusPlayer(){
    	currentMenuPlayer--;
    	if (currentMenuPlayer < 1) currentMenuPlayer = glGame.pls.size() - 1;    	
    }
    /*
     *  Работа с флотом
     */
    Fleet newFleet(Star star){
    	// Creates an empty fleet parked at star, with target 0 the star and the -1 target ending
    	// the route. It is zeroed, named, made visible only for player 2, counted for its owner
    	// and appended to glGame.fleets.
    	Fleet curr = new Fleet();
    	Random rand = new Random();
    	curr.setLogin(star.getLogin());
    	curr.setAddTarget(star.getIndex(), 0);
    	curr.setAddTarget(-1, 0);
        curr.setName(fleetNames[rand.nextInt(31)] + " of " + star.getName());
        curr.setMarines(0);
        curr.setMothership(0);
        curr.setElite(0);
        curr.setBattleship(0);
        curr.setDrednouth(0);
        curr.setCarrier(0);
        curr.setCruiser(0);
        curr.setFrigate(0);
        curr.setCorvette(0);
        curr.setInterceptor(0);
        curr.setBomber(0);
        curr.setTransport(0);
        curr.setPower(0);
        if (star.getLogin() == 2)
        	curr.visible = true;
    	glGame.pls.get(star.getLogin()).incrementNumFleet();
        glGame.fleets.add(curr);
    	return curr;
    }
    /*
     *  Специальные методы
     */
    void drawListPlayer(int x, int y, Vector2 touchPoint, int type){
		// Draws the players ranked by star count, 46 units per row, and also acts as input: the
		// row under touchPoint becomes currentMenuPlayer. Rows whose name is "none" are skipped
		// and leave no gap.
		int k = 0;
    	int i;
    	for (Player player : glGame.pls)
    		player.resetRanger();
    	for (i = 0; i < glGame.pls.size(); i++ ){
    		// Each of the pls.size() passes picks, from the players still flagged by getRanger,
    		// the one with the most stars, and setRanger marks it. A player with 0 stars still
    		// beats -1, and ties go to the lower index.
    		Player maxPlayer = glGame.pls.get(0);
    		int max = -1;
    		int maxInd = 0;
    		int index = 0;
    		for (Player player : glGame.pls) {
    			if (player.getRanger() == true && player.getStars() > max) {
    				maxPlayer = player;
    				max = player.getStars();
    				maxInd = index;
    			}
    			index++;
    		}
    		maxPlayer.setRanger();
    		if (!maxPlayer.getName().equals("none")) {
	    		maxPlayer.drawName(batcher,x,y-k*46, maxInd);
	    		if (type == 1) {
	    			// In diplomacy mode, every other player shows the viewed player's getDiplomat
	    			// value: war below -90 in red, alliance above 90 in green, neutral otherwise.
	    			if (currentMenuPlayer != maxInd) {
	    				// The relation text uses the stars texture, so the batch is switched and
	    				// then returned to starsTemp for the next name.
	    				batcher.endBatch();
	    				batcher.beginBatch(Assets.stars);
	    				if (Assets.pref.getLang().equals("RUS")){					
	    					if (glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd) < -90){
	    						Assets.font.drawTextRus(batcher,"Война",x + 325, y - k*46);
	    						Assets.redBigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
	    					} else 	if (glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd) > 90) {
	    						Assets.font.drawTextRus(batcher,"Альянс",x + 325, y - k*46);
	    						Assets.greenBigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
	    					} else {
	    						Assets.font.drawTextRus(batcher,"Нейтралитет",x + 325, y - k*46);
	    						Assets.bigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
	    					}
	    				} else {    				
		    				if (glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd) < -90){
		    					Assets.font.drawText(batcher,"War",x + 325, y - k*46);
		    					Assets.redBigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
		    				} else 	if (glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd) > 90) {
		    					Assets.font.drawText(batcher,"Alliance",x + 325, y - k*46);
		    					Assets.greenBigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
		    				} else {
		    					Assets.font.drawText(batcher,"Neutral",x + 325, y - k*46);
		    					Assets.bigFont.drawText(batcher,Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))),506-9*Integer.toString(Math.round(glGame.pls.get(currentMenuPlayer).getDiplomat(maxInd))).length(),y - k*46);
		    				}
	    				}
	    				batcher.endBatch();
	    				batcher.beginBatch(Assets.starsTemp);
	    				batcher.drawSprite(0,0,360,180,Assets.pixel);
	    			}
	    		}
	    		// Row hit area, 250 units wide and 46 high, starting 23 units below the row's y.
	    		if ( OverlapTester.pointInRectangle(new Rectangle(x, y-k*46-23, 250, 46), touchPoint)){
	    			currentMenuPlayer = maxInd;
				}
	    		k++;
    		}
    	}
    }
    /**
     * Formats a number as a clock: padded to at least four digits, with a colon before the last
     * two when it has four digits, or after the third when longer. 75 becomes 00:75 and 12345
     * becomes 123:45. The text starts at x+6 minus 6 units per character.
     */
    public void drawTimer(int timer, int y, int x){
    	StringBuilder str = new StringBuilder(Integer.toString(timer));
    	int len = str.length();
    	if (len < 4)
    		for (int i = 0; i < 4 - len; i++)
    			str.insert(0,"0");
    	if (str.length() == 4)
    		str.insert(2,":");
    	else
    		str.insert(3,":");
		Assets.font.drawText(batcher, str.toString(), x + 6 - str.length() * 6, y);
    }
    /**
     * If a visible fleet at star index is parked or has not launched, this only records the star
     * and sets fleetContext. Otherwise it zooms into the star's planet view.
     */
    public void contextSelector(int index){
    	boolean fleetEnable = false;
		for (Fleet theFleet: glGame.fleets) {
			if (theFleet.visible == true && theFleet.getTarget(0).getPlanet() == index && (theFleet.getTarget(1).getPlanet() == -1 || theFleet.getStartTime() >= glGame.mission.getTick())) {
				fleetEnable = true;
				break;
			}
		}
		if (fleetEnable == true) {
			fleetContext = true;
			fleetContextId = index;
		} else {
			fleetContext = false;
        	setFocus(index, STAR_VIEW);
		}    	
    }
    /**
     * Adds star index to selectFleet's route when it is within jump range of the last real target,
     * (hyperjump+2)*7.67/scale, using player 2's hyperjump. The route ends with a -1 terminator,
     * so the last real target is at size-2.
     */
    public void addTarget(int index){
		int fin = selectFleet.getTarget().size();
		double distant = Math.sqrt((glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getX() - glGame.stars.get(index).getX()) * (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getX() - glGame.stars.get(index).getX()) + (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getY() - glGame.stars.get(index).getY()) * (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getY() - glGame.stars.get(index).getY()));
		// First jump: it also needs fuel of power*distance/50. It sets launch two ticks from now
		// and arrival after scale*distance*4 more, then charges the fuel. Power 100 over distance
		// 20 at scale 0.5 costs 40 fuel and arrives at tick+42.
		if (selectFleet.getTarget(1).getPlanet() == -1) {
			if (distant <= (glGame.pls.get(2).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
				if (glGame.pls.get(selectFleet.getLogin()).getFuel() >= selectFleet.getPower() * distant/50) {
					selectFleet.addTarget(index,0);
					selectFleet.setStartTime(glGame.mission.getTick() + 2);
					selectFleet.setTime(glGame.mission.getTick() + 2 + (int) (glGame.mission.getScale() * distant * 4));
					glGame.pls.get(selectFleet.getLogin()).setFuel((float) (glGame.pls.get(selectFleet.getLogin()).getFuel() - selectFleet.getPower() * distant/50));
				} else {
					// Too little fuel opens the dialog, which presentRunning shows as the fuel
					// notice while the route panel is open.
					context = true;
				}
			}
		} else {
			// Later jumps are appended without a fuel check and without changing the fleet's times
			// here.
			if (distant <= (glGame.pls.get(2).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
				selectFleet.addTarget(index,0);
			}
		}    	
    }
    /**
     * Draws the target marker on a star within jump range of the route's last real target. This is
     * the range test addTarget uses, but with currentPlayer's hyperjump.
     */
    public void drawTarget(Star star, float xdraw, float ydraw, float scaledraw){
        Star point1 = glGame.stars.get(selectFleet.getTarget(selectFleet.getTarget().size() - 2).getPlanet());
        double distance = Math.sqrt((star.getX() - point1.getX()) * (star.getX() - point1.getX()) + (star.getY() - point1.getY())*(star.getY() - point1.getY()));
        if (distance <=  (glGame.pls.get(currentPlayer).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
        	batcher.drawSprite(xdraw, ydraw, 80 * scaledraw, 80 * scaledraw, Assets.target);
        }    	
    }
    /**
     * Word-wraps text so each line stays within width characters, stepping down 22 units per line
     * from startY, and returns the height used. The first line starts with a space; later lines
     * start with the word that overflowed. Three lines return 66.
     */
    public int drawText(int startX, int startY, int width, String text, boolean color) {
		String output = "";
		StringTokenizer token = new StringTokenizer(text," ",false);
		int increment = 0;
		int line = 0;
		while (token.hasMoreTokens()) {
			String current = token.nextToken();
			// The test leaves out the added space, so a line can reach exactly width characters.
			if (output.length() + current.length() < width)
				output += " " + current;
			else {
				if (color) 
					Assets.greenFont.drawText(batcher, output, startX, startY - increment);
				else
					Assets.font.drawText(batcher, output, startX, startY - increment);
				line += 22;
				output = current;
				increment += 22;
			}
		}
		if (color) 
    		Assets.greenFont.drawText(batcher, output, startX, startY - increment);
		else
			Assets.font.drawText(batcher, output, startX, startY - increment);
		line += 22;
		return line;
    }
    /**
     * Same wrapping as drawText, drawn with drawTextRus.
     */
    public int drawTextRus(int startX, int startY, int width, String text, boolean color) {
		String output = "";
		StringTokenizer token = new StringTokenizer(text," ",false);
		int increment = 0;
		int line = 0;
		while (token.hasMoreTokens()) {
			String current = token.nextToken();
			if (output.length() + current.length() < width)
				output += " " + current;
			else {
				if (color) 
					Assets.greenFont.drawTextRus(batcher, output, startX, startY - increment);
				else
					Assets.font.drawTextRus(batcher, output, startX, startY - increment);
				line += 22;
				output = current;
				increment += 22;
			}
		}
		if (color) 
    		Assets.greenFont.drawTextRus(batcher, output, startX, startY - increment);
		else
			Assets.font.drawTextRus(batcher, output, startX, startY - increment);
		line += 22;
		return line;
    }
}
