package point.games.riseoforion;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.microedition.khronos.opengles.GL10;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.FPSCounter;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.gl.TextureRegion;
import point.games.orionway.framework.impl.GLScreen;
import point.games.orionway.framework.math.Vector2;

public class GameScreen extends GLScreen {

	/**
	 * Shared by every instance because it is static. It picks the layout drawn in present(): 0
	 * galaxy map, 1 planet, 2 planet-to-fleet transition, 3 fleet, 4 fleet-to-planet transition, 5
	 * empire panels, 6 fleet panel without planet, 7 mail, 8 ship description, 9 mission.
	 */
	static int map_state = 0;

	boolean helpMode = false;
	boolean infoMode = false;

	/**
	 * Set in the mail layout only when the message list is taller than the screen. That layout
	 * never lowers it again.
	 */
	int mailMaxPosition = 0;
	/**
	 * Scroll offset of the mail list. It is rounded to whole pixels before the first message is
	 * placed.
	 */
	float mailPosition = 0;

	/**
	 * Index of the ship type shown in layout 8. Values 0 to 12 have stats. Any other value leaves
	 * the stats at their defaults and uses the fallback icon.
	 */
	int tactic = 0;

	boolean contextPlusStar = false;

	/**
	 * Sub-page of layout 5: 0 diplomacy, 1 statistics, 2 selected empire research, 3 own research
	 * icons.
	 */
	int galaxyMode = 1;

	/**
	 * Index into glGame.pls. The panels treat index 2 as the local player, so comparison columns
	 * are hidden when currentMenuPlayer is 2.
	 */
	int currentPlayer = 2;
	int currentMenuPlayer = 2;

	Star selectStar = null;

	/**
	 * These start from WorldX, WorldY and WorldScale. The background in layouts 0, 7 and 9 is
	 * drawn from these copies, not from the originals.
	 */
	float RenWorldX = WorldX;
	float RenWorldY = WorldY;
	float RenWorldScale = WorldScale;

	/**
	 * A System.nanoTime() deadline for the transitions in layouts 2 and 4. It is -1 until one of
	 * them is started.
	 */
	float targetFocusFinish = -1;

	int state;
	int height;
	float movescale;

	Camera2D guiCam;
	Vector2 touchPoint;

	SpriteBatcher batcher;

	World world;
	WorldRenderer renderer;

	FPSCounter fpsCounter;

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Clears both colour and depth so nothing from the previous layout stays when map_state
		// changes.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		guiCam.setViewportAndMatrices();

		// Texturing and alpha blending stay on for every layout below and are turned off again
		// before the world renderer runs.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		switch (map_state) {
		case 0: // map background

			batcher.beginBatch(Assets.background);
			// The background follows the world offset and grows as 1.3 to the power of the scale.
			// For example, scale 0 gives a 1000*movescale square and scale 2 gives 1690*movescale.
			// The offset is divided by 1.3 so the background pans slower than the stars.
			batcher.drawSprite((float) (500 - RenWorldX * movescale
					* RenWorldScale / 1.3), (float) (height / 2 - RenWorldY
					* movescale * RenWorldScale / 1.3), (float) (1000 * Math
					.pow(1.3, RenWorldScale) * movescale),
					(float) (1000 * Math.pow(1.3, RenWorldScale) * movescale),
					Assets.backgroundRegion);
			batcher.endBatch();
			break;
		case 1: // planet view

			batcher.beginBatch(Assets.planet);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.planetRegion);
			batcher.endBatch();

			// Layouts 1 to 4 need selectStar to be set. A star that is not visible gets the
			// generic planet sprite instead of its atlas entry.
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
		case 2: // transition from the planet view to the fleet view
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			// Nanoseconds left in the transition. The divisor 200000000 below is the 0.2 s length,
			// so this value runs from 200000000 down to 0.
			float ttime = targetFocusFinish - System.nanoTime();
			// On the last frame, time is clamped to 0 so the planet is drawn at its end position.
			// The same frame switches to the fleet view and closes help mode.
			if (ttime < 0) {
				ttime = 0;
				helpMode = false;
				map_state = 3;
			}

			batcher.beginBatch(Assets.atlas);
			// The planet slides from offset 0 to -280 as time runs out. For example, with ttime at
			// 100000000 the offset is -140.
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

			// Centres the name with 18 px glyphs. For a 3-letter name, x = 500 - 2*9 = 482.
			Assets.bigFont.drawText(batcher, selectStar.getName(), 500
					- ((selectStar.getName().length() - 1) * 9), height / 2
					- 160 - 40 * ttime / 200000000);

			batcher.drawSprite(330, height / 2 - 158 - 40 * ttime / 200000000,
					42, 42, Assets.LeftArrow);
			// The right arrow reuses the left arrow sprite rotated by 180 degrees.
			batcher.drawSprite(670, height / 2 - 158 - 40 * ttime / 200000000,
					42, 42, 180, Assets.LeftArrow);

			batcher.endBatch();
			break;
		case 3: // fleet view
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

			// Fuel is floored and right-aligned to end at x 285, with 18 px per digit. For
			// example, "1234" starts at 285 - 72 = 213.
			Assets.bigFont.drawText(batcher,
					Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer)
							.getFuel())),
					285 - Integer.toString(
							(int) Math.floor(glGame.pls.get(currentPlayer).getFuel()))
							.length() * 18, height - 53);

			// Resources are left-aligned at x 735, so only fuel needs its width measured.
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
		case 4: // transition from the fleet view back to the planet view
			batcher.beginBatch(Assets.fleet_mode);
			batcher.drawSprite(500, height / 2, 1000, 1000,
					Assets.fleetRegion);
			batcher.endBatch();

			// The reverse of layout 2. At the deadline it returns to the planet view and closes
			// help mode.
			float time = targetFocusFinish - System.nanoTime();
			if (time < 0) {
				time = 0;
				helpMode = false;
				map_state = 1;
			}

			batcher.beginBatch(Assets.atlas);
			// The planet starts 280 px down and rises to its rest position as time reaches 0.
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
		case 5: // empire statistics and research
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

			String retxt = "";
			String reBtxt = "";

			// Each sub-page draws its three tab buttons and uses the Act region for the active
			// tab.
			switch (galaxyMode) {
			case 0:
				// draw the curent status and diplomacy modes
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyActButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchButtonRegion);

				// Any language other than "RUS" falls back to English text.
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
			case 1:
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

				// Fleet production = manufactury * (manufacturing + 10) * 100 / 200, which is half
				// of manufactury * (manufacturing + 10). For example, 4 * (2 + 10) / 2 = 24.0.
				float f = (glGame.pls.get(currentMenuPlayer).getManufactury());
				double d = f
						* (glGame.pls.get(currentMenuPlayer).getManufacturing() + 10)
						* 100 / 200;
				// BigDecimal(double) keeps the exact binary value. Rounding it to two places
				// half-even gives the float that is printed.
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

					// Each "Your" value is red when it is lower than the viewed empire's value,
					// green when higher, and plain when equal.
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

					// The player's production uses the same formula as above. The rounded values
					// are compared, so differences below 0.005 show as equal.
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

			case 2:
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

					// In the research comparison, the player's column sits at x 645 instead of
					// 755.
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

				// The icon defaults to terraforming. If research is outside 1 to 7, retxt stays
				// empty and this icon is shown.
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
					// Centres the research name with 12 px glyphs around x 830.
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
				// The timer is only drawn for positive science, since science is the divisor.
				if (glGame.pls.get(currentPlayer).getScience() > 0) {
					// Turns remaining = ceil(((level + 1) * 3 - progress) * 100 / science). For
					// example, level 2, progress 4.5 and science 50 give ceil(4.5 * 2) = 9.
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
				// The text batch is closed so the icon can be drawn from the icons texture. The
				// icons batch stays open until the shared endBatch after this switch.
				batcher.endBatch();
				batcher.beginBatch(Assets.icons);
				batcher.drawSprite(830, height / 2 + 30, 140, 140, icon);
				break;
			case 3:
				// draw icons of all empire technologies and levels
				// and current player reserach
				batcher.drawSprite(435, height - 40, 110, 110,
						Assets.diplomacyButtonRegion);
				batcher.drawSprite(500, height - 80, 110, 110,
						Assets.planetButtonRegion);
				batcher.drawSprite(565, height - 40, 110, 110,
						Assets.researchActButtonRegion);
				// Sub-page 3 always reads empire 2, not currentMenuPlayer. The icons need their
				// own texture batch.
				batcher.endBatch();
				batcher.beginBatch(Assets.icons);

				// The icon of the topic under research is drawn in its Act form. Icons are spaced
				// 140 px apart from x 80.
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
				// This batch is reopened on the stars texture for the level numbers. The shared
				// endBatch after this switch closes it.
				batcher.beginBatch(Assets.stars);

				// Each level is centred under its icon with 18 px glyphs.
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
						// The heading shows the level being researched, which is the current level
						// plus one.
						retxt = "Терраформинг уровень "
								+ (glGame.pls.get(2).getTerraform() + 1);
						// techText is indexed 1 to 7 by research topic.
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

					float f1 = 100.0f / glGame.pls.get(currentPlayer).getScience();
					int tim = (int) Math
							.ceil((((glGame.pls.get(currentPlayer)
									.getTechnology(glGame.pls.get(currentPlayer)
											.getResearch())) + 1) * 3 - glGame.pls
									.get(currentPlayer).getProgress(
											glGame.pls.get(currentPlayer).getResearch()))
									* f1);
					drawTimer(tim, height / 2 + 113, 50);

					// Progress is shown as "floored progress / cost". For example, level 2 shows
					// "4/9".
					String cur = (Integer.toString((int) Math
							.floor(glGame.pls.get(currentPlayer).getProgress(
									glGame.pls.get(currentPlayer).getResearch())))
							+ "/" + Integer.toString((glGame.pls.get(currentPlayer)
							.getTechnology(glGame.pls.get(currentPlayer)
									.getResearch()) + 1) * 3));
					// Right-aligns this text to end at x 960 with 12 px per character.
					Assets.font.drawText(batcher, cur, 960 - cur.length() * 12,
							height / 2 + 113);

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

					float f1 = 100.0f / glGame.pls.get(currentPlayer).getScience();
					int tim = (int) Math
							.ceil((((glGame.pls.get(currentPlayer)
									.getTechnology(glGame.pls.get(currentPlayer)
											.getResearch())) + 1) * 3 - glGame.pls
									.get(currentPlayer).getProgress(
											glGame.pls.get(currentPlayer).getResearch()))
									* f1);
					drawTimer(tim, height / 2 + 113, 50);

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

			// Closes whichever batch the selected sub-page left open.
			batcher.endBatch();

			// Sub-page 3 has no empire selector, so the name, arrows and player list are skipped
			// there.
			if (galaxyMode != 3) {
				batcher.beginBatch(Assets.starsTemp);
				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);

				// Centres the viewed empire's name with 18 px glyphs. The arrows on either side
				// step through the empires.
				Assets.bigFont.drawText(batcher, glGame.pls.get(currentMenuPlayer)
						.getName(), 500
						- ((glGame.pls.get(currentMenuPlayer).getName().length() - 1) * 9),
						height / 2 + 133);
				batcher.drawSprite(315, height / 2 + 135, 42, 42,
						Assets.LeftArrow);
				batcher.drawSprite(685, height / 2 + 135, 42, 42, 180,
						Assets.LeftArrow);

				// The list's last argument is 1 on the diplomacy page and 0 on the other pages.
				if (galaxyMode == 0) {
					drawListPlayer(30, height / 2 + 85, touchPoint, 1);
				} else {
					drawListPlayer(30, height / 2 + 85, touchPoint, 0);
				}

				batcher.endBatch();
			}

			batcher.beginBatch(Assets.items);

			// Fills one rating star for each record level reached, up to three.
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
		case 6: // fleet panel without the planet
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
		case 7: // mail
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
				// The timer shows the message's age in ticks.
				drawTimer(glGame.mission.getTick() - message.tick, height - line, 50);
				line += drawText(100, height - line, 74, message.body,
						message.read);
			}
			// The scroll range is set only when the list runs past the screen. With no messages,
			// line stays at 110 minus the scroll.
			if (line > height) {
				mailMaxPosition = line - height;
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
			// Income is right-aligned to end at x 645, with 12 px per digit. The "+" sign is not
			// measured.
			Assets.font.drawText(batcher, "+"
					+ Integer.toString(glGame.pls.get(currentPlayer).getIncome()), 645
					- (Integer.toString(glGame.pls.get(currentPlayer).getIncome())
							.length() * 12), height - 55);

			// Ticks left until the mission's final tick.
			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(),
					height - 20, 500);

			batcher.endBatch();
			break;
		case 8: // ship type description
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

			// Defaults for a tactic with no stats. Zero-valued stats are not printed.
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

			// ticon1 falls back to this icon in the default branch, so it is assigned on every
			// path.
			TextureRegion ticon = Assets.atlasTactic[0][0];
			TextureRegion ticon1;
			// The stats batch is reopened per language. The Russian branch uses the stars texture
			// and the English one uses starsTemp.
			batcher.endBatch();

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

				// n moves each left-column row down 30 px. Attack power and artillery share the
				// first row, which works because no tactic sets both.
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

				// The right column restarts one row down because structure always takes its first
				// row.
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

				// fleetText is indexed by tactic, so it must have entries 0 to 12.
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

			// The ship image is drawn from the tactic texture after the text batch is closed.
			batcher.beginBatch(Assets.tactic);
			batcher.drawSprite(270, height / 2 + 15, 250, 250, ticon1);
			batcher.endBatch();

			// The help overlay is drawn last so it covers the whole description.
			if (infoMode) {
				batcher.beginBatch(Assets.helpscreen);
				batcher.drawSprite(500, height / 2, 1000, 525, Assets.helpScr[0]);
				batcher.endBatch();
			}
			break;
		case 9: // mission mod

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
				// Centres the title with 18 px glyphs, using integer division. For length 10, x =
				// 500 - 90 + 9 = 419.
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

				// Once a star is earned, the result message replaces the mission text. Record
				// values outside 1 to 3 draw nothing here.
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
					// Past the final tick, the time-over notice replaces the mission briefing.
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
			// icMiss is indexed by the selected mission.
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

			// Small stars mark the three goal lines drawn at the same heights.
			batcher.drawSprite(670, height / 2 + 155, 32, 30, Assets.fullStar);
			batcher.drawSprite(670, height / 2 + 110, 32, 30, Assets.fullStar);
			batcher.drawSprite(670, height / 2 + 65, 32, 30, Assets.fullStar);

			batcher.endBatch();
			break;
		}

		// Texturing and blending are turned off before the world renderer runs, so it starts from
		// that GL state.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);

		renderer.render(world, deltaTime);

		// The overlay for state 0 running, 1 paused or 2 game over is drawn on top of the world.
		switch (state) {
		case 0:
			presentRunning();
			break;
		case 1:
			presentPaused();
			break;
		case 2:
			presentGameOver();
			break;
		}

		// Counts exactly one frame for each present() call.
		fpsCounter.logFrame();
	}

	/**
	 * Draws the pause banner. It sets its own camera and GL state because present() turns
	 * texturing and blending off before calling it.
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

}
