/*
 * Builds and checks the results of fields that reference bookmarks. checkReferenceType decides
 * whether a named bookmark can be referenced. buildBody copies the field's own content and locates
 * the bookmark's renderer. buildBookmarkResult validates the bookmark range, trims it to paragraph
 * content when needed, and replays it through a ResultCollector and a ChangeTracker before copying
 * paragraph formatting. findTargetNode supplies renderers to both builders, and getDirectionWord
 * picks an above or below word from the bookmark's position relative to the field start.
 */
package svg;

import app.core.MiscMath;
import app.core.StringUtil;
import app.core.TextUtils2;
import java.util.ArrayList;
import java.util.Objects;

public final class ParagraphLayout {
  /**
   * Inserts a BreakNode carrying the field start's format at the target's current position; with
   * enabled false nothing changes.
   */
  public static void addLineBreak(BaseFunction function, boolean enabled) {
    if (enabled) {
      InsertionTarget target = function.getTarget();
      target.insert(new BreakNode(function.getStart().getFormat()), target.position);
    }

  }

  /**
   * Returns only 0 or 2. It gives 0 for an empty name, an unknown bookmark, or a bookmark whose
   * next sibling is a FieldStart (node type 23) of an excluded field type; with direct set it then
   * yields 2 without looking at the range.
   */
  public static int checkReferenceType(BaseFunction function, String name, boolean direct) {
    if (TextUtils2.isEmpty(name)) {
      return 0;
    } else {
      Bookmark bookmark = BookmarkUtil.find(function, name);
      if (bookmark == null) {
        return 0;
      } else {
        Node next = bookmark.node.next;
        boolean excluded;
        // The null check comes first, so a bookmark with no next sibling never reaches the cast.
        if (next != null && next.getNodeType() == 23 && BookmarkUtil.isExcludedField(((FieldStart)next).fieldType)) {
          excluded = true;
        } else {
          excluded = false;
        }

        if (excluded) {
          return 0;
        } else if (direct) {
          return 2;
        } else {
          // Without direct, the bookmark range decides the result: the field's own start inside it
          // means a self-reference and 0; otherwise a node of type 22 gives 2, and none gives 0.
          Result range = bookmark.getRange();
          Objects.requireNonNull(range);
          TreeIterator iterator = new TreeIterator(range);
          boolean seen = false;

          boolean hasSimpleField;
          while(true) {
            if (!iterator.hasNext()) {
              hasSimpleField = seen;
              break;
            }

            Node node = iterator.current();
            if (node == function.getStart()) {
              return 0;
            }

            if (node.getNodeType() == 22) {
              seen = true;
            }
          }

          if (hasSimpleField) {
            return 2;
          } else {
            return 0;
          }
        }
      }
    }
  }

  /**
   * Copies the content between field start and field end, both excluded, into a copier rooted at
   * the bookmark node's first child. It hands the copy back through holder.value, optionally adds
   * a line break, and returns the bookmark node's renderer found with resolve set to true.
   */
  public static Renderer buildBody(BaseFunction function, Bookmark bookmark, boolean addBreak, shared.Holder holder) {
    Result range = new Result(function.getFieldStart(), false, function.getFieldEnd(), false);
    RangeCopier copier = new RangeCopier(range, bookmark.node.firstChild);
    copier.run();
    holder.value = copier.result;
    addLineBreak(function, addBreak);
    return findTargetNode(bookmark.node, true);
  }

  /**
   * Returns an ErrorUpdate when the range fails a check, otherwise a DoneUpdate after replaying
   * the range. renderer is compared with the bookmark target's renderer to decide whether
   * paragraph formatting must be copied.
   */
  public static FieldUpdate buildBookmarkResult(
    BaseFunction function, Bookmark bookmark, Result range, Renderer renderer, boolean skipUpdate, boolean preserve
  ) {
    // A field start with an ancestor of type 5 makes any type-2 node in the range an error.
    boolean inTable = function.getStart().findAncestor(5) != null;
    String error = null;
    Objects.requireNonNull(range);
    TreeIterator iterator = new TreeIterator(range);

    Node content;
    while(true) {
      if (!iterator.hasNext()) {
        content = null;
        break;
      }

      // The first failing node wins, so the field's own start reports a self-reference before any
      // table check on later nodes.
      Node node = iterator.current();
      if (node == function.getStart()) {
        error = "Error! Not a valid bookmark self-reference.";
        content = null;
        break;
      }

      if (inTable && node.getNodeType() == 2) {
        error = "Error! Not a valid result for table.";
        content = null;
        break;
      }
    }

    if (error != null) {
      return new ErrorUpdate(function, error);
    } else {
      iterator = new TreeIterator(range);

      boolean hasReference;
      while(true) {
        if (!iterator.hasNext()) {
          hasReference = false;
          break;
        }

        Node node = iterator.current();
        // Only a SimpleField whose type FieldTypes.isReference accepts triggers the extra line
        // break.
        if (node.getNodeType() == 22 && FieldTypes.isReference(((SimpleField)node).fieldType)) {
          hasReference = true;
          break;
        }
      }

      addLineBreak(function, hasReference);
      Node parent = bookmark.node.getParent();
      boolean inParagraph;
      // When the bookmark's parent has type 5 or 6, the range is trimmed to start at the first
      // child of the first type-8 node found in it.
      if (parent.getNodeType() != 6 && parent.getNodeType() != 5) {
        inParagraph = false;
      } else {
        inParagraph = true;
      }

      if (inParagraph) {
        TreeIterator searcher = new TreeIterator(range);

        while(searcher.hasNext()) {
          Node candidate = searcher.current();
          if (candidate.getNodeType() == 8) {
            content = ((ParentNode)candidate).firstChild;
            break;
          }
        }
      }

      if (content != null) {
        // The new start is included, and the original end and its inclusion flag are kept. content
        // is still null unless the paragraph search set it, and in that case the range is left
        // unchanged.
        Result contentRange = new Result(content, true, range.end.node, range.includesEnd());
        range = contentRange;
      }

      // The collector is added before the tracker, so both are in that order in the visitor list
      // passed to the walk.
      VisitorList visitors = new VisitorList();
      ResultCollector collector = new ResultCollector(function);
      MiscMath.add(visitors.items, collector);
      ChangeTracker tracker = new ChangeTracker(function.getFieldStart(), function.getFieldEnd());
      MiscMath.add(visitors.items, tracker);
      if (!skipUpdate) {
        // Walks the range up to the field end through an UpdateFilter that honours preserve. If
        // the given renderer differs from the bookmark target's renderer, the field start's
        // renderer receives a ParagraphFormat copy of renderer.format, which is then applied to
        // that renderer's paragraph.
        RangeOps.walk(range, function.getFieldEnd(), new UpdateFilter(preserve), visitors, true, 13);
        if (renderer != findTargetNode(bookmark.getTarget(), false)) {
          Renderer target = function.getStart().getRenderer();
          FormatBase format = renderer.format;
          RangeOps.applyFormat(RangeOps.paragraphOf(target), target.format = (ParagraphFormat)format.copy());
        }
      } else {
        // With skipUpdate nothing is walked; only the bookmark is refreshed.
        bookmark.refresh();
      }

      return new DoneUpdate(function);
    }
  }

  /**
   * For a node of group 6, the ancestor reached by the climb is cast to Renderer. For any other
   * node, resolve chooses between WarningCollector.findRenderer and resolveRenderer called with
   * false.
   */
  public static Renderer findTargetNode(Node node, boolean resolve) {
    Renderer renderer;
    if (node.getGroup() == 6) {
      // climb to the first ancestor that is neither transparent nor of type 35
      while (true) {
        if (!WarningCollector.isTransparent(node.getParent())) {
          Node parent = node.getParent();
          boolean skip;
          if (parent != null && parent.getNodeType() == 35) {
            skip = true;
          } else {
            skip = false;
          }

          if (!skip) {
            renderer = (Renderer)node.getParent();
            break;
          }
        }

        node = node.getParent();
      }
    } else if (resolve) {
      renderer = WarningCollector.findRenderer(node);
    } else {
      renderer = WarningCollector.resolveRenderer(node, false);
    }

    return renderer;
  }

  /**
   * above is true when the bookmark node comes before the field start. The low 8 bits of the
   * language select the word pair, and cases 4 and 44 also test the full value: 2052 & 255 is 4,
   * and 2052 itself then picks the first pair inside case 4. A low byte with no case, such as 9,
   * falls back to "above" and "below".
   */
  public static String getDirectionWord(BaseFunction function, Bookmark bookmark) {
    int language = function.getLanguage();
    boolean above = Node.isBefore(bookmark.node, function.getStart());
    String word;
    switch (language & 255) {
      case 2:
        if (above) {
          word = "отгоре";
        } else {
          word = "отдолу";
        }
        break;
      case 3:
        if (above) {
          word = "a dalt";
        } else {
          word = "més avall";
        }
        break;
      case 4:
        switch (language) {
          case 2052:
            if (above) {
              word = "见上方";
            } else {
              word = "见下方";
            }
            break;
          default:
            if (above) {
              word = "如上";
            } else {
              word = "如下";
            }
        }
        break;
      case 5:
        if (above) {
          word = "nahoře";
        } else {
          word = "dole";
        }
        break;
      case 6:
        if (above) {
          word = "ovenfor";
        } else {
          word = "nedenfor";
        }
        break;
      case 7:
        if (above) {
          word = "oben";
        } else {
          word = "unten";
        }
        break;
      case 8:
        if (above) {
          word = "παραπάνω";
        } else {
          word = "παρακάτω";
        }
        break;
      case 10:
        if (above) {
          word = "más atrás";
        } else {
          word = "más adelante";
        }
        break;
      case 11:
        if (above) {
          word = "yllä";
        } else {
          word = "alla";
        }
        break;
      case 12:
        if (above) {
          word = "ci-dessus";
        } else {
          word = "ci-dessous";
        }
        break;
      case 14:
        if (above) {
          word = "előbb";
        } else {
          word = "alább";
        }
        break;
      case 16:
        if (above) {
          word = "più sopra";
        } else {
          word = "più sotto";
        }
        break;
      case 17:
        if (above) {
          word = "上の";
        } else {
          word = "下の";
        }
        break;
      case 18:
        if (above) {
          word = "위참조";
        } else {
          word = "아래참조";
        }
        break;
      case 19:
        if (above) {
          word = "hierboven";
        } else {
          word = "hieronder";
        }
        break;
      case 24:
        if (above) {
          word = "deasupra";
        } else {
          word = "dedesubt";
        }
        break;
      case 20:
        if (above) {
          word = "ovenfor";
        } else {
          word = "nedenfor";
        }
        break;
      case 21:
        if (above) {
          word = "wyżej";
        } else {
          word = "niżej";
        }
        break;
      case 22:
        if (above) {
          word = "acima";
        } else {
          word = "abaixo";
        }
        break;
      case 25:
        if (above) {
          word = "выше";
        } else {
          word = "ниже";
        }
        break;
      case 26:
        if (above) {
          word = "gore";
        } else {
          word = "dolje";
        }
        break;
      case 27:
        if (above) {
          word = "vyššie";
        } else {
          word = "nižšie";
        }
        break;
      case 29:
        if (above) {
          word = "ovan";
        } else {
          word = "nedan";
        }
        break;
      case 31:
        if (above) {
          word = "üst";
        } else {
          word = "alt";
        }
        break;
      case 34:
        if (above) {
          word = "вище";
        } else {
          word = "нижче";
        }
        break;
      case 35:
        if (above) {
          word = "вышэй";
        } else {
          word = "ніжэй";
        }
        break;
      case 36:
        if (above) {
          word = "zgoraj";
        } else {
          word = "spodaj";
        }
        break;
      case 37:
        if (above) {
          word = "ülalpool";
        } else {
          word = "allpool";
        }
        break;
      case 38:
        if (above) {
          word = "virs";
        } else {
          word = "zem";
        }
        break;
      case 39:
        if (above) {
          word = "aukščiau";
        } else {
          word = "žemiau";
        }
        break;
      case 43:
        if (above) {
          word = "\u057e\u0565\u057c\u056a\u0578\u0582\u0574";
        } else {
          word = "\u0576\u0565\u057c\u0584\u056a\u0578\u0582\u0574";
        }
        break;
      case 44:
        switch (language) {
          case 2092:
            if (above) {
              word = "јухары";
            } else {
              word = "ашағы";
            }
            break;
          default:
            if (above) {
              word = "yuxarı";
            } else {
              word = "aşağı";
            }
        }
        break;
      case 45:
        if (above) {
          word = "goian";
        } else {
          word = "behean";
        }
        break;
      case 54:
        if (above) {
          word = "hierbo";
        } else {
          word = "hieronder";
        }
        break;
      case 55:
        if (above) {
          word = "ზემოთ";
        } else {
          word = "ქვემოთ";
        }
        break;
      case 62:
        if (above) {
          word = "Atas";
        } else {
          word = "Bawah";
        }
        break;
      case 63:
        if (above) {
          word = "жоғарғы";
        } else {
          word = "төменгі";
        }
        break;
      case 65:
        if (above) {
          word = "juu ya";
        } else {
          word = "chini ya";
        }
        break;
      case 68:
        if (above) {
          word = "өск";
        } else {
          word = "аска";
        }
        break;
      default:
        if (above) {
          word = "above";
        } else {
          word = "below";
        }
    }

    return word;
  }

  /**
   * Visits FieldStart (type 23) and FieldEnd (type 24) tokens and pairs each end with the latest
   * start, restyling changed runs between them. A start still open at finish is closed against
   * scope.
   */
  public static final class ChangeTracker extends FieldVisitor {
    /**
     * The outer field end, used as the stop point when a start is never matched by an end.
     */
    public FieldEnd scope;
    /**
     * Fallback start, used for an end that arrives before any start has been recorded.
     */
    public FieldStart startNode;
    /**
     * The most recent unmatched start, or null when none is open.
     */
    public FieldStart openNode;

    /**
     * Collects every StyledRun (type 26) strictly between from and to whose style name matches
     * StyleNames.changed. It then swaps each one for a TextAtom with the same text,
     * StyleNames.normal and a copy of the run's format. Replacement waits until the walk has
     * ended, so the iterator never moves through a tree that is being edited.
     */
    public static void markMatchingFields(Node from, Node to) {
      Result range = new Result(from, false, to, false);
      TreeIterator iterator = new TreeIterator(range);

      ArrayList matches;
      try {
        matches = null;

        while (iterator.advance(true, true)) {
          Node current = iterator.current();
          if (current.getNodeType() == 26) {
            StyledRun run = (StyledRun)iterator.current();
            if (StringUtil.equalsText(run.styleName, StyleNames.changed)) {
              ArrayList list = matches;
              // The list is created only on the first match, so matches stays null when nothing
              // matches and the replacement loop is skipped.
              if (matches == null) {
                list = new ArrayList();
              }

              list.add(run);
              list.size();
              matches = list;
            }
          }
        }
      } catch (Throwable e) {
        throw e;
      }

      if (matches != null) {
        // replace each matching run with a plain-styled copy
        for (StyledRun run : (ArrayList<StyledRun>)matches) {
          // The new atom is inserted before the old run is removed, so the run still serves as the
          // anchor for its position.
          run.getParent()
             .insertBefore(
                new TextAtom(
                     run.getText(), StyleNames.normal, (Style)run.format.copy()
                  )
                  ,
                run,
                false
             );
          run.remove();
        }

      }
    }

    public ChangeTracker(FieldStart startNode, FieldEnd scope) {
      super(23, 24);
      this.startNode = startNode;
      this.scope = scope;
    }

    @Override
    public final void finish() {
      FieldStart open = this.openNode;
      if (open != null) {
        markMatchingFields(open, this.scope);
      }
    }

    @Override
    public final void handleChild(Node node, Node child) {
      // Children are forwarded to the base handler only for tokens whose field type is 70; all
      // other tokens are skipped.
      if (((TokenNode)node).fieldType == 70) {
        super.handleChild(node, child);
      }
    }

    @Override
    public final void visit(Node node) {
      TokenNode token = (TokenNode)node;
      Objects.requireNonNull(token);
      switch (token.getNodeType()) {
        case 23:
          this.openNode = (FieldStart)token;
          break;
        case 24:
          // An end with no recorded start falls back to startNode, so the restyled span begins at
          // the field's own start.
          if (this.openNode == null) {
            this.openNode = this.startNode;
          }

          markMatchingFields(this.openNode, token);
          // Clearing openNode leaves finish to handle only a start that no end followed.
          this.openNode = null;
      }
    }
  }
}
