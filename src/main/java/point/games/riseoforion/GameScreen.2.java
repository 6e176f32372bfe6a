package point.games.riseoforion;

import android.util.FloatMath;
import java.util.List;
import point.games.orionway.framework.Input;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

/**
 * Touch handling for the main game screen: updateRunning routes each batch of touch events by
 * map_state, then advances the world unless a confirmation dialog (context) is open.
 */
public class GameScreen extends GLScreen {
	
	/**
	 * When true, a confirm/cancel dialog is shown; updateRunning skips world.update while it is
	 * set, so game time stops.
	 */
	static boolean context=false;
	static int map_state=0;//0 - космос, 1 - звезда, 3 - флоты у звезды, 5 - галактика, 6 - летящий флот, 7 - почта, 8 - тактика, 9 - рекорды
	
	int operation;
	int infoSlide=0;
	int selectIndex;
	float k;
	float movescale;
	
    boolean pushInit = false;
    float touchPush;
    float StartModul,distX,distY;
    
	Camera2D guiCam;
	World world;
	Vector2 touchPoint;
	int state, height;
	boolean helpMode = false;
	boolean infoMode = false;
	boolean timeMode = false;
	boolean moveContext=false;
	boolean exitMoveContext=false;
	public static String seeker="";
	
	int mailMaxPosition=0;
	float mailPosition=0;
	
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
	
	int currentPlayer=2;
	int currentMenuPlayer=2;
	boolean tools_gal=false;
	
	//для context game screen
	boolean contextTarget=false;
	int target=0;
	int tactic=0;
	int panelFleetTarget=0;
	boolean contextPlusStar = false;
	int galaxyMode = 1; //0 - дипломатия, 1 - общее, 2 - исследования, 3 - выбор исследования
	Star selectStar=null;
	Fleet selectFleet=null;
	
	float WorldX=0;
	float WorldY=0;
	float WorldScale=1;
	
	int SizeX=500,SizeY=500;
	
	float lastX=-1,lastY=-1;
	
	/**
	 * Ren* values are what is drawn while a drag or pinch is in progress; World* values only
	 * change when the gesture is committed on TOUCH_UP.
	 */
	float Xstart=-1,Ystart=-1,RenWorldX=WorldX,RenWorldY=WorldY,RenWorldScale=WorldScale;
	float CurrentX=-1,CurrentY=-1,Current2X=-1,Current2Y=-1;
	int setFocus=0; //0 - не нужно
	float slash=0;

	/**
	 * If setFocus is non-zero, a camera move is running and this frame's touch events are not read
	 * here. The world still updates afterwards unless context is set.
	 */
	private void updateRunning(float deltaTime) {
		if(setFocus!=0){
			moveFocus();
		}else {

			List<Input.TouchEvent> events = game.getInput().getTouchEvents();
			int len = events.size();
			switch (map_state) {
			case 0:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					// Only the first two pointers take part in pan and pinch; any third finger is
					// ignored.
					if(event.pointer>1) continue;
					switch (event.type) {
					case Input.TouchEvent.TOUCH_DOWN:
						// slash counts drag events since the last touch-down; fewer than 20 on
						// release means a tap, so stars and fleets get a chance to be selected.
						slash=0;
						if(event.pointer==0){
							 lastX=event.x;
							 lastY=event.y;
							 Xstart=event.x;
							 Ystart=event.y;
							 CurrentX=event.x;
							 CurrentY=event.y;
							 operation=1;
						}else {
							// A second finger going down ends the one-finger pan, so the offset
							// dragged so far is committed to WorldX/WorldY before the pinch
							// begins. Without this, that part of the pan would be lost.
							WorldX-=(CurrentX-lastX)/WorldScale;
							WorldY+=(CurrentY-lastY)/WorldScale;
							 if(WorldX<-SizeX) WorldX=-SizeX;
							 if(WorldX>SizeX) WorldX=SizeX;
							 if(WorldY<-SizeY) WorldY=-SizeY;
							 if(WorldY>SizeY) WorldY=SizeY;
							 operation=2;
							 Current2X=event.x;
							 Current2Y=event.y;
							 distX=CurrentX-Current2X;
							 distY=CurrentY-Current2Y;
							// The starting finger distance is the reference for the pinch ratio.
							// Two fingers going down on the same point make it 0, and the later
							// division then gives a non-finite scale.
							StartModul=FloatMath.sqrt(distX*distX+distY*distY);
						}
						break;
					case Input.TouchEvent.TOUCH_UP:
						seeker+=" hadjime";
						// Single-finger release: the total drag since the last anchor is
						// committed. Screen y grows downward, so it is added to WorldY where x is
						// subtracted.
						if(operation==1 & event.pointer==0){
							WorldX-=(event.x-lastX)/WorldScale;
							WorldY+=(event.y-lastY)/WorldScale;
							 if(WorldX<-SizeX) WorldX=-SizeX;
							 if(WorldX>SizeX) WorldX=SizeX;
							 if(WorldY<-SizeY) WorldY=-SizeY;
							 if(WorldY>SizeY) WorldY=SizeY;
							 operation=0;
						}else{
							if(operation==2){
								distX=CurrentX-Current2X;
								distY=CurrentY-Current2Y;
								// The new scale is the old scale times the ratio of finger
								// distances. For example, fingers 100 px apart that end 200 px
								// apart at scale 2 give scale 4. The result is kept in 0.5..15.
								WorldScale=WorldScale*FloatMath.sqrt(distX*distX+distY*distY)/StartModul;
								// Zooming out past the minimum also raises tools_gal, in addition
								// to clamping the scale.
								if(WorldScale<0.5) {
									WorldScale=0.5f;
									tools_gal=true;
								}
								if(WorldScale>15) WorldScale=15;
								operation=0;
							}
						}
						
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
						// While a target's action menu is open, each option writes its own code
						// 0..8 with setDo into the chosen target of selectFleet. Codes 1..4 are
						// the collect options (all, 75, 50, 25) and 5..8 are the matching drop
						// options.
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
							while(selectFleet.getTarget(i1).getPlanet()!=-1){
								if(OverlapTester.pointInRectangle(new Rectangle(675,height-94-i1*48,325,48), touchPoint)){
									contextTarget=true;
									target=i1;
								}
								i1++;
							}
							
							// The loop and cancel buttons sit one row under the last listed
							// target, and their position depends on i1 after the scan.
							if(OverlapTester.pointInRectangle(new Rectangle(675,height-100-i1*48,145,48), touchPoint))
								selectFleet.setLoop();
							// отмена последней цели, первую можно отменить только до старта флота
							if(i1>1&&(i1>2||selectFleet.getStartTime()>=glGame.mission.getTick())
									&&OverlapTester.pointInRectangle(new Rectangle(835,height-100-i1*48,150,48), touchPoint)){
								// When the only remaining target is being cancelled, the fuel for
								// the leg from target 0 to target 1 is refunded as power *
								// distance / 50. For example, power 10 over distance 100 returns
								// 20 fuel.
								if(selectFleet.getTarget(2).getPlanet()==-1){
									int dx=glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getX()-glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getX();
									int dy=glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getY()-glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getY();
									double distant=Math.sqrt(dx*dx+dy*dy);
									glGame.pls.get(selectFleet.getLogin()).setFuel((float) (glGame.pls.get(selectFleet.getLogin()).getFuel()+selectFleet.getPower()*distant/50));
								}
								selectFleet.cancelTarget();
							}
						}
						if(slash<20){
							// Taps inside the fleet move panel are not treated as star picks.
							// Fleet selection still runs over every fleet, and each is given its
							// list index.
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
						// -1 marks that no pan anchor is active until the next down or drag event
						// sets one.
						lastX=-1; 
						lastY=-1;
						break;
						case Input.TouchEvent.TOUCH_DRAGGED:
							 slash++;
							 // A drag with no gesture active starts a pan from here. This covers a
							 // drag that follows a pinch release without a new touch-down.
							 if(operation==0){
								 lastX=event.x;
								 lastY=event.y;
								 CurrentX=event.x;
								 CurrentY=event.y;
								 operation=1;
							 }else{
								 if(operation==1){
									 // While dragging, only the rendered position moves. World*
									 // stays as it was at the anchor so that TOUCH_UP can apply
									 // the whole offset once.
									 RenWorldX=WorldX-(event.x-lastX)/WorldScale;
									 RenWorldY=WorldY+(event.y-lastY)/WorldScale;									 
									 CurrentX=event.x;
									 CurrentY=event.y;
									 if(RenWorldX<-SizeX) RenWorldX=-SizeX;
									 if(RenWorldX>SizeX) RenWorldX=SizeX;
									 if(RenWorldY<-SizeY) RenWorldY=-SizeY;
									 if(RenWorldY>SizeY) RenWorldY=SizeY;
								 }else{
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
										// The live pinch preview uses the same ratio and the same
										// 0.5..15 limits as the commit on release.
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
						// The following hit tests run for every event type in this state, not only
						// for release. The exit-move button is tested even while the finger is
						// still dragging.
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
						if (moveContext){
							if (OverlapTester.pointInRectangle(exitMoveFleetBounds, touchPoint)) {
       							moveContext=false;
								exitMoveContext=true;
								contextTarget=false;
						        outFocus();
								
							}	
			   		 }
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							if(context){
								if(moveContext){
									if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
										context=false;
									}
								}else{
									if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
										// Confirming the exit dialog leaves to the menu screen;
										// preloaderMode and Assets.state are set first, and a
										// random note is chosen from Assets.notes.
										glGame.preloaderMode=3;
										Assets.state=2;
										Assets.note=Assets.notes[Assets.rand.nextInt(Assets.notes.length)];
										glGame.setScreen(new MenuScreen(glGame));
									} else if (OverlapTester.pointInRectangle(cancelBounds, touchPoint)) {
									context=false;
								}
								}								
							}else{
								// While a fleet move is being set up, the galaxy, help, exit, mail
								// and home buttons are disabled; only the speed selector below
								// stays active.
								if(!moveContext){
									if (OverlapTester.pointInRectangle(galaxyBounds, touchPoint)) {
										currentMenuPlayer=2;
										helpMode = false;
										map_state = 5;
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
									if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
										context=true;
									}
									if (OverlapTester.pointInRectangle(mailEnterBounds, touchPoint)) {
										mailPosition=0;
										mailMaxPosition=0;
										helpMode = false;
										map_state = 7;
									}
									if (OverlapTester.pointInRectangle(homePlanetEnterBounds, touchPoint)) {
										setFocus(glGame.mission.getHomePlanet(),1);
									}
								}
								if (timeMode) {
									// Speed buttons 1..4 map to speeds 1, 2, 4 and 8. speed1Bounds
									// has two uses: while the selector is closed it opens it, and
									// while open it picks speed 1.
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
					
			case 1:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					// In the star view the dialog buttons react to every event type. Only the
					// non-dialog branch waits for TOUCH_UP.
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(context){
						if (OverlapTester.pointInRectangle(confirmBounds, touchPoint)) {
							int returnRes=0;
							// Build cost divisor: i2 = floor(terraform of the star's owner) + phi
							// + inf level - 2. With i2 = 3 and eco level 2, the refund is 120/3*3
							// = 120. Integer division happens before the multiply. If i2 is 0 this
							// throws, because the cancel path has no i2 > 0 check.
							int i1 = selectStar.getResourse().getPhi()+selectStar.getBuild().getInf();
							int i2 = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i1 - 2;
							switch(selectStar.getProduct().getBuilding()){
								case 1 : returnRes = 120 / i2 * (selectStar.getBuild().getEco()+1); break;
								case 2 : returnRes = 150 / i2 * (selectStar.getBuild().getEne()+1); break;
								case 3 : returnRes = 220 / i2 * (selectStar.getBuild().getInf()+1); break;
								case 4 : returnRes = 180 / i2 * (selectStar.getBuild().getMan()+1); break;
								case 5 : returnRes = 200 / i2 * (selectStar.getBuild().getSci()+1); break;
								default : break;
							}
							glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()+returnRes);
							// Building -1 marks the star as having no active build. The build
							// buttons below only work while getBuilding() is 0.
							selectStar.getProduct().setBuilding(-1);
							selectStar.getProduct().setBuildTime(0);
							context = false;
						}
						if (OverlapTester.pointInRectangle(cancelBounds, touchPoint)) {
							context = false;
						}
					}else{
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							if (infoMode) {
								infoMode=false;
							} else {
								// Owner 2 is the local player: the cancel-build and research
								// buttons work only on the player's own stars, and research also
								// requires science above 0.
								if(selectStar.getLogin()==2){
									if(selectStar.getProduct().getBuilding()!=-1){
										if(OverlapTester.pointInRectangle(cancelBuildBounds, touchPoint)){
											context=true;
										}
									}
									if (glGame.pls.get(2).getScience()>0){
										if(OverlapTester.pointInRectangle(researchButtonBounds, touchPoint)){
											helpMode = false;
											map_state = 5;
											galaxyMode=3;
										}
									}
								}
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
								if (OverlapTester.pointInRectangle(galaxyBounds, touchPoint)) {
									helpMode = false;
									map_state = 5;
								}
								if(OverlapTester.pointInRectangle(previus, touchPoint))
									previusStar(selectIndex,selectStar.getLogin());
								if(OverlapTester.pointInRectangle(next, touchPoint))
									nextStar(selectIndex,selectStar.getLogin());
								// Leaving the star view calls outFocus(0) and sets setFocus to 2.
								// This starts a camera move, so input is paused until moveFocus
								// finishes.
								if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)||OverlapTester.pointInRectangle(outStarBounds,touchPoint)){
									outFocus(0);
									setFocus=2;
								}
								if (selectStar.visible&OverlapTester.pointInRectangle(inFleetBounds, touchPoint)){
									inFleet();
									selectFleet=null;
									for (Fleet thefleet : glGame.fleets) {
										// The first fleet parked at this star, meaning target 0 is
										// the star and target 1 is -1, becomes the selected fleet.
										// selectFleet stays null if there is none.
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
							// player's star, i2 > 0, no build in progress, a level below 9, enough
							// resource, and for some types spare income or fuel.
							int i1 = selectStar.getResourse().getPhi()+selectStar.getBuild().getInf();
							int i2 = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i1 - 2;
							if ((selectStar.getLogin()==2)&&(i2>0)&&(selectStar.getProduct().getBuilding()==0)){
								if ((selectStar.getBuild().getMan()<9)&&(180/i2*(selectStar.getBuild().getMan()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getIncome()-5>0)&&(selectStar.getFuel()-2>0)) {
									if (OverlapTester.pointInRectangle(manBounds, touchPoint)) {
										int Res=180/i2*(selectStar.getBuild().getMan()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(4);
										// Build time in ticks is Res*10/(inf+2), in integer
										// arithmetic. For example, cost 120 with inf 1 finishes
										// 400 ticks from now. Math.round gets an int here, so it
										// does no rounding.
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								if ((selectStar.getBuild().getSci()<9)&&(200/i2*(selectStar.getBuild().getSci()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getIncome()-2>0)&&(selectStar.getFuel()-5>0)) {
									if (OverlapTester.pointInRectangle(sciBounds, touchPoint)) {
										int Res=200/i2*(selectStar.getBuild().getSci()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(5);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}

								if ((selectStar.getBuild().getEco()<9)&&(120/i2*(selectStar.getBuild().getEco()+1))<=glGame.pls.get(currentPlayer).getResourse()&&(selectStar.getFuel()-2>=0)) {
									if (OverlapTester.pointInRectangle(ecoBounds, touchPoint)) {
										int Res=120/i2*(selectStar.getBuild().getEco()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(1);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								if ((selectStar.getBuild().getEne()<9)&&(150/i2*(selectStar.getBuild().getEne()+1))<=glGame.pls.get(currentPlayer).getResourse()) {
									if (OverlapTester.pointInRectangle(eneBounds, touchPoint)) {
										int Res=150/i2*(selectStar.getBuild().getEne()+1);
										glGame.pls.get(currentPlayer).setResourse(glGame.pls.get(currentPlayer).getResourse()-Res);
										selectStar.getProduct().setBuilding(2);
										selectStar.getProduct().setBuildTime(glGame.mission.getTick()+Math.round(Res*10/(selectStar.getBuild().getInf()+2)));
									}
								}
								if ((selectStar.getBuild().getInf()<9)&&(220/i2*(selectStar.getBuild().getInf()+1))<=glGame.pls.get(currentPlayer).getResourse()) {
									if (OverlapTester.pointInRectangle(infBounds, touchPoint)) {
										int Res=220/i2*(selectStar.getBuild().getInf()+1);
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
			case 3:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_DRAGGED) {
						// Throttle for drag-driven fleet edits, at most one every 50 ms. A
						// touch-down pushes the first one back by 500 ms. touchPush is a float, so
						// nanoTime values lose precision when stored in it.
						if(touchPush<System.nanoTime()){
							pushInit = true;
							touchPush = System.nanoTime()+50000000;
							if(selectFleet!=null) selectStar.planetFleetTouch(touchPoint, selectFleet);
						}
					}
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						// Each ship-type button opens the tactics view (map_state 8) with its own
						// tactic index 0..12. The indices do not follow the order of the buttons.
						if(OverlapTester.pointInRectangle(Star.MSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=0;};
						if(OverlapTester.pointInRectangle(Star.BSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=1;};
						if(OverlapTester.pointInRectangle(Star.DNBounds,touchPoint)) {helpMode=false; map_state=8; tactic=2;};
						if(OverlapTester.pointInRectangle(Star.FCBounds,touchPoint)) {helpMode=false; map_state=8; tactic=3;};
						
						if(OverlapTester.pointInRectangle(Star.CRBounds,touchPoint)) {helpMode=false; map_state=8; tactic=9;};
						if(OverlapTester.pointInRectangle(Star.FRBounds,touchPoint)) {helpMode=false; map_state=8; tactic=10;};
						if(OverlapTester.pointInRectangle(Star.CVBounds,touchPoint)) {helpMode=false; map_state=8; tactic=11;};
						
						if(OverlapTester.pointInRectangle(Star.IFBounds,touchPoint)) {helpMode=false; map_state=8; tactic=5;};
						if(OverlapTester.pointInRectangle(Star.TSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=6;};
						if(OverlapTester.pointInRectangle(Star.BFBounds,touchPoint)) {helpMode=false; map_state=8; tactic=4;};
						if(OverlapTester.pointInRectangle(Star.PDBounds,touchPoint)) {helpMode=false; map_state=8; tactic=12;};
						if(OverlapTester.pointInRectangle(Star.SMBounds,touchPoint)) {helpMode=false; map_state=8; tactic=7;};
						if(OverlapTester.pointInRectangle(Star.EDBounds,touchPoint)) {helpMode=false; map_state=8; tactic=8;};
						if(OverlapTester.pointInRectangle(galaxyBounds,touchPoint)) {helpMode=false; map_state=5;};
						if(OverlapTester.pointInRectangle(previus_up,touchPoint))
							previusStar(selectIndex,selectStar.getLogin());
						if(OverlapTester.pointInRectangle(next_up,touchPoint))
							nextStar(selectIndex,selectStar.getLogin());
						// The previous/next fleet buttons work only when at least one other
						// visible fleet is parked at this star.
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
						if (OverlapTester.pointInRectangle(outFleetBounds, touchPoint)){
							outFleet();
						}
						if (selectStar.getLogin()==2 & OverlapTester.pointInRectangle(addFleetBounds, touchPoint)
								&& glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3)+2){
							selectFleet=newFleet(selectStar);
							break;
						}
						// Only an empty fleet (power 0) owned by the player can be deleted. After
						// that, the first remaining fleet parked at this star is selected.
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
						if(OverlapTester.pointInRectangle(moveFleetBounds, touchPoint)&&selectFleet!=null&&selectFleet.getPower()>0) outFocus(1);
						if (helpMode) {
							if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
								helpMode = false;
						} else {
							if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
								helpMode = true;
						}
						// A release also applies one last fleet edit, whether or not the throttle
						// has opened.
						if(selectFleet!=null)selectStar.planetFleetTouch(touchPoint, selectFleet);
						pushInit = false;
					}
					else if(event.type==Input.TouchEvent.TOUCH_DOWN) touchPush = System.nanoTime()+500000000;
				
				}
				
				break;
			
			case 5:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						// galaxyMode 3 is research selection, where only the research buttons 1..7
						// and the confirm button respond. The tab buttons after this block work in
						// every mode.
						if(galaxyMode!=3){
							if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
							// Returning to space resets the rendered scale to the committed one,
							// which drops any pinch preview left over.
							RenWorldScale=WorldScale;
							helpMode = false;
							map_state = 0;
							}
							if(OverlapTester.pointInRectangle(recordBounds,touchPoint)){
								map_state=9;
							}
							if(OverlapTester.pointInRectangle(previus_fleet,touchPoint)){
								previusPlayer();
							}
							if(OverlapTester.pointInRectangle(next_fleet,touchPoint)){
								nextPlayer();
							}
						}else {
							if(OverlapTester.pointInRectangle(confirmSciBounds,touchPoint)){
								galaxyMode = 2;
							}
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
						if(OverlapTester.pointInRectangle(galDiplomacyBounds,touchPoint)){
							galaxyMode = 0;
						}
						if(OverlapTester.pointInRectangle(galCommonBounds,touchPoint)){
							galaxyMode = 1;
						}
						if(OverlapTester.pointInRectangle(galResearchBounds,touchPoint)){
							galaxyMode = 2;
						}
						if((galaxyMode == 2)&&OverlapTester.pointInRectangle(sciMeBounds,touchPoint)){
							galaxyMode = 3;
						}
					}
				}
				break;
				
			case 6:
				// The flying-fleet view stays open only while the fleet's time is later than the
				// current tick. After that it closes through outFocus on its own, even with no
				// touch. selectFleet must not be null here.
				if(selectFleet.getTime()>glGame.mission.getTick()){
					for (int i = 0; i < len; i++) {
						Input.TouchEvent event = events.get(i);
						guiCam.touchToWorld(touchPoint.set(event.x, event.y));
										
						if (event.type == Input.TouchEvent.TOUCH_UP) {
							if(OverlapTester.pointInRectangle(Star.MSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=0;};
							if(OverlapTester.pointInRectangle(Star.BSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=1;};
							if(OverlapTester.pointInRectangle(Star.DNBounds,touchPoint)) {helpMode=false; map_state=8; tactic=2;};
							if(OverlapTester.pointInRectangle(Star.FCBounds,touchPoint)) {helpMode=false; map_state=8; tactic=3;};
							if(OverlapTester.pointInRectangle(Star.CRBounds,touchPoint)) {helpMode=false; map_state=8; tactic=9;};
							if(OverlapTester.pointInRectangle(Star.FRBounds,touchPoint)) {helpMode=false; map_state=8; tactic=10;};
							if(OverlapTester.pointInRectangle(Star.CVBounds,touchPoint)) {helpMode=false; map_state=8; tactic=11;};
							if(OverlapTester.pointInRectangle(Star.IFBounds,touchPoint)) {helpMode=false; map_state=8; tactic=5;};
							if(OverlapTester.pointInRectangle(Star.TSBounds,touchPoint)) {helpMode=false; map_state=8; tactic=6;};
							if(OverlapTester.pointInRectangle(Star.BFBounds,touchPoint)) {helpMode=false; map_state=8; tactic=4;};
							if(OverlapTester.pointInRectangle(Star.PDBounds,touchPoint)) {helpMode=false; map_state=8; tactic=12;};
							if(OverlapTester.pointInRectangle(Star.SMBounds,touchPoint)) {helpMode=false; map_state=8; tactic=7;};
							if(OverlapTester.pointInRectangle(Star.EDBounds,touchPoint)) {helpMode=false; map_state=8; tactic=8;};
							if(OverlapTester.pointInRectangle(galaxyBounds,touchPoint)) {helpMode=false; map_state=5;};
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

			case 7:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					switch(event.type){
						case Input.TouchEvent.TOUCH_DOWN:
							lastY = event.y;
							break;
						case Input.TouchEvent.TOUCH_DRAGGED:
							// Mail scroll follows the finger, limited to 0..mailMaxPosition. The
							// anchor stays where it was while scrolling is held at a limit, so
							// motion back the other way is absorbed until the finger passes the
							// anchor again.
							mailPosition-=event.y-lastY;
							if(mailPosition>mailMaxPosition) mailPosition=mailMaxPosition;
							else if(mailPosition<0) mailPosition=0;
							else lastY=event.y;
							break;
					}
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if(event.type==Input.TouchEvent.TOUCH_UP)
						if(OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)){
							helpMode=false;
							map_state=0;
							// Leaving the mail view calls resetRead on the mission.
							glGame.mission.resetRead();
						}
				}
				break;
			case 8:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));					
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						if (infoMode) {
							infoMode=false;
						} else {
							if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
								// The tactics view goes back to the parked-fleet view (3) when no
								// fleet is selected or the fleet has no next target, and to the
								// flying-fleet view (6) otherwise.
								if(selectFleet==null||selectFleet.getTarget(1).getPlanet()==-1){
									helpMode = false;
									map_state = 3;
								}else{
									helpMode=false;
									map_state = 6;
								}
							}
							if (helpMode) {
								if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
									helpMode = false;
							} else {
								// When help is off, the help button opens infoMode instead of
								// helpMode; the next release anywhere closes it.
								if (OverlapTester.pointInRectangle(helpBounds, touchPoint))
									infoMode = true;
							}
							if(OverlapTester.pointInRectangle(previus_fleet,touchPoint)){
								// Tactic browsing wraps around over 0..12.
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
			case 9:
				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = events.get(i);
					guiCam.touchToWorld(touchPoint.set(event.x, event.y));
					if (event.type == Input.TouchEvent.TOUCH_UP) {
						if (OverlapTester.pointInRectangle(inSpaceBounds, touchPoint)) {
						contextPlusStar=false;
						map_state = 5;
						}
					}
				}
			}

		}
		// world.update is skipped while context is set. This is what pauses the game under the
		// dialogs.
		if(context == false) world.update(deltaTime);
		if (world.isGameOver())
			state = 2;
	}

	/**
	 * Any release on the game-over screen returns to the main menu. If a batch holds several
	 * releases, setScreen is called once for each.
	 */
	private void updateGameOver() {
		List<Input.TouchEvent> events = game.getInput().getTouchEvents();
		int len = events.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = events.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP)
				game.setScreen(new MainMenuScreen(game));
		}
	}


}
