/*
 * Fleet models one fleet on a star map: ship counts per type, battle damage counters, and a route
 * held as an ordered list of Target entries whose planet fields are indices into the caller's star
 * list. Entry 0 is the star the fleet sits at or is leaving. When entry 1 has a planet other than
 * -1, the fleet is on that hop, and its position is interpolated between the two stars from
 * time_start to time. draw projects that position to the screen, caches a size factor in scaledraw
 * and renders markers, tracks and buttons; select reuses the same projection and scaledraw to
 * hit-test a touch, so it depends on an earlier draw. toString writes the whole state as XML.
 */
package point.games.riseoforion;

import android.text.TextUtils;

import java.util.ArrayList;

import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.math.Circle;
import point.games.orionway.framework.math.OverlapTester;
import point.games.orionway.framework.math.Vector2;

public class Fleet {
    /**
     * One route entry: a star index and an action code. Outer-class code reads both private fields
     * directly.
     */
    public class Target {
        /**
         * -1 means no star. The draw and select methods treat an entry with -1 as the end of the
         * route; any other value is used directly as an index into the stars list.
         */
        private int planet = -1;
        /**
         * Defaults to 0, the same value as DONOTHING.
         */
        private int targetDo = 0;

        public int getPlanet() {
            return planet;
        }

        public int getDo() {
            return targetDo;
        }

        public void setPlanet(int pl) {
            this.planet = pl;
        }

        public void setDo(int d) {
            this.targetDo = d;
        }
    }


    /**
     * Action codes 1–8. Within each group, a larger share gets a smaller code (ALL=1, 75=2, 50=3,
     * 25=4, and drops 5–8 in the same order). These values overlap the unit codes further down, so
     * the two sets are separate code spaces.
     */
    static final int COLLECT25 = 4;
    static final int COLLECT50 = 3;
    static final int COLLECT75 = 2;
    static final int COLLECTALL = 1;
    static final int DROP25 = 8;
    static final int DROP50 = 7;
    static final int DROP75 = 6;
    static final int DROPALL = 5;
    /**
     * Picks the star-marker colour in draw (1–8). The value 2 also widens the drawn route and
     * changes the right button in select.
     */
    private int login;
    /**
     * When set, draw adds a closing track from the last drawn entry back to entry 0.
     */
    private boolean loop = false;
    private int power;
    private int marines;
    private int mothership;
    private int battleship;
    private int drednouth;
    private int carrier; //fleet carrier
    private int cruiser;
    private int frigate;
    private int corvette;
    private int interceptor;
    private int bomber;
    private int transport;
    private int elite;
    /**
     * Per-type damage counters. They are serialized only while inBattle is set. Interceptors and
     * bombers have no counter.
     */
    public int daMmarines = 0;
    public int daMmothership = 0;
    public int daMbattleship = 0;
    public int daMdrednouth = 0;
    public int daMcarrier = 0;
    public int daMcruiser = 0;
    public int daMfrigate = 0;
    public int daMcorvette = 0;
    public int daMtransport = 0;
    public int daMelite = 0;
    /**
     * Route list, capped at 11 entries by the two add methods. Several methods index it at 0, 1,
     * size-1 and size-2 without checks, so callers must keep enough entries in it.
     */
    private ArrayList<Target> target = new ArrayList<Target>();
    /**
     * Holds the last Target built by addTarget or setAddTarget. switchTarget uses its own local of
     * the same name and leaves this field alone.
     */
    Target curr;
    /**
     * Tick at which the fleet reaches entry 1. Together with time_start, it sets the interpolation
     * fraction in draw and select.
     */
    private int time;
    private int time_start;
    /**
     * Adds the damage tags to toString output.
     */
    public boolean inBattle = false;
    public boolean forDelete = false;
    /**
     * Gates both select and draw. A fleet that is not visible is neither drawn nor touchable.
     */
    public boolean visible = false;
    private String name;


    public void clearTarget() {
        target.clear();
    }

    public Target getTarget(int i) {
        return target.get(i);
    }

    public ArrayList<Target> getTarget() {
        return target;
    }

    /**
     * Throws on an empty route.
     */
    public Target getLastTarget() {
        return target.get(target.size() - 1);
    }

    /**
     * Inserts the new entry just before the current last entry, so the final entry stays last. The
     * list must already hold at least one entry, because index size-1 would be -1 otherwise.
     */
    public void addTarget(int planet, int targetDo) {
        // Once 11 entries exist, the new target is silently dropped.
        if (target.size() < 11) {
            curr = new Target();
            curr.setPlanet(planet);
            curr.setDo(targetDo);
            target.add(target.size() - 1, curr);
        }

    }

    /**
     * Appends at the very end, unlike addTarget. It is used to build the list from scratch, under
     * the same 11-entry cap.
     */
    public void setAddTarget(int planet, int targetDo) {
        if (target.size() < 11) {
            curr = new Target();
            curr.setPlanet(planet);
            curr.setDo(targetDo);
            target.add(curr);
        }
    }

    /**
     * Moves the first entry to just before the last one, so the route rotates while the final
     * entry stays in place. Example: [A,B,C,S] becomes [B,C,S] after the remove, then [B,C,A,S].
     */
    public void switchTarget() {
        Target curr = target.get(0);
        target.remove(0);
        // After the removal the size has dropped by one, so size-1 is again the slot before the
        // final entry.
        target.add(target.size() - 1, curr);
    }

    /**
     * Removes the entry just before the final one, which is the latest one addTarget inserted. The
     * route must hold at least two entries.
     */
    public void cancelTarget() {
        target.remove(target.size() - 2);
    }

    /**
     * Drops the current star, so the next hop becomes entry 0.
     */
    public void removeTarget() {
        target.remove(0);
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public boolean getLoop() {
        return loop;
    }

    public void toggleLoop() {
        if (loop) loop = false;
        else loop = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartTime() {
        return time_start;
    }

    public void setStartTime(int time) {
        this.time_start = time;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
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


    /**
     * Unit codes continue the numbering below (CORVETTE is 11).
     */
    static final int TRANSPORT = 12;
    static final int ELITE = 13;

    /**
     * Builds the fleet as one XML string, with login and the two times as attributes. The route is
     * written as point elements in list order, including any -1 entries.
     */
    @Override
    public String toString() {
        String dop = "";
        // Damage tags appear only during battle, placed between the target block and the ship
        // counts.
        if (inBattle) {
            dop = "<dSM>" + daMmarines + "</dSM>" + "<dMS>" + daMmothership + "</dMS>" + "<dBS>" + daMbattleship + "</dBS>" + "<dDN>" + daMdrednouth + "</dDN>" + "<dFC>" +
                    daMcarrier + "</dFC>" + "<dCR>" + daMcruiser + "</dCR>" + "<dFR>" + daMfrigate + "</dFR>" + "<dCV>" + daMcorvette + "</dCV>" + "<dED>" + daMelite + "</dED>" + "<dTS>" + daMtransport + "</dTS>";
        }
        String targ = "";
        // Reads the Target fields directly; the getters are not needed because Target is an inner
        // class.
        for (Target targer : target) {
            targ += "<point><plan>" + targer.planet + "</plan><do>" + targer.targetDo + "</do></point>";
        }
        // Markup characters in the name are escaped, so the XML stays well formed.
        return "<fleet login=\"" + Integer.toString(login) + "\"" +
                "  time=\"" + Integer.toString(time) + "\" time_start=\"" + Integer.toString(time_start) + "\"><name>" + TextUtils.htmlEncode(name) + "</name><target>" + targ + "</target>"
                + dop + "<marines>" + Integer.toString(marines) + "</marines><elite>" + Integer.toString(elite) + "</elite><mothership>" + Integer.toString(mothership) + "</mothership><drednouth>" + Integer.toString(drednouth) + "</drednouth><battleship>" +
                Integer.toString(battleship) + "</battleship><carrier>" + Integer.toString(carrier) + "</carrier><interceptor>" + Integer.toString(interceptor) + "</interceptor><bomber>" +
                Integer.toString(bomber) + "</bomber><cruiser>" + Integer.toString(cruiser) + "</cruiser><frigate>" + Integer.toString(frigate) +
                "</frigate><corvette>" + Integer.toString(corvette) + "</corvette><transport>" + Integer.toString(transport) + "</transport></fleet>";
    }

    /**
     * Stores a weighted sum of the counts in power. Example: 1 mothership, 2 cruisers and 10
     * interceptors give 100 + 24 + 10 = 134.
     */
    public void fleetSize() {
        power = mothership * 100 + battleship * 48 + drednouth * 28 + carrier * 20 + cruiser * 12 + transport * 6 + frigate * 8 + corvette * 4 + interceptor + bomber + marines * 2 + elite * 2;
    }

    /**
     * Set by draw on each on-screen frame. It is not read in this class.
     */
    SpriteBatcher batcher;
    /**
     * Sprite and hit-circle scale, written by draw and read by select. It stays 0 until the fleet
     * has been drawn on screen once, so until then select's hit circles have radius 0.
     */
    float scaledraw;
    public float attWeapon;

    /**
     * Hit-tests a touch against this fleet and asks the screen to change focus. It is skipped
     * entirely while the screen is in its move context.
     */
    public void select(GameScreen screen, float RenWorldX, float RenWorldY, float movescale, float RenWorldScale, int height, Vector2 touchPoint, ArrayList<Star> stars, int tick, int index) {
        if (visible) {
            float xdraw, ydraw;
            if ((screen.moveContext) == false) {
                // Moving means entry 1 has a star and the start tick has passed. Here the test is
                // strict, while draw uses <=, but at tick == time_start the fraction is 0 and both
                // give the same point.
                if (target.get(1).getPlanet() != -1 && time_start < tick) {
                    // Fraction of the hop completed. Example: time_start 10, time 30, tick 15
                    // gives 0.25. The cast makes this float division, so time equal to time_start
                    // yields an infinite fraction instead of an exception.
                    float ttime = (float) (tick - time_start) / (time - time_start);
                    // World position is start + (end - start) * fraction. Screen x is 500 +
                    // (worldX - RenWorldX) * movescale * RenWorldScale. Example: RenWorldX 100,
                    // worldX 120, both scales 1 and 2 gives 540.
                    xdraw = 500 - (RenWorldX - stars.get(target.get(0).getPlanet()).getX() - (stars.get(target.get(1).getPlanet()).getX() - stars.get(target.get(0).getPlanet()).getX()) * ttime) * movescale * RenWorldScale;
                    ydraw = height / 2 - (RenWorldY - stars.get(target.get(0).getPlanet()).getY() - (stars.get(target.get(1).getPlanet()).getY() - stars.get(target.get(0).getPlanet()).getY()) * ttime) * movescale * RenWorldScale;
                } else {
                    xdraw = 500 - (RenWorldX - stars.get(target.get(0).getPlanet()).getX()) * movescale * RenWorldScale;
                    ydraw = height / 2 - (RenWorldY - stars.get(target.get(0).getPlanet()).getY()) * movescale * RenWorldScale;
                }
                // The star's context buttons are tested only for fleets sitting at the star the
                // context was opened on. The circles line up with the two buttons draw places at
                // -50 and +57 px.
                if (screen.fleetContext && screen.fleetContextId == target.get(0).getPlanet()) {
                    // The hit radii scale with scaledraw, but the button sprites are drawn at a
                    // fixed 110 px.
                    if (OverlapTester.pointInCircle(new Circle(xdraw - 50, ydraw, 35 * scaledraw), touchPoint)) {
                        screen.setFocus(target.get(0).getPlanet(), GameScreen.STAR_VIEW);

                    } else if (OverlapTester.pointInCircle(new Circle(xdraw + 57, ydraw, 35 * scaledraw), touchPoint)) {
                        // For login 2 with no move pending, the right button focuses the star in the
                        // fleet view; otherwise it focuses this fleet by its index.
                        if (login == 2 && target.get(1).getPlanet() == -1) screen.setFocus(target.get(0).getPlanet(), GameScreen.FLEET_VIEW);
                        else screen.setFocus(index, GameScreen.FLEET_ONLY_VIEW);
                    }
                } else if (OverlapTester.pointInCircle(new Circle(xdraw, ydraw, 25 * scaledraw), touchPoint)) screen.setFocus(index, GameScreen.FLEET_ONLY_VIEW);
            }

        }

    }

    /**
     * Renders one fleet per frame. It projects the position as select does, culls off-screen
     * fleets, sets scaledraw, then draws one of three layouts: a moving fleet with its tracks, a
     * parked fleet with context buttons, or a plain parked fleet.
     */
    public void draw(GameScreen screen, final SpriteBatcher batcher, float RenWorldX, float RenWorldY, float movescale, float RenWorldScale, int height, ArrayList<Star> stars, float miscale, int hyper, int tick) {
        if (visible) {
            float xdraw, ydraw;
            // Same movement test as select, but also true at tick == time_start, where the
            // fraction is 0.
            if (target.get(1).getPlanet() != -1 && time_start <= tick) {
                float ttime = (float) (tick - time_start) / (time - time_start);
                xdraw = 500 - (RenWorldX - stars.get(target.get(0).getPlanet()).getX() - (stars.get(target.get(1).getPlanet()).getX() - stars.get(target.get(0).getPlanet()).getX()) * ttime) * movescale * RenWorldScale;
                ydraw = height / 2 - (RenWorldY - stars.get(target.get(0).getPlanet()).getY() - (stars.get(target.get(1).getPlanet()).getY() - stars.get(target.get(0).getPlanet()).getY()) * ttime) * movescale * RenWorldScale;

            } else {
                xdraw = 500 - (RenWorldX - stars.get(target.get(0).getPlanet()).getX()) * movescale * RenWorldScale;
                ydraw = height / 2 - (RenWorldY - stars.get(target.get(0).getPlanet()).getY()) * movescale * RenWorldScale;
            }
            // Culls anything outside a 400 px margin around a screen assumed to be 1000 px wide (x
            // up to 1400) and height tall. The bitwise & evaluates every comparison, which is
            // harmless since they are plain comparisons.
            if (ydraw > -400 & ydraw < height + 400 & xdraw > -400 & xdraw < 1400 & ydraw > -400) {
                this.batcher = batcher;
                // Maps the zoom to a sprite scale that is continuous across bands: 1/3 below 1,
                // rising linearly to 1 at 3, flat up to 5, rising again to 1.6 at 8, then capped.
                // Example: RenWorldScale 6 gives 1.2.
                if (RenWorldScale < 1) {
                    scaledraw = 0.3333f;
                } else if (RenWorldScale < 3) {
                    scaledraw = RenWorldScale / 3;
                } else if (RenWorldScale <= 5) {
                    scaledraw = 1f;
                } else if (RenWorldScale > 5 && RenWorldScale < 8) {
                    scaledraw = RenWorldScale / 5;
                } else {
                    scaledraw = 1.6f;
                }
                // Moving fleets get a coloured marker, route tracks, a rotated icon and a power
                // label.
                if (target.get(1).getPlanet() != -1) {
                    // Logins outside 1–8 get no coloured marker.
                    switch (login) {
                        case 1:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.BlueStar);
                            break;
                        case 2:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.CyanStar);
                            break;
                        case 3:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.GreenStar);
                            break;
                        case 4:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.YellowStar);
                            break;
                        case 5:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.OrangeStar);
                            break;
                        case 6:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.RedStar);
                            break;
                        case 7:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.PurpleStar);
                            break;
                        case 8:
                            batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.VioletStar);
                            break;
                    }
                    // Only the current hop is drawn, except for login 2, which shows up to 9 hops
                    // of the route.
                    int max = 1;
                    int i = 1;
                    if (login == 2) max = 9;
                    float angle1 = 0;
                    // Index i is read before the bound check, so the list must contain an entry at
                    // i. In practice that means a -1 entry or an entry past max.
                    while (target.get(i).planet != -1 && i <= max) {
                        int naklon;
                        // naklon flips the sign for eastward hops (destination x at or beyond the
                        // source). The angle is measured from the +y axis, so a hop straight east
                        // gives -90 and a hop straight toward +y gives 0.
                        if (stars.get(target.get(i).getPlanet()).getX() >= stars.get(target.get(i - 1).getPlanet()).getX()) {
                            naklon = -1;
                        } else naklon = 1;
                        // track rotation in degrees, from the jump vector
                        float angle = (float) (naklon * Math.acos((stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) / Math.sqrt((stars.get(target.get(i).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * (stars.get(target.get(i).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) + (stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * (stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()))) * 57.296);
                        // The first hop's angle also rotates the fleet icon itself.
                        if (i == 1) angle1 = angle;
                        // Track sprites are centred halfway between the two stars, projected the
                        // same way as the fleet position.
                        float cxdraw = 500 - (RenWorldX - stars.get(target.get(i - 1).getPlanet()).getX() - (stars.get(target.get(i).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * 0.5f) * movescale * RenWorldScale;
                        float cydraw = height / 2 - (RenWorldY - stars.get(target.get(i - 1).getPlanet()).getY() - (stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * 0.5f) * movescale * RenWorldScale;
                        // World distance between the two stars. It sets the sprite length below
                        // (64 * RenWorldScale * distance * 0.0126), while the width follows
                        // scaledraw.
                        Float modul = (float) Math.sqrt(((stars.get(target.get(i).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * (stars.get(target.get(i).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) + ((stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * (stars.get(target.get(i).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()))));
                        // The fleet the screen currently has selected gets the green track sprite.
                        if (this == screen.selectFleet)
                            batcher.drawSprite(cxdraw, cydraw, 64 * scaledraw, 64 * RenWorldScale * modul * 0.0126f, angle, Assets.jumpGreenTrack);
                        else
                            batcher.drawSprite(cxdraw, cydraw, 64 * scaledraw, 64 * RenWorldScale * modul * 0.0126f, angle, Assets.jumpTrack);

                        i++;
                    }
                    // After the while loop, i is one past the last drawn stop, so this segment
                    // joins target[i-1] back to target[0] using the same angle, midpoint and
                    // length formulas.
                    if (loop) {
                        int naklon;
                        if (stars.get(target.get(0).getPlanet()).getX() >= stars.get(target.get(i - 1).getPlanet()).getX()) {
                            naklon = -1;
                        } else naklon = 1;
                        float angle = (float) (naklon * Math.acos((stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) / Math.sqrt((stars.get(target.get(0).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * (stars.get(target.get(0).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) + (stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * (stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()))) * 57.296);
                        if (i == 1) angle1 = angle;
                        float cxdraw = 500 - (RenWorldX - stars.get(target.get(i - 1).getPlanet()).getX() - (stars.get(target.get(0).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * 0.5f) * movescale * RenWorldScale;
                        float cydraw = height / 2 - (RenWorldY - stars.get(target.get(i - 1).getPlanet()).getY() - (stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * 0.5f) * movescale * RenWorldScale;
                        Float modul = (float) Math.sqrt(((stars.get(target.get(0).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) * (stars.get(target.get(0).getPlanet()).getX() - stars.get(target.get(i - 1).getPlanet()).getX()) + ((stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()) * (stars.get(target.get(0).getPlanet()).getY() - stars.get(target.get(i - 1).getPlanet()).getY()))));
                        if (this == screen.selectFleet)
                            batcher.drawSprite(cxdraw, cydraw, 64 * scaledraw, 64 * RenWorldScale * modul * 0.0126f, angle, Assets.jumpGreenTrack);
                        else
                            batcher.drawSprite(cxdraw, cydraw, 64 * scaledraw, 64 * RenWorldScale * modul * 0.0126f, angle, Assets.jumpTrack);

                    }
                    // The icon is drawn after the tracks so it sits on top of them.
                    batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, angle1, Assets.fleet);
                    // In move context, the selected fleet highlights the star at size-2, the same
                    // entry cancelTarget would remove.
                    if (screen.moveContext && this == screen.selectFleet)
                        stars.get(target.get(target.size() - 2).planet).specialDraw(batcher, RenWorldX, RenWorldY, movescale, RenWorldScale, height, miscale, hyper);
                    // Power is shown only when zoomed in past 2.7. The text shifts left 6 px per
                    // extra digit to stay roughly centred.
                    if (RenWorldScale > 2.7) {
                        Assets.font.drawText(batcher, Integer.toString(getPower()), xdraw - (Integer.toString(getPower()).length() - 1) * 6, ydraw - 36 - 0);
                    }
                } else if (screen.fleetContext && screen.fleetContextId == target.get(0).getPlanet()) {
                    // A parked fleet at the star whose context is open shows its icon unrotated,
                    // with the star button on the left and the fleet button on the right.
                    batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.fleet);
                    batcher.drawSprite(xdraw - 50, ydraw, 110, 110, Assets.planetButtonRegion);
                    batcher.drawSprite(xdraw + 57, ydraw, 110, 110, Assets.fleetButtonRegion);
                } else {
                    // Otherwise only the icon is drawn, plus the move-target highlight when this
                    // fleet is selected in move context.
                    if (screen.moveContext && this == screen.selectFleet) {
                        batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.fleet);
                        stars.get(target.get(target.size() - 2).planet).specialDraw(batcher, RenWorldX, RenWorldY, movescale, RenWorldScale, height, miscale, hyper);
                    } else batcher.drawSprite(xdraw, ydraw, 64 * scaledraw, 64 * scaledraw, Assets.fleet);

                }
            }
        }

    }

    /**
     * Draws a fixed row of ship slots across the middle of the screen. Each type with a count
     * above 0 shows a colour icon with its count above it; zero or negative counts show the grey
     * icon and no number.
     */
    public void onlyFleetDraw(final SpriteBatcher batcher, int height) {
        // Big-font counts shift left 9 px per extra digit to stay centred, so 123 shifts by 18.
        // The slots using the small font (bomber, interceptor, marines, elite) shift by 6.
        if (mothership > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(mothership), 50 - (Integer.toString(mothership).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(50, height / 2 + 3, 70, 70, Assets.MS);
        } else
            batcher.drawSprite(50, height / 2 + 3, 70, 70, Assets.grMS);
        if (battleship > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(battleship), 123 - (Integer.toString(battleship).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(123, height / 2 + 3, 70, 70, Assets.BS);
        } else
            batcher.drawSprite(123, height / 2 + 3, 70, 70, Assets.grBS);
        if (drednouth > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(drednouth), 196 - (Integer.toString(drednouth).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(196, height / 2 + 3, 70, 70, Assets.DN);
        } else
            batcher.drawSprite(196, height / 2 + 3, 70, 70, Assets.grDN);
        if (carrier > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(carrier), 279 - (Integer.toString(carrier).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(279, height / 2 + 3, 70, 70, Assets.FC);
        } else
            batcher.drawSprite(279, height / 2 + 3, 70, 70, Assets.grFC);
        // Slots are spaced 73 px apart, with wider 83 px gaps before carrier, transport and
        // cruiser.
        if (bomber > 0) {
            Assets.font.drawText(batcher, Integer.toString(bomber), 352 - (Integer.toString(bomber).length() - 1) * 6, height / 2 + 73);
            batcher.drawSprite(352, height / 2 + 3, 70, 70, Assets.BF);
        } else
            batcher.drawSprite(352, height / 2 + 3, 70, 70, Assets.grBF);
        if (interceptor > 0) {
            Assets.font.drawText(batcher, Integer.toString(interceptor), 425 - (Integer.toString(interceptor).length() - 1) * 6, height / 2 + 73);
            batcher.drawSprite(425, height / 2 + 3, 70, 70, Assets.IF);
        } else
            batcher.drawSprite(425, height / 2 + 3, 70, 70, Assets.grIF);
        if (transport > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(transport), 508 - (Integer.toString(transport).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(508, height / 2 + 3, 70, 70, Assets.TS);
        } else
            batcher.drawSprite(508, height / 2 + 3, 70, 70, Assets.grTS);
        if (marines > 0) {
            Assets.font.drawText(batcher, Integer.toString(marines), 581 - (Integer.toString(marines).length() - 1) * 6, height / 2 + 73);
            batcher.drawSprite(581, height / 2 + 3, 70, 70, Assets.SM);
        } else
            batcher.drawSprite(581, height / 2 + 3, 70, 70, Assets.grSM);
        if (elite > 0) {
            Assets.font.drawText(batcher, Integer.toString(elite), 654 - (Integer.toString(elite).length() - 1) * 6, height / 2 + 73);
            batcher.drawSprite(654, height / 2 + 3, 70, 70, Assets.ED);
        } else
            batcher.drawSprite(654, height / 2 + 3, 70, 70, Assets.grED);
        if (cruiser > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(cruiser), 737 - (Integer.toString(cruiser).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(737, height / 2 + 3, 70, 70, Assets.CR);
        } else
            batcher.drawSprite(737, height / 2 + 3, 70, 70, Assets.grCR);
        if (frigate > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(frigate), 810 - (Integer.toString(frigate).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(810, height / 2 + 3, 70, 70, Assets.FR);
        } else
            batcher.drawSprite(810, height / 2 + 3, 70, 70, Assets.grFR);
        if (corvette > 0) {
            Assets.bigFont.drawText(batcher, Integer.toString(corvette), 883 - (Integer.toString(corvette).length() - 1) * 9, height / 2 + 73);
            batcher.drawSprite(883, height / 2 + 3, 70, 70, Assets.CV);
        } else
            batcher.drawSprite(883, height / 2 + 3, 70, 70, Assets.grCV);
        // The final slot is always drawn grey, whatever the fleet holds.
        batcher.drawSprite(961, height / 2 + 3, 70, 70, Assets.grPD);
    }

    /**
     * Unit codes run from 0 here up to ELITE at 13. MATHERSHIP and PLATFORM have no count field in
     * this class.
     */
    static final int DONOTHING = 0;

    static final int MARINES = 1;
    static final int MATHERSHIP = 2;
    static final int PLATFORM = 3;
    static final int BATTLESHIP = 4;
    static final int DREDNOUTH = 5;
    static final int CARRIER = 6;
    static final int INTERCEPTOR = 7;
    static final int BOMBER = 8;
    static final int CRUISER = 9;
    static final int FRIGATE = 10;
    static final int CORVETTE = 11;


}
