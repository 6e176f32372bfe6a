/*
 * Holds one side's economy, research and build permissions, and acts on them each game tick.
 * tickResourse turns the per-hundred income, fuel-income and science rates into resourse, fuel and
 * research progress. addProgress raises technology levels, picks the next research by level minus
 * priority, and adds a random experimentation bonus, pushing messages to the Mission when onp is
 * set. startProduction walks the star list, queues a unit at every owned idle factory through a
 * fixed order of checks, and buys one building at the cheapest idle star. The technology, progress
 * and priority arrays share slots 1 to 7 from the constants, and toString writes the state as
 * XML-like text.
 */
package point.games.riseoforion;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

import point.games.orionway.framework.gl.SpriteBatcher;

public class Player {
	private String name;
    private int stars = 0;
    private int economy = 0;
    private int manufactury = 0;
    private int science = 0;
    private int fleet = 0;
    private int income = 0;
    private int fuel_income = 0;
    /**
     * Slot 0 matches no constant; the seven real technologies start at level 1, so the first
     * level-up of each needs progress above 3 * (1 + 1) = 6.
     */
    private int[] technology = {0, 1, 1, 1, 1, 1, 1, 1};
    private float techMultiply = 1;
    /**
     * Research points per technology. After each level-up the remainder above the threshold stays
     * here, so overflow is never lost.
     */
    private float[] progress = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Subtracted from a technology's level when addProgress picks the next research, so a higher
     * priority makes that field look less advanced and get chosen sooner.
     */
    private int[] priority = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Starts on WEAPON (5); tickResourse feeds all science into whichever slot this holds.
     */
    private int currentResearch = 5;
    private boolean ranger = false;
    /**
     * Per-type counters whose value, through the boolean getters below, decides whether
     * startProduction may build that type; mothership is allowed below 1, the others only below 0.
     */
    private int mothership = 0;
    private int battleship = 0;
    private int drednouth = 0;
    private int carrier = 0;
    private int cruiser = 0;
    private int frigate = 0;
    private int corvette = 0;
    private int transport = 0;
    private int troops = 0;
    private int fluger = 0;
    /**
     * Grows by income / 100 each tick and is spent by startProduction on buildings.
     */
    private float resourse = 0;
	private float fuel = 0;

	static final int TERRAFORMING = 1;
	static final int MANUFACTURING = 2;
	static final int EXPERIMENTATION = 3;
	static final int DIPLOMACY = 4;
	static final int WEAPON = 5;
	static final int SCANNING = 6;
	static final int HYPERJUMP = 7;
    
    /**
     * One entry per player number 0 to 8; normalizeDip adds to entries 1 up to numPlayers - 1.
     */
    float[] diplomat = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Per-player term added to the matching diplomat entry on every normalizeDip call, not just
     * once.
     */
    private int[] relation = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    private Random random = new Random();
    
    /**
     * Two jobs in one pass: queue a unit at each star owned by index that has free manufacturing,
     * and remember the owned star with no building in progress whose getLowCost is smallest.
     * Afterwards that one building is bought if resourse covers it.
     */
    public void startProduction(ArrayList<Star> stars, int tick, int index, Mission mission) {
    	int low = 10000000;
    	int lowIndex = -1;
    	for (Star object: stars) {
			if (object.getLogin() == index) {
				if (object.getProduct().getBuilding() == Star.NONE && object.getLowCost() < low) {
					low = object.getLowCost(); 
					lowIndex = object.getIndex();
				}
				// Only stars with man above 0 and nothing in manufacturing get a unit. Every
				// branch ends in continue, so at most one unit is queued per star per call, and
				// the order of the checks below is the build priority.
				if (object.getProduct().getManufacturing() == Star.NONE && object.getBuild().getMan() > 0) {
					
					// First tier keeps one marine or elite per eco point. For example, with eco 2
					// and marines + elite = 1, 2 > 1 queues marines; at 2 the check fails and
					// fighters are tried.
					if (getTroops() && object.getBuild().getEco() > object.getFleet().getMarines() + object.getFleet().getElite()) {
						object.startManufacturing(Star.MARINES, tick, this, mission);
						continue;
					}
					
					// Fighters alternate (7 is Star.INTERCEPTOR, 8 Star.BOMBER): a bomber is built
					// while interceptors outnumber bombers, otherwise an interceptor.
					if (getFluger() && object.getBuild().getEco() * 3 > object.getFleet().getBomber() + object.getFleet().getInterceptor()) {
						if (object.getFleet().getInterceptor() > object.getFleet().getBomber()) {
							object.startManufacturing(Star.BOMBER, tick, this, mission);
							continue; //Bomber
						} else {
							object.startManufacturing(Star.INTERCEPTOR, tick, this, mission);
							continue; //Interceptor
						}
						
					}
					
					// Platforms need man above 2 and are capped at half the eco value. With eco 5
					// and one platform, floor(5 / 2) = 2 > 1 queues a platform; with two it falls
					// through.
					if (object.getBuild().getMan() > 2 && Math.floor(object.getBuild().getEco() / 2) > object.getFleet().getPlatform()) {
						object.startManufacturing(Star.PLATFORM, tick, this, mission);
						continue; //Missile Platform;
					}

					// Second tier repeats the troop and fighter checks with higher caps: marines
					// up to 2 * eco, fighters up to 6 * eco plus 10 per platform.
					if (getTroops() && object.getBuild().getEco() * 2 > object.getFleet().getMarines() + object.getFleet().getElite()) {
						object.startManufacturing(Star.MARINES, tick, this, mission);
						continue;
					}

					if (getFluger() && object.getBuild().getEco() * 6 + object.getFleet().getPlatform() * 10 > object.getFleet().getBomber() + object.getFleet().getInterceptor()) {
						if (object.getFleet().getInterceptor() > object.getFleet().getBomber()) {
							object.startManufacturing(Star.BOMBER, tick, this, mission);
							continue; //Bomber
						} else {
							object.startManufacturing(Star.INTERCEPTOR, tick, this, mission);
							continue; //Interceptor
						}
						
					}
					
					// Capital ships go by man level, highest first: above 8 a mothership, above 6
					// a battleship, above 4 a drednouth. A star with man 7 skips the mothership
					// and, if allowed, builds a battleship.
					if (object.getBuild().getMan() > 8 && getMothership()) {
						object.startManufacturing(Star.MOTHERSHIP, tick, this, mission);
						continue; //Mothership
					}
					
					if (object.getBuild().getMan() > 6 && getBattleship()) {
						object.startManufacturing(Star.BATTLESHIP, tick, this, mission);
						continue; //Battleship
					}
					
					if (object.getBuild().getMan() > 4 && getDrednouth()) {
						object.startManufacturing(Star.DREDNOUTH, tick, this, mission);
						continue; //Drednouth
					}
					
					if (object.getBuild().getMan() > 4 && getDrednouth()) {
						object.startManufacturing(Star.DREDNOUTH, tick, this, mission);
						continue; //Drednouth
					}

					// Third tier raises the caps again: marines to 3 * eco, fighters to 10 * eco
					// plus 24 per platform.
					if (getTroops() && object.getBuild().getEco() * 3 > object.getFleet().getMarines() + object.getFleet().getElite()) {
						object.startManufacturing(Star.MARINES, tick, this, mission);
						continue;
					}
					
					if (getFluger() && object.getBuild().getEco() * 10 + object.getFleet().getPlatform() * 24 > object.getFleet().getBomber() + object.getFleet().getInterceptor()) {
						if (object.getFleet().getInterceptor() > object.getFleet().getBomber()) {
							object.startManufacturing(Star.BOMBER, tick, this, mission);
							continue; //Bomber
						} else {
							object.startManufacturing(Star.INTERCEPTOR, tick, this, mission);
							continue; //Interceptor
						}
						
					}
					
					// Smaller hulls follow in the order carrier (man > 3), transport (man > 1),
					// cruiser (man > 2) and frigate (man > 1), so a transport is picked before a
					// cruiser when both are allowed.
					if (object.getBuild().getMan() > 3 && getCarrier()) {
						object.startManufacturing(Star.CARRIER, tick, this, mission);
						continue; //Carrier
					}
					
					if (object.getBuild().getMan() > 1 && getTransport()) {
						object.startManufacturing(Star.TRANSPORT, tick, this, mission);
						continue; //Transport
					}
					
					if (object.getBuild().getMan() > 2 && getCruiser()) {
						object.startManufacturing(Star.CRUISER, tick, this, mission);
						continue; //Cruiser
					}
					
					if (object.getBuild().getMan() > 1 && getFrigate()) {
						object.startManufacturing(Star.FRIGATE, tick, this, mission);
						continue; //Fregate
					}

					if (getCorvette()) {
						object.startManufacturing(Star.CORVETTE, tick, this, mission);
						continue; //Corvette
					}
					
					// Last troop tier allows up to 4 * eco marines and elite before the fallback.
					if (getTroops() && object.getBuild().getEco() * 4 > object.getFleet().getMarines() + object.getFleet().getElite()) {
						object.startManufacturing(Star.MARINES, tick, this, mission);
						continue;
					}

					// Fallback when no earlier check matched, so every qualifying star always ends
					// up with something queued.
					object.startManufacturing(Star.TNP, tick, this, mission);
				}
			}
		}
    	// Player index 2 never buys a building here, and nothing happens if no owned star was
    	// idle.
    	if (index != 2 && lowIndex != -1) {
    		if (resourse >= stars.get(lowIndex).getLowCost()) {
	    		stars.get(lowIndex).getProduct().setBuilding(stars.get(lowIndex).getLowCostPosition());
				// Build time scales with cost and shrinks with infrastructure. Cost 50 and inf 3
				// give 50 * 10 / (3 + 2) = 100, so the building finishes at tick + 100.
				stars.get(lowIndex).getProduct().setBuildTime(Math.round(stars.get(lowIndex).getLowCost() * 10 / (stars.get(lowIndex).getBuild().getInf() + 2)) + tick);
				resourse = resourse - stars.get(lowIndex).getLowCost();
				// Putting the sentinel back keeps this star out of the < low test on later calls
				// until its low cost is recomputed.
				stars.get(lowIndex).setLowCost(10000000);
    		}
		}
	}

    /**
     * Rates are stored in hundredths per tick. Income 250 adds 2.5 resourse, and science 150 adds
     * 1.5 points, times techMultiply, to the current research.
     */
    public void tickResourse(Mission mission, boolean onp) {
    	resourse = resourse + (float)income / 100;
    	fuel = fuel + (float)fuel_income / 100;
    	addProgress(currentResearch, (float)science / 100, mission, onp);
    }
    
    public int getResearch() {
    	return currentResearch;
    }
    
    /**
     * No range check. A value above 7 makes the next addProgress throw on the array access, and 0
     * matches no message case.
     */
    public void setResearch(int research) {
    	currentResearch = research;
    }
    
    public float getTechMultiply() {
    	return techMultiply;
    }
    
    public void setTechMultiply(float value) {
    	techMultiply = value;
    }
    
    /**
     * Indexed by the technology constants; read only when addProgress picks the next research.
     */
    public int getPriority(int number) {
    	return priority[number];
    }
    
    public void setPriority(int number, int t) {
    	priority[number] = t;
    }
    
    public float getProgress(int number) {
    	return progress[number];
    }
    
    public void setProgress(int number, float t) {
    	progress[number] = t;
    }
    
    /**
     * Adds p scaled by techMultiply to slot i, then handles at most one level-up of i per call. A
     * level-up also switches currentResearch and grants a random bonus to one field. That bonus
     * can itself raise a level once, but it does not trigger another switch or another bonus.
     */
    public void addProgress(int i, float p, Mission mission, boolean onp) {
    	progress[i] = progress[i] + techMultiply * p;
    	
    	// Strict threshold of 3 * (level + 1). At level 1, progress 6.5 becomes level 2 with 0.5
    	// kept, while exactly 6 waits for the next call. A gain big enough for two levels still
    	// advances only one.
    	if (progress[i] > 3 * (technology[i] + 1)) {
    		progress[i] = progress[i] - 3 * (technology[i] + 1);
    		technology[i]++;
    		
    		// onp only controls the text messages; the level change happens either way.
    		if (onp)
    			switch (i) {
					case TERRAFORMING:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level terraforming technology", false);
						break;
					case MANUFACTURING:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level manufacturing technology", false);
						break;
					case EXPERIMENTATION:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level experimentation technology", false);
						break;
					case DIPLOMACY:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level diplomacy technology", false);
						break;
					case WEAPON:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level weapon technology", false);
						break;
					case SCANNING:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level scanning technology", false);
						break;
					case HYPERJUMP:
			    		mission.pushMessage(mission.getTick(), "Finished research " + technology[i] + " level hyperjump technology", false);
						break;
					default:
						break;
				}

    		// switch to the technology with the lowest level relative to its priority
    		for (int l = 1; l < 8; l++) {
    			// Keeps a running minimum of level minus priority, starting from the current
    			// research and moving only on a strictly smaller value, so ties keep the earlier
    			// pick. If weapon just reached 2 and all others are at 1 with zero priorities, l =
    			// 1 wins (2 > 1) and later ties keep terraforming. Slot 0 is never chosen.
    			if (currentResearch != l) {
    				if (technology[currentResearch] - priority[currentResearch] > technology[l] - priority[l])
    					currentResearch = l;
    			}
    		}

    		// Reports the new research's next level, which is why it adds 1 to the stored level.
    		if (onp)
    			switch (currentResearch) {
				case TERRAFORMING:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level terraforming technology", false);
					break;
				case MANUFACTURING:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level manufacturing technology", false);
					break;
				case EXPERIMENTATION:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level experimentation technology", false);
					break;
				case DIPLOMACY:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level diplomacy technology", false);
					break;
				case WEAPON:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level weapon technology", false);
					break;
				case SCANNING:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level scanning technology", false);
					break;
				case HYPERJUMP:
		    		mission.pushMessage(mission.getTick(), "Start research " + (technology[currentResearch] + 1) + " level hyperjump technology", false);
					break;
				default:
					break;
			}
    		
    		// nextInt(7) + 1 yields 1 to 7, so slot 0 never gets the bonus, and the just-finished
    		// field may be picked again.
    		int multiple = random.nextInt(7) + 1;
    		// Bonus is 3 per experimentation level and skips techMultiply. At experimentation 2
    		// the chosen field gets 6 points.
    		progress[multiple] += 3 * technology[EXPERIMENTATION];
    		
    		if (onp)
    			switch (multiple) {
				case TERRAFORMING:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field terraforming tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case MANUFACTURING:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field manufacturing tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case EXPERIMENTATION:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the experimentation tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case DIPLOMACY:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field diplomacy tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case WEAPON:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field weapon tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case SCANNING:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field scanning tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				case HYPERJUMP:
		    		mission.pushMessage(mission.getTick(), "Experimental labs made a breakthrought in the field hyperjump tech. Received " + 3 * technology[EXPERIMENTATION] + " scientific points", false);
					break;
				default:
					break;
			}
    		
    		// Same strict threshold as the main level-up, checked once. A bonus that pushes
    		// progress past two levels still raises the level by one.
    		if (progress[multiple] > 3 * (technology[multiple] + 1)) {
    			progress[multiple] = progress[multiple] - 3 * (technology[multiple] + 1);
    			technology[multiple]++;
    		
    			if (onp)
    				switch (multiple) {
						case TERRAFORMING:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level terraforming technology", false);
							break;
						case MANUFACTURING:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level manufacturing technology", false);
							break;
						case EXPERIMENTATION:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level experimentation technology", false);
							break;
						case DIPLOMACY:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level diplomacy technology", false);
							break;
						case WEAPON:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level weapon technology", false);
							break;
						case SCANNING:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level scanning technology", false);
							break;
						case HYPERJUMP:
				    		mission.pushMessage(mission.getTick(), "Finished research " + technology[multiple] + " level hyperjump technology", false);
							break;
						default:
							break;
    				}
    		}
    	}
    }
    
    public float getDiplomat(int t) {
    	return diplomat[t];
    }
    
    public void setDiplomat(int t, float d) {
      	diplomat[t] = d;
    }
    
    /**
     * Adds to the running score. normalizeDip also adds to these values, so both kinds of change
     * add up.
     */
    public void addDiplomat(int t, float d) {
        diplomat[t] = diplomat[t] + d;
    }
    
    public void setRelation(int t, int d) {
        relation[t] = d;
    }
    
    /**
     * Adds to each diplomat entry from 1 to numPlayers - 1 its relation, plus half a percent per
     * level that this player's and that player's diplomacy stand above the midpoint of minTech and
     * maxTech. players must be indexed by player number, with at least numPlayers entries, and
     * numPlayers must not exceed 9.
     */
    public void normalizeDip(ArrayList<Player> players, int minTech, int maxTech, int numPlayers) {
    	// Integer division truncates. minTech 1 and maxTech 4 give 2, so own diplomacy 3 adds
    	// 0.005 and the other side's 1 subtracts 0.005, leaving only relation.
    	int tech = (minTech + maxTech) / 2;
    	for (int o = 1; o < numPlayers; o++)
    		diplomat[o] = (float)(diplomat[o] + relation[o] + (float)(technology[DIPLOMACY] - tech) * 0.005 + ((float)players.get(o).getDiplomacy() - tech) * 0.005);
    }
    
    public String getName() {
    	return name;
    }
    
    public void setName(String n) {
    	name = n;
    }

    public float getResourse() {
    	return resourse;
    }
    
    public void setResourse(float n) {
    	resourse = n;
    }
    
    public float getFuel() {
    	return fuel;
    }
    
    public void setFuel(float n) {
    	fuel = n;
    }
    
    public int getStars() {
    	return stars;
    }

    public void setStars(int s) {
    	stars = s;
    }
    
    /**
     * No lower bound is kept; callers must pair increments with decrements as stars change hands.
     */
    public void incrementStars() {
    	stars++;
    }
    
    public void decrementStars() {
    	stars--;
    }
    
    /**
     * Raw level by constant index; the named getters and setters below read and write the same
     * array slots.
     */
    public int getTechnology(int i) {
    	return technology[i];
    }

    public int getWeapon() {
    	return technology[WEAPON];
    }
    
    public void setWeapon(int w) {
    	technology[WEAPON] = w;
    }
    
    public int getHyperjump() {
    	return technology[HYPERJUMP];
    }
    
    public void setHyperjump(int h) {
    	technology[HYPERJUMP] = h;
    }
    
    public int getScanning() {
    	return technology[SCANNING];
    }
    
    public void setScanning(int w) {
    	technology[SCANNING] = w;
    }
    
    public int getTerraform() {
    	return technology[TERRAFORMING];
    }

    public void setTerraform(int w) {
    	technology[TERRAFORMING] = w;
    }
    
    public int getExperimentation() {
    	return technology[EXPERIMENTATION];
    }
    
    public void setExperimentation(int w) {
    	technology[EXPERIMENTATION] = w;
    }
    
    public int getDiplomacy() {
    	return technology[DIPLOMACY];
    }
    
    public void setDiplomacy(int w) {
    	technology[DIPLOMACY] = w;
    }
    
    public int getManufacturing() {
    	return technology[MANUFACTURING];
    }
    
    public void setManufacturing(int w) {
    	technology[MANUFACTURING] = w;
    }
    
    /**
     * Despite the name, this sets the flag to true.
     */
    public void resetRanger() {
    	ranger = true;
    }
    
    public boolean getRanger() {
    	return ranger;
    }
    
    /**
     * Despite the name, this clears the flag.
     */
    public void setRanger() {
    	ranger = false;
    }

    public int getEconomy() {
    	return economy;
    }
    
    public void setEconomy(int e) {
    	economy = e;
    }
    
    public int getManufactury() {
    	return manufactury;
    }
    
    public void setManufactury(int e) {
    	manufactury = e;
    }
    
    public int getScience() {
    	return science;
    }
    
    public void setScience(int s) {
    	science = s;
    }
    
    /**
     * In hundredths of resourse per tick, as tickResourse divides by 100.
     */
    public int getIncome() {
    	return income;
    }
    
    public void setIncome(int s) {
    	income = s;
    }
    
    public int getFuelIncome() {
    	return fuel_income;
    }
    
    public void setFuelIncome(int s) {
    	fuel_income = s;
    }
    
    public int getFleet() {
    	return fleet;
    }
    
    public void setFleet(int s) {
    	fleet = s;
    }
    
    public void incrementEconomy(int e) {
    	economy = economy + e;
    }

    public void incrementScience(int e) {
    	science = science + e;
    }

    public void incrementManufactury(int e) {
    	manufactury = manufactury + e;
    }

    public void incrementIncome(int e) {
    	income = income + e;
    }
    
    public void incrementFuelIncome(int e) {
    	fuel_income = fuel_income + e;
    }
    
    public void incrementFleet(int e) {
    	fleet = fleet + e;
    }
    
    /**
     * Draws one roster line: star count, star icon for player i, then the name, with player 2's
     * name in the green font.
     */
    public void drawName(SpriteBatcher batcher, int x, int y, int i) {
    	// Right-aligns the count by shifting left 18 pixels per digit. Count 12 starts at x + 25 -
    	// 36 = x - 11.
    	Assets.bigFont.drawText(batcher, Integer.toString(stars), x + 25 - Integer.toString(stars).length() * 18, y);
    	batcher.drawSprite(x + 40, y, 64, 64, Assets.iconStar[i]);
    	
    	if (i == 2)
    		Assets.greenFont.drawText(batcher, name, 75 + x, y);
    	else
    		Assets.font.drawText(batcher, name, 75 + x, y);
	}

	@Override
	public String toString() {
    	// Writes name, resources, technology levels, diplomat, progress, priority and relation
    	// slots 1 and up, current research and techMultiply as tags. Only the name goes through
    	// TextUtils.htmlEncode. Slot 0 of each array, the ship counters, incomes, star and fleet
    	// counts and the ranger flag are not written.
    	return "<player><name>" + TextUtils.htmlEncode(name) + "</name><resourse>" + Float.toString(resourse) + "</resourse><fuel>" + Float.toString(fuel) + "</fuel><terraforming>" + Integer.toString(technology[1]) + "</terraforming>" +
    			"<manufacturing>" + Integer.toString(technology[2]) + "</manufacturing><experimentation>" + Integer.toString(technology[3]) + "</experimentation><diplomacy>" + Integer.toString(technology[4]) + "</diplomacy><weapon>" + 
    			Integer.toString(technology[5]) + "</weapon><scanning>" + Integer.toString(technology[6]) + "</scanning><hyperjump>" + Integer.toString(technology[7]) + "</hyperjump>" +
    			"<diplomat1>" + Float.toString(diplomat[1]) + "</diplomat1><diplomat2>" + Float.toString(diplomat[2]) + "</diplomat2><diplomat3>" + Float.toString(diplomat[3]) + "</diplomat3><diplomat4>" + 
    			Float.toString(diplomat[4]) + "</diplomat4><diplomat5>" + Float.toString(diplomat[5]) + "</diplomat5><diplomat6>" + Float.toString(diplomat[6]) + "</diplomat6>" +
    			"<diplomat7>" + Float.toString(diplomat[7]) + "</diplomat7><diplomat8>" + Float.toString(diplomat[8]) + "</diplomat8>" + "<research>" + Integer.toString(currentResearch) + "</research>" +
    			"<progress1>" + Float.toString(progress[1]) + "</progress1><progress2>" + Float.toString(progress[2]) + "</progress2><progress3>" + Float.toString(progress[3]) + "</progress3><progress4>" + 
    			Float.toString(progress[4]) + "</progress4><progress5>" + Float.toString(progress[5]) + "</progress5><progress6>" + Float.toString(progress[6]) + "</progress6>" +
    			"<progress7>" + Float.toString(progress[7]) + "</progress7>" + "<priority1>" + Integer.toString(priority[1]) + 
    			"</priority1><priority2>" + Integer.toString(priority[2]) + "</priority2><priority3>" + Integer.toString(priority[3]) + "</priority3><priority4>" + 
    			Integer.toString(priority[4]) + "</priority4><priority5>" + Integer.toString(priority[5]) + "</priority5><priority6>" + Integer.toString(priority[6]) + "</priority6>" +
    			"<priority7>" + Integer.toString(priority[7])+ "</priority7>" + 
    			"<relation1>" + Integer.toString(relation[1]) + "</relation1><relation2>" + Integer.toString(relation[2]) + "</relation2><relation3>" + Integer.toString(relation[3]) + "</relation3>" +
    			"<relation4>" + Integer.toString(relation[4]) + "</relation4><relation5>" + Integer.toString(relation[5]) + "</relation5><relation6>" + Integer.toString(relation[6]) + "</relation6>" +
    			"<relation7>" + Integer.toString(relation[7]) + "</relation7><relation8>" + Integer.toString(relation[8]) + "</relation8><techmultiply>" + techMultiply + "</techmultiply>" +
    			"</player>";
    }
	
    public void incrementMothership(int f) {
    	mothership = mothership + f;
    }
    
    public void setMothership(int f) {
    	mothership = f;
    }
    
    public void decrementMothership(int f) {
    	mothership = mothership - f;
    }
    
    /**
     * True while the counter is 0 or below, so with the initial value motherships may be built.
     * This differs from the other ship getters, which need a negative value.
     */
    public boolean getMothership() {
    	if (mothership < 1)
    		return true;
    	return false;
    }
    
    public void incrementBattleship(int f) {
    	battleship = battleship + f;
    }
    
    public void setBattleship(int f) {
    	battleship = f;
    }
    
    public void decrementBattleship(int f) {
    	battleship = battleship - f;
    }
    
    public boolean getBattleship() {
    	// True only for a negative counter, so the initial 0 keeps battleships out of
    	// startProduction until something lowers the value.
    	if (battleship  < 0)
    		return true;
    	return false;
    }
    
    public void incrementDrednouth(int f) {
    	drednouth = drednouth + f;
    }
    
    public void setDrednouth(int f) {
    	drednouth = f;
    }
    
    public void decrementDrednouth(int f) {
    	drednouth = drednouth - f;
    }
    
    public boolean getDrednouth() {
    	if (drednouth < 0)
    		return true;
    	return false;
    }
    
    public void incrementCarrier(int f) {
    	carrier = carrier + f;
    }
    
    public void setCarrier(int f) {
    	carrier = f;
    }
    
    public void decrementCarrier(int f) {
    	carrier = carrier - f;
    }
    
    public boolean getCarrier() {
    	if (carrier < 0)
    		return true;
    	return false;
    }
    
    public void incrementCruiser(int f) {
    	cruiser = cruiser + f;
    }
    
    public void setCruiser(int f) {
    	cruiser = f;
    }
    
    public void decrementCruiser(int f) {
    	cruiser = cruiser - f;
    }
    
    public boolean getCruiser() {
    	if (cruiser < 0)
    		return true;
    	return false;
    }
    
    public void incrementFrigate(int f) {
    	frigate = frigate + f;
    }
    
    public void setFrigate(int f) {
    	frigate = f;
    }
    
    public void decrementFrigate(int f) {
    	frigate = frigate - f;
    }
    
    public boolean getFrigate() {
    	if (frigate < 0)
    		return true;
    	return false;
    }
    
    public void incrementCorvette(int f) {
    	corvette = corvette + f;
    }
    
    public void setCorvette(int f) {
    	corvette = f;
    }
    
    public void decrementCorvette(int f) {
    	corvette = corvette - f;
    }
    
    /**
     * Boolean permission like the others; getIntCorvette and getCorvette2 below return the raw
     * counter instead.
     */
    public boolean getCorvette() {
    	if (corvette < 0)
    		return true;
    	return false;
    }
    
    public int getIntCorvette() {
    	return corvette;
    }
    
    public int getCorvette2() {
    	return corvette;
    }
    
    public void incrementTransport(int f) {
    	transport = transport + f;
    }
    
    public void setTransport(int f) {
    	transport = f;
    }
    
    public void decrementTransport(int f) {
    	transport = transport - f;
    }
    
    public boolean getTransport() {
    	if (transport < 0)
    		return true;
    	return false;
    }
    
    public void incrementTroops(int f) {
    	troops = troops + f;
    }
    
    public void setTroops(int f) {
    	troops = f;
    }
    
    public void decrementTroops(int f) {
    	troops = troops - f;
    }
    
    /**
     * Gates every marine branch in startProduction; only a negative counter allows troops.
     */
    public boolean getTroops() {
    	if (troops < 0)
    		return true;
    	return false;
    }
    
    public void incrementFluger(int f) {
    	fluger = fluger + f;
    }
    
    public void setFluger(int f) {
    	fluger = f;
    }
    
    public void decrementFluger(int f) {
    	fluger = fluger - f;
    }
    
    /**
     * Gates every interceptor and bomber branch in startProduction; only a negative counter allows
     * fighters.
     */
    public boolean getFluger() {
    	if (fluger < 0)
    		return true;
    	return false;
    }
    
    /**
     * Public and kept apart from fleet; the methods below change it by one or set it outright,
     * with no lower bound.
     */
    public int numOfFleets = 0;

    public void incrementNumFleet() {
    	numOfFleets++;
    }
    
    public void decrementNumFleet() {
    	numOfFleets--;
    }
    
    public int getNumOfFleet() {
    	return numOfFleets;
    }
    
    public void setNumOfFleet(int i) {
    	numOfFleets = i;
    }
}
