/*
 * Keeps the game state of one star: its resources, the levels of five kinds of building, one
 * construction slot, one ship-production slot, the ships stationed there, its position, name and
 * owner code (login). updateConstruction and updateProduction are called with the current tick and
 * finish whatever queued item is due, and completed construction recomputes income and fuel.
 * setLowCostPosition reads those values to rank the next building by cost. The drawing half
 * projects world coordinates to the screen with one shared formula in draw, select and
 * specialDraw, and shows or moves ships between this star's garrison and a Fleet. toString writes
 * the whole state as XML-style markup, and login 2 additionally pushes progress messages to the
 * Mission.
 */
package point.games.riseoforion;

import android.text.TextUtils;

import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.math.Circle;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Rectangle;
import point.games.orionway.framework.math.Vector2;

public class Star {
	/**
	 * Mineral, phi and isotope values. setIncome, setFuel and setLowCostPosition read them, and
	 * toString writes them out.
	 */
	private Resourse res = new Resourse();
	/**
	 * Building levels. man divides every production time in startManufacturing, and inf adds to
	 * the construction speed in setLowCostPosition.
	 */
	private Build build = new Build();
	/**
	 * Ships stationed at this star. Production adds to it, and planetFleetTouch moves units
	 * between it and a passing Fleet.
	 */
	private sFleet fleet = new sFleet();
	/**
	 * Holds exactly one construction slot and one manufacturing slot, so a star builds at most one
	 * building and one ship at a time.
	 */
	private Product product = new Product();
	/**
	 * Building code chosen by setLowCostPosition: ECONOMY 1, ENERGY 2, INFRASTRUCTURE 3,
	 * MANUFACTURE 4 or SCIENCE 5. It keeps its previous value whenever that method finds nothing
	 * to choose.
	 */
	private int lowCostPosition = 2;
	/**
	 * Cost of the chosen building. setLowCostPosition writes 100000000 when construction is busy
	 * or the speed is not positive, so that value means nothing can be started.
	 */
	private int lowCost = 10000000;
	private String name;
	private int x;
	private int y;
	/**
	 * Five planet ids, indexed 0 to 4 by getPlanet and setPlanet; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] planet = new int[5];
	/**
	 * Derived value: only setIncome writes it, so it is stale until setIncome runs after the
	 * buildings or resources change.
	 */
	private int income;
	/**
	 * Derived value: only setFuel writes it, under the same rule as income.
	 */
	private int fuel;
	/**
	 * Owner code. 0 (NONE) draws the star as uninhabited, 2 adds Mission messages to production
	 * and construction, and 1 to 8 choose the tint in draw.
	 */
	private int login;
	private int id;
	private int rare;
	/**
	 * When true, toString inserts the daM* block between the build and fleets elements.
	 */
	public boolean inBattle = false;
	/**
	 * Gates the fleet power and building numbers in draw, and picks the inhabited base sprite.
	 */
	public boolean visible = false;
	//DA
	public int daMmarines = 0;
	/**
	 * These counters, together with daMmarines above, are read in this file only by toString, and
	 * only while inBattle is set.
	 */
	public int daMmothership = 0;
	public int daMbattleship = 0;
	public int daMdrednouth = 0;
	public int daMcarrier = 0;
	public int daMcruiser = 0;
	public int daMfrigate = 0;
	public int daMcorvette = 0;
	public int daMtransport = 0;
	public int daMelite = 0;
	public int daMplatform = 0;
	
	/**
	 * Zoom-dependent sprite factor set by draw. select reuses it for its hit radius, so a star's
	 * hit area follows its last drawn size.
	 */
	float scaledraw;
	private int index;
	/**
	 * Stored by draw and specialDraw each time they run.
	 */
	SpriteBatcher batcher;
	static final int MINUS 		=	0;
	static final int PLUS 		= 	1;
	/**
	 * setFuel adds this constant (2) to every fuel result.
	 */
	static final int PREQFUEL 	= 	2;
	/**
	 * INFRASTRUCTURE and SCIENCE share one numbering with ECONOMY, ENERGY and MANUFACTURE below.
	 * The five values 1 to 5 are both Product.building codes and indexes into the six-slot cost
	 * array in setLowCostPosition.
	 */
	static final int INFRASTRUCTURE = 3;
	static final int PREQRES 	= 	4;
	static final int SCIENCE 	= 	5;
	/**
	 * Production code 14. Finishing it pays the player resources and fuel instead of adding a
	 * ship.
	 */
	static final int TNP 		= 	14;
	/**
	 * 0 doubles as the idle value of both Product slots and as the unowned login.
	 */
	static final int NONE = 0;
	static final int ECONOMY = 1;
	static final int ENERGY = 2;
	static final int MANUFACTURE = 4;

	/**
	 * Ship codes 1 to 13 stored in Product.manufacturing. PLATFORM equals INFRASTRUCTURE
	 * numerically, but the two are kept in different Product fields. ELITE has no case in
	 * startManufacturing, so asking for it leaves the slot idle.
	 */
	static final int MARINES = 1;
	static final int MOTHERSHIP = 2;
	static final int PLATFORM = 3;
	static final int BATTLESHIP = 4;
	static final int DREDNOUTH = 5;
	static final int CARRIER = 6;
	static final int INTERCEPTOR = 7;
	static final int BOMBER = 8;
	static final int CRUISER = 9;
	static final int FRIGATE = 10;
	static final int CORVETTE = 11;
	static final int TRANSPORT = 12;
	static final int ELITE = 13;
	static final int SELECT = 0;
	static final int MOVE = 1;
	static final int ADD = 2;
	static final int DELETE = 3;
	static final int MULTPROD = 20;
	/**
	 * Returns the planet id in slot i, which must be 0 to 4.
	 */
	public int getPlanet(int i){
		return planet[i];
	}
	public void setPlanet(int i , int planetId){
		planet[i] = planetId;
	}
	/**
	 * Queues one item only if the manufacturing slot is idle; otherwise the call has no effect.
	 * The finish tick is manufacturingTime plus a base cost divided by build.man times (1 + 0.1 ×
	 * the player's manufacturing), rounded up. For example, marines at tick 100 with man 2 and
	 * player manufacturing 5 give 40/(2×1.5) = 13.33, so ceil(113.33) = 114. Unknown codes fall to
	 * default and leave the slot idle.
	 */
	public void startManufacturing(int m , int manufacturingTime , Player planetPlayer , Mission mission){
		if(product.getManufacturing() == NONE){
			// The two branches compute identical times and counters. Only the login 2 branch adds
			// Mission messages, and only for some ship types.
			if(this.login != 2)	{
				switch (m) {
				case MARINES:
					product.setManufacturing(1);
					// Because the divisor is a double expression, a build.man of 0 produces
					// Infinity here. The cast then yields Integer.MAX_VALUE, so the item never
					// reaches its finish tick.
					product.setManufTime((int) Math.ceil(manufacturingTime + 40.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case MOTHERSHIP:
					product.setManufacturing(2);
					product.setManufTime((int) Math.ceil(manufacturingTime + 2000.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					// The player's per-type counter rises when production is queued, not when it
					// finishes in updateProduction.
					planetPlayer.incrementMothership(1);
					break;
				case PLATFORM:
					product.setManufacturing(3);
					product.setManufTime((int) Math.ceil(manufacturingTime + 300.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case BATTLESHIP:
					product.setManufacturing(4);
					product.setManufTime((int) Math.ceil(manufacturingTime + 960.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementBattleship(1);
					break;
				case DREDNOUTH:
					product.setManufacturing(5);
					product.setManufTime((int) Math.ceil(manufacturingTime + 560.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementDrednouth(1);
					break;
				case CARRIER:
					product.setManufacturing(6);
					product.setManufTime((int) Math.ceil(manufacturingTime + 400.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCarrier(1);
					break;
				case INTERCEPTOR:
					product.setManufacturing(7);
					product.setManufTime((int) Math.ceil(manufacturingTime + 20.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case BOMBER:
					product.setManufacturing(8);
					product.setManufTime((int) Math.ceil(manufacturingTime + 20.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case CRUISER:
					product.setManufacturing(9);
					product.setManufTime((int) Math.ceil(manufacturingTime + 240.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCruiser(1);
					break;
				case FRIGATE:
					product.setManufacturing(10);
					product.setManufTime((int) Math.ceil(manufacturingTime + 160.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementFrigate(1);
					break;
				case CORVETTE:
					product.setManufacturing(11);
					product.setManufTime((int) Math.ceil(manufacturingTime + 80.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCorvette(1);
					break;
				case TRANSPORT:
					product.setManufacturing(12);
					product.setManufTime((int) Math.ceil(manufacturingTime + 120.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementTransport(1);
					break;
				case TNP:
					product.setManufacturing(14);
					// Unlike the other cases, 40/build.man is integer division, so it truncates
					// before ceil, and ceil then has no effect. With man 3 the item finishes 13
					// ticks later; a man of 0 throws ArithmeticException here.
					product.setManufTime((int) Math.ceil(40/build.man + manufacturingTime));
					break;
				default:
					//ничего не делать
					break;
				}
			}else{
				// This branch runs only for login 2.
				switch (m) {
				case MARINES:
					product.setManufacturing(1);
					product.setManufTime((int) Math.ceil(manufacturingTime + 40.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case MOTHERSHIP:
					product.setManufacturing(2);
					product.setManufTime((int) Math.ceil(manufacturingTime + 2000.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementMothership(1);
					// Each message is stamped with the mission's current tick rather than the
					// manufacturingTime argument.
					mission.pushMessage(mission.getTick(), "Start production mothership on planet "+name, false);
					break;
				case PLATFORM:
					product.setManufacturing(3);
					product.setManufTime((int) Math.ceil(manufacturingTime + 300.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case BATTLESHIP:
					product.setManufacturing(4);
					product.setManufTime((int) Math.ceil(manufacturingTime + 960.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementBattleship(1);
					mission.pushMessage(mission.getTick(), "Start production battleship on planet "+name, false);					
					break;
				case DREDNOUTH:
					product.setManufacturing(5);
					product.setManufTime((int) Math.ceil(manufacturingTime + 560.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementDrednouth(1);
					mission.pushMessage(mission.getTick(), "Start production drednouth on planet "+name, false);
					break;
				case CARRIER:
					product.setManufacturing(6);
					product.setManufTime((int) Math.ceil(manufacturingTime + 400.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCarrier(1);
					mission.pushMessage(mission.getTick(), "Start production carrier on planet "+name, false);					
					break;
				case INTERCEPTOR:
					product.setManufacturing(7);
					product.setManufTime((int) Math.ceil(manufacturingTime + 20.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case BOMBER:
					product.setManufacturing(8);
					product.setManufTime((int) Math.ceil(manufacturingTime + 20.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					break;
				case CRUISER:
					product.setManufacturing(9);
					product.setManufTime((int) Math.ceil(manufacturingTime + 240.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCruiser(1);
					mission.pushMessage(mission.getTick(), "Start production cruiser on planet "+name, false);					
					break;
				case FRIGATE:
					product.setManufacturing(10);
					product.setManufTime((int) Math.ceil(manufacturingTime + 160.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementFrigate(1);
					break;
				case CORVETTE:
					product.setManufacturing(11);
					product.setManufTime((int) Math.ceil(manufacturingTime + 80.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementCorvette(1);
					break;
				case TRANSPORT:
					product.setManufacturing(12);
					product.setManufTime((int) Math.ceil(manufacturingTime + 120.0/(build.man * (1 + 0.1*planetPlayer.getManufacturing()))));
					planetPlayer.incrementTransport(1);
					break;
				case TNP:
					product.setManufacturing(14);
					product.setManufTime((int) Math.ceil(40/build.man + manufacturingTime));
					break;
				default:
					//ничего не делать
					break;
				}
				
			}
		}
	}
	
	/**
	 * Finishes the construction slot once its buildTime is at or before the mission tick, raising
	 * the matching Build level by one. An unrecognised building code still clears the slot and
	 * reports a change. Returns true only on the tick something completed, so callers can refresh
	 * only then.
	 */
	public boolean updateConstruction(Mission mission){
		boolean needUpdate = false;
		if(product.building != NONE){
			// buildTime is an absolute tick, so a value already in the past completes on the first
			// call.
			if(product.buildTime <= mission.getTick()){
				if(login != 2){
					switch (product.building) {
					case ECONOMY:
						build.eco++;
						break;
					case ENERGY:
						build.ene++;
						break;
					case INFRASTRUCTURE:
						build.inf++;
						break;
					case MANUFACTURE:
						build.man++;
						break;
					case SCIENCE:
						build.sci++;
						break;
					default:
						break;
					}
				}else{
					switch (product.building) {
					case ECONOMY:
						build.eco++;
						mission.pushMessage(mission.getTick(), "Construction economy level "
								+build.eco+" on planet "+name+" has been completed", false);
						break;
					case ENERGY:
						build.ene++;
						mission.pushMessage(mission.getTick(), "Construction energetics level "
								+build.ene+" on planet "+name+" has been completed", false);
						break;
					case INFRASTRUCTURE:
						build.inf++;
						mission.pushMessage(mission.getTick(), "Construction infrastructure level "
								+build.inf+" on planet "+name+" has been completed", false);
						break;
					case MANUFACTURE:
						build.man++;
						mission.pushMessage(mission.getTick(), "Construction manufacture level "
								+build.man+" on planet "+name+" has been completed", false);
						break;
					case SCIENCE:
						build.sci++;
						mission.pushMessage(mission.getTick(), "Construction science level "
								+build.sci+" on planet "+name+" has been completed", false);
						break;
					default:
						break;
					}
				}
				// The slot is cleared before the derived values are recomputed, and setIncome and
				// setFuel must run after the level increment so they read the new level.
				product.building = NONE;
				setIncome();
				setFuel();
				needUpdate = true;
			}
		}
		return needUpdate;
	}
	/**
	 * Completes the manufacturing slot when its finish tick is at or before the given time. Unlike
	 * updateConstruction, this compares against the time argument rather than mission.getTick().
	 * Each completion adds exactly one unit to this star's fleet, or pays out TNP.
	 */
	public boolean updateProduction(int time, Player planetPlayer, Mission mission){
		boolean needUpdate = false;
		// A single check covers both the idle slot and a finish tick that is not yet due.
		if(product.manufacturing != NONE && product.manufTime <= time){
			if(login != 2){
				switch (product.manufacturing) {
				case MARINES:
					fleet.marines++;
					break;
				case MOTHERSHIP:
					fleet.mothership++;
					break;
				case PLATFORM:
					fleet.platform++;
					break;
				case BATTLESHIP:
					fleet.battleship++;
					break;
				case DREDNOUTH:
					fleet.drednouth++;
					break;
				case CARRIER:
					fleet.carrier++;
					break;
				case INTERCEPTOR:
					fleet.interceptor++;
					break;
				case BOMBER:
					fleet.bomber++;
					break;
				case CRUISER:
					fleet.cruiser++;
					break;
				case FRIGATE:
					fleet.frigate++;
					break;
				case CORVETTE:
					fleet.corvette++;
					break;
				case TRANSPORT:
					fleet.transport++;
					break;
				case TNP:
					// TNP output is 2 resources and 1 fuel credited to the player, not to this
					// star.
					planetPlayer.setResourse(planetPlayer.getResourse()+2);
					planetPlayer.setFuel(planetPlayer.getFuel()+1);
					break;
				default:
					break;
				}
			}else{
				switch (product.manufacturing) {
				case MARINES:
					fleet.marines++;
					break;
				case MOTHERSHIP:
					fleet.mothership++;
					mission.pushMessage(mission.getTick(), "Finishing production mothership on planet "+name, false);
					break;
				case PLATFORM:
					fleet.platform++;
					mission.pushMessage(mission.getTick(), "Finishing production defence platform on planet "+name, false);
					break;
				case BATTLESHIP:
					fleet.battleship++;
					mission.pushMessage(mission.getTick(), "Finishing production battleship on planet "+name, false);
					break;
				case DREDNOUTH:
					fleet.drednouth++;
					mission.pushMessage(mission.getTick(), "Finishing production drednouth on planet "+name, false);
					break;
				case CARRIER:
					fleet.carrier++;
					mission.pushMessage(mission.getTick(), "Finishing production carrier on planet "+name, false);
					break;
				case INTERCEPTOR:
					fleet.interceptor++;
					break;
				case BOMBER:
					fleet.bomber++;
					break;
				case CRUISER:
					fleet.cruiser++;
					mission.pushMessage(mission.getTick(), "Finishing production cruiser on planet "+name, false);
					break;
				case FRIGATE:
					fleet.frigate++;
					mission.pushMessage(mission.getTick(), "Finishing production frigate on planet "+name, false);
					break;
				case CORVETTE:
					fleet.corvette++;
					break;
				case TRANSPORT:
					fleet.transport++;
					mission.pushMessage(mission.getTick(), "Finishing production transport on planet "+name, false);
					break;
				case TNP:
					planetPlayer.setResourse(planetPlayer.getResourse()+2);
					planetPlayer.setFuel(planetPlayer.getFuel()+1);
					break;
				default:
					break;
				}				
			}
			// Clearing the slot lets startManufacturing accept the next order.
			product.manufacturing = NONE;
			needUpdate = true;
		}
		return needUpdate;
	}
	
	/**
	 * Ranks the five buildings by an estimated cost and stores the chosen code and its cost in
	 * lowCostPosition and lowCost. A building at level 9 or higher, or one the current income and
	 * fuel cannot support, gets the 100000000 sentinel so it never wins. Slot 0 of the array stays
	 * unused because the building codes start at 1.
	 */
	public void setLowCostPosition(int redex){
		int lowCoster [] = new int [6];
		// While construction is in progress only the cost is set to the sentinel, and
		// lowCostPosition keeps its last value.
		if(product.building != NONE){
			lowCost = 100000000;
		}else{
			// Speed = phi + inf + redex - 2, and Math.floor leaves the int unchanged. For example,
			// phi 2, inf 1 and redex 1 give a speed of 2. A speed of 0 or less skips the ranking
			// entirely.
			int constructionSpead = res.phi + build.inf + (int) Math.floor(redex) - 2;
			if(constructionSpead > 0){
				// The first subtrahend is the drain one more level would cause in setIncome
				// (man×5) and setFuel (man×2). The second is a margin that must remain. So one
				// more manufacture level requires income above 9 and fuel above 4.
				if(build.man < 9 && (income -5 -4) > 0 && (fuel -2 -2) > 0){
					// The integer division happens before the multiplication: at speed 7, 180/7 =
					// 25, then times (man + 1).
					lowCoster[MANUFACTURE] = 180/constructionSpead* (build.man + 1); 
				}else{
					lowCoster[MANUFACTURE] = 100000000;
				}
				// Science drains 2 income and 5 fuel per level in setIncome and setFuel, hence
				// income above 6 and fuel above 7.
				if(build.sci < 9 && (income -2 -4) > 0 && (fuel -5 -2) > 0){
					lowCoster[SCIENCE] = 200/constructionSpead* (build.sci + 1); 
				}else{
					lowCoster[SCIENCE] = 100000000;
				}
				// Economy only costs fuel (eco×2 in setFuel), so only fuel is checked.
				if(build.eco < 9 && (fuel -2 -2) > 0){
					lowCoster[ECONOMY] = 120/constructionSpead* (build.eco + 1); 
				}else{
					lowCoster[ECONOMY] = 100000000;
				}
				// Energy and infrastructure have no income or fuel requirement, only the level
				// cap.
				if(build.ene < 9){
					lowCoster[ENERGY] = 150/constructionSpead* (build.ene + 1); 
				}else{
					lowCoster[ENERGY] = 100000000;
				}
				if(build.inf < 9){
					lowCoster[INFRASTRUCTURE] = 220/constructionSpead* (build.inf + 1); 
				}else{
					lowCoster[INFRASTRUCTURE] = 100000000;
				}
				// The margins bias the choice: infrastructure wins if it is at least 5 below
				// economy and no more than 15 above manufacture and energy. Worked example at
				// speed 2 with levels eco 1, ene 0, inf 1, man 0, sci 0: costs are ECO 120, ENE
				// 75, INF 220, MAN 90, SCI 100.
				if(lowCoster[INFRASTRUCTURE]<=(lowCoster[ECONOMY]-5)&&lowCoster[INFRASTRUCTURE]-15<=lowCoster[MANUFACTURE] 
						&& lowCoster[INFRASTRUCTURE]-15<=lowCoster[ENERGY]&& lowCoster[INFRASTRUCTURE]-15<lowCoster[SCIENCE]){
					lowCostPosition = INFRASTRUCTURE;
					lowCost = lowCoster[INFRASTRUCTURE];
				}else if(lowCoster[ECONOMY]-20<=lowCoster[SCIENCE]&&lowCoster[ECONOMY]-20<=lowCoster[MANUFACTURE] 
						&& lowCoster[ECONOMY]-20<=lowCoster[ENERGY]){
					lowCostPosition = ECONOMY;
					lowCost = lowCoster[ECONOMY];
				}else if(lowCoster[ENERGY]<=lowCoster[MANUFACTURE]&&lowCoster[ENERGY]<=lowCoster[SCIENCE]){
					lowCostPosition = ENERGY;
					lowCost = lowCoster[ENERGY];
				}else if(lowCoster[MANUFACTURE]<=lowCoster[SCIENCE]){
					lowCostPosition = MANUFACTURE;
					lowCost = lowCoster[MANUFACTURE];
				}else{
					lowCostPosition = SCIENCE;
					lowCost = lowCoster[SCIENCE];
				}
			}else{
				// With no positive speed nothing is ranked, and lowCostPosition again keeps its
				// old value.
				lowCost = 100000000;
			}
		}
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getLowCost() {
		return lowCost;
	}
	public void setLowCost(int lowCost) {
		this.lowCost = lowCost;
	}
	public int getLowCostPosition() {
		return lowCostPosition;
	}
	public int getIncome() {
		return income;
	}
	/**
	 * Example: eco 2, mineral 3, man 1, sci 1 gives 18 - 5 - 2 = 11. The result can be negative,
	 * and setLowCostPosition then blocks manufacture and science.
	 */
	public void setIncome() {
		income = build.getEco() * res.getMineral() * 3 - build.getMan() * 5 - build.getSci() * 2;
	}
	public int getFuel() {
		return fuel;
	}
	/**
	 * Example: ene 1, izotop 2, man 1, sci 0, eco 2 gives 8 + 2 - 2 - 0 - 4 = 4.
	 */
	public void setFuel() {
		fuel = build.getEne() * res.getIzotop() * 4 + PREQFUEL - build.getMan() * 2 
				- build.getSci() * 5 - build.getEco() * 2;
	}
	public int getLogin() {
		return login;
	}
	public void setLogin(int login) {
		this.login = login;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getRare() {
		return rare;
	}
	public void setRare(int rare) {
		this.rare = rare;
	}
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	/**
	 * Returns the live object, so changes made through it alter this star; income and fuel stay
	 * stale until setIncome and setFuel run.
	 */
	public Resourse getResourse() {
		return res;
	}

	public void setResourse(Resourse res) {
		this.res = res;
	}

	/**
	 * The live Build is returned. Changing levels through it does not refresh income or fuel; only
	 * updateConstruction calls setIncome and setFuel here.
	 */
	public Build getBuild() {
		return build;
	}

	public void setBuild(Build build) {
		this.build = build;
	}

	/**
	 * Callers that set building or buildTime through this object queue construction for
	 * updateConstruction to finish.
	 */
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public sFleet getFleet() {
		return fleet;
	}

	public void setFleet(sFleet fleet) {
		this.fleet = fleet;
	}
	


	/**
	 * Inner class, so each instance belongs to a Star. The outer class reads and increments its
	 * private levels directly.
	 */
	public class Build{
		private int eco;
		private int ene;
		private int inf;
		private int man;
		private int sci;
		public int getEco() {
			return eco;
		}
		public void setEco(int eco) {
			this.eco = eco;
		}
		public int getEne() {
			return ene;
		}
		public void setEne(int ene) {
			this.ene = ene;
		}
		public int getInf() {
			return inf;
		}
		public void setInf(int inf) {
			this.inf = inf;
		}
		public int getMan() {
			return man;
		}
		public void setMan(int man) {
			this.man = man;
		}
		public int getSci() {
			return sci;
		}
		public void setSci(int sci) {
			this.sci = sci;
		}
		
	}
	
	/**
	 * Both slots hold a code, with NONE (0) meaning idle. The times are absolute ticks compared
	 * against the current tick, stored as doubles, and serialised by toString.
	 */
	public class Product{
		private int building;
		private int manufacturing;
		private double buildTime;
		private double manufTime;
		
		public Product(){
			building 		= NONE;
			manufacturing 	= NONE;
			buildTime 		= 0d;
			manufTime 		= 0d;
		}

		public int getBuilding() {
			return building;
		}

		public void setBuilding(int building) {
			this.building = building;
		}

		public int getManufacturing() {
			return manufacturing;
		}

		public void setManufacturing(int manufacturing) {
			this.manufacturing = manufacturing;
		}

		public double getBuildTime() {
			return buildTime;
		}

		public void setBuildTime(double buildTime) {
			this.buildTime = buildTime;
		}
		public double getManufTime() {
			return manufTime;
		}

		public void setManufTime(double manufTime) {
			this.manufTime = manufTime;
		}

	}
	
	/**
	 * Unit counts for this star. power is recomputed from the counts by garnizoneSize, while
	 * allPower may additionally grow through addPower.
	 */
	public class sFleet{
		private int power;
		private int allPower;
		private int marines;
		private int mothership;
		private int battleship;
		private int platform;
		private int drednouth;
		private int carrier;
		private int cruiser;
		private int frigate;
		private int corvette;
		private int interceptor;
		private int bomber;
		private int transport;
		private int elite;
		
		public sFleet(){
			power 	= 0;
			allPower 	= 0;
			marines 	= 0;
			mothership 	= 0;
			battleship 	= 0;
			platform 	= 0;
			drednouth 	= 0;
			carrier 	= 0;
			cruiser		= 0;
			frigate 	= 0;
			corvette 	= 0;
			interceptor = 0;
			bomber 		= 0;
			transport 	= 0; 
			elite 		= 0;
		}
		public int getMarines() {
			return marines;
		}
		public void setMarines(int marines) {
			this.marines = marines;
		}
		public int getMothership() {
			return mothership;
		}
		public void setMothership(int mothership) {
			this.mothership = mothership;
		}
		public int getBattleship() {
			return battleship;
		}
		public void setBattleship(int battleship) {
			this.battleship = battleship;
		}
		public int getPlatform() {
			return platform;
		}
		public void setPlatform(int platform) {
			this.platform = platform;
		}
		public int getDrednouth() {
			return drednouth;
		}
		public void setDrednouth(int drednouth) {
			this.drednouth = drednouth;
		}
		public int getCarrier() {
			return carrier;
		}
		public void setCarrier(int carrier) {
			this.carrier = carrier;
		}
		public int getCruiser() {
			return cruiser;
		}
		public void setCruiser(int cruiser) {
			this.cruiser = cruiser;
		}
		public int getFrigate() {
			return frigate;
		}
		public void setFrigate(int frigate) {
			this.frigate = frigate;
		}
		public int getCorvette() {
			return corvette;
		}
		public void setCorvette(int corvette) {
			this.corvette = corvette;
		}
		public int getInterceptor() {
			return interceptor;
		}
		public void setInterceptor(int interceptor) {
			this.interceptor = interceptor;
		}
		public int getBomber() {
			return bomber;
		}
		public void setBomber(int bomber) {
			this.bomber = bomber;
		}
		public int getTransport() {
			return transport;
		}
		public void setTransport(int transport) {
			this.transport = transport;
		}
		public int getElite() {
			return elite;
		}
		public void setElite(int elite) {
			this.elite = elite;
		}
		public int getPower() {
			return power;
		}
		public int getAllPower() {
			return allPower;
		}
		public void setPower(int power) {
			this.power = power;
		}
		/**
		 * Accumulates onto allPower only until the next garnizoneSize call, which overwrites it.
		 */
		public void addPower(int add) {
			allPower = allPower + add;
		}
		/**
		 * Weighted strength: for example, 1 battleship and 3 marines give 48 + 3×2 = 54.
		 * Interceptors and bombers count 1 each.
		 */
		public void garnizoneSize(){
			power =  mothership * 100 +
					battleship * 48 + 
					drednouth * 28 + 
					carrier * 20 + 
					cruiser * 12 + 
					platform * 15 + 
					transport * 6 + 
					frigate * 8 + 
					corvette * 4 + 
					interceptor + 
					bomber + 
					marines * 2 + 
					elite * 2;
			// Resets allPower to the new base, discarding anything added through addPower.
			allPower = power;
		}	
	}
	
	/**
	 * The outer class reads min, phi and izp directly in setLowCostPosition and toString,
	 * bypassing these accessors.
	 */
	public class Resourse{
		private int min;
		private int phi;
		private int izp;
		public int getMineral() {
			return min;
		}
		public void setMineral(int mineral) {
			this.min = mineral;
		}
		public int getPhi() {
			return phi;
		}
		public void setPhi(int phi) {
			this.phi = phi;
		}
		public int getIzotop() {
			return izp;
		}
		public void setIzotop(int izotop) {
			this.izp = izotop;
		}
		
	}
	
	
	
///////////////////////////////////////GRAPHIKS/////////////////////////////////////////////////////////////////	
	
	static Rectangle 	EDBounds;
	/**
	 * Static hit rectangles shared by every Star, so one layout serves all stars.
	 */
	static Rectangle	SMBounds;
	static Rectangle	TSBounds;
	static Rectangle	IFBounds;
	static Rectangle	BFBounds;
	static Rectangle	FCBounds;
	static Rectangle	DNBounds;
	static Rectangle	BSBounds;
	static Rectangle	MSBounds;
	static Rectangle	PDBounds;

	static Rectangle 	FRBounds;
	static Rectangle	CVBounds;
	static Rectangle	CRBounds;
	
	/**
	 * planetFleetTouch tests these areas to move a unit from this star into the Fleet.
	 */
	static Rectangle	fleetEDBounds;
	static Rectangle	fleetSMBounds;
	static Rectangle	fleetTSBounds;
	static Rectangle	fleetIFBounds;
	static Rectangle	fleetBFBounds;
	static Rectangle	fleetFCBounds;
	static Rectangle	fleetDNBounds;
	static Rectangle	fleetBSBounds;
	static Rectangle	fleetMSBounds;
	
	static Rectangle	fleetFRBounds;
	static Rectangle	fleetCVBounds;
	static Rectangle	fleetCRBounds;
	
	/**
	 * planetFleetTouch tests these areas to move a unit from the Fleet back to this star.
	 */
	static Rectangle 	planetEDBounds;
	static Rectangle	planetSMBounds;
	static Rectangle	planetTSBounds;
	static Rectangle	planetIFBounds;
	static Rectangle	planetBFBounds;
	static Rectangle	planetFCBounds;
	static Rectangle	planetDNBounds;
	static Rectangle	planetBSBounds;
	static Rectangle	planetMSBounds;
	
	static Rectangle	planetFRBounds;
	static Rectangle	planetCVBounds;
	static Rectangle	planetCRBounds;
	

	
	/**
	 * Draws one 70×70 column per ship type along a row, with x running 50, 123, 196 and onward.
	 * The middle icon sits at half height +3, this star's count at -67 and the Fleet's count at
	 * +73. A type neither side has is drawn with its gray sprite. The inFleet and outFleet markers
	 * appear only when planetFleet is present. For fighters and troops, the inFleet marker also
	 * requires free capacity, matching the loading rule in planetFleetTouch.
	 */
	public void planetFleetDraw(SpriteBatcher batcher, Fleet planetFleet, int FrameBufferHeight){
		int flugerCapacity 	= 0;
		int flugerValue 	= 0;
		int troopsCapacity 	= 0;
		int troopsValue 	= 0;
		if(planetFleet != null){
			// Hangar slots per ship: carrier 36, battleship 12, mothership 60. For example, 1
			// carrier and 1 battleship give 48 slots.
			flugerCapacity = planetFleet.getCarrier() * 36 + planetFleet.getBattleship() * 12 + planetFleet.getMothership() * 60; 
			flugerValue = planetFleet.getInterceptor() + planetFleet.getBomber();
			// Troop slots per ship: transport 6, battleship 4, mothership 16, drednouth 2, cruiser
			// 1.
			troopsCapacity = planetFleet.getTransport() * 6 + planetFleet.getBattleship() * 4 + planetFleet.getMothership() * 16 + planetFleet.getDrednouth() * 2 + planetFleet.getCruiser(); 
			troopsValue = planetFleet.getMarines() + planetFleet.getElite();			
		}
		
		if(fleet.mothership >0 || (planetFleet != null && planetFleet.getMothership() >0)){
			if(fleet.mothership >0){
				if(planetFleet != null){
					// Text moves 9 px left per extra digit with bigFont, so a count of 123 at x 50
					// starts at 32; the font rows below use 6 px.
					batcher.drawSprite(50, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);				}	
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.mothership), 
						50 - 9*(Integer.toString(fleet.mothership).length() -1), FrameBufferHeight/2 - 67);	
			}
			if(planetFleet != null && planetFleet.getMothership() >0){
				batcher.drawSprite(50, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);		
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getMothership()), 
						50 - 9*(Integer.toString(planetFleet.getMothership()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(50, FrameBufferHeight/2 +3, 70, 70, Assets.MS);
		}else{
			batcher.drawSprite(50, FrameBufferHeight/2 +3, 70, 70, Assets.grMS);
		}
		
		if(fleet.battleship >0 || (planetFleet != null && planetFleet.getBattleship() >0)){
			if(fleet.battleship >0){
				if(planetFleet != null){
					batcher.drawSprite(123, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.battleship), 
						123 - 9*(Integer.toString(fleet.battleship).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getBattleship() >0){
				batcher.drawSprite(123, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getBattleship()), 
						123 - 9*(Integer.toString(planetFleet.getBattleship()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(123, FrameBufferHeight/2 +3, 70, 70, Assets.BS);
		}else{
			batcher.drawSprite(123, FrameBufferHeight/2 +3, 70, 70, Assets.grBS);
		}
		
		if(fleet.drednouth >0 || (planetFleet != null && planetFleet.getDrednouth() >0)){
			if(fleet.drednouth >0){
				if(planetFleet != null){
					batcher.drawSprite(196, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.drednouth), 
						196 - 9*(Integer.toString(fleet.drednouth).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getDrednouth() >0){
				batcher.drawSprite(196, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getDrednouth()), 
						196 - 9*(Integer.toString(planetFleet.getDrednouth()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(196, FrameBufferHeight/2 +3, 70, 70, Assets.DN);
		}else{
			batcher.drawSprite(196, FrameBufferHeight/2 +3, 70, 70, Assets.grDN);
		}
		
		if(fleet.carrier >0 || (planetFleet != null && planetFleet.getCarrier() >0)){
			if(fleet.carrier >0){
				if(planetFleet != null){
					batcher.drawSprite(279, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.carrier), 
						279 - 9*(Integer.toString(fleet.carrier).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getCarrier() >0){
				batcher.drawSprite(279, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getCarrier()), 
						279 - 9*(Integer.toString(planetFleet.getCarrier()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(279, FrameBufferHeight/2 +3, 70, 70, Assets.FC);
		}else{
			batcher.drawSprite(279, FrameBufferHeight/2 +3, 70, 70, Assets.grFC);
		}
		
		if(fleet.bomber >0 || (planetFleet != null && planetFleet.getBomber() >0)){
			if(fleet.bomber >0){
				// The marker hides when the hangars are full, since planetFleetTouch then refuses
				// to load fighters.
				if(planetFleet != null && flugerCapacity - flugerValue > 0){
					batcher.drawSprite(352, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.font.drawText(batcher, Integer.toString(fleet.bomber), 
						352 - 6*(Integer.toString(fleet.bomber).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getBomber() >0){
				batcher.drawSprite(352, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.font.drawText(batcher, Integer.toString(planetFleet.getBomber()), 
						352 - 6*(Integer.toString(planetFleet.getBomber()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(352, FrameBufferHeight/2 +3, 70, 70, Assets.BF);
		}else{
			batcher.drawSprite(352, FrameBufferHeight/2 +3, 70, 70, Assets.grBF);
		}
		
		if(fleet.interceptor >0 || (planetFleet != null && planetFleet.getInterceptor() >0)){
			if(fleet.interceptor >0){
				if(planetFleet != null && flugerCapacity - flugerValue > 0){
					batcher.drawSprite(425, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.font.drawText(batcher, Integer.toString(fleet.interceptor), 
						425 - 6*(Integer.toString(fleet.interceptor).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getInterceptor() >0){
				batcher.drawSprite(425, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.font.drawText(batcher, Integer.toString(planetFleet.getInterceptor()), 
						425 - 6*(Integer.toString(planetFleet.getInterceptor()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(425, FrameBufferHeight/2 +3, 70, 70, Assets.IF);
		}else{
			batcher.drawSprite(425, FrameBufferHeight/2 +3, 70, 70, Assets.grIF);
		}
		
		if(fleet.transport >0 || (planetFleet != null && planetFleet.getTransport() >0)){
			if(fleet.transport >0){
				if(planetFleet != null){
					batcher.drawSprite(508, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.transport), 
						508 - 9*(Integer.toString(fleet.transport).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getTransport() >0){
				batcher.drawSprite(508, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getTransport()), 
						508 - 9*(Integer.toString(planetFleet.getTransport()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(508, FrameBufferHeight/2 +3, 70, 70, Assets.TS);
		}else{
			batcher.drawSprite(508, FrameBufferHeight/2 +3, 70, 70, Assets.grTS);
		}
		
		if(fleet.marines >0 || (planetFleet != null && planetFleet.getMarines() >0)){
			if(fleet.marines >0){
				// Same capacity rule as fighters, applied to troop slots.
				if(planetFleet != null && troopsCapacity - troopsValue > 0){
					batcher.drawSprite(581, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.font.drawText(batcher, Integer.toString(fleet.marines), 
						581 - 6*(Integer.toString(fleet.marines).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getMarines() >0){
				batcher.drawSprite(581, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.font.drawText(batcher, Integer.toString(planetFleet.getMarines()), 
						581 - 6*(Integer.toString(planetFleet.getMarines()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(581, FrameBufferHeight/2 +3, 70, 70, Assets.SM);
		}else{
			batcher.drawSprite(581, FrameBufferHeight/2 +3, 70, 70, Assets.grSM);
		}
		
		if(fleet.elite >0 || (planetFleet != null && planetFleet.getElite() >0)){
			if(fleet.elite >0){
				if(planetFleet != null && troopsCapacity - troopsValue > 0){
					batcher.drawSprite(654, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.font.drawText(batcher, Integer.toString(fleet.elite), 
						654 - 6*(Integer.toString(fleet.elite).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getElite() >0){
				batcher.drawSprite(654, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.font.drawText(batcher, Integer.toString(planetFleet.getElite()), 
						654 - 6*(Integer.toString(planetFleet.getElite()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(654, FrameBufferHeight/2 +3, 70, 70, Assets.ED);
		}else{
			batcher.drawSprite(654, FrameBufferHeight/2 +3, 70, 70, Assets.grED);
		}
		
		if(fleet.cruiser >0 || (planetFleet != null && planetFleet.getCruiser() >0)){
			if(fleet.cruiser >0){
				if(planetFleet != null){
					batcher.drawSprite(737, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.cruiser), 
						737 - 9*(Integer.toString(fleet.cruiser).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getCruiser() >0){
				batcher.drawSprite(737, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getCruiser()), 
						737 - 9*(Integer.toString(planetFleet.getCruiser()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(737, FrameBufferHeight/2 +3, 70, 70, Assets.CR);
		}else{
			batcher.drawSprite(737, FrameBufferHeight/2 +3, 70, 70, Assets.grCR);
		}
		
		if(fleet.frigate >0 || (planetFleet != null && planetFleet.getFrigate() >0)){
			if(fleet.frigate >0){
				if(planetFleet != null){
					batcher.drawSprite(810, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.frigate), 
						810 - 9*(Integer.toString(fleet.frigate).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getFrigate() >0){
				batcher.drawSprite(810, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getFrigate()), 
						810 - 9*(Integer.toString(planetFleet.getFrigate()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(810, FrameBufferHeight/2 +3, 70, 70, Assets.FR);
		}else{
			batcher.drawSprite(810, FrameBufferHeight/2 +3, 70, 70, Assets.grFR);
		}
		
		if(fleet.corvette >0 || (planetFleet != null && planetFleet.getCorvette() >0)){
			if(fleet.corvette >0){
				if(planetFleet != null){
					batcher.drawSprite(883, FrameBufferHeight/2 - 67, 70, 70, Assets.inFleet);	
				}
				Assets.bigFont.drawText(batcher, Integer.toString(fleet.corvette), 
						883 - 9*(Integer.toString(fleet.corvette).length() -1), FrameBufferHeight/2 - 67);			
			}
			if(planetFleet != null && planetFleet.getCorvette() >0){
				batcher.drawSprite(883, FrameBufferHeight/2 + 73, 70, 70, Assets.outFleet);	
				Assets.bigFont.drawText(batcher, Integer.toString(planetFleet.getCorvette()), 
						883 - 9*(Integer.toString(planetFleet.getCorvette()).length() -1), FrameBufferHeight/2 + 73);			
			}
			batcher.drawSprite(883, FrameBufferHeight/2 +3, 70, 70, Assets.CV);
		}else{
			batcher.drawSprite(883, FrameBufferHeight/2 +3, 70, 70, Assets.grCV);
		}
		// Platforms show only this star's count and no Fleet column.
		if(fleet.platform > 0){
			Assets.bigFont.drawText(batcher, Integer.toString(fleet.platform), 
					961 - 9*(Integer.toString(fleet.platform).length() -1), FrameBufferHeight/2 - 67);			
			batcher.drawSprite(961, FrameBufferHeight/2 +3, 70, 70, Assets.PD);
		}else{
			batcher.drawSprite(961, FrameBufferHeight/2 +3, 70, 70, Assets.grPD);			
		}

	}
	
	/**
	 * Moves at most one unit per matching rectangle in the direction tapped. planetFleet is
	 * dereferenced without a check below, so it must be non-null. Capacities are computed once at
	 * the start, so every check in this call uses the counts from before the touch.
	 */
	public void planetFleetTouch(Vector2 touchPoint, Fleet planetFleet){
		int flugerCapacity 	= 0;
		int flugerValue 	= 0;
		int troopsCapacity 	= 0;
		int troopsValue 	= 0;
		// When planetFleet is null these stay 0, but the unguarded calls below then throw.
		if(planetFleet != null){
			flugerCapacity = planetFleet.getCarrier() * 36 + planetFleet.getBattleship() * 12 + planetFleet.getMothership() * 60; 
			flugerValue = planetFleet.getInterceptor() + planetFleet.getBomber();
			troopsCapacity = planetFleet.getTransport() * 6 + planetFleet.getBattleship() * 4 + planetFleet.getMothership() * 16 + planetFleet.getDrednouth() * 2 + planetFleet.getCruiser(); 
			troopsValue = planetFleet.getMarines() + planetFleet.getElite();			
		}
		// When a carrying ship is unloaded, the overflow of fighters/troops is returned proportionally to the planet
		int changeFleetCount , changeTroopsCount;
		//mothership
		
		if(fleet.mothership >0){
			// Tapping the fleet-side icon sends one ship from this star's garrison into the Fleet.
			if(OverlapTester.pointInRectangle(fleetMSBounds, touchPoint)){
					planetFleet.setMothership(planetFleet.getMothership() + 1);
					fleet.mothership = fleet.mothership - 1;
			}
		}

		// Tapping the planet-side icon returns one ship to this star. Fighters and troops that no
		// longer fit go with it.
		if(planetFleet.getMothership() >0){
			if(OverlapTester.pointInRectangle(planetMSBounds, touchPoint)){
					planetFleet.setMothership(planetFleet.getMothership() - 1);
					fleet.mothership = fleet.mothership + 1;
					// Overflow check: capacity after removing 60 slots compared with the fighters
					// carried.
					if(flugerCapacity - 60 < flugerValue){
						// Example: capacity 48 holding 40 interceptors and 8 bombers; removing a
						// battleship (12) gives 48 + 12 - 48 = 12 to unload.
						changeFleetCount = Math.round(flugerValue + 60 - flugerCapacity);
						// The share is proportional per type: round(12/48×40) = 10 interceptors
						// and round(12/48×8) = 2 bombers. Because each share is rounded
						// separately, the total can differ by one from the overflow.
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getInterceptor());
						fleet.interceptor = fleet.interceptor + changeTroopsCount;
						planetFleet.setInterceptor(planetFleet.getInterceptor() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getBomber());
						fleet.bomber = fleet.bomber + changeTroopsCount;
						planetFleet.setBomber(planetFleet.getBomber() - changeTroopsCount);
					}
					// The troop overflow uses the same proportional split, over marines and elite.
					if(troopsCapacity - 16 < troopsValue){
						changeFleetCount = Math.round(troopsValue + 16 - troopsCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getMarines());
						fleet.marines = fleet.marines + changeTroopsCount;
						planetFleet.setMarines(planetFleet.getMarines() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getElite());
						fleet.elite = fleet.elite + changeTroopsCount;
						planetFleet.setElite(planetFleet.getElite() - changeTroopsCount);
						
					}
			}
		}
		
		//battleship
		if(fleet.battleship >0 ){
			if(OverlapTester.pointInRectangle(fleetBSBounds, touchPoint)){
				planetFleet.setBattleship(planetFleet.getBattleship() + 1);
				fleet.battleship = fleet.battleship - 1;
			}
		}
		
		if(planetFleet.getBattleship() >0){
			if(OverlapTester.pointInRectangle(planetBSBounds, touchPoint)){
					planetFleet.setBattleship(planetFleet.getBattleship() - 1);
					fleet.battleship = fleet.battleship + 1;
					if(flugerCapacity - 12 < flugerValue){
						changeFleetCount = Math.round(flugerValue + 12 - flugerCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getInterceptor());
						fleet.interceptor = fleet.interceptor + changeTroopsCount;
						planetFleet.setInterceptor(planetFleet.getInterceptor() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getBomber());
						fleet.bomber = fleet.bomber + changeTroopsCount;
						planetFleet.setBomber(planetFleet.getBomber() - changeTroopsCount);
					}
					if(troopsCapacity - 4 < troopsValue){
						changeFleetCount = Math.round(troopsValue + 4 - troopsCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getMarines());
						fleet.marines = fleet.marines + changeTroopsCount;
						planetFleet.setMarines(planetFleet.getMarines() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getElite());
						fleet.elite = fleet.elite + changeTroopsCount;
						planetFleet.setElite(planetFleet.getElite() - changeTroopsCount);
					}
			}
		}
		//drednouth
		if(fleet.drednouth >0 ){
			if(OverlapTester.pointInRectangle(fleetDNBounds, touchPoint)){
				planetFleet.setDrednouth(planetFleet.getDrednouth() + 1);
				fleet.drednouth = fleet.drednouth - 1;
			}
		}
		
		if(planetFleet.getDrednouth() >0 ){
			if(OverlapTester.pointInRectangle(planetDNBounds, touchPoint)){
					planetFleet.setDrednouth(planetFleet.getDrednouth() - 1);
					fleet.drednouth = fleet.drednouth + 1;
					if(troopsCapacity - 2 < troopsValue){
						changeFleetCount = Math.round(troopsValue + 2 - troopsCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getMarines());
						fleet.marines = fleet.marines + changeTroopsCount;
						planetFleet.setMarines(planetFleet.getMarines() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getElite());
						fleet.elite = fleet.elite + changeTroopsCount;
						planetFleet.setElite(planetFleet.getElite() - changeTroopsCount);
					}
			}
		}
		//flagmancarriers
		if(fleet.carrier >0 ){
			if(OverlapTester.pointInRectangle(fleetFCBounds, touchPoint)){
				planetFleet.setCarrier(planetFleet.getCarrier() + 1);
				fleet.carrier = fleet.carrier - 1;
			}
		}
		
		if(planetFleet.getCarrier() >0 ){
			if(OverlapTester.pointInRectangle(planetFCBounds, touchPoint)){
					planetFleet.setCarrier(planetFleet.getCarrier() - 1);
					fleet.carrier = fleet.carrier + 1;
					if(flugerCapacity - 36 < flugerValue){
						changeFleetCount = Math.round(flugerValue + 36 - flugerCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getInterceptor());
						fleet.interceptor = fleet.interceptor + changeTroopsCount;
						planetFleet.setInterceptor(planetFleet.getInterceptor() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)flugerValue*planetFleet.getBomber());
						fleet.bomber = fleet.bomber + changeTroopsCount;
						planetFleet.setBomber(planetFleet.getBomber() - changeTroopsCount);
					}
			}
		}
		//interceptor
		if(fleet.interceptor >0 ){
			// Loading a fighter requires a free hangar slot as measured before this touch.
			// Unloading, below, has no such check.
			if(OverlapTester.pointInRectangle(fleetIFBounds, touchPoint) && flugerCapacity - flugerValue >0){
				planetFleet.setInterceptor(planetFleet.getInterceptor() + 1);
				fleet.interceptor = fleet.interceptor - 1;
			}
		}
		
		if(planetFleet.getInterceptor() >0 ){
			if(OverlapTester.pointInRectangle(planetIFBounds, touchPoint)){
					planetFleet.setInterceptor(planetFleet.getInterceptor() - 1);
					fleet.interceptor = fleet.interceptor + 1;
			}
		}
		//bomber
		if(fleet.bomber >0 ){
			if(OverlapTester.pointInRectangle(fleetBFBounds, touchPoint) && flugerCapacity - flugerValue >0){
				planetFleet.setBomber(planetFleet.getBomber() + 1);
				fleet.bomber = fleet.bomber - 1;
			}
		}
		
		if(planetFleet.getBomber() >0 ){
			if(OverlapTester.pointInRectangle(planetBFBounds, touchPoint)){
					planetFleet.setBomber(planetFleet.getBomber() - 1);
					fleet.bomber = fleet.bomber + 1;
			}
		}
		//transports
		if(fleet.transport >0 ){
			if(OverlapTester.pointInRectangle(fleetTSBounds, touchPoint)){
				planetFleet.setTransport(planetFleet.getTransport() + 1);
				fleet.transport = fleet.transport - 1;
			}
		}
		
		if(planetFleet.getTransport() >0 ){
			if(OverlapTester.pointInRectangle(planetTSBounds, touchPoint)){
					planetFleet.setTransport(planetFleet.getTransport() - 1);
					fleet.transport = fleet.transport + 1;
					if(troopsCapacity - 6 < troopsValue){
						changeFleetCount = Math.round(troopsValue + 6 - troopsCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getMarines());
						fleet.marines = fleet.marines + changeTroopsCount;
						planetFleet.setMarines(planetFleet.getMarines() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getElite());
						fleet.elite = fleet.elite + changeTroopsCount;
						planetFleet.setElite(planetFleet.getElite() - changeTroopsCount);
					}
			}
		}
		//forces
		if(fleet.marines >0 ){
			// Marines and elite load only while troop capacity exceeds the troops already carried.
			if(OverlapTester.pointInRectangle(fleetSMBounds, touchPoint) && troopsCapacity - troopsValue >0){
				planetFleet.setMarines(planetFleet.getMarines() + 1);
				fleet.marines = fleet.marines - 1;
			}
		}
		
		if(planetFleet.getMarines() >0 ){
			if(OverlapTester.pointInRectangle(planetSMBounds, touchPoint)){
					planetFleet.setMarines(planetFleet.getMarines() - 1);
					fleet.marines = fleet.marines + 1;
			}
		}
		
		if(fleet.elite >0 ){
			if(OverlapTester.pointInRectangle(fleetEDBounds, touchPoint) && troopsCapacity - troopsValue >0){
				planetFleet.setElite(planetFleet.getElite() + 1);
				fleet.elite = fleet.elite - 1;
			}
		}
		
		if(planetFleet.getElite() >0 ){
			if(OverlapTester.pointInRectangle(planetEDBounds, touchPoint)){
					planetFleet.setElite(planetFleet.getElite() - 1);
					fleet.elite = fleet.elite + 1;
			}
		}
		//cruiser
		if(fleet.cruiser >0 ){
			if(OverlapTester.pointInRectangle(fleetCRBounds, touchPoint)){
				planetFleet.setCruiser(planetFleet.getCruiser() + 1);
				fleet.cruiser = fleet.cruiser - 1;
			}
		}
		
		if(planetFleet.getCruiser() >0 ){
			if(OverlapTester.pointInRectangle(planetCRBounds, touchPoint)){
					planetFleet.setCruiser(planetFleet.getCruiser() - 1);
					fleet.cruiser = fleet.cruiser + 1;
					if(troopsCapacity - 1 < troopsValue){
						changeFleetCount = Math.round(troopsValue + 1 - troopsCapacity);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getMarines());
						fleet.marines = fleet.marines + changeTroopsCount;
						planetFleet.setMarines(planetFleet.getMarines() - changeTroopsCount);
						changeTroopsCount = Math.round((float)changeFleetCount/(float)troopsValue*planetFleet.getElite());
						fleet.elite = fleet.elite + changeTroopsCount;
						planetFleet.setElite(planetFleet.getElite() - changeTroopsCount);
					}
			}
		}
		//frigate
		if(fleet.frigate >0 ){
			if(OverlapTester.pointInRectangle(fleetFRBounds, touchPoint)){
				planetFleet.setFrigate(planetFleet.getFrigate() + 1);
				fleet.frigate = fleet.frigate - 1;
			}
		}
		
		if(planetFleet.getFrigate() >0 ){
			if(OverlapTester.pointInRectangle(planetFRBounds, touchPoint)){
					planetFleet.setFrigate(planetFleet.getFrigate() - 1);
					fleet.frigate = fleet.frigate + 1;
			}
		}
		
		//corvette
		if(fleet.corvette >0 ){
			if(OverlapTester.pointInRectangle(fleetCVBounds, touchPoint)){
				planetFleet.setCorvette(planetFleet.getCorvette() + 1);
				fleet.corvette = fleet.corvette - 1;
			}
		}
		
		if(planetFleet.getCorvette() >0 ){
			if(OverlapTester.pointInRectangle(planetCVBounds, touchPoint)){
					planetFleet.setCorvette(planetFleet.getCorvette() - 1);
					fleet.corvette = fleet.corvette + 1;
			}
		}
		// Runs once after all the count changes above.
		planetFleet.fleetSize();
	}
		
	//#MARK:TOSTRING
    @Override
    public String toString(){
    	// Markup for save or transfer. Only the name is escaped with htmlEncode; all numbers are
    	// written as plain integers, and the product times as doubles, such as "114.0".
    	String dop = "";
    	if(inBattle){
    		dop = 	"<dSM>"+daMmarines+"</dSM><dMS>"+daMmothership+"</dMS><dBS>"+daMbattleship+"</dBS><dDN>"+daMdrednouth
			+"</dDN><dFC>"+daMcarrier+"</dFC><dCR>"+daMcruiser+"</dCR><dFR>"+daMfrigate+"</dFR><dCV>"+daMcorvette+"</dCV><dED>"+daMelite+"</dED><dTS>"+daMtransport+"</dTS><dPD>"+daMplatform+"</dPD>";
    	}
    	// Element order: attributes, name, x, y, res, build, the optional battle block, fleets,
    	// product. Platforms are serialised in fleets even though they cannot leave the star.
    	return "<star login=\""+Integer.toString(login)+"\" id=\""+Integer.toString(id)+"\" Rare =\""+Integer.toString(rare)+"\"><name>"+TextUtils.htmlEncode(name)+"</name><x>"+Integer.toString(x)+"</x><y>"+Integer.toString(y)+"</y><res><phi>"+Integer.toString(res.phi)+"</phi><min>"+
    			Integer.toString(res.min)+"</min><izp>"+
    			Integer.toString(res.izp)+"</izp></res><build><eco>"+Integer.toString(build.eco)+"</eco><ene>"+
    			Integer.toString(build.ene)+"</ene><inf>"+
    			Integer.toString(build.inf)+"</inf><man>"+
    			Integer.toString(build.man)+"</man><sci>"+
    			Integer.toString(build.sci)+"</sci></build>"+dop+"<fleets><marines>"+
    			Integer.toString(fleet.marines)+"</marines><mothership>"+
    			Integer.toString(fleet.mothership)+"</mothership><drednouth>"+
    			Integer.toString(fleet.drednouth)+"</drednouth><platform>"+
    			Integer.toString(fleet.platform)+"</platform><battleship>"+
    			Integer.toString(fleet.battleship)+"</battleship><carrier>"+
    			Integer.toString(fleet.carrier)+"</carrier><interceptor>"+
    			Integer.toString(fleet.interceptor)+"</interceptor><bomber>"+
    			Integer.toString(fleet.bomber)+"</bomber><cruiser>"+
    			Integer.toString(fleet.cruiser)+"</cruiser><frigate>"+
    			Integer.toString(fleet.frigate)+"</frigate><corvette>"+
    			Integer.toString(fleet.corvette)+"</corvette><transport>"+
    			Integer.toString(fleet.transport)+"</transport><elite>"+
    			Integer.toString(fleet.elite)+"</elite></fleets><product><building>"+
    			Integer.toString(product.building)+"</building><manufacturing>"+
    			Integer.toString(product.manufacturing)+"</manufacturing><buildtime>"+
    			Double.toString(product.buildTime)+"</buildtime><manuftime>"+
    			Double.toString(product.manufTime)+"</manuftime></product></star>";
    }

    
    /**
     * Hit-tests the touch against a circle around this star's screen position. Depending on the
     * screen's move mode, it either adds the star as a move target or opens its context.
     */
    public void select(GameScreen screen, float RenWorldX, float RenWorldY, float movescale, 
    		float RenWorldScale, int FrameBufferHeight, Vector2 touchPoint ){
    	// Projection shared with draw: 500 - (RenWorldX - x)×movescale×RenWorldScale. For example,
    	// RenWorldX 120, x 100, movescale 1 and scale 2 give 500 - 40 = 460.
    	float xdraw 	= 500 - (RenWorldX - x)*movescale*RenWorldScale;
   	float ydraw 	= (FrameBufferHeight/2 - (RenWorldY - y)*movescale*RenWorldScale);
   	
	
	   	// The radius is 35×scaledraw from the last draw, and 0 until draw has run once, so an
	   	// undrawn star cannot be hit.
	   	if(OverlapTester.pointInCircle(new Circle(xdraw,ydraw,35*scaledraw), touchPoint) ){
	   		// In move mode the star becomes a target; otherwise it opens the context selector.
	   		if(screen.moveContext){
				screen.addTarget(index);
			} else{
				screen.contextSelector(index);		
			}
	   	}
    }
    
  //#MARK:DRAW
    public void draw(GameScreen screen,SpriteBatcher batcher, float RenWorldX, float RenWorldY, 
    		float movescale, float RenWorldScale, int FrameBufferHeight, boolean moveContext ){
	   	// Same projection as select, so drawn positions and hit positions agree.
	   	float xdraw 	= 500 - (RenWorldX - x)*movescale*RenWorldScale;
	   	float ydraw 	= (FrameBufferHeight/2 - (RenWorldY - y)*movescale*RenWorldScale);
	   	// Culls stars outside a 400 px margin around the 1000-wide view and the frame height.
	   	if((ydraw < FrameBufferHeight + 400 )  &
	   			 ((xdraw > -400) & (xdraw < 1400) & (ydraw > -400)))
	   		{
	   		this.batcher = batcher;
	   		// The factor is continuous: below 1 it is 1/3, then scale/3 up to 3, then 1 through 5,
	   		// then scale/5 up to 8, then 1.6. For example, scale 2 gives 0.667 and scale 6 gives
	   		// 1.2.
	   		if(RenWorldScale < 1){
	   			scaledraw = 0.3333f;
	   		}else if(RenWorldScale < 3){
	   			scaledraw = RenWorldScale/3;
	   		}else if (RenWorldScale <= 5){
	   			scaledraw = 1;
	   		}else if(RenWorldScale > 5 && RenWorldScale < 8){
	   			scaledraw = RenWorldScale/5;
	   		}else {
	   			scaledraw = 1.6f;
	   		}
	   		
	   	// An unowned star gets only the uninhabited sprite and no tint.
	   	if(login != NONE){
	   		if(visible){
	   			// The base sprite is drawn first so the tint below overlays it.
	   			batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.HabStar);
	   		}else{
	   			batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.UnHabStar);
	   		}
   		
		   		// The tint depends on the owner code 1..8. Codes outside 1..8 keep only the base
		   		// sprite.
		   		switch (login) {
				case 1:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.BlueStar);
					break;
				case 2:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.CyanStar);
					break;
				case 3:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.GreenStar);
					break;
				case 4:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.YellowStar);
				 	break;
				case 5:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.OrangeStar);
				 	break;
				case 6:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.RedStar);
					break;
				case 7:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.PurpleStar);
					break;
				case 8:
					batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.VioletStar);
					break;
				default:
					break;
				}	
	   		}
			else{
		   			batcher.drawSprite(xdraw, ydraw, 64*scaledraw,  64*scaledraw, Assets.UnHabStar);
			}
	   		// Drawn after the star sprites so the target marker sits on top.
	   		if(moveContext){
	   			screen.drawTarget(this, xdraw, ydraw, scaledraw);
	   		}
	   		// No labels at scale 2.7 or below. Above 5, power at -58, eco on the right, man on the
	   		// left and the name are shown. Between 3.5 and 5 the name is dropped and power moves
	   		// to -36. Up to 3.5 only power is shown.
	   		if(RenWorldScale > 2.7){
	   		if(RenWorldScale > 5){
	   			if(visible){
			   		Assets.font.drawText(batcher, Integer.toString(getFleet().getAllPower()), 
			   				xdraw-6*(Integer.toString(getFleet().getAllPower()).length() -1), ydraw-58);
			   		Assets.font.drawText(batcher, Integer.toString(build.eco), 
			   				28*(scaledraw)+xdraw,12*(scaledraw)+ydraw);
			   		Assets.font.drawText(batcher, Integer.toString(build.man), 
			   				xdraw - 28*(scaledraw), 12*(scaledraw) + ydraw);
	   			}
		   		// The name is roughly centred by shifting 6 px left per extra character, and it is
		   		// drawn even when the star is not visible.
		   		Assets.font.drawText(batcher, name, 
		   				xdraw-6*(name.length() -1), ydraw-38);
	   		}else if(RenWorldScale > 3.5){
	   			if(visible){
			   		Assets.font.drawText(batcher, Integer.toString(getFleet().getAllPower()), 
			   				xdraw-6*(Integer.toString(getFleet().getAllPower()).length() -1), ydraw-36);
			   		Assets.font.drawText(batcher, Integer.toString(build.eco), 
			   				28*(scaledraw)+xdraw,12*(scaledraw)+ydraw);
			   		Assets.font.drawText(batcher, Integer.toString(build.man), 
			   				xdraw - 28*(scaledraw), 12*(scaledraw) + ydraw);
	   			}
	   		}else{
	   			// At the lowest labelled zoom only the fleet power is shown, and only for a
	   			// visible star.
	   			if(visible){
			   		Assets.font.drawText(batcher, Integer.toString(getFleet().getAllPower()), 
			   				xdraw-6*(Integer.toString(getFleet().getAllPower()).length() -1), ydraw-36);
	   			}
	   		}
	    }
  }
 }

    /**
     * Draws the jump grid and jump radius centred on this star without any culling. The caller
     * must have a batch open on entry, because the first step ends it. On return a batch on
     * Assets.stars is open again.
     */
    public void specialDraw(SpriteBatcher batcher,float RenWorldX, float RenWorldY, float movescale, 
    		float RenWorldScale, int FrameBufferHeight, float misScale, int hyper ){
    	
	   	float xdraw 	= 500 - (RenWorldX - x)*movescale*RenWorldScale;
	   	float ydraw 	= (FrameBufferHeight/2 - (RenWorldY - y)*movescale*RenWorldScale);
		this.batcher = batcher;
   		
   		// Each sprite needs its own texture, so the batch is closed and reopened per texture.
   		batcher.endBatch();
		batcher.beginBatch(Assets.jumpgrid);
		// Size is 960/(misScale/RenWorldScale×10): misScale 2 at scale 4 gives 960/5 = 192.
		batcher.drawSprite(xdraw, ydraw, 960/(misScale/RenWorldScale * 10), 960/(misScale/RenWorldScale * 10), Assets.jumpGrid);
		batcher.endBatch();
		batcher.beginBatch(Assets.jumpradius);
		// The radius grows with hyper: hyper 1 gives 3×120 = 360, which is 72 under the same
		// divisor of 5.
		batcher.drawSprite(xdraw, ydraw, (hyper+2)*120/(misScale/RenWorldScale * 10), (hyper+2)*120/(misScale/RenWorldScale * 10), Assets.jumpRadius);
		batcher.endBatch();
		// Reopening on the stars texture hands the caller back a batch it can keep drawing stars
		// into.
		batcher.beginBatch(Assets.stars);

    }
    
}
