package com.sylafen.whatsappsuite.memes;

import java.util.ArrayList;

/**
 * One list entry with a display name, a keyword, a category, a variant and a style.
 */
public class MemeItem {
	private String name;
	private String keyword;
	private int category;
	private int variant;
	private int style;

	/**
	 * variant keeps Java's default of 0.
	 */
	public MemeItem(String name, String keyword, int category) {
		this.name = name;
		this.keyword = keyword;
		this.category = category;
		this.style = 0;
	}

	public MemeItem(String name, String keyword, int category, int variant) {
		this.name = name;
		this.keyword = keyword;
		this.category = category;
		this.variant = variant;
		this.style = 0;
	}

	public MemeItem(String name, String keyword, int category, int variant,
			int style) {
		this.name = name;
		this.keyword = keyword;
		this.category = category;
		this.variant = variant;
		this.style = style;
	}

	/**
	 * Builds a new list of MemeItem on every call, so changes a caller makes do not carry into
	 * later calls. All categories used here fall in 0 to 5.
	 */
	public static ArrayList loadMemes() {
		ArrayList x = new ArrayList();
		x.add(new MemeItem("ACTION!", "action", 2));
		x.add(new MemeItem("APPLAUSE", "applause", 2));
		x.add(new MemeItem("AWW", "aww", 0));
		x.add(new MemeItem("BADUMTSS", "badumtss", 0));
		x.add(new MemeItem("BENNY HILL", "bennyhill", 2));
		x.add(new MemeItem("BOO", "boo", 3));
		x.add(new MemeItem("CAVALRY CHARGE", "cavalrycharge", 2));
		x.add(new MemeItem("CHALLENGE ACCEPTED", "challengeaccepted", 0));
		x.add(new MemeItem("CHAN CHAN", "chanchan", 5));
		x.add(new MemeItem("CHAN", "chan", 0));
		x.add(new MemeItem("CIRCUS", "circus", 2));
		x.add(new MemeItem("24", "clock24", 1));
		x.add(new MemeItem("CRICKETS", "crickets", 4));
		x.add(new MemeItem("DOH", "doh", 3));
		x.add(new MemeItem("DRAMA", "drama", 1));
		x.add(new MemeItem("DRAMATIC", "dramatic", 4));
		x.add(new MemeItem("EVIL", "evillaugh", 2));
		x.add(new MemeItem("EXCELENT", "excellent", 5));
		x.add(new MemeItem("GAAAY", "gaaay", 3));
		x.add(new MemeItem("GOOFY", "goofy", 5));
		x.add(new MemeItem("HA HA", "haha", 5));
		x.add(new MemeItem("HALLELUJAH", "hallelujahshort", 4));
		x.add(new MemeItem("HO HO HO", "hohoho", 0));
		x.add(new MemeItem("I KILL YOU", "ikillyou", 1));
		x.add(new MemeItem("I'M READY", "imready", 1));
		x.add(new MemeItem("LAUGH", "laugh", 4));
		x.add(new MemeItem("LEGEN...DARY", "legendary", 4));
		x.add(new MemeItem("LIKE A BOSS", "likeaboss", 5));
		x.add(new MemeItem("LOOKS GOOD", "looksgood", 4));
		x.add(new MemeItem("LOVE", "love", 0));
		x.add(new MemeItem("NEIN", "nein", 5));
		x.add(new MemeItem("NOOO", "nooo", 4));
		x.add(new MemeItem("NUCLEAR ALARM", "nuclearalarm", 2));
		x.add(new MemeItem("OH YEAH", "ohyeah", 5));
		x.add(new MemeItem("PUNCH", "punch", 3));
		x.add(new MemeItem("RICK ROLL", "rickroll", 3));
		x.add(new MemeItem("SABRE DANCE", "sabredance", 0));
		x.add(new MemeItem("SAD MOMENT", "sadmoment", 3));
		x.add(new MemeItem("SAD TROMBO", "sadtrombone", 1));
		x.add(new MemeItem("SEXY AND I KNOW IT", "sexyandiknowit", 0));
		x.add(new MemeItem("SHIN CHAN", "shinchan", 3));
		x.add(new MemeItem("SHUT UP", "shutup", 0));
		x.add(new MemeItem("STRIPTEASE", "striptease", 5));
		x.add(new MemeItem("SUIT UP", "suitup", 2));
		x.add(new MemeItem("TADA", "tada", 4));
		x.add(new MemeItem("THINK MUSIC", "thinkmusic", 0));
		x.add(new MemeItem("TRIUMPH", "triumph", 0));
		x.add(new MemeItem("TUMBLEWEED", "tumbleweed", 0));
		x.add(new MemeItem("WESTERN", "western", 0));
		x.add(new MemeItem("WHIP", "whip", 4));
		x.add(new MemeItem("WHISTLE WOLF", "whistlewolf", 5));
		x.add(new MemeItem("WORMS BYE BYE", "wormsbyebye", 2));
		x.add(new MemeItem("WRONG", "wrong", 5));
		x.add(new MemeItem("YA TU SABEH", "yatusabeh", 4));
		x.add(new MemeItem("YEAHHH", "yeahhh", 4));

		// RANDOMIZER 
		x.add(new MemeItem("RANDOM", "random", 0, 0, 1));

		return x;
	}

	/**
	 * Smileys are all built with variant 0 and style 0.
	 */
	public static ArrayList loadSmileys() {
		ArrayList x = new ArrayList();
		x.add(new MemeItem("CUCKOO", "cuckoo", 2));
		x.add(new MemeItem("DOLPHIN", "dolphin", 2));
		x.add(new MemeItem("OH GOOOOD FOR YOU!", "ohgooodforyou", 5));
		x.add(new MemeItem("QUIT BORING", "quitboring", 2));
		x.add(new MemeItem("SO FLUFFY", "itssofluffyimgonnadie", 3));
		x.add(new MemeItem("TA TA TAAAA", "tatataaaaa", 5));
		x.add(new MemeItem("TOMORROW FOR SURE", "tomorrowforsure", 1));
		x.add(new MemeItem("YOU KNOW NOTHING", "youknownothing", 2));

		return x;
	}
	
	/**
	 * Every sticker has variant 1, while meme and smiley entries keep variant 0.
	 */
	public static ArrayList loadStickers() {
		ArrayList x = new ArrayList();
		x.add(new MemeItem("NAILED IT", "nailedit", 4,1));
		x.add(new MemeItem("BABY LAUGH", "babylaugh", 3,1));
		x.add(new MemeItem("WE DID IT!", "wedidit", 3,1));
		x.add(new MemeItem("MINION HELLO", "minionhello", 4,1));
		x.add(new MemeItem("I WILL KILL YOU", "iwillkillyou", 0,1));
		x.add(new MemeItem("COOLCOOLCOOL", "coolcoolcool", 2,1));
		x.add(new MemeItem("TIMMY!", "timmy", 5,1));
		x.add(new MemeItem("SILENCE", "silence", 3,1));

		return x;
	}
	
	

	public String getName() {
		return this.name;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public int getCategory() {
		return this.category;
	}

	public int getVariant() {
		return this.variant;
	}

	public int getStyle() {
		return this.style;
	}

}
