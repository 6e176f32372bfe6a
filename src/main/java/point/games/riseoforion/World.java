/*
 * Advances a star-map strategy simulation in fixed game ticks. update adds frame time scaled by
 * the mission's speed and, once the total passes TICK, runs one tick over the shared stars, pls
 * and fleets lists. Fleet targets hold star list positions and players are looked up by login:
 * login 0 marks unowned stars, and login 2 is the side whose events produce messages and screen
 * changes. Arrivals, battles and production set updater flags that the per-player recount reads
 * later in the same tick, so that order matters. The private helpers move ships between star
 * garrisons and fleets, or refresh visibility and diplomacy.
 */
package point.games.riseoforion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class World
{
	/**
	 * Scaled time needed for one tick. update compares ticker against it with a strict
	 * greater-than and then sets ticker to zero, so any time beyond the threshold is dropped
	 * rather than carried into the next tick.
	 */
	final float TICK = 1200;							//длительность игрового тика
	public float ticker = 0;
	
    static final int TICKDAY = 100;						//дней/тик
    /**
     * Divisor in the fuel cost of a jump, which is power times distance over this value. A fleet
     * of power 100 travelling 25 units costs 100 * 25 / 50 = 50 fuel, whether on a route leg in
     * update, a launch in launchFleet or a retreat in battle.
     */
    static final int RASHOD = 50;						//единиц топлива в параболу
    static final int RESDIFFICULT = 3;					//сложность добычи природных ресурсов
	
	/**
	 * Screen state that the tick writes directly: the end-of-game flag, the selected fleet and
	 * star, the map view mode and the briefing trigger. It also supplies the new fleets that
	 * launchFleet fills.
	 */
	GameScreen screen;
	/**
	 * Fleets address stars by position in this list, and star.getIndex() values are written back
	 * into fleet targets and the screen selection, so each star's index must equal its position.
	 */
	public ArrayList<Star> stars;
	/**
	 * Players indexed by login. Entry 0 belongs to unowned stars and is skipped by resource ticks
	 * and recounts.
	 */
	public ArrayList<Player> pls;
	/**
	 * Every fleet in flight or parked at a star; a parked fleet has -1 as the planet of target 1.
	 */
	public ArrayList<Fleet> fleets;
	public ArrayList<Fleet> tempFleets;
	public Mission mission;
	OrionWay game;

	/**
	 * One flag per login 0 to 8, recreated empty on each update call. Arrivals, battles,
	 * production and allyDrop set it, and the recount rebuilds totals only for flagged logins 1 to
	 * 8, so logins must stay within 0..8.
	 */
	boolean updater[];
	
    Random random;
	
    public World ()    
    {
 		random = new Random();
    }

    /**
     * Accumulates scaled time on every call and runs a tick only when ticker passes TICK. Inside a
     * tick the steps keep a fixed order: fleet arrivals and battles, construction and production,
     * fleet visibility, resource ticks, recount and fleet launches, mission scoring, then
     * diplomacy normalization on every tenth tick. The recount has to come after the first steps
     * because it reads the updater flags they set.
     */
    public void update (float deltaTime)    
    {
		// Recreated even on calls that do not reach a tick, so no flag survives from one tick into
		// the next.
		updater = new boolean[] {false,false,false,false,false,false,false,false,false};
		// Example: multiplier 2, speed 3 and a deltaTime of 20 add 120 per call. Ten calls reach
		// exactly 1200, which is not greater than TICK, so the eleventh call fires the tick.
		ticker += deltaTime * mission.getMultSpeed() * mission.getSpeed();
		if (ticker > TICK)
		{ //тик
			//инициализация
			ticker = 0;
			mission.ticker();
			// Ending the mission only raises a screen flag. The rest of the tick still runs, and
			// the scoring steps further down stop adding orders once the flag is set.
			if (mission.getTick() > mission.getFinalTick()) screen.contextEndGame = true;

			// An explicit iterator is used because an arriving fleet may be removed from the list
			// while the list is being walked.
			for (Iterator<Fleet> iter = fleets.iterator(); iter.hasNext();)
			{ //прилет флотов и их потеря
				Fleet fleet = iter.next();

				// A fleet with zero power is dropped at once unless it sits on a star of its own
				// owner, and is then done with.
				if (fleet.getPower() == 0 && stars.get(fleet.getTarget(0).getPlanet()).getLogin() != fleet.getLogin())	{ iter.remove(); continue; } //все удалить
				// Target 0 is the star the fleet is at or has left, and target 1 is the star it is
				// heading to, -1 when parked. A fleet arrives once it has a destination and its
				// arrival tick has come; fleets still in flight are left untouched.
				if (fleet.getTarget(1).getPlanet() != -1 && fleet.getTime() <= mission.getTick())
				{ //тут прилет
					final Star opStar = stars.get(fleet.getTarget(1).getPlanet());
					// Arriving at a star of its own owner. Login-2 fleets stay separate, carry out
					// the transfer order of the leg and may go on along their route. Fleets of
					// other owners merge into the garrison and leave the list.
					if (opStar.getLogin() == fleet.getLogin())
					{ //свой прилет с выгрузкой какая нибудь
						if (fleet.getLogin() == 2)
						{ 
							if (fleet == screen.selectFleet) screen.contextTarget = false;
							// doColDrop reads the order attached to target 1, so it runs while
							// target 1 is still the star just reached, before the route is
							// advanced below.
							doColDrop(fleet, opStar);

							// Looping routes call switchTarget and others call removeTarget.
							// Afterwards, a target 1 other than -1 is treated as the next leg and
							// launched at once.
							if (fleet.getLoop()) fleet.switchTarget();
							else
							{
								fleet.removeTarget();
							}

							if (fleet.getTarget(1).getPlanet() != -1)
							{ //новый маршрут
								// Distance between the current and next targets, with the squares
								// summed in integer star coordinates.
								int dx = stars.get(fleet.getTarget(0).getPlanet()).getX() - stars.get(fleet.getTarget(1).getPlanet()).getX();
								int dy = stars.get(fleet.getTarget(0).getPlanet()).getY() - stars.get(fleet.getTarget(1).getPlanet()).getY();
								double distant = Math.sqrt(dx * dx + dy * dy);

								// Three checks run in order: enough fuel for power times distance
								// over RASHOD, the leg within jump range, and a nonzero power.
								// Failing any one cancels the remaining route and leaves the fleet
								// parked here. Example: power 60 over distance 10 needs 60 * 10 /
								// 50 = 12 fuel.
								if (pls.get(fleet.getLogin()).getFuel() >= (fleet.getPower() * distant) / (double) RASHOD)
								{
									// Range is (hyperjump + 2) * 7.67 / scale, using login 2's
									// level since only login-2 fleets get here. Level 1 at scale 1
									// allows 3 * 7.67 = 23.01.
									if (distant <= (pls.get(2).getHyperjump() + 2) * 7.67 / mission.getScale())
									{ //расстояние тут
										if (fleet.getPower() > 0)
										{ 
											// Departure is two ticks ahead, and travel lasts 4 *
											// distance * scale ticks, truncated: distance 10 at
											// scale 1 arrives at the current tick plus 42. Fuel is
											// deducted only after the launch is accepted.
											fleet.setStartTime(mission.getTick() + 2);
											fleet.setTime(mission.getTick() + 2 + (int) (4 * distant * mission.getScale()));

											pls.get(fleet.getLogin()).setFuel((float) (pls.get(fleet.getLogin()).getFuel() - (fleet.getPower() * distant) / (double) RASHOD));
										}
										else
										{
											mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " is empty. Expects on planet " + opStar.getName(), false);
											// cancelTarget is repeated until no destination
											// remains, so the whole rest of the route is dropped,
											// not only the next leg.
											while (fleet.getTarget(1).getPlanet() != -1)
											{
												fleet.cancelTarget();
											}
										}
									}
									else
									{
										mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " canceled flight plan due to target planet " + stars.get(fleet.getTarget(1).getPlanet()).getName() + " out of range hyperspace jump. Expects on planet " + opStar.getName(), false);
										while (fleet.getTarget(1).getPlanet() != -1)
										{
											fleet.cancelTarget();
										}
									}
								}
								else
								{
									mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " canceled flight plan due to lack of fuel. Expects on planet " + opStar.getName(), false);
									while (fleet.getTarget(1).getPlanet() != -1)
									{
										fleet.cancelTarget();
									}
								}
							}
						}
						else
						{ 
							fleetDrop(fleet, opStar);

							iter.remove();
						}
						
						// A player fleet stays parked, so its power joins the star's total; fleetDrop
						// has already counted a fleet that joined the garrison.
						if (fleet.getLogin() == 2) opStar.getFleet().addPower(fleet.getPower());

						// The selected fleet is either gone from the list or parked at this star,
						// so the view switches to that star and drops the fleet selection.
						if (fleet == screen.selectFleet)
						{
							screen.selectFleet = null;
							screen.map_state = GameScreen.STAR_VIEW;
							screen.moveContext = false;
							screen.selectStar = opStar;
							screen.selectIndex = opStar.getIndex();
						}
					}
					else if (opStar.getLogin() == 0)
					{
						// Unowned star: the arriving owner takes it without a fight and is flagged
						// for the recount.
						updater[fleet.getLogin()] = true;
						opStar.setLogin(fleet.getLogin());

						if (fleet.getLogin() == 2)
						{ 
							mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " colonize planet " + opStar.getName(), false);

							// Login 2 has just gained a star, which is a source of scanning, so
							// star visibility is recomputed right away.
							setVisible();

							if (fleet == screen.selectFleet) screen.contextTarget = false;
							doColDrop(fleet, opStar);

							if (fleet.getLoop()) fleet.switchTarget();
							else fleet.removeTarget();

							if (fleet.getTarget(1).getPlanet() != -1)
							{ //новый маршрут
								int dx = stars.get(fleet.getTarget(0).getPlanet()).getX() - stars.get(fleet.getTarget(1).getPlanet()).getX();
								int dy = stars.get(fleet.getTarget(0).getPlanet()).getY() - stars.get(fleet.getTarget(1).getPlanet()).getY();
								double distant = Math.sqrt(dx * dx + dy * dy);

								if (pls.get(fleet.getLogin()).getFuel() >= (fleet.getPower() * distant) / (double) RASHOD)
								{
									if (distant <= (pls.get(2).getHyperjump() + 2) * 7.67 / mission.getScale())
									{ //расстояние тут
										if (fleet.getPower() > 0)
										{ 
											fleet.setStartTime(mission.getTick() + 2);
											fleet.setTime(mission.getTick() + 2 + (int) (4 * distant * mission.getScale()));

											pls.get(fleet.getLogin()).setFuel((float) (pls.get(fleet.getLogin()).getFuel() - (fleet.getPower() * distant) / (double) RASHOD));
										}
										else
										{
											mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " is empty. Expects on planet " + opStar.getName(), true);
											while (fleet.getTarget(1).getPlanet() != -1)
											{
												fleet.cancelTarget();
											}
										}
									}
									else
									{
										mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " canceled flight plan due to target planet " + stars.get(fleet.getTarget(1).getPlanet()).getName() + " out of range hyperspace jump. Expects on planet " + opStar.getName(), true);
										while (fleet.getTarget(1).getPlanet() != -1)
										{
											fleet.cancelTarget();
										}
									}
								}
								else
								{
									mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " canceled flight plan due to lack of fuel. Expects on planet " + opStar.getName(), true);
									while (fleet.getTarget(1).getPlanet() != -1)
									{
										fleet.cancelTarget();
									}
								}
							}
						}
						else
						{ 
							// Fleets of other owners that colonize dissolve into the new star's
							// garrison.
							fleetDrop(fleet, opStar);
							iter.remove();
						}

						if (fleet == screen.selectFleet)
						{
							screen.selectFleet = null;
							screen.map_state = GameScreen.STAR_VIEW;
							screen.moveContext = false;
							screen.selectStar = opStar;
							screen.selectIndex = opStar.getIndex();
						}
					}
					else
					{
						// Star held by another owner. The arriving owner's diplomacy toward that
						// owner decides the outcome: above 90 the fleet is handed over through
						// allyDrop, and anything else starts a battle at the star.
						if (pls.get(fleet.getLogin()).getDiplomat(stars.get(fleet.getTarget(1).getPlanet()).getLogin()) > 90)
						{
							allyDrop(fleet);

							if (fleet.getLogin() == 2)
							{
								mission.pushMessage(mission.getTick(), "Fleet " + fleet.getName() + " placed under the control " + pls.get(opStar.getLogin()).getName() + " on planet " + opStar.getName(), true);
							}

							// allyDrop always sets forDelete, so a handed-over fleet leaves the
							// list here, and a selected one returns the screen to the map view.
							if (fleet.forDelete)
							{ 
								if (fleet == screen.selectFleet)
								{
									screen.selectFleet = null;
									screen.map_state = GameScreen.MAP_VIEW;
									screen.moveContext = false;
								}
								iter.remove();
							}
							else
							{
								if (fleet == screen.selectFleet)
								{
									screen.selectFleet = null;
									screen.map_state = GameScreen.STAR_VIEW;
									screen.moveContext = false;
									screen.selectStar = opStar;
									screen.selectIndex = opStar.getIndex();
								}
							}
						}
						else
						{ 
							// battle resolves one round for every fleet attacking or defending
							// this star, not only the arriving one. An attacker that survives
							// without taking the star keeps its passed arrival tick and its
							// target. It therefore arrives again and fights another round on each
							// later tick until the fight ends.
							battle(opStar);

							if (fleet.forDelete)
							{ 
								if (fleet == screen.selectFleet)
								{
									screen.selectFleet = null;
									screen.map_state = GameScreen.MAP_VIEW;
									screen.moveContext = false;
								}
								iter.remove();
							}
							else
							{
								if (fleet == screen.selectFleet)
								{
									screen.selectFleet = null;
									screen.map_state = GameScreen.STAR_VIEW;
									screen.moveContext = false;
									screen.selectStar = opStar;
									screen.selectIndex = opStar.getIndex();
								}
							}
						}
					}
				}
			}

			// Each star updates construction and production with its owner's player object, which
			// is player 0 for unowned stars. A true result flags that owner for the recount.
			for (final Star star : stars)
			{ //выработка
				if (star.updateConstruction(mission))
				{
					updater[star.getLogin()] = true;
					// A finished construction changes the star, so its low-cost position is
					// recomputed with the owner's terraform level.
					star.setLowCostPosition(pls.get(star.getLogin()).getTerraform());
				}

				if (star.updateProduction(mission.getTick(), pls.get(star.getLogin()), mission))
				{
					updater[star.getLogin()] = true;
				}
			}
		
			//расчет обзора
			final float scanRange = (float) ((pls.get(2).getScanning() + 1) * 7.67 / mission.getScale());
			// Fleet visibility uses the range (scanning + 1) * 7.67 / scale, so scanning 2 at
			// scale 1 gives 23.01.
			for (final Fleet fleet : fleets)
			{
				// Visibility is cleared first so that a fleet which moved out of view becomes
				// hidden; fleets of login 2 are always shown.
				fleet.visible = false;
				
				if (fleet.getLogin() == 2)
				{
					fleet.visible = true;
					continue;
				}

				// Parked fleets take the visibility of the star they sit at. Fleets in flight are
				// shown when both ends of their leg are visible.
				if (fleet.getTarget(1).getPlanet() == -1)
				{ //статика
					if (stars.get(fleet.getTarget(0).getPlanet()).visible)
					{
						fleet.visible = true;
					}
				}
				else
				{
					if (stars.get(fleet.getTarget(0).getPlanet()).visible && stars.get(fleet.getTarget(1).getPlanet()).visible)
					{
						fleet.visible = true;
					}
					else
					{
						// When only one end is visible, the fleet's current point along the leg is
						// interpolated and compared with scanRange around the star positions.
						if (stars.get(fleet.getTarget(0).getPlanet()).visible || stars.get(fleet.getTarget(1).getPlanet()).visible)
						{
							// Share of the leg flown so far: departure at tick 10 and arrival at
							// tick 30 give 0.25 at tick 15. Before the departure tick the value is
							// negative, which places the point behind the origin.
							float ttime = (float) (mission.getTick() - fleet.getStartTime()) / (float) (fleet.getTime() - fleet.getStartTime());

							// The position adds the direction vector times progress to the origin.
							float x = stars.get(fleet.getTarget(0).getPlanet()).getX() + (stars.get(fleet.getTarget(1).getPlanet()).getX() - stars.get(fleet.getTarget(0).getPlanet()).getX()) * ttime;
							float y = stars.get(fleet.getTarget(0).getPlanet()).getY() + (stars.get(fleet.getTarget(1).getPlanet()).getY() - stars.get(fleet.getTarget(0).getPlanet()).getY()) * ttime;

							for (final Star st : stars)
							{
								double distant = (Math.sqrt((x - st.getX()) * (x - st.getX()) + (y - st.getY()) * (y - st.getY())));
								if (distant <= scanRange)
								{
									fleet.visible = true;
								}
							}
						}
					}
				}
			}

			// index matches the position in pls, so player 0, which holds the unowned stars, gets
			// neither a resource tick nor production.
			int index = 0;
			for (final Player play : pls)
			{ //тик ресурсов
				if (index > 0)
				{
					//проценты для 2 игрока
					if (index == 2)
					{
						play.tickResourse(mission, true);
					}
					else
					{
						play.tickResourse(mission, false);
					}

					play.startProduction(stars, mission.getTick(), index, mission);
				}
				index++;
			}
			// Recount for logins 1 to 8 flagged during this tick. Every counter is first zeroed
			// and then rebuilt from the player's owned stars and fleets, so totals are recomputed,
			// never adjusted.
			for (int q = 1; q < 9; q++)
			{
				if (updater[q])
				{
					Player player = pls.get(q);
					
					player.setStars(0);
					player.setEconomy(0);
					player.setFuelIncome(0);
					player.setManufactury(0);
					player.setScience(0);
					player.setIncome(0);
					player.setFleet(0);

					player.setMothership(0);
					player.setBattleship(0);
					player.setCarrier(0);
					player.setCorvette(0);
					player.setCruiser(0);
					player.setDrednouth(0);
					player.setFrigate(0);
					player.setTransport(0);
					player.setNumOfFleet(0);

					Iterator it;
					for (it = stars.iterator(); it.hasNext();)
					{
						Star star = (Star) it.next();
						if (star.getLogin() == q)
						{
							// Each owned star refreshes its income, fuel and garrison size before
							// those values are summed into the player.
							star.setIncome();
							star.setFuel();
							star.getFleet().garnizoneSize();
							star.setLowCostPosition(player.getTerraform());
							player.incrementStars();
							player.incrementEconomy(star.getBuild().getEco());
							player.incrementManufactury(star.getBuild().getMan());
							player.incrementScience(star.getBuild().getSci());
							player.incrementIncome(star.getIncome());
							player.incrementFuelIncome(star.getFuel());
							player.incrementFleet(star.getFleet().getPower());
							player.incrementBattleship(star.getFleet().getBattleship());
							player.incrementMothership(star.getFleet().getMothership());
							player.incrementDrednouth(star.getFleet().getDrednouth());
							player.incrementCarrier(star.getFleet().getCarrier());
							player.incrementCruiser(star.getFleet().getCruiser());
							player.incrementFrigate(star.getFleet().getFrigate());
							player.incrementCorvette(star.getFleet().getCorvette());
							player.incrementTransport(star.getFleet().getTransport());

							//eсли появились новые клетки необходимо будет раскидать учет и обучения инфы и выкинуть дестров
							if (star.getBuild().getEco() > 6) player.decrementBattleship(1);
							if (star.getBuild().getEco() > 4) player.decrementDrednouth(1);
							if (star.getBuild().getEco() > 3) player.decrementCarrier(1);
							if (star.getBuild().getEco() > 2) player.decrementCruiser(1);
							player.decrementTransport(1);
							player.decrementFrigate((int) Math.ceil(star.getBuild().getEco() / 2.0));
							player.decrementCorvette(star.getBuild().getEco() + 1);
							player.decrementTroops(star.getBuild().getEco() * 6);
							player.decrementFluger(star.getBuild().getEco() * 14);

							//учет текущего производства
							if (star.getProduct().getManufacturing() != 0)
							{
								// Ongoing production adds one to the counter of the unit being
								// built. Codes 1 and 13 count troops and 7 and 8 count flugers,
								// while codes with no case, such as 3, count nothing.
								switch (star.getProduct().getManufacturing())
								{
									case 1:
										player.incrementTroops(1);
										break;
									case 2:
										player.incrementMothership(1);
										break;
									case 4:
										player.incrementBattleship(1);
										break;
									case 5:
										player.incrementDrednouth(1);
										break;
									case 6:
										player.incrementCarrier(1);
										break;
									case 7:
										player.incrementFluger(1);
										break;
									case 8:
										player.incrementFluger(1);
										break;
									case 9:
										player.incrementCruiser(1);
										break;
									case 10:
										player.incrementFrigate(1);
										break;
									case 11:
										player.incrementCorvette(1);
										break;
									case 12:
										player.incrementTransport(1);
										break;
									case 13:
										player.incrementTroops(1);
										break;
									default:
										break;
								}
							}
						}
					}
					// Parked fleets also add their power to their star's total. Fleets in flight
					// count only toward the player's totals and fleet count.
					for (it = fleets.iterator(); it.hasNext();)
					{
						Fleet fleet = (Fleet) it.next();
						if (fleet.getLogin() == q)
						{
							fleet.fleetSize();
							if (fleet.getTarget(1).getPlanet() == -1)
							{ //если на звезде
								stars.get(fleet.getTarget(0).getPlanet()).getFleet().addPower(fleet.getPower());
							}
							player.incrementFleet(fleet.getPower());
							player.incrementNumFleet();
							player.incrementBattleship(fleet.getBattleship());
							player.incrementMothership(fleet.getMothership());
							player.incrementDrednouth(fleet.getDrednouth());
							player.incrementCarrier(fleet.getCarrier());
							player.incrementCruiser(fleet.getCruiser());
							player.incrementFrigate(fleet.getFrigate());
							player.incrementCorvette(fleet.getCorvette());
							player.incrementTransport(fleet.getTransport());
						}
					}

					// AI players (q not 2) may launch new fleets while their fleet count is under
					// stars/3 + 2, with stars/3 rounded up.
					if (player.getNumOfFleet() < Math.ceil(player.getStars() / 3.0) + 2)
					{
						//тут баланс флота и задачи
						Star star;
						boolean moved;
						for (final Iterator<Star> iterator = stars.iterator(); iterator.hasNext(); )
						{
							star = iterator.next();
							// moved starts true for each star and turns false at the first linked
							// star that matches a rule, even if that target is out of range. A
							// star therefore launches at most one fleet per recount, and its
							// remaining slots are skipped.
							moved = true;
							if (star.getLogin() == q && star.getLogin() != 2)
							{
								// getPlanet gives five linked star indices, with -1 for an empty
								// slot. A rule runs only while the player's fuel exceeds a quarter
								// of its fleet power.
								for (int w = 0; w < 5; w++)
								{
									if (moved && star.getPlanet(w) != -1 && player.getFuel() > player.getFleet() / 4)
									{ //тут точка обороны
										int dx = star.getX() - stars.get(star.getPlanet(w)).getX();
										int dy = star.getY() - stars.get(star.getPlanet(w)).getY();
										double distant = Math.sqrt(dx * dx + dy * dy);

										if (stars.get(star.getPlanet(w)).getLogin() == star.getLogin())
										{
											// Own linked star: reinforce it with a quarter of the
											// garrison when the linked star's total power doubled
											// is below this garrison's power and some warship
											// class has more than one hull. Example: garrison 100
											// and linked star 40 give 80 < 100, so a fleet
											// launches.
											if (stars.get(star.getPlanet(w)).getFleet().getAllPower() * 2 < star.getFleet().getPower() && (star.getFleet().getCorvette() > 1 || star.getFleet().getFrigate() > 1 || star.getFleet().getCruiser() > 1 || star.getFleet().getCarrier() > 1 || star.getFleet().getDrednouth() > 1))
											{
												if (distant < (pls.get(star.getLogin()).getHyperjump() + 2) * 7.67 / mission.getScale())
												{
													launchFleet(star, stars.get(star.getPlanet(w)), 0.25f, distant, player);
												}
												moved = false;
											}
										}
										else
										{ //а нет ли в этой звезде кого
											// Unowned linked star with at least one warship here:
											// half of the garrison goes to colonize it.
											if (stars.get(star.getPlanet(w)).getLogin() == 0 && (star.getFleet().getCorvette() > 0 || star.getFleet().getFrigate() > 0 || star.getFleet().getCruiser() > 0 || star.getFleet().getCarrier() > 0 || star.getFleet().getDrednouth() > 0))
											{
												if (distant < (pls.get(star.getLogin()).getHyperjump() + 2) * 7.67 / mission.getScale())
												{
													launchFleet(star, stars.get(star.getPlanet(w)), 0.5f, distant, player);
												}
												moved = false;
											}
											else if (pls.get(star.getLogin()).getDiplomat(stars.get(star.getPlanet(w)).getLogin()) < -90)
											{
												// Hostile owner below -90: attack with 70% of the
												// garrison when the target's total power times 3 is
												// at most this garrison's power less 15 per
												// platform, with a transport and more than 6 troops
												// present. Example: power 200 with 2 platforms
												// leaves 170, so a target of 56 qualifies (168) and
												// one of 57 does not (171).
												if (stars.get(star.getPlanet(w)).getFleet().getAllPower() * 3 <= star.getFleet().getPower() - star.getFleet().getPlatform() * 15 && star.getFleet().getTransport() > 0 && star.getFleet().getMarines() + star.getFleet().getElite() > 6)
												{
													if (distant < (pls.get(star.getLogin()).getHyperjump() + 2) * 7.67 / mission.getScale())
													{
														// No launch happens if a fleet of this owner is
														// already on the same leg from this star to that
														// one.
														boolean zapusk = true;
														for (final Fleet fl : fleets)
														{
															if (fl.getLogin() == star.getLogin() && fl.getTarget(1).getPlanet() == star.getPlanet(w) && fl.getTarget(0).getPlanet() == star.getIndex())
															{
																zapusk = false;
															}
														}
														if (zapusk)
														{
															launchFleet(star, stars.get(star.getPlanet(w)), 0.7f, distant, player);
														}
													}
													moved = false;
												}
											}
											else if (pls.get(star.getLogin()).getDiplomat(stars.get(star.getPlanet(w)).getLogin()) > 90)
											{
												// Allied owner above 90: the bar is four times the
												// target's power, and half the garrison goes. On
												// arrival such a fleet is handed over through
												// allyDrop rather than fighting.
												if (stars.get(star.getPlanet(w)).getFleet().getAllPower() * 4 <= star.getFleet().getPower() - star.getFleet().getPlatform() * 15 && star.getFleet().getTransport() > 0 && star.getFleet().getMarines() + star.getFleet().getElite() > 6)
												{
													if (distant < (pls.get(star.getLogin()).getHyperjump() + 2) * 7.67 / mission.getScale())
													{
														boolean zapusk = true;
														for (final Fleet fl : fleets)
														{
															if (fl.getLogin() == star.getLogin() && fl.getTarget(1).getPlanet() == star.getPlanet(w) && fl.getTarget(0).getPlanet() == star.getIndex())
															{
																zapusk = false;
															}
														}
														if (zapusk)
														{
															launchFleet(star, stars.get(star.getPlanet(w)), 0.5f, distant, player);
														}
													}
													moved = false;
												}
											}
											else
											{
												// Any other owner: the same four-times bar as for
												// allies applies, 70% of the garrison is sent, and
												// the arrival ends in battle.
												if (stars.get(star.getPlanet(w)).getFleet().getAllPower() * 4 <= star.getFleet().getPower() - star.getFleet().getPlatform() * 15 && star.getFleet().getTransport() > 0 && star.getFleet().getMarines() + star.getFleet().getElite() > 6)
												{
													if (distant < (pls.get(star.getLogin()).getHyperjump() + 2) * 7.67 / mission.getScale())
													{
														boolean zapusk = true;
														for (final Fleet fl : fleets)
														{
															if (fl.getLogin() == star.getLogin() && fl.getTarget(1).getPlanet() == star.getPlanet(w) && fl.getTarget(0).getPlanet() == star.getIndex())
															{
																zapusk = false;
															}
														}
														if (zapusk)
														{
															launchFleet(star, stars.get(star.getPlanet(w)), 0.7f, distant, player);
														}
													}
													moved = false;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			//тик миссии
			int oldrec = mission.getRecord();
			
			if (screen.contextEndGame == false)
			{
				// oldrec keeps the record from before this reset. When the record after this
				// tick's scoring ends above it, the screen opens the briefing.
				mission.setRecord(0);

				final int star_goal = pls.get(2).getStars();

				// Meeting the main star goal adds an order. The extra goal is only tested after
				// the main one is met, and it adds a second order.
				if (star_goal >= mission.getMainTarget())
				{
					mission.addOrden();

					if (star_goal >= mission.getExtraTarget()) mission.addOrden();
				}
			}
			
			int fmax = 0;
			for (final Iterator<Fleet> iterator = fleets.iterator(); iterator.hasNext(); )
			{
				final Fleet fleet = iterator.next();
				if (fleet.getLogin() == 2)
				{
					// Only ships of the goal's class count. For example, 9 counts cruisers.
					switch (mission.getFleetTarget())
					{
						case 2:
							fmax += fleet.getMothership();
							break;
						case 4:
							fmax += fleet.getBattleship();
							break;
						case 5:
							fmax += fleet.getDrednouth();
							break;
						case 6:
							fmax += fleet.getCarrier();
							break;
						case 9:
							fmax += fleet.getCruiser();
							break;
						case 10:
							fmax += fleet.getFrigate();
							break;
						case 11:
							fmax += fleet.getCorvette();
						default:
							break;
					}
				}
			}
			// Garrisons of login-2 stars count as well, so ships of the goal class count whether
			// they sit in a fleet or in a garrison. Class codes with no case add nothing.
			for (final Iterator<Star> iterator = stars.iterator(); iterator.hasNext(); )
			{
				final Star star = iterator.next();
				if (star.getLogin() == 2)
				{
					switch (mission.getFleetTarget())
					{
						case 2:
							fmax += star.getFleet().getMothership();
							break;
						case 4:
							fmax += star.getFleet().getBattleship();
							break;
						case 5:
							fmax += star.getFleet().getDrednouth();
							break;
						case 6:
							fmax += star.getFleet().getCarrier();
							break;
						case 9:
							fmax += star.getFleet().getCruiser();
							break;
						case 10:
							fmax += star.getFleet().getFrigate();
							break;
						case 11:
							fmax += star.getFleet().getCorvette();
						default:
							break;
					}
				}
			}
			if (screen.contextEndGame == false)
			{
				// Reaching the goal count adds a third possible order, so one tick can add up to
				// three.
				if (fmax >= mission.getNumFleetTarget()) mission.addOrden();
			}
			
			if (mission.getRecord() > oldrec)
			{
				screen.helpMode = false;
				screen.contextPlusStar = true;
				screen.map_state = GameScreen.BRIEFING_VIEW;
			}
			
			// Normalization runs only on ticks that are multiples of ten, for example 40 but not
			// 37.
			if (Math.floor(mission.getTick() / 10) * 10 == mission.getTick()) normalizeDiplomacy(pls.size());
		}
    }

	/**
	 * Splits part of a star's garrison into a new fleet bound for _target. Hull classes are taken
	 * in the order mothership, battleship, dreadnought, carrier, transport, cruiser, frigate,
	 * corvette. Each class is limited by the power budget left after reserving room for the
	 * fighters and troops the taken hulls can carry, and fighters and troops then follow in
	 * proportion to that room. A fleet left with zero power is flagged forDelete and gets no
	 * target or fuel charge; otherwise it departs two ticks ahead and player pays the fuel.
	 */
	private Fleet launchFleet(Star _star, Star _target, float _part, double _distant, Player player)    
	{
		int flugerCap = 0;
		int troopsCap = 0;
		final Fleet fleet = screen.newFleet(_star);

		// The budget is the requested share of garrison power minus 15 per platform, rounded up:
		// power 200 with 2 platforms at a share of 0.5 gives 100 - 30 = 70.
		int power = (int) Math.ceil(_star.getFleet().getPower() * _part - _star.getFleet().getPlatform() * 15);

		// Motherships are taken without a budget check and each costs 100. The budget can
		// therefore go below zero here, and then no later class is taken.
		int moved = (int) Math.ceil(_star.getFleet().getMothership() * _part);
		fleet.setMothership(moved);
		_star.getFleet().setMothership(_star.getFleet().getMothership() - moved);
		power -= moved * 100;
		flugerCap += moved * 60;
		troopsCap += moved * 16;
		
		// Each later class loads only while the budget exceeds the reserved capacity, which is
		// fighter room plus twice the troop room; one mothership alone reserves 60 + 2 * 16 = 92.
		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getBattleship() * _part);
			// The hulls' power over the remaining power. When it exceeds 1, the count is divided
			// down so the hulls fit the remaining power.
			float dealer = (moved * 48) / (float) (power - flugerCap - troopsCap * 2);
			// Example: 4 battleships worth 192 against 96 of free budget give a dealer of 2, so
			// ceil(4 / 2) = 2 battleships move.
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setBattleship(fleet.getBattleship() + moved);
			_star.getFleet().setBattleship(_star.getFleet().getBattleship() - moved);
			power -= moved * 48;
			flugerCap += moved * 12;
			troopsCap += moved * 4;
		}
		
		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getDrednouth() * _part);
			float dealer = (moved * 28) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setDrednouth(moved);
			_star.getFleet().setDrednouth(_star.getFleet().getDrednouth() - moved);
			power -= moved * 28;
			troopsCap += moved * 2;
		}

		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getCarrier() * _part);
			float dealer = (moved * 20) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setCarrier(moved);
			_star.getFleet().setCarrier(_star.getFleet().getCarrier() - moved);
			power -= moved * 20;
			flugerCap += moved * 36;
		}

		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getTransport() * _part);
			float dealer = (moved * 12) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setTransport(moved);
			_star.getFleet().setTransport(_star.getFleet().getTransport() - moved);
			power -= moved * 6;
			troopsCap += moved * 6;
		}

		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getCruiser() * _part);
			float dealer = (moved * 12) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setCruiser(moved);
			_star.getFleet().setCruiser(_star.getFleet().getCruiser() - moved);
			power -= moved * 12;
			troopsCap += moved * 1;
		}

		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getFrigate() * _part);
			float dealer = (moved * 8) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setFrigate(moved);
			_star.getFleet().setFrigate(_star.getFleet().getFrigate() - moved);
			power -= moved * 8;
		}

		if (power - flugerCap - troopsCap * 2 > 0)
		{
			
			moved = (int) Math.ceil(_star.getFleet().getCorvette() * _part);
			float dealer = (moved * 4) / (float) (power - flugerCap - troopsCap * 2);
			if (dealer > 1)	moved = (int) Math.ceil(moved / dealer);
			
			fleet.setCorvette(moved);
			_star.getFleet().setCorvette(_star.getFleet().getCorvette() - moved);
		}


		// Fighters move as the share of room over the fighters at the star, capped at 1. Room 72
		// against 144 fighters moves half of the interceptors and half of the bombers, rounded.
		float flugers;
		if (_star.getFleet().getInterceptor() + _star.getFleet().getBomber() != 0)
		{
			flugers = flugerCap / (float) (_star.getFleet().getInterceptor() + _star.getFleet().getBomber());
		}
		else
		{
			// With no fighters at the star the share is 1, which moves zero of each type.
			flugers = 1;
		}

		if (flugers > 1) flugers = 1;
		
		moved = Math.round(_star.getFleet().getInterceptor() * flugers);
		fleet.setInterceptor(moved);
		_star.getFleet().setInterceptor(_star.getFleet().getInterceptor() - moved);
		moved = Math.round(_star.getFleet().getBomber() * flugers);
		fleet.setBomber(moved);
		_star.getFleet().setBomber(_star.getFleet().getBomber() - moved);

		// Troops follow the same rule, using troop room over marines plus elite.
		float troops;
		if (_star.getFleet().getMarines() + _star.getFleet().getElite() != 0)
		{
			troops = troopsCap / (float) (_star.getFleet().getMarines() + _star.getFleet().getElite());
		}
		else
		{
			troops = 1;
		}

		if (troops > 1) troops = 1;

		moved = Math.round(_star.getFleet().getMarines() * troops);
		fleet.setMarines(moved);
		_star.getFleet().setMarines(_star.getFleet().getMarines() - moved);
		moved = Math.round(_star.getFleet().getElite() * troops);
		fleet.setElite(moved);
		_star.getFleet().setElite(_star.getFleet().getElite() - moved);
		// Garrison size is recomputed after the removals so that its power matches what stays
		// behind.
		_star.getFleet().garnizoneSize();

		fleet.fleetSize();

		if (fleet.getPower() == 0)
		{
			fleet.forDelete = true;
		}
		else
		{
			fleet.addTarget(_target.getIndex(), 2);
			fleet.setStartTime(mission.getTick() + 2);
			// Travel time is rounded up here, while route legs in update truncate it: distance
			// 10.3 at scale 1 takes 42 ticks of travel here and 41 there.
			fleet.setTime(mission.getTick() + 2 + (int) Math.ceil(4 * _distant * mission.getScale()));

			player.setFuel((float) (player.getFuel() - (fleet.getPower() * _distant) / (double) RASHOD));
		}

		return fleet;
	}

	/**
	 * Merges an arriving fleet into the garrison. Its power is added to the garrison's own power
	 * (setPower) and to the star's total with parked fleets (addPower).
	 */
	private void fleetDrop (Fleet fleet, Star star)
	{
		// Each carried count is added one class at a time. The fleet object itself is left as it
		// was, and the caller removes it from the list.
		star.getFleet().setMothership(star.getFleet().getMothership() + fleet.getMothership());
		star.getFleet().setBattleship(star.getFleet().getBattleship() + fleet.getBattleship());
		star.getFleet().setDrednouth(star.getFleet().getDrednouth() + fleet.getDrednouth());
		star.getFleet().setCarrier(star.getFleet().getCarrier() + fleet.getCarrier());
		star.getFleet().setTransport(star.getFleet().getTransport() + fleet.getTransport());
		star.getFleet().setCruiser(star.getFleet().getCruiser() + fleet.getCruiser());
		star.getFleet().setFrigate(star.getFleet().getFrigate() + fleet.getFrigate());
		star.getFleet().setCorvette(star.getFleet().getCorvette() + fleet.getCorvette());
		star.getFleet().setMarines(star.getFleet().getMarines() + fleet.getMarines());
		star.getFleet().setElite(star.getFleet().getElite() + fleet.getElite());
		star.getFleet().setInterceptor(star.getFleet().getInterceptor() + fleet.getInterceptor());
		star.getFleet().setBomber(star.getFleet().getBomber() + fleet.getBomber());
		star.getFleet().setPower(star.getFleet().getPower() + fleet.getPower());
		star.getFleet().addPower(fleet.getPower());
	}

	/**
	 * Always false; the end of the mission is signalled through screen.contextEndGame in update
	 * instead.
	 */
	public boolean isGameOver() 
	{
		return false;
	}
	
	/**
	 * Resolves one round of combat at a star. Defenders are the star's garrison plus fleets of the
	 * star's owner that sit there or have not yet departed from it. Attackers are fleets of any
	 * other owner whose route ends here and whose arrival tick has passed. Damage is computed for
	 * both sides before any losses are applied. Losses then follow by hull class, with leftover
	 * damage carried between rounds. Once only the attackers have ships, their troops try to land.
	 */
	private void battle (Star star)
	{
		// Messages are enabled when login 2 owns the star or has a fleet in the list.
		boolean mess = false;
		
		int aFluger = 0;
		int dFluger = star.getFleet().getInterceptor() + star.getFleet().getBomber();
		int aTroops = 0;
		int dTroops = star.getFleet().getMarines() + star.getFleet().getElite();
		int aHeavy = 0;
		// Hull weights used for volume and losses are mothership 100, battleship 48, dreadnought
		// 28, carrier 20, cruiser 12, frigate 8, transport 6, corvette 4 and platform 15. The
		// garrison opens the defender totals, and the fleet loop adds to both sides.
		int dHeavy = star.getFleet().getMothership() * 100 + star.getFleet().getBattleship() * 48 + star.getFleet().getDrednouth() * 28 + star.getFleet().getCarrier() * 20 + star.getFleet().getTransport() * 6 + star.getFleet().getCruiser() * 12 + star.getFleet().getFrigate() * 8 + star.getFleet().getCorvette() * 4 + star.getFleet().getPlatform() * 15;

		float attDamage = 0, defDamage = 0;

		ArrayList<Fleet> attackFleet = new ArrayList<Fleet>();
		ArrayList<Fleet> defendFleet = new ArrayList<Fleet>();
		
		if (star.getLogin() == 2) // управляем
		{
			mess = true;
		}
		
		for (Iterator<Fleet> it = fleets.iterator(); it.hasNext();)
		{
			Fleet fleet = it.next();
			
			if (fleet.getLogin() == 2) //свой флот
			{
				mess = true;
			}
			
			// A defender fleet belongs to the star's owner, has this star as target 0, and is
			// either parked or has a departure tick not yet passed, so a fleet about to leave
			// still defends.
			if (fleet.getLogin() == star.getLogin() && fleet.getTarget(0).getPlanet() == star.getIndex() && (fleet.getTarget(1).getPlanet() == -1 || (fleet.getStartTime() >= mission.getTick())))
			{
				updater[fleet.getLogin()] = true;

				defendFleet.add(fleet); //флот находится тут и в обороне
				
				dFluger = fleet.getInterceptor() + dFluger + fleet.getBomber();
				dTroops = fleet.getMarines() + dTroops + fleet.getElite();
				dHeavy = fleet.getMothership() * 100 + dHeavy + fleet.getBattleship() * 48 + fleet.getDrednouth() * 28 + fleet.getCarrier() * 20 + fleet.getTransport() * 6 + fleet.getCruiser() * 12 + fleet.getFrigate() * 8 + fleet.getCorvette() * 4;
			}
			else
			{
				if (fleet.getLogin() != star.getLogin() && fleet.getTarget(1).getPlanet() == star.getIndex() && fleet.getTime() <= mission.getTick())
				{
					updater[fleet.getLogin()] = true;

					attackFleet.add(fleet); //атака

					// The weapon ratio is the attacker's level over the defender's level plus one:
					// 3 against 2 gives 1.0, and against level 0 it equals the attacker's level.
					fleet.attWeapon = (float) pls.get(fleet.getLogin()).getWeapon() / (pls.get(star.getLogin()).getWeapon() + 1);
					aFluger = fleet.getInterceptor() + aFluger + fleet.getBomber();
					aTroops = fleet.getMarines() + aTroops + fleet.getElite();
					aHeavy = fleet.getMothership() * 100 + aHeavy + fleet.getBattleship() * 48 + fleet.getDrednouth() * 28 + fleet.getCarrier() * 20 + fleet.getTransport() * 6 + fleet.getCruiser() * 12 + fleet.getFrigate() * 8 + fleet.getCorvette() * 4;
				}
			}
		}
		
		updater[star.getLogin()] = true;
		
		float aVolume = aHeavy + aFluger;
		float dVolume = dHeavy + dFluger; 

		// Heavy share of each side's volume, and each side's fire is split by the other side's
		// shares. With no attackers, aVolume is 0 and the shares are NaN, but that case goes to
		// the branch that uses no damage.
		final float aHeavyW = aHeavy / aVolume;
		final float dHeavyW = dHeavy / dVolume;
		final float aFlugerW = 1 - aHeavyW;
		final float dFlugerW = 1 - dHeavyW;

		//чтожь атаки пошли
		for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
		{
			final Fleet fleet = it.next();
			
			// The first round for a fleet, while inBattle is false, applies the diplomacy changes
			// and the artillery strike once; later rounds skip both.
			if (fleet.inBattle == false)
			{ //обстрел орбитали
				// The defender's stance toward the attacker drops by 140 and is mirrored on the
				// attacker's side. Each third player q from 1 up then moves relative to the
				// attacker, also mirrored: +40 when the defender holds q below -90, -20 when above
				// 90, and +20 otherwise.
				pls.get(star.getLogin()).addDiplomat(fleet.getLogin(), -140);
				pls.get(fleet.getLogin()).setDiplomat(star.getLogin(), pls.get(star.getLogin()).getDiplomat(fleet.getLogin()));
				for (int q=1;q<pls.size();q++)
				{
					if (q != star.getLogin() && q != fleet.getLogin())
					{
						if (pls.get(star.getLogin()).getDiplomat(q) < -90)
						{
							pls.get(fleet.getLogin()).addDiplomat(q, 40);
							pls.get(q).setDiplomat(fleet.getLogin(), pls.get(fleet.getLogin()).getDiplomat(q));
						}
						else if (pls.get(star.getLogin()).getDiplomat(q) > 90)
						{
							pls.get(fleet.getLogin()).addDiplomat(q, -20);
							pls.get(q).setDiplomat(fleet.getLogin(), pls.get(fleet.getLogin()).getDiplomat(q));
						}
						else
						{
							pls.get(fleet.getLogin()).addDiplomat(q, 20);
							pls.get(q).setDiplomat(fleet.getLogin(), pls.get(fleet.getLogin()).getDiplomat(q));
						}
					}
				}
				
				fleet.inBattle = true;

				fleet.daMmothership = 0;
				fleet.daMbattleship = 0;
				fleet.daMdrednouth = 0;
				fleet.daMcarrier = 0;
				fleet.daMtransport = 0;
				fleet.daMcruiser = 0;
				fleet.daMfrigate = 0;
				fleet.daMcorvette = 0;
				fleet.daMmarines = 0;
				fleet.daMelite = 0;

				// A fleet entering battle for the first time with heavy hulls adds its artillery
				// term in the block below.
				if (fleet.getMothership() > 0 || fleet.getBattleship() > 0 || fleet.getDrednouth() > 0)
				{
					// Artillery per hull is mothership 200, battleship 48 and dreadnought 14,
					// scaled by the defenders' heavy share and the weapon ratio. One mothership
					// against an all-heavy defender at ratio 1 adds 200.
					float pawa = (fleet.getMothership() * 200 + fleet.getBattleship() * 48 + fleet.getDrednouth() * 14) * dHeavyW * fleet.attWeapon;
					attDamage += pawa;
					if (mess) mission.pushMessage(mission.getTick(), "Attacking fleet " + fleet.getName() + " launched artillery strike on defence forces " + star.getName() + ". Defenders takes damage " + Math.round(pawa), true);
				}
			}

			// Per-round damage mixes the target's heavy and fighter shares: a battleship deals 60
			// against an all-heavy side and 36 against all fighters. Cruisers, corvettes, carriers
			// and transports deal a flat 12, 4, 8 and 3. Interceptors deal 3 per fighter share and
			// bombers 3 per heavy share.
			attDamage += (fleet.getMothership() * (100 * dHeavyW + 50 * dFlugerW) + fleet.getBattleship() * (60 * dHeavyW + 36 * dFlugerW) + fleet.getDrednouth() * (28 * dHeavyW + 14 * dFlugerW) + fleet.getCruiser() * 12 + fleet.getFrigate() * (16 * dHeavyW + 8 * dFlugerW) + fleet.getCorvette() * 4 + fleet.getCarrier() * 8 + fleet.getTransport() * 3 + fleet.getInterceptor() * (dFlugerW * 3 + dHeavyW) + fleet.getBomber() * (dHeavyW * 3 + dFlugerW)) * fleet.attWeapon;
		}
			
		//теперь ответный огонь по
		if (star.inBattle == false)
		{ 
			// The star keeps its own inBattle flag, so the garrison's artillery, including 10 per
			// platform, also fires only in the first round.
			star.inBattle = true;

			star.daMmothership = 0;
			star.daMbattleship = 0;
			star.daMdrednouth = 0;
			star.daMcarrier = 0;
			star.daMtransport = 0;
			star.daMcruiser = 0;
			star.daMfrigate = 0;
			star.daMcorvette = 0;
			star.daMmarines = 0;
			star.daMelite = 0;
			star.daMplatform = 0;

			if (star.getFleet().getMothership() > 0 || star.getFleet().getBattleship() > 0 || star.getFleet().getDrednouth() > 0 || star.getFleet().getPlatform() > 0)
			{
				float pawa = (star.getFleet().getMothership() * 200 + star.getFleet().getBattleship() * 48 + star.getFleet().getDrednouth() * 14 + star.getFleet().getPlatform() * 10) * aHeavyW;
				// The garrison artillery opens the defenders' damage.
				defDamage += pawa;
				if (mess) mission.pushMessage(mission.getTick(), "Planet " + star.getName() + " garrisone launched artillery strike on attacking forces. Attacking takes damage " + Math.round(pawa), true);
			}
		}
		
		// Garrison fire adds 15 per platform each round. Like the defending fleets' fire, it
		// carries no weapon ratio.
		defDamage = star.getFleet().getMothership() * (100 * aHeavyW + 50 * aFlugerW) + defDamage + star.getFleet().getBattleship() * (60 * aHeavyW + 36 * aFlugerW) + star.getFleet().getDrednouth() * (28 * aHeavyW + 14 * aFlugerW) + star.getFleet().getCruiser() * 12 + star.getFleet().getFrigate() * (16 * aHeavyW + 8 * aFlugerW) + star.getFleet().getCorvette() * 4 + star.getFleet().getCarrier() * 8 + star.getFleet().getTransport() * 3 + star.getFleet().getInterceptor() * (aFlugerW * 3 + aHeavyW) + star.getFleet().getBomber() * (aHeavyW * 3 + aFlugerW) + star.getFleet().getPlatform() * 15;

		for (Iterator<Fleet> it = defendFleet.iterator(); it.hasNext();)
		{
			Fleet fleet = it.next();
			
			if (fleet.inBattle == false)
			{ 
				fleet.inBattle = true;

				fleet.daMmothership = 0;
				fleet.daMbattleship = 0;
				fleet.daMdrednouth = 0;
				fleet.daMcarrier = 0;
				fleet.daMtransport = 0;
				fleet.daMcruiser = 0;
				fleet.daMfrigate = 0;
				fleet.daMcorvette = 0;
				fleet.daMmarines = 0;
				fleet.daMelite = 0;

				if (fleet.getMothership() > 0 || fleet.getBattleship() > 0 || fleet.getDrednouth() > 0)
				{
					float pawa = (fleet.getMothership() * 200 + fleet.getBattleship() * 48 + fleet.getDrednouth() * 14) * aHeavyW;
					defDamage += pawa;
					if (mess) mission.pushMessage(mission.getTick(), "Planet " + star.getName() + " - defending fleet " + fleet.getName() + "  launched artillery strike on attacking forces. Attacking takes damage " + Math.round(pawa), true);
				}
			}
			
			defDamage = fleet.getMothership() * (100 * aHeavyW + 50 * aFlugerW) + defDamage + fleet.getBattleship() * (60 * aHeavyW + 36 * aFlugerW) + fleet.getDrednouth() * (28 * aHeavyW + 14 * aFlugerW) + fleet.getCruiser() * 12 + fleet.getFrigate() * (16 * aHeavyW + 8 * aFlugerW) + fleet.getCorvette() * 4 + fleet.getCarrier() * 8 + fleet.getTransport() * 3 + fleet.getInterceptor() * (aFlugerW * 3 + aHeavyW) + fleet.getBomber() * (aHeavyW * 3 + aFlugerW);
		}
		
		//рубиловка рубиловкон
		if (aVolume > 0 && dVolume > 0)
		{
			// Both sides have ships, so losses are applied. These loops use attDamage and
			// defDamage as computed above, which makes the exchange simultaneous.
			for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
			{
				final Fleet fleet = it.next();
				
				int startPower = fleet.getPower();
				int totalUron = 0;
				// Each class takes ceil(count * weight * enemy damage * class factor / own volume
				// / 4) plus its carried damage, and every full weight destroys one hull. Example:
				// 3 motherships, defDamage 400 and aVolume 600 give ceil(3 * 100 * 400 * 0.7 / 600
				// / 4) = 35, so none is lost.
				int uron = (int) Math.ceil(fleet.getMothership() * 100 * defDamage * 0.7 / aVolume / 4) + fleet.daMmothership;
				int alive = fleet.getMothership() - (int) Math.floor(uron/100);
				if (alive < 0) alive = 0;
				// What is stored is the damage left after the ships destroyed: after 2 kills from
				// 230, 30 carries into the next tick.
				fleet.daMmothership =  uron - (int) Math.floor(uron/100) * 100;
				fleet.setMothership(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getBattleship() * 48 * defDamage * 0.65 / aVolume / 4) + fleet.daMbattleship;
				alive = fleet.getBattleship() - (int) Math.floor(uron/48);
				if (alive < 0) alive = 0;
				fleet.daMbattleship =  uron - (int) Math.floor(uron/48) * 48;
				fleet.setBattleship(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getDrednouth() * 28 * defDamage * 0.5 / aVolume / 4) + fleet.daMdrednouth;
				alive = fleet.getDrednouth() - (int) Math.floor(uron/28);
				if (alive < 0) alive = 0;
				fleet.daMdrednouth =  uron - (int) Math.floor(uron/28) * 28;
				fleet.setDrednouth(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCarrier() * 20 * defDamage * 0.7 / aVolume / 4) + fleet.daMcarrier;
				alive = fleet.getCarrier() - (int) Math.floor(uron/20);
				if (alive < 0) alive = 0;
				fleet.daMcarrier =  uron - (int) Math.floor(uron/20) * 20;
				fleet.setCarrier(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getTransport() * 6 * defDamage * 0.5 / aVolume / 4) + fleet.daMtransport;
				alive = fleet.getTransport() - (int) Math.floor(uron/6);
				if (alive < 0) alive = 0;
				fleet.daMtransport =  uron - (int) Math.floor(uron/6) * 6;
				fleet.setTransport(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCruiser() * 12 * defDamage * 0.6 / aVolume / 4) + fleet.daMcruiser;
				alive = fleet.getCruiser() - (int) Math.floor(uron/12);
				if (alive < 0) alive = 0;
				fleet.daMcruiser =  uron - (int) Math.floor(uron/12) * 12;
				fleet.setCruiser(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getFrigate() * 8 * defDamage / aVolume / 4) + fleet.daMfrigate;
				alive = fleet.getFrigate() - (int) Math.floor(uron/8);
				if (alive < 0) alive = 0;
				fleet.daMfrigate =  uron - (int) Math.floor(uron/8) * 8;
				fleet.setFrigate(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCorvette() * 4 * defDamage / aVolume / 4) + fleet.daMcorvette;
				alive = fleet.getCorvette() - (int) Math.floor(uron/4);
				if (alive < 0) alive = 0;
				fleet.daMcorvette =  uron - (int) Math.floor(uron/4) * 4;
				fleet.setCorvette(alive);
				totalUron += uron;

				// Fighters carry no leftover damage: each point of damage destroys one fighter.
				uron = (int) Math.ceil(fleet.getInterceptor() * defDamage / aVolume / 4);
				alive = fleet.getInterceptor() - uron;
				if (alive < 0) alive = 0;
				fleet.setInterceptor(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getBomber() * defDamage / aVolume / 4);
				alive = fleet.getBomber() - uron;
				if (alive < 0) alive = 0;
				fleet.setBomber(alive);
				totalUron += uron;

				// Troops beyond what the surviving hulls can carry are cut in proportion, with
				// room of transport 6, battleship 4, mothership 16, dreadnought 2 and cruiser 1.
				// With 20 troops and room for 10, half of the marines and half of the elite
				// remain.
				float troopsCapacity = fleet.getTransport() * 6 + fleet.getBattleship() * 4 + fleet.getMothership() * 16 + fleet.getDrednouth() * 2 + fleet.getCruiser();
				float troopsValue = fleet.getMarines() + fleet.getElite();
				
				if (troopsValue > troopsCapacity)
				{
					float dest = troopsCapacity / troopsValue;
					fleet.setMarines(Math.round(fleet.getMarines() * dest));
					fleet.setElite(Math.round(fleet.getElite() * dest));
				}

				// fleetSize recomputes power from the remaining ships, and zero power marks the
				// fleet destroyed.
				fleet.fleetSize();

				if (fleet.getPower() == 0) fleet.forDelete = true;

				startPower = startPower - fleet.getPower();

				if (mess)
				{
					mission.pushMessage(mission.getTick(), "Battle in " + star.getName() +" orbit", true);
					if (fleet.forDelete)
					{
						mission.pushMessage(mission.getTick(), "Attacking fleet " + fleet.getName() + " received damage " + totalUron + ", loses of structures " + startPower + ". Fleet destroyed!", true);
					}
					else
					{
						mission.pushMessage(mission.getTick(), "Attacking fleet " + fleet.getName() + " received damage " + totalUron + ", loses of structures " + startPower + ". Remaining forces "+ fleet.getPower(), true);
					}
				}
			}

			// Defending fleets lose ships the same way, against attDamage and the defenders'
			// volume.
			for (Iterator<Fleet> it = defendFleet.iterator(); it.hasNext();)
			{
				final Fleet fleet = it.next();
				
				int startPower = fleet.getPower();
				int totalUron = 0;
				int uron = (int) Math.ceil(fleet.getMothership() * 100 * attDamage * 0.7 / dVolume / 4) + fleet.daMmothership;
				int alive = fleet.getMothership() - (int) Math.floor(uron/100);
				if (alive < 0) alive = 0;
				fleet.daMmothership =  uron - (int) Math.floor(uron/100) * 100;
				fleet.setMothership(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getBattleship() * 48 * attDamage * 0.65 / dVolume / 4) + fleet.daMbattleship;
				alive = fleet.getBattleship() - (int) Math.floor(uron/48);
				if (alive < 0) alive = 0;
				fleet.daMbattleship =  uron - (int) Math.floor(uron/48) * 48;
				fleet.setBattleship(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getDrednouth() * 28 * attDamage * 0.5 / dVolume / 4) + fleet.daMdrednouth;
				alive = fleet.getDrednouth() - (int) Math.floor(uron/28);
				if (alive < 0) alive = 0;
				fleet.daMdrednouth =  uron - (int) Math.floor(uron/28) * 28;
				fleet.setDrednouth(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCarrier() * 20 * attDamage * 0.7 / dVolume / 4) + fleet.daMcarrier;
				alive = fleet.getCarrier() - (int) Math.floor(uron/20);
				if (alive < 0) alive = 0;
				fleet.daMcarrier =  uron - (int) Math.floor(uron/20) * 20;
				fleet.setCarrier(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getTransport() * 6 * attDamage * 0.5 / dVolume / 4) + fleet.daMtransport;
				alive = fleet.getTransport() - (int) Math.floor(uron/6);
				if (alive < 0) alive = 0;
				fleet.daMtransport =  uron - (int) Math.floor(uron/6) * 6;
				fleet.setTransport(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCruiser() * 12 * attDamage * 0.6 / dVolume / 4) + fleet.daMcruiser;
				alive = fleet.getCruiser() - (int) Math.floor(uron/12);
				if (alive < 0) alive = 0;
				fleet.daMcruiser =  uron - (int) Math.floor(uron/12) * 12;
				fleet.setCruiser(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getFrigate() * 8 * attDamage / dVolume / 4) + fleet.daMfrigate;
				alive = fleet.getFrigate() - (int) Math.floor(uron/8);
				if (alive < 0) alive = 0;
				fleet.daMfrigate =  uron - (int) Math.floor(uron/8) * 8;
				fleet.setFrigate(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getCorvette() * 4 * attDamage / dVolume / 4) + fleet.daMcorvette;
				alive = fleet.getCorvette() - (int) Math.floor(uron/4);
				if (alive < 0) alive = 0;
				fleet.daMcorvette =  uron - (int) Math.floor(uron/4) * 4;
				fleet.setCorvette(alive);
				totalUron += uron;

				uron = (int) Math.ceil(fleet.getInterceptor() * attDamage / dVolume / 4);
				alive = fleet.getInterceptor() - uron;
				if (alive < 0) alive = 0;
				fleet.setInterceptor(alive);
				totalUron += uron;
				
				uron = (int) Math.ceil(fleet.getBomber() * attDamage / dVolume / 4);
				alive = fleet.getBomber() - uron;
				if (alive < 0) alive = 0;
				fleet.setBomber(alive);
				totalUron += uron;

				float troopsCapacity = fleet.getTransport() * 6 + fleet.getBattleship() * 4 + fleet.getMothership() * 16 + fleet.getDrednouth() * 2 + fleet.getCruiser();
				float troopsValue = fleet.getMarines() + fleet.getElite();
				
				if (troopsValue > troopsCapacity)
				{
					float dest = troopsCapacity / troopsValue;
					fleet.setMarines(Math.round(fleet.getMarines() * dest));
					fleet.setElite(Math.round(fleet.getElite() * dest));
				}
				
				fleet.fleetSize();

				if (fleet.getPower() == 0) fleet.forDelete = true;

				startPower = startPower - fleet.getPower();

				if (mess)
				{
					mission.pushMessage(mission.getTick(), "Battle in " + star.getName() +" orbit", true);
					if (fleet.forDelete)
					{
						mission.pushMessage(mission.getTick(), "Defending fleet " + fleet.getName() + " received damage " + totalUron + ", loses of structures " + startPower + ". Fleet destroyed!", true);
					}
					else
					{
						if (fleet.getPower() > 0)
						{
							mission.pushMessage(mission.getTick(), "Defending fleet " + fleet.getName() + " received damage " + totalUron + ", loses of structures " + startPower + ". Remaining forces "+ fleet.getPower(), true);
						}
					}
				}
			}

			// The garrison loses ships by the same rule, with platforms added at weight 15 and
			// factor 0.6. Its troops are not cut to carrying room.
			int startPower = star.getFleet().getPower();
			int totalUron = 0;
			int uron = (int) Math.ceil(star.getFleet().getMothership() * 100 * attDamage * 0.7 / dVolume / 4) + star.daMmothership;
			int alive = star.getFleet().getMothership() - (int) Math.floor(uron/100);
			if (alive < 0) alive = 0;
			star.daMmothership =  uron - (int) Math.floor(uron/100) * 100;
			star.getFleet().setMothership(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getBattleship() * 48 * attDamage * 0.65 / dVolume / 4) + star.daMbattleship;
			alive = star.getFleet().getBattleship() - (int) Math.floor(uron/48);
			if (alive < 0) alive = 0;
			star.daMbattleship =  uron - (int) Math.floor(uron/48) * 48;
			star.getFleet().setBattleship(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getDrednouth() * 28 * attDamage * 0.5 / dVolume / 4) + star.daMdrednouth;
			alive = star.getFleet().getDrednouth() - (int) Math.floor(uron/28);
			if (alive < 0) alive = 0;
			star.daMdrednouth =  uron - (int) Math.floor(uron/28) * 28;
			star.getFleet().setDrednouth(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getCarrier() * 20 * attDamage * 0.7 / dVolume / 4) + star.daMcarrier;
			alive = star.getFleet().getCarrier() - (int) Math.floor(uron/20);
			if (alive < 0) alive = 0;
			star.daMcarrier =  uron - (int) Math.floor(uron/20) * 20;
			star.getFleet().setCarrier(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getTransport() * 6 * attDamage * 0.5 / dVolume / 4) + star.daMtransport;
			alive = star.getFleet().getTransport() - (int) Math.floor(uron/6);
			if (alive < 0) alive = 0;
			star.daMtransport =  uron - (int) Math.floor(uron/6) * 6;
			star.getFleet().setTransport(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getCruiser() * 12 * attDamage * 0.6 / dVolume / 4) + star.daMcruiser;
			alive = star.getFleet().getCruiser() - (int) Math.floor(uron/12);
			if (alive < 0) alive = 0;
			star.daMcruiser =  uron - (int) Math.floor(uron/12) * 12;
			star.getFleet().setCruiser(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getFrigate() * 8 * attDamage / dVolume / 4) + star.daMfrigate;
			alive = star.getFleet().getFrigate() - (int) Math.floor(uron/8);
			if (alive < 0) alive = 0;
			star.daMfrigate =  uron - (int) Math.floor(uron/8) * 8;
			star.getFleet().setFrigate(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getCorvette() * 4 * attDamage / dVolume / 4) + star.daMcorvette;
			alive = star.getFleet().getCorvette() - (int) Math.floor(uron/4);
			if (alive < 0) alive = 0;
			star.daMcorvette =  uron - (int) Math.floor(uron/4) * 4;
			star.getFleet().setCorvette(alive);
			totalUron += uron;

			uron = (int) Math.ceil(star.getFleet().getPlatform() * 15 * attDamage * 0.6 / dVolume / 4) + star.daMplatform;
			alive = star.getFleet().getPlatform() - (int) Math.floor(uron/15);
			if (alive < 0) alive = 0;
			star.daMplatform =  uron - (int) Math.floor(uron/15) * 15;
			star.getFleet().setPlatform(alive);
			totalUron += uron;

			uron = (int) Math.ceil(star.getFleet().getInterceptor() * attDamage / dVolume / 4);
			alive = star.getFleet().getInterceptor() - uron;
			if (alive < 0) alive = 0;
			star.getFleet().setInterceptor(alive);
			totalUron += uron;
			
			uron = (int) Math.ceil(star.getFleet().getBomber() * attDamage / dVolume / 4);
			alive = star.getFleet().getBomber() - uron;
			if (alive < 0) alive = 0;
			star.getFleet().setBomber(alive);
			totalUron += uron;

			star.getFleet().garnizoneSize();
			
			startPower = startPower - star.getFleet().getPower();
			
			if (mess && totalUron > 0)
			{
				mission.pushMessage(mission.getTick(), "Battle in " + star.getName() + " orbit. Planet garrison forces received damage " + totalUron + ", loses of structures " + startPower + ". Remaining forces " + star.getFleet().getPower(), true);
			}
		}
		else if (dVolume > 0 || aVolume == 0) // атакующий флот в нуле или обе сти 0
		{ 
			// Reached when one side has no ships. With defenders left, or with nobody at all,
			// every attacker is flagged for deletion. The battle flags of the star and the
			// defending fleets are then cleared for the next fight.
			for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
			{
				Fleet fleet = it.next();
				fleet.forDelete = true;
			}

			star.inBattle = false;

			for (Iterator<Fleet> it = defendFleet.iterator(); it.hasNext();)
			{
				Fleet fleet = it.next();
				fleet.inBattle = false;
			}
		}
		else
		{ 
			// Only the attackers have ships. With troops they bomb the garrison and land; without
			// troops they turn back.
			if (aTroops > 0)
			{ 
				int bomb = 0;
				float atPower = 0;
				
				for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
				{
					final Fleet fleet = it.next();
					// Bomb power is 10 per battleship, 5 per dreadnought and 1 per transport.
					// Attack power counts elite twice and is scaled by each fleet's weapon ratio.
					bomb = (fleet.getBattleship() * 10) + bomb + (fleet.getDrednouth() * 5) + fleet.getTransport();
					atPower += (fleet.getMarines() + fleet.getElite() * 2) * fleet.attWeapon;
				}
				
				float effect;
				
				if (bomb > 0 && mess)
				{
					mission.pushMessage(mission.getTick(), "Attacking fleet dropping planetary bombs on " + star.getName() + ". Impact power - " + bomb, true);
				}
				
				if (star.getFleet().getMarines() + star.getFleet().getElite() > 0)
				{
					// Bombs as large as the defender troop count kill them all.
					effect = 1 - bomb / (float) (star.getFleet().getMarines() + star.getFleet().getElite());
					if (effect < 0) effect = 0;
					star.getFleet().setMarines(Math.round(star.getFleet().getMarines() * effect));
					star.getFleet().setElite(Math.round(star.getFleet().getElite() * effect));
				}
				
				star.inBattle = false;

				// Defender power counts elite twice and has no weapon ratio.
				float dePower = star.getFleet().getMarines() + star.getFleet().getElite() * 2;

				if (dePower < 0) dePower = 0;

				// Ties go to the attackers. The surviving share is 1 - dePower / atPower, so 30
				// against 12 keeps 0.6 of the landing troops.
				if (atPower >= dePower)
				{ //атакующие захватили планеку
					if (atPower <= 0)
					{
						effect = 0;
					}
					else
					{
						effect = 1 - dePower / atPower;
					}
					
					// The star's infrastructure level and its troops are cleared before the
					// surviving attackers land.
					star.getBuild().setInf(0);
					star.getFleet().setElite(0);
					star.getFleet().setMarines(0);

					final int prevLogin = star.getLogin();
					// Each attacking fleet lands its surviving share and becomes the owner in
					// turn, so the last fleet in attackFleet sets the final owner.
					for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
					{
						Fleet fleet = it.next();
						star.getFleet().setMarines(Math.round(star.getFleet().getMarines() + fleet.getMarines() * effect));
						star.getFleet().setElite(Math.round(star.getFleet().getElite() + fleet.getElite() * effect));			

						star.setLogin(fleet.getLogin());

						
						// Login-2 fleets keep their ships and only give up their troops. Fleets of
						// other owners merge their ships into the garrison and are flagged for
						// deletion.
						if (fleet.getLogin() == 2)
						{
							fleet.setMarines(0);
							fleet.setElite(0);
						}
						else
						{
							star.getFleet().setMothership(star.getFleet().getMothership() + fleet.getMothership());
							star.getFleet().setBattleship(star.getFleet().getBattleship() + fleet.getBattleship());
							star.getFleet().setDrednouth(star.getFleet().getDrednouth() + fleet.getDrednouth());
							star.getFleet().setCarrier(star.getFleet().getCarrier() + fleet.getCarrier());
							star.getFleet().setCruiser(star.getFleet().getCruiser() + fleet.getCruiser());
							star.getFleet().setFrigate(star.getFleet().getFrigate() + fleet.getFrigate());
							star.getFleet().setCorvette(star.getFleet().getCorvette() + fleet.getCorvette());
							star.getFleet().setInterceptor(star.getFleet().getInterceptor() + fleet.getInterceptor());
							star.getFleet().setBomber(star.getFleet().getBomber() + fleet.getBomber());
							star.getFleet().setTransport(star.getFleet().getTransport() + fleet.getTransport());

							fleet.forDelete = true;
						}

						fleet.inBattle = false;

						game.allUpdate();
					}
					
					if (mess)
					{
						mission.pushMessage(mission.getTick(), "Attacking forces dropping assault boats to " + star.getName() + ". Power of attaking troops " + (int) atPower + ", power of defending " + (int) dePower, true);
						mission.pushMessage(mission.getTick(), "The planet " + star.getName() + " captured " + pls.get(star.getLogin()).getName(), true);
					}
					
					// Visibility changes whenever login 2 gains or loses a star.
					if (star.getLogin() == 2 || prevLogin == 2) setVisible();
					
					// When under 70% of the troops survive, all marines of the garrison become
					// elite: 30 against 12 leaves 0.6, so they are promoted.
					if (effect < 0.7)
					{
						star.getFleet().setElite(star.getFleet().getElite() + star.getFleet().getMarines());
						star.getFleet().setMarines(0);
						if (mess) mission.pushMessage(mission.getTick(), "Space marines fought with valor and have earned a new status - Elite desant", true);
					}
				}
				else
				{
					// A failed landing costs the star one infrastructure level, down to 0. Its
					// troops keep 1 - atPower / dePower of their number.
					if (star.getBuild().getInf() > 0)
					{
						star.getBuild().setInf(star.getBuild().getInf() - 1);
					}
					
					if (dePower <= 0)
					{
						effect = 0;
					}
					else
					{
						effect = 1 - atPower / dePower;
					}

					//дефендеры захватчиков перебили
					star.getFleet().setMarines(Math.round(star.getFleet().getMarines() * effect));
					star.getFleet().setElite(Math.round(star.getFleet().getElite() * effect));
					if (mess)
					{
						mission.pushMessage(mission.getTick(), "Attacking forces dropping assault boats to " + star.getName() + ". Power of attaking troops " + (int) atPower + ", power of defending " + (int) dePower, true);
						mission.pushMessage(mission.getTick(), "Assault foiled",true);
					}
					
					if (effect < 0.7)
					{
						star.getFleet().setElite(star.getFleet().getElite() + star.getFleet().getMarines());
						star.getFleet().setMarines(0);
						if (mess) mission.pushMessage(mission.getTick(), "Defending troops fought with valor and have earned a new status - Elite", true);
					}

					

					//перекидываем на старые позиции???
					for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
					{
						Fleet fleet = it.next();

						final int first = star.getIndex();
						final int second = fleet.getTarget(0).getPlanet();

						// Repelled attackers lose their troops and are sent back. The route is
						// rebuilt from this star to the fleet's previous origin, departing in two
						// ticks, with fuel charged for the return.
						fleet.clearTarget();
						fleet.setAddTarget(first, 0);
						fleet.setAddTarget(second, 0);
						fleet.setAddTarget(-1, 0);

						int dx = star.getX() - stars.get(second).getX();
						int dy = star.getY() - stars.get(second).getY();

						float distant = (float) Math.sqrt(dx * dx + dy * dy);

						fleet.inBattle = false;
						fleet.setMarines(0);
						fleet.setElite(0);

						fleet.setStartTime(mission.getTick() + 2);
						fleet.setTime(mission.getTick() + 2 + (int) (4 * distant * mission.getScale()));

						pls.get(fleet.getLogin()).setFuel((float) (pls.get(fleet.getLogin()).getFuel() - (fleet.getPower() * distant) / (float) RASHOD));

						if (mess)
						{
							mission.pushMessage(mission.getTick(), "Attacking fleet " + fleet.getName() + " returned to " + stars.get(fleet.getTarget(1).getPlanet()).getName(), true);
						}
					}
				}
			}
			else if (aVolume > 0)
			{ 
				// Without troops a star stripped of ships cannot be taken, so every attacking
				// fleet turns back to its origin the same way, without losing anything aboard.
				for (Iterator<Fleet> it = attackFleet.iterator(); it.hasNext();)
				{
					Fleet fleet = it.next();

					final int first = star.getIndex();
					final int second = fleet.getTarget(0).getPlanet();

					fleet.clearTarget();
					fleet.setAddTarget(first, 0);
					fleet.setAddTarget(second, 0);
					fleet.setAddTarget(-1, 0);

					fleet.inBattle = false;

					int dx = star.getX() - stars.get(second).getX();
					int dy = star.getY() - stars.get(second).getY();
					float distant = (float) Math.sqrt(dx * dx + dy * dy);

					fleet.setStartTime(mission.getTick() + 2);
					fleet.setTime(mission.getTick() + 2 + (int) (4 * distant * mission.getScale()));

					pls.get(fleet.getLogin()).setFuel((float) (pls.get(fleet.getLogin()).getFuel() - (fleet.getPower() * distant) / (float) RASHOD));
					
					if (mess) mission.pushMessage(mission.getTick(), "Needs more space marine troops to capture the planet. Attacking fleet " + fleet.getName() + " returned to " + stars.get(fleet.getTarget(1).getPlanet()).getName(), true);
				}
			}
		}
	}

	/**
	 * Hands a fleet's ships and troops to the garrison of its target-1 star and flags the fleet
	 * for removal, and both owners are flagged for the recount. Power is not carried over, so the
	 * garrison's power comes from the size recount of the owner's stars.
	 */
	private void allyDrop(final Fleet fleet)
	{
		final Star star = stars.get(fleet.getTarget(1).getPlanet());

		star.getFleet().setMothership(star.getFleet().getMothership() + fleet.getMothership());
		star.getFleet().setBattleship(star.getFleet().getBattleship() + fleet.getBattleship());
		star.getFleet().setDrednouth(star.getFleet().getDrednouth() + fleet.getDrednouth());
		star.getFleet().setCarrier(star.getFleet().getCarrier() + fleet.getCarrier());
		star.getFleet().setTransport(star.getFleet().getTransport() + fleet.getTransport());
		star.getFleet().setCruiser(star.getFleet().getCruiser() + fleet.getCruiser());
		star.getFleet().setFrigate(star.getFleet().getFrigate() + fleet.getFrigate());
		star.getFleet().setCorvette(star.getFleet().getCorvette() + fleet.getCorvette());
		star.getFleet().setMarines(star.getFleet().getMarines() + fleet.getMarines());
		star.getFleet().setElite(star.getFleet().getElite() + fleet.getElite());
		star.getFleet().setInterceptor(star.getFleet().getInterceptor() + fleet.getInterceptor());
		star.getFleet().setBomber(star.getFleet().getBomber() + fleet.getBomber());

		fleet.forDelete = true;

		updater[fleet.getLogin()] = true;
		updater[star.getLogin()] = true;
	}

	/**
	 * Finds min and max diplomacy over players 1..n-1.
	 */
	private void normalizeDiplomacy(final int numPlayer)
	{
		// The bounds start at 100 and 0, so the minimum never exceeds 100 and the maximum never
		// drops below 0, whatever the players' values.
		int minDi = 100;
		int maxDi = 0;

		for (int q = 1; q < numPlayer; q++)
		{
			if (pls.get(q).getDiplomacy() > maxDi)
			{
				maxDi = pls.get(q).getDiplomacy();
			}
			if (pls.get(q).getDiplomacy() < minDi)
			{
				minDi = pls.get(q).getDiplomacy();
			}
		}

		// Every player, index 0 included, is normalized against the same bounds and the same
		// player count.
		for (final Iterator<Player> iterator = pls.iterator(); iterator.hasNext();)
		{
			iterator.next().normalizeDip(pls, minDi, maxDi, numPlayer);
		}
	}
	
	/**
	 * Recomputes star visibility for login 2, covering its own stars plus any star within
	 * scanRange of one of them. All flags are cleared first, so a star no longer in range becomes
	 * hidden. The work grows with the square of the star count.
	 */
	private void setVisible()
	{
		float scanRange = (float) ((pls.get(2).getScanning() + 1) * 7.67 / mission.getScale());
							
		for (final Iterator<Star> iterator = stars.iterator(); iterator.hasNext(); )
		{
			iterator.next().visible = false;
		}
		
		for (final Star star : stars)
		{ //обзор
			if (star.getLogin() == 2)
			{
				star.visible = true;
				continue;
			}

			for (final Star st : stars)
			{
				if (st == star) continue;
				
				if (st.getLogin() == 2)
				{
					double distant = (Math.sqrt((star.getX() - st.getX()) * (star.getX() - st.getX()) + (star.getY() - st.getY()) * (star.getY() - st.getY())));
					if (distant <= scanRange)
					{
						star.visible = true;
					}
				}
			}
		}
	}

	/**
	 * Moves ships between a login-2 fleet and the star it reached, by the order code of target 1.
	 * Code 0 moves nothing, codes 1 to 4 load 100, 75, 50 or 25 percent of the garrison into the
	 * fleet, and codes 5 to 8 unload those shares into the garrison. Other codes take the unload
	 * branch with a share of 0.
	 */
	private void doColDrop(Fleet fleet, Star star)
	{
		int flugerCap = 0;
		int troopsCap = 0;
		
		float part = 0;
		
		switch (fleet.getTarget(1).getDo())
		{
			case 0:
				part = 0;
				break;
			case 1:
				part = 1;
				break;
			case 2:
				part = 0.75f;
				break;
			case 3:
				part = 0.50f;
				break;
			case 4:
				part = 0.25f;
				break;
			case 5:
				part = 1;
				break;
			case 6:
				part = 0.75f;
				break;
			case 7:
				part = 0.50f;
				break;
			case 8:
				part = 0.25f;
				break;
			default:
				break;
		}
		
		if (fleet.getTarget(1).getDo() == 0) {
			return;
		}
			
		if (fleet.getTarget(1).getDo() != 1 && fleet.getTarget(1).getDo() != 2 && fleet.getTarget(1).getDo() != 3 && fleet.getTarget(1).getDo() != 4) 
		{//на станцию
			// The unloading budget is the fleet's share of power, rounded up, with no platform
			// deduction. Corvettes go first without a check, then frigates and cruisers while
			// budget remains. Transports, carriers, dreadnoughts, battleships and motherships
			// follow under the room rule used by launchFleet.
			int power = (int) Math.ceil(fleet.getPower() * part);

			int moved = (int) Math.ceil(fleet.getCorvette() * part);
			fleet.setCorvette(fleet.getCorvette() - moved);
			star.getFleet().setCorvette(star.getFleet().getCorvette() + moved);

			if (power > 0)
			{
				moved = (int) Math.ceil(fleet.getFrigate() * part);
				fleet.setFrigate(fleet.getFrigate() - moved);
				star.getFleet().setFrigate(star.getFleet().getFrigate() + moved);
				power -= moved * 8;
			}

			if (power > 0)
			{
				moved = (int) Math.ceil(fleet.getCruiser() * part);
				fleet.setCruiser(fleet.getCruiser() - moved);
				star.getFleet().setCruiser(star.getFleet().getCruiser() + moved);
				power -= moved * 12;
				troopsCap += moved * 1;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(fleet.getTransport() * part);
				float dealer = (moved * 12) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setTransport(fleet.getTransport() - moved);
				star.getFleet().setTransport(star.getFleet().getTransport() + moved);
				power -= moved * 6;
				troopsCap += moved * 6;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(fleet.getCarrier() * part);
				float dealer = (moved * 20) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setCarrier(fleet.getCarrier() - moved);
				star.getFleet().setCarrier(star.getFleet().getCarrier() + moved);
				power -= moved * 20;
				flugerCap += moved * 36;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(fleet.getDrednouth() * part);
				float dealer = (moved * 28) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setDrednouth(fleet.getDrednouth() - moved);
				star.getFleet().setDrednouth(star.getFleet().getDrednouth() + moved);
				power -= moved * 28;
				troopsCap += moved * 2;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(fleet.getBattleship() * part);
				float dealer = (moved * 48) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setBattleship(fleet.getBattleship() - moved);
				star.getFleet().setBattleship(star.getFleet().getBattleship() + moved);
				power -= moved * 48;
				flugerCap += moved * 12;
				troopsCap += moved * 4;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(fleet.getMothership() * part);
				fleet.setMothership(fleet.getMothership() - moved);
				star.getFleet().setMothership(star.getFleet().getMothership() + moved);
				power -= moved * 100;
				flugerCap += moved * 60;
				troopsCap += moved * 16;
			}

			// Fighters and troops leaving the fleet follow the room of the hulls unloaded, capped
			// at everything aboard.
			float flugers;
			if (fleet.getInterceptor() + fleet.getBomber() != 0)
			{
				flugers = flugerCap / (float) (fleet.getInterceptor() + fleet.getBomber());
			} 
			else
			{
				flugers = 1;
			}

			if (flugers > 1)
			{
				flugers = 1;
			}

			moved = Math.round(fleet.getInterceptor() * flugers);
			fleet.setInterceptor(fleet.getInterceptor() - moved);
			star.getFleet().setInterceptor(star.getFleet().getInterceptor() + moved);
			moved = Math.round(fleet.getBomber() * flugers);
			fleet.setBomber(fleet.getBomber() - moved);
			star.getFleet().setBomber(star.getFleet().getBomber() + moved);

			float troops;
			if (fleet.getMarines() + fleet.getElite() != 0)
			{
				troops = troopsCap / (float) (fleet.getMarines() + fleet.getElite());
			}
			else
			{
				troops = 1;
			}

			if (troops > 1)
			{
				troops = 1;
			}

			moved = Math.round(fleet.getMarines() * troops);
			fleet.setMarines(fleet.getMarines() - moved);
			star.getFleet().setMarines(star.getFleet().getMarines() + moved);
			moved = Math.round(fleet.getElite() * troops);
			fleet.setElite(fleet.getElite() - moved);
			star.getFleet().setElite(star.getFleet().getElite() + moved);
			star.getFleet().garnizoneSize();

			fleet.fleetSize();
		}
		else
		{//от станции
			// The loading budget is the garrison share less 15 per platform, as in launchFleet,
			// and the classes are taken in the same order as when unloading.
			int power = (int) Math.ceil(star.getFleet().getPower() * part - star.getFleet().getPlatform() * 15);

			int moved = (int) Math.ceil(star.getFleet().getCorvette() * part);
			fleet.setCorvette(fleet.getCorvette() + moved);
			star.getFleet().setCorvette(star.getFleet().getCorvette() - moved);

			if (power > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getFrigate() * part);
				fleet.setFrigate(fleet.getFrigate() + moved);
				star.getFleet().setFrigate(star.getFleet().getFrigate() - moved);
				power -= moved * 8;
			}

			if (power > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getCruiser() * part);
				fleet.setCruiser(fleet.getCruiser() + moved);
				star.getFleet().setCruiser(star.getFleet().getCruiser() - moved);
				power -= moved * 12;
				troopsCap += moved * 1;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getTransport() * part);
				float dealer = (moved * 12) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setTransport(fleet.getTransport() + moved);
				star.getFleet().setTransport(star.getFleet().getTransport() - moved);
				power -= moved * 6;
				troopsCap += moved * 6;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getCarrier() * part);
				float dealer = (moved * 20) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setCarrier(fleet.getCarrier() + moved);
				star.getFleet().setCarrier(star.getFleet().getCarrier() - moved);
				power -= moved * 20;
				flugerCap += moved * 36;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getDrednouth() * part);
				float dealer = (moved * 28) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setDrednouth(fleet.getDrednouth() + moved);
				star.getFleet().setDrednouth(star.getFleet().getDrednouth() - moved);
				power -= moved * 28;
				troopsCap += moved * 2;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getBattleship() * part);
				float dealer = (moved * 48) / (float) (power - flugerCap - troopsCap * 2);
				if (dealer > 1)
				{
					moved = (int) Math.ceil(moved / dealer);
				}
				fleet.setBattleship(fleet.getBattleship() + moved);
				star.getFleet().setBattleship(star.getFleet().getBattleship() - moved);
				power -= moved * 48;
				flugerCap += moved * 12;
				troopsCap += moved * 4;
			}

			if (power - flugerCap - troopsCap * 2 > 0)
			{
				moved = (int) Math.ceil(star.getFleet().getMothership() * part);
				fleet.setMothership(fleet.getMothership() + moved);
				star.getFleet().setMothership(star.getFleet().getMothership() - moved);
				power -= moved * 100;
				flugerCap += moved * 60;
				troopsCap += moved * 16;
			}

			float flugers;
			if (star.getFleet().getInterceptor() + star.getFleet().getBomber() != 0)
			{
				flugers = flugerCap / (float) (star.getFleet().getInterceptor() + star.getFleet().getBomber());
			}
			else
			{
				flugers = 1;
			}

			if (flugers > 1)
			{
				flugers = 1;
			}

			moved = Math.round(star.getFleet().getInterceptor() * flugers);
			fleet.setInterceptor(fleet.getInterceptor() + moved);
			star.getFleet().setInterceptor(star.getFleet().getInterceptor() - moved);
			moved = Math.round(star.getFleet().getBomber() * flugers);
			fleet.setBomber(fleet.getBomber() + moved);
			star.getFleet().setBomber(star.getFleet().getBomber() - moved);

			float troops;
			if (star.getFleet().getMarines() + star.getFleet().getElite() != 0) {
				troops = troopsCap / (float) (star.getFleet().getMarines() + star.getFleet().getElite());
			}
			else
			{
				troops = 1;
			}

			if (troops > 1)
			{
				troops = 1;
			}

			moved = Math.round(star.getFleet().getMarines() * troops);
			fleet.setMarines(fleet.getMarines() + moved);
			star.getFleet().setMarines(star.getFleet().getMarines() - moved);
			moved = Math.round(star.getFleet().getElite() * troops);
			fleet.setElite(fleet.getElite() + moved);
			star.getFleet().setElite(star.getFleet().getElite() - moved);
			star.getFleet().garnizoneSize();

			fleet.fleetSize();
		}
	}
}
