package point.games.riseoforion;
import java.util.List;

import point.games.orionway.framework.FileIO;
import point.games.orionway.framework.Game;
import point.games.orionway.framework.Input;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.FPSCounter;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

/**
 * Game screen drawn with a GUI camera that is always 1000 units wide; its height is scaled from
 * the device's aspect ratio, so every hit rectangle below is laid out in those units.
 */
public class GameScreen extends GLScreen {
	/**
	 * View ids are stored in the static map_state. They are compared as plain ints, so each id
	 * must stay unique within this group.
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
	
	static final int DIPLOMACY_MODE =0;
	static final int COMMON_MODE=1;
    static final int RESEARCH_MODE=2;
    static final int RESEARCH_SETUP_MODE=3;
	
	static final int GAME_RUNNING = 0;
	static final int GAME_PAUSED = 1;
	static final int GAME_OVER = 2;

	/**
	 * Research categories used by sciViewMode. ENERGY and TRANSPORT share the value 6, so a switch
	 * on these ids cannot have a case for both.
	 */
	static final int   INFRASTRUCTURE = 1;
	static final int   ECONOMY = 2;
	static final int   SCIENCE = 4;
	static final int   MANUFACTURE = 5;
	static final int   ENERGY = 6;
	static final int   TRANSPORT = 6;
		
	/**
	 * Tool operations. These ids only need to be unique among themselves, so they may share values
	 * with other groups.
	 */
	static final int MOVE=1;
	static final int DELETE=3;
	static final int ADD=2;
	static final int SELECT=0;
	static final int PLAY=5;
	static final int SHIP_STRUCT=0;
	
	/**
	 * Unit type ids. GALA and BOMBER share 4, and PLANET shares 3 with CARRIER, so any check on
	 * these ints cannot tell those pairs apart.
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
	
	/**
	 * Map navigation directions. They are unique within this group only.
	 */
	static final int SCALE_UP=4;
	static final int SCALE_DOWN=5;
	static final int LEFT=0;
	static final int RIGHT=2;
	static final int UP=1;
	static final int DOWN=3;
	float StartModul;
	int infoSlide =0; boolean pushInit = false;
	boolean fleetOperation=false;
	/**
	 * Static, so it outlives a single screen instance. The constructor resets it to false on every
	 * new screen.
	 */
	static boolean context = false;
	/**
	 * Static, so the current map view carries over into the next GameScreen built.
	 */
	static int map_state = MAP_VIEW;

	boolean helpMode = false; boolean infoMode = false;boolean timeMode = false;
	int state;
	int fleetContextId;
	int targetDel;
	boolean fleetContext=false;
	boolean moveContext=false;
	boolean exitMoveContext=false;
	int mailMaxPosition=0;
	float mailPosition=0.0f;
	int tools=0;
	int operation;
	boolean confirmDelete=false;
	boolean confirmEdit=false;
	boolean tools_gal=false;
	int selectIndex;
	boolean contextTarget=false;
	int target=0;
	int tactic=0;
	int interfaceTarget=1;
	int panelFleetTarget=0;
	boolean contextPlusStar =false;
	boolean contextEndGame =false;
	int galaxyMode =COMMON_MODE;
	int sciViewMode =INFRASTRUCTURE;
	
	float k; float movescale;
	/**
	 * The player ids used for turns and menus start at 2 here.
	 */
	int currentPlayer=2;
	int currentMenuPlayer=2;
	FileIO fileIO;
	Star selectStar=null;
	Star teststar;
	Fleet selectFleet=null;
	public static String seeker="";
	float touchPush;
	int height;
	float WorldX=0.0f;
	float WorldY=0.0f;
	float WorldScale=1.0f;
	int SizeX=500;
	int SizeY=500;
	float slash=0.0f;
	/**
	 * The render copies of the camera position and scale start equal to the live values, so the
	 * first frame draws with no jump.
	 */
	float RenWorldX=WorldX;
	float RenWorldY=WorldY;
	float RenWorldScale=WorldScale;
	/**
	 * A value of -1 means no touch has been recorded yet for that pointer or drag start.
	 */
	float lastX=-1.0f;
	float lastY=-1.0f;
	float Xstart=-1.0f;
	float Ystart=-1.0f;
	float CurrentX=-1.0f; float CurrentY=-1.0f;
	float Current2X=-1.0f; float Current2Y=-1.0f;
	float lastX2=-1.0f;
	float lastY2=-1.0f;
	float distX; float distY;
	Vector2 startVector=new Vector2();
	float dragX=0.0f;
	float dragY=0.0f;
	
	String str= "";
	int setFocus=0;
	/**
	 * A value of -1 means no focus animation is pending.
	 */
	float targetFocusFinish=-1.0f;
	float speedMoveFocusX=0.0f;
	float speedMoveFocusY=0.0f;
	float speedScaleFocus=0.0f;
	float targetFocusX=-1.0f;
	float targetFocusY=-1.0f;

	
	
	final String LOG_TAG = "myLogs";
	/**
	 * Fleet names picked from this pool. Any index into it must stay below its length of 32.
	 */
	String [] fleetNames = {"Swords", "Power", "Spears", "Sabers", "Shadows", "Nemesis", "Ghosts", "Force",
			"Vigor","Gods", "Titans", "Dragons", "Valkyries", "Basilisks", "Demons",
			"Gryphons","Hydras", "Salamanders", "Spiders", "Golems", "Warriors", "Wolfs", "Wolverines", "Lions",
			"Tigers", "Spirits","Knights", "Minotaurs", "Jaguars", "Eagles", "Falcons", "Hawks"};

	Camera2D guiCam;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	World world;
	WorldRenderer renderer;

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
	 * Builds the world from the game's shared collections and lays out all touch regions. Many
	 * rectangles are placed relative to height, so they follow the screen's aspect ratio.
	 */
	public GameScreen(Game game) {
		super(game);
		state = GAME_RUNNING;
		
		
		// Height in GUI units for a 1000-unit-wide view. For example, a 1280x720 screen gives
		// 720*1000/1280 = 562 with integer division. The multiply comes first so precision is not
		// lost.
		height= glGraphics.getHeight()*1000/glGraphics.getWidth();
		// Ratio of a 1280-wide reference to the real width. It is 1.0 on a 1280-pixel screen and
		// 2.0 on a 640-pixel one.
		k=1280f/glGraphics.getWidth();
		// Converts screen pixels to GUI units. For example, on a 1280-pixel screen one pixel is
		// about 0.78 units.
		movescale=1000f/glGraphics.getWidth();;
		guiCam = new Camera2D(glGraphics, 1000, height);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 10000);
		world = new World();
		// The world shares these references with the game, so changes made by the world are seen
		// by the game and by later screens.
		world.stars=glGame.stars;
		world.fleets=glGame.fleets;
		world.pls=glGame.pls;
		world.mission=glGame.mission;
		world.game=(OrionWay)glGame;
		// Gives the world a back-reference to this screen. The world therefore must not be used
		// before the constructor finishes.
		world.screen=this;
	
		// Clears the static context flag, which may still be set by an earlier screen.
		context=false;
		renderer = new WorldRenderer(glGraphics);
		
		// Rectangle arguments are x, y, width, height in GUI units. The pause button sits in the
		// top-right corner: 936 + 64 = 1000.
		pauseBounds = new Rectangle(936, height-64, 64, 64);
		resumeBounds = new Rectangle(160, 160, 160, 32);
		selectBounds = new Rectangle(20, height/2+100, 120, 120);
		moveBounds = new Rectangle(20, height/2-20, 120, 120);
		addBounds = new Rectangle(20, height/2-140, 120, 120);
		deleteBounds = new Rectangle(20, height/2-260, 120, 120);
		inSpaceBounds = new Rectangle(910, 0, 90, 90);
		helpBounds = new Rectangle(910, 90, 90, 90);
		galaxyBounds = new Rectangle(820, 45, 90, 90);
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
		confirmBounds = new Rectangle(330, height/2-80, 150, 60);
		cancelBounds = new Rectangle(550, height/2-80, 150, 60);
		cancelBuildBounds = new Rectangle(710, height/2+100, 120, 60);
		researchButtonBounds = new Rectangle(65, height/2-175, 110, 110);
		confirmSciBounds = new Rectangle(0, height/2-100, 1000, 300);
		exitMoveFleetBounds=new Rectangle(638,height/2-50,32,100);
		movePanelRegion=new Rectangle(665,0,335,height);
		homePlanetEnterBounds= new Rectangle(0, height-140, 100, 90);
		mailEnterBounds= new Rectangle(900, height-140, 96, 90);
		manInfoBounds= new Rectangle(155, height/2+0, 220, 70);
		sciInfoBounds= new Rectangle(155, height/2-70, 220, 70);
		ecoInfoBounds= new Rectangle(658, height/2+35, 220, 70);
		eneInfoBounds= new Rectangle(658, height/2-35, 220, 70);
		infInfoBounds= new Rectangle(658, height/2-105, 220, 70);
		planInfoBounds= new Rectangle(395, height/2-166, 210, 90);
		// These sprites are batched during construction, before any frame has begun.
		batcher.drawSprite(944,height-100, 44,33,Assets.mailIconRegion);
		batcher.drawSprite(62,height-100, 110,110,Assets.planetButtonRegion);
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
		recordBounds= new Rectangle(0, height/2+100, 230, 110);
		speed1Bounds= new Rectangle(11, 11, 80, 80);
		speed2Bounds= new Rectangle(11, 89, 80, 80);
		speed3Bounds= new Rectangle(11, 167, 80, 80);
		speed4Bounds= new Rectangle(11, 245, 80, 80);
		terSBounds= new Rectangle(10, height/2-255, 140, 140);
		manSBounds= new Rectangle(150, height/2-255, 140, 140);
		expSBounds= new Rectangle(290, height/2-255, 140, 140);
		dipSBounds= new Rectangle(430, height/2-255, 140, 140);
		weaSBounds= new Rectangle(570, height/2-255, 140, 140);
		sciSBounds= new Rectangle(710, height/2-255, 140, 140);
		hypSBounds= new Rectangle(850, height/2-255, 140, 140);
		collectAll= new Rectangle(673, height-290, 160, 60);
		dropAll= new Rectangle(838, height-290, 160, 60);
		collect75= new Rectangle(673, height-332, 160, 55);
		drop75= new Rectangle(838, height-332, 160, 55);
		collect50= new Rectangle(673, height-388, 160, 55);
		drop50= new Rectangle(838, height-388, 160, 55);
		collect25= new Rectangle(673, height-442, 160, 55);
		drop25= new Rectangle(838, height-442, 160, 55);
		doNothing= new Rectangle(760, height-510, 160, 75);
		// Writes static bounds onto Star. They depend on this screen's height, so building another
		// GameScreen replaces them for every Star.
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
		// One slot per unit type, each 70 wide. The last slot ends at 921 + 70 = 991, inside the
		// 1000-unit width.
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
	 * While paused, only a touch inside resumeBounds changes state. All other touches are dropped.
	 */
	private void updatePaused() {
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = events.get(i);
			// only touch-up events (type 1) are handled
			if (event.type != 1)
				continue;

			// Converts the touch from screen pixels into GUI coordinates before the hit test,
			// because the bounds are defined in GUI units.
			guiCam.touchToWorld(touchPoint.set(event.x, event.y));
			if (OverlapTester.pointInRectangle(resumeBounds, touchPoint)) {
				state = GAME_RUNNING;
			} 
		}
	}
}
