package svg;

/**
 * The 19 FcLcb pairs that follow the extra blocks in a FIB of version 274, in file order.
 */
public final class FibAnnotationPairs
{
	public FcLcbPair plcfmthd = FibMainPairs.pair(), sttbfBkmkMoveFrom = FibMainPairs.pair(),
			plcfBkfMoveFrom = FibMainPairs.pair(), plcfBklMoveFrom = FibMainPairs.pair(),
			sttbfBkmkMoveTo = FibMainPairs.pair(), plcfBkfMoveTo = FibMainPairs.pair(),
			plcfBklMoveTo = FibMainPairs.pair(), unused1 = FibMainPairs.pair(),
			unused2 = FibMainPairs.pair(), unused3 = FibMainPairs.pair(),
			sttbfBkmkArto = FibMainPairs.pair(), plcfBkfArto = FibMainPairs.pair(),
			plcfBklArto = FibMainPairs.pair(), artoData = FibMainPairs.pair(),
			unused4 = FibMainPairs.pair(), unused5 = FibMainPairs.pair(), unused6 = FibMainPairs.pair(),
			ossTheme = FibMainPairs.pair(), colorSchemeMapping = FibMainPairs.pair();
}
