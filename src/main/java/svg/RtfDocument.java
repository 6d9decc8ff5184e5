/*
 * Models the fixed header record of a binary document: identification values, packed flag bits,
 * offsets and sizes, per-region character counts, and several blocks of offset/length pairs (fc,
 * lcb) that locate other structures. A record comes either from the int constructor, which fills
 * defaults for a new document, or from the stream constructor followed by read. Those two must run
 * in that order, because read depends on fibVersion, usesDoubleText and lcbDop as the constructor
 * leaves them. read follows one of two layouts chosen by isWord95, and in the newer layout
 * nFibCurrent decides how many pair blocks follow the main one. write serializes the fields back
 * in one fixed order and modifies extraPairs2 as it goes, while warnUnsupported reports flags and
 * non-empty pairs through documentContext, and the offset helpers map character positions onto the
 * consecutive regions sized by the ccp counts.
 */
package svg;

import app.core.ByteStream;
import app.core.Encoding2;
import app.core.MiscMath;
import app.core.PackageWriter;
import app.core.StringUtil;
import app.core.WordStream;
import java.lang.reflect.Field;

/**
 * All state lives in public mutable fields that read, write and callers change in place, so an
 * edit a caller makes to any field after reading shows up in the next write.
 */
public final class RtfDocument
{
	/**
	 * Tests an unsigned version value against 101 to 105 inclusive; for example 104 returns true
	 * while 100 and 106 return false. The stream constructor and read both use it to pick the
	 * older field layout, and warnUnsupported reports it.
	 */
	public static boolean isWord95(int fibVersion)
	{
		return 101 <= fibVersion && fibVersion < 106;
	}

	/**
	 * True for every fibVersion below 101, including 0, so it never overlaps isWord95; the answer
	 * follows the field, which read may raise to at least 217.
	 */
	public final boolean isWord6()
	{
		return fibVersion < 101;
	}

	/**
	 * Main pair block; read fills it in both layouts and write emits it directly after
	 * nFibCurrent. Its clx.fc also supplies the offset that write copies into most of extraPairs2.
	 */
	public FibMainPairs mainPairs = new FibMainPairs();
	/**
	 * Second pair block, which read parses only when nFibCurrent is at least 108 and which write
	 * emits directly after the main pairs.
	 */
	public BorderSet docPairs = new BorderSet();
	/**
	 * Third block, which read parses when nFibCurrent is at least 136; it is built with argument 1
	 * while extraPairs2 gets 0, and warnUnsupported checks several of its lengths.
	 */
	public FibExtraPairs extraPairs = new FibExtraPairs(1);
	/**
	 * Fourth block, which read parses when nFibCurrent is at least 164; write overwrites the fc of
	 * most of its pairs with mainPairs.clx.fc, so after a write its contents differ from what was
	 * read.
	 */
	public FibExtraPairs extraPairs2;
	/**
	 * Last block, which read parses when nFibCurrent is at least 183 but write emits only when
	 * fibVersion equals 274; its members are cast to FcLcbPair before each read or write.
	 */
	public FibAnnotationPairs annotationPairs;
	public TableHeader header = new TableHeader();

	/**
	 * Receives the warnings raised by warnIf; only the stream constructor assigns it, so a record
	 * built with the int constructor passes null to WarningCollector.
	 */
	public DocumentContext documentContext;

	/**
	 * First short of the header; the int constructor sets a fixed value and write emits the field
	 * as it stands.
	 */
	public short wIdent;

	//
	//  The version number of the document format.
	//
	public int fibVersion;

	public short reserved1;

	/**
	 * Read as the fourth short of the header; the int constructor gives it and lidAlt the same
	 * value.
	 */
	public short lid;

	public short pnNext;

	/**
	 * isDot, isGlossary, isComplex and hasPictures come from bits 0 to 3 of one header byte, and
	 * quickSaveCount from that byte's upper nibble.
	 */
	public boolean isDot;

	public boolean isGlossary;

	public boolean isComplex;

	public boolean hasPictures;

	/**
	 * Holds 0 to 15 when taken from the header byte, but read may replace it with a full 16-bit
	 * value from the trailer after the pair blocks; write keeps only its low four bits, so 17 is
	 * written as 1.
	 */
	public int quickSaveCount;

	/**
	 * isEncrypted through loadOverridePage come from the next header byte, one bit each from bit 0
	 * up to bit 7; write places its flags from this group in bits 8 upward of its flag word.
	 */
	public boolean isEncrypted;

	//
	//  1Table if set, 0Table if clear.
	//
	public boolean useTable1;

	public boolean readOnlyRecommended;

	public boolean hasPassword;

	//
	//  When set, the text counts take two bytes per character.
	//
	public boolean usesDoubleText;

	/**
	 * loadOverride and isFarEast each trigger a warning in warnUnsupported when set.
	 */
	public boolean loadOverride;

	public boolean isFarEast;

	public boolean loadOverridePage;

	public short encryptionKey;

	public int lKey;

	public byte reserved2;

	/**
	 * isCryptoApi through hasPictureLayout come from bits 0 to 4 of the byte after reserved2;
	 * write rebuilds that byte from the same five fields.
	 */
	public boolean isCryptoApi;

	public boolean isExtendedCrypto;

	public boolean hasAutoSummary;

	public boolean hasDocumentVersion;

	public boolean hasPictureLayout;
	public short reserved3;
	public short reserved4;
	/**
	 * fcDop and lcbDop are read in the header in both layouts; read compares lcbDop minus 2048
	 * against the summed text counts.
	 */
	public int fcDop;
	public int lcbDop;
	/**
	 * nFibBack through productVersionSecond, lidAlt and minVersion are set by the stream
	 * constructor only in the newer layout; in the older layout they keep the default zero.
	 */
	public short nFibBack;
	public short fcClx;
	public short lcbClx;
	public short productVersionFirst;
	public short productVersionSecond;
	public short lidAlt;
	public short minVersion;
	/**
	 * Read by the stream constructor in both layouts, but from a different position in each.
	 */
	public int fcSttbfFfn;
	/**
	 * fcMin and lcbMin open the counts section in the newer layout; the older layout never sets
	 * them.
	 */
	public int fcMin;
	public int lcbMin;
	/**
	 * The eight ccp counts size consecutive text regions in this order; toSubdocumentOffset and
	 * subdocumentStart walk them, and read sums them plus one to compare against lcbDop.
	 */
	public int ccpText;
	public int ccpFtn;
	public int ccpHdd;
	public int ccpMisc;
	public int ccpAtn;
	public int ccpEdn;
	public int ccpTxbx;
	public int ccpHdrTxbx;
	/**
	 * The pn and cpn values are 32-bit in the newer layout; in the older layout only pnChpFirst,
	 * pnPapFirst, cpnBteChp and cpnBtePap are set, from sign-extended shorts.
	 */
	public int pnFbpChpFirst;
	public int pnChpFirst;
	public int cpnBteChp;
	public int pnFbpPapFirst;
	public int pnPapFirst;
	public int cpnBtePap;
	public int pnFbpLvcFirst;
	public int pnLvcFirst;
	public int cpnBteLvc;
	/**
	 * Read only in the newer layout and written by write as they stand.
	 */
	public int fcIslandFirst;
	public int fcIslandLim;

	//
	//  Count of the FcLcb pairs that follow; selects which pair blocks are present.
	//
	public short nFibCurrent;

	/**
	 * Builds a record for a new document without touching any stream; only 274 selects that
	 * version with nFibCurrent 183, and any other argument, 193 for instance, yields version 268
	 * with nFibCurrent 164. With 164 read would stop before the annotation block, which matches
	 * write emitting that block only for 274. documentContext stays null.
	 */
	public RtfDocument(int fibVersion)
	{
		this.extraPairs2 = new FibExtraPairs(0);
		this.annotationPairs = new FibAnnotationPairs();
		new FcLcbPair(17, null);

		this.wIdent = -23060;

		if (fibVersion == 274)
		{
			this.fibVersion = 274;
			this.nFibCurrent = 183;
		}
		else
		{
			this.fibVersion = 268;
			this.nFibCurrent = 164;
		}

		this.reserved1 = 24609;

		//
		//   American English.
		//
		this.lid = 1033;
		this.isComplex = true;
		this.usesDoubleText = true;
		this.encryptionKey = 191;
		this.hasPictureLayout = true;

		this.nFibBack = 14;

		this.fcClx = 22337;
		this.lcbClx = 78;
		// Packs the first two characters of the literal into one short, low byte first, and the
		// next two into productVersionSecond; for "22.6.0" the first gives '2' | '2' << 8 = 0x3232
		// and the second '.' | '6' << 8 = 0x362E.
		this.productVersionFirst = (short)("22.6.0".charAt(0) | ("22.6.0".charAt(1) << 8));
		this.productVersionSecond = (short)("22.6.0".charAt(2) | ("22.6.0".charAt(3) << 8));

		this.lidAlt = 1033;
		this.minVersion = 22;
		// The three pnFbp fields start with one shared fixed value, which write emits unchanged.
		this.pnFbpLvcFirst = 1048575;
		this.pnFbpPapFirst = 1048575;
		this.pnFbpChpFirst = 1048575;
		// fcMin and lcbMin start equal, and write emits both right after fcSttbfFfn.
		this.fcMin = 51006;
		this.lcbMin = 51006;
	}

	/**
	 * Initializes a new instance of the {@link RtfDocument} class.
	 * 
	 * @param wordStream The wordStream reader.
	 * @param documentContext The context that receives warnings.
	 * @param baseOffset Offset inside the stream where FIB structure is located.
	 */
	public RtfDocument(WordStream wordStream, DocumentContext documentContext, int baseOffset)
	{
		this.extraPairs2 = new FibExtraPairs(0);
		this.annotationPairs = new FibAnnotationPairs();
		new FcLcbPair(17, null);

		// Kept for warnIf, which read reaches through warnUnsupported after this constructor has
		// finished.
		this.documentContext = documentContext;

		// Moves the stream by baseOffset before the first read; every later field is read in
		// sequence from there, so the reads below must keep this exact order.
		wordStream.baseStream.skip(baseOffset);

		this.wIdent = wordStream.readShort();
		// Masking makes the version unsigned, so a stored 0xFFFF becomes 65535 rather than -1;
		// isWord95 and the version checks in read and write rely on that.
		this.fibVersion = wordStream.readShort() & 0xFFFF;
		this.reserved1 = wordStream.readShort();
		this.lid = wordStream.readShort();
		this.pnNext = wordStream.readShort();

		// Masked to 0..255 so the upper nibble cannot carry a sign; for example a byte 0x35 sets
		// isDot and isComplex, leaves isGlossary and hasPictures clear, and gives quickSaveCount
		// 3.
		int flags = wordStream.readByte() & 0xff;
		this.isDot = (flags & 1) != 0;
		this.isGlossary = (flags & 0x2) != 0;
		this.isComplex = (flags & 0x4) != 0;
		this.hasPictures = (flags & 0x8) != 0;
		this.quickSaveCount = (flags & 0xf0) >> 4;
		flags = wordStream.readByte() & 0xff;
		this.isEncrypted = (flags & 0x1) != 0;
		this.useTable1 = (flags & 0x2) != 0;
		this.readOnlyRecommended = (flags & 0x4) != 0;
		this.hasPassword = (flags & 0x8) != 0;
		// read later doubles the summed region counts when this bit is set.
		this.usesDoubleText = (flags & 0x10) != 0;
		this.loadOverride = (flags & 0x20) != 0;
		this.isFarEast = (flags & 0x40) != 0;
		this.loadOverridePage = (flags & 0x80) != 0;
		this.encryptionKey = wordStream.readShort();
		this.lKey = wordStream.readInt();
		this.reserved2 = wordStream.readByte();
		flags = wordStream.readByte() & 0xff;
		this.isCryptoApi = (flags & 0x1) != 0;
		this.isExtendedCrypto = (flags & 0x2) != 0;
		this.hasAutoSummary = (flags & 0x4) != 0;
		this.hasDocumentVersion = (flags & 0x8) != 0;
		this.hasPictureLayout = (flags & 0x10) != 0;
		this.reserved3 = wordStream.readShort();
		this.reserved4 = wordStream.readShort();

		// lcbDop has to be set here, since read derives its dataSize from it.
		this.fcDop = wordStream.readInt();
		this.lcbDop = wordStream.readInt();

		//
		//   Word6 / Word95:
		//
		if (isWord95(this.fibVersion))
		{
			// In the older layout fcSttbfFfn is followed by four ints that are read and dropped,
			// then the eight ccp counts and one more dropped int; read's older branch does not
			// read the counts again, so they come only from here.
			this.fcSttbfFfn = wordStream.readInt();
			wordStream.readInt();
			wordStream.readInt();
			wordStream.readInt();
			wordStream.readInt();
			this.ccpText = wordStream.readInt();
			this.ccpFtn = wordStream.readInt();
			this.ccpHdd = wordStream.readInt();
			this.ccpMisc = wordStream.readInt();
			this.ccpAtn = wordStream.readInt();
			this.ccpEdn = wordStream.readInt();
			this.ccpTxbx = wordStream.readInt();
			this.ccpHdrTxbx = wordStream.readInt();
			wordStream.readInt();
		}
		else
		{
			// The newer layout keeps its counts further on, where read picks them up after its own
			// skip, so this branch takes only the short fields and fcSttbfFfn.
			this.nFibBack = wordStream.readShort();
			this.fcClx = wordStream.readShort();
			this.lcbClx = wordStream.readShort();
			this.productVersionFirst = wordStream.readShort();
			this.productVersionSecond = wordStream.readShort();
			wordStream.baseStream.mark(18L, 1);
			this.lidAlt = wordStream.readShort();
			this.minVersion = wordStream.readShort();
			this.fcSttbfFfn = wordStream.readInt();
		}
	}

	/**
	 * Writes the FIB header, the counts and the FcLcb pair blocks.
	 */
	public final void write(ByteStream stream)
	{
		// Every value goes through this writer in one fixed sequence, so the position of each
		// field depends on all the writes before it; adding or removing one write shifts
		// everything after it.
		PackageWriter writer = new PackageWriter(stream, Encoding2.getDefault());
		writer.writeShort(this.wIdent);
		// The version slot receives 193 whatever fibVersion holds; fibVersion itself goes into the
		// trailer at the end, which read uses to replace the version when the trailer's count is
		// at least 2.
		writer.writeShort((short)193);
		writer.writeShort(this.reserved1);
		writer.writeShort(this.lid);
		writer.writeShort(this.pnNext);
		// Rebuilds the first flag byte from isDot, isGlossary, isComplex and hasPictures in bits 0
		// to 3; the casts to short do not change these small values.
		int flags = this.isDot ? 1 : 0;
		if (this.isGlossary)
		{
			flags = (short)(flags | 2);
		}
		if (this.isComplex)
		{
			flags = (short)(flags | 4);
		}
		// The upper nibble takes quickSaveCount shifted left by four and masked, so a count of 17
		// gives 0x110 & 0xf0 = 0x10 and is written back as 1.
		short flagWord = (short)((this.hasPictures ? (short)(flags | 8) : flags) | (short)(this.quickSaveCount << 4 & 0xf0));
		// The second flag group goes into bits 8 to 11 of the same short, so one writeShort covers
		// both flag bytes that the stream constructor reads one at a time.
		if (this.isEncrypted)
		{
			flagWord |= 0x100;
		}
		if (this.useTable1)
		{
			flagWord |= 0x200;
		}
		if (this.readOnlyRecommended)
		{
			flagWord |= 0x400;
		}
		if (this.hasPassword)
		{
			flagWord |= 0x800;
		}
		// usesDoubleText takes bit 12 (0x1000), the last bit this word carries.
		writer.writeShort(this.usesDoubleText ? (short)(flagWord | 0x1000) : flagWord);
		writer.writeShort(this.encryptionKey);
		writer.writeInt(this.lKey);
		writer.writeByte(this.reserved2);
		// Same pattern for the byte after reserved2: isCryptoApi in bit 0 up to hasPictureLayout
		// in bit 4, the same bits the stream constructor tests.
		int cryptoFlags = this.isCryptoApi ? 1 : 0;
		if (this.isExtendedCrypto)
		{
			cryptoFlags = (byte)(cryptoFlags | 2);
		}
		if (this.hasAutoSummary)
		{
			cryptoFlags = (byte)(cryptoFlags | 4);
		}
		if (this.hasDocumentVersion)
		{
			cryptoFlags = (byte)(cryptoFlags | 8);
		}
		writer.writeByte(this.hasPictureLayout ? (byte)(cryptoFlags | 0x10) : (byte)cryptoFlags);
		writer.writeShort(this.reserved3);
		writer.writeShort(this.reserved4);
		writer.writeInt(this.fcDop);
		writer.writeInt(this.lcbDop);
		// The header continues in the newer layout's field order, matching what the stream
		// constructor reads in its else branch.
		writer.writeShort(this.nFibBack);
		writer.writeShort(this.fcClx);
		writer.writeShort(this.lcbClx);
		writer.writeShort(this.productVersionFirst);
		writer.writeShort(this.productVersionSecond);
		((ByteStream)writer.baseStream).mark(18L, 1);
		writer.writeShort(this.lidAlt);
		writer.writeShort(this.minVersion);
		writer.writeInt(this.fcSttbfFfn);
		// From here the counts section follows in the order read uses after its skip: fcMin,
		// lcbMin, the eight ccp counts, the pn and cpn values, the island bounds and nFibCurrent.
		writer.writeInt(this.fcMin);
		writer.writeInt(this.lcbMin);
		writer.writeInt(this.ccpText);
		writer.writeInt(this.ccpFtn);
		writer.writeInt(this.ccpHdd);
		writer.writeInt(this.ccpMisc);
		writer.writeInt(this.ccpAtn);
		writer.writeInt(this.ccpEdn);
		writer.writeInt(this.ccpTxbx);
		writer.writeInt(this.ccpHdrTxbx);
		writer.writeInt(this.pnFbpChpFirst);
		writer.writeInt(this.pnChpFirst);
		writer.writeInt(this.cpnBteChp);
		writer.writeInt(this.pnFbpPapFirst);
		writer.writeInt(this.pnPapFirst);
		writer.writeInt(this.cpnBtePap);
		writer.writeInt(this.pnFbpLvcFirst);
		writer.writeInt(this.pnLvcFirst);
		writer.writeInt(this.cpnBteLvc);
		writer.writeInt(this.fcIslandFirst);
		writer.writeInt(this.fcIslandLim);
		// write does not derive nFibCurrent from the blocks below, so whoever changes which blocks
		// are emitted must keep it in step; read uses it to choose the blocks to parse and to find
		// the trailer at eight bytes per pair past the pairs' start.
		writer.writeShort(this.nFibCurrent);
		writer.getBaseStream().getLimit();

		// Each pair is written as fc then lcb, eight bytes per pair, in the same order read uses
		// for this block.
		FibMainPairs mainPairs = this.mainPairs;
		writer.writeInt(mainPairs.stshfOrig.fc);
		writer.writeInt(mainPairs.stshfOrig.lcb);
		writer.writeInt(mainPairs.stshf.fc);
		writer.writeInt(mainPairs.stshf.lcb);
		writer.writeInt(mainPairs.plcffndRef.fc);
		writer.writeInt(mainPairs.plcffndRef.lcb);
		writer.writeInt(mainPairs.plcffndTxt.fc);
		writer.writeInt(mainPairs.plcffndTxt.lcb);
		writer.writeInt(mainPairs.plcfandRef.fc);
		writer.writeInt(mainPairs.plcfandRef.lcb);
		writer.writeInt(mainPairs.plcfandTxt.fc);
		writer.writeInt(mainPairs.plcfandTxt.lcb);
		writer.writeInt(mainPairs.plcfSed.fc);
		writer.writeInt(mainPairs.plcfSed.lcb);
		writer.writeInt(mainPairs.plcPad.fc);
		writer.writeInt(mainPairs.plcPad.lcb);
		writer.writeInt(mainPairs.plcfPhe.fc);
		writer.writeInt(mainPairs.plcfPhe.lcb);
		writer.writeInt(mainPairs.sttbfGlsy.fc);
		writer.writeInt(mainPairs.sttbfGlsy.lcb);
		writer.writeInt(mainPairs.plcfGlsy.fc);
		writer.writeInt(mainPairs.plcfGlsy.lcb);
		writer.writeInt(mainPairs.plcfHdd.fc);
		writer.writeInt(mainPairs.plcfHdd.lcb);
		writer.writeInt(mainPairs.plcfBteChpx.fc);
		writer.writeInt(mainPairs.plcfBteChpx.lcb);
		writer.writeInt(mainPairs.plcfBtePapx.fc);
		writer.writeInt(mainPairs.plcfBtePapx.lcb);
		writer.writeInt(mainPairs.plcfSea.fc);
		writer.writeInt(mainPairs.plcfSea.lcb);
		writer.writeInt(mainPairs.sttbfFfn.fc);
		writer.writeInt(mainPairs.sttbfFfn.lcb);
		writer.writeInt(mainPairs.plcfFldMom.fc);
		writer.writeInt(mainPairs.plcfFldMom.lcb);
		writer.writeInt(mainPairs.plcfFldHdr.fc);
		writer.writeInt(mainPairs.plcfFldHdr.lcb);
		writer.writeInt(mainPairs.plcfFldFtn.fc);
		writer.writeInt(mainPairs.plcfFldFtn.lcb);
		writer.writeInt(mainPairs.plcfFldAtn.fc);
		writer.writeInt(mainPairs.plcfFldAtn.lcb);
		writer.writeInt(mainPairs.plcfFldMcr.fc);
		writer.writeInt(mainPairs.plcfFldMcr.lcb);
		writer.writeInt(mainPairs.sttbfBkmk.fc);
		writer.writeInt(mainPairs.sttbfBkmk.lcb);
		writer.writeInt(mainPairs.plcfBkf.fc);
		writer.writeInt(mainPairs.plcfBkf.lcb);
		writer.writeInt(mainPairs.plcfBkl.fc);
		writer.writeInt(mainPairs.plcfBkl.lcb);
		writer.writeInt(mainPairs.cmds.fc);
		writer.writeInt(mainPairs.cmds.lcb);
		writer.writeInt(mainPairs.unused1.fc);
		writer.writeInt(mainPairs.unused1.lcb);
		writer.writeInt(mainPairs.sttbfMcr.fc);
		writer.writeInt(mainPairs.sttbfMcr.lcb);
		writer.writeInt(mainPairs.prDrvr.fc);
		writer.writeInt(mainPairs.prDrvr.lcb);
		writer.writeInt(mainPairs.prEnvPort.fc);
		writer.writeInt(mainPairs.prEnvPort.lcb);
		writer.writeInt(mainPairs.prEnvLand.fc);
		writer.writeInt(mainPairs.prEnvLand.lcb);
		writer.writeInt(mainPairs.wss.fc);
		writer.writeInt(mainPairs.wss.lcb);
		writer.writeInt(mainPairs.dop.fc);
		writer.writeInt(mainPairs.dop.lcb);
		writer.writeInt(mainPairs.sttbfAssoc.fc);
		writer.writeInt(mainPairs.sttbfAssoc.lcb);
		writer.writeInt(mainPairs.clx.fc);
		writer.writeInt(mainPairs.clx.lcb);
		writer.writeInt(mainPairs.plcfPgdFtn.fc);
		writer.writeInt(mainPairs.plcfPgdFtn.lcb);
		writer.writeInt(mainPairs.autosaveSource.fc);
		writer.writeInt(mainPairs.autosaveSource.lcb);
		writer.writeInt(mainPairs.grpXstAtnOwners.fc);
		writer.writeInt(mainPairs.grpXstAtnOwners.lcb);
		writer.writeInt(mainPairs.sttbfAtnBkmk.fc);
		writer.writeInt(mainPairs.sttbfAtnBkmk.lcb);
		writer.writeInt(mainPairs.unused2.fc);
		writer.writeInt(mainPairs.unused2.lcb);
		writer.writeInt(mainPairs.unused3.fc);
		writer.writeInt(mainPairs.unused3.lcb);
		writer.writeInt(mainPairs.plcSpaMom.fc);
		writer.writeInt(mainPairs.plcSpaMom.lcb);
		writer.writeInt(mainPairs.plcSpaHdr.fc);
		writer.writeInt(mainPairs.plcSpaHdr.lcb);
		writer.writeInt(mainPairs.plcfAtnBkf.fc);
		writer.writeInt(mainPairs.plcfAtnBkf.lcb);
		writer.writeInt(mainPairs.plcfAtnBkl.fc);
		writer.writeInt(mainPairs.plcfAtnBkl.lcb);
		writer.writeInt(mainPairs.pms.fc);
		writer.writeInt(mainPairs.pms.lcb);
		writer.writeInt(mainPairs.formFldSttbs.fc);
		writer.writeInt(mainPairs.formFldSttbs.lcb);
		writer.writeInt(mainPairs.plcfendRef.fc);
		writer.writeInt(mainPairs.plcfendRef.lcb);
		writer.writeInt(mainPairs.plcfendTxt.fc);
		writer.writeInt(mainPairs.plcfendTxt.lcb);
		writer.writeInt(mainPairs.plcfFldEdn.fc);
		writer.writeInt(mainPairs.plcfFldEdn.lcb);
		writer.writeInt(mainPairs.unused4.fc);
		writer.writeInt(mainPairs.unused4.lcb);
		writer.writeInt(mainPairs.dggInfo.fc);
		writer.writeInt(mainPairs.dggInfo.lcb);
		writer.writeInt(mainPairs.sttbfRMark.fc);
		writer.writeInt(mainPairs.sttbfRMark.lcb);
		writer.writeInt(mainPairs.sttbfCaption.fc);
		writer.writeInt(mainPairs.sttbfCaption.lcb);
		writer.writeInt(mainPairs.sttbfAutoCaption.fc);
		writer.writeInt(mainPairs.sttbfAutoCaption.lcb);
		writer.writeInt(mainPairs.plcfWkb.fc);
		writer.writeInt(mainPairs.plcfWkb.lcb);
		writer.writeInt(mainPairs.plcfSpl.fc);
		writer.writeInt(mainPairs.plcfSpl.lcb);
		writer.writeInt(mainPairs.plcftxbxTxt.fc);
		writer.writeInt(mainPairs.plcftxbxTxt.lcb);
		writer.writeInt(mainPairs.plcfFldTxbx.fc);
		writer.writeInt(mainPairs.plcfFldTxbx.lcb);
		writer.writeInt(mainPairs.plcfHdrtxbxTxt.fc);
		writer.writeInt(mainPairs.plcfHdrtxbxTxt.lcb);
		writer.writeInt(mainPairs.plcffldHdrTxbx.fc);
		writer.writeInt(mainPairs.plcffldHdrTxbx.lcb);
		writer.writeInt(mainPairs.stwUser.fc);
		writer.writeInt(mainPairs.stwUser.lcb);
		writer.writeInt(mainPairs.sttbTtmbd.fc);
		writer.writeInt(mainPairs.sttbTtmbd.lcb);
		writer.writeInt(mainPairs.cookieData.fc);
		writer.writeInt(mainPairs.cookieData.lcb);
		writer.writeInt(mainPairs.pgdMotherOldOld.fc);
		writer.writeInt(mainPairs.pgdMotherOldOld.lcb);
		writer.writeInt(mainPairs.bkdMotherOldOld.fc);
		writer.writeInt(mainPairs.bkdMotherOldOld.lcb);
		writer.writeInt(mainPairs.pgdFtnOldOld.fc);
		writer.writeInt(mainPairs.pgdFtnOldOld.lcb);
		writer.writeInt(mainPairs.bkdFtnOldOld.fc);
		writer.writeInt(mainPairs.bkdFtnOldOld.lcb);
		writer.writeInt(mainPairs.pgdEdnOldOld.fc);
		writer.writeInt(mainPairs.pgdEdnOldOld.lcb);
		writer.writeInt(mainPairs.bkdEdnOldOld.fc);
		writer.writeInt(mainPairs.bkdEdnOldOld.lcb);
		writer.writeInt(mainPairs.sttbfIntlFld.fc);
		writer.writeInt(mainPairs.sttbfIntlFld.lcb);
		writer.writeInt(mainPairs.routeSlip.fc);
		writer.writeInt(mainPairs.routeSlip.lcb);
		writer.writeInt(mainPairs.sttbSavedBy.fc);
		writer.writeInt(mainPairs.sttbSavedBy.lcb);
		writer.writeInt(mainPairs.sttbFnm.fc);
		writer.writeInt(mainPairs.sttbFnm.lcb);
		writer.writeInt(mainPairs.plfLst.fc);
		writer.writeInt(mainPairs.plfLst.lcb);
		writer.writeInt(mainPairs.plfLfo.fc);
		writer.writeInt(mainPairs.plfLfo.lcb);
		writer.writeInt(mainPairs.plcfTxbxBkd.fc);
		writer.writeInt(mainPairs.plcfTxbxBkd.lcb);
		writer.writeInt(mainPairs.plcfTxbxHdrBkd.fc);
		writer.writeInt(mainPairs.plcfTxbxHdrBkd.lcb);
		writer.writeInt(mainPairs.docUndoWord9.fc);
		writer.writeInt(mainPairs.docUndoWord9.lcb);
		writer.writeInt(mainPairs.rgbUse.fc);
		writer.writeInt(mainPairs.rgbUse.lcb);
		writer.writeInt(mainPairs.usp.fc);
		writer.writeInt(mainPairs.usp.lcb);
		writer.writeInt(mainPairs.uskf.fc);
		writer.writeInt(mainPairs.uskf.lcb);
		writer.writeInt(mainPairs.plcupcRgbUse.fc);
		writer.writeInt(mainPairs.plcupcRgbUse.lcb);
		writer.writeInt(mainPairs.plcupcUsp.fc);
		writer.writeInt(mainPairs.plcupcUsp.lcb);
		writer.writeInt(mainPairs.sttbGlsyStyle.fc);
		writer.writeInt(mainPairs.sttbGlsyStyle.lcb);
		writer.writeInt(mainPairs.plgosl.fc);
		writer.writeInt(mainPairs.plgosl.lcb);
		writer.writeInt(mainPairs.plcocx.fc);
		writer.writeInt(mainPairs.plcocx.lcb);
		writer.writeInt(mainPairs.plcfBteLvc.fc);
		writer.writeInt(mainPairs.plcfBteLvc.lcb);
		// The two date ints fill one pair slot between plcfBteLvc and plcfLvcPre10, and read takes
		// them back as plain ints.
		writer.writeInt(mainPairs.dwLowDateTime);
		writer.writeInt(mainPairs.dwHighDateTime);
		writer.writeInt(mainPairs.plcfLvcPre10.fc);
		writer.writeInt(mainPairs.plcfLvcPre10.lcb);
		writer.writeInt(mainPairs.plcfAsumy.fc);
		writer.writeInt(mainPairs.plcfAsumy.lcb);
		writer.writeInt(mainPairs.plcfGram.fc);
		writer.writeInt(mainPairs.plcfGram.lcb);
		writer.writeInt(mainPairs.sttbListNames.fc);
		writer.writeInt(mainPairs.sttbListNames.lcb);
		writer.writeInt(mainPairs.sttbfUssr.fc);
		writer.writeInt(mainPairs.sttbfUssr.lcb);

		// Written whatever nFibCurrent holds; read parses this block only when nFibCurrent is at
		// least 108.
		BorderSet docPairs = this.docPairs;
		writer.writeInt(docPairs.left.fc);
		writer.writeInt(docPairs.left.lcb);
		writer.writeInt(docPairs.right.fc);
		writer.writeInt(docPairs.right.lcb);
		writer.writeInt(docPairs.top.fc);
		writer.writeInt(docPairs.top.lcb);
		writer.writeInt(docPairs.bottom.fc);
		writer.writeInt(docPairs.bottom.lcb);
		writer.writeInt(docPairs.insideH.fc);
		writer.writeInt(docPairs.insideH.lcb);
		writer.writeInt(docPairs.insideV.fc);
		writer.writeInt(docPairs.insideV.lcb);
		writer.writeInt(docPairs.diagonalDown.fc);
		writer.writeInt(docPairs.diagonalDown.lcb);
		writer.writeInt(docPairs.diagonalUp.fc);
		writer.writeInt(docPairs.diagonalUp.lcb);
		writer.writeInt(docPairs.cellLeft.fc);
		writer.writeInt(docPairs.cellLeft.lcb);
		writer.writeInt(docPairs.cellRight.fc);
		writer.writeInt(docPairs.cellRight.lcb);
		writer.writeInt(docPairs.cellTop.fc);
		writer.writeInt(docPairs.cellTop.lcb);
		writer.writeInt(docPairs.cellBottom.fc);
		writer.writeInt(docPairs.cellBottom.lcb);
		writer.writeInt(docPairs.shadingFront.fc);
		writer.writeInt(docPairs.shadingFront.lcb);
		writer.writeInt(docPairs.shadingBack.fc);
		writer.writeInt(docPairs.shadingBack.lcb);
		writer.writeInt(docPairs.padding.fc);
		writer.writeInt(docPairs.padding.lcb);
		writer.getBaseStream().getLimit();

		// Written whatever nFibCurrent holds; read parses this block only when nFibCurrent is at
		// least 136.
		FibExtraPairs extraPairs = this.extraPairs;
		writer.writeInt(extraPairs.unused1.fc);
		writer.writeInt(extraPairs.unused1.lcb);
		writer.writeInt(extraPairs.plcfPgp.fc);
		writer.writeInt(extraPairs.plcfPgp.lcb);
		writer.writeInt(extraPairs.plcfuim.fc);
		writer.writeInt(extraPairs.plcfuim.lcb);
		writer.writeInt(extraPairs.plfguidUim.fc);
		writer.writeInt(extraPairs.plfguidUim.lcb);
		writer.writeInt(extraPairs.atrdExtra.fc);
		writer.writeInt(extraPairs.atrdExtra.lcb);
		writer.writeInt(extraPairs.plrsid.fc);
		writer.writeInt(extraPairs.plrsid.lcb);
		writer.writeInt(extraPairs.sttbfBkmkFactoid.fc);
		writer.writeInt(extraPairs.sttbfBkmkFactoid.lcb);
		writer.writeInt(extraPairs.plcfBkfFactoid.fc);
		writer.writeInt(extraPairs.plcfBkfFactoid.lcb);
		writer.writeInt(extraPairs.plcfcookie.fc);
		writer.writeInt(extraPairs.plcfcookie.lcb);
		writer.writeInt(extraPairs.plcfBklFactoid.fc);
		writer.writeInt(extraPairs.plcfBklFactoid.lcb);
		writer.writeInt(extraPairs.factoidData.fc);
		writer.writeInt(extraPairs.factoidData.lcb);
		writer.writeInt(extraPairs.docUndo.fc);
		writer.writeInt(extraPairs.docUndo.lcb);
		writer.writeInt(extraPairs.sttbfBkmkFcc.fc);
		writer.writeInt(extraPairs.sttbfBkmkFcc.lcb);
		writer.writeInt(extraPairs.plcfBkfFcc.fc);
		writer.writeInt(extraPairs.plcfBkfFcc.lcb);
		writer.writeInt(extraPairs.plcfBklFcc.fc);
		writer.writeInt(extraPairs.plcfBklFcc.lcb);
		writer.writeInt(extraPairs.sttbfbkmkBPRepairs.fc);
		writer.writeInt(extraPairs.sttbfbkmkBPRepairs.lcb);
		writer.writeInt(extraPairs.plcfbkfBPRepairs.fc);
		writer.writeInt(extraPairs.plcfbkfBPRepairs.lcb);
		writer.writeInt(extraPairs.plcfbklBPRepairs.fc);
		writer.writeInt(extraPairs.plcfbklBPRepairs.lcb);
		writer.writeInt(extraPairs.pmsNew.fc);
		writer.writeInt(extraPairs.pmsNew.lcb);
		writer.writeInt(extraPairs.odso.fc);
		writer.writeInt(extraPairs.odso.lcb);
		writer.writeInt(extraPairs.plcfpmiOldXP.fc);
		writer.writeInt(extraPairs.plcfpmiOldXP.lcb);
		writer.writeInt(extraPairs.plcfpmiNewXP.fc);
		writer.writeInt(extraPairs.plcfpmiNewXP.lcb);
		writer.writeInt(extraPairs.plcfpmiMixedXP.fc);
		writer.writeInt(extraPairs.plcfpmiMixedXP.lcb);
		writer.writeInt(extraPairs.unused2.fc);
		writer.writeInt(extraPairs.unused2.lcb);
		writer.writeInt(extraPairs.plcffactoid.fc);
		writer.writeInt(extraPairs.plcffactoid.lcb);
		writer.writeInt(extraPairs.plcflvcOldXP.fc);
		writer.writeInt(extraPairs.plcflvcOldXP.lcb);
		writer.writeInt(extraPairs.plcflvcNewXP.fc);
		writer.writeInt(extraPairs.plcflvcNewXP.lcb);
		writer.writeInt(extraPairs.plcflvcMixedXP.fc);
		writer.writeInt(extraPairs.plcflvcMixedXP.lcb);
		writer.getBaseStream().getLimit();

		FibExtraPairs extraPairs2 = this.extraPairs2;
		// mainPairs.clx.fc has to hold its final value before write runs, since it is copied into
		// the fc of the pairs redirected below.
		int clxOffset = this.mainPairs.clx.fc;
		writer.writeInt(extraPairs2.unused1.fc);
		writer.writeInt(extraPairs2.unused1.lcb);
		writer.writeInt(extraPairs2.plcfPgp.fc);
		writer.writeInt(extraPairs2.plcfPgp.lcb);
		writer.writeInt(extraPairs2.plcfuim.fc);
		writer.writeInt(extraPairs2.plcfuim.lcb);
		writer.writeInt(extraPairs2.plfguidUim.fc);
		writer.writeInt(extraPairs2.plfguidUim.lcb);
		writer.writeInt(extraPairs2.atrdExtra.fc);
		writer.writeInt(extraPairs2.atrdExtra.lcb);
		writer.writeInt(extraPairs2.plrsid.fc);
		writer.writeInt(extraPairs2.plrsid.lcb);
		writer.writeInt(extraPairs2.sttbfBkmkFactoid.fc);
		writer.writeInt(extraPairs2.sttbfBkmkFactoid.lcb);
		writer.writeInt(extraPairs2.plcfBkfFactoid.fc);
		writer.writeInt(extraPairs2.plcfBkfFactoid.lcb);
		writer.writeInt(extraPairs2.plcfcookie.fc);
		writer.writeInt(extraPairs2.plcfcookie.lcb);

		//
		//   The remaining pairs of this block are cleared and pointed at the CLX offset.
		//
		FcLcbPair clearedPair = extraPairs2.plcfBklFactoid;
		// plcfBklFactoid loses both offset and length, while the later pairs keep their lcb and
		// only their fc changes; the assignments stay in the object, so a second write emits the
		// same values.
		clearedPair.fc = 0;
		clearedPair.lcb = 0;
		extraPairs2.factoidData.fc = clxOffset;
		extraPairs2.docUndo.fc = clxOffset;
		extraPairs2.sttbfBkmkFcc.fc = clxOffset;
		extraPairs2.plcfBkfFcc.fc = clxOffset;
		extraPairs2.plcfBklFcc.fc = clxOffset;
		extraPairs2.sttbfbkmkBPRepairs.fc = clxOffset;
		extraPairs2.plcfbkfBPRepairs.fc = clxOffset;
		extraPairs2.plcfbklBPRepairs.fc = clxOffset;
		extraPairs2.pmsNew.fc = clxOffset;
		extraPairs2.odso.fc = clxOffset;
		extraPairs2.plcfpmiOldXP.fc = clxOffset;
		extraPairs2.plcfpmiNewXP.fc = clxOffset;
		extraPairs2.plcfpmiMixedXP.fc = clxOffset;
		extraPairs2.unused2.fc = clxOffset;
		extraPairs2.plcffactoid.fc = clxOffset;
		extraPairs2.plcflvcOldXP.fc = clxOffset;
		extraPairs2.plcflvcNewXP.fc = clxOffset;
		extraPairs2.plcflvcMixedXP.fc = clxOffset;
		writer.writeInt(clearedPair.fc);
		writer.writeInt(clearedPair.lcb);
		writer.writeInt(extraPairs2.factoidData.fc);
		writer.writeInt(extraPairs2.factoidData.lcb);
		writer.writeInt(extraPairs2.docUndo.fc);
		writer.writeInt(extraPairs2.docUndo.lcb);
		writer.writeInt(extraPairs2.sttbfBkmkFcc.fc);
		writer.writeInt(extraPairs2.sttbfBkmkFcc.lcb);
		writer.writeInt(extraPairs2.plcfBkfFcc.fc);
		writer.writeInt(extraPairs2.plcfBkfFcc.lcb);
		writer.writeInt(extraPairs2.plcfBklFcc.fc);
		writer.writeInt(extraPairs2.plcfBklFcc.lcb);
		writer.writeInt(extraPairs2.sttbfbkmkBPRepairs.fc);
		writer.writeInt(extraPairs2.sttbfbkmkBPRepairs.lcb);
		writer.writeInt(extraPairs2.plcfbkfBPRepairs.fc);
		writer.writeInt(extraPairs2.plcfbkfBPRepairs.lcb);
		writer.writeInt(extraPairs2.plcfbklBPRepairs.fc);
		writer.writeInt(extraPairs2.plcfbklBPRepairs.lcb);
		writer.writeInt(extraPairs2.pmsNew.fc);
		writer.writeInt(extraPairs2.pmsNew.lcb);
		writer.writeInt(extraPairs2.odso.fc);
		writer.writeInt(extraPairs2.odso.lcb);
		writer.writeInt(extraPairs2.plcfpmiOldXP.fc);
		writer.writeInt(extraPairs2.plcfpmiOldXP.lcb);
		writer.writeInt(extraPairs2.plcfpmiNewXP.fc);
		writer.writeInt(extraPairs2.plcfpmiNewXP.lcb);
		writer.writeInt(extraPairs2.plcfpmiMixedXP.fc);
		writer.writeInt(extraPairs2.plcfpmiMixedXP.lcb);
		writer.writeInt(extraPairs2.unused2.fc);
		writer.writeInt(extraPairs2.unused2.lcb);
		writer.writeInt(extraPairs2.plcffactoid.fc);
		writer.writeInt(extraPairs2.plcffactoid.lcb);
		writer.writeInt(extraPairs2.plcflvcOldXP.fc);
		writer.writeInt(extraPairs2.plcflvcOldXP.lcb);
		writer.writeInt(extraPairs2.plcflvcNewXP.fc);
		writer.writeInt(extraPairs2.plcflvcNewXP.lcb);
		writer.writeInt(extraPairs2.plcflvcMixedXP.fc);
		writer.writeInt(extraPairs2.plcflvcMixedXP.lcb);
		writer.getBaseStream().getLimit();

		// This block depends on fibVersion rather than nFibCurrent; with the int constructor, 274
		// also sets nFibCurrent to 183, the count read needs to parse this block.
		if (this.fibVersion == 274)
		{
			FibAnnotationPairs annotationPairs = this.annotationPairs;
			writer.writeInt(((FcLcbPair)annotationPairs.plcfmthd).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfmthd).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkMoveFrom).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkMoveFrom).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfMoveFrom).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfMoveFrom).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklMoveFrom).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklMoveFrom).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkMoveTo).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkMoveTo).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfMoveTo).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfMoveTo).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklMoveTo).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklMoveTo).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused1).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused1).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused2).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused2).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused3).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused3).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkArto).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.sttbfBkmkArto).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfArto).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBkfArto).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklArto).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.plcfBklArto).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.artoData).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.artoData).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused4).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused4).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused5).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused5).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.unused6).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.unused6).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.ossTheme).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.ossTheme).lcb);
			writer.writeInt(((FcLcbPair)annotationPairs.colorSchemeMapping).fc);
			writer.writeInt(((FcLcbPair)annotationPairs.colorSchemeMapping).lcb);
		}
		writer.getBaseStream().getLimit();
		// Trailer: a count of 2, the fibVersion and a zero. When read finds this trailer, it takes
		// the version raised to at least 217 and sets quickSaveCount from the zero, so such a
		// record reads back with quickSaveCount 0.
		writer.writeShort((short)2);
		writer.writeShort((short)this.fibVersion);
		writer.writeShort((short)0);
	}

	/**
	 * Reads the character counts and the FcLcb pair blocks.
	 * 
	 * @param wordStream The wordStream reader.
	 * @param baseOffset Offset inside the stream where FIB structure is located.
	 */
	public final void read(WordStream wordStream, int baseOffset)
	{
		// The older layout keeps its pairs in a different order and with short fields between
		// them, so it is parsed in a separate branch that returns early and bypasses the count
		// thresholds and the trailer.
		if (isWord95(this.fibVersion))
		{
			// Both branches pass baseOffset plus a fixed distance to skip, 88 here and 68 below;
			// those constants must stay in step with the header sizes each layout has.
			wordStream.baseStream.skip(baseOffset + 88);
			FibMainPairs mainPairs = this.mainPairs;
			mainPairs.stshfOrig.read(wordStream);
			mainPairs.stshf.read(wordStream);
			mainPairs.plcffndRef.read(wordStream);
			mainPairs.plcffndTxt.read(wordStream);
			mainPairs.plcfandRef.read(wordStream);
			mainPairs.plcfandTxt.read(wordStream);
			mainPairs.plcfSed.read(wordStream);
			mainPairs.plcPad.read(wordStream);
			mainPairs.plcfPhe.read(wordStream);
			mainPairs.sttbfGlsy.read(wordStream);
			mainPairs.plcfGlsy.read(wordStream);
			mainPairs.plcfHdd.read(wordStream);
			mainPairs.plcfBteChpx.read(wordStream);
			mainPairs.plcfBtePapx.read(wordStream);
			mainPairs.plcfSea.read(wordStream);
			mainPairs.sttbfFfn.read(wordStream);
			mainPairs.plcfFldMom.read(wordStream);
			mainPairs.plcfFldHdr.read(wordStream);
			mainPairs.plcfFldFtn.read(wordStream);
			mainPairs.plcfFldAtn.read(wordStream);
			mainPairs.plcfFldMcr.read(wordStream);
			mainPairs.sttbfBkmk.read(wordStream);
			mainPairs.plcfBkf.read(wordStream);
			mainPairs.plcfBkl.read(wordStream);
			mainPairs.cmds.read(wordStream);
			mainPairs.unused1.read(wordStream);
			mainPairs.sttbfMcr.read(wordStream);
			mainPairs.prDrvr.read(wordStream);
			mainPairs.prEnvPort.read(wordStream);
			mainPairs.prEnvLand.read(wordStream);
			mainPairs.wss.read(wordStream);
			mainPairs.dop.read(wordStream);
			mainPairs.sttbfAssoc.read(wordStream);
			mainPairs.clx.read(wordStream);
			mainPairs.plcfPgdFtn.read(wordStream);
			mainPairs.autosaveSource.read(wordStream);
			mainPairs.grpXstAtnOwners.read(wordStream);
			mainPairs.sttbfAtnBkmk.read(wordStream);
			// Between sttbfAtnBkmk and the next pairs this layout holds five shorts: the first is
			// dropped and the other four are sign-extended into int fields, so a stored 0xFFFF
			// becomes -1.
			wordStream.readShort();
			this.pnChpFirst = wordStream.readShort();
			this.pnPapFirst = wordStream.readShort();
			this.cpnBteChp = wordStream.readShort();
			this.cpnBtePap = wordStream.readShort();
			mainPairs.unused2.read(wordStream);
			mainPairs.unused3.read(wordStream);

			//
			//   Pairs that this version does not keep are read into throwaway instances.
			//
			new FcLcbPair(17, null).read(wordStream);
			new FcLcbPair(17, null).read(wordStream);
			mainPairs.plcfAtnBkf.read(wordStream);
			mainPairs.plcfAtnBkl.read(wordStream);
			mainPairs.pms.read(wordStream);
			mainPairs.formFldSttbs.read(wordStream);
			mainPairs.plcfendRef.read(wordStream);
			mainPairs.plcfendTxt.read(wordStream);
			mainPairs.plcfFldEdn.read(wordStream);
			mainPairs.unused4.read(wordStream);
			// Each throwaway read still advances the stream by one pair, which keeps the pairs
			// after it in their proper fields.
			new FcLcbPair(17, null).read(wordStream);
			mainPairs.sttbfRMark.read(wordStream);
			mainPairs.sttbfCaption.read(wordStream);
			mainPairs.sttbfAutoCaption.read(wordStream);
			mainPairs.plcfWkb.read(wordStream);
			new FcLcbPair(17, null).read(wordStream);
			mainPairs.plcftxbxTxt.read(wordStream);
			mainPairs.plcfFldTxbx.read(wordStream);
			mainPairs.plcfHdrtxbxTxt.read(wordStream);
			mainPairs.plcffldHdrTxbx.read(wordStream);
			mainPairs.stwUser.read(wordStream);
			mainPairs.sttbTtmbd.read(wordStream);
			new FcLcbPair(17, null).read(wordStream);
			mainPairs.pgdMotherOldOld.read(wordStream);
			mainPairs.bkdMotherOldOld.read(wordStream);
			mainPairs.pgdFtnOldOld.read(wordStream);
			mainPairs.bkdFtnOldOld.read(wordStream);
			mainPairs.pgdEdnOldOld.read(wordStream);
			mainPairs.bkdEdnOldOld.read(wordStream);
			mainPairs.sttbfIntlFld.read(wordStream);
			mainPairs.routeSlip.read(wordStream);
			mainPairs.sttbSavedBy.read(wordStream);
			mainPairs.sttbFnm.read(wordStream);
			// The branch ends here, so fcMin, lcbMin, the extra blocks and the trailer are never
			// read for this layout, and the ccp counts keep the values the stream constructor gave
			// them.
			warnUnsupported();
			return;
		}

		wordStream.baseStream.skip(baseOffset + 68);
		// In this layout the counts section sits in front of the pairs and is read here, not in
		// the constructor.
		this.fcMin = wordStream.readInt();
		this.lcbMin = wordStream.readInt();
		this.ccpText = wordStream.readInt();
		this.ccpFtn = wordStream.readInt();
		this.ccpHdd = wordStream.readInt();
		this.ccpMisc = wordStream.readInt();
		this.ccpAtn = wordStream.readInt();
		this.ccpEdn = wordStream.readInt();
		this.ccpTxbx = wordStream.readInt();
		this.ccpHdrTxbx = wordStream.readInt();
		this.pnFbpChpFirst = wordStream.readInt();
		this.pnChpFirst = wordStream.readInt();
		this.cpnBteChp = wordStream.readInt();
		this.pnFbpPapFirst = wordStream.readInt();
		this.pnPapFirst = wordStream.readInt();
		this.cpnBtePap = wordStream.readInt();
		this.pnFbpLvcFirst = wordStream.readInt();
		this.pnLvcFirst = wordStream.readInt();
		this.cpnBteLvc = wordStream.readInt();
		this.fcIslandFirst = wordStream.readInt();
		this.fcIslandLim = wordStream.readInt();
		// Read as a signed short; every comparison below masks it with 0xFFFF, so 0x8000 counts as
		// 32768 rather than as a negative number.
		this.nFibCurrent = wordStream.readShort();

		// The value getLimit returns right after nFibCurrent is kept as the start of the pairs,
		// the base for locating the trailer once every block is read.
		int pairsStart = (int)wordStream.baseStream.getLimit();

		//
		//   Let each pair inside the selected set read itself from the file in its turn:
		//
		FibMainPairs mainPairs = this.mainPairs;
		mainPairs.stshfOrig.read(wordStream);
		mainPairs.stshf.read(wordStream);
		mainPairs.plcffndRef.read(wordStream);
		mainPairs.plcffndTxt.read(wordStream);
		mainPairs.plcfandRef.read(wordStream);
		mainPairs.plcfandTxt.read(wordStream);
		mainPairs.plcfSed.read(wordStream);
		mainPairs.plcPad.read(wordStream);
		mainPairs.plcfPhe.read(wordStream);
		mainPairs.sttbfGlsy.read(wordStream);
		mainPairs.plcfGlsy.read(wordStream);
		mainPairs.plcfHdd.read(wordStream);
		mainPairs.plcfBteChpx.read(wordStream);
		mainPairs.plcfBtePapx.read(wordStream);
		mainPairs.plcfSea.read(wordStream);
		mainPairs.sttbfFfn.read(wordStream);
		mainPairs.plcfFldMom.read(wordStream);
		mainPairs.plcfFldHdr.read(wordStream);
		mainPairs.plcfFldFtn.read(wordStream);
		mainPairs.plcfFldAtn.read(wordStream);
		mainPairs.plcfFldMcr.read(wordStream);
		mainPairs.sttbfBkmk.read(wordStream);
		mainPairs.plcfBkf.read(wordStream);
		mainPairs.plcfBkl.read(wordStream);
		mainPairs.cmds.read(wordStream);
		mainPairs.unused1.read(wordStream);
		mainPairs.sttbfMcr.read(wordStream);
		mainPairs.prDrvr.read(wordStream);
		mainPairs.prEnvPort.read(wordStream);
		mainPairs.prEnvLand.read(wordStream);
		mainPairs.wss.read(wordStream);
		mainPairs.dop.read(wordStream);
		mainPairs.sttbfAssoc.read(wordStream);
		mainPairs.clx.read(wordStream);
		mainPairs.plcfPgdFtn.read(wordStream);
		mainPairs.autosaveSource.read(wordStream);
		mainPairs.grpXstAtnOwners.read(wordStream);
		mainPairs.sttbfAtnBkmk.read(wordStream);
		mainPairs.unused2.read(wordStream);
		mainPairs.unused3.read(wordStream);
		mainPairs.plcSpaMom.read(wordStream);
		mainPairs.plcSpaHdr.read(wordStream);
		mainPairs.plcfAtnBkf.read(wordStream);
		mainPairs.plcfAtnBkl.read(wordStream);
		mainPairs.pms.read(wordStream);
		mainPairs.formFldSttbs.read(wordStream);
		mainPairs.plcfendRef.read(wordStream);
		mainPairs.plcfendTxt.read(wordStream);
		mainPairs.plcfFldEdn.read(wordStream);
		mainPairs.unused4.read(wordStream);
		mainPairs.dggInfo.read(wordStream);
		mainPairs.sttbfRMark.read(wordStream);
		mainPairs.sttbfCaption.read(wordStream);
		mainPairs.sttbfAutoCaption.read(wordStream);
		mainPairs.plcfWkb.read(wordStream);
		mainPairs.plcfSpl.read(wordStream);
		mainPairs.plcftxbxTxt.read(wordStream);
		mainPairs.plcfFldTxbx.read(wordStream);
		mainPairs.plcfHdrtxbxTxt.read(wordStream);
		mainPairs.plcffldHdrTxbx.read(wordStream);
		mainPairs.stwUser.read(wordStream);
		mainPairs.sttbTtmbd.read(wordStream);
		mainPairs.cookieData.read(wordStream);
		mainPairs.pgdMotherOldOld.read(wordStream);
		mainPairs.bkdMotherOldOld.read(wordStream);
		mainPairs.pgdFtnOldOld.read(wordStream);
		mainPairs.bkdFtnOldOld.read(wordStream);
		mainPairs.pgdEdnOldOld.read(wordStream);
		mainPairs.bkdEdnOldOld.read(wordStream);
		mainPairs.sttbfIntlFld.read(wordStream);
		mainPairs.routeSlip.read(wordStream);
		mainPairs.sttbSavedBy.read(wordStream);
		mainPairs.sttbFnm.read(wordStream);
		mainPairs.plfLst.read(wordStream);
		mainPairs.plfLfo.read(wordStream);
		mainPairs.plcfTxbxBkd.read(wordStream);
		mainPairs.plcfTxbxHdrBkd.read(wordStream);
		mainPairs.docUndoWord9.read(wordStream);
		mainPairs.rgbUse.read(wordStream);
		mainPairs.usp.read(wordStream);
		mainPairs.uskf.read(wordStream);
		mainPairs.plcupcRgbUse.read(wordStream);
		mainPairs.plcupcUsp.read(wordStream);
		mainPairs.sttbGlsyStyle.read(wordStream);
		mainPairs.plgosl.read(wordStream);
		mainPairs.plcocx.read(wordStream);
		mainPairs.plcfBteLvc.read(wordStream);
		// These two ints sit where a pair would be and are kept as raw values instead of an
		// FcLcbPair.
		mainPairs.dwLowDateTime = wordStream.readInt();
		mainPairs.dwHighDateTime = wordStream.readInt();
		mainPairs.plcfLvcPre10.read(wordStream);
		mainPairs.plcfAsumy.read(wordStream);
		mainPairs.plcfGram.read(wordStream);
		mainPairs.sttbListNames.read(wordStream);
		mainPairs.sttbfUssr.read(wordStream);

		wordStream.baseStream.getLimit();

		//
		//   Further pair blocks are present depending on the pair count:
		//
		if ((this.nFibCurrent & 0xFFFF) >= 108)
		{
			// Thresholds rise with each block: 108 here, then 136, 164 and 183, so a higher count
			// always includes the lower blocks; for example nFibCurrent 164 reads docPairs,
			// extraPairs and extraPairs2 but not annotationPairs.
			BorderSet docPairs = this.docPairs;
			docPairs.left.read(wordStream);
			docPairs.right.read(wordStream);
			docPairs.top.read(wordStream);
			docPairs.bottom.read(wordStream);
			docPairs.insideH.read(wordStream);
			docPairs.insideV.read(wordStream);
			docPairs.diagonalDown.read(wordStream);
			docPairs.diagonalUp.read(wordStream);
			docPairs.cellLeft.read(wordStream);
			docPairs.cellRight.read(wordStream);
			docPairs.cellTop.read(wordStream);
			docPairs.cellBottom.read(wordStream);
			docPairs.shadingFront.read(wordStream);
			docPairs.shadingBack.read(wordStream);
			docPairs.padding.read(wordStream);
		}

		if ((this.nFibCurrent & 0xFFFF) >= 136)
		{
			// FibExtraPairs reads its pairs in its own order, and write emits that block pair by
			// pair, so the two orders have to agree.
			this.extraPairs.read(wordStream);
		}

		if ((this.nFibCurrent & 0xFFFF) >= 164)
		{
			// Same type as extraPairs; of what is shown here, the constructor argument of 0 rather
			// than 1 is all that sets the two apart.
			this.extraPairs2.read(wordStream);
		}

		if ((this.nFibCurrent & 0xFFFF) >= 183)
		{
			FibAnnotationPairs annotationPairs = this.annotationPairs;
			((FcLcbPair)annotationPairs.plcfmthd).read(wordStream);
			((FcLcbPair)annotationPairs.sttbfBkmkMoveFrom).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBkfMoveFrom).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBklMoveFrom).read(wordStream);
			((FcLcbPair)annotationPairs.sttbfBkmkMoveTo).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBkfMoveTo).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBklMoveTo).read(wordStream);
			((FcLcbPair)annotationPairs.unused1).read(wordStream);
			((FcLcbPair)annotationPairs.unused2).read(wordStream);
			((FcLcbPair)annotationPairs.unused3).read(wordStream);
			((FcLcbPair)annotationPairs.sttbfBkmkArto).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBkfArto).read(wordStream);
			((FcLcbPair)annotationPairs.plcfBklArto).read(wordStream);
			((FcLcbPair)annotationPairs.artoData).read(wordStream);
			((FcLcbPair)annotationPairs.unused4).read(wordStream);
			((FcLcbPair)annotationPairs.unused5).read(wordStream);
			((FcLcbPair)annotationPairs.unused6).read(wordStream);
			((FcLcbPair)annotationPairs.ossTheme).read(wordStream);
			((FcLcbPair)annotationPairs.colorSchemeMapping).read(wordStream);
		}

		// The trailer lookup uses the same threshold of 108 as docPairs.
		short pairCount = this.nFibCurrent;
		if ((pairCount & 0xFFFF) >= 108)
		{
			//
			//   The newer version block follows the pairs.
			//
			wordStream.baseStream.skip((pairCount & 0xFFFF) * 8 + pairsStart);
			// The trailer sits eight bytes per pair past the pairs' start; for nFibCurrent 183
			// that is 1464 bytes. A leading count below 2 leaves fibVersion and quickSaveCount as
			// the header gave them.
			if ((wordStream.readShort() & 0xFFFF) >= 2)
			{
				wordStream.baseStream.getLimit();
				// Taken unsigned; values below 217 are raised to 217, so a stored 193 becomes 217
				// and 274 stays 274.
				int versionOverride = wordStream.readShort() & 0xFFFF;
				this.fibVersion = (versionOverride < 217) ? 217 : versionOverride;
				// Replaces the 4-bit value from the header byte with a full 16-bit value.
				this.quickSaveCount = wordStream.readShort() & 0xFFFF;
			}
		}

		// Sums every region count plus one; with usesDoubleText each character takes two bytes, so
		// the next line doubles the sum.
		int cpsumTail = this.ccpText + this.ccpFtn + this.ccpHdd + this.ccpMisc + this.ccpAtn + this.ccpEdn + this.ccpTxbx + this.ccpHdrTxbx + 1;
		cpsumTail = this.usesDoubleText ? cpsumTail * 2 : cpsumTail;
		// Example: counts totalling 999 give 1000, doubled to 2000; with lcbDop 5000 dataSize is
		// 2952, which is larger, so for version 193 ccpText becomes 2952 and all other counts
		// become 0.
		int dataSize = this.lcbDop - 2048;
		// An applied trailer raises fibVersion to at least 217, so this branch can only run when
		// no trailer was applied and the header's version was 193.
		if ((this.fibVersion == 193) && (cpsumTail < dataSize))
		{
			this.ccpText = dataSize;
			this.ccpFtn = 0;
			this.ccpHdd = 0;
			this.ccpMisc = 0;
			this.ccpAtn = 0;
			this.ccpEdn = 0;
			this.ccpTxbx = 0;
			this.ccpHdrTxbx = 0;
		}

		// Runs after all blocks are read, so each check sees the lengths just parsed; blocks
		// skipped for a small nFibCurrent keep whatever values their constructors gave them.
		warnUnsupported();
	}

	/**
	 * Forwards str with documentContext and two fixed codes to WarningCollector when flag is true;
	 * callers evaluate the condition themselves, so every field access in it happens even when
	 * nothing is reported.
	 */
	public final void warnIf(boolean flag, String str)
	{
		if (flag)
		{
			WarningCollector.warn(this.documentContext, 16777216, 10, str);
		}
	}

	/**
	 * Checks each condition on its own and raises one warning per condition that holds, so a
	 * single record can produce many warnings; it changes no field. Lengths count as present data
	 * when above zero.
	 */
	public final void warnUnsupported()
	{
		// These two flags come from the header byte and are reported in either layout.
		warnIf(this.loadOverride, "LoadOverride flag is not supported in DOC format by Aspose.Words.");
		warnIf(this.isFarEast, "Installation language is FarEast language.");
		// Fires for every version isWord95 accepts, which covers each record that took read's
		// older branch.
		warnIf(isWord95(this.fibVersion), "Document is a Word 6.0/95 document.");
		warnIf(
			((this.mainPairs.prDrvr.lcb > 0) || (this.mainPairs.prEnvPort.lcb > 0)) || (this.mainPairs.prEnvLand.lcb > 0), 
			"Printer driver information is not supported by Aspose.Words.");
		warnIf(this.mainPairs.wss.lcb > 0, "Last selection information is not supported by Aspose.Words.");
		FibMainPairs mainPairs = this.mainPairs;
		// Fires only when isDot is set; non-empty caption lengths alone do not trigger it.
		warnIf(this.isDot && ((mainPairs.sttbfCaption.lcb > 0) || (mainPairs.sttbfAutoCaption.lcb > 0)), 
			"Captions/AutoCaptions are not supported, ignored.");
		warnIf(mainPairs.plcfSpl.lcb > 0, "Spell checker information is not supported by Aspose.Words.");
		warnIf((mainPairs.cookieData.lcb > 0) || (mainPairs.plgosl.lcb > 0) || (mainPairs.plcfGram.lcb > 0),
			"Grammar checker information is not supported by Aspose.Words.");
		warnIf(mainPairs.routeSlip.lcb > 0, "RouteSlip information is DOC format only feature and lost if saved to another format.");
		warnIf(mainPairs.sttbSavedBy.lcb > 0, "Word97/2000 save history is not supported by Aspose.Words.");
		// Seven lengths from the main block feed this one warning, any one of them above zero
		// being enough.
		warnIf(
			(((((mainPairs.docUndoWord9.lcb > 0) || (mainPairs.rgbUse.lcb > 0)) || (mainPairs.usp.lcb > 0))
			|| (mainPairs.uskf.lcb > 0)) || (mainPairs.plcupcRgbUse.lcb > 0)) || (mainPairs.sttbfUssr.lcb > 0) 
			|| (mainPairs.plcupcUsp.lcb > 0), 
			"Document versioning is not supported by Aspose.Words.");
		warnIf(mainPairs.plcocx.lcb > 0, "Pre-Word2003 additional information for ActiveX is not supported by Aspose.Words.");
		warnIf(this.mainPairs.plcfAsumy.lcb > 0, "Priority of a text ranges for AutoSummary is not supported, ignored.");
		// The docPairs checks below can only see read data when nFibCurrent was at least 108,
		// since read skips the block otherwise.
		warnIf(this.docPairs.right.lcb > 0, "Threading information is not supported by Aspose.Words.");
		warnIf(this.docPairs.bottom.lcb > 0, "Hybrid multilevel lists numbering formats is not supported by Aspose.Words.");
		warnIf(this.docPairs.insideH.lcb > 0, "MSO Envelope information is not supported by Aspose.Words.");
		warnIf(this.docPairs.insideV.lcb > 0, "Language auto-detect data is not supported by Aspose.Words.");
		warnIf(this.docPairs.diagonalUp.lcb > 0, "Grammar checker options is not supported is not supported by Aspose.Words.");
		// The extraPairs checks likewise depend on a count of at least 136, and the extraPairs2
		// check at the end on at least 164.
		warnIf(this.extraPairs.plcfcookie.lcb > 0, "Grammar checker cookies is not supported is not supported by Aspose.Words.");
		warnIf((this.extraPairs.plfguidUim.lcb > 0) || (this.extraPairs.plcfuim.lcb > 0),
			"Microsoft Text Framework data is not supported by Aspose.Words.");
		warnIf(this.extraPairs.plcffactoid.lcb > 0, "Smart tag recognizer data is not supported by Aspose.Words.");
		warnIf(((this.extraPairs.sttbfbkmkBPRepairs.lcb > 0) || (this.extraPairs.plcfbkfBPRepairs.lcb > 0)) || (this.extraPairs.plcfbklBPRepairs.lcb > 0),
			"Repair bookmarks are not supported by Aspose.Words.");
		warnIf(((this.extraPairs.sttbfBkmkFcc.lcb > 0) || (this.extraPairs.plcfBkfFcc.lcb > 0)) || (this.extraPairs.plcfBklFcc.lcb > 0),
			"Consistency checker bookmarks are not supported, ignored.");
		// Only this one length of extraPairs2 is checked; write leaves the lcb values of that
		// block as they are and changes only fc values.
		warnIf(this.extraPairs2.plcflvcMixedXP.lcb > 0, "Saved revision author selection is not supported, ignored.");
	}

	/**
	 * Lists each public field of the class by name with its value, once in the default form and
	 * once after "0x" with the hex format, between a start line and an end line.
	 */
	@Override
	public final String toString()
	{
		try
		{
			StringBuilder builder = new StringBuilder();
			MiscMath.formatMessage(builder, "{0} Start\n", "FIB");
			Class<?> type = RtfDocument.class;
			// getFields returns only public fields, which here includes every field, and the JVM
			// promises no order for them, so the output's line order is not fixed.
			Field[] fields = type.getFields();
			for (Field fld : fields)
			{
				// Both placeholders refer to argument 1, so each value appears twice;
				// object-valued fields such as mainPairs go through the same pattern as numbers.
				MiscMath.formatMessage(builder, "{0}:{1}, 0x{1:X}\n", fld.getName(), fld.get(this));
			}

			MiscMath.formatMessage(builder, "{0} End", "FIB");
			return builder.toString();
		}
		catch (Exception e)
		{
			// Reflection failures such as IllegalAccessException are wrapped in an unchecked
			// exception, since toString cannot declare checked ones.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maps an absolute character position to an offset inside the region that holds it by
	 * subtracting each region's count in turn. Example: ccpText 100, ccpFtn 20 and cp 110 fail the
	 * first test, cp becomes 10 and is returned from the ccpFtn region; which region matched is
	 * not returned.
	 */
	public final int toSubdocumentOffset(int cp)
	{
		if (cp < this.ccpText)
		{
			return cp;
		}
		cp -= this.ccpText;
		if (cp < this.ccpFtn)
		{
			return cp;
		}
		cp -= this.ccpFtn;
		if (cp < this.ccpHdd)
		{
			return cp;
		}
		cp -= this.ccpHdd;
		if (cp < this.ccpMisc)
		{
			return cp;
		}
		cp -= this.ccpMisc;
		if (cp < this.ccpAtn)
		{
			return cp;
		}
		cp -= this.ccpAtn;
		if (cp < this.ccpEdn)
		{
			return cp;
		}
		cp -= this.ccpEdn;
		if (cp < this.ccpTxbx)
		{
			return cp;
		}
		cp -= this.ccpTxbx;
		// The last region has no next one, so a cp at or past the sum of all counts throws; the
		// number in the message is cp minus all earlier counts.
		if (cp >= this.ccpHdrTxbx)
		{
			throw new IllegalStateException(StringUtil.format("Attempted to aim {0} characters past the end of the text. ", Integer.valueOf(cp)));
		}
		return cp;
	}

	/**
	 * Returns the absolute start of region number subdocument by adding the counts of all earlier
	 * regions to mainDocStartCp. Example: ccpText 100, ccpFtn 20, ccpHdd 30, ccpMisc 5 and start 0
	 * give 0 for index 0, 100 for 1, 120 for 2 and 155 for 3.
	 */
	public final int subdocumentStart(int subdocument, int mainDocStartCp)
	{
		if (subdocument == 0)
		{
			return mainDocStartCp;
		}
		mainDocStartCp += this.ccpText;
		if (subdocument == 1)
		{
			return mainDocStartCp;
		}
		mainDocStartCp += this.ccpFtn;
		if (subdocument == 2)
		{
			return mainDocStartCp;
		}
		// ccpHdd and ccpMisc are added together before index 3 is tested, so no index returns the
		// start of the ccpMisc region, and indexes 3 to 6 start at the ccpAtn, ccpEdn, ccpTxbx and
		// ccpHdrTxbx regions.
		mainDocStartCp += this.ccpHdd;
		mainDocStartCp += this.ccpMisc;
		if (subdocument == 3)
		{
			return mainDocStartCp;
		}
		mainDocStartCp += this.ccpAtn;
		if (subdocument == 4)
		{
			return mainDocStartCp;
		}
		mainDocStartCp += this.ccpEdn;
		if (subdocument == 5)
		{
			return mainDocStartCp;
		}
		mainDocStartCp += this.ccpTxbx;
		// Any index outside 0 to 6, negative ones included, throws here after all the sums are
		// computed.
		if (subdocument != 6)
		{
			throw new IllegalStateException("Unknown subdocument type specified.");
		}
		return mainDocStartCp;
	}

	/**
	 * Chooses the stream name from the useTable1 bit read from the second flag byte.
	 */
	public final String tableStreamName()
	{
		if (this.useTable1)
		{
			return "1Table";
		}
		return "0Table";
	}

	/**
	 * Where the cell records and the cell part entries were written in the data stream.
	 */
	public static final class TableHeader
	{
		/**
		 * Both entries are created with fixed arguments when the holder is built, so neither is
		 * null afterwards.
		 */
		public BorderLine cellsEntry = new BorderLine(17, null);
		public BorderLine cellPartsEntry = new BorderLine(17, null);
	}
}
