/*
 * One constant per element that Pref.toString writes, with its tag in upper case.
 */
package point.games.riseoforion;

enum PrefEnum {

	LANG, LOGIN, PASS, TICKET, HASH, CHECK, UP1;
}
