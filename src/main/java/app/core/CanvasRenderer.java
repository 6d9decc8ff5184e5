/*
 * Turns drawing calls into retained items on the viewport, reading pen, brush, transforms and fill
 * mode from the viewport's current DrawState at the moment of each call. Shape methods build a
 * ClipPath and pass it to submitPath. While the state's recorder is recording, submitPath appends
 * the path's figures to the recorder. Otherwise it styles the path through drawShape and
 * drawPathStyled and adds it to the viewport. The drawPending, finishStroke and finishFill methods
 * paint the recorder's current path when a pen or brush applies, and that paint step clears it.
 * Text becomes per-run or per-cluster item specs, and raster images with a combine mode are mixed
 * with a bitmap rendered from the page content.
 */
package app.core;

import glyph.GlyphCluster;
import glyph.GlyphPosition;
import java.util.ArrayList;
import lombok.SneakyThrows;

public final class CanvasRenderer extends RenderContext {
  /**
   * Flips negative extents so the rectangle covers the same area with non-negative size; e.g.
   * x=10, width=-4 becomes x=6, width=4.
   */
  public static Rect2 absRect(Rect2 rect) {
    float x = rect.x, y = rect.y, width = rect.width, height = rect.height;
    if (width < 0.0F) { x += width; width = -width; }

    if (height < 0.0F) { y += height; height = -height; }

    return new Rect2(x, y, width, height);
  }

  public CanvasRenderer(GifReader destination, boolean accumulateClip, RenderOptions options) {
    super(destination, accumulateClip, options);
  }

  @Override
  public final void drawSolidRect(Rect2 rect) {
    rect = MathUtil.normalizeRect(rect);
    // An empty rectangle draws nothing; otherwise the path built from it goes through submitPath
    // with the brush requested.
    if (rect.isEmpty()) return;
    submitPath(PathUtils.createEllipse(rect), true);
  }

  @Override
  public final void fillRect(Rect2 rect) {
    // Pen is not requested here, so the rectangle is filled with the state's brush only and never
    // outlined.
    drawShape(ClipPath.fromRect(rect), false, true, false);
  }

  @Override
  public final void strokeRect(Rect2 rect) {
    // This call also takes no pen; useBackground replaces the state's brush with a solid fill of
    // the background colour, and nothing is drawn when the state yields no brush.
    drawShape(ClipPath.fromRect(rect), false, true, true);
  }

  @Override
  public final void drawRectPath(Rect2 rect) {
    // Unlike fillRect and strokeRect, this goes through submitPath, so while recording, the
    // rectangle joins the recorded path instead of being drawn.
    submitPath(ClipPath.fromRect(rect), true);
  }

  @Override
  public final void drawPolygon(long[] points) {
    // An empty point list draws nothing; passing true to submitPath asks for the brush as well as
    // the pen.
    if (points.length == 0) return;
    submitPath(PathUtils.createPath(points, true), true);
  }

  @Override
  public final void drawFilledPolygon(long[] points) {
    if (points.length == 0) return;
    // Passing false to submitPath means the polygon gets a pen but no brush.
    submitPath(PathUtils.buildPath(points), false);
  }

  @Override
  public final void drawOpenPath(long[] points) {
    if (points.length == 0) return;
    submitPath(PathUtils.createPath(points, false), false);
  }

  @Override
  public final void drawEllipse(Rect2 bounds, long PointU1, long PointU2) {
    if (bounds.isEmpty()) return;
    submitPath(PathUtils.createArcPath(bounds, PointU1, PointU2), true);
  }

  @Override
  public final void drawRoundedRect(Rect2 rectBounds, long r, long f0) {
    if (rectBounds.isEmpty()) return;
    submitPath(PathUtils.createSector(rectBounds, r, f0), true);
  }

  @Override
  public final void drawArc(Rect2 arcBounds, long arcPrimLocation) {
    if (arcBounds.isEmpty()) return;
    submitPath(PathUtils.createRoundedRect(arcBounds, arcPrimLocation), true);
  }

  @Override
  public final void drawPathSet(long[][] pathSets) {
    if (pathSets.length == 0) return;
    submitPath(PathUtils.createMultiPath(pathSets, true), true);
  }

  @Override
  public final void drawImage(Rect2 bounds, Rect2 sourceRegion, byte[] imageData) {
    // Delegates to drawImageBytes with a freshly constructed Transform for the inner image layer.
    drawImageBytes(bounds, sourceRegion, new Transform(), imageData);
  }

  @Override
  public final void drawPathListFill(long[][] paths) {
    if (paths.length == 0) return;
    submitPath(PathUtils.createMultiPath(paths, false), false);
  }

  /**
   * Outside recording, the path always gets a pen from getRasterPaint; the boolean only decides
   * whether the state's brush is also applied, so callers passing false get an outline with no
   * fill.
   */
  public final void submitPath(ClipPath path, boolean hasStrokePrimitive) {
    PathRecorder recorder = this.viewport.state.recorder;
    // While recording, every figure is appended to the recorder and nothing reaches the viewport;
    // a later drawPendingPath, finishStroke or finishFill paints the recorded path.
    if (recorder.recording) {
      int i;
      for (i = 0; i < path.figureCount(); i++)
        recorder.append(path.figures.get(i), true);
      return;
    }
    drawShape(path, true, hasStrokePrimitive, false);
  }

  public final Border getRasterPaint() {
    DrawState state = this.viewport.state;
    // Maps the raster-operation code to a pen. Code 1 gives black and 16 gives white, both at the
    // logical pen width. Code 11 gives no pen, so stroking is skipped. Code 13 uses the state's
    // pen, and 7 uses a copy of it, or a clear 1-unit pen, tagged with the operation. Any other
    // code logs a warning and falls back to the state's pen.
    int rop = state.rasterOp;
    switch (rop) {
      case 1:
        return new Border(Color2.BLACK, state.logicalPen.width);
      case 7: {
        Border pen;
        if (state.createPen() != null) {
          pen = this.viewport.state.createPen().copy();
        } else {
          pen = new Border(Color2.CLEAR, 1.0F);
        }
        pen.rasterOp = 7;
        // Codes 7 and unsupported codes also set the global hasWarnings flag so the partial
        // support is reported.
        Diagnostics.log.warn(2, 3, "'{0}' binary raster operation is partly supported.", Geometry.ropName(this.viewport.state.rasterOp));
        Diagnostics.hasWarnings = true;
        return pen;
      }
      case 11:
        return null;
      case 13:
        return state.createPen();
      case 16:
        return new Border(Color2.WHITE, state.logicalPen.width);
      default:
        Diagnostics.log.warn(2, 3, "'{0}' binary raster operation is not supported.", Geometry.ropName(rop));
        Diagnostics.hasWarnings = true;
        return this.viewport.state.createPen();
    }
  }

  /**
   * Renders the viewport into its render target and copies a region of it into a new bitmap. The
   * packed size holds the width in the low 32 bits and the height in the high 32 bits; e.g. high
   * 100, low 200 yields a 200×100 bitmap.
   */
  public final JpegDecoder renderToBitmap(Rect2 region, long size) {
    Viewport viewport = this.viewport;
    // The render target is created once per viewport: the first call renders the page content into
    // it and registers it in viewport.targets, and later calls reuse it.
    if (viewport.renderTarget == null) {
      DrawState state = viewport.state;
      RenderTarget target = new RenderTarget(Rect2.from(viewport.frame.bounds), state.output, state.transforms, viewport.settings.renderOptions);
      viewport.renderTarget = target;
      LayoutNode pageContent = viewport.page.content;
      LayoutNode node = new LayoutNode();
      node.transform = target.transform;
      node.add(pageContent);
      target.renderer.render(node, target.context);
      FloatMath.add(viewport.targets, viewport.renderTarget);
    }
    RenderTarget target = this.viewport.renderTarget;
    // Each call renders the surface's current content into the target before the surface is
    // cleared, so every call works from what has been drawn so far.
    LayoutNode content = target.surface.content;
    LayoutNode node = new LayoutNode();
    node.transform = target.transform;
    node.add(content);
    target.renderer.render(node, target.context);
    Surface surface = target.surface;
    surface.clear(Color2.CLEAR);
    // The region is first mapped by the state's current transform and then by the target's
    // transform, giving coordinates in the target bitmap.
    Rect2 deviceRegion = target.transforms.current().transformBounds(region);
    Rect2 targetRegion = target.transform.transformBounds(deviceRegion);
    JpegDecoder bitmap = new JpegDecoder((int) size, (int) (size >>> 32), 72.0F, 72.0F);
    JpegDecoder source = target.bitmap;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    source.drawTo(targetRegion, bitmap, new Rect2(0.0F, 0.0F, width, height), false, false);
    return bitmap;
  }

  /**
   * Precondition: recorder.currentPath is non-null, which drawPendingPath, finishStroke and
   * finishFill check first. The path is transformed by a snapshot of the current transform and
   * wrapped in an item with the given pen, brush and a fill rule taken from polyFillMode. It is
   * then detached from the recorder, so the next recording starts a new path.
   */
  public final void applyPaint(Border pen, PathCurve brush) {
    DrawState state = this.viewport.state;
    ((ClipPath) state.recorder.currentPath).transform(state.transforms.current().snapshot());
    DrawState current = this.viewport.state;
    ClipPath path = (ClipPath) current.recorder.currentPath;
    Item item = new Item(path);
    path.fillRule = StreamUtil.toFillRule(current.polyFillMode);
    item.pen = pen;
    item.brush = brush;
    this.viewport.add(item);
    this.viewport.state.recorder.currentPath = null;
  }

  public final void drawPathStyled(ClipPath path, Border pen, PathCurve brush) {
    // With neither pen nor brush nothing is added; e.g. raster op 11 yields no pen, and if the
    // state also has no brush the shape vanishes. The path's fillRule is overwritten from
    // polyFillMode.
    if (pen == null && brush == null)
      return;
    Item item = new Item(path);
    path.fillRule = StreamUtil.toFillRule(this.viewport.state.polyFillMode);
    item.pen = pen;
    item.brush = brush;
    this.viewport.add(item);
  }

  public final void drawShape(ClipPath path, boolean stroke, boolean fill, boolean useBackground) {
    DrawState state = this.viewport.state;
    PathCurve brush = null;
    Border pen = stroke ? getRasterPaint() : null;
    if (fill) {
      brush = state.createBrush();
    }
    // useBackground swaps a non-null brush for a solid fill of the background colour; a null brush
    // stays null.
    drawPathStyled(path, pen, useBackground && brush != null ? new Fill(state.getBackgroundColor()) : brush);
  }

  /**
   * Draws a shaped glyph run, optionally stretching its advances, then either records glyph
   * outlines into the pending path or adds a clipped group with background, glyph items and
   * decorations.
   */
  public final void drawText(long PointU, GlyphRunData glyphRun, int transformMatrix, float baseline, float scale, ClipPath clipPath, boolean compositeMode) {
    GlyphRunData runData = glyphRun;
    // Invalid scale factors fall back to 1 so the ratio and the text transform below work on
    // usable numbers.
    if (MathUtil.isInvalid(baseline)) {
      baseline = 1.0F;
    }
    if (MathUtil.isInvalid(scale)) {
      scale = 1.0F;
    }
    if (!compositeMode && this.viewport.state.textStyle.isScalingEnabled()) {
      // Stretching applies only when |scale/baseline| differs from 1 by more than 0.05; e.g.
      // baseline 2 and scale 3 give ratio 1.5, so every advance grows by half, while a ratio of
      // 1.04 leaves the run unchanged.
      float ratio = Math.abs(scale / baseline);
      if (!MathUtil.isWithinF(ratio, 1.0F, 0.05F)) {
        // Stretch the glyph advances by the aspect ratio of the text scale
        ArrayList<ShapedRun> runs = new ArrayList<>(((ShapedText) glyphRun.shaped).runs.size());
        for (ShapedRun run : ((ShapedText) glyphRun.shaped).runs) {
          GlyphCluster[] clusters = new GlyphCluster[run.clusters.length];
          for (int i = 0; i < run.clusters.length; i++) {
            GlyphCluster cluster = run.clusters[i];
            GlyphPosition[] positions = new GlyphPosition[cluster.positions.length];
            for (int j = 0; j < cluster.positions.length; j++) {
              GlyphPosition position = cluster.positions[j];
              TextLayout font = run.font;
              // Each advance is scaled in user units and also converted back to font units,
              // truncated to a short, for the new glyph position.
              float advance = position.advance(font.trueTypeFont.unitsPerEm, font.fontScale) * ratio;
              short units = (short) run.font.toFontUnits(advance);
              positions[j] = new ScaledGlyphPosition(position.glyphId, advance, units);
            }
            clusters[i] = new GlyphCluster(cluster.codes, positions);
          }
          runs.add(new ShapedRun(run.font, clusters, run.baselineShift));
        }
        ShapedText source = (ShapedText) glyphRun.shaped;
        ShapedText scaled = new ShapedText(source.text, source.fontName, source.fontStyle, source.omitClusters, false, runs);
        runData = new GlyphRunData();
        runData.shaped = scaled;
        // Only the x half of the packed advance and extent is scaled: the low 32 bits hold x as
        // float bits, and y is kept as is.
        runData.advance = SizeMath.pack(Float.intBitsToFloat((int) glyphRun.advance) * ratio, SizeMath.getY(glyphRun.advance));
        runData.extent = SizeMath.pack(Float.intBitsToFloat((int) glyphRun.extent) * ratio, SizeMath.getY(glyphRun.extent));
      }
    }
    DrawState state = this.viewport.state;
    // Bit 1 of the text alignment moves the current position along with the text
    if ((state.textAlign & 1) != 0) {
      // In this mode the given point is ignored: text starts at the current position, which then
      // moves by the run's advance.
      PointU = state.currentPosition;
      state.currentPosition = PathUtils.addOffset(PointU, runData.advance);
    }
    Transform transform = state.textTransformAt(PointU, runData.extent, transformMatrix, baseline, scale);
    // While recording, glyphs become outline figures in the pending path, so the clip, background
    // and decorations below are skipped.
    if (state.recorder.recording) {
      TextLayout font = state.getFont();
      String text = ((ShapedText) runData.shaped).text;
      Context2 fallback = new Context2();
      Enumerator face = font.trueTypeFont;
      if (face.isSymbol || "DFKai-SB".equals(face.name)) {
        int flags = TextFlags.DEFAULT;
      }
      GlyphCollector handle = face.createCollector(false, false, false);
      // Every code point of the text is registered with the collector before outlines are built,
      // so the lookup below can find the glyph for each spec.
      text.codePoints().forEach(handle::add);
      ObjectMap<Item> outlines = GlyphOutlines.buildGlyphs(font, handle, false, false, fallback);
      for (ItemSpec spec : getGlyphRuns((ShapedText) runData.shaped, transformMatrix, baseline, scale)) {
        // Only the first code point of each spec's text picks its outline; a code point missing
        // from the table uses the table's fallback entry.
        int code = Geometry.codePoint(spec.text, 0);
        GlyphTable table = face.tables;
        EnumeratorEntry entry = table.lookup(code);
        if (entry == null) {
          entry = (EnumeratorEntry) table.fallbackEntry;
        }
        Item outline = outlines.get(entry.glyphIndex);
        Item glyph;
        if (outline == null) {
          glyph = null;
        } else {
          glyph = outline.copy();
        }
        if (glyph != null) {
          // Each glyph gets the text transform followed by its own per-cluster transform, when
          // getGlyphRuns set one.
          Transform glyphTransform = transform.copy();
          Transform specTransform = spec.transform;
          if (specTransform != null) {
            glyphTransform.multiply(specTransform);
          }
          glyph.path.transform(glyphTransform);
          PathRecorder recorder = state.recorder;
          ClipPath path = glyph.path;
          for (int i = 0; i < path.figureCount(); i++) {
            recorder.append(path.figures.get(i), false);
          }
        }
      }
      return;
    }
    if (clipPath != null) {
      // The clip is transformed by the current transform before it is attached to the group.
      clipPath.transform(state.transforms.current());
    }
    LayoutNode group = new LayoutNode();
    group.clip = clipPath;
    LayoutNode content = new LayoutNode();
    content.transform = transform;
    group.add(content);
    long extent = runData.extent;
    if (this.viewport.state.getBackgroundColor().getAlpha() != 0) {
      // The background box starts at y = -ascent above the origin and spans the run extent. It is
      // drawn only when the background colour is not fully transparent.
      Item background = Item.rectangle(new Rect2(Geometry.pack(Float.intBitsToFloat(0), Geometry.getY(0L) - this.viewport.state.getFont().getAscent()), extent));
      background.brush = new Fill(this.viewport.state.getBackgroundColor());
      content.add(background);
    }
    content.addAll(getGlyphRuns((ShapedText) runData.shaped, transformMatrix, baseline, scale));
    long advance = runData.advance;
    float fontSize = this.viewport.state.getFont().fontScale;
    // Underline lies at y = 0 and strikeout at y = -0.28 × font scale, both as long as the run
    // advance and 5% of the font scale thick; e.g. font scale 20 gives 1-unit lines with the
    // strikeout at y = -5.6.
    if (this.viewport.state.textStyle.underline) {
      Item line = Item.line(0L, Geometry.pack(Float.intBitsToFloat((int) advance), 0.0F));
      line.pen = new Border(this.viewport.state.textColor, fontSize * 0.05F);
      content.add(line);
    }
    if (this.viewport.state.textStyle.strikeout) {
      float offset = -0.28F * fontSize;
      Item line = Item.line(Geometry.pack(0.0F, offset), Geometry.pack(Float.intBitsToFloat((int) advance), offset));
      line.pen = new Border(this.viewport.state.textColor, fontSize * 0.05F);
      content.add(line);
    }
    this.viewport.append(group);
  }

  public final Iterable<ItemSpec> getGlyphRuns(ShapedText shaped, int transformMatrix, float baseline, float fontSize) {
    // Text that is empty after stripping yields no items at all.
    if (!NameValidator.hasText(StringUtil.strip(shaped.text))) {
      return new ArrayList<>();
    }

    // A non-identity text transform forces one item per cluster. Without one, mergeable text with
    // omitted clusters becomes one item per run.
    boolean transformed = !this.viewport.state.textTransform(transformMatrix, baseline, fontSize, true).isIdentity();
    long position = 0L;
    if (!transformed && shaped.mergeable && shaped.omitClusters) {
      // One item per run
      DrawState state = this.viewport.state;
      ArrayList<ItemSpec> list = new ArrayList<>();
      for (ShapedRun run : shaped.runs) {
        // Runs are placed end to end and baseline shifts accumulate in y; e.g. run widths 30 and
        // 12 put the runs at x 0 and 30.
        long start = Geometry.pack(Float.intBitsToFloat((int) position), Geometry.getY(position) + run.baselineShift);
        float width = run.getWidth();
        ItemSpec spec = new ItemSpec(run.font, state.textColor, Color2.NONE, start, GlyphCluster.combine(run.clusters),
            SizeMath.pack(width, run.font.getLineHeight()), 0.0F, false, shaped.omitClusters ? null : run.clusters);
        list.add(spec);
        position = Geometry.pack(Float.intBitsToFloat((int) start) + width, Geometry.getY(start));
      }
      return list;
    }
    // One item per glyph cluster, each with its own transform
    ArrayList<ItemSpec> list = new ArrayList<>();
    DrawState state = this.viewport.state;
    for (ShapedRun run : shaped.runs) {
      // The run's baseline shift is added to the running y and carried into later runs, while x
      // grows by each cluster's advance.
      position = Geometry.pack(Float.intBitsToFloat((int) position), Geometry.getY(position) + run.baselineShift);
      for (GlyphCluster cluster : run.clusters) {
        TextLayout font = run.font;
        float advance = cluster.advance(font.trueTypeFont.unitsPerEm, font.fontScale);
        ItemSpec spec = new ItemSpec(run.font, state.textColor, Color2.NONE, 0L, GlyphCluster.combine(new GlyphCluster[]{cluster}),
            SizeMath.pack(advance, run.font.getLineHeight()), 0.0F, false, shaped.omitClusters ? null : new GlyphCluster[]{cluster});
        // The glyph transform is built from the cluster's first code as a char, then translated to
        // the running pen position, so each cluster is placed on its own.
        Transform transform = spec.transform = state.glyphTransform(transformMatrix, baseline, fontSize, Geometry.fromChar((char) cluster.codes[0]));
        int xBits = (int) position;
        transform.translate(Float.intBitsToFloat(xBits), Geometry.getY(position), 1);
        list.add(spec);
        position = Geometry.pack(Float.intBitsToFloat(xBits) + advance, Geometry.getY(position));
      }
    }
    return list;
  }

  @Override
  public final void drawStringText(long PointU, String text, boolean autoFit, PointArray points, int transformMatrix, float baseline, float fontSize, ClipPath overrideClip) {
    GlyphRunData glyphData = GlyphRunData.fromString(text, autoFit, points, this.viewport);
    // A non-null point array turns on composite mode, which disables the aspect-ratio stretching
    // in drawText.
    drawText(PointU, glyphData, transformMatrix, baseline, fontSize, overrideClip, (points != null));
  }

  @Override
  public final void drawCharArray(long PointU, int[] chars, PointArray points, int transformMatrix, float baseline, float fontSize, ClipPath overrideClip) {
    GlyphRunData glyphData = GlyphRunData.fromCodes(chars, points, this.viewport);
    drawText(PointU, glyphData, transformMatrix, baseline, fontSize, overrideClip, (points != null));
  }

  @Override
  public final void drawPathGroup(PathGroup pathGroup, Border pen, PathCurve brush) {
    ClipPath path = new ClipPath();
    // Each figure of the group is converted to a PathBuilder and styled directly, without going
    // through the recorder.
    for (int i = 0; i < pathGroup.figures.size; i++) {
      FloatMath.add(path.figures, PathBuilder.from(pathGroup.figures.get(i)));
    }
    drawPathStyled(path, pen, brush);
  }

  @Override
  public final void drawImageBytes(Rect2 bounds, Rect2 sourceRegion, Transform transform, byte[] imageData) {
    ImageInfo info = ImageInfoReader.read(imageData);
    // The image node uses the image's own left/top and size; the inner layer holds the given
    // transform, and the outer layer clips to bounds and carries the transform Transform.between
    // builds from bounds and sourceRegion.
    ImageNode image = new ImageNode(Geometry.pack(info.left, info.top), FloatMath.toFloatSize(info.getSize()), imageData);
    LayoutNode layer1 = new LayoutNode();
    layer1.add(image);
    layer1.transform = transform.snapshot();
    LayoutNode layer0 = new LayoutNode();
    layer0.add(layer1);
    layer0.clip = ClipPath.fromRect(bounds);
    layer0.transform = Transform.between(bounds, sourceRegion);
    this.viewport.add(layer0);
  }

  @Override
  public final void drawPendingPath() {
    // Brush and pen are resolved before the null check, so raster-op warnings are logged even when
    // no path is pending.
    PathCurve pathCurve = this.viewport.state.createBrush();
    Border paint = getRasterPaint();
    PathRecorder recorder = this.viewport.state.recorder;
    if ((ClipPath) recorder.currentPath == null) return;

    // With neither brush nor pen, the pending path stays in the recorder and is not cleared.
    if (pathCurve != null || paint != null) {
      recorder.closeFigure();
      applyPaint(paint, pathCurve);
    }
  }

  @Override
  public final void drawPendingIndexed(int aci8BitColor) {
    PathRecorder recorder = this.viewport.state.recorder;
    if ((ClipPath) recorder.currentPath == null) return;

    // The closed path goes to the state's output with the indexed colour instead of a pen or
    // brush; unlike applyPaint, it is not transformed first.
    recorder.closeFigure();
    ((ClipPath) this.viewport.state.recorder.currentPath).fillRule = StreamUtil.toFillRule(this.viewport.state.polyFillMode);
    ClipPath clipPath = (ClipPath) this.viewport.state.recorder.currentPath;
    IndexedPath indexedPath = new IndexedPath(clipPath);
    this.viewport.state.output.addIndexed(indexedPath, aci8BitColor);
    this.viewport.state.recorder.currentPath = null;
  }

  @Override
  public final void finishStroke() {
    Border paint = getRasterPaint();
    PathRecorder recorder = this.viewport.state.recorder;
    if ((ClipPath) recorder.currentPath == null) return;

    // Stroking does not close the figure, unlike drawPendingPath and finishFill, so open paths
    // stay open.
    if (paint != null) {
      applyPaint(paint, null);
    }
  }

  @Override
  public final void finishFill() {
    PathCurve pathCurve = this.viewport.state.createBrush();
    PathRecorder recorder = this.viewport.state.recorder;
    if ((ClipPath) recorder.currentPath == null) return;

    if (pathCurve != null) {
      recorder.closeFigure();
      applyPaint(null, pathCurve);
    }
  }

  @Override
  public final void addCommand(LayoutNode cmd) {
    this.viewport.add(cmd);
  }

  /**
   * Returns a new array with the current position first, so a poly command continues from where
   * the previous one ended; e.g. [p1, p2] becomes [current, p1, p2].
   */
  public final long[] prependId(long[] pointIds) {
    long[] result = new long[pointIds.length + 1];
    result[0] = this.viewport.state.currentPosition;
    System.arraycopy(pointIds, 0, result, 1, pointIds.length);
    return result;
  }

  @Override
  public final void drawSegment(long PointU) {
    DrawState state = this.viewport.state;
    // Recording adds a line from the current position; otherwise the line is stroked at once. The
    // current position itself is not moved here.
    if (state.recorder.recording) {
      state.recorder.addLines(new long[] { state.currentPosition, PointU });
    } else {
      drawShape(ClipPath.line(state.currentPosition, PointU), true, false, false);
    }
  }

  @Override
  public final void drawSegments(long[] pointIds) {
    if (pointIds.length == 0)
      return;
    long[] fullIds = prependId(pointIds);
    PathRecorder recorder = this.viewport.state.recorder;
    if (recorder.recording) {
      // While recording, the points are transformed first, a figure starts at the first of them
      // (the current position), and all points are added as one polygon.
      long[] closedIds = recorder.transformPoints(fullIds);
      recorder.moveTo(closedIds[0]);
      ((PathBuilder) recorder.currentFigure).addPolygon(new PointArray(closedIds, false));
    } else {
      if (fullIds.length == 0)
        return;
      // Outside recording, the points are built with buildPath, as in drawFilledPolygon, and get a
      // pen but no brush.
      ClipPath sourcePath = PathUtils.buildPath(fullIds);
      submitPath(sourcePath, false);
    }
  }

  @Override
  public final void drawPolyline(long[] pointIds) {
    if (pointIds.length == 0)
      return;
    long[] fullIds = prependId(pointIds);
    PathRecorder recorder = this.viewport.state.recorder;
    if (recorder.recording) {
      // Recording appends the lines to the pending path; otherwise drawOpenPath strokes them
      // without a brush.
      recorder.addLines(fullIds);
    } else {
      drawOpenPath(fullIds);
    }
  }

  @Override
  public final void arcTo(Rect2 bounds, long start, long end) {
    if (bounds.isEmpty()) return;
    // Arc direction comes from the state, so the same bounds and endpoints can sweep either way.
    ArcSegment arc = Geometry.createArc(bounds, start, end, this.viewport.state.getArcDirection());
    if (this.viewport.state.recorder.recording) {
      PathBuilder figure = new PathBuilder();
      figure.addSegment(arc);
      DrawState state = this.viewport.state;
      // A connecting line from the current position to the arc's start is recorded first. The arc
      // figure is then transformed by the owner's current transform and appended after a moveTo to
      // its end point.
      state.recorder.addLines(new long[] { state.currentPosition, arc.getStartPoint() });
      PathRecorder recorder = this.viewport.state.recorder;
      figure.transform(((DrawState) recorder.owner).transforms.current());
      recorder.moveTo(figure.getEndPoint(true));
      ((PathBuilder) recorder.currentFigure).append(figure);
      return;
    }
    // Outside recording, a line to the arc's start is stroked before the arc itself, joining the
    // current position to the arc.
    drawSegment(arc.getStartPoint());
    drawOpenArc(bounds, start, end);
  }

  @Override
  public final void drawOpenArc(Rect2 bounds, long start, long end) {
    if (bounds.isEmpty()) return;
    int direction = this.viewport.state.getArcDirection();
    ClipPath path = new ClipPath();
    PathBuilder figure = new PathBuilder();
    FloatMath.add(path.figures, figure);
    figure.addSegment(Geometry.createArc(bounds, start, end, direction));
    submitPath(path, false);
  }

  @Override
  public final void drawPointMarker(long PointU, Color2 color) {
    long point = this.viewport.state.transforms.current().transformPoint(PointU);
    // The point is transformed first and drawn as a 0.02-unit square centred on it, filled with
    // the given colour and with no pen.
    Item marker = Item.rectangle(new Rect2(Float.intBitsToFloat((int) point) - 0.01F, Geometry.getY(point) - 0.01F, 0.02F, 0.02F));
    marker.brush = new Fill(color);
    this.viewport.append(marker);
  }

  @Override
  @SneakyThrows
  public final void drawRasterImage(Rect2 sourceRegion, Rect2 bounds, byte[] imageData, int atMode) {
    // These flags record whether source and destination differ in sign per axis, and they are
    // passed to drawTo.
    boolean forceWidth = (Quantize.sign(sourceRegion.width) != Quantize.sign(bounds.width));
    boolean forceHeight = (Quantize.sign(sourceRegion.height) != Quantize.sign(bounds.height));

    Rect2 absSource = absRect(sourceRegion);
    Rect2 absDest = absRect(bounds);
    long size = absDest.getSize();
    // The destination size is rounded to whole pixels and packed with the width in the low 32 bits
    // and the height in the high 32 bits.
    long cappedSize = FloatMath.packInts(Math.round(Float.intBitsToFloat((int) size)), Math.round(SizeMath.getY(size)));

    // Halve each side above 50 pixels until both fit in 2500 pixels
    while ((int) cappedSize > 2500 || (int) (cappedSize >>> 32L) > 2500) {
      // E.g. 6000×40 becomes 3000×40 and then 1500×40; the width is halved each pass while the
      // height, at 40, stays.
      int w = (int) cappedSize;
      if (w > 50) w /= 2;
      int h = (int) (cappedSize >>> 32L);
      if (h > 50) h /= 2;
      cappedSize = FloatMath.packInts(w, h);
    }
    int scaledW = (int) cappedSize;
    int scaledH = (int) (cappedSize >>> 32L);

    // Only these five mode codes lead to drawing. For any other value, or when the image data
    // fails to decode, variantCanvas stays null and the method returns without adding anything.
    boolean isPhotoFormat = (atMode == 12255782 || atMode == 15597702 || atMode == 6684742 || atMode == 4457256 || atMode == 8913094);
    JpegDecoder variantCanvas = null;
    if (isPhotoFormat) {
      try {
        JpegDecoder original = new JpegDecoder(imageData);
        try {
          variantCanvas = new JpegDecoder(scaledW, scaledH, 72.0F, 72.0F);
          // The source region of the decoded image is resampled into a canvas of the capped size.
          original.drawTo(absSource, variantCanvas, new Rect2(0L, FloatMath.toFloatSize(cappedSize)), forceWidth, forceHeight);
        } finally {
          original.dispose();
        }
      } catch (ImageException ex) {
        if (variantCanvas != null) variantCanvas.dispose();
        variantCanvas = null;
      }
    }
    if (variantCanvas == null) {
      if (variantCanvas != null) variantCanvas.dispose();
      return;
    }
    try {
      // The content under the destination is rendered at the same capped size, then combined with
      // the resampled image using the mode code.
      JpegDecoder scaledCanvas = renderToBitmap(absDest, cappedSize);

      try {
        PathUtils.applyRasterOp(variantCanvas, scaledCanvas, atMode);
        byte[] scaledPng;
        ByteArrayStream stream = new ByteArrayStream(0);
        try {
          // The combined bitmap is encoded with format code 6 and placed at the destination's
          // location and full size, so the capped resolution is stretched back up.
          scaledCanvas.save(stream, 6);
          scaledPng = stream.toByteArray();
        } finally {
          stream.dispose();
        }

        ImageNode scaledImage = new ImageNode(absDest.getLocation(), absDest.getSize(), scaledPng);
        this.viewport.add(scaledImage);
      } finally {
        // Each bitmap is disposed in its own finally, so it is released even if a later step
        // throws.
        scaledCanvas.dispose();
      }
    } finally {
      variantCanvas.dispose();
    }
  }
}
