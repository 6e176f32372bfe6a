/*
 * Holds a mission's name and text along with their namerus and textrus variants, its target
 * numbers, a record counter and a time. Every field starts as an empty string or zero, and each
 * addOrden call raises record by one. toString writes only the record, as a mission XML fragment.
 */
package point.games.riseoforion;

public class Miss {
	private String name;
	private String text;
	private String namerus;
	private String textrus;
	private int mainTarget;
	private int extraTarget;
	private int fleetTarget;
	private int numFleetTarget;
	private int record;
	private int time;
	
	public Miss() {
		this.name = "";
		this.text = "";
		this.namerus = "";
		this.textrus = "";
		this.mainTarget = 0;
		this.extraTarget = 0;
		this.fleetTarget = 0;
		this.numFleetTarget = 0;
		this.record = 0;
		this.time = 0;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getNameRus() {
		return namerus;
	}
	
	public void setNameRus(String name) {
		this.namerus = name;
	}
	
	/**
	 * The output holds no field other than record; for record 3 it is a mission element wrapping a
	 * record element that contains 3.
	 */
	@Override
	public String toString() {
		return "<mission><record>" + record + "</record></mission>";
	}
	
	public int getMainTarget() {
		return mainTarget;
	}
	
	public void setMainTarget(int stars) {
		this.mainTarget = stars;
	}
	
	public int getExtraTarget() {
		return extraTarget;
	}
	
	public void setExtraTarget(int stars) {
		this.extraTarget = stars;
	}
	
	public int getFleetTarget() {
		return fleetTarget;
	}
	
	public void setFleetTarget(int id) {
		this.fleetTarget = id;
	}
	
	public int getNumFleetTarget() {
		return numFleetTarget;
	}
	
	public void setNumFleetTarget(int num) {
		this.numFleetTarget = num;
	}
	
	public int getRecord() {
		return record;
	}
	
	public void setRecord(int num) {
		this.record = num;
	}
	
	public void setText(String text) {
		this.text=text;
	}
	
	public String getText() {
		return text;
	}
	
	public void setTextRus(String text) {
		this.textrus=text;
	}
	
	public String getTextRus() {
		return textrus;
	}
	
	/**
	 * Same effect as setRecord(getRecord() + 1).
	 */
	public void addOrden() {
		this.record += 1;
	}

	public void setTime(int time) {
		this.time=time;
	}
	
	/**
	 * Returns the time as decimal text, so a time of 45 gives "45", while setTime takes an int.
	 */
	public String getTime() {
		return Integer.toString(time);
	}
}
