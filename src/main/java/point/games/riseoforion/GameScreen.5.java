package point.games.riseoforion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

public class GameScreen extends GLScreen {
	
	Camera2D guiCam;
	SpriteBatcher batcher;
	
	static boolean context = false;
	boolean helpMode = false;
	boolean fleetContext = false;
	boolean moveContext = false;
	boolean exitMoveContext = false;
	
	static int map_state = 0;
    int interfaceTarget = 1;
    int panelFleetTarget = 0;
    
    int currentPlayer = 2;
    int currentMenuPlayer = 2;
    
    Star selectStar = null;
    Fleet selectFleet = null;
    
    int fleetContextId;
    int selectIndex;
    int operation;
    
    float WorldX = 0.0f;
    float WorldY = 0.0f;
    float WorldScale = 1.0f;
    
    float RenWorldX = WorldX;
    float RenWorldY = WorldY;
    float RenWorldScale = WorldScale;
    
    int setFocus = 0;
    
    float targetFocusFinish = -1;    
    float speedMoveFocusX = 0;
    float speedMoveFocusY = 0;
    float speedScaleFocus = 0;
    
    float targetFocusX = -1;
    float targetFocusY = -1;
    
    String[] fleetNames;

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
    	// Mode 1 zooms in on a target and mode 2 zooms out; moveFocus reads this. Target 6 focuses
    	// on a fleet in flight, and every other target focuses on a star.
    	setFocus = 1;
    	if (target == 6) {
			selectFleet = glGame.fleets.get(index);
			// Fraction of the current leg already flown: 0 at the start tick, 1 at arrival. With
			// start 10, arrival 30 and tick 25 it is 0.75, so the camera targets three quarters of
			// the way from target 0 to target 1. If start and arrival ticks are equal, this
			// integer denominator is zero.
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
		// Every setFocus animation lasts 500000000 ns; moveFocus divides by the same constant, so
		// both must change together.
		targetFocusFinish = System.nanoTime() + 500000000;
		speedMoveFocusX = targetFocusX - RenWorldX;
		speedMoveFocusY = targetFocusY - RenWorldY;
		speedScaleFocus = 16.0f - RenWorldScale;
		operation = 0;
		interfaceTarget = target;    	
    }
    void outFocus(int type){
    	setFocus = 2;
    	targetFocusFinish = System.nanoTime() + 300000000;
		speedScaleFocus = 16.0f - WorldScale;
		if (type != 0)
			moveContext = true;
		helpMode = false;
		map_state = 0;
		fleetContext = false;
    }
    void outFocus() {
    	setFocus = 2;
		targetFocusFinish = System.nanoTime() + 300000000;
		speedScaleFocus = 0;
		fleetContext = false;
    }
    void moveFocus(){
    	if (setFocus == 1){
			float ttime = targetFocusFinish - System.nanoTime();
			if (ttime < 0) ttime = 0;
			// Linear pan: ttime runs from 500000000 ns down to 0, so the offset shrinks from the
			// full start distance to nothing. At 250000000 ns left the camera sits halfway between
			// its start and the target.
			RenWorldX = targetFocusX - speedMoveFocusX*ttime/500000000;
			RenWorldY = targetFocusY - speedMoveFocusY*ttime/500000000;
			// Zoom eases toward scale 16 through the 0.3 power of the remaining fraction, so most
			// of the zoom happens late. With half the time left the factor is about 0.81 and 19%
			// of the zoom is done.
			RenWorldScale = 16 - speedScaleFocus*((float)Math.pow(ttime/500000000,0.3));
			// Only when the animation has fully finished does the logical position and map_state
			// switch to the requested screen. Before that only the Ren* render values change.
			if (ttime == 0) { 
				WorldX = targetFocusX;
				WorldY = targetFocusY;
				helpMode = false;
				map_state = interfaceTarget;
				// Screen 3 needs a fleet parked at the selected star (no second target, -1). If
				// none exists, selectFleet keeps whatever it held before.
				if (map_state == 3) {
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
				// Slides the fleet panel in over 300000000 ns: 0 px at start, 330 px at the end,
				// 165 px halfway.
				panelFleetTarget = (int)Math.round((300000000-ttime)/300000000*330);
			}
			if (exitMoveContext == true) {
				panelFleetTarget = (int)Math.round(ttime/300000000*330);
			}
			// The zoom-out timer is 300000000 ns, but the exponent base still divides by
			// 500000000. The eased factor therefore starts at about 0.86, not 1.
			RenWorldScale = WorldScale + speedScaleFocus*((float)Math.pow(ttime/500000000,0.3));
			if (ttime == 0) { 
				setFocus = 0;
				exitMoveContext = false;
			}
		}
    }
    void inFleet(){
    	targetFocusFinish = System.nanoTime() + 200000000;
        helpMode = false;
        map_state = 2;
    }
    void outFleet(){
    	targetFocusFinish = System.nanoTime() + 200000000;
        helpMode = false;
        map_state = 4;
    }
    
    // Чтение всех строк из потока
    static List<String> readLines(InputStream in) throws IOException {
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
    	// Steps forward with wraparound to the next star owned by owner. The start index itself is
    	// checked last. If no star has that owner, the loop never ends.
    	do {
    		index++;
    		if (index > glGame.stars.size() - 1) index = 0;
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
     * Mirror of nextStar, stepping backward with wraparound. It also loops forever when owner owns
     * no star.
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
    void nextFleet(int index){
    	boolean ex = false;
    	// Finds the next visible fleet parked at selectStar. ex allows only one wrap. After a
    	// second wrap the search stops, the map returns to state 0, and index is left past the
    	// end, so the get below would then go out of range.
    	do {
    		index++;
    		if(index > glGame.fleets.size() - 1) { 
    			if (ex == true) {
    				helpMode = false;
    				map_state = 0;
    				break;
    			}
    			index = 0;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getTarget(0).getPlanet() != selectStar.getIndex()) || (glGame.fleets.get(index).getTarget(1).getPlanet() != -1));
    	selectFleet = glGame.fleets.get(index);
    }
    void previusFleet(int index){
    	boolean ex = false;
    	do {
    		index--;
    		if (index < 0) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = 0;
    				break;
    			}
    			index = glGame.fleets.size() - 1;
				ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getTarget(0).getPlanet() != selectStar.getIndex()) || (glGame.fleets.get(index).getTarget(1).getPlanet() != -1));
    	selectFleet = glGame.fleets.get(index);
    }
    /**
     * Cycles among visible fleets of the same owner that are in flight, meaning they have a second
     * target and a start tick already passed. The same single-wrap rule as nextFleet applies.
     */
    void nextFlyFleet(int index){
    	int play = glGame.fleets.get(index).getLogin();
    	boolean ex = false;
    	do {
    		index++;
    		if(index > glGame.fleets.size() - 1) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = 0;
    				break;
    			}
    			index = 0;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getLogin() != play) || (glGame.fleets.get(index).getTarget(1).getPlanet() == -1) || (glGame.fleets.get(index).getStartTime() >= glGame.mission.getTick()));
    	selectFleet = glGame.fleets.get(index);
    }
    void previusFlyFleet(int index){
    	int play = glGame.fleets.get(index).getLogin();
    	boolean ex = false;
    	do {
    		index--;
    		if (index < 0) {
    			if (ex == true) {
    				helpMode = false;
    				map_state = 0;
    				break;
    			}
    			index = glGame.fleets.size() - 1;
    			ex = true;
    		}
    	} while ((glGame.fleets.get(index).visible == false) || (glGame.fleets.get(index).getLogin() != play) || (glGame.fleets.get(index).getTarget(1).getPlanet() == -1) || (glGame.fleets.get(index).getStartTime() >= glGame.mission.getTick()));
    	selectFleet = glGame.fleets.get(index);
    }
    void nextPlayer(){
    	currentMenuPlayer++;
    	// Index 0 is skipped when cycling, so the menu player ranges over 1..size-1.
    	if (currentMenuPlayer > glGame.pls.size() - 1) currentMenuPlayer = 1;    	
    }
    void previusPlayer(){
    	currentMenuPlayer--;
    	if (currentMenuPlayer < 1) currentMenuPlayer = glGame.pls.size() - 1;    	
    }
    /*
     *  Работа с флотом
     */
    Fleet newFleet(Star star){
    	Fleet curr = new Fleet();
    	Random rand = new Random();
    	curr.setLogin(star.getLogin());
    	curr.setAddTarget(star.getIndex(), 0);
    	// A new fleet is parked: target 0 is its star and target 1 is -1. The rest of this screen
    	// treats -1 there as not moving.
    	curr.setAddTarget(-1, 0);
        // rand.nextInt(31) needs fleetNames to hold at least 31 entries.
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
    	// The owner's fleet counter is raised before the fleet is listed, so both stay in step.
    	glGame.pls.get(star.getLogin()).incrementNumFleet();
        glGame.fleets.add(curr);
    	return curr;
    }
    /*
     *  Специальные методы
     */
    void drawListPlayer(int x, int y, Vector2 touchPoint, int type){
		int k = 0;
    	int i;
    	// Draws players ordered by star count, descending. Each pass picks the largest unmarked
    	// player and marks it with setRanger. Players named "none" are counted but not drawn, and
    	// rows are spaced 46 px apart.
    	for (Player player : glGame.pls)
    		player.resetRanger();
    	for (i = 0; i < glGame.pls.size(); i++ ){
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
	    			if (currentMenuPlayer != maxInd) {
	    				// The diplomacy text needs a different texture, so the current batch is
	    				// flushed and later restarted on starsTemp.
	    				batcher.endBatch();
	    				batcher.beginBatch(Assets.stars);
	    				if (Assets.pref.getLang().equals("RUS")){					
	    					// Relations below -90 show war and above 90 show alliance; values in
	    					// between, the limits included, show neutral. The number is
	    					// right-aligned at x 506, with 9 px per character.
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
	    		// A touch within the 250x46 row makes that player the menu player for the next
	    		// frame.
	    		if ( OverlapTester.pointInRectangle(new Rectangle(x, y-k*46-23, 250, 46), touchPoint)){
	    			currentMenuPlayer = maxInd;
				}
	    		k++;
    		}
    	}
    }
    public void drawTimer(int timer, int height, int width){
    	// Left-pads to four digits and inserts a colon before the last two. For example 5 becomes
    	// "00:05", 1234 becomes "12:34", and 12345 becomes "123:45".
    	StringBuilder str = new StringBuilder(Integer.toString(timer));
    	int len = str.length();
    	if (len < 4)
    		for (int i = 0; i < 4 - len; i++)
    			str.insert(0,"0");
    	if (str.length() == 4)
    		str.insert(2,":");
    	else
    		str.insert(3,":");
		Assets.font.drawText(batcher, str.toString(), width + 6 - str.length() * 6, height);
    }
    public void contextSelector(int index){
    	boolean fleetEnable = false;
		for (Fleet theFleet: glGame.fleets) {
			// A star opens the fleet context menu when it holds a visible fleet that is either
			// parked or not yet departed. Otherwise the camera focuses straight on the star.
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
        	setFocus(index, 1);
		}    	
    }
    public void addTarget(int index){
		int fin = selectFleet.getTarget().size();
		// Distance from the second-to-last target (the last real destination, the list ending in a
		// placeholder) to the new star.
		double distant = Math.sqrt((glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getX() - glGame.stars.get(index).getX()) * (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getX() - glGame.stars.get(index).getX()) + (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getY() - glGame.stars.get(index).getY()) * (glGame.stars.get(selectFleet.getTarget(fin-2).getPlanet()).getY() - glGame.stars.get(index).getY()));
		if (selectFleet.getTarget(1).getPlanet() == -1) {
			// Jump range uses player 2's hyperjump, whatever the fleet's owner. Range equals
			// (hyperjump+2)*7.67 divided by the mission scale.
			if (distant <= (glGame.pls.get(2).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
				// Only the first jump of a parked fleet costs fuel, power*distance/50: power 100
				// over distance 25 costs 50. The fleet departs 2 ticks from now. Lacking fuel sets
				// context instead.
				if (glGame.pls.get(selectFleet.getLogin()).getFuel() >= selectFleet.getPower() * distant/50) {
					selectFleet.addTarget(index,0);
					selectFleet.setStartTime(glGame.mission.getTick() + 2);
					selectFleet.setTime(glGame.mission.getTick() + 2 + (int) (glGame.mission.getScale() * distant * 4));
					glGame.pls.get(selectFleet.getLogin()).setFuel((float) (glGame.pls.get(selectFleet.getLogin()).getFuel() - selectFleet.getPower() * distant/50));
				} else {
					context = true;
				}
			}
		} else {
			if (distant <= (glGame.pls.get(2).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
				selectFleet.addTarget(index,0);
			}
		}    	
    }
    public void drawTarget(Star star, float xdraw, float ydraw, float scaledraw){
        Star point1 = glGame.stars.get(selectFleet.getTarget(selectFleet.getTarget().size() - 2).getPlanet());
        double distance = Math.sqrt((star.getX() - point1.getX()) * (star.getX() - point1.getX()) + (star.getY() - point1.getY())*(star.getY() - point1.getY()));
        if (distance <=  (glGame.pls.get(currentPlayer).getHyperjump() + 2) * 7.67 / glGame.mission.getScale()) {
        	batcher.drawSprite(xdraw, ydraw, 80 * scaledraw, 80 * scaledraw, Assets.target);
        }    	
    }
    public int drawText(int startX, int startY, int width, String text, boolean color) {
		String output = "";
		StringTokenizer token = new StringTokenizer(text," ",false);
		int increment = 0;
		int line = 0;
		while (token.hasMoreTokens()) {
			String current = token.nextToken();
			// Words are packed while the line stays under width characters. A line begun by the
			// greedy branch starts with a leading space. The value returned is the height used, 22
			// px per line.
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
