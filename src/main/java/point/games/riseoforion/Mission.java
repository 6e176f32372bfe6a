/*
 * Holds the running state of a mission: name, star count, scale, current and final tick, speed
 * settings, home planet, target numbers and a record counter. It also keeps a message log with the
 * newest message first, capped at 100 entries when filled through pushMessage. The read flags and
 * the getters that take an index both use that newest-first order. toString writes a miss XML
 * fragment that holds only the name, stars, scale, both ticks, both speeds and the home planet.
 */
package point.games.riseoforion;

import java.util.ArrayList;

public class Mission {
		
	private String name;
	private int stars;	
	private int tick;
	private int finalTick;
	private String text = "";
	private float scale;
	private int speed;
	private int multSpeed;
	private int homePlanet = 0;
	private int mainTarget = 0;
	private int extraTarget = 0;
	private int fleetTarget = 0;
	private int numFleetTarget = 0;
	private int record = 0;
	/**
	 * Newest message first; getMessages hands out this same list, so changes made outside
	 * pushMessage skip the 100-entry cap.
	 */
	ArrayList<Message> messages = new ArrayList<>();
	
	/**
	 * unread is true while a message is still new.
	 */
	public class Message
	{
		String body;
		int tick;
		boolean battle = false;
		boolean unread = true;

	}
	
	public void pushMessage(int tick, String body, boolean battle)
	{
		Message message = new Message();
		message.tick = tick;
		if (battle)	message.battle = true;
		message.body = body;
		// When the log is full, the oldest entry at the end is removed before the insert, so the
		// size stays at 100; the 101st push drops the first message ever pushed.
		if (messages.size() < 100) 
		messages.add(0, message);
		else
		{
			messages.remove(messages.size()-1);
			messages.add(0, message);			
		}
	}
	
	public void resetRead()
	{
		// Stops at the first read message, which assumes the unread ones form a run at the front;
		// that holds while each new message enters unread at index 0 and only this method clears
		// the flags.
		for (Message message:messages)
		{
			if (message.unread) message.unread = false;
				else break;
		}
	}
	
	/**
	 * An id counts from 0 at the newest message, and an id outside the list throws
	 * IndexOutOfBoundsException; the two getters below follow the same rule.
	 */
	public boolean checkUnread(int id)
	{
		return messages.get(id).unread;
	}
	
	public int getTickMessage(int id)
	{
		return messages.get(id).tick;
	}
	
	public String getBodyMessage(int id)
	{
		return messages.get(id).body;
	}
	
	public boolean checkUnreadList()
	{
		boolean unread = false;
		// Unlike resetRead, this scans the whole list, so it still finds an unread message that
		// comes after a read one.
		for (Message message:messages)
		{
			if (message.unread)
			{
				unread = true;
				break;
			}
		}
		return unread;
	}
	
	public boolean checkUnreadBattleList()
	{
		boolean unread = false;
		for (Message message:messages)
		{
			if (message.unread && message.battle)
			{
				unread = true;
				break;
			}
		}
		
		return unread;
	}
	
	public String getName() {
		return name;
	}
	
	public void setText(String text) {
		this.text=text;
	}
	
	public String getText() {
		return text;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumStars() {
		return stars;
	}

	public void setNumStars(int stars) {
		this.stars = stars;
	}

	public int getTick() {
		return tick;
	}
	
	public void setTick(int tick)
	{
		this.tick = tick;
	}
	
	public int getFinalTick() {
		return finalTick;
	}
	
	public void setFinalTick(int tick)
	{
		this.finalTick = tick;
	}
	
	public int getSpeed() {
		return speed;
	}
	
	public void setMultSpeed(int multspeed)
	{
		this.multSpeed = multspeed;
	}
	
	public int getMultSpeed() {
		return multSpeed;
	}
	
	public void setSpeed(int speed)
	{
		this.speed = speed;
	}
	
	/**
	 * Raises tick by one without comparing it to finalTick.
	 */
	public void ticker()
	{
		this.tick++;
	}
	
	public void setHomePlanet(int planet) {
		this.homePlanet = planet;
	}
	
	public int getHomePlanet() {
		return homePlanet;
	}
	
	public float getScale() {
		return scale;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public ArrayList<Message> getMessages() {
		return messages;
	}
	
	/**
	 * The text, target numbers, record and messages are left out of the output.
	 */
	public String toString() {
		return "<miss><name>" + name + "</name><stars>" + stars + "</stars><scale>" + scale 
				+ "</scale><tick>" + tick + "</tick><finaltick>" + finalTick + "</finaltick>"
						+ "<speed>" + speed + "</speed><multspeed>" + multSpeed 
						+ "</multspeed><homeplanet>" + homePlanet + "</homeplanet></miss>";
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
	
	public void addOrden() {
		this.record += 1;
	}

}
