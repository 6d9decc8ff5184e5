/*
 * Holds the FcLcb pairs of the main FIB block as public fields, plus the stwUser entry and two
 * date words. Each pair field starts as its own new FcLcbPair built by pair() with the same
 * arguments, and stwUser is made the same way as a BorderLine. Callers read and assign these
 * fields directly; the class has no other logic.
 */
package svg;

/**
 * The FcLcb pairs of the main FIB block, in file order, with the two date words after plcfBteLvc.
 * stwUser locates the document variables.
 */
public final class FibMainPairs
{
	/**
	 * Every initializer calls pair() separately, so no two fields share an object. The declaration
	 * order is the file order the class comment refers to, so moving or inserting a name changes
	 * that order.
	 */
	public FcLcbPair stshfOrig = pair(), stshf = pair(), plcffndRef = pair(), plcffndTxt = pair(),
			plcfandRef = pair(), plcfandTxt = pair(), plcfSed = pair(), plcPad = pair(), plcfPhe = pair(),
			sttbfGlsy = pair(), plcfGlsy = pair(), plcfHdd = pair(), plcfBteChpx = pair(),
			plcfBtePapx = pair(), plcfSea = pair(), sttbfFfn = pair(), plcfFldMom = pair(),
			plcfFldHdr = pair(), plcfFldFtn = pair(), plcfFldAtn = pair(), plcfFldMcr = pair(),
			sttbfBkmk = pair(), plcfBkf = pair(), plcfBkl = pair(), cmds = pair(), unused1 = pair(),
			sttbfMcr = pair(), prDrvr = pair(), prEnvPort = pair(), prEnvLand = pair(), wss = pair(),
			dop = pair(), sttbfAssoc = pair(), clx = pair(), plcfPgdFtn = pair(), autosaveSource = pair(),
			grpXstAtnOwners = pair(), sttbfAtnBkmk = pair(), unused2 = pair(), unused3 = pair(),
			plcSpaMom = pair(), plcSpaHdr = pair(), plcfAtnBkf = pair(), plcfAtnBkl = pair(), pms = pair(),
			formFldSttbs = pair(), plcfendRef = pair(), plcfendTxt = pair(), plcfFldEdn = pair(),
			unused4 = pair(), dggInfo = pair(), sttbfRMark = pair(), sttbfCaption = pair(),
			sttbfAutoCaption = pair(), plcfWkb = pair(), plcfSpl = pair(), plcftxbxTxt = pair(),
			plcfFldTxbx = pair(), plcfHdrtxbxTxt = pair(), plcffldHdrTxbx = pair(), sttbTtmbd = pair(),
			cookieData = pair(), pgdMotherOldOld = pair(), bkdMotherOldOld = pair(), pgdFtnOldOld = pair(),
			bkdFtnOldOld = pair(), pgdEdnOldOld = pair(), bkdEdnOldOld = pair(), sttbfIntlFld = pair(),
			routeSlip = pair(), sttbSavedBy = pair(), sttbFnm = pair(), plfLst = pair(), plfLfo = pair(),
			plcfTxbxBkd = pair(), plcfTxbxHdrBkd = pair(), docUndoWord9 = pair(), rgbUse = pair(),
			usp = pair(), uskf = pair(), plcupcRgbUse = pair(), plcupcUsp = pair(), sttbGlsyStyle = pair(),
			plgosl = pair(), plcocx = pair(), plcfBteLvc = pair(), plcfLvcPre10 = pair(),
			plcfAsumy = pair(), plcfGram = pair(), sttbListNames = pair(), sttbfUssr = pair();
	public BorderLine stwUser = new BorderLine(17, null);
	/**
	 * Both date words stay 0 until assigned.
	 */
	public int dwLowDateTime;
	public int dwHighDateTime;

	/**
	 * Returns a new pair on each call; the field initializers rely on this to keep every field's
	 * pair separate.
	 */
	public static FcLcbPair pair()
	{
		return new FcLcbPair(17, null);
	}
}
