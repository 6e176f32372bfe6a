/*
 * Upper-case constants for the eight tags that Mission.toString writes, plus TEXT.
 */
package point.games.riseoforion;

enum MissionEnum {
	NAME,
	STARS, 
	SCALE, 
	TICK, 
	SPEED, 
	MULTSPEED, 
	FINALTICK, 
	HOMEPLANET, 
	TEXT
}
