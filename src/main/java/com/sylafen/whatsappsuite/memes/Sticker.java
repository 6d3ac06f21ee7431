/*
 * Describes one image sticker and keeps hardcoded catalogues of them. Each Sticker pairs a short
 * label and an image file name with a MemeType category, a MemeGroup style, a text flag, two
 * Android string resource ids for preset captions, an optional date and an order number. The first
 * constructor fills these from typed values, and every static list method uses it, always with a
 * null date and therefore order 0. The second constructor takes the same data as plain strings and
 * ints: it parses the date text, looks up the enums by constant name and turns an int into the
 * flag. Each of the five static methods builds a new list of new objects on every call, and the
 * getters only read fields that nothing after construction writes.
 */
package com.sylafen.whatsappsuite.memes;

import com.sylafen.whatsappsuite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Instances hold values only: every field is private and only the constructors assign them, so a
 * Sticker keeps the values it was built with. The one exception is the Date object, which getDate
 * returns as the same reference.
 */
public class Sticker {
    /**
     * Short label; it is not unique. In getAllStickers the same label, such as "angry", appears
     * under MANGA, SQUARE and YOLKS, so a lookup by label alone can match several stickers.
     */
    private String name;
    /**
     * Image file name including extension. In the static lists, ADVICE_ANIMALS files end in .jpg
     * and all others in .png, and the group prefix keeps repeated labels apart, e.g.
     * smile_manga_angry.png versus smile_square_angry.png. It cannot always be derived from the
     * label, so it is stored on its own.
     */
    private String fileName;
    /**
     * Broad kind of sticker. In the static lists, the advice and rage entries get MEME and the
     * manga, square and yolks entries get SMILE.
     */
    private MemeType category;
    /**
     * Finer grouping inside a category, set per entry. In getAllStickers the entries of each group
     * sit next to each other in the list.
     */
    private MemeGroup style;
    /**
     * In every static list this is true exactly for the ADVICE_ANIMALS entries and false for all
     * others. It is set independently of the two caption ids, so many entries are true while both
     * ids are 0.
     */
    private boolean hasText;
    /**
     * Android string resource id for the preset upper caption, or 0 when none is given. 0 works as
     * the empty marker because Android never assigns 0 as a real resource id.
     */
    private int topTextRes;
    /**
     * Same 0-means-none rule as topTextRes, for the lower caption. Only one entry in
     * getAllStickers and one in getExtraStickers set both ids; every other entry sets at most one.
     */
    private int bottomTextRes;
    /**
     * Optional timestamp. It is null for every entry built by the static methods, and also null
     * when the string constructor cannot parse its input, so any reader must handle null.
     */
    private Date date;
    /**
     * Sort position, which only the string constructor accepts. The typed constructor fixes it at
     * 0, so all catalogue entries share order 0 and their only ordering is their position in the
     * returned list.
     */
    private int order;

    /**
     * Typed constructor used by every static catalogue method. The boolean goes into hasText,
     * whatever the parameter is called, and order is set to 0, so stickers made here cannot carry
     * a custom order. The date is stored as the reference passed in, which is null in every call
     * shown.
     */
    public Sticker(String picName, String fileName, MemeType category, MemeGroup style, boolean hasTopText, int topTextRes,
                   int bottomTextRes, Date date) {
        this.name = picName;
        this.fileName = fileName;
        this.category = category;
        this.style = style;
        this.hasText = hasTopText;
        this.topTextRes = topTextRes;
        this.bottomTextRes = bottomTextRes;
        this.date = date;
        this.order = 0;
    }

    /**
     * Builds a Sticker from plain strings and ints. It parses the date text, resolves category and
     * style by exact enum constant name, and turns hasText from an int into a boolean.
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null, and both escape this constructor, whereas a bad date only leaves date null. The
     * order argument is stored unchanged.
     */
    public Sticker(String picName, String fileName, String category, String style,
                     int hasText, int topTextRes, int bottomTextRes, String date, int order) {
        // The pattern expects a four-digit year, two-digit month and day, a space, then 24-hour
        // hours, minutes and seconds separated by colons. A new formatter is made on each call, so
        // no SimpleDateFormat instance is shared between threads, which matters because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        try {
            // DateFormat.parse reads from the start of the text and may stop before its end, so
            // extra characters after the seconds are ignored. The formatter is lenient by default,
            // so out-of-range fields roll over instead of failing: minute 75 becomes the next hour
            // plus 15 minutes. The text is read in the default time zone.
            date2 = sdf.parse(date);
        } catch (ParseException e) {
            // A ParseException is caught and turned into a missing date instead of stopping
            // construction, so the sticker is still built with all its other fields.
            date2 = null;
        }

        this.name = picName;
        this.fileName = fileName;
        // The lookup matches the constant name exactly, case included. "MEME" resolves, but "Meme"
        // throws IllegalArgumentException, which propagates out of the constructor because nothing
        // here catches it.
        this.category = MemeType.valueOf(category);
        // Same exact-name rule for the style: "RAGE_FACES" resolves, while "rage_faces" or an
        // empty string throws.
        this.style = MemeGroup.valueOf(style);
        // Only the value 1 gives true. 0 gives false, and so do 2 and -1, so any encoding other
        // than 0 and 1 loses the flag without an error.
        this.hasText = hasText == 1;
        this.topTextRes = topTextRes;
        this.bottomTextRes = bottomTextRes;
        this.date = date2;
        // Unlike the typed constructor, this one lets the caller set the ordering value.
        this.order = order;
    }

    /**
     * Builds the main catalogue from scratch on each call: a new ArrayList of new Sticker objects,
     * so callers may reorder or trim the result without affecting later calls. The declared return
     * type is the raw ArrayList, so callers get elements as Object and must cast them to Sticker.
     * Entries are added group by group, ADVICE_ANIMALS, RAGE_FACES, MANGA, SQUARE, YOLKS, and
     * callers see them in that insertion order.
     */
    public static ArrayList getAllStickers() {
        ArrayList<Sticker> allStickers = new ArrayList<>();

        // ADVICE_ANIMALS block: each entry is a MEME with a .jpg file and hasText true. A nonzero
        // third-from-last argument is the upper caption id and a nonzero second-from-last argument
        // the lower caption id. Here only the upper caption is set, so getBottomTextRes returns 0
        // for this sticker.
        allStickers.add(new Sticker("africankid", "meme_advice_africankid.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_africankid_textoup, 0,
            null));
        allStickers.add(new Sticker("ancient_aliens", "meme_advice_ancient_aliens.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("annoying_facebook_girl", "meme_advice_annoying_facebook_girl.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("antijoke", "meme_advice_antijoke.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("bad_luck_brian", "meme_advice_bad_luck_brian.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("boromir", "meme_advice_boromir.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_boromir_textoup, 0, null));
        allStickers.add(new Sticker("braceyourselves", "meme_advice_braceyourselves.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_braceyourselves_textoup, 0, null));
        allStickers.add(new Sticker("business_cat", "meme_advice_business_cat.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("butthurt", "meme_advice_butthurt.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("chemistry_cat", "meme_advice_chemistry_cat.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        // Lower caption only: topTextRes is 0 and bottomTextRes holds the id, so getTopTextRes
        // returns 0 for this sticker while getBottomTextRes is nonzero.
        allStickers.add(new Sticker("chemistry_dog", "meme_advice_chemistry_dog.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_chemistry_dog_textodown, null));
        allStickers.add(new Sticker("collegelibereal", "meme_advice_collegelibereal.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("collegesenior", "meme_advice_collegesenior.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("conspiracykenau", "meme_advice_conspiracykenau.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_conspiracykenau_textoup, 0, null));
        allStickers.add(new Sticker("disastergirl", "meme_advice_disastergirl.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("dog", "meme_advice_dog.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("firstworldproblems", "meme_advice_firstworldproblems.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("foul_bachelor_frog", "meme_advice_foul_bachelor_frog.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("fry", "meme_advice_fry.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_fry_textoup, 0, null));
        allStickers.add(new Sticker("good_guy_greg", "meme_advice_good_guy_greg.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("highschool", "meme_advice_highschool.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("high_expectations_asian_father", "meme_advice_high_expectations_asian_father.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("high_guy", "meme_advice_high_guy.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("insanity_wolf", "meme_advice_insanity_wolf.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("internet_husband", "meme_advice_internet_husband.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("itsgone", "meme_advice_itsgone.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_itsgone_textodown, null));
        allStickers.add(new Sticker("joseph_ducreux", "meme_advice_joseph_ducreux.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("nerdgirl", "meme_advice_nerdgirl.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("notimpressed", "meme_advice_notimpressed.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("orly_owl", "meme_advice_orly_owl.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_orly_owl_textodown, null));
        allStickers.add(new Sticker("overlayattached", "meme_advice_overlayattached.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("parrot", "meme_advice_parrot.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("philosoraptor", "meme_advice_philosoraptor.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("picard_facepalm", "meme_advice_picard_facepalm.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("scumbag_steve", "meme_advice_scumbag_steve.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("socially_awesome_penguin", "meme_advice_socially_awesome_penguin.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("socially_awkward_penguin", "meme_advice_socially_awkward_penguin.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("success_kid", "meme_advice_success_kid.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("technologically_impaired_duck", "meme_advice_technologically_impaired_duck.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        // The only entry in this list whose two caption ids are both nonzero; every other entry
        // here leaves at least one of them 0.
        allStickers.add(new Sticker("the_most_interesting_man_in_the_world", "meme_advice_the_most_interesting_man_in_the_world.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, R.string.meme_the_most_interesting_man_in_the_world_textoup,
            R.string.meme_the_most_interesting_man_in_the_world_textodown, null));
        // Category and style come from the arguments of each entry, not from its position. An
        // ADVICE_ANIMALS entry added in another block would still report MEME and ADVICE_ANIMALS
        // but would appear among other groups in the list.
        allStickers.add(new Sticker("wonka", "meme_advice_wonka.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("yo_dawg", "meme_advice_yo_dawg.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("scumbag_girl", "meme_advice_scumbag_girl.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("sophisticated_cat", "meme_advice_sophisticated_cat.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("third_world_success", "meme_advice_third_world_success.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("scumbag_brain", "meme_advice_scumbag_brain.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("patrick", "meme_advice_patrick.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("evil_baby", "meme_advice_evil_baby.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("everywhere", "meme_advice_everywhere.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("drunk_baby", "meme_advice_drunk_baby.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("confession_bear", "meme_advice_confession_bear.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("surprised_koala", "meme_advice_surprised_koala.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        allStickers.add(new Sticker("nobody_got_time", "meme_advice_nobody_got_time.jpg", MemeType.MEME,
            MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_nobody_got_time_textodown, null));
        // RAGE_FACES block: every entry uses a .png file, hasText false and both caption ids 0, so
        // none of these stickers has preset text.
        allStickers.add(new Sticker("challenge", "meme_rage_challenge.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("crying", "meme_rage_crying.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("cutecry", "meme_rage_cutecry.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("determinedsmirk", "meme_rage_determinedsmirk.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("determinedupset", "meme_rage_determinedupset.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("dolan", "meme_rage_dolan.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("fapfap", "meme_rage_fapfap.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("feelbro", "meme_rage_feelbro.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("feellikeasir", "meme_rage_feellikeasir.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("femalefap", "meme_rage_femalefap.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("foreveralone", "meme_rage_foreveralone.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("foreveraloneexcited", "meme_rage_foreveraloneexcited.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("freddy", "meme_rage_freddy.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("fuckit", "meme_rage_fuckit.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("fuckyeah", "meme_rage_fuckyeah.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("fullbrain", "meme_rage_fullbrain.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("genius", "meme_rage_genius.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("gtfo", "meme_rage_gtfo.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("happy", "meme_rage_happy.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("happygirl", "meme_rage_happygirl.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("ifyouknow", "meme_rage_ifyouknow.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("ilied", "meme_rage_ilied.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("kiddingme", "meme_rage_kiddingme.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("laughing", "meme_rage_laughing.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("lol", "meme_rage_lol.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("megusta", "meme_rage_megusta.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("milk", "meme_rage_milk.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("minorrage", "meme_rage_minorrage.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("motherofgod", "meme_rage_motherofgod.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("neutral", "meme_rage_neutral.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("no", "meme_rage_no.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("notbad", "meme_rage_notbad.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("ohgodwhy", "meme_rage_ohgodwhy.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("ohstopityou", "meme_rage_ohstopityou.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("okay", "meme_rage_okay.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("pokerface", "meme_rage_pokerface.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("rage", "meme_rage_rage.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("rainbowbrian", "meme_rage_rainbowbrian.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("surprised", "meme_rage_surprised.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("thefuckgirl", "meme_rage_thefuckgirl.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("thefuckguy", "meme_rage_thefuckguy.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("thinking", "meme_rage_thinking.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("trollface", "meme_rage_trollface.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("trustory", "meme_rage_trustory.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("whynot", "meme_rage_whynot.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        allStickers.add(new Sticker("youdontsay", "meme_rage_youdontsay.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        // Last RAGE_FACES entry. The SMILE entries start right after it, so in the returned list
        // every MEME sticker comes before every SMILE sticker.
        allStickers.add(new Sticker("yuno", "meme_rage_yuno.png", MemeType.MEME,
            MemeGroup.RAGE_FACES, false, 0, 0, null));
        // First SMILE block, the MANGA group. Several labels here, such as "angry", "happy" and
        // "cry", come back in later blocks, so only the file name tells those stickers apart.
        allStickers.add(new Sticker("angry", "smile_manga_angry.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("angrydislike", "smile_manga_angrydislike.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("bad", "smile_manga_bad.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("blow", "smile_manga_blow.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("blowjob", "smile_manga_blowjob.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("blush", "smile_manga_blush.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("confused", "smile_manga_confused.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("cool", "smile_manga_cool.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("cry", "smile_manga_cry.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("dislike", "smile_manga_dislike.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("dizzy", "smile_manga_dizzy.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("doubt", "smile_manga_doubt.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("drool", "smile_manga_drool.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("fear", "smile_manga_fear.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("happy", "smile_manga_happy.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("love", "smile_manga_love.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("nobattery", "smile_manga_nobattery.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("noface", "smile_manga_noface.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("ok", "smile_manga_ok.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("omg", "smile_manga_omg.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("problem", "smile_manga_problem.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("shy", "smile_manga_shy.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("sick", "smile_manga_sick.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("singing", "smile_manga_singing.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("smile", "smile_manga_smile.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("snore", "smile_manga_snore.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("spit", "smile_manga_spit.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("sunglass", "smile_manga_sunglass.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("surprise", "smile_manga_surprise.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("sweet", "smile_manga_sweet.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("veryangry", "smile_manga_veryangry.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("verysurprised", "smile_manga_verysurprised.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        allStickers.add(new Sticker("what", "smile_manga_what.png", MemeType.SMILE,
            MemeGroup.MANGA, false, 0, 0, null));
        // SQUARE group, built the same way as MANGA: SMILE category, .png file, hasText false and
        // no caption ids.
        allStickers.add(new Sticker("amazed", "smile_square_amazed.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("angel", "smile_square_angel.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("angry", "smile_square_angry.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("beaten", "smile_square_beaten.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("bored", "smile_square_bored.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("clown", "smile_square_clown.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("confused", "smile_square_confused.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("cool", "smile_square_cool.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("cry", "smile_square_cry.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("devil", "smile_square_devil.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("doubtful", "smile_square_doubtful.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("emo", "smile_square_emo.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("frozen", "smile_square_frozen.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("grin", "smile_square_grin.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("indian", "smile_square_indian.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("karate", "smile_square_karate.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("kiss", "smile_square_kiss.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("laugh", "smile_square_laugh.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("love", "smile_square_love.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("millionare", "smile_square_millionare.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("nerd", "smile_square_nerd.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("ninja", "smile_square_ninja.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("party", "smile_square_party.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("pirate", "smile_square_pirate.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("punky", "smile_square_punky.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("sad", "smile_square_sad.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("santa", "smile_square_santa.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("shy", "smile_square_shy.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("sick", "smile_square_sick.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("smile", "smile_square_smile.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("speechless", "smile_square_speechless.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("sweating", "smile_square_sweating.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("tongue", "smile_square_tongue.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("vampire", "smile_square_vampire.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("wacky", "smile_square_wacky.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        allStickers.add(new Sticker("wink", "smile_square_wink.png", MemeType.SMILE,
            MemeGroup.SQUARE, false, 0, 0, null));
        // YOLKS group. Labels here contain hyphens, dots, underscores and capitals, and each file
        // name is the smile_yolks_ prefix, the label unchanged and .png; for example, "ka-boom"
        // gives smile_yolks_ka-boom.png.
        allStickers.add(new Sticker("angry", "smile_yolks_angry.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("boo", "smile_yolks_boo.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("brains", "smile_yolks_brains.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("chinesse", "smile_yolks_chinesse.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("disappearing", "smile_yolks_disappearing.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("dizzy", "smile_yolks_dizzy.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("enjoying-mah-playlist", "smile_yolks_enjoying-mah-playlist.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("evilish", "smile_yolks_evilish.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("graffiti", "smile_yolks_graffiti.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("grin", "smile_yolks_grin.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("happy", "smile_yolks_happy.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("have-a-nice-day", "smile_yolks_have-a-nice-day.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("hope-my-fake-smile-works-again", "smile_yolks_hope-my-fake-smile-works-again.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("in-love", "smile_yolks_in-love.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("ka-boom", "smile_yolks_ka-boom.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("kidding", "smile_yolks_kidding.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("lips", "smile_yolks_lips.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("lll", "smile_yolks_lll.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("meaw", "smile_yolks_meaw.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("ninja", "smile_yolks_ninja.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("omg", "smile_yolks_omg.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("on-fire", "smile_yolks_on-fire.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        // A label with several dots still follows the prefix, label, extension rule. This file
        // name contains more than one dot, so the extension starts only after the last dot.
        allStickers.add(new Sticker("ouch...it-hurts", "smile_yolks_ouch...it-hurts.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("O_O", "smile_yolks_O_O.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("pissed-off", "smile_yolks_pissed-off.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("serious-business", "smile_yolks_serious-business.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("sick", "smile_yolks_sick.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("sleep", "smile_yolks_sleep.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("slow", "smile_yolks_slow.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("snooty", "smile_yolks_snooty.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("that-dood-is-up-to-something", "smile_yolks_that-dood-is-up-to-something.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("TT-TT", "smile_yolks_TT-TT.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("want", "smile_yolks_want.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("we-all-gonna-die", "smile_yolks_we-all-gonna-die.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("wut", "smile_yolks_wut.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("XD", "smile_yolks_XD.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("x_x", "smile_yolks_x_x.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("yaeh-am-not-durnk", "smile_yolks_yaeh-am-not-durnk.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        allStickers.add(new Sticker("yarr", "smile_yolks_yarr.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));
        // Last YOLKS entry and end of the list; an entry added after it appears last in the order
        // callers see.
        allStickers.add(new Sticker("yuush", "smile_yolks_yuush.png", MemeType.SMILE,
            MemeGroup.YOLKS, false, 0, 0, null));

        // Returned as is, without a copy or wrapper, so the caller gets this fresh list outright.
        return allStickers;
    }



    /**
     * Returns a separate, fresh list of 7 stickers, 4 ADVICE_ANIMALS and then 3 RAGE_FACES, built
     * the same way as getAllStickers. None of their file names appear in getAllStickers, so a
     * caller that wants both sets has to combine the lists itself.
     */
    public static ArrayList getMiscStickers() {
        ArrayList<Sticker> stickers = new ArrayList<>();

        // Label and file name are spelled differently here, "suddenclarity" versus
        // meme_advice_sudden_clarity.jpg, so neither can be worked out from the other.
        stickers.add(new Sticker("suddenclarity", "meme_advice_sudden_clarity.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        // Upper caption only; the lower caption id is 0.
        stickers.add(new Sticker("lookatall", "meme_advice_lookat.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, R.string.meme_lookatall_textoup, 0, null));
        stickers.add(new Sticker("amitheonlyone", "meme_advice_am_i_the_only_one.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, R.string.meme_amitheonlyone_textoup, 0, null));
        stickers.add(new Sticker("chilloutlemur", "meme_advice_chill_out_lemur.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        stickers.add(new Sticker("roto2", "meme_rage_roto2.png", MemeType.MEME,
                MemeGroup.RAGE_FACES, false, 0, 0, null));
        stickers.add(new Sticker("facepalm", "meme_rage_facepalm.png", MemeType.MEME,
                MemeGroup.RAGE_FACES, false, 0, 0, null));
        // The label has two w's and the file name three. Each string is stored exactly as given,
        // and no code here checks that they match.
        stickers.add(new Sticker("awwyeah", "meme_rage_awwwyeah.png", MemeType.MEME,
                MemeGroup.RAGE_FACES, false, 0, 0, null));

        return stickers;
    }

    /**
     * Builds a fresh list of 5 ADVICE_ANIMALS stickers, all with hasText true and both caption ids
     * 0, in the order added below. Like the other catalogue methods, it shares no objects with
     * earlier calls.
     */
    public static ArrayList getPopularStickers() {
        ArrayList<Sticker> popularStickers = new ArrayList<>();


        popularStickers.add(new Sticker("murray_fuck_this", "meme_advice_murray_fuck_this.jpg",
                MemeType.MEME, MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        popularStickers.add(new Sticker("grumpy_cat", "meme_advice_grumpy_cat.jpg",
                MemeType.MEME, MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        popularStickers.add(new Sticker("zoidberg_feel_bad", "meme_advice_zoidberg_feel_bad.jpg",
                MemeType.MEME, MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        popularStickers.add(new Sticker("survival_tactics", "meme_advice_survival_tactics.jpg",
                MemeType.MEME, MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        popularStickers.add(new Sticker("college_freshman", "meme_advice_college_freshman.jpg",
                MemeType.MEME, MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));

        return popularStickers;
    }

    /**
     * Builds a fresh list of 6 ADVICE_ANIMALS stickers. Five of them carry exactly one preset
     * caption id, three lower and two upper; the sixth carries none, although its hasText is still
     * true.
     */
    public static ArrayList getTextStickers() {
        ArrayList<Sticker> textStickers = new ArrayList<>();

        textStickers.add(new Sticker("fuckmeright", "meme_advice_fuckmeright.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_fuckmeright_textobot, null));
        textStickers.add(new Sticker("istoodmanhigh", "meme_advice_istoodmanhigh.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_istoodmanhigh_textobot, null));
        textStickers.add(new Sticker("pepperidgefarm", "meme_advice_pepperidgefarm.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_pepperidgefarm_textobot, null));
        textStickers.add(new Sticker("reallygrindsmygears", "meme_advice_reallygrindsmygears.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, R.string.meme_reallygrindsmygears_textotop, 0, null));
        // hasText is true while both ids are 0, so the flag does not guarantee a preset caption.
        textStickers.add(new Sticker("sexuallyobliviousfemale", "meme_advice_sexuallyobliviousfemale.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        textStickers.add(new Sticker("whatifitoldyou", "meme_advice_whatifitoldyou.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, R.string.meme_whatifitoldyou_textotop, 0, null));

        return textStickers;
    }

    /**
     * Builds a fresh list of 6 ADVICE_ANIMALS stickers: three with no caption ids, two with a
     * lower caption only and one with both an upper and a lower caption.
     */
    public static ArrayList getExtraStickers() {
        ArrayList<Sticker> textStickers = new ArrayList<>();

        textStickers.add(new Sticker("babygodfather", "meme_advice_baby_godfather.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        textStickers.add(new Sticker("confesskid", "meme_advice_confess_kid.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        textStickers.add(new Sticker("doge", "meme_advice_doge.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, 0, null));
        textStickers.add(new Sticker("livedangerously", "meme_advice_live_dangerously.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_livedangerously_textobot, null));
        // Both caption ids are set, so getTopTextRes and getBottomTextRes both return nonzero
        // values for this sticker.
        textStickers.add(new Sticker("sciencebitch", "meme_advice_science_bitch.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, R.string.meme_sciencebitch_textotop, R.string.meme_sciencebitch_textobot, null));
        textStickers.add(new Sticker("thatwouldbegreat", "meme_advice_that_would_be_great.jpg", MemeType.MEME,
                MemeGroup.ADVICE_ANIMALS, true, 0, R.string.meme_thatwouldbegreat_textobot, null));

        return textStickers;
    }

    /**
     * Returns the label, which other stickers in different groups may share.
     */
    public String getName(){
        return this.name;
    }

    /**
     * Returns the file name with its extension exactly as stored; the static entries use .jpg for
     * ADVICE_ANIMALS and .png for the rest.
     */
    public String getFileName(){
        return this.fileName;
    }

    /**
     * Returns the enum given to the typed constructor, or the one looked up by name in the string
     * constructor; it is never null, because valueOf either finds a constant or throws.
     */
    public MemeType getCategory() {
        return this.category;
    }

    public MemeGroup getStyle() {
        return this.style;
    }

    /**
     * Returns the stored flag. It says nothing about whether either caption id is nonzero, so
     * check getTopTextRes and getBottomTextRes separately.
     */
    public boolean getHasText() {
        return this.hasText;
    }

    /**
     * Returns 0 when no upper caption id was given; a nonzero value is an R.string resource id.
     */
    public int getTopTextRes() {
        return this.topTextRes;
    }

    /**
     * Same 0-for-none rule as getTopTextRes, for the lower caption.
     */
    public int getBottomTextRes() {
        return this.bottomTextRes;
    }

    /**
     * May return null, as it does for every catalogue entry and for unparsable input to the string
     * constructor. The same mutable Date object is returned on every call, so changing it changes
     * this sticker.
     */
    public Date getDate() {
        return this.date;
    }

    /**
     * Returns 0 for every sticker built by the typed constructor; otherwise the value passed to
     * the string constructor.
     */
    public int getOrder() {return this.order;}
}
