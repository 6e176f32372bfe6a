/*
 * Holds the app's settings with fixed defaults and writes them out as a run of XML elements,
 * starting with up1, whose tag names match the PrefEnum constants in lower case.
 */
package point.games.riseoforion;

public class Pref {
	private String lang;
	private String login;
	private String pass;
	private int ticket;
	private String hash;
	private int check;
	private int update;

	/**
	 * With update at 0, getUpdate starts out false and toString writes <up1>0</up1>.
	 */
	public Pref() {
		lang = "ENG";
		login = "login";
		pass = "pass";
		ticket = 2;
		hash = "c81e728d9d4c2f636f067f89cc14862c";
		check = 0;
		update = 0;
	}

	public String toString() {
		return "<up1>"+update+"</up1><lang>" + lang + "</lang><login>" + login + "</login><pass>"
				+ pass + "</pass><ticket>" + ticket + "</ticket><hash>" + hash
				+ "</hash><check>" + check + "</check>";
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String _lang) {
		lang = _lang;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String _login) {
		login = _login;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String _pass) {
		pass = _pass;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String _hash) {
		hash = _hash;
	}

	public int getTicket() {
		return ticket;
	}

	public void setTicket(int num) {
		ticket = num;
	}

	public int getCheck() {
		return check;
	}

	public void setCheck(int num) {
		check = num;
	}
	/**
	 * True only when update is exactly 1; any other number, such as 2 or -1, reads as false.
	 */
	public boolean getUpdate() {
		return (update==1);
	}
	public void setUpdate(int up) {
		update = up;
	}

}
