/*
 * Reads a form control container from a compound storage. The "f" stream is read in a fixed order:
 * header, flag word, flag-gated properties and blocks, an optional extra record, intrinsics, site
 * count, a packed table padded to four bytes, then one site record per site. The "o" stream is
 * then walked site by site, building a child control chosen by each site's class index. Form,
 * frame and multipage children recurse into sub-storages named by the site. Each child is appended
 * to controlList.
 */
package svg;

import app.core.ByteBuffer2;
import app.core.ByteStream;
import app.core.Encoding2;
import app.core.FormatArg;
import app.core.Intrinsics;
import app.core.MiscMath;
import app.core.Storage;
import app.core.WordStream;
import java.util.ArrayList;

public class FormControl extends AbstractField
{

    public ControlList controlList = new ControlList(0);

    public FormControl(Storage input)
    {
        ByteBuffer2 olePropReadStream = input.openStream("f");
        WordStream reader = new WordStream(olePropReadStream);
        reader.readUInt16();
        reader.readUInt16();
        // The flag word is read as unsigned 32 bits and handed to propReader. The readProperty and
        // readBlock calls that follow each pass one mask bit and consume the stream in this order,
        // so their sequence must stay fixed.
        int controlFlags = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        PropertyBag properties = this.properties;
        PropertyReader propReader = new PropertyReader(reader, properties);
        propReader.flags = controlFlags;
        propReader.readProperty(2, 4, 31005);
        propReader.readProperty(4, 4, 31000);
        propReader.readProperty(8, 4, 31200);
        propReader.readProperty(64, 4, 31205);
        propReader.readProperty(128, 1, 31020);
        propReader.readProperty(256, 1, 31045);
        propReader.readProperty(512, 1, 31080);
        propReader.readProperty(8192, 4, 31210);
        propReader.readProperty(32768, 2, 31070);
        propReader.readProperty(65536, 1, 31215);
        propReader.readProperty(131072, 1, 31055);
        propReader.readProperty(262144, 4, 31050);
        // The value read under bit 524288 is kept as the length that readString later uses for the
        // same bit.
        int stringSize = propReader.readProperty(524288, 4, 31999);
        propReader.readProperty(1048576, 2, 31220);
        propReader.readProperty(2097152, 2, 31060);
        propReader.readProperty(4194304, 4, 31225);
        propReader.readProperty(8388608, 1, 31230);
        propReader.readProperty(33554432, 1, 31235);
        propReader.readProperty(67108864, 4, 31240);
        propReader.readProperty(134217728, 4, 31245);
        // Bit 0x1000000 is stored directly as a boolean and consumes no bytes.
        this.properties.setBoolean(31405, (0x1000000 & controlFlags) != 0);
        propReader.readBlock(1024, 31250);
        propReader.readBlock(2048, 31255);
        propReader.readBlock(4096, 31260);
        propReader.readString(524288, stringSize, 31015);
        // Realigns to a 4-byte boundary after the variable-length string.
        propReader.align(4);

        if ((controlFlags & (1 << 20)) != 0)
        {
            // When bit 1<<20 is set, an extra record follows: 16 bytes, several fixed fields and a
            // length-prefixed ASCII string. They are read only to move past them and nothing is
            // stored.
            byte[] input_0 = reader.readBytes(32 - 16);

            new FormatArg(input_0);

            reader.readByte();
            reader.readUInt16();
            reader.readByte();
            reader.readUInt16();
            reader.readUInt32();

            byte[] progID = reader.readBytes(reader.readByte() & 0xFF);
            Encoding2.getUsAscii().bytesToString(progID);
        }

        int intrinsicCount;
        // Property 31205, read under bit 64, decides whether an intrinsic count follows. With its
        // bit 0x8000 set, no count is read and there are no intrinsics.
        if ((((Integer) this.properties.get(31205)).intValue() & 0x8000) != 0)
        {
            intrinsicCount = 0;
        }
        else
        {
            intrinsicCount = reader.readUInt16() & 0xFFFF;
        }

        Intrinsics[] intrinsics = new Intrinsics[intrinsicCount];

        for (int i=0; i<intrinsicCount; i++)
        {
            intrinsics[i] = new Intrinsics(reader);
        }

        // The site count is read as unsigned 32 bits and narrowed to int. Values above
        // Integer.MAX_VALUE turn negative and are rejected; for example, 0x80000000 becomes
        // -2147483648 and the message shows 2147483648.
        int siteCount = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        if (siteCount < 0)
        {
            throw new IllegalStateException("Unexpected site count " + (siteCount & 0xFFFFFFFFL));
        }
        reader.readUInt32();

        // Marks where the packed table starts so the padding below can be measured.
        long start = reader.stream.getLimit();

        int depthCount = 0;
        // Each entry is two bytes, plus a third when the second has its high bit set. Such an
        // entry counts its low 7 bits as sites, so a second byte of 0x83 consumes three bytes and
        // counts 3 sites; otherwise an entry counts one. The loop stops once the total reaches or
        // passes siteCount.
        while (depthCount < siteCount)
        {
            reader.readByte();
            int typeOrCount = reader.readByte() & 0xFF;
            if ((typeOrCount & 0x80) != 0)
            {
                reader.readByte();
                depthCount += typeOrCount & 0x7F;
            }
            else
            {
                depthCount++;
            }
        }

        // pad the bytes read since start to a multiple of 4
        int misalign = (int) (reader.stream.getLimit() - start) % 4;

        // For example, 7 bytes read gives misalign 3 and padding 1, while 8 bytes gives padding 0.
        int padding = misalign==0 ? 0 : 4 - misalign;

        ByteStream stream = reader.stream;
        // Moves the stream to getLimit() plus the padding, so the site records start on the
        // aligned boundary.
        stream.skip(stream.getLimit() + padding);

        ArrayList<WpsDetector> sites = new ArrayList<WpsDetector>();

        // One site record is read per site, in the order their control data appears in the "o"
        // stream.
        for (int i=0; i<siteCount; i++)
        {
            sites.add(new WpsDetector(reader));
        }

        ByteBuffer2 olePropReadStream2 = input.openStream("o");
        WordStream reader3 = new WordStream(olePropReadStream2);
        // offs is the running total of site sizes and sets where each following control's data
        // begins in reader3.
        int offs = 0;
        for (int i=0; i<siteCount; i++)
        {
            WpsDetector findings = sites.get(i);

            // Property 31290 of each site selects which control class to build.
            int clsIdCache_ = (Integer) ((PropertyBag) findings.properties).get(31290);
            AbstractField k;
            switch (clsIdCache_)
            {
                case 0x0007: // Form
                    k = new FormControl(input.findStorage(findings.getName()));
                    break;

                case 0x000c: // Image
                    k = new ImageLabelControl(reader3, 1);
                    break;

                case 0x000e: // Frame
                    k = new FrameControl(input.findStorage(findings.getName()));
                    break;

                case 0x0010: // SpinButton
                    k = new ButtonControl(reader3, 1);
                    break;


                case 0x0011: // CommandButton
                    k = new ButtonControl(reader3, 0);
                    break;

                case 0x0012: // TabStrip
                    k = new TabStripControl(reader3);
                    break;

                case 0x0015: // Label
                    k = new ImageLabelControl(reader3, 0);
                    break;

                case 0x0017: // TextBox
                    k = new TextBoxControl(reader3);
                    break;

                case 0x0018: // ListBox
                    k = new ListBoxControl(reader3);
                    break;

                case 0x0019: // ComboBox
                case 0x001A: // CheckBox
                    k = new ChoiceControl(reader3, clsIdCache_==0x0019 ? 0 : 1);
                    break;

                case 0x001B: // OptionButton
                    k = new OptionButtonControl(reader3);
                    break;


                case 0x001C: // ToggleButton
                    k = new ToggleButtonControl(reader3);
                    break;


                case 0x002F: // ScrollBar
                    k = new ScrollBarControl(reader3);
                    break;

                case 0x0039: // MultiPage
                    k = new MultiPageControl(input.findStorage(findings.getName()));
                    break;


                // Any class index not handled above, such as 15, ends the whole read with an
                // exception. The lookup below only supplies a readable name for the message.
                default:
                    // name of the class index for the error message
                    int nameIndex = (Integer) ((PropertyBag) findings.properties).get(31290);
                    String name;
                    switch (nameIndex)
                    {
                        case 7:
                            name = "Form";
                            break;
                        case 12:
                            name = "Image";
                            break;
                        case 14:
                            name = "Frame";
                            break;
                        case 15:
                            name = "MorphData";
                            break;
                        case 16:
                            name = "SpinButton";
                            break;
                        case 17:
                            name = "CommandButton";
                            break;
                        case 18:
                            name = "TabStrip";
                            break;
                        case 21:
                            name = "Label";
                            break;
                        case 23:
                            name = "TextBox";
                            break;
                        case 24:
                            name = "ListBox";
                            break;
                        case 25:
                            name = "ComboBox";
                            break;
                        case 26:
                            name = "CheckBox";
                            break;
                        case 27:
                            name = "OptionButton";
                            break;
                        case 28:
                            name = "ToggleButton";
                            break;
                        case 47:
                            name = "ScrollBar";
                            break;
                        case 57:
                            name = "MultiPage";
                            break;
                        default:
                            name = "Unknown ClsidCacheIndex value.";
                            break;
                    }
                    throw new IllegalStateException("Unexpected clsIndex value "+
                                                    name);

            }

            MiscMath.addAndGetIndex(controlList.controls, k);

            // Each site's size from property 31280 is added to offs, and skip is handed that
            // running total rather than the last size. The next control therefore starts at its
            // own offset, however much the constructor consumed.
            offs += (int) (((Integer) ((PropertyBag) findings.properties).get(31280)).intValue() & 0xFFFFFFFFL);

            reader3.stream.skip(offs);

        }
    }
}
