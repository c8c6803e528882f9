/*
 * Holds fixed tables of attribute ids, one public array per style, for code that reads styled
 * attributes. The class has no methods and is never instantiated, being abstract with only static
 * fields. Every array, checked entry by entry, is in strictly ascending order with no repeated
 * value, so its smaller ids always come before its larger ones. Many ids recur across arrays at
 * different positions, so an entry's index is only meaningful within its own array.
 */
package app.attrs;

/**
 * Attribute id arrays used when reading styled attributes.
 */
public abstract class StyleableIds {
    /**
     * Nine ids, ascending; final fixes only the reference, so writing to an element would change
     * it for every reader of this shared instance.
     */
    public static final int[] firstAttrIds = {
        16842964,
        16843919,
        16844096,
        2130969052,
        2130969086,
        2130969361,
        2130969362,
        2130969363,
        2130969741
    };
    /**
     * Three consecutive ids; their order is the same as their numeric order.
     */
    public static final int[] secondAttrIds = {
        2130969357,
        2130969358,
        2130969359
    };
    /**
     * Ten ids, ascending, one from the smaller range and nine from the larger.
     */
    public static final int[] thirdAttrIds = {
        16843065,
        2130969197,
        2130969232,
        2130969237,
        2130969457,
        2130969678,
        2130969680,
        2130969929,
        2130969932,
        2130969939
    };
    /**
     * Twenty-four ids; position is per array, so 2130969664 sits at index 21 here but at index 0
     * in twentyFirstAttrIds, and inserting an entry would shift every later index.
     */
    public static final int[] fourthAttrIds = {
        16843039,
        16843040,
        16843840,
        2130968668,
        2130968693,
        2130968694,
        2130968695,
        2130968696,
        2130968697,
        2130968699,
        2130968700,
        2130968701,
        2130968702,
        2130969174,
        2130969388,
        2130969389,
        2130969390,
        2130969541,
        2130969543,
        2130969544,
        2130969548,
        2130969664,
        2130969672,
        2130969677
    };
    /**
     * Eleven consecutive ids, from 2130968751 up to 2130968761 with no gaps.
     */
    public static final int[] fifthAttrIds = {
        2130968751,
        2130968752,
        2130968753,
        2130968754,
        2130968755,
        2130968756,
        2130968757,
        2130968758,
        2130968759,
        2130968760,
        2130968761
    };
    /**
     * Forty-two ids, the largest list before thirtyFourthAttrIds; any new entry has to go where
     * its value keeps the ascending order.
     */
    public static final int[] sixthAttrIds = {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968771,
        2130968772,
        2130968776,
        2130968777,
        2130968780,
        2130968781,
        2130968782,
        2130968784,
        2130968785,
        2130968786,
        2130968787,
        2130968788,
        2130968789,
        2130968790,
        2130968795,
        2130968796,
        2130968797,
        2130968799,
        2130968815,
        2130968816,
        2130968817,
        2130968818,
        2130968819,
        2130968820,
        2130968821,
        2130969070,
        2130969198,
        2130969212,
        2130969217,
        2130969637,
        2130969664,
        2130969672,
        2130969683,
        2130969851,
        2130969866
    };
    /**
     * Two ids with a gap between them, 2130968811 and 2130968814.
     */
    public static final int[] seventhAttrIds = {
        2130968811,
        2130968814
    };
    /**
     * Three ids; 2130969419 is also the only entry of twentySixthAttrIds.
     */
    public static final int[] eighthAttrIds = {
        2130968812,
        2130969419,
        2130969661
    };
    /**
     * Two ids; its first entry is the only entry of eleventhAttrIds.
     */
    public static final int[] ninthAttrIds = {
        2130968691,
        2130968692
    };
    /**
     * Seventeen ids, ascending, starting with one small id.
     */
    public static final int[] tenthAttrIds = {
        16842766,
        2130968668,
        2130968669,
        2130968706,
        2130969052,
        2130969070,
        2130969111,
        2130969112,
        2130969198,
        2130969210,
        2130969444,
        2130969596,
        2130969637,
        2130969664,
        2130969672,
        2130969683,
        2130969955
    };
    /**
     * One-element array, so its single id is always at index 0.
     */
    public static final int[] eleventhAttrIds = {
        2130968691
    };
    /**
     * Three ids, two small then one large.
     */
    public static final int[] twelfthAttrIds = {
        16843017,
        16843264,
        2130969170
    };
    /**
     * Three ascending ids.
     */
    public static final int[] thirteenthAttrIds = {
        2130969230,
        2130969234,
        2130969938
    };
    /**
     * Seven ids, ending with four consecutive values.
     */
    public static final int[] fourteenthAttrIds = {
        16843296,
        16843916,
        2130969041,
        2130969691,
        2130969692,
        2130969693,
        2130969694
    };
    /**
     * Twenty-two ids; its four consecutive ids 16843191 to 16843194 also open eighteenthAttrIds.
     */
    public static final int[] fifteenthAttrIds = {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968668,
        2130968669,
        2130968930,
        2130969052,
        2130969211,
        2130969213,
        2130969214,
        2130969215,
        2130969218,
        2130969219,
        2130969637,
        2130969664,
        2130969672,
        2130969743,
        2130969744,
        2130969915
    };
    /**
     * Four ascending ids.
     */
    public static final int[] sixteenthAttrIds = {
        16842766,
        2130968769,
        2130969660,
        2130969698
    };
    /**
     * Eleven ids, with runs of four and three consecutive values.
     */
    public static final int[] seventeenthAttrIds = {
        16843277,
        2130968668,
        2130968991,
        2130968992,
        2130968993,
        2130968994,
        2130969524,
        2130969620,
        2130969987,
        2130969988,
        2130969989
    };
    /**
     * Ten ids; 2130969260, 2130969261 and 2130969274 also appear in twentyFifthAttrIds.
     */
    public static final int[] eighteenthAttrIds = {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969248,
        2130969260,
        2130969261,
        2130969268,
        2130969269,
        2130969274
    };
    /**
     * Eleven ids; both entries of twentiethAttrIds are included here.
     */
    public static final int[] nineteenthAttrIds = {
        16843015,
        2130968731,
        2130968733,
        2130968735,
        2130968736,
        2130968741,
        2130968762,
        2130968778,
        2130969074,
        2130969081,
        2130969957
    };
    /**
     * Two ids, both also in nineteenthAttrIds, at indices 0 and 1 here but at 5 and 10 there.
     */
    public static final int[] twentiethAttrIds = {
        2130968741,
        2130969957
    };
    /**
     * The two ids that recur most across these tables, appearing in nine of the arrays.
     */
    public static final int[] twentyFirstAttrIds = {
        2130969664,
        2130969672
    };
    /**
     * Differs from twentyThirdAttrIds only in its first entry.
     */
    public static final int[] twentySecondAttrIds = {
        16843958,
        16844159,
        2130969365
    };
    /**
     * Shares its last two entries with twentySecondAttrIds.
     */
    public static final int[] twentyThirdAttrIds = {
        16842804,
        16844159,
        2130969365
    };
    /**
     * Five ascending ids.
     */
    public static final int[] twentyFourthAttrIds = {
        2130969384,
        2130969386,
        2130969517,
        2130969752,
        2130969901
    };
    /**
     * Thirty-six ids, the second-largest list, with several consecutive runs.
     */
    public static final int[] twentyFifthAttrIds = {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968709,
        2130969020,
        2130969021,
        2130969039,
        2130969052,
        2130969191,
        2130969247,
        2130969249,
        2130969251,
        2130969252,
        2130969253,
        2130969254,
        2130969259,
        2130969260,
        2130969261,
        2130969262,
        2130969263,
        2130969264,
        2130969265,
        2130969266,
        2130969270,
        2130969272,
        2130969274,
        2130969275,
        2130969450,
        2130969664,
        2130969672,
        2130969746,
        2130969747,
        2130969748,
        2130969749,
        2130969924
    };
    /**
     * Single id, also present in eighthAttrIds.
     */
    public static final int[] twentySixthAttrIds = {
        2130969419
    };
    /**
     * Single id at index 0.
     */
    public static final int[] twentySeventhAttrIds = {
        2130969240
    };
    /**
     * Single id at index 0.
     */
    public static final int[] twentyEighthAttrIds = {
        2130968698
    };
    /**
     * Ten ids: 2130968925 through 2130968935 with 2130968930 left out.
     */
    public static final int[] twentyNinthAttrIds = {
        2130968925,
        2130968926,
        2130968927,
        2130968928,
        2130968929,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968935
    };
    /**
     * Eight ids; its first five match the first five of fourthAttrIds.
     */
    public static final int[] thirtiethAttrIds = {
        16843039,
        16843040,
        16843840,
        2130968668,
        2130968693,
        2130968924,
        2130969664,
        2130969672
    };
    /**
     * Ten ascending ids.
     */
    public static final int[] thirtyFirstAttrIds = {
        16843039,
        2130968613,
        2130968640,
        2130968665,
        2130968668,
        2130968669,
        2130969052,
        2130969440,
        2130969664,
        2130969672
    };
    /**
     * Sixteen ids, twelve of them from the smaller range.
     */
    public static final int[] thirtySecondAttrIds = {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969156,
        2130969166,
        2130969806,
        2130969861
    };
    /**
     * Single id at index 0.
     */
    public static final int[] thirtyThirdAttrIds = {
        2130969856
    };
    /**
     * Seventy-four ids, the largest list, mostly in runs of consecutive values.
     */
    public static final int[] thirtyFourthAttrIds = {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968714,
        2130968715,
        2130968716,
        2130968717,
        2130968718,
        2130968719,
        2130968720,
        2130968721,
        2130968722,
        2130968723,
        2130968724,
        2130968936,
        2130968937,
        2130968938,
        2130968939,
        2130968940,
        2130968941,
        2130968976,
        2130968977,
        2130969060,
        2130969061,
        2130969062,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969067,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969082,
        2130969083,
        2130969087,
        2130969193,
        2130969194,
        2130969195,
        2130969196,
        2130969202,
        2130969203,
        2130969204,
        2130969205,
        2130969552,
        2130969553,
        2130969554,
        2130969555,
        2130969556,
        2130969567,
        2130969568,
        2130969569,
        2130969592,
        2130969593,
        2130969594,
        2130969664,
        2130969672,
        2130969722,
        2130969723,
        2130969724,
        2130969725,
        2130969726,
        2130969727,
        2130969728,
        2130969756,
        2130969757,
        2130969758
    };
    /**
     * Three ids, the last two consecutive.
     */
    public static final int[] thirtyFifthAttrIds = {
        16842804,
        2130969068,
        2130969069
    };
}
