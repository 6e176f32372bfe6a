/*
 * Fleet tag names that FleetHandler maps to fleet values; each constant is the tag name in upper
 * case.
 */
package point.games.riseoforion;

enum FleetEnum {
    NAME,
    MARINES,
    MOTHERSHIP,
    BATTLESHIP, 
    DREDNOUTH, 
    CARRIER, 
    INTERCEPTOR, 
    BOMBER,
    CRUISER, 
    FRIGATE, 
    CORVETTE, 
    TRANSPORT, 
    ELITE,
    PLAN, 
    DO, 
    DSM,
    DMS,
    DBS,
    DDN,
    DFC,
    DCR,
    DFR,
    DCV,
    DTS,
    DED
}
