/*
 * Holds the game's shared assets in static fields: textures, regions cut from sprite sheets,
 * bitmap fonts, localized text arrays and the screen-state constants. Loading is split into steps:
 * logoLoad, then preLoader, then load1 through load9. Each numbered step opens one or a few
 * textures and sets the static loader counter to the next value, so the sequence can be spread
 * across several calls. load9 cuts nearly every region from textures opened in the earlier steps
 * and in preLoader, so it has to run after all of them. The language from Pref picks localized
 * sheets and strings, reload asks the opened textures to reload, and playSound plays a sound only
 * when sound is enabled.
 */
package point.games.riseoforion;

import java.util.Random;

import point.games.orionway.framework.Sound;
import point.games.orionway.framework.gl.Animation;
import point.games.orionway.framework.gl.Font;
import point.games.orionway.framework.gl.Texture;
import point.games.orionway.framework.gl.TextureRegion;
import point.games.orionway.framework.impl.GLGame;

/**
 * Every member is static and there is no instance state, so any screen reads these fields
 * directly. A field stays null until the load step that assigns it has run, and the declaration
 * order of the fields has no effect on when they are filled.
 */
public class Assets {
	public static Random rand;
	/**
	 * Created during class initialization, so the language checks in logoLoad, preLoader and load3
	 * can call it before any asset has been loaded.
	 */
	public static Pref pref = new Pref();
	/**
	 * Eight slots, but only indexes 1 to 7 are filled and index 0 stays null. The seven texts
	 * cover terraforming, manufacturing, experimentation, diplomacy, weapons, scanning and
	 * hyperspace, in the same order as the seven technology icons cut in load9.
	 */
	public static String[] techText = new String[8];
	/**
	 * Fourteen slots, of which indexes 0 to 12 are filled with a unit description each. Index 13
	 * is never assigned here, so it stays null.
	 */
	public static String[] fleetText = new String[14];
	/**
	 * Replaced with a fresh six-element array on each load. Both languages list the ranks in the
	 * same order, so a given index names the same rank in either language.
	 */
	public static String[] rank;
	/**
	 * Ten tips, kept in the same order in both languages, so a given index selects the same tip
	 * whichever language is active.
	 */
	public static String[] notes;
	public static String note;
	/**
	 * Starts at LOGO (1). The constants below give the values this field can take.
	 */
	public static int state = 1;
	public static int miSelect = 1;
	/**
	 * Starts at 1. Each of load1 through load9 sets it to the next value, so it reads 10 once
	 * load9 has finished. preLoader and logoLoad leave it unchanged.
	 */
	public static int loader = 1;
	/**
	 * Screen-state codes run from 1 to 11 with no gaps and no repeats, so two constants never
	 * compare equal.
	 */
	public static final int LOGO = 1;
	public static final int PRELOADER = 2;
	public static final int MENUSCREEN = 3;
	public static final int TOSLIDE = 4;
	public static final int MISSION_SELECT = 5;
	public static final int TOMENU = 6;
	public static final int TOBRIEFING = 7;
	public static final int BRIEFING = 8;
	public static final int OUTBRIEFING = 9;
	public static final int ACHIEVMENTS = 10;
	public static final int MULTIPLAYER = 11;
	// MENUSCREEN
	public static Texture menuBackground;
	/**
	 * Cut in preLoader from the lower part of the menu background image, so it can be drawn before
	 * any numbered load step has run.
	 */
	public static TextureRegion preloaderRegion;
	public static TextureRegion menuBackgroundRegion;
	public static TextureRegion menuRegion;
	public static TextureRegion logoRegion;
	public static Texture emblems;
	/**
	 * Six emblems, which load2 cuts from a two-row, three-column grid of 300 by 240 cells.
	 */
	public static TextureRegion[] emblem = new TextureRegion[6];
	public static TextureRegion multiplayerRegion;

	// LOADING
	public static TextureRegion loadingBarGrey;
	/**
	 * Ten loading-bar fills, which preLoader cuts with widths growing in steps of 26 pixels.
	 */
	public static TextureRegion[] loadingBarBlue = new TextureRegion[10];
	public static Texture background;
	public static TextureRegion backgroundRegion;

	// PLANET_FLEET
	public static Texture planet;
	public static TextureRegion planetRegion;
	public static Texture fleet_mode;
	public static TextureRegion fleetRegion;
	public static Texture grid;
	public static TextureRegion GridReg;
	public static Texture jumpgrid;
	public static Texture jumpradius;
	public static TextureRegion jumpGrid;
	public static TextureRegion jumpRadius;
	public static Texture atlas;
	/**
	 * Sixteen 116-pixel planet cells, which load9 cuts from a four-by-four grid in the atlas
	 * texture.
	 */
	public static TextureRegion atlasP[] = new TextureRegion[16];
	/**
	 * Indexed by column first and then row: load9 places atlasI[i][n] at x = i*438 and y = n*236
	 * in the infra texture.
	 */
	public static TextureRegion[][] atlasI = new TextureRegion[5][6];
	public static TextureRegion touchEnabledRegion;
	public static TextureRegion accelEnabledRegion;
	public static TextureRegion soundEnabledRegion;
	public static TextureRegion touchRegion;
	public static TextureRegion accelRegion;
	public static TextureRegion pauseButtonRegion;
	public static TextureRegion moveFleetRegion;
	public static TextureRegion gameOverRegion;
	public static Texture items;
	public static Texture unPlanet;
	public static TextureRegion unPlanetRegion;
	public static Texture icons;
	public static Texture tactic;
	/**
	 * Indexed by row first and then column, the opposite of grad and atlasI: load9 places
	 * atlasTactic[i][n] at x = n*250 and y = i*250.
	 */
	public static TextureRegion[][] atlasTactic = new TextureRegion[4][4];
	public static TextureRegion fleet;
	public static TextureRegion target;
	public static TextureRegion diplomacyActButtonRegion;
	public static TextureRegion diplomacyButtonRegion;
	public static TextureRegion ReseRegion;
	public static TextureRegion langIco;
	public static TextureRegion helpActButtonRegion;
	public static TextureRegion helpButtonRegion;
	public static TextureRegion contextRegion;
	public static TextureRegion pauseRegion;
	public static TextureRegion exitButtonRegion;
	public static TextureRegion researchButtonRegion;
	public static TextureRegion researchActButtonRegion;
	public static TextureRegion planetActButtonRegion;
	public static TextureRegion planetButtonRegion;
	public static TextureRegion settingsRegion;
	public static TextureRegion soundRegion;
	public static TextureRegion mainBarRegion;
	public static TextureRegion emptyStar;
	public static TextureRegion fullStar;
	public static TextureRegion emptyButtonRegion;
	public static TextureRegion greenMailIconRegion;
	public static TextureRegion redMailIconRegion;
	public static TextureRegion mailIconRegion;
	public static TextureRegion fleetButtonRegion;
	public static TextureRegion fleetActButtonRegion;
	public static TextureRegion galaxyButtonRegion;
	public static TextureRegion newFleetButtonRegion;
	public static TextureRegion deleteFleetButtonRegion;
	public static TextureRegion greenCube;
	public static TextureRegion greyCube;
	public static TextureRegion Halo;
	public static TextureRegion Halo_blue;
	public static TextureRegion Halo_red;
	public static TextureRegion timeButtonRegion;
	public static TextureRegion redEmptyButtonRegion;
	public static TextureRegion greenEmptyButtonRegion;
	/**
	 * One region for each decimal digit 0 to 9, so a digit value can be used directly as the
	 * index.
	 */
	public static TextureRegion[] digits = new TextureRegion[10];
	public static TextureRegion LeftArrow;
	public static TextureRegion RightArrow;
	public static TextureRegion TopArrow;
	public static TextureRegion BottomArrow;
	public static TextureRegion leftRegion;
	public static TextureRegion rightRegion;
	public static TextureRegion buildButtonRegion;
	public static TextureRegion buildActButtonRegion;
	public static TextureRegion fireRegion;
	public static Texture explosionTexture;
	public static Animation explosionAnim;
	public static Font font;
	public static Font fontTemp;
	public static Font greenFont;
	public static Font bigFont;
	public static Font bigFontTemp;
	public static Font redBigFont;
	public static Font greenBigFont;
	public static Font greyBigFont;
	public static Texture stars;
	/**
	 * Always opened from the non-localized stars sheet, whatever the language, and used by
	 * bigFontTemp.
	 */
	public static Texture starsTemp;
	public static TextureRegion BlueStar;
	public static TextureRegion CyanStar;
	public static TextureRegion GreenStar;
	public static TextureRegion YellowStar;
	public static TextureRegion OrangeStar;
	public static TextureRegion RedStar;
	public static TextureRegion PurpleStar;
	public static TextureRegion VioletStar;
	public static TextureRegion GBlueStar;
	public static TextureRegion GCyanStar;
	public static TextureRegion GGreenStar;
	public static TextureRegion GYellowStar;
	public static TextureRegion GOrangeStar;
	public static TextureRegion GRedStar;
	public static TextureRegion GPurpleStar;
	public static TextureRegion GVioletStar;
	public static TextureRegion HabStar;
	public static TextureRegion UnHabStar;
	/**
	 * Nine slots, filled only from index 1 to 8 by load9, so index 0 stays null.
	 */
	public static TextureRegion[] iconStar = new TextureRegion[9];
	public static TextureRegion jumpTrack;
	public static TextureRegion jumpGreenTrack;
	public static TextureRegion starPentagramm;
	public static TextureRegion manufIcon;
	public static TextureRegion buildIcon;
	/**
	 * Indexed by column then row, with 360 by 180 cells cut from the grades texture in load9.
	 */
	public static TextureRegion[][] grad = new TextureRegion[5][6];
	public static Texture grades;
	public static TextureRegion natureTab;
	public static Font greenFontTemp;
	public static Texture infra;
	public static TextureRegion none_atmo;
	public static TextureRegion blue_atmo;
	public static TextureRegion yellow_atmo;
	public static TextureRegion green_surface;
	public static TextureRegion yellow_surface;
	public static TextureRegion red_surface;
	public static TextureRegion white_surface;
	public static TextureRegion none_surface;
	public static TextureRegion gridSize;
	public static TextureRegion Select_btn;
	public static TextureRegion Move_btn;
	public static TextureRegion Add_btn;
	public static TextureRegion Delete_btn;
	public static TextureRegion ConfirmDelete_btn;
	public static TextureRegion ConfirmEdit_btn;
	public static TextureRegion lineRegion;
	public static TextureRegion checkbox;
	public static TextureRegion checkboxAct;
	public static TextureRegion blackLine;
	public static TextureRegion greyLineRegion;
	public static TextureRegion smallCancel;
	public static TextureRegion greyPixelRegion;
	public static TextureRegion sliderRegion;
	public static Texture helpscreen;
	public static TextureRegion MS;
	public static TextureRegion BS;
	public static TextureRegion BF;
	public static TextureRegion FC;
	public static TextureRegion IF;
	public static TextureRegion SM;
	public static TextureRegion ED;
	public static TextureRegion CV;
	public static TextureRegion FR;
	public static TextureRegion CR;
	public static TextureRegion TS;
	public static TextureRegion PD;
	public static TextureRegion DN;
	public static TextureRegion grMS;
	public static TextureRegion grBS;
	public static TextureRegion grBF;
	public static TextureRegion grFC;
	public static TextureRegion grIF;
	public static TextureRegion grSM;
	public static TextureRegion grED;
	public static TextureRegion grCV;
	public static TextureRegion grFR;
	public static TextureRegion grCR;
	public static TextureRegion grTS;
	public static TextureRegion grPD;
	public static TextureRegion grDN;
	public static TextureRegion buildNoneIcon;
	public static TextureRegion buttonUpgrade;
	public static TextureRegion markUpdate;
	public static TextureRegion inFleet;
	public static TextureRegion outFleet;
	public static TextureRegion pointLogo;
	public static TextureRegion icTerra;
	public static TextureRegion icManuf;
	public static TextureRegion icExper;
	public static TextureRegion icDipl;
	public static TextureRegion icWeap;
	public static TextureRegion icScan;
	public static TextureRegion icjump;
	public static TextureRegion icTerraAct;
	public static TextureRegion icManufAct;
	public static TextureRegion icExperAct;
	public static TextureRegion icDiplAct;
	public static TextureRegion icWeapAct;
	public static TextureRegion icScanAct;
	public static TextureRegion icjumpAct;
	public static TextureRegion missIconRegion;
	public static TextureRegion missExitRegion;
	public static TextureRegion briefing;
	public static TextureRegion butConfirm;
	public static TextureRegion butCancel;
	public static TextureRegion butRestart;
	public static TextureRegion butExit;
	public static TextureRegion butContinue;
	/**
	 * Eight 200-pixel mission icons, cut by load9 from two rows of four in the icons texture.
	 */
	public static TextureRegion[] icMiss = new TextureRegion[8];
	/**
	 * Six slots, of which load9 fills only 1 to 5, so index 0 stays null.
	 */
	public static TextureRegion[] icStar = new TextureRegion[6];
	/**
	 * Sixteen slots, of which preLoader fills 0 to 14, so index 15 stays null.
	 */
	public static TextureRegion[] helpScr = new TextureRegion[16];
	/**
	 * Opened only by logoLoad and not part of reload, unlike the textures from the later load
	 * steps.
	 */
	public static Texture logo;
	public static TextureRegion helpNote;

	/**
	 * Runs first. It opens the logo image and cuts one 273 by 518 region from its top-left corner.
	 * It then fills rank, notes, techText and fleetText in the active language, so the text is
	 * ready before any other sheet is opened.
	 */
	public static void logoLoad(GLGame game) {
		logo = new Texture(game, "pointblack.png", true);
		pointLogo = new TextureRegion(logo, 0, 0, 273, 518);

		// Any language value other than "RUS" selects the English text, so an unknown value falls
		// back to English instead of leaving the arrays null.
		if (pref.getLang().equals("RUS")) {
			rank = new String[] { "Командор", "Адмирал", "Адмирал Армады", "Властелин Ориона", "Примарх",
					"Галактический Император" };
			notes = new String[] { "Вы можете настроить действие в каждой пунте полетного листа флота",
					"Вы можете зациклить выполнение полетного листа флота",
					"Вы можете отменить запуск флота в процессе подготовки к гиперпрыжку. Во время прыжка отменить задание невозможно.",
					"Выполнение полетного листа прерывается в случае недостатка топлива на очередной гиперпрыжок.",
					"Пустые планеты могут быть колонизированы без участия десанта. Для захвата обитаемых планет  космодесант необходим.",
					"Перехватчики и штурмовики не могут совершать гиперпрыжок, для их перевозки необходим флуггероносец.",
					"Кроме транспортных кораблей космодесант может перевозиться крейсерами, дредноутами, линкорами и материнским кораблем.",
					"Хорошая идея перед постройкой структур новой колонии улучшить ее инфраструктуру.",
					"Инфраструктура не производит ресурсов или топлива, но значительно удешевляет создание других структур и ускоряет строительство.",
					"Вы не можете указать цель производства, она определяется автоматически исходя из потребностей Империи и возможностей колонии." };
		} else {
			rank = new String[] { "Commodore", "Admiral", "Armade Admiral", "Master of Orion", "Primarch",
					"Galaxy Emperor" };
			notes = new String[] { "You can configure the action at every point of the fleets flight sheet.",
					"You can loop the fleets flight sheet.",
					"You can cancel a fleet task  in preparation for hyperspace jump. During a jump cancel the task is impossible.",
					"Flight sheet interrupted, when shortage of fuel for the hyperspace jump.",
					"Free planet can be captured without space marine troops. To capture the colonized planets troops is needed.",
					"Interceptors and bombers can not independently perform hyperspace, for their transportation carriers are needed.",
					"In addition to transport ships troops can moves with cruisers, dreadnoughts, battleships and motherships.",
					"A good idea is to create an infrastructure of the colony before the construction of other objects.",
					"Infrastructure does not produce resources and fuel but much cheaper and faster construction of any facilities of the colony.",
					"Production targets can not be set manually. They are set automatically based on the production capacity and the needs of the Empire." };
		}

		// The language is checked again for the technology and unit text. Both branches assign the
		// same indexes, so the arrays have the same filled and null slots in either language.
		if (pref.getLang().equals("RUS")) {
			techText[1] = "Каждый уровень технологии Терраформинга улучшает плодородие всех планет. Суммарный уровень плодородия планеты равен А + В + С - 2, где А природное плодородие планеты,  В -  уровень технологии Терраформинга и С - уровень инфраструктуры планеты.";
			techText[2] = "Каждый уровень технологии Производства увеличивает производительность на 10%. В то же время потребление ресурсов и топлива остается на прежнем уровне.";
			techText[3] = "По окончании исследования любой технологии ученые проводят эксперимент в результате которого становятся доступны очки исследования случайной технологии. Высокий уровень Экспериментирования увеличивает количество получаемых очков исследования.";
			techText[4] = "Дипломатия сдвигает взаимоотношения между Империями в сторону союзничества. Империи не уделяющие внимание дипломатии оказываются в состоянии войны с другими цивилизациями. Союзники не могут атаковать друг друга, но могут передавать свои флоты.";
			techText[5] = "Технология Вооружения определяет эффективность оружия и защиты флотов и пехоты. Флот имеющий технологию вооружения в 2 раза выше чем у противника, наносит в 2 раза больший урон. Следует помнить что обороняющийся флот имеет бонус к технологии вооружения +1.";
			techText[6] = "Планеты могут сканировать инфраструктуру колоний и флоты противника в радиусе Х + 2 парсека, где Х - уровень технологии Сканирования.";
			techText[7] = "Флоты могут совершать гиперпрыжок на расстояние Х + 3 парсека, где Х - уровень технологии Гиперпространства.";
			// The indexes are assigned out of numeric order, but each index from 0 to 12 is
			// written exactly once in each branch, so no unit entry is left null or written twice.
			fleetText[11] = "Недорогой многоцелевой корабль. Используется для патрулирования, а также во всех военных операциях";
			fleetText[7] = "Космопехота необходима для защиты колоний и захвата вражеских планет (нужен транспорт для перемещения)";
			fleetText[8] = "Только космические пехотинцы отличившиеся в боях получают статус элитного десанта (нужен транспорт для переезда)";
			fleetText[12] = "Боевая платформа снабженная дальнобойной артиллерией и ангарами для флуггеров (не может перемещаться)";
			fleetText[6] = "Тяжело бронированный корабль для перевозки космопехоты и поддержки десантных операций с орбиты";
			fleetText[3] = "Тяжелобронированный корабль для перевозки флуггеров (перехватчиков и штурмовиков)";
			fleetText[5] = "Высокоманевренный скоростной флуггер для уничтожения вражеских флуггеров (необходим флуггероносец)";
			fleetText[4] = "Флуггер с тяжелым вооружением для уничтожения подсистем капитальных кораблей (необходим флуггероносец)";
			fleetText[10] = "Корабль среднего класса с тяжелым вооружением для борьбы с кораблями среднего и тяжелых классов";
			fleetText[9] = "Тяжело бронированный корабль со сбалансированным вооружением. Эффективен как против кораблей так и флуггеров";
			fleetText[2] = "Экстремально бронированный капитальный корабль для масштабных операций со штурмом планет";
			fleetText[1] = "Капитальный корабль имеющий силу целого флота. Для лучшей эффективности необходимо сопровождение";
			fleetText[0] = "Капитальный корабль невероятных размеров и мощи - гордость Империи";

		} else {
			techText[1] = "Each level of terraforming technology increases the fertility of all the planets. The actual level of fertility of the planet is X + Y + Z - 2 where X of natural fertility of the planet,  the Y  level of terraforming technology and Z the planet  infrastructure level.";
			techText[2] = "Each level of manufacturing technology increased the production of the fleet by 10 percent. At the same time, consumption of resources and energy (fuel) to work the factories remain at the same level.";
			techText[3] = "At the finish of research technology your scientists will conduct experiments that will unlock some points of research in a random technology. Higher level experimentation technology increased number of received research points.";
			techText[4] = "Diplomacy shifts the relationship between the empires from war to neutral and then to the alliance. Empire did not paying attention to diplomacy will be in a state of war against other empires. Allies can not attack each other, but can transmit fleet under the leadership of the Allies.";
			techText[5] = "Weapon technology determines the strike power and armor of fleet and troops. Fleet with  weapon technology in 2 times higher than the opponent gets 2 times more damage. Keep in mind that the defending fleet has a bonus +1 to the level of weapon technology.";
			techText[6] = "Planets may scan the infrastructure and strength of enemy fleets and planets up to X + 2 parsecs where X is scanning technology level.";
			techText[7] = "Fleets may make hyperspace jumps up to X + 3 parsecs where X is hyperspace range technology level.";
			fleetText[11] = "Inexpensive multi-purpose ship vehicle. Is used for patrolling as well as in all military operations";
			fleetText[7] = "Troops necessary for defense of the colonies and the capture of enemy planets (need transport for move)";
			fleetText[8] = "Elite units cannot be created. Space marines participated in hostilities becoming elite (need transport for move)";
			fleetText[12] = "Combat orbital station equipped with long-range artillery and docks for fighters (can not move)";
			fleetText[6] = "Heavy armored ship carries landing troops and support of combat operations on the planet";
			fleetText[3] = "Heavy armored ship carrier fleets of fighters";
			fleetText[5] = "High-speed and maneuverable fighter to destroy enemy fighters (need carrier for move)";
			fleetText[4] = "Heavily armed fighter to destroy enemy ships and destruction sub-structures of capital ships (need carrier for move)";
			fleetText[10] = "Heavily armed ship of the middle class to deal with medium and heavy enemy ships";
			fleetText[9] = "Heavily armored ship with a balanced weapons. Effective against the heavy ships and fighters";
			fleetText[2] = "Extremely armored capital ship for assault attack on enemy planets";
			fleetText[1] = "The capital ship has a military power like the entire fleet. But for better efficiency needed escorts";
			fleetText[0] = "Capital ship incredible size and combat power - Empire pride";
		}

	}

	/**
	 * Rebuilds the same strings that logoLoad sets, from the language current at this call, so the
	 * text arrays are filled even if logoLoad did not run. It then opens the menu background,
	 * items, stars and help sheets and cuts the regions needed before the numbered steps. It does
	 * not touch loader.
	 */
	public static void preLoader(GLGame game) {
		if (pref.getLang().equals("RUS")) {
			rank = new String[] { "Командор", "Адмирал", "Адмирал Армады", "Властелин Ориона", "Примарх",
					"Галактический Император" };
			notes = new String[] { "Вы можете настроить действие в каждой пунте полетного листа флота",
					"Вы можете зациклить выполнение полетного листа флота",
					"Вы можете отменить запуск флота в процессе подготовки к гиперпрыжку. Во время прыжка отменить задание невозможно.",
					"Выполнение полетного листа прерывается в случае недостатка топлива на очередной гиперпрыжок.",
					"Пустые планеты могут быть колонизированы без участия десанта. Для захвата обитаемых планет  космодесант необходим.",
					"Перехватчики и штурмовики не могут совершать гиперпрыжок, для их перевозки необходим флуггероносец.",
					"Кроме транспортных кораблей космодесант может перевозиться крейсерами, дредноутами, линкорами и материнским кораблем.",
					"Хорошая идея перед постройкой структур новой колонии улучшить ее инфраструктуру.",
					"Инфраструктура не производит ресурсов или топлива, но значительно удешевляет создание других структур и ускоряет строительство.",
					"Вы не можете указать цель производства, она определяется автоматически исходя из потребностей Империи и возможностей колонии." };
		} else {
			rank = new String[] { "Commodore", "Admiral", "Armade Admiral", "Master of Orion", "Primarch",
					"Galaxy Emperor" };
			notes = new String[] { "You can configure the action at every point of the fleets flight sheet.",
					"You can loop the fleets flight sheet.",
					"You can cancel a fleet task  in preparation for hyperspace jump. During a jump cancel the task is impossible.",
					"Flight sheet interrupted, when shortage of fuel for the hyperspace jump.",
					"Free planet can be captured without space marine troops. To capture the colonized planets troops is needed.",
					"Interceptors and bombers can not independently perform hyperspace, for their transportation carriers are needed.",
					"In addition to transport ships troops can moves with cruisers, dreadnoughts, battleships and motherships.",
					"A good idea is to create an infrastructure of the colony before the construction of other objects.",
					"Infrastructure does not produce resources and fuel but much cheaper and faster construction of any facilities of the colony.",
					"Production targets can not be set manually. They are set automatically based on the production capacity and the needs of the Empire." };
		}

		if (pref.getLang().equals("RUS")) {
			techText[1] = "Каждый уровень технологии Терраформинга улучшает плодородие всех планет. Суммарный уровень плодородия планеты равен А + В + С - 2, где А природное плодородие планеты,  В -  уровень технологии Терраформинга и С - уровень инфраструктуры планеты.";
			techText[2] = "Каждый уровень технологии Производства увеличивает производительность на 10%. В то же время потребление ресурсов и топлива остается на прежнем уровне.";
			techText[3] = "По окончании исследования любой технологии ученые проводят эксперимент в результате которого становятся доступны очки исследования случайной технологии. Высокий уровень Экспериментирования увеличивает количество получаемых очков исследования.";
			techText[4] = "Дипломатия сдвигает взаимоотношения между Империями в сторону союзничества. Империи не уделяющие внимание дипломатии оказываются в состоянии войны с другими цивилизациями. Союзники не могут атаковать друг друга, но могут передавать свои флоты.";
			techText[5] = "Технология Вооружения определяет эффективность оружия и защиты флотов и пехоты. Флот имеющий технологию вооружения в 2 раза выше чем у противника, наносит в 2 раза больший урон. Следует помнить что обороняющийся флот имеет бонус к технологии вооружения +1.";
			techText[6] = "Планеты могут сканировать инфраструктуру колоний и флоты противника в радиусе Х + 2 парсека, где Х - уровень технологии Сканирования.";
			techText[7] = "Флоты могут совершать гиперпрыжок на расстояние Х + 3 парсека, где Х - уровень технологии Гиперпространства.";
			fleetText[11] = "Недорогой многоцелевой корабль. Используется для патрулирования, а также во всех военных операциях";
			fleetText[7] = "Космопехота необходима для защиты колоний и захвата вражеских планет (нужен транспорт для перемещения)";
			fleetText[8] = "Только космические пехотинцы отличившиеся в боях получают статус элитного десанта (нужен транспорт для переезда)";
			fleetText[12] = "Боевая платформа снабженная дальнобойной артиллерией и ангарами для флуггеров (не может перемещаться)";
			fleetText[6] = "Тяжело бронированный корабль для перевозки космопехоты и поддержки десантных операций с орбиты";
			fleetText[3] = "Тяжелобронированный корабль для перевозки флуггеров (перехватчиков и штурмовиков)";
			fleetText[5] = "Высокоманевренный скоростной флуггер для уничтожения вражеских флуггеров (необходим флуггероносец)";
			fleetText[4] = "Флуггер с тяжелым вооружением для уничтожения подсистем капитальных кораблей (необходим флуггероносец)";
			fleetText[10] = "Корабль среднего класса с тяжелым вооружением для борьбы с кораблями среднего и тяжелых классов";
			fleetText[9] = "Тяжело бронированный корабль со сбалансированным вооружением. Эффективен как против кораблей так и флуггеров";
			fleetText[2] = "Экстремально бронированный капитальный корабль для масштабных операций со штурмом планет";
			fleetText[1] = "Капитальный корабль имеющий силу целого флота. Для лучшей эффективности необходимо сопровождение";
			fleetText[0] = "Капитальный корабль невероятных размеров и мощи - гордость Империи";

		} else {
			techText[1] = "Each level of terraforming technology increases the fertility of all the planets. The actual level of fertility of the planet is X + Y + Z - 2 where X of natural fertility of the planet,  the Y  level of terraforming technology and Z the planet  infrastructure level.";
			techText[2] = "Each level of manufacturing technology increased the production of the fleet by 10 percent. At the same time, consumption of resources and energy (fuel) to work the factories remain at the same level.";
			techText[3] = "At the finish of research technology your scientists will conduct experiments that will unlock some points of research in a random technology. Higher level experimentation technology increased number of received research points.";
			techText[4] = "Diplomacy shifts the relationship between the empires from war to neutral and then to the alliance. Empire did not paying attention to diplomacy will be in a state of war against other empires. Allies can not attack each other, but can transmit fleet under the leadership of the Allies.";
			techText[5] = "Weapon technology determines the strike power and armor of fleet and troops. Fleet with  weapon technology in 2 times higher than the opponent gets 2 times more damage. Keep in mind that the defending fleet has a bonus +1 to the level of weapon technology.";
			techText[6] = "Planets may scan the infrastructure and strength of enemy fleets and planets up to X + 2 parsecs where X is scanning technology level.";
			techText[7] = "Fleets may make hyperspace jumps up to X + 3 parsecs where X is hyperspace range technology level.";
			fleetText[11] = "Inexpensive multi-purpose ship vehicle. Is used for patrolling as well as in all military operations";
			fleetText[7] = "Troops necessary for defense of the colonies and the capture of enemy planets (need transport for move)";
			fleetText[8] = "Elite units cannot be created. Space marines participated in hostilities becoming elite (need transport for move)";
			fleetText[12] = "Combat orbital station equipped with long-range artillery and docks for fighters (can not move)";
			fleetText[6] = "Heavy armored ship carries landing troops and support of combat operations on the planet";
			fleetText[3] = "Heavy armored ship carrier fleets of fighters";
			fleetText[5] = "High-speed and maneuverable fighter to destroy enemy fighters (need carrier for move)";
			fleetText[4] = "Heavily armed fighter to destroy enemy ships and destruction sub-structures of capital ships (need carrier for move)";
			fleetText[10] = "Heavily armed ship of the middle class to deal with medium and heavy enemy ships";
			fleetText[9] = "Heavily armored ship with a balanced weapons. Effective against the heavy ships and fighters";
			fleetText[2] = "Extremely armored capital ship for assault attack on enemy planets";
			fleetText[1] = "The capital ship has a military power like the entire fleet. But for better efficiency needed escorts";
			fleetText[0] = "Capital ship incredible size and combat power - Empire pride";
		}

		// menuBackgroundRegion takes the top 2000 by 1000 area of the image. preloaderRegion
		// starts at y = 1095, 95 pixels below the bottom edge of that area, so the two regions
		// never overlap.
		menuBackground = new Texture(game, "background.jpg", true);
		menuBackgroundRegion = new TextureRegion(menuBackground, 0, 0, 2000, 1000);
		preloaderRegion = new TextureRegion(menuBackground, 0, 1095, 1000, 900);
		// The items sheet comes in a localized version, so every region cut from items, here and
		// in load9, shows text in the active language.
		if (pref.getLang().equals("RUS")) {
			items = new Texture(game, "itemsRUS.png", true);
		} else {
			items = new Texture(game, "items.png", true);
		}

		// These items regions are cut here and not in load9 because the menu, logo, help note and
		// upgrade art are needed while loading is still in progress.
		markUpdate = new TextureRegion(items, 200, 570, 90, 90);
		logoRegion = new TextureRegion(items, 0, 0, 650, 150);
		menuRegion = new TextureRegion(items, 0, 150, 650, 220);

		helpNote = new TextureRegion(items, 0, 370, 1002, 71);

		// The grey bar is 256 by 22 pixels at x = 746, y = 0. The blue fills sit directly below it
		// at y = 22, starting at the same x, so each fill lines up with the left edge of the bar.
		loadingBarGrey = new TextureRegion(items, 746, 0, 256, 22);

		buttonUpgrade = new TextureRegion(items, 0, 730, 290, 70);

		// Frame i has width (i + 1) * 26, so frame 0 is 26 pixels wide, frame 4 is 130 and frame 9
		// is 260. All frames are 22 pixels high and share the same origin.
		for (int i = 0; i < 10; i++) {
			loadingBarBlue[i] = new TextureRegion(items, 746, 22, (i + 1) * 26, 22);
		}

		// The stars sheet is localized as well. Both font and the many stars regions cut in load9
		// read from whichever version is opened here.
		if (pref.getLang().equals("RUS")) {
			stars = new Texture(game, "starsRUS.png", true);
		} else {
			stars = new Texture(game, "stars.png", true);
		}
		// Created here, earlier than the other fonts in load9, so text can already be drawn while
		// the remaining steps run.
		font = new Font(stars, 256, 420, 16, 12, 20);

		// A second, always non-localized copy of the stars sheet. It is loaded even when stars is
		// itself the non-localized file, in which case the same image is held in two textures.
		starsTemp = new Texture(game, "stars.png", true);

		// The help pages are localized, so every helpScr region shows text in the active language.
		if (pref.getLang().equals("RUS")) {
			helpscreen = new Texture(game, "helpscreenRUS.png", true);
		} else {
			helpscreen = new Texture(game, "helpscreen.png", true);
		}

		// Slots 0 to 3 are 1000 by 525 pages stacked down the left column at y = 0, 525, 1050 and
		// 1575. Slots 4 to 6 repeat the first three y offsets in the second column at x = 1000.
		helpScr[0] = new TextureRegion(helpscreen, 0, 0, 1000, 525);
		helpScr[1] = new TextureRegion(helpscreen, 0, 525, 1000, 525);
		helpScr[2] = new TextureRegion(helpscreen, 0, 1050, 1000, 525);
		helpScr[3] = new TextureRegion(helpscreen, 0, 1575, 1000, 525);
		helpScr[4] = new TextureRegion(helpscreen, 1000, 0, 1000, 525);
		helpScr[5] = new TextureRegion(helpscreen, 1000, 525, 1000, 525);
		helpScr[6] = new TextureRegion(helpscreen, 1000, 1050, 1000, 525);
		// The remaining slots are smaller pieces of varying size, placed in the gaps around the
		// seven full pages. For example, slot 9 is a tall 225 by 974 strip at x = 2000, to the
		// right of both page columns.
		helpScr[7] = new TextureRegion(helpscreen, 0, 2100, 702, 252);
		helpScr[8] = new TextureRegion(helpscreen, 1000, 1575, 1000, 320);
		helpScr[9] = new TextureRegion(helpscreen, 2000, 0, 225, 974);
		helpScr[10] = new TextureRegion(helpscreen, 1000, 1975, 1000, 154);
		helpScr[11] = new TextureRegion(helpscreen, 1000, 2135, 1000, 170);
		helpScr[12] = new TextureRegion(helpscreen, 1340, 1898, 320, 82);
		helpScr[13] = new TextureRegion(helpscreen, 1000, 1898, 336, 82);
		helpScr[14] = new TextureRegion(helpscreen, 1660, 1898, 336, 82);

	}

	/**
	 * First numbered step. It opens the galaxy background and the two jump overlay images, whose
	 * regions are only cut later in load9.
	 */
	public static void load1(GLGame game) {

		background = new Texture(game, "bg.jpg", true);

		jumpgrid = new Texture(game, "jumpgrid.png", true);
		jumpradius = new Texture(game, "jumpradius.png", true);

		// Advances the loader counter so the next step in the sequence is load2.
		loader = 2;
	}

	/**
	 * Opens the emblem sheet and cuts its six emblems plus one wide multiplayer banner.
	 */
	public static void load2(GLGame game) {
		emblems = new Texture(game, "emblems.png", true);
		// A separate running index, because the array is filled from two nested loops. Each emblem
		// cell gets the next free slot, i = n * 3 + m.
		int i = 0;
		for (int n = 0; n < 2; n++) {
			for (int m = 0; m < 3; m++) {

				// Cell origin is x = m * 300 and y = n * 240. For example, n = 1 and m = 2 gives
				// index 5 at x = 600, y = 240.
				emblem[i] = new TextureRegion(emblems, m * 300, n * 240, 300, 240);
				i++;
			}
		}

		// Starts at y = 480, just below the two 240-pixel emblem rows, and is 900 pixels wide, the
		// width of three 300-pixel columns.
		multiplayerRegion = new TextureRegion(emblems, 0, 480, 900, 180);

		loader = 3;
	}

	/**
	 * The planet-view background is localized, so the "RUS" check picks between two image files.
	 * planetRegion is cut from it later, in load9.
	 */
	public static void load3(GLGame game) {
		if (pref.getLang().equals("RUS")) {
			planet = new Texture(game, "planet_modeRUS.jpg", true);
		} else {
			planet = new Texture(game, "planet_mode.jpg", true);
		}

		loader = 4;
	}

	/**
	 * load4 through load7 each open a single texture and advance the counter by one. Their regions
	 * are cut in load9.
	 */
	public static void load4(GLGame game) {
		fleet_mode = new Texture(game, "fleet_mode.jpg", true);
		loader = 5;
	}

	public static void load5(GLGame game) {
		grid = new Texture(game, "grid.png", true);
		loader = 6;
	}

	public static void load6(GLGame game) {
		atlas = new Texture(game, "atlas.png", true);
		loader = 7;
	}

	public static void load7(GLGame game) {
		grades = new Texture(game, "grades.png", true);
		loader = 8;
	}

	/**
	 * Opens the four remaining sheets at once and sets the counter to 9, so load9 is the next
	 * step.
	 */
	public static void load8(GLGame game) {
		infra = new Texture(game, "infro_atlas.png", true);
		unPlanet = new Texture(game, "unplanet.png", true);
		icons = new Texture(game, "icons.png", true);
		tactic = new Texture(game, "tactic.png", true);

		loader = 9;
	}

	/**
	 * Precondition: preLoader and load1 through load8 must have run. Nearly every line reads a
	 * texture field assigned there (stars, items, grades, infra, icons, tactic, atlas and others),
	 * and constructing a region from a still-null texture field would pass null into
	 * TextureRegion.
	 */
	public static void load9(GLGame game) {
		// A single pixel taken from the top-left corner of the grades sheet.
		pixel = new TextureRegion(grades, 0, 0, 1, 1);
		backgroundRegion = new TextureRegion(background, 0, 0, 2000, 2000);
		planetRegion = new TextureRegion(planet, 0, 0, 1000, 1000);
		fleetRegion = new TextureRegion(fleet_mode, 0, 0, 1000, 1000);
		GridReg = new TextureRegion(grid, 0, 0, 1000, 1000);

		// All of the following regions come from the stars sheet, which is localized, so their
		// artwork follows the language chosen in preLoader.
		langIco = new TextureRegion(stars, 59, 584, 146, 70);
		HabStar = new TextureRegion(stars, 0, 0, 64, 64);
		UnHabStar = new TextureRegion(stars, 64, 0, 64, 64);
		fleet = new TextureRegion(stars, 128, 0, 64, 64);
		target = new TextureRegion(stars, 191, 0, 64, 64);
		jumpTrack = new TextureRegion(stars, 192, 64, 64, 64);
		jumpGreenTrack = new TextureRegion(stars, 256, 64, 64, 64);

		// The loop starts at 1 and places icon i at y = i * 64 in the x = 128 column. Icon 1 is at
		// y = 64 and icon 8 at y = 512, matching the rows of the star colours below.
		for (int i = 1; i < 9; i++)
			iconStar[i] = new TextureRegion(stars, 128, i * 64, 64, 64);

		// The plain star colours run down the x = 0 column in 64-pixel steps from y = 64 to y =
		// 512. The G variants that follow use the same rows in the x = 64 column, so each colour
		// pair shares a y offset.
		BlueStar = new TextureRegion(stars, 0, 64, 64, 64);
		CyanStar = new TextureRegion(stars, 0, 128, 64, 64);
		GreenStar = new TextureRegion(stars, 0, 192, 64, 64);
		YellowStar = new TextureRegion(stars, 0, 256, 64, 64);
		OrangeStar = new TextureRegion(stars, 0, 320, 64, 64);
		RedStar = new TextureRegion(stars, 0, 384, 64, 64);
		PurpleStar = new TextureRegion(stars, 0, 448, 64, 64);
		VioletStar = new TextureRegion(stars, 0, 512, 64, 64);

		GBlueStar = new TextureRegion(stars, 64, 64, 64, 64);
		GCyanStar = new TextureRegion(stars, 64, 128, 64, 64);
		GGreenStar = new TextureRegion(stars, 64, 192, 64, 64);
		GYellowStar = new TextureRegion(stars, 64, 256, 64, 64);
		GOrangeStar = new TextureRegion(stars, 64, 320, 64, 64);
		GRedStar = new TextureRegion(stars, 64, 384, 64, 64);
		GPurpleStar = new TextureRegion(stars, 64, 448, 64, 64);
		GVioletStar = new TextureRegion(stars, 64, 512, 64, 64);

		starPentagramm = new TextureRegion(stars, 830, 2, 35, 30);
		natureTab = new TextureRegion(stars, 245, 140, 120, 80);
		gridSize = new TextureRegion(stars, 0, 793, 370, 37);

		// Each jump overlay is a full 512 by 512 square taken from its own texture opened in
		// load1.
		jumpGrid = new TextureRegion(jumpgrid, 0, 0, 512, 512);
		jumpRadius = new TextureRegion(jumpradius, 0, 0, 512, 512);

		// The main bar spans the bottom strip of the stars sheet at y = 890, 1000 pixels wide and
		// 110 high. The 110-pixel buttons below are cut from the same sheet.
		mainBarRegion = new TextureRegion(stars, 0, 890, 1000, 110);
		fleetButtonRegion = new TextureRegion(stars, 780, 335, 110, 110);
		fleetActButtonRegion = new TextureRegion(stars, 780, 225, 110, 110);
		planetButtonRegion = new TextureRegion(stars, 890, 335, 110, 110);

		emptyButtonRegion = new TextureRegion(stars, 890, 445, 110, 110);
		redEmptyButtonRegion = new TextureRegion(stars, 0, 683, 110, 110);
		greenEmptyButtonRegion = new TextureRegion(stars, 225, 683, 110, 110);

		mailIconRegion = new TextureRegion(stars, 0, 585, 44, 33);
		greenMailIconRegion = new TextureRegion(stars, 0, 618, 44, 33);
		redMailIconRegion = new TextureRegion(stars, 0, 651, 44, 33);

		timeButtonRegion = new TextureRegion(stars, 656, 540, 64, 64);
		planetActButtonRegion = new TextureRegion(stars, 890, 225, 110, 110);
		researchButtonRegion = new TextureRegion(stars, 670, 335, 110, 110);
		researchActButtonRegion = new TextureRegion(stars, 670, 225, 110, 110);

		exitButtonRegion = new TextureRegion(stars, 560, 335, 110, 110);
		newFleetButtonRegion = new TextureRegion(stars, 560, 225, 110, 110);
		diplomacyButtonRegion = new TextureRegion(stars, 890, 115, 110, 110);
		diplomacyActButtonRegion = new TextureRegion(stars, 890, 5, 110, 110);
		helpButtonRegion = new TextureRegion(stars, 540, 640, 110, 110);
		helpActButtonRegion = new TextureRegion(stars, 540, 532, 110, 110);

		galaxyButtonRegion = new TextureRegion(stars, 430, 640, 110, 110);
		deleteFleetButtonRegion = new TextureRegion(stars, 430, 532, 110, 110);
		moveFleetRegion = new TextureRegion(stars, 423, 160, 105, 85);

		greenCube = new TextureRegion(stars, 285, 846, 18, 16);
		greyCube = new TextureRegion(stars, 285, 871, 18, 16);

		// Unlike its neighbours, the context panel comes from the localized items sheet rather
		// than the stars sheet.
		contextRegion = new TextureRegion(items, 0, 802, 422, 200);

		// The unit icons are 70-pixel squares in two bands: x from 720 to 930 at y = 610, and x
		// from 370 to 930 at y = 750. Each gr variant sits 70 pixels lower in the same column, for
		// example MS at y = 610 and grMS at y = 680.
		MS = new TextureRegion(stars, 790, 610, 70, 70);
		BS = new TextureRegion(stars, 930, 610, 70, 70);
		BF = new TextureRegion(stars, 720, 610, 70, 70);
		FC = new TextureRegion(stars, 860, 610, 70, 70);
		IF = new TextureRegion(stars, 930, 750, 70, 70);
		SM = new TextureRegion(stars, 860, 750, 70, 70);
		ED = new TextureRegion(stars, 790, 750, 70, 70);
		CV = new TextureRegion(stars, 720, 750, 70, 70);
		FR = new TextureRegion(stars, 650, 750, 70, 70);
		CR = new TextureRegion(stars, 580, 750, 70, 70);
		TS = new TextureRegion(stars, 510, 750, 70, 70);
		PD = new TextureRegion(stars, 440, 750, 70, 70);
		DN = new TextureRegion(stars, 370, 750, 70, 70);
		grMS = new TextureRegion(stars, 790, 680, 70, 70);
		grBS = new TextureRegion(stars, 930, 680, 70, 70);
		grBF = new TextureRegion(stars, 720, 680, 70, 70);
		grFC = new TextureRegion(stars, 860, 680, 70, 70);
		grIF = new TextureRegion(stars, 930, 820, 70, 70);
		grSM = new TextureRegion(stars, 860, 820, 70, 70);
		grED = new TextureRegion(stars, 790, 820, 70, 70);
		grCV = new TextureRegion(stars, 720, 820, 70, 70);
		grFR = new TextureRegion(stars, 650, 820, 70, 70);
		grCR = new TextureRegion(stars, 580, 820, 70, 70);
		grTS = new TextureRegion(stars, 510, 820, 70, 70);
		grPD = new TextureRegion(stars, 440, 820, 70, 70);
		grDN = new TextureRegion(stars, 370, 820, 70, 70);

		inFleet = new TextureRegion(stars, 650, 610, 70, 70);
		outFleet = new TextureRegion(stars, 650, 680, 70, 70);

		// Atmosphere and surface panels start at y = 1482, below the atlasI grid, whose six
		// 236-pixel rows end at y = 1416. The two kinds sit side by side at x = 0 and x = 550,
		// with two extra surfaces at x = 988.
		none_atmo = new TextureRegion(infra, 0, 1482, 550, 236);
		blue_atmo = new TextureRegion(infra, 0, 1718, 550, 236);
		yellow_atmo = new TextureRegion(infra, 0, 1954, 550, 236);
		green_surface = new TextureRegion(infra, 550, 1482, 438, 236);
		yellow_surface = new TextureRegion(infra, 550, 1718, 438, 236);
		red_surface = new TextureRegion(infra, 550, 1954, 438, 236);
		white_surface = new TextureRegion(infra, 988, 1718, 438, 236);
		none_surface = new TextureRegion(infra, 988, 1954, 438, 236);

		// The four arrows are 42-pixel squares in one row at y = 840. Note that the right arrow
		// sits at x = 0 and the left arrow at x = 42.
		LeftArrow = new TextureRegion(stars, 42, 840, 42, 42);
		RightArrow = new TextureRegion(stars, 0, 840, 42, 42);
		TopArrow = new TextureRegion(stars, 126, 840, 42, 42);
		BottomArrow = new TextureRegion(stars, 84, 840, 42, 42);

		buildButtonRegion = new TextureRegion(stars, 454, 327, 75, 67);
		buildActButtonRegion = new TextureRegion(stars, 454, 255, 75, 67);
		Halo = new TextureRegion(stars, 256, 0, 128, 128);
		Halo_blue = new TextureRegion(stars, 384, 128, 128, 128);
		Halo_red = new TextureRegion(stars, 384, 0, 128, 128);

		// Six 120-pixel edit buttons laid out in two rows of three, at y = 600 and y = 720.
		Select_btn = new TextureRegion(stars, 0, 600, 120, 120);
		Move_btn = new TextureRegion(stars, 120, 600, 120, 120);
		ConfirmEdit_btn = new TextureRegion(stars, 240, 600, 120, 120);
		Add_btn = new TextureRegion(stars, 0, 720, 120, 120);
		Delete_btn = new TextureRegion(stars, 120, 720, 120, 120);
		ConfirmDelete_btn = new TextureRegion(stars, 240, 720, 120, 120);

		// Digit i starts at x = i * 30 + 530, so 0 is at 530, 3 at 620 and 9 at 800. All are 30 by
		// 38 pixels along the top edge of the stars sheet.
		for (int i = 0; i < 10; i++) {
			digits[i] = new TextureRegion(stars, i * 30 + 530, 0, 30, 38);
		}

		// grad[i][n] is placed at x = i * 360 and y = n * 180. For example, grad[2][3] is at x =
		// 720, y = 540, and the full grid covers 1800 by 1080 pixels.
		for (int i = 0; i < 5; i++) {
			for (int n = 0; n < 6; n++) {
				grad[i][n] = new TextureRegion(grades, i * 360, n * 180, 360, 180);
			}
		}

		// Row index i selects y and column index n selects x. For example, atlasTactic[1][2] is at
		// x = 500, y = 250.
		for (int i = 0; i < 4; i++) {
			for (int n = 0; n < 4; n++) {
				atlasTactic[i][n] = new TextureRegion(tactic, n * 250, i * 250, 250, 250);
			}
		}

		// atlasI[i][n] is placed at x = i * 438 and y = n * 236. For example, atlasI[4][5] is at x
		// = 1752, y = 1180, the last cell of the grid.
		for (int i = 0; i < 5; i++) {
			for (int n = 0; n < 6; n++) {
				atlasI[i][n] = new TextureRegion(infra, i * 438, n * 236, 438, 236);
			}
		}

		// t counts filled slots across both loops, so slot t gets row t / 4 and column t % 4. For
		// example, t = 6 is at x = 232, y = 116.
		int t = 0;
		for (int i = 0; i < 4; i++) {
			for (int n = 0; n < 4; n++) {
				atlasP[t] = new TextureRegion(atlas, n * 116, i * 116, 116, 116);
				t++;
			}
			// The check runs after each full row. t first exceeds 15 after the fourth row, when it
			// equals 16, which is also where the outer loop ends, so all sixteen slots are filled.
			if (t > 15) {
				break;
			}
		}

		// The uninhabited planet image is one 116 by 116 cell, the same size as the atlasP cells,
		// taken from its own texture.
		unPlanetRegion = new TextureRegion(unPlanet, 0, 0, 116, 116);
		gameOverRegion = new TextureRegion(items, 224, 128, 128, 64);
		pauseRegion = new TextureRegion(items, 0, 192, 160, 64);
		settingsRegion = new TextureRegion(items, 0, 160, 224, 32);
		touchRegion = new TextureRegion(items, 0, 384, 64, 64);
		accelRegion = new TextureRegion(items, 64, 384, 64, 64);
		touchEnabledRegion = new TextureRegion(items, 0, 448, 64, 64);
		accelEnabledRegion = new TextureRegion(items, 64, 448, 64, 64);
		soundRegion = new TextureRegion(items, 128, 384, 64, 64);
		soundEnabledRegion = new TextureRegion(items, 190, 384, 64, 64);
		pauseButtonRegion = new TextureRegion(items, 0, 64, 64, 64);

		// greenFont uses the same glyph parameters as font, changing only the second coordinate,
		// 290 instead of 420. The big fonts likewise share one set of sizes and differ only in
		// their coordinates on the sheet.
		greenFont = new Font(stars, 256, 290, 16, 12, 20);
		bigFont = new Font(stars, 530, 38, 16, 18, 30);
		// Same parameters as bigFont, but read from starsTemp. It therefore always draws from the
		// non-localized stars sheet, even when bigFont draws from the localized one.
		bigFontTemp = new Font(starsTemp, 530, 38, 16, 18, 30);
		redBigFont = new Font(stars, 530, 443, 16, 18, 30);
		greenBigFont = new Font(stars, 530, 473, 16, 18, 30);
		greyBigFont = new Font(stars, 780, 556, 16, 18, 30);

		ReseRegion = new TextureRegion(stars, 0, 709, 105, 84);
		manufIcon = new TextureRegion(stars, 180, 853, 28, 28);
		buildIcon = new TextureRegion(stars, 223, 853, 52, 28);
		// Shares its origin and height with buildIcon but is 37 pixels wide instead of 52, so it
		// shows only the left part of the same artwork.
		buildNoneIcon = new TextureRegion(stars, 223, 853, 37, 28);
		lineRegion = new TextureRegion(stars, 192, 128, 32, 670);
		// A one-pixel region of the stars sheet at x = 222, y = 130, separate from the
		// grades-based pixel above.
		greyPixelRegion = new TextureRegion(stars, 222, 130, 1, 1);
		greyLineRegion = new TextureRegion(stars, 225, 128, 1, 135);

		checkbox = new TextureRegion(stars, 240, 237, 30, 34);
		checkboxAct = new TextureRegion(stars, 270, 237, 30, 34);
		blackLine = new TextureRegion(stars, 432, 892, 30, 1);
		smallCancel = new TextureRegion(stars, 258, 856, 18, 18);

		// A 1002-pixel-wide strip of the localized items sheet, the same width as helpNote.
		sliderRegion = new TextureRegion(items, 0, 442, 1002, 66);

		missIconRegion = new TextureRegion(icons, 800, 280, 200, 200);
		missExitRegion = new TextureRegion(items, 650, 250, 350, 110);

		briefing = new TextureRegion(items, 422, 509, 580, 450);
		butConfirm = new TextureRegion(items, 0, 509, 60, 60);
		butCancel = new TextureRegion(items, 60, 509, 60, 60);
		butRestart = new TextureRegion(items, 120, 509, 60, 60);
		butExit = new TextureRegion(items, 180, 509, 60, 60);
		butContinue = new TextureRegion(items, 240, 509, 60, 60);

		// The empty and full stars are neighbouring 96 by 91 cells in one row of the items sheet.
		emptyStar = new TextureRegion(items, 0, 564, 96, 91);
		fullStar = new TextureRegion(items, 96, 564, 96, 91);

		// Seven technology icons in one row, 140 pixels apart starting at x = 10. Their order
		// matches techText indexes 1 to 7.
		icTerra = new TextureRegion(icons, 10, 0, 140, 140);
		icManuf = new TextureRegion(icons, 150, 0, 140, 140);
		icExper = new TextureRegion(icons, 290, 0, 140, 140);
		icDipl = new TextureRegion(icons, 430, 0, 140, 140);
		icWeap = new TextureRegion(icons, 570, 0, 140, 140);
		icScan = new TextureRegion(icons, 710, 0, 140, 140);
		icjump = new TextureRegion(icons, 850, 0, 140, 140);

		// The Act versions sit one 140-pixel row lower, at y = 140, in the same columns as their
		// plain counterparts.
		icTerraAct = new TextureRegion(icons, 10, 140, 140, 140);
		icManufAct = new TextureRegion(icons, 150, 140, 140, 140);
		icExperAct = new TextureRegion(icons, 290, 140, 140, 140);
		icDiplAct = new TextureRegion(icons, 430, 140, 140, 140);
		icWeapAct = new TextureRegion(icons, 570, 140, 140, 140);
		icScanAct = new TextureRegion(icons, 710, 140, 140, 140);
		icjumpAct = new TextureRegion(icons, 850, 140, 140, 140);

		// Two rows of four 200-pixel icons at y = 280 and y = 480. missIconRegion, cut above, is
		// the fifth cell of the first row at x = 800.
		icMiss[0] = new TextureRegion(icons, 0, 280, 200, 200);
		icMiss[1] = new TextureRegion(icons, 200, 280, 200, 200);
		icMiss[2] = new TextureRegion(icons, 400, 280, 200, 200);
		icMiss[3] = new TextureRegion(icons, 600, 280, 200, 200);
		icMiss[4] = new TextureRegion(icons, 0, 480, 200, 200);
		icMiss[5] = new TextureRegion(icons, 200, 480, 200, 200);
		icMiss[6] = new TextureRegion(icons, 400, 480, 200, 200);
		icMiss[7] = new TextureRegion(icons, 600, 480, 200, 200);

		// Five 200-pixel icons in one row at y = 680, stored from index 1 so the index equals the
		// column number plus one.
		icStar[1] = new TextureRegion(icons, 0, 680, 200, 200);
		icStar[2] = new TextureRegion(icons, 200, 680, 200, 200);
		icStar[3] = new TextureRegion(icons, 400, 680, 200, 200);
		icStar[4] = new TextureRegion(icons, 600, 680, 200, 200);
		icStar[5] = new TextureRegion(icons, 800, 680, 200, 200);

		// The last step sets the counter to 10, the value it holds once every region and font has
		// been created.
		loader = 10;

	}

	public static void load(GLGame game) {

	}

	/**
	 * Asks every texture opened by preLoader and load1 through load8 to reload. Each listed field
	 * must already hold a texture, because a null field throws NullPointerException. The regions
	 * and fonts keep pointing at the same Texture objects, so they do not need to be cut again.
	 */
	public static void reload() {
		menuBackground.reload();

		background.reload();
		planet.reload();

		stars.reload();

		grid.reload();
		atlas.reload();
		grades.reload();
		infra.reload();
		fleet_mode.reload();

		items.reload();

		jumpgrid.reload();
		jumpradius.reload();
		unPlanet.reload();
		icons.reload();
		tactic.reload();
		helpscreen.reload();
		emblems.reload();

		starsTemp.reload();

	}

	/**
	 * Plays at full volume, 1.0, only while Settings.soundEnabled is true. Otherwise the call does
	 * nothing.
	 */
	public static void playSound(Sound sound) {
		if (Settings.soundEnabled) {
			sound.play(1.0f);
		}
	}

	/**
	 * Assigned only in load9, so it remains null until that final step has run.
	 */
	public static TextureRegion pixel;

}
