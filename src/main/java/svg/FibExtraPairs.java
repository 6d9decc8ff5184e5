/*
 * read fills the pairs from a word stream in declaration order, and each pair takes two 32-bit
 * ints, so one block spans 28 × 8 = 224 bytes. version is only stored and read never consults it,
 * so both blocks parse the same way.
 */
package svg;

import app.core.WordStream;

/**
 * A block of 28 FcLcb pairs of the FIB, in file order. version tells the two blocks apart.
 */
public final class FibExtraPairs
{
	/**
	 * Each field gets its own pair object up front, because read overwrites fc and lcb in place
	 * and needs the objects to exist.
	 */
	public FcLcbPair unused1 = FibMainPairs.pair(), plcfPgp = FibMainPairs.pair(),
			plcfuim = FibMainPairs.pair(), plfguidUim = FibMainPairs.pair(),
			atrdExtra = FibMainPairs.pair(), plrsid = FibMainPairs.pair(),
			sttbfBkmkFactoid = FibMainPairs.pair(), plcfBkfFactoid = FibMainPairs.pair(),
			plcfcookie = FibMainPairs.pair(), plcfBklFactoid = FibMainPairs.pair(),
			factoidData = FibMainPairs.pair(), docUndo = FibMainPairs.pair(),
			sttbfBkmkFcc = FibMainPairs.pair(), plcfBkfFcc = FibMainPairs.pair(),
			plcfBklFcc = FibMainPairs.pair(), sttbfbkmkBPRepairs = FibMainPairs.pair(),
			plcfbkfBPRepairs = FibMainPairs.pair(), plcfbklBPRepairs = FibMainPairs.pair(),
			pmsNew = FibMainPairs.pair(), odso = FibMainPairs.pair(), plcfpmiOldXP = FibMainPairs.pair(),
			plcfpmiNewXP = FibMainPairs.pair(), plcfpmiMixedXP = FibMainPairs.pair(),
			unused2 = FibMainPairs.pair(), plcffactoid = FibMainPairs.pair(),
			plcflvcOldXP = FibMainPairs.pair(), plcflvcNewXP = FibMainPairs.pair(),
			plcflvcMixedXP = FibMainPairs.pair();
	public final int version;

	public FibExtraPairs(int version)
	{
		this.version = version;
	}

	/**
	 * The call order is the file order, and reordering or dropping a call would shift every later
	 * offset and length.
	 */
	public void read(WordStream stream)
	{
		// This pair's eight bytes are read like all the others, which keeps the pairs after it
		// aligned.
		unused1.read(stream);
		plcfPgp.read(stream);
		plcfuim.read(stream);
		plfguidUim.read(stream);
		atrdExtra.read(stream);
		plrsid.read(stream);
		sttbfBkmkFactoid.read(stream);
		plcfBkfFactoid.read(stream);
		plcfcookie.read(stream);
		plcfBklFactoid.read(stream);
		factoidData.read(stream);
		docUndo.read(stream);
		sttbfBkmkFcc.read(stream);
		plcfBkfFcc.read(stream);
		plcfBklFcc.read(stream);
		sttbfbkmkBPRepairs.read(stream);
		plcfbkfBPRepairs.read(stream);
		plcfbklBPRepairs.read(stream);
		pmsNew.read(stream);
		odso.read(stream);
		plcfpmiOldXP.read(stream);
		plcfpmiNewXP.read(stream);
		plcfpmiMixedXP.read(stream);
		unused2.read(stream);
		plcffactoid.read(stream);
		plcflvcOldXP.read(stream);
		plcflvcNewXP.read(stream);
		// Once the last pair is read, the stream is 224 bytes past where read began.
		plcflvcMixedXP.read(stream);
	}
}
