/*
 * Describes a sound button and builds its fixed catalogues. The constructors set every field and
 * the getters only read them, so an item's values do not change after it is built. The three
 * static loaders each return a raw ArrayList of SoundItem, so callers must cast the elements. In
 * all three lists, type is 0 everywhere except the single RANDOM entry in the memes list, which
 * has type 1.
 */
package com.sylafen.whatsappsuite.memes;

import java.util.ArrayList;

/**
 * One sound button with a display name, a keyword (raw resource name or file path), a colour,
 * a new flag and a type.
 */
public class SoundItem {
	/**
	 * Text shown on the button; it can differ from the keyword, as with "24" for clock24.
	 */
	private String name;
	/**
	 * String that identifies the sound itself, kept apart from the display name.
	 */
	private String keyword;
	/**
	 * Small code rather than a packed colour value; the built-in lists only pass 0 to 5.
	 */
	private int color;
	/**
	 * Nonzero marks an item that ClearNewFlagTask will clear in the database and then reload.
	 */
	private int newFlag;
	/**
	 * Only the five-argument constructor can set this; the other two constructors fix it at 0.
	 */
	private int type;

	/**
	 * newFlag keeps Java's default of 0.
	 */
	public SoundItem(String name, String keyword, int color) {
		this.name = name;
		this.keyword = keyword;
		this.color = color;
		this.type = 0;
	}

	/**
	 * Leaves type at 0; the sticker list uses this constructor to pass newFlag 1.
	 */
	public SoundItem(String name, String keyword, int color, int newFlag) {
		this.name = name;
		this.keyword = keyword;
		this.color = color;
		this.newFlag = newFlag;
		this.type = 0;
	}

	/**
	 * The only constructor that takes a type; in the shown lists only the RANDOM entry calls it,
	 * with type 1.
	 */
	public SoundItem(String name, String keyword, int color, int newFlag,
			int type) {
		this.name = name;
		this.keyword = keyword;
		this.color = color;
		this.newFlag = newFlag;
		this.type = type;
	}

	/**
	 * Builds a new list of SoundItem on every call, so changes a caller makes do not carry into
	 * later calls. All colours used here fall in 0 to 5.
	 */
	public static ArrayList loadMemes() {
		// Display names are uppercase, and the display order follows the order in which the
		// entries are added.
		ArrayList x = new ArrayList();
		x.add(new SoundItem("ACTION!", "action", 2));
		x.add(new SoundItem("APPLAUSE", "applause", 2));
		x.add(new SoundItem("AWW", "aww", 0));
		x.add(new SoundItem("BADUMTSS", "badumtss", 0));
		x.add(new SoundItem("BENNY HILL", "bennyhill", 2));
		x.add(new SoundItem("BOO", "boo", 3));
		x.add(new SoundItem("CAVALRY CHARGE", "cavalrycharge", 2));
		x.add(new SoundItem("CHALLENGE ACCEPTED", "challengeaccepted", 0));
		x.add(new SoundItem("CHAN CHAN", "chanchan", 5));
		x.add(new SoundItem("CHAN", "chan", 0));
		x.add(new SoundItem("CIRCUS", "circus", 2));
		// The display name and the keyword differ here, so nothing may derive one from the other.
		x.add(new SoundItem("24", "clock24", 1));
		x.add(new SoundItem("CRICKETS", "crickets", 4));
		x.add(new SoundItem("DOH", "doh", 3));
		x.add(new SoundItem("DRAMA", "drama", 1));
		x.add(new SoundItem("DRAMATIC", "dramatic", 4));
		x.add(new SoundItem("EVIL", "evillaugh", 2));
		x.add(new SoundItem("EXCELENT", "excellent", 5));
		x.add(new SoundItem("GAAAY", "gaaay", 3));
		x.add(new SoundItem("GOOFY", "goofy", 5));
		x.add(new SoundItem("HA HA", "haha", 5));
		x.add(new SoundItem("HALLELUJAH", "hallelujahshort", 4));
		x.add(new SoundItem("HO HO HO", "hohoho", 0));
		x.add(new SoundItem("I KILL YOU", "ikillyou", 1));
		x.add(new SoundItem("I'M READY", "imready", 1));
		x.add(new SoundItem("LAUGH", "laugh", 4));
		x.add(new SoundItem("LEGEN...DARY", "legendary", 4));
		x.add(new SoundItem("LIKE A BOSS", "likeaboss", 5));
		x.add(new SoundItem("LOOKS GOOD", "looksgood", 4));
		x.add(new SoundItem("LOVE", "love", 0));
		x.add(new SoundItem("NEIN", "nein", 5));
		x.add(new SoundItem("NOOO", "nooo", 4));
		x.add(new SoundItem("NUCLEAR ALARM", "nuclearalarm", 2));
		x.add(new SoundItem("OH YEAH", "ohyeah", 5));
		x.add(new SoundItem("PUNCH", "punch", 3));
		x.add(new SoundItem("RICK ROLL", "rickroll", 3));
		x.add(new SoundItem("SABRE DANCE", "sabredance", 0));
		x.add(new SoundItem("SAD MOMENT", "sadmoment", 3));
		x.add(new SoundItem("SAD TROMBO", "sadtrombone", 1));
		x.add(new SoundItem("SEXY AND I KNOW IT", "sexyandiknowit", 0));
		x.add(new SoundItem("SHIN CHAN", "shinchan", 3));
		x.add(new SoundItem("SHUT UP", "shutup", 0));
		x.add(new SoundItem("STRIPTEASE", "striptease", 5));
		x.add(new SoundItem("SUIT UP", "suitup", 2));
		x.add(new SoundItem("TADA", "tada", 4));
		x.add(new SoundItem("THINK MUSIC", "thinkmusic", 0));
		x.add(new SoundItem("TRIUMPH", "triumph", 0));
		x.add(new SoundItem("TUMBLEWEED", "tumbleweed", 0));
		x.add(new SoundItem("WESTERN", "western", 0));
		x.add(new SoundItem("WHIP", "whip", 4));
		x.add(new SoundItem("WHISTLE WOLF", "whistlewolf", 5));
		x.add(new SoundItem("WORMS BYE BYE", "wormsbyebye", 2));
		x.add(new SoundItem("WRONG", "wrong", 5));
		x.add(new SoundItem("YA TU SABEH", "yatusabeh", 4));
		x.add(new SoundItem("YEAHHH", "yeahhh", 4));

		// RANDOMIZER 
		x.add(new SoundItem("RANDOM", "random", 0, 0, 1));

		// Returns 55 named sounds plus RANDOM, 56 items in all; RANDOM is the last entry and the
		// only one with type 1.
		return x;
	}

	/**
	 * Smileys are all built with newFlag 0 and type 0.
	 */
	public static ArrayList loadSmileys() {
		// Uses the three-argument constructor throughout, so newFlag and type stay 0.
		ArrayList x = new ArrayList();
		x.add(new SoundItem("CUCKOO", "cuckoo", 2));
		x.add(new SoundItem("DOLPHIN", "dolphin", 2));
		x.add(new SoundItem("OH GOOOOD FOR YOU!", "ohgooodforyou", 5));
		x.add(new SoundItem("QUIT BORING", "quitboring", 2));
		// A short label over a long keyword; the button shows only the name.
		x.add(new SoundItem("SO FLUFFY", "itssofluffyimgonnadie", 3));
		x.add(new SoundItem("TA TA TAAAA", "tatataaaaa", 5));
		x.add(new SoundItem("TOMORROW FOR SURE", "tomorrowforsure", 1));
		x.add(new SoundItem("YOU KNOW NOTHING", "youknownothing", 2));

		// Eight entries, with colours between 1 and 5.
		return x;
	}
	
	/**
	 * Every sticker has newFlag 1, while meme and smiley entries keep newFlag 0.
	 */
	public static ArrayList loadStickers() {
		// Eight entries, each built with the four-argument constructor so that type stays 0.
		ArrayList x = new ArrayList();
		x.add(new SoundItem("NAILED IT", "nailedit", 4,1));
		x.add(new SoundItem("BABY LAUGH", "babylaugh", 3,1));
		x.add(new SoundItem("WE DID IT!", "wedidit", 3,1));
		x.add(new SoundItem("MINION HELLO", "minionhello", 4,1));
		x.add(new SoundItem("I WILL KILL YOU", "iwillkillyou", 0,1));
		x.add(new SoundItem("COOLCOOLCOOL", "coolcoolcool", 2,1));
		x.add(new SoundItem("TIMMY!", "timmy", 5,1));
		x.add(new SoundItem("SILENCE", "silence", 3,1));

		return x;
	}
	
	

	/**
	 * No setters exist, so these getters return exactly the constructor arguments, or 0 for the
	 * fields a shorter constructor left unset.
	 */
	public String getName() {
		return this.name;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public int getColor() {
		return this.color;
	}

	/**
	 * Returns 0 unless the item came from the four- or five-argument constructor with a nonzero
	 * flag.
	 */
	public int getNewFlag() {
		return this.newFlag;
	}

	public int getType() {
		return this.type;
	}

}
