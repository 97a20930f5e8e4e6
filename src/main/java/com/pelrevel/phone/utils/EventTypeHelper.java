/*
 * Maps numeric event type codes to Android resource ids for display. The constructor fills two
 * SparseIntArray tables with the same keys: one for list icons and one for panel icons.
 * getDrawableResource reads the list icon table. Description strings have no table; they are found
 * by building the resource name "eventTypeId_" plus the code and asking the application's
 * Resources for a string with that name. Positive results are kept in a per-instance HashMap, so
 * later calls for the same code skip the name search, and any uncached lookup needs the object
 * returned by PelreVelApplication.getInstance() to exist.
 */
package com.pelrevel.phone.utils;

import android.util.SparseIntArray;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;

import java.util.HashMap;

/**
 * All state is per instance. Each new helper rebuilds both icon tables in its constructor and
 * starts with an empty description cache, so cached lookups only carry over when callers keep
 * reusing one instance.
 */
public class EventTypeHelper {

	/**
	 * Keyed by event type code, valued by drawable resource id. SparseIntArray.get returns 0 for a
	 * key that was never put, so 0 is the value callers get for a code with no icon.
	 */
	SparseIntArray icons = new SparseIntArray();
	/**
	 * Holds the panel variants of the icons under exactly the same keys as icons. It reuses the 35
	 * image for codes 40, 42 and 52, as icons does.
	 */
	SparseIntArray panelIcons = new SparseIntArray();
	/**
	 * Caches description string ids found by name and holds only ids greater than zero. A missing
	 * key therefore means either that the code was never looked up or that it was looked up and no
	 * string was found.
	 */
	private HashMap<Integer, Integer> eventTypeIdToDescriptionResourceMap = new HashMap<Integer, Integer>();

	/**
	 * Fills both tables in ascending key order. SparseIntArray keeps its keys sorted and searches
	 * them by binary search, so adding in order lets each put append at the end instead of
	 * shifting existing entries. Codes fall in bands (0 to 52, 256 to 304, 512 to 521, 601 to 704,
	 * 1000 to 1012) with gaps. A code in a gap, such as 26, 27, 38, 49 or 273, gets no entry in
	 * either table.
	 */
	public EventTypeHelper() {

		// Each key added or removed here has to be matched in panelIcons below, because nothing in
		// this class checks that the two tables hold the same codes.
		icons.put(0, R.drawable.ic_secevents_event_0);
		icons.put(1, R.drawable.ic_secevents_event_1);
		icons.put(2, R.drawable.ic_secevents_event_2);
		icons.put(3, R.drawable.ic_secevents_event_3);
		icons.put(4, R.drawable.ic_secevents_event_4);
		icons.put(5, R.drawable.ic_secevents_event_5);
		icons.put(6, R.drawable.ic_secevents_event_6);
		icons.put(7, R.drawable.ic_secevents_event_7);
		icons.put(8, R.drawable.ic_secevents_event_8);
		icons.put(9, R.drawable.ic_secevents_event_9);
		icons.put(10, R.drawable.ic_secevents_event_10);
		icons.put(11, R.drawable.ic_secevents_event_11);
		icons.put(12, R.drawable.ic_secevents_event_12);
		icons.put(13, R.drawable.ic_secevents_event_13);
		icons.put(14, R.drawable.ic_secevents_event_14);
		icons.put(15, R.drawable.ic_secevents_event_15);
		icons.put(16, R.drawable.ic_secevents_event_16);
		icons.put(17, R.drawable.ic_secevents_event_17);
		icons.put(18, R.drawable.ic_secevents_event_18);
		icons.put(19, R.drawable.ic_secevents_event_19);
		icons.put(20, R.drawable.ic_secevents_event_20);
		icons.put(21, R.drawable.ic_secevents_event_21);
		icons.put(22, R.drawable.ic_secevents_event_22);
		icons.put(23, R.drawable.ic_secevents_event_23);
		icons.put(24, R.drawable.ic_secevents_event_24);
		icons.put(25, R.drawable.ic_secevents_event_25);
		icons.put(28, R.drawable.ic_secevents_event_28);
		icons.put(29, R.drawable.ic_secevents_event_29);
		icons.put(30, R.drawable.ic_secevents_event_30);
		icons.put(31, R.drawable.ic_secevents_event_31);
		icons.put(32, R.drawable.ic_secevents_event_32);
		icons.put(33, R.drawable.ic_secevents_event_33);
		icons.put(34, R.drawable.ic_secevents_event_34);
		icons.put(35, R.drawable.ic_secevents_event_35);
		icons.put(36, R.drawable.ic_secevents_event_36);
		icons.put(37, R.drawable.ic_secevents_event_37);
		icons.put(39, R.drawable.ic_secevents_event_39);
		// Code 40 reuses the drawable for code 35 instead of its own image, and codes 42 and 52
		// below do the same. So getDrawableResource(40) and getDrawableResource(35) return the
		// same id.
		icons.put(40, R.drawable.ic_secevents_event_35);
		icons.put(41, R.drawable.ic_secevents_event_41);
		icons.put(42, R.drawable.ic_secevents_event_35);
		icons.put(43, R.drawable.ic_secevents_event_43);
		icons.put(44, R.drawable.ic_secevents_event_44);
		icons.put(45, R.drawable.ic_secevents_event_45);
		icons.put(46, R.drawable.ic_secevents_event_46);
		icons.put(47, R.drawable.ic_secevents_event_47);
		icons.put(48, R.drawable.ic_secevents_event_48);
		icons.put(50, R.drawable.ic_secevents_event_50);
		icons.put(51, R.drawable.ic_secevents_event_51);
		icons.put(52, R.drawable.ic_secevents_event_35);

		// The second band starts at 256. Code 273 is skipped, so getDrawableResource(273) returns
		// 0.
		icons.put(256, R.drawable.ic_secevents_event_256);
		icons.put(257, R.drawable.ic_secevents_event_257);
		icons.put(258, R.drawable.ic_secevents_event_258);
		icons.put(259, R.drawable.ic_secevents_event_259);
		icons.put(260, R.drawable.ic_secevents_event_260);
		icons.put(261, R.drawable.ic_secevents_event_261);
		icons.put(262, R.drawable.ic_secevents_event_262);
		icons.put(263, R.drawable.ic_secevents_event_263);
		icons.put(264, R.drawable.ic_secevents_event_264);
		icons.put(265, R.drawable.ic_secevents_event_265);
		icons.put(266, R.drawable.ic_secevents_event_266);
		icons.put(267, R.drawable.ic_secevents_event_267);
		icons.put(268, R.drawable.ic_secevents_event_268);
		icons.put(269, R.drawable.ic_secevents_event_269);
		icons.put(270, R.drawable.ic_secevents_event_270);
		icons.put(271, R.drawable.ic_secevents_event_271);
		icons.put(272, R.drawable.ic_secevents_event_272);
		icons.put(274, R.drawable.ic_secevents_event_274);
		icons.put(275, R.drawable.ic_secevents_event_275);
		icons.put(276, R.drawable.ic_secevents_event_276);

		// The 256 band resumes at 281 after a gap of 277 to 280. Codes 300, 301 and 304 follow as
		// separate entries.
		icons.put(281, R.drawable.ic_secevents_event_281);
		icons.put(282, R.drawable.ic_secevents_event_282);
		icons.put(283, R.drawable.ic_secevents_event_283);
		icons.put(284, R.drawable.ic_secevents_event_284);
		icons.put(285, R.drawable.ic_secevents_event_285);
		icons.put(286, R.drawable.ic_secevents_event_286);
		icons.put(287, R.drawable.ic_secevents_event_287);
		icons.put(288, R.drawable.ic_secevents_event_288);
		icons.put(289, R.drawable.ic_secevents_event_289);
		icons.put(290, R.drawable.ic_secevents_event_290);
		icons.put(291, R.drawable.ic_secevents_event_291);

		icons.put(300, R.drawable.ic_secevents_event_300);
		icons.put(301, R.drawable.ic_secevents_event_301);

		icons.put(304, R.drawable.ic_secevents_event_304);

		icons.put(512, R.drawable.ic_secevents_event_512);
		icons.put(513, R.drawable.ic_secevents_event_513);
		icons.put(514, R.drawable.ic_secevents_event_514);
		icons.put(515, R.drawable.ic_secevents_event_515);
		icons.put(516, R.drawable.ic_secevents_event_516);
		icons.put(517, R.drawable.ic_secevents_event_517);
		icons.put(518, R.drawable.ic_secevents_event_518);
		icons.put(519, R.drawable.ic_secevents_event_519);
		icons.put(520, R.drawable.ic_secevents_event_520);
		icons.put(521, R.drawable.ic_secevents_event_521);

		icons.put(601, R.drawable.ic_secevents_event_601);
		icons.put(602, R.drawable.ic_secevents_event_602);
		icons.put(603, R.drawable.ic_secevents_event_603);
		icons.put(604, R.drawable.ic_secevents_event_604);
		icons.put(605, R.drawable.ic_secevents_event_605);

		icons.put(607, R.drawable.ic_secevents_event_607);

		icons.put(611, R.drawable.ic_secevents_event_611);
		icons.put(612, R.drawable.ic_secevents_event_612);
		icons.put(613, R.drawable.ic_secevents_event_613);
		icons.put(614, R.drawable.ic_secevents_event_614);
		icons.put(615, R.drawable.ic_secevents_event_615);
		icons.put(616, R.drawable.ic_secevents_event_616);
		icons.put(617, R.drawable.ic_secevents_event_617);

		icons.put(621, R.drawable.ic_secevents_event_621);
		icons.put(622, R.drawable.ic_secevents_event_622);
		icons.put(623, R.drawable.ic_secevents_event_623);
		icons.put(624, R.drawable.ic_secevents_event_624);
		icons.put(625, R.drawable.ic_secevents_event_625);
		icons.put(626, R.drawable.ic_secevents_event_626);
		icons.put(627, R.drawable.ic_secevents_event_627);
		icons.put(628, R.drawable.ic_secevents_event_628);
		icons.put(629, R.drawable.ic_secevents_event_629);
		icons.put(630, R.drawable.ic_secevents_event_630);
		icons.put(631, R.drawable.ic_secevents_event_631);
		icons.put(632, R.drawable.ic_secevents_event_632);
		icons.put(633, R.drawable.ic_secevents_event_633);

		icons.put(640, R.drawable.ic_secevents_event_640);
		icons.put(641, R.drawable.ic_secevents_event_641);

		icons.put(650, R.drawable.ic_secevents_event_650);
		icons.put(651, R.drawable.ic_secevents_event_651);

		icons.put(662, R.drawable.ic_secevents_event_662);
		icons.put(663, R.drawable.ic_secevents_event_663);
		icons.put(664, R.drawable.ic_secevents_event_664);
		icons.put(665, R.drawable.ic_secevents_event_665);
		icons.put(666, R.drawable.ic_secevents_event_666);
		icons.put(667, R.drawable.ic_secevents_event_667);
		icons.put(668, R.drawable.ic_secevents_event_668);
		icons.put(669, R.drawable.ic_secevents_event_669);

		icons.put(701, R.drawable.ic_secevents_event_701);
		icons.put(702, R.drawable.ic_secevents_event_702);
		icons.put(703, R.drawable.ic_secevents_event_703);
		icons.put(704, R.drawable.ic_secevents_event_704);

		// The last band of list icon codes runs from 1000 through 1012 without gaps.
		icons.put(1000, R.drawable.ic_secevents_event_1000);
        icons.put(1001, R.drawable.ic_secevents_event_1001);
		icons.put(1002, R.drawable.ic_secevents_event_1002);
        icons.put(1003, R.drawable.ic_secevents_event_1003);
        icons.put(1004, R.drawable.ic_secevents_event_1004);
        icons.put(1005, R.drawable.ic_secevents_event_1005);
        icons.put(1006, R.drawable.ic_secevents_event_1006);
        icons.put(1007, R.drawable.ic_secevents_event_1007);
        icons.put(1008, R.drawable.ic_secevents_event_1008);
        icons.put(1009, R.drawable.ic_secevents_event_1009);
        icons.put(1010, R.drawable.ic_secevents_event_1010);
        icons.put(1011, R.drawable.ic_secevents_event_1011);
        icons.put(1012, R.drawable.ic_secevents_event_1012);

		// The panel table gets the same keys as icons, in the same ascending order, so a code
		// present in one is present in the other.
		panelIcons.put(0, R.drawable.ic_panels_secevents_0);
		panelIcons.put(1, R.drawable.ic_panels_secevents_1);
		panelIcons.put(2, R.drawable.ic_panels_secevents_2);
		panelIcons.put(3, R.drawable.ic_panels_secevents_3);
		panelIcons.put(4, R.drawable.ic_panels_secevents_4);
		panelIcons.put(5, R.drawable.ic_panels_secevents_5);
		panelIcons.put(6, R.drawable.ic_panels_secevents_6);
		panelIcons.put(7, R.drawable.ic_panels_secevents_7);
		panelIcons.put(8, R.drawable.ic_panels_secevents_8);
		panelIcons.put(9, R.drawable.ic_panels_secevents_9);
		panelIcons.put(10, R.drawable.ic_panels_secevents_10);
		panelIcons.put(11, R.drawable.ic_panels_secevents_11);
		panelIcons.put(12, R.drawable.ic_panels_secevents_12);
		panelIcons.put(13, R.drawable.ic_panels_secevents_13);
		panelIcons.put(14, R.drawable.ic_panels_secevents_14);
		panelIcons.put(15, R.drawable.ic_panels_secevents_15);
		panelIcons.put(16, R.drawable.ic_panels_secevents_16);
		panelIcons.put(17, R.drawable.ic_panels_secevents_17);
		panelIcons.put(18, R.drawable.ic_panels_secevents_18);
		panelIcons.put(19, R.drawable.ic_panels_secevents_19);
		panelIcons.put(20, R.drawable.ic_panels_secevents_20);
		panelIcons.put(21, R.drawable.ic_panels_secevents_21);
		panelIcons.put(22, R.drawable.ic_panels_secevents_22);
		panelIcons.put(23, R.drawable.ic_panels_secevents_23);
		panelIcons.put(24, R.drawable.ic_panels_secevents_24);
		panelIcons.put(25, R.drawable.ic_panels_secevents_25);
		panelIcons.put(28, R.drawable.ic_panels_secevents_28);
		panelIcons.put(29, R.drawable.ic_panels_secevents_29);
		panelIcons.put(30, R.drawable.ic_panels_secevents_30);
		panelIcons.put(31, R.drawable.ic_panels_secevents_31);
		panelIcons.put(32, R.drawable.ic_panels_secevents_32);
		panelIcons.put(33, R.drawable.ic_panels_secevents_33);
		panelIcons.put(34, R.drawable.ic_panels_secevents_34);
		panelIcons.put(35, R.drawable.ic_panels_secevents_35);
		panelIcons.put(36, R.drawable.ic_panels_secevents_36);
		panelIcons.put(37, R.drawable.ic_panels_secevents_37);
		panelIcons.put(39, R.drawable.ic_panels_secevents_39);
		// As in icons, codes 40, 42 and 52 point to the panel drawable for 35.
		panelIcons.put(40, R.drawable.ic_panels_secevents_35);
		panelIcons.put(41, R.drawable.ic_panels_secevents_41);
		panelIcons.put(42, R.drawable.ic_panels_secevents_35);
		panelIcons.put(43, R.drawable.ic_panels_secevents_43);
		panelIcons.put(44, R.drawable.ic_panels_secevents_44);
		panelIcons.put(45, R.drawable.ic_panels_secevents_45);
		panelIcons.put(46, R.drawable.ic_panels_secevents_46);
		panelIcons.put(47, R.drawable.ic_panels_secevents_47);
		panelIcons.put(48, R.drawable.ic_panels_secevents_48);
		panelIcons.put(50, R.drawable.ic_panels_secevents_50);
		panelIcons.put(51, R.drawable.ic_panels_secevents_51);
		panelIcons.put(52, R.drawable.ic_panels_secevents_35);

		panelIcons.put(256, R.drawable.ic_panels_secevents_256);
		panelIcons.put(257, R.drawable.ic_panels_secevents_257);
		panelIcons.put(258, R.drawable.ic_panels_secevents_258);
		panelIcons.put(259, R.drawable.ic_panels_secevents_259);
		panelIcons.put(260, R.drawable.ic_panels_secevents_260);
		panelIcons.put(261, R.drawable.ic_panels_secevents_261);
		panelIcons.put(262, R.drawable.ic_panels_secevents_262);
		panelIcons.put(263, R.drawable.ic_panels_secevents_263);
		panelIcons.put(264, R.drawable.ic_panels_secevents_264);
		panelIcons.put(265, R.drawable.ic_panels_secevents_265);
		panelIcons.put(266, R.drawable.ic_panels_secevents_266);
		panelIcons.put(267, R.drawable.ic_panels_secevents_267);
		panelIcons.put(268, R.drawable.ic_panels_secevents_268);
		panelIcons.put(269, R.drawable.ic_panels_secevents_269);
		panelIcons.put(270, R.drawable.ic_panels_secevents_270);
		panelIcons.put(271, R.drawable.ic_panels_secevents_271);
		panelIcons.put(272, R.drawable.ic_panels_secevents_272);
		panelIcons.put(274, R.drawable.ic_panels_secevents_274);
		panelIcons.put(275, R.drawable.ic_panels_secevents_275);
		panelIcons.put(276, R.drawable.ic_panels_secevents_276);

		panelIcons.put(281, R.drawable.ic_panels_secevents_281);
		panelIcons.put(282, R.drawable.ic_panels_secevents_282);
		panelIcons.put(283, R.drawable.ic_panels_secevents_283);
		panelIcons.put(284, R.drawable.ic_panels_secevents_284);
		panelIcons.put(285, R.drawable.ic_panels_secevents_285);
		panelIcons.put(286, R.drawable.ic_panels_secevents_286);
		panelIcons.put(287, R.drawable.ic_panels_secevents_287);
		panelIcons.put(288, R.drawable.ic_panels_secevents_288);
		panelIcons.put(289, R.drawable.ic_panels_secevents_289);
		panelIcons.put(290, R.drawable.ic_panels_secevents_290);
		panelIcons.put(291, R.drawable.ic_panels_secevents_291);

		panelIcons.put(300, R.drawable.ic_panels_secevents_300);
		panelIcons.put(301, R.drawable.ic_panels_secevents_301);

		panelIcons.put(304, R.drawable.ic_panels_secevents_304);

		panelIcons.put(512, R.drawable.ic_panels_secevents_512);
		panelIcons.put(513, R.drawable.ic_panels_secevents_513);
		panelIcons.put(514, R.drawable.ic_panels_secevents_514);
		panelIcons.put(515, R.drawable.ic_panels_secevents_515);
		panelIcons.put(516, R.drawable.ic_panels_secevents_516);
		panelIcons.put(517, R.drawable.ic_panels_secevents_517);
		panelIcons.put(518, R.drawable.ic_panels_secevents_518);
		panelIcons.put(519, R.drawable.ic_panels_secevents_519);
		panelIcons.put(520, R.drawable.ic_panels_secevents_520);
		panelIcons.put(521, R.drawable.ic_panels_secevents_521);

		panelIcons.put(601, R.drawable.ic_panels_secevents_601);
		panelIcons.put(602, R.drawable.ic_panels_secevents_602);
		panelIcons.put(603, R.drawable.ic_panels_secevents_603);
		panelIcons.put(604, R.drawable.ic_panels_secevents_604);
		panelIcons.put(605, R.drawable.ic_panels_secevents_605);

		panelIcons.put(607, R.drawable.ic_panels_secevents_607);

		panelIcons.put(611, R.drawable.ic_panels_secevents_611);
		panelIcons.put(612, R.drawable.ic_panels_secevents_612);
		panelIcons.put(613, R.drawable.ic_panels_secevents_613);
		panelIcons.put(614, R.drawable.ic_panels_secevents_614);
		panelIcons.put(615, R.drawable.ic_panels_secevents_615);
		panelIcons.put(616, R.drawable.ic_panels_secevents_616);
		panelIcons.put(617, R.drawable.ic_panels_secevents_617);

		panelIcons.put(621, R.drawable.ic_panels_secevents_621);
		panelIcons.put(622, R.drawable.ic_panels_secevents_622);
		panelIcons.put(623, R.drawable.ic_panels_secevents_623);
		panelIcons.put(624, R.drawable.ic_panels_secevents_624);
		panelIcons.put(625, R.drawable.ic_panels_secevents_625);
		panelIcons.put(626, R.drawable.ic_panels_secevents_626);
		panelIcons.put(627, R.drawable.ic_panels_secevents_627);
		panelIcons.put(628, R.drawable.ic_panels_secevents_628);
		panelIcons.put(629, R.drawable.ic_panels_secevents_629);
		panelIcons.put(630, R.drawable.ic_panels_secevents_630);
		panelIcons.put(631, R.drawable.ic_panels_secevents_631);
		panelIcons.put(632, R.drawable.ic_panels_secevents_632);
		panelIcons.put(633, R.drawable.ic_panels_secevents_633);

		panelIcons.put(640, R.drawable.ic_panels_secevents_640);
		panelIcons.put(641, R.drawable.ic_panels_secevents_641);

		panelIcons.put(650, R.drawable.ic_panels_secevents_650);
		panelIcons.put(651, R.drawable.ic_panels_secevents_651);

		panelIcons.put(662, R.drawable.ic_panels_secevents_662);
		panelIcons.put(663, R.drawable.ic_panels_secevents_663);
		panelIcons.put(664, R.drawable.ic_panels_secevents_664);
		panelIcons.put(665, R.drawable.ic_panels_secevents_665);
		panelIcons.put(666, R.drawable.ic_panels_secevents_666);
		panelIcons.put(667, R.drawable.ic_panels_secevents_667);
		panelIcons.put(668, R.drawable.ic_panels_secevents_668);
		panelIcons.put(669, R.drawable.ic_panels_secevents_669);

		panelIcons.put(701, R.drawable.ic_panels_secevents_701);
		panelIcons.put(702, R.drawable.ic_panels_secevents_702);
		panelIcons.put(703, R.drawable.ic_panels_secevents_703);
		panelIcons.put(704, R.drawable.ic_panels_secevents_704);

		panelIcons.put(1000, R.drawable.ic_panels_secevents_1000);
		panelIcons.put(1001, R.drawable.ic_panels_secevents_1001);
		panelIcons.put(1002, R.drawable.ic_panels_secevents_1002);
		panelIcons.put(1003, R.drawable.ic_panels_secevents_1003);
		panelIcons.put(1004, R.drawable.ic_panels_secevents_1004);
		panelIcons.put(1005, R.drawable.ic_panels_secevents_1005);
		panelIcons.put(1006, R.drawable.ic_panels_secevents_1006);
		panelIcons.put(1007, R.drawable.ic_panels_secevents_1007);
		panelIcons.put(1008, R.drawable.ic_panels_secevents_1008);
		panelIcons.put(1009, R.drawable.ic_panels_secevents_1009);
		panelIcons.put(1010, R.drawable.ic_panels_secevents_1010);
		panelIcons.put(1011, R.drawable.ic_panels_secevents_1011);
        // Final entry. Both tables end at code 1012, so any higher code reads as 0 from either
        // one.
        panelIcons.put(1012, R.drawable.ic_panels_secevents_1012);

	}

	/**
	 * Returns the list icon drawable id for the code, or 0 when the code has no entry. For
	 * example, 40 gives the drawable for 35 and 26 gives 0. Callers have to treat 0 as no icon,
	 * since Android never assigns 0 as a resource id.
	 */
	public int getDrawableResource(int eventType) {
		int resource = icons.get(eventType);
		return resource;
	}

	/**
	 * Returns the id of the string resource named "eventTypeId_" plus the code, or 0 when no such
	 * string exists. For code 5, the first call misses the cache, searches for "eventTypeId_5"
	 * and, if found, stores the id. The second call then returns it straight from the map.
	 * Negative codes produce names such as "eventTypeId_-3".
	 */
	public int getEventTypeDescriptionResource(int eventTypeId) {
		// The lookup matches this exact name. For code 12 it is "eventTypeId_12", so a string
		// resource under any other name is not found.
		String eventTypeIdString = "eventTypeId_" + eventTypeId;
		Integer descriptionResourceId = getCachedDescriptionResourceId(eventTypeId);
		// A null from the cache is the only thing that triggers a lookup. Because results of 0 are
		// never stored, a code with no matching string is searched for again on every call.
		if (descriptionResourceId == null) {
			descriptionResourceId = doReverseResourceLookup(eventTypeIdString);
			// getIdentifier returns 0 for a name it cannot find, so this check keeps unknown names
			// out of the cache. The Integer here is never null because it boxes the primitive int
			// that getIdentifier returns.
			if (descriptionResourceId > 0) {
				// Stores only positive ids, keyed by the numeric code rather than by the built
				// name.
				cacheDescriptionResourceId(eventTypeId, descriptionResourceId);
			}
		}
		// Unboxes to int. On the lookup path the value may be 0; on the cache path it is always a
		// positive id.
		return descriptionResourceId;
	}

	/**
	 * Because it is protected, a subclass can override where ids are kept.
	 * getEventTypeDescriptionResource calls it only with ids greater than zero, and a second put
	 * for the same code replaces the earlier value.
	 */
	protected void cacheDescriptionResourceId(Integer eventTypeId, Integer descriptionResourceId) {
		eventTypeIdToDescriptionResourceMap.put(eventTypeId, descriptionResourceId);
	}

	/**
	 * Searches the "string" resources of the application's own package by name.
	 * PelreVelApplication.getInstance() must already return the running application, so this
	 * must not run before that object exists. Each call searches the resource table by name again,
	 * and the cache avoids repeating this for known ids.
	 */
	protected Integer doReverseResourceLookup(String resoureName) {
		// getIdentifier returns 0 when no string resource has this name. The result is boxed to
		// Integer and is never null. Both getInstance calls must return the same running
		// application object.
		return PelreVelApplication.getInstance().getApplicationContext().getResources()
				.getIdentifier(resoureName, "string",
						PelreVelApplication.getInstance().getApplicationContext().getPackageName());
	}

	/**
	 * The int key is boxed before HashMap.get, which returns null for a code not yet cached.
	 * getEventTypeDescriptionResource relies on that null to start a name lookup.
	 */
	protected Integer getCachedDescriptionResourceId(int eventTypeId) {
		return eventTypeIdToDescriptionResourceMap.get(eventTypeId);
	}

}
