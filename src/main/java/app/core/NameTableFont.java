/*
 * Combines three unrelated jobs that share seven untyped Object fields, whose meaning depends on
 * the entry point used. readNameTable parses a font 'name' table into a fresh instance, storing
 * the chosen names and preferred-name lists in those fields. The ByteStream constructor reads a
 * structured storage file: header, FAT, mini FAT and directory entries, with getRoot walking the
 * directory tree lazily. The LayoutFill/LayoutContainer constructor sets up layout state that
 * solve runs through in a fixed order. Casts on the shared fields only hold for the mode that
 * created the instance, so methods of one mode must not be called on another.
 */
package app.core;

import config.Options;
import svg.Bound;
import svg.ChildNode;
import svg.ClassKey;
import svg.Constraint;
import svg.EdgeConstraint;
import svg.Element;
import svg.FillRef;
import svg.LayoutContainer;
import svg.LayoutFill;
import svg.LayoutItem;
import svg.Link;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NameTableFont {
   /**
    * Holds the family name after readNameTable, the StorageHeader in storage mode, or the NamedMap
    * of child nodes keyed by formatKey in layout mode.
    */
   public Object directory;
   /**
    * Holds the subfamily name, the FatChain used to follow sector chains, or an empty list in
    * layout mode.
    */
   public Object fatTable;
   /**
    * Holds the full font name, the mini-FAT TableBase built in init, or the LayoutFill that owns
    * the constraints.
    */
   public Object root;

   /**
    * Holds the PostScript name, the StorageContainer of directory entries, or the LayoutContainer
    * whose solver holds the constraints.
    */
   public Object container;

   /**
    * Holds the preferred family names, the cached root stream bytes returned by loadRootStream, or
    * the list of Bound values that applyEqualityConstraints clamps to.
    */
   public Object pending;
   /**
    * Holds the preferred full names, the root StorageNode that walkDirectory sets on first
    * reaching a type 5 entry, or the Link list used by solveLinks and findLinksFrom.
    */
   public Object links;

   /**
    * Holds the version name, the source ByteStream in storage mode, or the ObjectMap of FillRef
    * entries by index in layout mode.
    */
   public Object dataStore;

   /**
    * Leaves every field null; readNameTable fills them after parsing.
    */
   public NameTableFont() {
   }

   public NameTableFont(LayoutFill paper, LayoutContainer engine) {
      root = paper;
      container = engine;
      dataStore = new ObjectMap<>(0);
      directory = new NamedMap<>(0);
      pending = new ArrayList<>();
      links = new ArrayList<>();
      fatTable = new ArrayList<>();
   }

   /**
    * All storage parsing happens in init, so the instance is fully loaded except for the directory
    * tree, which getRoot builds on demand.
    */
   public NameTableFont(ByteStream stream) {
      this.init(stream);
   }

   public static NameTableFont readNameTable(OpcodeReader reader) {
      // String offsets in the table are relative to its start, so the position is taken before any
      // field is read.
      long tableStart = reader.table.stream.getPosition();
      // Only format 0 is accepted; any other format value throws before any record is read.
      if (reader.readShort() != 0) {
         throw new IllegalStateException("Unsupported Name table format.");
      } else {
         short count = reader.readShort();
         short stringOffset = reader.readShort();
         NameTableFont font = new NameTableFont();
         ArrayList<NameRecord> familyNames = new ArrayList<>();
         ArrayList<NameRecord> subfamilyNames = new ArrayList<>();
         ArrayList<NameRecord> fullNames = new ArrayList<>();
         ArrayList<NameRecord> versionNames = new ArrayList<>();
         ArrayList<NameRecord> postScriptNames = new ArrayList<>();

         // Count, string offset and every record field are unsigned 16-bit values, so masking with
         // 0xFFFF keeps values above 32767 from turning negative.
         for (int i = 0; i < (count & '\uffff'); i++) {
            int storageOffset = stringOffset & '\uffff';
            int platformId = reader.readShort() & '\uffff';
            int encodingId = reader.readShort() & '\uffff';
            int languageId = reader.readShort() & '\uffff';
            int nameId = reader.readShort() & '\uffff';
            int length = reader.readShort() & '\uffff';
            int offset = reader.readShort() & '\uffff';
            // A null decoder means the platform/encoding pair is unsupported; the record's string
            // is not read and the record is dropped.
            NameDecoder decoder = NameDecoder.forEncoding(platformId, encodingId);
            String value;
            if (decoder != null) {
               // The string lies elsewhere in the table. The code seeks to table start plus string
               // storage offset plus record offset (e.g. 1000 + 78 + 12 = 1090), reads it, then
               // seeks back. skip is called with absolute positions here, and without the restore
               // the next record header would be read from the string area.
               int savedPosition = (int)reader.table.stream.getPosition();
               reader.table.stream.skip(storageOffset + tableStart + offset);
               value = decoder.decode(reader.readBytes(length));
               reader.table.stream.skip(savedPosition);
            } else {
               value = null;
            }

            NameRecord record;
            // Records whose value has no text, including undecodable ones, are discarded before
            // grouping.
            if (!TextUtils2.hasText(value)) {
               record = null;
            } else {
               record = new NameRecord();
               record.platformId = platformId;
               record.encodingId = encodingId;
               record.languageId = languageId;
               record.nameId = nameId;
               record.value = value;
            }

            if (record != null) {
               // Groups by the standard name IDs: 1 family, 2 subfamily, 4 full name, 5 version, 6
               // PostScript name. ID 3 and every other ID are ignored.
               switch (record.nameId) {
                  case 1:
                     familyNames.add(record);
                     familyNames.size();
                     break;
                  case 2:
                     subfamilyNames.add(record);
                     subfamilyNames.size();
                     break;
                  case 3:
                  default:
                     break;
                  case 4:
                     fullNames.add(record);
                     fullNames.size();
                     break;
                  case 5:
                     versionNames.add(record);
                     versionNames.size();
                     break;
                  case 6:
                     postScriptNames.add(record);
                     postScriptNames.size();
               }
            }
         }

         font.directory = pickName(familyNames);
         font.fatTable = pickName(subfamilyNames);
         font.root = pickName(fullNames);
         font.container = pickName(postScriptNames);
         font.dataStore = pickName(versionNames);
         font.pending = collectPreferredNames(familyNames);
         font.links = collectPreferredNames(fullNames);
         // Family, subfamily and full name are mandatory; a missing version or PostScript name is
         // allowed and leaves that field null.
         if ((String)font.directory == null || (String)font.fatTable == null || (String)font.root == null) {
            throw new IllegalStateException("Font do not have required names.");
         } else {
            return font;
         }
      }
   }

   /**
    * Depth-first search over links starting at the last item of path, multiplying link ratios into
    * weight along the way. When the path returns to its first item with a combined weight below 1,
    * every item on it is invalidated; for example, ratios 0.5 and 0.8 give 0.4 and trigger this.
    * path must be non-empty. It is restored after each recursive call, so the caller's list is
    * unchanged on return.
    */
   public void accumulateWeights(ArrayList<LayoutItem> path, float weight) {
      LayoutItem first = path.get(0);
      LayoutItem last = path.get(path.size() - 1);
      if (path.size() != 1) {
         if (last == first) {
            if (weight < 1.0F) {
               for (LayoutItem item : path) {
                  item.invalidate();
               }
            }

            return;
         }

         // Stops when the last item already appears at an index from 1 to size-3, a loop not
         // passing through the first item. For example, [A,B,C,B] stops at i=1, so the search
         // cannot recurse forever.
         for (int i = 1; i < path.size() - 2; i++) {
            if (path.get(i) == last) {
               return;
            }
         }
      }

      for (Link link : this.findLinksFrom(last)) {
         path.add(link.target);
         path.size();
         this.accumulateWeights(path, link.ratio * weight);
         path.remove(path.size() - 1);
      }
   }

   /**
    * The resulting string is the NamedMap key used by putChild and getChildByKey, so ClassKeys
    * with equal parts share one entry.
    */
   public static String formatKey(ClassKey key) {
      return StringUtil.format("{0}-{1}-{2}-{3}", key.part1, key.part2, key.part3, key.part4);
   }

   /**
    * Matches on language ID and returns the first matching record's value, or null when none
    * matches.
    */
   public static String getNameById(ArrayList<NameRecord> records, int languageId) {
      Iterator<NameRecord> iterator = records.iterator();

      NameRecord record;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         record = iterator.next();
      } while (record.languageId != languageId);

      return record.value;
   }

   /**
    * The platform only decides whether a lookup happens at all and which language is preferred.
    * The candidate list is all records except those with platform 3 and encoding 3, falling back
    * to all records if that removes everything. Example: platform 3 with records (3,1,1033,"A")
    * and (1,0,0,"B") returns "A"; if no language matches, the first candidate's value is used.
    */
   public static String pickBestName(ArrayList<NameRecord> records, int platformId) {
      if (collectNames(records, platformId).size() == 0) {
         return null;
      }

      ArrayList<NameRecord> filtered = new ArrayList<>();
      Iterator<NameRecord> iterator = records.iterator();

      while (iterator.hasNext()) {
         NameRecord record = iterator.next();
         int recordPlatform = record.platformId;
         int recordEncoding = record.encodingId;
         boolean keep;
         // keep ends up false only for records with platform 3 and encoding 3; every other
         // combination passes.
         if (recordPlatform != 3) {
            keep = true;
         } else {
            keep = false;
         }

         if (recordEncoding != 3) {
            keep = true;
         }

         if (keep) {
            filtered.add(record);
            filtered.size();
         }
      }

      if (filtered.size() != 0) {
         records = filtered;
      }

      String name = null;
      if (records.size() != 0) {
         if (platformId == 3) {
            name = getNameById(records, 1033);
         } else if (platformId == 1) {
            name = getNameById(records, 0);
         }

         if (name == null) {
            name = records.get(0).value;
         }
      }

      return name;
   }

   /**
    * Tries platforms 3, 1, then 0. A later platform is tried only when no record has an earlier
    * one, and null is returned only when no record has any of the three.
    */
   public static String pickName(ArrayList<NameRecord> records) {
      String name = pickBestName(records, 3);
      if (name == null) {
         name = pickBestName(records, 1);
      }

      if (name == null) {
         name = pickBestName(records, 0);
      }

      return name;
   }

   /**
    * Keeps record order; duplicates stay in the list.
    */
   public static ArrayList<String> collectNames(ArrayList<NameRecord> records, int platformId) {
      ArrayList<String> names = new ArrayList<>();
      Iterator<NameRecord> iterator = records.iterator();

      while (iterator.hasNext()) {
         NameRecord record = iterator.next();
         if (record.platformId == platformId) {
            names.add(record.value);
            names.size();
         }
      }

      return names;
   }

   /**
    * Returns every value of the first platform among 3, 1 and 0 that has any record, or an empty
    * list.
    */
   public static ArrayList<String> collectPreferredNames(ArrayList<NameRecord> records) {
      ArrayList<String> names = collectNames(records, 3);
      if (names.size() == 0) {
         names = collectNames(records, 1);
      }

      if (names.size() == 0) {
         names = collectNames(records, 0);
      }

      return names;
   }

   /**
    * Applies edge constraints in two passes: all those targeting the root's left id first, then
    * all those targeting its right id.
    */
   public void resolveMarkedLinks() {
      Iterator<Constraint> iterator = ((ArrayList<Constraint>) ((LayoutContainer) this.container).solver.constraints).iterator();

      while (iterator.hasNext()) {
         Constraint constraint = iterator.next();
         if (constraint.target == ((LayoutFill) this.root).leftId && constraint instanceof EdgeConstraint) {
            constraint.apply();
         }
      }

      iterator = ((ArrayList<Constraint>) ((LayoutContainer) this.container).solver.constraints).iterator();

      while (iterator.hasNext()) {
         Constraint constraint = iterator.next();
         if (constraint.target == ((LayoutFill) this.root).rightId && constraint instanceof EdgeConstraint) {
            constraint.apply();
         }
      }
   }

   /**
    * Returns what the map holds for the index after the put, not the new FillRef itself, so the
    * result depends on how ObjectMap.put treats an existing index when passed false.
    */
   public FillRef getEntryAt(int index) {
      ((ObjectMap) dataStore).put(index, new FillRef(index, (LayoutFill) root), false);
      return (FillRef) ((ObjectMap) dataStore).get(index);
   }

   /**
    * Order matters: the header supplies sector numbers, the FAT must load and pass checkFat before
    * readChain can follow chains, and the directory is read last. The stream is read as UTF-16LE
    * words from position 0.
    */
   public void init(ByteStream stream) {
      dataStore = stream;
      stream.skip(0L);
      ByteStream source = (ByteStream) dataStore;
      Encoding2 encoding = Encoding2.getUtf16LE();
      WordStream reader = new WordStream(source);
      reader.encoding = encoding;
      StorageHeader header = new StorageHeader(reader);
      directory = header;
      FatChain fat = new FatChain((ByteStream) dataStore, header);
      fatTable = fat;
      fat.load();
      this.checkFat();
      StorageHeader storageHeader = (StorageHeader) directory;
      // Passes sectorCount*512 as both the limit and the hint, so exactly that many bytes are
      // read; for example, 2 sectors give 1024 bytes.
      ByteBuffer2 miniFat = this.readChain(
         storageHeader.firstSector, storageHeader.sectorCount * 512, storageHeader.sectorCount * 512
      );
      root = new TableBase(miniFat);
      this.buildFatChain();
   }

   /**
    * Reads the root entry's chain once and caches it in pending. With a zero sectorCount it
    * returns a new empty buffer instead. If the root entry's start sector is -1, nothing is read
    * and the result stays null.
    */
   public ByteBuffer2 loadRootStream() {
      if (((StorageHeader) directory).sectorCount * 512 == 0) {
         pending = new ByteBuffer2(0);
      }

      if ((ByteBuffer2) pending == null) {
         DirectoryEntry rootEntry = ((StorageContainer) container).getEntry(0);
         int startSector = rootEntry.startSector;
         if (startSector != -1) {
            long size = rootEntry.size;
            pending = this.readChain(startSector, (int)size, (int)size);
         }
      }

      return (ByteBuffer2) pending;
   }

   /**
    * Follows the FAT chain from the header's first directory sector until -2, reading each
    * sector's entries into the container. A visited set of sector numbers makes a cycle throw
    * instead of looping. Example: chain 5→9→5 reads 5 and 9, then throws when next gives 5 again.
    */
   public void buildFatChain() {
      container = new StorageContainer(2);
      ByteStream source = (ByteStream) dataStore;
      Encoding2 encoding = Encoding2.getUtf16LE();
      WordStream reader = new WordStream(source);
      reader.encoding = encoding;
      int sector = ((StorageHeader) directory).firstChainSector;
      HashMap visited = new HashMap<>();

      while (sector != -2) {
         ((ByteStream) dataStore).skip(HashUtils.sectorOffset(sector, true));

         // each directory sector holds four entries
         for (int i = 0; i < 4; i++) {
            StorageContainer storage = (StorageContainer) container;
            DirectoryEntry entry = new DirectoryEntry(reader);
            MiscMath.addAndGetIndex(storage.entries, entry);
         }

         Integer key = sector;
         if (!visited.containsKey(key)) {
            HashUtils.putValue(visited, key, Boolean.FALSE);
         }

         sector = ((FatChain) fatTable).next(sector);
         if (visited.containsKey(sector)) {
            throw new IllegalStateException("The structured storage file seems to be corrupt. FAT contains cycles.");
         }
      }
   }

   /**
    * Matches by reference, so only links whose source is this exact object are returned.
    */
   public ArrayList<Link> findLinksFrom(LayoutItem origin) {
      ArrayList<Link> res = new ArrayList<>();

      for (Link link : (ArrayList<Link>) links) {
         if (link.source == origin) {
            res.add(link);
            res.size();
         }
      }

      return res;
   }

   /**
    * Filters child nodes by whether their type is 22 or 27, according to wantBuildings. It then
    * collects the element of each node that no solver constraint matches. Nodes without an element
    * are skipped. Each element is checked against every constraint.
    */
   public ArrayList<Constraint> collectUnattachedNodes(boolean wantBuildings) {
      ArrayList<Constraint> result = new ArrayList<>();
      Iterator<ChildNode> nodes = ((Iterable<ChildNode>) (Iterable) ((NamedMap) directory).entries()).iterator();

      while (nodes.hasNext()) {
         ChildNode node = nodes.next();
         int type = node.getType();
         boolean isBuilding = type == 22 || type == 27;
         if (wantBuildings == isBuilding) {
            Element elem = node.getElement();
            if (elem != null) {
               boolean found = false;
               Iterator<Constraint> constraints = ((ArrayList<Constraint>) ((LayoutContainer) container).solver.constraints).iterator();

               while (constraints.hasNext()) {
                  Constraint c = constraints.next();
                  if (c.matches(elem)) {
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  result.add(elem);
                  result.size();
               }
            }
         }
      }

      return result;
   }

   public void putChild(ChildNode node) {
      ((NamedMap) directory).put(formatKey(node.getKey()), node, false);
   }

   public ChildNode getChildByKey(ClassKey key) {
      return (ChildNode) ((NamedMap) directory).get(formatKey(key));
   }

   /**
    * Walks the directory's sibling tree: the child subtree and the left sibling are handled by
    * recursion, and the right sibling by the loop. The visited flag stops an entry from being
    * processed twice, and a type 0 entry ends the branch.
    */
   public void walkDirectory(DirectoryEntry entry, StorageNode parent) {
      while (!entry.visited) {
         entry.visited = true;
         int type = entry.type;
         if (type == 0) {
            return;
         }

         handled: {
            // Types 1 and 5 fall through to build a StorageNode. Type 2 adds a stream and breaks
            // out of the labeled block. Any other type throws.
            if (type != 1) {
               if (type == 2) {
                  int size = (int)entry.size;
                  // Large streams are read from the main file through the FAT in 512-byte sectors.
                  // Small ones are read from the root stream through the mini FAT in 64-byte
                  // sectors.
                  boolean large = ((StorageHeader) directory).isLargeStream(size);
                  TableBase table = large ? (FatChain) fatTable : (TableBase) root;
                  ByteStream source = large ? (ByteStream) dataStore : this.loadRootStream();
                  int sectorSize = large ? 512 : 64;
                  parent.put(entry.name, new EntryStream(source, table, entry.startSector, size, sectorSize));
                  break handled;
               }

               if (type != 5) {
                  throw new IllegalStateException("Unknown type of directory entry in the structured storage.");
               }
            }

            StorageNode node = new StorageNode(entry.clsid);
            // The first type 5 entry becomes the tree root held in links; this is why the initial
            // call can pass a null parent.
            if (entry.type == 5 && (StorageNode) links == null) {
               links = node;
            } else {
               parent.put(entry.name, node);
            }

            DirectoryEntry child = ((StorageContainer) container).getRelative(entry, entry.child);
            if (child != null) {
               this.walkDirectory(child, node);
            }
         }

         DirectoryEntry left = ((StorageContainer) container).getRelative(entry, entry.leftSibling);
         if (left != null) {
            this.walkDirectory(left, parent);
         }

         entry = ((StorageContainer) container).getRelative(entry, entry.rightSibling);
         if (entry == null) {
            return;
         }
      }
   }

   /**
    * The tree is built on first use and reused after that.
    */
   public StorageNode getRoot() {
      if ((StorageNode) links == null) {
         this.loadDirectory();
      }

      return (StorageNode) links;
   }

   public void loadDirectory() {
      this.walkDirectory(((StorageContainer) container).getEntry(0), null);
   }

   /**
    * Solves every non-helper node before any helper node, in two passes over the child map.
    */
   public void applyParentConstraints() {
      LayoutFill owner = (LayoutFill) root;
      Options settings = owner.options.settings;
      if (!settings.verbose) {
         StringUtil.format("{0}: Applying parent constraints to children", Options.describe(owner));
      }

      Iterator<ChildNode> nodes = ((Iterable<ChildNode>) (Iterable) ((NamedMap) directory).entries()).iterator();

      while (nodes.hasNext()) {
         ChildNode node = nodes.next();
         if (!node.isHelper()) {
            ((LayoutContainer) container).solver.solveNode(node.getId());
         }
      }

      nodes = ((Iterable<ChildNode>) (Iterable) ((NamedMap) directory).entries()).iterator();

      while (nodes.hasNext()) {
         ChildNode node = nodes.next();
         if (node.isHelper()) {
            ((LayoutContainer) container).solver.solveNode(node.getId());
         }
      }
   }

   /**
    * Checks at most the first 10 FAT entries and throws only if every one of them links to sector
    * 0. Example: a 4-sector FAT whose entries are all 0 throws, while one nonzero entry lets it
    * pass.
    */
   public void checkFat() {
      int count = Math.min(10, ((FatChain) fatTable).sectorCount());
      int sector = 0;

      while (sector < count) {
         if (((FatChain) fatTable).next(sector) != 0) {
            return;
         }

         sector++;
      }

      throw new IllegalStateException("The FAT in the structured storage document seems to be corrupted.");
   }

   /**
    * Resets every FillRef in the data map and every child node, clearing earlier results before
    * solve recomputes them.
    */
   public void disposeAll() {
      Iterator<LayoutItem> items = ((Iterable<LayoutItem>) (Iterable) ((ObjectMap) dataStore).values()).iterator();

      while (items.hasNext()) {
         LayoutItem item = items.next();
         item.reset();
      }

      Iterator<ChildNode> nodes = ((Iterable<ChildNode>) (Iterable) ((NamedMap) directory).entries()).iterator();

      while (nodes.hasNext()) {
         ChildNode node = nodes.next();
         node.reset();
      }
   }

   /**
    * Allocates min(maxSize, chainHint) bytes and follows the FAT chain from head until -2 or -1,
    * copying up to 512 bytes per sector. If the chain ends early, the rest of the buffer is left
    * as allocated.
    */
   public ByteBuffer2 readChain(int head, int maxSize, int chainHint) {
      int length = Math.min(maxSize, chainHint);
      ByteBuffer2 buffer = new ByteBuffer2(length);
      buffer.setSize(length);
      TableBase table = (FatChain) fatTable;
      ByteStream stream = (ByteStream) dataStore;
      long position = stream.getPosition();
      int read = 0;

      for (int sector = head; sector != -2 && sector != -1; sector = table.next(sector)) {
         long offset = HashUtils.sectorOffset(sector, true);
         // The position is tracked locally, so consecutive sectors are read without a seek.
         if (position != offset) {
            stream.skip(offset);
            position = offset;
         }

         int remaining = length - read;
         // Stops once the buffer is full; for example, 1300 bytes are read as 512 + 512 + 276, and
         // the fourth iteration breaks here.
         if (remaining == 0) {
            break;
         }

         int chunk = Math.min(512, remaining);
         stream.read(buffer.getBuffer(), read, chunk);
         read += chunk;
         position += (long)chunk;
      }

      return buffer;
   }

   /**
    * Repeatedly tightens each link's source coordinate toward target × ratio until a full pass
    * changes nothing. It stops after links.size()+1 passes at most, e.g. 4 passes for 3 links.
    */
   public void solveLinks() {
      int pass = 0;

      do {
         boolean settled = true;

         for (Link link : (ArrayList<Link>) links) {
            boolean changed;
            // No change when the target value is infinite, or when the source is finite and
            // |source| ≤ |target·ratio|. Example: target 10, ratio 0.5, source 8 gives 8 > 5, so
            // the source is set to 5.
            if (Float.isInfinite(link.valueOf(link.target))
                  || !Float.isInfinite(link.valueOf(link.source)) && Math.abs(link.valueOf(link.source)) <= Math.abs(link.valueOf(link.target) * link.ratio)) {
               changed = false;
            } else {
               if (link.horizontal) {
                  link.source.setX(link.target.getX() * link.ratio);
               } else {
                  link.source.setY(link.target.getY() * link.ratio);
               }

               // The fixed flag is propagated along with the value, but only from target to
               // source.
               if (link.target.isFixed()) {
                  link.source.setFixed(true);
               }

               changed = true;
            }

            if (changed) {
               settled = false;
            }
         }

         if (settled) {
            return;
         }

         pass++;
      } while (pass <= ((ArrayList) links).size());
   }

   public void applyEqualityConstraints() {
      // An infinite limit means no bound. Otherwise an item with |x| above |limit| gets x set to
      // the limit itself; for example, x = -12 with limit 10 becomes 10.
      for (Bound bound : (ArrayList<Bound>) pending) {
         boolean withinLimit;
         if (Float.isInfinite(bound.limit)) {
            withinLimit = true;
         } else {
            withinLimit = Math.abs(bound.item.getX()) <= Math.abs(bound.limit);
         }

         if (!withinLimit) {
            bound.item.setX(bound.limit);
         }
      }
   }

   /**
    * Applies every non-edge constraint whose target is owned by this root; edge constraints are
    * left to resolveMarkedLinks.
    */
   public void resolveNonHelpers() {
      Iterator<Constraint> iterator = ((ArrayList<Constraint>) ((LayoutContainer) container).solver.constraints).iterator();

      while (iterator.hasNext()) {
         Constraint constraint = iterator.next();
         if (constraint.target.getOwner() == (LayoutFill) root && !(constraint instanceof EdgeConstraint)) {
            constraint.apply();
         }
      }
   }

   /**
    * Looks up only and never inserts, unlike getEntryAt.
    */
   public FillRef getBlockAt(int index) {
      return (FillRef) ((ObjectMap) this.dataStore).get(index);
   }

   /**
    * Each step relies on the previous one: reset, general constraints, then left and right edges,
    * then bounds, then link propagation, which sees the clamped values.
    */
   public void solve() {
      this.disposeAll();
      this.resolveNonHelpers();
      this.resolveMarkedLinks();
      this.applyEqualityConstraints();
      this.solveLinks();
   }
}
