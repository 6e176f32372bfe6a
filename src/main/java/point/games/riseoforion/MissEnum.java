/*
 * One constant, in upper case, for each of the ten Miss fields.
 */
package point.games.riseoforion;

enum MissEnum {
	NAME,
	NAMERUS,
	MAINTARGET, 
	EXTRATARGET, 
	FLEETTARGET, 
	NUMFLEETTARGET, 
	RECORD, 
	TEXT, 
	TEXTRUS,
	TIME
}
