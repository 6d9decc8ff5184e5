/*
 * Filters a package relationships part for signing. transform collects SourceId and SourceType
 * values from the reference elements. execute parses the relationships XML, sorts the entries by
 * Id, and writes a new Relationships document that keeps only entries whose id or type was
 * collected, so transform must run before execute. compare supplies the Id ordering for the sort.
 */
package svg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import app.core.ContentTypeMap;
import app.core.RelationsReader;
import app.core.ByteStream;
import app.core.ByteBuffer2;
import app.core.XmlWriter;
import app.core.XmlDeclaration;
import app.core.RelationEntry;
import app.core.StringUtil;
import app.core.MiscMath;

public final class RelationshipTransform extends SignatureTransform implements Comparator
{

    public static final ContentTypeMap RELATIONSHIP_FIELDS = new ContentTypeMap(
            "Relationship", "Id", "Type", "Target", "TargetMode");

    public ArrayList<String> sourceIds = new ArrayList<String>();
    
    public ArrayList<String> sourceTypes = new ArrayList<String>();

    @Override
    public final void transform(RelationsReader input)
    {
        // Reads each child of Transform. RelationshipReference contributes to sourceIds and
        // RelationshipsGroupReference to sourceTypes; other children are ignored.
        while (input.isStartElement("Transform", 0))
        {
            if ("RelationshipReference".equals(input.getName()))
            {
                String s = input.getAttributeOrDefault("SourceId", null);
                MiscMath.addAndGetIndex(sourceIds, s);
            }
            else if ("RelationshipsGroupReference".equals(input.getName()))
            {
                String s = input.getAttributeOrDefault("SourceType", null);
                MiscMath.addAndGetIndex(sourceTypes, s);
            }
        }
    }

    @Override
    public final ByteBuffer2 execute(ByteStream input)
    {
        RelationsReader reader = new RelationsReader(input, true, false);

        ArrayList<RelationEntry> list = new ArrayList<RelationEntry>();
        while (reader.isStartElement("Relationships", 0))
        {
            // Any child of Relationships other than Relationship throws.
            switch (RELATIONSHIP_FIELDS.indexOf(reader.getName()))
            {
                case 0:
                    break;

                default:
                    throw new IllegalStateException(StringUtil.format(
                        "Unexpected element '{0}'.", reader.getName()));
            }

            String s = "";
            String s1 = "";
            String s2 = "";
            boolean flag = false;
            // Attributes that are missing leave Id, Type and Target as "" and TargetMode as
            // internal; only the exact value "External" marks an entry as external.
            while (reader.next())
            {
                switch (RELATIONSHIP_FIELDS.indexOf(reader.getName()))
                {
                    default:
                        break;

                    case 1:
                        s = reader.readValue();
                        break;

                    case 2:
                        s1 = reader.readValue();
                        break;

                    case 3:
                        s2 = reader.readValue();
                        break;

                    case 4:
                        flag = "External".equals(reader.readValue());
                        break;
                }
            }

            list.add(new RelationEntry(s, s1, s2, flag));
            list.size();
        }
        // Sorting by Id makes the output order independent of the input order.
        Collections.sort(list, this);

        ByteBuffer2 xg = new ByteBuffer2(0);
        XmlWriter writer = new XmlWriter(xg, false);
        ((XmlDeclaration) writer.declaration).setStandalone("\"yes\"");
        writer.startElement("Relationships");
        writer.attribute("xmlns", "http://schemas.openxmlformats.org/package/2006/relationships");
        for (RelationEntry relationEntry : list)
        {
            // An entry is written when either its id or its type was collected; it is dropped only
            // if neither matches.
            if(!sourceIds.contains(relationEntry.id) && !sourceTypes.contains(relationEntry.type))
            {
                continue;
            }
            writer.startElement("Relationship");
            writer.attribute("Id", relationEntry.id);
            writer.attribute("Type", relationEntry.type);
            writer.attribute("Target", relationEntry.target);
            // TargetMode is always written, as "Internal" when the source omitted it.
            writer.attribute("TargetMode", relationEntry.external ? "External" : "Internal");
            writer.endElement(false);
        }
        writer.close();
        return xg;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        RelationEntry lhs = (RelationEntry) a;
        RelationEntry rhs = (RelationEntry) b;
        return StringUtil.compareStrings(lhs.id, rhs.id);
    }

}
