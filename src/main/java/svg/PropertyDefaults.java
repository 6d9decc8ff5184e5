/*
 * Builds one shared table of default property values keyed by integer ids, and exposes it through
 * a static lookup and the inherited GuideValues accessors. The static block fills the instance as
 * soon as the class loads, so every later read sees the complete table. The values have several
 * runtime types: Boolean, Integer, Double, String, Color2, Point2, values encoded by FieldCodec,
 * and null. getProperty asks the instance for a local entry and falls back only when that entry is
 * null, while getMode and isDisabled read id 4097 as an integer mode.
 */
package svg;

import app.core.Color2;
import app.core.FieldCodec;

/**
 * Holds the default value of each property id.
 */
public class PropertyDefaults extends GuideValues{
	
/**
 * This declaration comes before the static block because static initialisers run in textual order;
 * if it came after the block, every set call would be made on a null reference.
 */
public static PropertyDefaults instance=new PropertyDefaults();

/**
 * Each set call pairs an id with its default, and the boxed type of the literal is the type a
 * reader must cast to, so changing false to 0, or 0 to 0D, changes which casts succeed for that
 * id.
 */
static
{
	instance.set(4,0);
	instance.set(119,false);
	instance.set(120,false);
	instance.set(121,false);
	instance.set(122,false);
	instance.set(123,false);
	instance.set(124,false);
	instance.set(125,false);
	instance.set(126,false);
	instance.set(127,false);
	instance.set(128,0);
	// These defaults are stored in whatever form FieldCodec.encodeLength or encodeDouble returns,
	// not as the raw 7.2 or 1.0, so a reader of these ids gets the encoded form.
	instance.set(129,FieldCodec.encodeLength(7.2));
	instance.set(131,FieldCodec.encodeLength(7.2));
	instance.set(130,FieldCodec.encodeLength(3.6));
	instance.set(132,FieldCodec.encodeLength(3.6));
	instance.set(133,0);
	instance.set(134,0);
	instance.set(135,0);
	instance.set(136,0);
	instance.set(137,0);
	instance.set(138,0);
	instance.set(187,true);
	instance.set(188,false);
	instance.set(189,false);
	instance.set(190,false);
	instance.set(191,false);
	instance.set(192,"");
	instance.set(193,"");
	instance.set(194,1);
	instance.set(195,FieldCodec.encodeDouble(36.0));
	instance.set(196,FieldCodec.encodeDouble(1.0));
	instance.set(197,"Arial");
	instance.set(240,false);
	instance.set(241,false);
	instance.set(242,false);
	instance.set(243,false);
	instance.set(244,false);
	instance.set(245,false);
	instance.set(246,false);
	instance.set(247,false);
	instance.set(248,false);
	instance.set(249,false);
	instance.set(250,false);
	instance.set(251,false);
	instance.set(252,false);
	instance.set(253,false);
	instance.set(254,false);
	instance.set(255,false);
	instance.set(256,0);
	instance.set(257,0);
	instance.set(258,0);
	instance.set(259,0);
	instance.set(261,0);
	instance.set(260,0);
	instance.set(404,0);
	instance.set(402,0);
	instance.set(401,0);
	instance.set(403,0);
	instance.set(391,"");
	instance.set(263,Color2.UNSET);
	instance.set(264,FieldCodec.encodeDouble(1.0));
	instance.set(265,0);
	instance.set(266,0);
	instance.set(316,false);
	instance.set(317,false);
	instance.set(318,false);
	instance.set(319,false);
	// A null default is stored here, but getProperty treats a null local value as absent: if
	// getLocal returns this null, the lookup goes on to getFallback, so no null entry can stop the
	// fallback.
	instance.set(325,null);
	instance.set(326,null);
	instance.set(327,0);
	instance.set(328,0);
	instance.set(329,0);
	instance.set(330,0);
	instance.set(331,0);
	instance.set(332,0);
	instance.set(333,0);
	instance.set(334,0);
	instance.set(335,0);
	instance.set(336,0);
	instance.set(337,null);
	instance.set(338,null);
	instance.set(339,0);
	instance.set(340,0);
	instance.set(341,null);
	instance.set(342,null);
	instance.set(343,null);
	instance.set(344,0);
	instance.set(378,true);
	instance.set(379,true);
	instance.set(380,true);
	instance.set(381,false);
	instance.set(382,false);
	instance.set(383,true);
	instance.set(384,0);
	instance.set(385,Color2.WHITE);
	instance.set(386,FieldCodec.encodeDouble(1.0));
	instance.set(387,Color2.WHITE);
	instance.set(388,FieldCodec.encodeDouble(1.0));
	instance.set(395,0);
	instance.set(396,0);
	instance.set(397,0);
	instance.set(398,0);
	instance.set(399,0);
	instance.set(400,0);
	instance.set(405,0);
	instance.set(406,0);
	instance.set(407,null);
	instance.set(408,0);
	instance.set(409,0);
	instance.set(410,0);
	instance.set(411,0);
	instance.set(441,false);
	instance.set(442,false);
	instance.set(443,true);
	instance.set(444,true);
	instance.set(445,true);
	instance.set(446,false);
	instance.set(447,false);
	instance.set(448,Color2.BLACK);
	instance.set(449,FieldCodec.encodeDouble(1.0));
	instance.set(450,Color2.WHITE);
	instance.set(452,0);
	instance.set(458,0);
	instance.set(459,9525);
	instance.set(461,0);
	instance.set(462,0);
	instance.set(463,null);
	instance.set(464,0);
	instance.set(465,0);
	instance.set(466,1);
	instance.set(467,1);
	instance.set(468,1);
	instance.set(469,1);
	instance.set(470,2);
	instance.set(471,2);
	instance.set(507,false);
	instance.set(508,true);
	instance.set(509,true);
	instance.set(510,true);
	instance.set(511,false);
	instance.set(505,false);
	instance.set(512,0);
	// Each of these set calls builds a new Color2 from three components, unlike the entries that
	// store the predefined Color2 constants.
	instance.set(513,new Color2(128,128,128));
	instance.set(514,new Color2(203,203,203));
	instance.set(516,FieldCodec.encodeDouble(1.0));
	instance.set(517,25400);
	instance.set(518,25400);
	instance.set(519,0);
	instance.set(520,0);
	instance.set(521,FieldCodec.encodeDouble(1.0));
	instance.set(522,0);
	instance.set(523,0);
	instance.set(524,FieldCodec.encodeDouble(1.0));
	instance.set(525,0);
	instance.set(526,0);
	instance.set(527,256);
	instance.set(528,0);
	instance.set(529,0);
	instance.set(574,false);
	instance.set(575,false);
	instance.set(576,1);
	instance.set(577,0);
	instance.set(578,0);
	instance.set(579,65536);
	instance.set(580,0);
	instance.set(581,0);
	instance.set(582,65536);
	instance.set(583,0);
	instance.set(584,0);
	instance.set(585,256);
	instance.set(586,32768);
	instance.set(587,32768);
	instance.set(639,false);
	instance.set(640,0);
	instance.set(641,65536);
	instance.set(642,5);
	instance.set(643,12700);
	instance.set(644,0);
	instance.set(645,457200);
	instance.set(646,0);
	instance.set(647,Color2.UNSET);
	instance.set(648,Color2.UNSET);
	instance.set(700,false);
	instance.set(701,false);
	instance.set(702,false);
	instance.set(703,true);
	instance.set(704,0);
	instance.set(705,0);
	instance.set(706,100);
	instance.set(707,0);
	instance.set(708,0);
	instance.set(709,0);
	instance.set(710,0);
	instance.set(711,0);
	instance.set(712,0);
	instance.set(713,0);
	instance.set(714,30000);
	instance.set(715,1250000);
	instance.set(716,-1250000);
	instance.set(717,9000000);
	instance.set(718,32768);
	instance.set(719,-32768);
	instance.set(720,-8847360);
	instance.set(721,50);
	instance.set(722,20000);
	instance.set(723,50000);
	instance.set(724,0);
	instance.set(725,10000);
	instance.set(726,38000);
	instance.set(727,-50000);
	instance.set(728,0);
	instance.set(729,10000);
	instance.set(730,38000);
	instance.set(763,true);
	instance.set(764,false);
	instance.set(765,true);
	instance.set(766,true);
	instance.set(767,false);
	instance.set(771,3);
	instance.set(772,1);
	instance.set(773,1);
	instance.set(774,1);
	instance.set(777,0);
	instance.set(778,0);
	instance.set(826,false);
	instance.set(827,false);
	instance.set(828,false);
	instance.set(830,false);
	instance.set(832,3);
	// For some ids the integer default passes through FieldCodec.encodeInt, while others, such as
	// 832 just above, store the raw int, so two ids with the same number need not hold the same
	// stored value.
	instance.set(833,FieldCodec.encodeInt(6));
	instance.set(834,0);
	instance.set(835,3);
	instance.set(836,FieldCodec.encodeInt(9));
	instance.set(837,0);
	instance.set(889,false);
	instance.set(890,false);
	instance.set(891,true);
	instance.set(892,false);
	instance.set(893,false);
	instance.set(894,false);
	instance.set(895,false);
	instance.set(896,"");
	instance.set(897,"");
	instance.set(4157,"");
	instance.set(898,"");
	instance.set(899,null);
	instance.set(900,FieldCodec.encodeInt(9));
	instance.set(901,0);
	instance.set(902,FieldCodec.encodeInt(9));
	instance.set(903,0);
	instance.set(909,"");
	instance.set(910,"");
	instance.set(911,0);
	instance.set(913,0);
	instance.set(912,2);
	instance.set(914,2);
	instance.set(915,1000);
	instance.set(916,0);
	instance.set(919,"");
	instance.set(944,true);
	instance.set(945,false);
	instance.set(946,false);
	instance.set(947,false);
	instance.set(948,false);
	instance.set(950,true);
	instance.set(951,false);
	instance.set(952,false);
	instance.set(953,false);
	instance.set(954,false);
	instance.set(955,false);
	instance.set(956,false);
	instance.set(957,false);
	instance.set(958,false);
	instance.set(959,true);
	instance.set(1280,-1);
	instance.set(1281,0);
	instance.set(1284,null);
	instance.set(1285,FieldCodec.encodeDouble(1.0));
	instance.set(1286,FieldCodec.encodeDouble(1.0));
	instance.set(1287,12);
	instance.set(1288,null);
	instance.set(1289,FieldCodec.encodeDouble(1.0));
	instance.set(1340,false);
	instance.set(1341,false);
	instance.set(1342,false);
	instance.set(1343,false);
	instance.set(4096,0);
	// The default mode read by getMode; because 3 is not 0, isDisabled returns false while this
	// default is in effect.
	instance.set(4097,3);
	instance.set(4098,0);
	instance.set(4099,false);
	instance.set(4125,0);
	instance.set(4126,0);
	instance.set(4127,21600);
	instance.set(4128,21600);
	instance.set(4102,null);
	instance.set(4103,"");
	instance.set(4104,"");
	// Each of these four ids gets its own Point2 object, built once when the class loads.
	instance.set(4106,new Point2());
	instance.set(4107,new Point2());
	instance.set(4108,new Point2());
	instance.set(4109,new Point2());
	instance.set(4111,null);
	instance.set(4110,null);
	instance.set(4112,null);
	instance.set(4113,"");
	instance.set(4114,"");
	instance.set(4115,"");
	instance.set(4116,false);
	instance.set(4117,false);
	instance.set(4118,0);
	instance.set(4119,0);
	instance.set(4120,"");
	instance.set(4121,255);
	instance.set(4122,255);
	instance.set(4124,0);
	// The 0D literal boxes to Double, unlike the plain 0 entries, which box to Integer, so an
	// (Integer) cast on these ids, like the one getMode does for 4097, would throw
	// ClassCastException.
	instance.set(4129,0D);
	instance.set(4130,0D);
	instance.set(4131,0D);
	instance.set(4132,0D);
	instance.set(1986,0);
	instance.set(1987,0);
	instance.set(1984,0);
	instance.set(1985,0);
	instance.set(1988,1);
	instance.set(1989,1);
	instance.set(4154,0);
	instance.set(4155,0);
	instance.set(1855,false);
	instance.set(4146,0);
	instance.set(4143,0);
	instance.set(4145,0);
	instance.set(4144,0);
	instance.set(1927,null);
	instance.set(1981,false);
	instance.set(1921,null);
	instance.set(1983,false);
	instance.set(1922,null);
	instance.set(1980,true);
	instance.set(1926,null);
	instance.set(1982,false);
	instance.set(1928,null);
	instance.set(1923,null);
	instance.set(1924,null);
	instance.set(1925,null);
	instance.set(4160,0D);
	instance.set(4161,0D);
}
// Local value first, then the fallback lookup.
public static Object getProperty(int idCode) {
	// getLocal is consulted only on the shared instance; an id with no local entry or a null one
	// is answered by getFallback, and that result is returned even when it is null as well.
	Object v=instance.getLocal(idCode);
	if(v==null)
		v=instance.getFallback(idCode);
	return v;
}
public final int getMode() {
	// The cast and unboxing assume an Integer: a Double or Boolean stored for 4097 throws
	// ClassCastException, and a null throws NullPointerException.
	return ((Integer)getValue(4097)).intValue();
}
public final boolean isDisabled() {
	// Only mode 0 counts as disabled; every other integer returns false.
	return getMode()==0;
}
@Override
public final GuideValues getDefaults() {
	// Returns the static table no matter which PropertyDefaults object is asked, so every object,
	// including instance itself, reports the same defaults.
	return instance;
}
 
}
