/*
 * Holds fixed tables of 32-bit integer identifiers as public int arrays inside one nested holder
 * class. There are no methods and no logic. Every non-empty array is in strictly ascending numeric
 * order. Where an array mixes the two value ranges used here, the values beginning 0x0101 come
 * before those beginning 0x7f04, since both are positive ints. Many values recur across arrays,
 * and two arrays hold identical contents, so an array is identified by its field rather than by
 * what it contains; all of it is static state built once when the holder class is first
 * initialized.
 */
package cn.velvabex.pws.property;

/**
 * Final and has no instance members, so it acts only as an outer namespace. Loading or using this
 * class does not initialize the nested holder, which is initialized on its own first use.
 */
public final class ResourceIds {

    /**
     * Static nested holder for every table. The arrays are not compile-time constants, so they are
     * created when this class is first initialized, and every reader shares those same array
     * objects. The final modifier fixes only each reference, not the elements, so readers must
     * treat the contents as read-only: a write through any field would be seen by every later
     * reader.
     */
    public static final class Styleable {
        /**
         * Eight entries from the 0x7f04 range in ascending order. An entry's position is its
         * index, so inserting a value shifts every index after it; for example, adding a value
         * between 0x7f04014b and 0x7f0401be would move 0x7f0401c7 from index 7 to 8, and any code
         * reading a fixed index would then see a different value.
         */
        public static final int[] attrsGroupA = {
                0x7f040148,
                0x7f040149,
                0x7f04014a,
                0x7f04014b,
                0x7f0401be,
                0x7f0401c0,
                0x7f0401c6,
                0x7f0401c7,
        };

        /**
         * Twenty-nine ascending entries. Five of them (0x7f040037, 0x7f040039, 0x7f04012f,
         * 0x7f040254, 0x7f0402a6) reappear in attrsGroupF, and the run 0x7f0400ac to 0x7f0400b1
         * reappears in attrsGroupAUpperN. Each copy is a separate literal, so changing a value
         * here leaves the other arrays unchanged.
         */
        public static final int[] attrsGroupB = {
                0x7f040037,
                0x7f040039,
                0x7f04003a,
                0x7f0400ac,
                0x7f0400ad,
                0x7f0400ae,
                0x7f0400af,
                0x7f0400b0,
                0x7f0400b1,
                0x7f0400c1,
                0x7f0400eb,
                0x7f0400ec,
                0x7f0400f9,
                0x7f04012f,
                0x7f040134,
                0x7f04013a,
                0x7f04013b,
                0x7f04013d,
                0x7f040147,
                0x7f040156,
                0x7f0401ac,
                0x7f0401cc,
                0x7f0401ec,
                0x7f0401f4,
                0x7f0401f5,
                0x7f040251,
                0x7f040254,
                0x7f04029c,
                0x7f0402a6,
        };

        /**
         * Single-entry table; its value 0x010100b3 also opens attrsGroupUpperK and attrsGroupAd,
         * sitting at index 0 there too.
         */
        public static final int[] attrsGroupC = {
                0x010100b3,
        };

        /**
         * Single-entry table whose value 0x0101013f has a different index in each table it belongs
         * to: index 0 in attrsGroupY, index 3 in attrsGroupUpperG and index 11 in
         * attrsGroupUpperI.
         */
        public static final int[] attrsGroupD = {
                0x0101013f,
        };

        /**
         * Zero-length array: length is 0, a loop over it runs no iterations, and reading any index
         * throws ArrayIndexOutOfBoundsException. It is still a distinct non-null object.
         */
        public static final int[] emptyAttrs = {
        };

        /**
         * Six ascending entries. All but 0x7f04008e also appear in attrsGroupB, at indices 0, 1,
         * 13, 26 and 28 there versus 0, 1, 3, 4 and 5 here, so the two arrays cannot share index
         * positions.
         */
        public static final int[] attrsGroupF = {
                0x7f040037,
                0x7f040039,
                0x7f04008e,
                0x7f04012f,
                0x7f040254,
                0x7f0402a6,
        };

        /**
         * Two entries, 0x7f040101 and 0x7f04014d, neither of which appears in any other table in
         * this class.
         */
        public static final int[] attrsGroupG = {
                0x7f040101,
                0x7f04014d,
        };

        /**
         * Eight entries: the single 0x0101 value leads, followed by seven 0x7f04 values. That
         * order is plain numeric ascending order, because both prefixes give positive ints.
         */
        public static final int[] attrsGroupH = {
                0x010100f2,
                0x7f040061,
                0x7f040062,
                0x7f0401a2,
                0x7f0401a3,
                0x7f0401c9,
                0x7f040237,
                0x7f040238,
        };

        /**
         * Six entries, identical element for element to attrsGroupAUpperE. They remain separate
         * objects, so == between them is false while Arrays.equals is true, and an edit to one
         * does not reach the other.
         */
        public static final int[] attrsGroupI = {
                0x0101011c,
                0x01010194,
                0x01010195,
                0x01010196,
                0x0101030c,
                0x0101030d,
        };

        /**
         * Two 0x0101 entries. The second, 0x01010199, is also the first entry of attrsGroupK and
         * the only entry of attrsGroupAUpperF.
         */
        public static final int[] attrsGroupJ = {
                0x010100d0,
                0x01010199,
        };

        /**
         * Four entries: 0x01010199 followed by the contiguous run 0x01010449 to 0x0101044b.
         */
        public static final int[] attrsGroupK = {
                0x01010199,
                0x01010449,
                0x0101044a,
                0x0101044b,
        };

        /**
         * Three 0x0101 entries, then three 0x7f04 entries. Its first value, 0x010100d4, also opens
         * attrsGroupAm and attrsGroupAUpperP.
         */
        public static final int[] attrsGroupL = {
                0x010100d4,
                0x0101048f,
                0x01010540,
                0x7f0400f9,
                0x7f040102,
                0x7f04019d,
        };

        /**
         * Four consecutive values, so entry i equals 0x7f040246 + i; for example, index 3 gives
         * 0x7f040249. That arithmetic holds only while the run stays unbroken.
         */
        public static final int[] attrsGroupM = {
                0x7f040246,
                0x7f040247,
                0x7f040248,
                0x7f040249,
        };

        /**
         * Two adjacent values, 0x7f04019b and 0x7f04019c, which appear in no other table.
         */
        public static final int[] attrsGroupN = {
                0x7f04019b,
                0x7f04019c,
        };

        /**
         * One 0x0101 entry followed by three 0x7f04 entries, of which the last two, 0x7f04029a and
         * 0x7f04029b, are adjacent.
         */
        public static final int[] attrsGroupO = {
                0x01010119,
                0x7f040243,
                0x7f04029a,
                0x7f04029b,
        };

        /**
         * Same shape as attrsGroupO: a 0x0101 value at index 0, then the run 0x7f040297 to
         * 0x7f040299 at indices 1 to 3. The value 0x01010142 recurs at index 2 of
         * attrsGroupAUpperG.
         */
        public static final int[] attrsGroupP = {
                0x01010142,
                0x7f040297,
                0x7f040298,
                0x7f040299,
        };

        /**
         * Seven entries, all in the 0x0101 range. The value 0x01010034 at index 0 also opens
         * attrsGroupR, attrsGroupZ and attrsGroupAUpperL.
         */
        public static final int[] attrsGroupQ = {
                0x01010034,
                0x0101016d,
                0x0101016e,
                0x0101016f,
                0x01010170,
                0x01010392,
                0x01010393,
        };

        /**
         * Eleven entries. After 0x01010034 comes the run 0x7f040031 to 0x7f040035. Its last two
         * values, 0x7f040121 and 0x7f040274, also close attrsGroupAUpperJ.
         */
        public static final int[] attrsGroupR = {
                0x01010034,
                0x7f040031,
                0x7f040032,
                0x7f040033,
                0x7f040034,
                0x7f040035,
                0x7f04011e,
                0x7f040121,
                0x7f04015e,
                0x7f04019e,
                0x7f040274,
        };

        /**
         * The largest table, with 121 entries: two 0x0101 values, then 119 ascending 0x7f04 values
         * with long unbroken runs such as 0x7f040003 to 0x7f04000f. Inserting a value near the
         * front would shift the index of over a hundred later entries, so any code that reads
         * these entries at fixed positions must be rechecked after an edit.
         */
        public static final int[] attrsGroupS = {
                0x01010057,
                0x010100ae,
                0x7f040003,
                0x7f040004,
                0x7f040005,
                0x7f040006,
                0x7f040007,
                0x7f040008,
                0x7f040009,
                0x7f04000a,
                0x7f04000b,
                0x7f04000c,
                0x7f04000d,
                0x7f04000e,
                0x7f04000f,
                0x7f040011,
                0x7f040012,
                0x7f040013,
                0x7f040014,
                0x7f040015,
                0x7f040016,
                0x7f040017,
                0x7f040018,
                0x7f040019,
                0x7f04001a,
                0x7f04001b,
                0x7f04001c,
                0x7f04001d,
                0x7f04001e,
                0x7f04001f,
                0x7f040020,
                0x7f040021,
                0x7f040024,
                0x7f040027,
                0x7f040028,
                0x7f040029,
                0x7f04002a,
                0x7f040030,
                0x7f04004d,
                0x7f04005b,
                0x7f04005c,
                0x7f04005d,
                0x7f04005e,
                0x7f04005f,
                0x7f040063,
                0x7f040064,
                0x7f04006f,
                0x7f040074,
                0x7f040094,
                0x7f040097,
                0x7f040098,
                0x7f040099,
                0x7f04009a,
                0x7f04009b,
                0x7f04009d,
                0x7f04009f,
                0x7f0400a1,
                0x7f0400a5,
                0x7f0400b9,
                0x7f0400e8,
                0x7f0400e9,
                0x7f0400ea,
                0x7f0400ed,
                0x7f0400ef,
                0x7f0400f3,
                0x7f0400f4,
                0x7f0400f6,
                0x7f0400f7,
                0x7f0400f8,
                0x7f04013a,
                0x7f040146,
                0x7f0401a0,
                0x7f0401a1,
                0x7f0401a4,
                0x7f0401a5,
                0x7f0401a6,
                0x7f0401a7,
                0x7f0401a8,
                0x7f0401a9,
                0x7f0401aa,
                0x7f0401dc,
                0x7f0401dd,
                0x7f0401de,
                0x7f0401eb,
                0x7f0401ed,
                0x7f040206,
                0x7f040207,
                0x7f040208,
                0x7f040209,
                0x7f040220,
                0x7f040221,
                0x7f040222,
                0x7f040223,
                0x7f04023f,
                0x7f040240,
                0x7f040258,
                0x7f04027f,
                0x7f040280,
                0x7f040281,
                0x7f040282,
                0x7f040284,
                0x7f040285,
                0x7f040286,
                0x7f040287,
                0x7f04028b,
                0x7f04028c,
                0x7f0402a8,
                0x7f0402a9,
                0x7f0402aa,
                0x7f0402ab,
                0x7f0402c0,
                0x7f0402c3,
                0x7f0402c4,
                0x7f0402c5,
                0x7f0402c6,
                0x7f0402c7,
                0x7f0402c8,
                0x7f0402c9,
                0x7f0402ca,
                0x7f0402cb,
                0x7f0402cc,
        };

        /**
         * Six 0x7f04 entries. The value at index 0, 0x7f04003b, also leads attrsGroupUpperO and
         * appears in attrsGroupAf and attrsGroupAUpperP.
         */
        public static final int[] attrsGroupT = {
                0x7f04003b,
                0x7f04010a,
                0x7f04010d,
                0x7f04010e,
                0x7f04010f,
                0x7f040135,
        };

        /**
         * Ten ascending 0x7f04 entries. It shares 0x7f0400f9, 0x7f040150, 0x7f040155, 0x7f04015b
         * and 0x7f0401c2 with attrsGroupAm, but the rest differ, so the two tables are not
         * interchangeable.
         */
        public static final int[] attrsGroupU = {
                0x7f0400f9,
                0x7f040150,
                0x7f040152,
                0x7f040154,
                0x7f040155,
                0x7f040159,
                0x7f04015a,
                0x7f04015b,
                0x7f04015d,
                0x7f0401c2,
        };

        /**
         * Four entries in two adjacent pairs: 0x7f040041 and 0x7f040042, then 0x7f040044 and
         * 0x7f040045. The value 0x7f040043 between them is the sole entry of attrsGroupAw instead.
         */
        public static final int[] attrsGroupV = {
                0x7f040041,
                0x7f040042,
                0x7f040044,
                0x7f040045,
        };

        /**
         * Two consecutive entries, 0x7f0401c4 and 0x7f0401c5, found in no other table.
         */
        public static final int[] attrsGroupW = {
                0x7f0401c4,
                0x7f0401c5,
        };

        /**
         * Single entry, so its only valid index is 0.
         */
        public static final int[] attrsGroupX = {
                0x7f04002b,
        };

        /**
         * Thirteen entries: two adjacent 0x0101 values, then the runs 0x7f040067 to 0x7f04006c and
         * 0x7f0400b2 to 0x7f0400b6 (2 + 6 + 5).
         */
        public static final int[] attrsGroupY = {
                0x0101013f,
                0x01010140,
                0x7f040067,
                0x7f040068,
                0x7f040069,
                0x7f04006a,
                0x7f04006b,
                0x7f04006c,
                0x7f0400b2,
                0x7f0400b3,
                0x7f0400b4,
                0x7f0400b5,
                0x7f0400b6,
        };

        /**
         * Thirty-four entries: five from the 0x0101 range and twenty-nine from 0x7f04. The 0x7f04
         * part has gaps inside otherwise dense runs; for example, 0x7f040074 and 0x7f040078 are
         * absent, so values cannot be computed from indices.
         */
        public static final int[] attrsGroupZ = {
                0x01010034,
                0x010100ab,
                0x0101011f,
                0x0101014f,
                0x010101e5,
                0x7f040071,
                0x7f040072,
                0x7f040073,
                0x7f040075,
                0x7f040076,
                0x7f040077,
                0x7f040079,
                0x7f04007a,
                0x7f04007b,
                0x7f04007c,
                0x7f04007d,
                0x7f04007e,
                0x7f040083,
                0x7f040084,
                0x7f040085,
                0x7f040087,
                0x7f040088,
                0x7f040089,
                0x7f04008a,
                0x7f04008b,
                0x7f04008c,
                0x7f04008d,
                0x7f040133,
                0x7f04013e,
                0x7f040142,
                0x7f04020d,
                0x7f040234,
                0x7f04028d,
                0x7f040291,
        };

        /**
         * Six entries: 0x7f040070, the run 0x7f04007f to 0x7f040081, then the pair 0x7f040239 and
         * 0x7f04023a.
         */
        public static final int[] attrsGroupUpperA = {
                0x7f040070,
                0x7f04007f,
                0x7f040080,
                0x7f040081,
                0x7f040239,
                0x7f04023a,
        };

        /**
         * Three consecutive values, 0x7f04004a to 0x7f04004c, at indices 0 to 2.
         */
        public static final int[] attrsGroupUpperB = {
                0x7f04004a,
                0x7f04004b,
                0x7f04004c,
        };

        /**
         * Sixteen entries, including the run 0x7f040103 to 0x7f040109. It shares 0x7f04029c with
         * attrsGroupB and attrsGroupAUpperN.
         */
        public static final int[] attrsGroupUpperC = {
                0x7f040091,
                0x7f040092,
                0x7f0400b7,
                0x7f040103,
                0x7f040104,
                0x7f040105,
                0x7f040106,
                0x7f040107,
                0x7f040108,
                0x7f040109,
                0x7f04021b,
                0x7f04021d,
                0x7f04024b,
                0x7f04029c,
                0x7f04029d,
                0x7f0402a7,
        };

        /**
         * Two consecutive entries just below the long run that begins at 0x7f040166 in
         * attrsGroupUpperG; they are not part of that run.
         */
        public static final int[] attrsGroupUpperD = {
                0x7f040164,
                0x7f040165,
        };

        /**
         * Three entries. The value 0x010101a5 at index 0 also opens attrsGroupUpperX, and
         * 0x0101031f recurs inside attrsGroupUpperI.
         */
        public static final int[] attrsGroupUpperE = {
                0x010101a5,
                0x0101031f,
                0x7f04002c,
        };

        /**
         * One 0x0101 value, then the adjacent pair 0x7f040065 and 0x7f040066.
         */
        public static final int[] attrsGroupUpperF = {
                0x01010107,
                0x7f040065,
                0x7f040066,
        };

        /**
         * Sixty entries: five 0x0101 values, then 0x7f04 values made up mostly of 0x7f040166 to
         * 0x7f04018e and 0x7f040190 to 0x7f040197. The value 0x7f04018f is absent from that run
         * and appears in attrsGroupUpperK. The 0x7f04 entries here are those of attrsGroupUpperI
         * plus 0x7f0400a8 and 0x7f04019a.
         */
        public static final int[] attrsGroupUpperG = {
                0x010100c4,
                0x0101011f,
                0x01010120,
                0x0101013f,
                0x01010140,
                0x7f04003e,
                0x7f04003f,
                0x7f04006e,
                0x7f0400a8,
                0x7f0400a9,
                0x7f040166,
                0x7f040167,
                0x7f040168,
                0x7f040169,
                0x7f04016a,
                0x7f04016b,
                0x7f04016c,
                0x7f04016d,
                0x7f04016e,
                0x7f04016f,
                0x7f040170,
                0x7f040171,
                0x7f040172,
                0x7f040173,
                0x7f040174,
                0x7f040175,
                0x7f040176,
                0x7f040177,
                0x7f040178,
                0x7f040179,
                0x7f04017a,
                0x7f04017b,
                0x7f04017c,
                0x7f04017d,
                0x7f04017e,
                0x7f04017f,
                0x7f040180,
                0x7f040181,
                0x7f040182,
                0x7f040183,
                0x7f040184,
                0x7f040185,
                0x7f040186,
                0x7f040187,
                0x7f040188,
                0x7f040189,
                0x7f04018a,
                0x7f04018b,
                0x7f04018c,
                0x7f04018d,
                0x7f04018e,
                0x7f040190,
                0x7f040191,
                0x7f040192,
                0x7f040193,
                0x7f040194,
                0x7f040195,
                0x7f040196,
                0x7f040197,
                0x7f04019a,
        };

        /**
         * Two non-adjacent entries, 0x7f0400aa and 0x7f0400fb, neither of which appears in any
         * other table.
         */
        public static final int[] attrsGroupUpperH = {
                0x7f0400aa,
                0x7f0400fb,
        };

        /**
         * Eighty entries: twenty-seven from the 0x0101 range, including the run 0x0101031f to
         * 0x01010328, followed by fifty-three from 0x7f04. It contains all five 0x0101 values of
         * attrsGroupUpperG, but extra values are interleaved among them, so indices differ; for
         * example, 0x0101011f is index 1 there and index 9 here.
         */
        public static final int[] attrsGroupUpperI = {
                0x010100c4,
                0x010100d0,
                0x010100dc,
                0x010100f4,
                0x010100f5,
                0x010100f7,
                0x010100f8,
                0x010100f9,
                0x010100fa,
                0x0101011f,
                0x01010120,
                0x0101013f,
                0x01010140,
                0x0101031f,
                0x01010320,
                0x01010321,
                0x01010322,
                0x01010323,
                0x01010324,
                0x01010325,
                0x01010326,
                0x01010327,
                0x01010328,
                0x010103b5,
                0x010103b6,
                0x010103fa,
                0x01010440,
                0x7f04003e,
                0x7f04003f,
                0x7f04006e,
                0x7f0400a9,
                0x7f040166,
                0x7f040167,
                0x7f040168,
                0x7f040169,
                0x7f04016a,
                0x7f04016b,
                0x7f04016c,
                0x7f04016d,
                0x7f04016e,
                0x7f04016f,
                0x7f040170,
                0x7f040171,
                0x7f040172,
                0x7f040173,
                0x7f040174,
                0x7f040175,
                0x7f040176,
                0x7f040177,
                0x7f040178,
                0x7f040179,
                0x7f04017a,
                0x7f04017b,
                0x7f04017c,
                0x7f04017d,
                0x7f04017e,
                0x7f04017f,
                0x7f040180,
                0x7f040181,
                0x7f040182,
                0x7f040183,
                0x7f040184,
                0x7f040185,
                0x7f040186,
                0x7f040187,
                0x7f040188,
                0x7f040189,
                0x7f04018a,
                0x7f04018b,
                0x7f04018c,
                0x7f04018d,
                0x7f04018e,
                0x7f040190,
                0x7f040191,
                0x7f040192,
                0x7f040193,
                0x7f040194,
                0x7f040195,
                0x7f040196,
                0x7f040197,
        };

        /**
         * Two entries, 0x7f04015c and 0x7f04024a.
         */
        public static final int[] attrsGroupUpperJ = {
                0x7f04015c,
                0x7f04024a,
        };

        /**
         * Seven entries. The value 0x7f04018f fills the gap in the long run of attrsGroupUpperG
         * and attrsGroupUpperI, and 0x7f040198 and 0x7f040199 lie just past that run's end.
         */
        public static final int[] attrsGroupUpperK = {
                0x010100b3,
                0x7f040161,
                0x7f040162,
                0x7f040163,
                0x7f04018f,
                0x7f040198,
                0x7f040199,
        };

        /**
         * Three entries. The values 0x7f040233 and 0x7f040236 are not adjacent; 0x7f040234 between
         * them belongs to attrsGroupZ and attrsGroupUpperO.
         */
        public static final int[] attrsGroupUpperL = {
                0x7f040136,
                0x7f040233,
                0x7f040236,
        };

        /**
         * Two entries that are also the first two entries of attrsGroupAh, at the same indices 0
         * and 1.
         */
        public static final int[] attrsGroupUpperM = {
                0x7f040050,
                0x7f040051,
        };

        /**
         * Eight ascending entries. Only 0x7f04002e and 0x7f04002f are adjacent; all the others are
         * separated by gaps.
         */
        public static final int[] attrsGroupUpperN = {
                0x7f04002e,
                0x7f04002f,
                0x7f04003d,
                0x7f040093,
                0x7f0400f1,
                0x7f04012c,
                0x7f04023e,
                0x7f040293,
        };

        /**
         * Thirteen entries. Its values 0x7f040133, 0x7f04020d and 0x7f040234 also appear in
         * attrsGroupZ, and 0x7f04003b and 0x7f04003c also open the 0x7f04 part of attrsGroupAf.
         */
        public static final int[] attrsGroupUpperO = {
                0x7f04003b,
                0x7f04003c,
                0x7f040049,
                0x7f0400f9,
                0x7f040110,
                0x7f040112,
                0x7f040133,
                0x7f04013c,
                0x7f0401bf,
                0x7f0401f0,
                0x7f04020d,
                0x7f040234,
                0x7f0402bc,
        };

        /**
         * Single-entry table whose one value, at index 0, is in no other table.
         */
        public static final int[] attrsGroupUpperP = {
                0x7f040040,
        };

        /**
         * Two entries, 0x7f040157 and 0x7f04019f.
         */
        public static final int[] attrsGroupUpperQ = {
                0x7f040157,
                0x7f04019f,
        };

        /**
         * Six consecutive values, so index i holds 0x7f040122 + i; for example, index 5 gives
         * 0x7f040127.
         */
        public static final int[] attrsGroupUpperR = {
                0x7f040122,
                0x7f040123,
                0x7f040124,
                0x7f040125,
                0x7f040126,
                0x7f040127,
        };

        /**
         * Ten entries: five 0x0101 values, of which 0x0101056f and 0x01010570 are adjacent, then
         * 0x7f040120, the run 0x7f040128 to 0x7f04012a, and 0x7f0402b3.
         */
        public static final int[] attrsGroupUpperS = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f040120,
                0x7f040128,
                0x7f040129,
                0x7f04012a,
                0x7f0402b3,
        };

        /**
         * Three entries: two 0x0101 values, then 0x7f04012b.
         */
        public static final int[] attrsGroupUpperT = {
                0x01010109,
                0x01010200,
                0x7f04012b,
        };

        /**
         * Four 0x7f04 entries in two adjacent pairs, 0x7f04010b and 0x7f04010c, then the
         * non-adjacent 0x7f040111 and 0x7f040113.
         */
        public static final int[] attrsGroupUpperU = {
                0x7f04010b,
                0x7f04010c,
                0x7f040111,
                0x7f040113,
        };

        /**
         * Twenty-five entries, all from the 0x7f04 range, clustered mainly between 0x7f0401d1 and
         * 0x7f04021a.
         */
        public static final int[] attrsGroupUpperV = {
                0x7f040025,
                0x7f040038,
                0x7f040115,
                0x7f040117,
                0x7f040118,
                0x7f0401d1,
                0x7f0401e9,
                0x7f0401ea,
                0x7f0401ef,
                0x7f0401f1,
                0x7f0401f2,
                0x7f0401f3,
                0x7f04020a,
                0x7f04020b,
                0x7f04020e,
                0x7f04020f,
                0x7f040210,
                0x7f040213,
                0x7f040214,
                0x7f040216,
                0x7f040217,
                0x7f040218,
                0x7f040219,
                0x7f04021a,
                0x7f0402be,
        };

        /**
         * Twelve entries, all from the 0x0101 range, making it the largest table here with no
         * 0x7f04 value. It ends with the run 0x01010510 to 0x01010513.
         */
        public static final int[] attrsGroupUpperW = {
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513,
        };

        /**
         * Two entries. The value 0x01010514 continues the run that ends attrsGroupUpperW, and
         * 0x010101a5 also opens attrsGroupUpperE.
         */
        public static final int[] attrsGroupUpperX = {
                0x010101a5,
                0x01010514,
        };

        /**
         * Six widely spaced 0x7f04 entries, ending with 0x7f0402cd.
         */
        public static final int[] attrsGroupUpperY = {
                0x7f0400f5,
                0x7f0401ae,
                0x7f040205,
                0x7f040242,
                0x7f0402b2,
                0x7f0402cd,
        };

        /**
         * Four entries: three 0x0101 values, then 0x7f0400f0.
         */
        public static final int[] attrsGroupUpperZ = {
                0x010100e0,
                0x01010129,
                0x010103a5,
                0x7f0400f0,
        };

        /**
         * Thirty-seven values from 0x7f0400c2 through 0x7f0400e6 with no gap, so index i holds
         * 0x7f0400c2 + i: index 0 is 0x7f0400c2 and index 36 is 0x7f0400e6. It is the largest
         * gap-free table here; inserting or removing one value breaks that relation for every
         * later index.
         */
        public static final int[] attrsGroupAa = {
                0x7f0400c2,
                0x7f0400c3,
                0x7f0400c4,
                0x7f0400c5,
                0x7f0400c6,
                0x7f0400c7,
                0x7f0400c8,
                0x7f0400c9,
                0x7f0400ca,
                0x7f0400cb,
                0x7f0400cc,
                0x7f0400cd,
                0x7f0400ce,
                0x7f0400cf,
                0x7f0400d0,
                0x7f0400d1,
                0x7f0400d2,
                0x7f0400d3,
                0x7f0400d4,
                0x7f0400d5,
                0x7f0400d6,
                0x7f0400d7,
                0x7f0400d8,
                0x7f0400d9,
                0x7f0400da,
                0x7f0400db,
                0x7f0400dc,
                0x7f0400dd,
                0x7f0400de,
                0x7f0400df,
                0x7f0400e0,
                0x7f0400e1,
                0x7f0400e2,
                0x7f0400e3,
                0x7f0400e4,
                0x7f0400e5,
                0x7f0400e6,
        };

        /**
         * Single entry, 0x010100c4. The same value is at index 0 of attrsGroupUpperG,
         * attrsGroupUpperI and attrsGroupAt, and at index 1 of attrsGroupAc.
         */
        public static final int[] attrsGroupAb = {
                0x010100c4,
        };

        /**
         * Nine entries: five 0x0101 values, including the run 0x01010126 to 0x01010128, then four
         * 0x7f04 values.
         */
        public static final int[] attrsGroupAc = {
                0x010100af,
                0x010100c4,
                0x01010126,
                0x01010127,
                0x01010128,
                0x7f0400ec,
                0x7f0400ee,
                0x7f0401c1,
                0x7f040232,
        };

        /**
         * Four entries, all from the 0x0101 range. The adjacent pair 0x010100f4 and 0x010100f5
         * also appears in attrsGroupUpperI.
         */
        public static final int[] attrsGroupAd = {
                0x010100b3,
                0x010100f4,
                0x010100f5,
                0x01010181,
        };

        /**
         * Two adjacent 0x0101 entries, 0x010102ac and 0x010102ad.
         */
        public static final int[] attrsGroupAe = {
                0x010102ac,
                0x010102ad,
        };

        /**
         * Sixteen entries: the run 0x010101b7 to 0x010101ba, then twelve 0x7f04 values. Its last
         * two values, 0x7f04024c and 0x7f04024d, form all of attrsGroupAg.
         */
        public static final int[] attrsGroupAf = {
                0x010101b7,
                0x010101b8,
                0x010101b9,
                0x010101ba,
                0x7f04003b,
                0x7f04003c,
                0x7f0400bb,
                0x7f04013d,
                0x7f04013f,
                0x7f040140,
                0x7f040141,
                0x7f040143,
                0x7f040144,
                0x7f04020d,
                0x7f04024c,
                0x7f04024d,
        };

        /**
         * Holds the same two values as the last two entries of attrsGroupAf, at indices 0 and 1
         * here versus 14 and 15 there.
         */
        public static final int[] attrsGroupAg = {
                0x7f04024c,
                0x7f04024d,
        };

        /**
         * Thirty-two 0x7f04 entries, including the unbroken run 0x7f040275 to 0x7f04027e. Its
         * first two values match attrsGroupUpperM, and 0x7f040270 here is the value missing from
         * attrsGroupAUpperI.
         */
        public static final int[] attrsGroupAh = {
                0x7f040050,
                0x7f040051,
                0x7f040078,
                0x7f040082,
                0x7f040086,
                0x7f040094,
                0x7f040097,
                0x7f04009f,
                0x7f0400a1,
                0x7f0400a4,
                0x7f0400f8,
                0x7f04011f,
                0x7f0401b9,
                0x7f0401ba,
                0x7f0401cd,
                0x7f04021c,
                0x7f04023b,
                0x7f040270,
                0x7f040275,
                0x7f040276,
                0x7f040277,
                0x7f040278,
                0x7f040279,
                0x7f04027a,
                0x7f04027b,
                0x7f04027c,
                0x7f04027d,
                0x7f04027e,
                0x7f040283,
                0x7f040288,
                0x7f040289,
                0x7f04028e,
        };

        /**
         * Six entries, all from the 0x0101 range. Five of them also appear in attrsGroupAj;
         * 0x010101e0 does not.
         */
        public static final int[] attrsGroupAi = {
                0x0101000e,
                0x010100d0,
                0x01010194,
                0x010101de,
                0x010101df,
                0x010101e0,
        };

        /**
         * Twenty-three entries: thirteen from the 0x0101 range, including the run 0x010101e1 to
         * 0x010101e5, then ten from 0x7f04.
         */
        public static final int[] attrsGroupAj = {
                0x01010002,
                0x0101000e,
                0x010100d0,
                0x01010106,
                0x01010194,
                0x010101de,
                0x010101df,
                0x010101e1,
                0x010101e2,
                0x010101e3,
                0x010101e4,
                0x010101e5,
                0x0101026f,
                0x7f040010,
                0x7f040022,
                0x7f040023,
                0x7f04002d,
                0x7f0400ab,
                0x7f040143,
                0x7f040144,
                0x7f0401cf,
                0x7f040231,
                0x7f0402ac,
        };

        /**
         * Nine entries: 0x010100ae, the run 0x0101012c to 0x01010131, then two 0x7f04 values.
         */
        public static final int[] attrsGroupAk = {
                0x010100ae,
                0x0101012c,
                0x0101012d,
                0x0101012e,
                0x0101012f,
                0x01010130,
                0x01010131,
                0x7f0401ee,
                0x7f04024f,
        };

        /**
         * Five widely spaced 0x7f04 entries.
         */
        public static final int[] attrsGroupAl = {
                0x7f0400b8,
                0x7f0400fa,
                0x7f040100,
                0x7f0401ab,
                0x7f0401ce,
        };

        /**
         * Twelve entries: three 0x0101 values, then nine 0x7f04 values, five of which are shared
         * with attrsGroupU.
         */
        public static final int[] attrsGroupAm = {
                0x010100d4,
                0x010100dd,
                0x0101011f,
                0x7f0400f9,
                0x7f04012e,
                0x7f040150,
                0x7f040151,
                0x7f040153,
                0x7f040155,
                0x7f040158,
                0x7f04015b,
                0x7f0401c2,
        };

        /**
         * Twenty-two entries, grouped in the runs 0x7f0401d6 to 0x7f0401d9, 0x7f040224 to
         * 0x7f04022b and 0x7f0402b4 to 0x7f0402bb, with 0x7f040230 and 0x7f0402c1 standing alone.
         */
        public static final int[] attrsGroupAn = {
                0x7f0401d6,
                0x7f0401d7,
                0x7f0401d8,
                0x7f0401d9,
                0x7f040224,
                0x7f040225,
                0x7f040226,
                0x7f040227,
                0x7f040228,
                0x7f040229,
                0x7f04022a,
                0x7f04022b,
                0x7f040230,
                0x7f0402b4,
                0x7f0402b5,
                0x7f0402b6,
                0x7f0402b7,
                0x7f0402b8,
                0x7f0402b9,
                0x7f0402ba,
                0x7f0402bb,
                0x7f0402c1,
        };

        /**
         * Fourteen entries: 0x7f040001, then the thirteen consecutive values 0x7f0401f6 to
         * 0x7f040202, so index i for i at least 1 holds 0x7f0401f5 + i.
         */
        public static final int[] attrsGroupAo = {
                0x7f040001,
                0x7f0401f6,
                0x7f0401f7,
                0x7f0401f8,
                0x7f0401f9,
                0x7f0401fa,
                0x7f0401fb,
                0x7f0401fc,
                0x7f0401fd,
                0x7f0401fe,
                0x7f0401ff,
                0x7f040200,
                0x7f040201,
                0x7f040202,
        };

        /**
         * Three entries. The value 0x01010176 also appears at index 1 of attrsGroupAUpperD.
         */
        public static final int[] attrsGroupAp = {
                0x01010176,
                0x010102c9,
                0x7f0401d0,
        };

        /**
         * Single entry, so its only valid index is 0.
         */
        public static final int[] attrsGroupAq = {
                0x7f040245,
        };

        /**
         * Ten consecutive values, so index i holds 0x7f0401af + i; for example, index 9 gives
         * 0x7f0401b8.
         */
        public static final int[] attrsGroupAr = {
                0x7f0401af,
                0x7f0401b0,
                0x7f0401b1,
                0x7f0401b2,
                0x7f0401b3,
                0x7f0401b4,
                0x7f0401b5,
                0x7f0401b6,
                0x7f0401b7,
                0x7f0401b8,
        };

        /**
         * Two non-adjacent entries, 0x7f0401d2 and 0x7f0401d5.
         */
        public static final int[] attrsGroupAs = {
                0x7f0401d2,
                0x7f0401d5,
        };

        /**
         * Eleven entries: two 0x0101 values, the run 0x7f040119 to 0x7f04011d, then four more
         * 0x7f04 values.
         */
        public static final int[] attrsGroupAt = {
                0x010100c4,
                0x010100f1,
                0x7f040119,
                0x7f04011a,
                0x7f04011b,
                0x7f04011c,
                0x7f04011d,
                0x7f040160,
                0x7f04020c,
                0x7f04023d,
                0x7f040244,
        };

        /**
         * Eight 0x7f04 entries, including the pairs 0x7f040211, 0x7f040212 and 0x7f04028f,
         * 0x7f040290.
         */
        public static final int[] attrsGroupAu = {
                0x7f0401bb,
                0x7f040211,
                0x7f040212,
                0x7f040215,
                0x7f04024e,
                0x7f04028a,
                0x7f04028f,
                0x7f040290,
        };

        /**
         * Single entry, 0x7f04014e, at index 0.
         */
        public static final int[] attrsGroupAv = {
                0x7f04014e,
        };

        /**
         * Single entry. Its value 0x7f040043 falls between the two pairs of attrsGroupV.
         */
        public static final int[] attrsGroupAw = {
                0x7f040043,
        };

        /**
         * Seventeen entries: four 0x0101 values, then thirteen 0x7f04 values. The value 0x7f040087
         * here also appears in attrsGroupZ.
         */
        public static final int[] attrsGroupAx = {
                0x010100da,
                0x0101011f,
                0x01010220,
                0x01010264,
                0x7f040087,
                0x7f0400a7,
                0x7f0400e7,
                0x7f04012d,
                0x7f040145,
                0x7f04015f,
                0x7f040203,
                0x7f040204,
                0x7f04021e,
                0x7f04021f,
                0x7f040250,
                0x7f040255,
                0x7f0402c2,
        };

        /**
         * Single entry, 0x7f040026, at index 0.
         */
        public static final int[] attrsGroupAy = {
                0x7f040026,
        };

        /**
         * Four entries, ending in the adjacent pair 0x7f0401da and 0x7f0401db.
         */
        public static final int[] attrsGroupAz = {
                0x7f040036,
                0x7f04014c,
                0x7f0401da,
                0x7f0401db,
        };

        /**
         * Fourteen 0x7f04 entries, including the runs 0x7f040046 to 0x7f040048 and 0x7f04022c to
         * 0x7f04022f.
         */
        public static final int[] attrsGroupAUpperA = {
                0x7f040046,
                0x7f040047,
                0x7f040048,
                0x7f040114,
                0x7f040116,
                0x7f0401c8,
                0x7f04022c,
                0x7f04022d,
                0x7f04022e,
                0x7f04022f,
                0x7f0402ad,
                0x7f0402ae,
                0x7f0402bd,
                0x7f0402bf,
        };

        /**
         * Two adjacent entries. The first, 0x7f04023b, also appears in attrsGroupAh.
         */
        public static final int[] attrsGroupAUpperB = {
                0x7f04023b,
                0x7f04023c,
        };

        /**
         * Three entries: 0x0101011f, then 0x7f0400f9 and 0x7f0401bc.
         */
        public static final int[] attrsGroupAUpperC = {
                0x0101011f,
                0x7f0400f9,
                0x7f0401bc,
        };

        /**
         * Five entries: four 0x0101 values, then 0x7f0401ec, which also appears in attrsGroupB and
         * attrsGroupAUpperN.
         */
        public static final int[] attrsGroupAUpperD = {
                0x010100b2,
                0x01010176,
                0x0101017b,
                0x01010262,
                0x7f0401ec,
        };

        /**
         * Same six values in the same order as attrsGroupI, held in a separate array object, so
         * each must be edited on its own.
         */
        public static final int[] attrsGroupAUpperE = {
                0x0101011c,
                0x01010194,
                0x01010195,
                0x01010196,
                0x0101030c,
                0x0101030d,
        };

        /**
         * Single entry, 0x01010199, which is also index 1 of attrsGroupJ and index 0 of
         * attrsGroupK.
         */
        public static final int[] attrsGroupAUpperF = {
                0x01010199,
        };

        /**
         * Fourteen entries: three 0x0101 values, then eleven 0x7f04 values, including the runs
         * 0x7f040294 to 0x7f040296 and 0x7f0402af to 0x7f0402b1.
         */
        public static final int[] attrsGroupAUpperG = {
                0x01010124,
                0x01010125,
                0x01010142,
                0x7f040235,
                0x7f040241,
                0x7f040256,
                0x7f040257,
                0x7f040259,
                0x7f040294,
                0x7f040295,
                0x7f040296,
                0x7f0402af,
                0x7f0402b0,
                0x7f0402b1,
        };

        /**
         * Three entries, all from the 0x0101 range.
         */
        public static final int[] attrsGroupAUpperH = {
                0x01010002,
                0x010100f2,
                0x0101014f,
        };

        /**
         * Twenty-five entries covering 0x7f04025a to 0x7f040273 except 0x7f040270, which appears
         * in attrsGroupAh. Because of that gap, index i holds 0x7f04025a + i only up to index 21;
         * from index 22 on it is 0x7f04025b + i.
         */
        public static final int[] attrsGroupAUpperI = {
                0x7f04025a,
                0x7f04025b,
                0x7f04025c,
                0x7f04025d,
                0x7f04025e,
                0x7f04025f,
                0x7f040260,
                0x7f040261,
                0x7f040262,
                0x7f040263,
                0x7f040264,
                0x7f040265,
                0x7f040266,
                0x7f040267,
                0x7f040268,
                0x7f040269,
                0x7f04026a,
                0x7f04026b,
                0x7f04026c,
                0x7f04026d,
                0x7f04026e,
                0x7f04026f,
                0x7f040271,
                0x7f040272,
                0x7f040273,
        };

        /**
         * Thirteen entries: eleven 0x0101 values, then 0x7f040121 and 0x7f040274, the same two
         * values that end attrsGroupR.
         */
        public static final int[] attrsGroupAUpperJ = {
                0x01010095,
                0x01010096,
                0x01010097,
                0x01010098,
                0x0101009a,
                0x0101009b,
                0x01010161,
                0x01010162,
                0x01010163,
                0x01010164,
                0x010103ac,
                0x7f040121,
                0x7f040274,
        };

        /**
         * Twenty-eight entries: two 0x0101 values, then the 0x7f04 runs 0x7f040052 to 0x7f04005a,
         * 0x7f0400bc to 0x7f0400bf and 0x7f0401df to 0x7f0401e3, among others.
         */
        public static final int[] attrsGroupAUpperK = {
                0x0101009a,
                0x01010150,
                0x7f040052,
                0x7f040053,
                0x7f040054,
                0x7f040055,
                0x7f040056,
                0x7f040057,
                0x7f040058,
                0x7f040059,
                0x7f04005a,
                0x7f0400bc,
                0x7f0400bd,
                0x7f0400be,
                0x7f0400bf,
                0x7f0400fe,
                0x7f0400ff,
                0x7f040130,
                0x7f040131,
                0x7f040132,
                0x7f040137,
                0x7f040138,
                0x7f040139,
                0x7f0401df,
                0x7f0401e0,
                0x7f0401e1,
                0x7f0401e2,
                0x7f0401e3,
        };

        /**
         * Three entries: 0x01010034, then the adjacent pair 0x7f0400fc and 0x7f0400fd.
         */
        public static final int[] attrsGroupAUpperL = {
                0x01010034,
                0x7f0400fc,
                0x7f0400fd,
        };

        /**
         * Two entries, 0x7f040000 and 0x7f040002; the value between them, 0x7f040001, opens
         * attrsGroupAo.
         */
        public static final int[] attrsGroupAUpperM = {
                0x7f040000,
                0x7f040002,
        };

        @Deprecated
        public static final int[] attrsGroupAUpperN = {
                0x010100af,
                0x01010140,
                0x7f040060,
                0x7f04008f,
                0x7f040090,
                0x7f0400ac,
                0x7f0400ad,
                0x7f0400ae,
                0x7f0400af,
                0x7f0400b0,
                0x7f0400b1,
                0x7f0401ac,
                0x7f0401ad,
                0x7f0401bd,
                0x7f0401ca,
                0x7f0401cb,
                0x7f0401ec,
                0x7f040251,
                0x7f040252,
                0x7f040253,
                0x7f04029c,
                0x7f04029e,
                0x7f04029f,
                0x7f0402a0,
                0x7f0402a1,
                0x7f0402a2,
                0x7f0402a3,
                0x7f0402a4,
                0x7f0402a5,
        };

        /**
         * Five entries: two 0x0101 values, the adjacent pair 0x7f0401d3 and 0x7f0401d4, then
         * 0x7f040292.
         */
        public static final int[] attrsGroupAUpperO = {
                0x01010000,
                0x010100da,
                0x7f0401d3,
                0x7f0401d4,
                0x7f040292,
        };

        /**
         * Three entries: 0x010100d4, then the adjacent pair 0x7f04003b and 0x7f04003c.
         */
        public static final int[] attrsGroupAUpperP = {
                0x010100d4,
                0x7f04003b,
                0x7f04003c,
        };

        /**
         * Three entries, all from the 0x0101 range, with 0x010100f2 and 0x010100f3 adjacent.
         */
        public static final int[] attrsGroupAUpperQ = {
                0x010100d0,
                0x010100f2,
                0x010100f3,
        };

        /**
         * Five consecutive values, so index i holds 0x7f0401e4 + i; for example, index 4 gives
         * 0x7f0401e8.
         */
        public static final int[] attrsGroupAUpperR = {
                0x7f0401e4,
                0x7f0401e5,
                0x7f0401e6,
                0x7f0401e7,
                0x7f0401e8,
        };

    }
}
