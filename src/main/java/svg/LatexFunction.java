/*
 * Turns the text of a function's first argument into a tree of math layout nodes. Reader walks the
 * argument's node range and flattens text characters and the output of nested commands into one
 * Argument of styled characters. evaluate then passes that Argument to parseArguments.
 * parseArguments scans backslash commands and parenthesised, separator-split argument lists,
 * builds fraction, table, delimiter, limits, cases, border and stacked groups, and recurses into
 * each argument. Every group built during one evaluate shares the style field that evaluate sets
 * first, and any exception thrown while parsing becomes an "Error!" text atom.
 */
package svg;

import app.core.ContentTypeMap;
import app.core.DecimalSymbols;
import app.core.Disposable;
import app.core.FieldCodec;
import app.core.MiscMath;
import app.core.RegexMatch;
import app.core.RegexPattern;
import app.core.StringUtil;
import app.core.TextUtils2;
import java.util.ArrayList;
import java.util.Collection;

public class LatexFunction extends BaseFunction {

	@Override
	public final Result evaluate() {
		Argument argument = Reader.readArgument(this);
		Node result;
		try {
			argument = argument.get();
			// An empty argument yields an empty text atom and leaves the style field as it was.
			if (argument.chars.length <= 0) {
				result = new TextAtom(getStart().getContext(), "");
			}
			else {
				// This must run before parseArguments, because that method and all its recursive
				// calls give this field to every group they create.
				style = (Style) getStart().style.copy();
				Group group = new Group(getStart().getContext(), new Root(), style);
				Group group2 = new Group(getStart().getContext(), new Body(), style);
				group.addChild(group2);
				appendAll(group2, parseArguments(argument));
				group.isRoot = true;
				result = group;
			}
		}
		catch (Exception ex) {
			// Any exception from parsing, such as a missing argument index or the Unexpected token
			// error, lands here and replaces the whole result with this atom.
			TextAtom atom = new TextAtom(getStart().getContext(), "Error!");
			result = atom;
			atom.style = (Style) getStart().style.copy();
			atom.getDisplay().setFlag(60, true);
		}

		// Both the parsed tree and the error atom are attached to a new Renderer holding a copy of
		// the document config and a fresh Style before being returned.
		Renderer renderer = new Renderer(getStart().getContext(),
				(DocumentConfig) getStart().getDocument().config.copy(),
				new Style());

		renderer.addChild(result);
		return new Result(result, true, result, true);
	}

	public Style style;

	/**
	 * Scans the argument once with three pieces of state: tempBuilder holds the command being read
	 * at top level, groupStack holds the open '(' tokens, and builder collects the raw characters
	 * of the current top-level argument. Nested parens and separators stay in that raw text, so
	 * inner text is parsed only when the recursive call for that argument runs. Text left in an
	 * unclosed group, or in a command with no following '(', is not added to the result.
	 */
	public final ArrayList<Node> parseArguments(Argument argument) {
		ArrayList<Node> result = new ArrayList<>();
		if (argument == null || argument.chars.length == 0) {
			return result;
		}
		StringBuilder tempBuilder = new StringBuilder();
		ArgumentBuilder builder = new ArgumentBuilder(2, null);
		ArrayList<String> commands = new ArrayList<>();
		ArrayList<Argument> args = new ArrayList<>();
		ArrayList<CharToken> groupStack = new ArrayList<>();
		for (int i = 0; i < argument.chars.length; i++) {
			CharToken token = argument.tokenAt(i);
			boolean isEscaped = (token.ch == '\\');
			// A backslash starts a new command only at top level; inside a group it is kept raw
			// for the recursive parse.
			if (isEscaped && groupStack.size() == 0) {

				if (tempBuilder.length() != 0) {
					commands.add(StringUtil.toLowerAscii(tempBuilder.toString()));
					tempBuilder.setLength(0);
				}

				tempBuilder.append(token.ch);
			}
			else if (token.ch == '(') {

				// A paren right after a lone backslash becomes an escaped character command such
				// as \( instead of opening a group, so delimiter characters can be given as
				// options.
				if (tempBuilder.length() == 1) {
					tempBuilder.append(token.ch);
				}
				else {

					// At top level the command name ends at the paren, so \f(a,b) stores \f.
					if (tempBuilder.length() != 0 && groupStack.size() == 0) {
						commands.add(StringUtil.toLowerAscii(tempBuilder.toString()));
						tempBuilder.setLength(0);
					}

					// Nested parens are kept in the argument text so the recursive call sees
					// balanced groups again.
					if (groupStack.size() > 0) {
						MiscMath.addAndGetIndex(builder.tokens, token);
					}

					groupStack.add(token);
				}

			}
			else if (token.ch == ')') {
				if (tempBuilder.length() == 1) {
					tempBuilder.append(token.ch);
				}
				else {

					// Only the outermost closing paren ends the construct; the last argument is
					// finished here, since separators finish the earlier ones.
					if (groupStack.size() == 1) {

						args.add(builder.build().get());
						builder.reset();

						tempBuilder.setLength(0);

						if (commands.size() != 0) {

							Group group = null;

							// Only the first command picks the construct; later commands are
							// options read by the chosen case.
							String command = commands.get(0);
							switch (LatexFunction.commands.lookup(command.toLowerCase())) {

								// Trace with ',' as separator: \a\al\co2(1,2,3,4) gives commands
								// \a, \al and \co2. \al adds alignment 1 to spec and \co2 raises
								// columns to 2, so two column specs are added and the four
								// arguments fill rows 1,2 and 3,4.
								case 0: {
									TableAtom tableAtom = new TableAtom();
									group = new Group(getStart().getContext(), tableAtom, style);
									ColumnSpec spec = new ColumnSpec();
									int columns = 1;
									for (String c : commands) {
										// Each command is split into its name and trailing number,
										// so \vs4 gives prefix \vs and n 4; without digits n is 0.
										RegexMatch match = pattern.match(c);
										String prefix = StringUtil.toLowerAscii(match.groups().get(1).value);

										int n;
										if (TextUtils2.hasText(match.groups().get(2).value)) {
											n = DecimalSymbols.parseNumber(match.groups().get(2).value);
										}
										else {
											n = 0;
										}

										switch (LatexFunction.commands.lookup(prefix)) {
											case 10:
												spec.add(1);
												break;
											case 11:
												spec.add(2);
												break;
											case 12:
												spec.add(3);
												break;
											case 13:
												// Columns never drop below 1, and the largest \co
												// number wins.
												columns = Math.max(columns, n);
												break;
											case 14:
												tableAtom.setLeftAlign(3);
												tableAtom.setRightSep(FieldCodec.decode(n));
												break;
											case 15:
												tableAtom.setTopAlign(3);
												tableAtom.setBottomSep(FieldCodec.decode(n));
												break;
											default:
												break;
										}
									}

									// Every column gets a spec built from the same alignment
									// options.
									for (int column = 0; column < columns; column++) {
										tableAtom.spec.add(spec.build(), 1);
									}
									tableAtom.setFlags(25);

									// arguments are laid out row by row, a new row starting after every "columns" cells
									Group row = appendGroup(group, style, false);
									int column = 0;
									for (Argument a : args) {
										if (column >= columns) {
											row = appendGroup(group, style, false);
											column = 0;
										}
										Group cell = new Group(getStart().getContext(), new SymbolAtom(8), style);
										ArrayList<Node> nodes = parseArguments(a);
										appendAll(cell, nodes);
										row.addChild(cell);
										column++;
									}
									break;
								}

								case 3: {

									// Needs at least two arguments, and a missing one throws;
									// arguments after the second are ignored.
									group = new Group(getStart().getContext(), new FractionAtom(), style);
									Group numer = new Group(getStart().getContext(), new SymbolAtom(12), style);
									Group denom = new Group(getStart().getContext(), new SymbolAtom(11), style);
									group.addChild(numer);
									group.addChild(denom);
									appendAll(numer, parseArguments(args.get(0)));
									appendAll(denom, parseArguments(args.get(1)));

									break;
								}

								case 2: {
									// This construct gets no children, so its arguments are
									// dropped.
									group = new Group(getStart().getContext(), new SimpleAtom(), style);
									break;
								}

								case 5: {
									// Each argument becomes one cell between blank delimiters,
									// separated by the same character the parser splits on.
									DelimiterAtom da = new DelimiterAtom();
									da.setLeft(' ');
									da.setRight(' ');
									da.setSeparator(DecimalSymbols.getDecimalSeparator() == ',' ? ';' : ',');

									group = new Group(getStart().getContext(), da, style);

									for (Argument a : args) {
										Group tmp = new Group(getStart().getContext(), new SymbolAtom(8), style);
										group.addChild(tmp);
										appendAll(tmp, parseArguments(a));
									}
									break;
								}

								case 1: {
									// Trace for \b\lc\(\rc\): \lc follows \b, so both sides are
									// reset to '\0', then \( sets the left side. \rc does not
									// directly follow \b, and \) then sets the right side. A
									// character right after \bc sets the left side and its
									// mirrored partner on the right.
									String prevCommand = "";
									DelimiterAtom da = new DelimiterAtom();
									for (String c : commands) {
										int type = LatexFunction.commands.lookup(c);
										if (type != 1) {
											switch (type) {

												case 16:
												case 17:
												case 18:
													if ("\\b".equals(prevCommand)) {
														da.setLeft('\0');
														da.setRight('\0');
													}
													break;

												default: {
													char tmp;
													// The character used is the one after the backslash
													// of the current command; continue keeps prevCommand
													// naming the option, so a character command never
													// becomes prevCommand.
													switch (LatexFunction.commands.lookup(prevCommand)) {
														case 16:
															tmp = c.charAt(1);
															break;

														case 17:
															da.setLeft(c.charAt(1));
															continue;

														case 18: {
															da.setLeft(c.charAt(1));
															tmp = c.charAt(1);
															// the right delimiter mirrors the left one
															switch (tmp) {
																case '(':
																	tmp = ')';
																	break;
																case '[':
																	tmp = ']';
																	break;
																case '{':
																	tmp = '}';
																	break;
																case '<':
																	tmp = '>';
																	break;
															}
															break;
														}

														// A character command with no option before it is
														// ignored.
														default:
															continue;
													}
													da.setRight(tmp);
													continue;
												}
											}
										}
										prevCommand = c;
									}

									group = new Group(getStart().getContext(), da, style);
									Group tmp = new Group(getStart().getContext(), new SymbolAtom(8), style);
									// Only the first argument is used as the bracketed content.
									appendAll(tmp, parseArguments(args.get(0)));
									group.addChild(tmp);

								}
								break;

								case 4: {
									// Defaults are type 1 with flag true. \in switches to type 0,
									// \su and \pr set fixed symbols, and \fc or \vc make a later
									// command's character the symbol with flag false or true;
									// prevCommand is never cleared, so every later command repeats
									// that.
									LimitsAtom limitsAtom = new LimitsAtom();
									limitsAtom.setType(1);
									limitsAtom.setFlag(true);
									String prevCommand = "";
									for (String c : commands) {
										switch (LatexFunction.commands.lookup(c)) {

											case 19:
												limitsAtom.setSymbol((char) 8721);
												break;
											case 20:
												limitsAtom.setSymbol((char) 8719);
												break;

											case 21:
												limitsAtom.setType(0);
												break;

											case 22:
											case 23:
												prevCommand = c;
												break;

											default: {
												switch (LatexFunction.commands.lookup(prevCommand)) {

													case 22:
														limitsAtom.setSymbol(c.charAt(1));
														limitsAtom.setFlag(false);
														break;

													case 23:
														limitsAtom.setSymbol(c.charAt(1));
														limitsAtom.setFlag(true);
														break;
												}
												break;
											}
										}
									}
									// Needs three arguments, placed in order into the groups named
									// under, over and inside.
									group = new Group(getStart().getContext(), limitsAtom, style);
									Group under = new Group(getStart().getContext(), new SymbolAtom(24), style);
									Group over = new Group(getStart().getContext(), new SymbolAtom(25), style);
									Group inside = new Group(getStart().getContext(), new SymbolAtom(8), style);
									group.addChild(under);
									group.addChild(over);
									group.addChild(inside);
									appendAll(under, parseArguments(args.get(0)));
									appendAll(over, parseArguments(args.get(1)));
									appendAll(inside, parseArguments(args.get(2)));
									break;
								}

								case 7: {
									// With one argument an empty first group is still added, so
									// the content always sits in the second child, and setSingle
									// marks that case; with two or more, only the first two are
									// used.
									CasesAtom casesAtom = new CasesAtom();
									group = new Group(getStart().getContext(), casesAtom, style);
									if (args.size() == 1) {
										Group tmp = new Group(getStart().getContext(), new SymbolAtom(7), style);
										group.addChild(tmp);
										tmp = new Group(getStart().getContext(), new SymbolAtom(8), style);
										appendAll(tmp, parseArguments(args.get(0)));
										group.addChild(tmp);
										casesAtom.setSingle(true);
									}
									else {
										Group tmp = new Group(getStart().getContext(), new SymbolAtom(7), style);
										appendAll(tmp, parseArguments(args.get(0)));
										group.addChild(tmp);
										tmp = new Group(getStart().getContext(), new SymbolAtom(8), style);
										appendAll(tmp, parseArguments(args.get(1)));
										group.addChild(tmp);
									}
									break;
								}

								case 9: {
									// All four sides start on; \to, \bo, \le and \ri each turn one
									// off, and only the first argument is framed.
									BorderAtom borderAtom = new BorderAtom();

									borderAtom.setTop(true);
									borderAtom.setLeft(true);
									borderAtom.setBottom(true);
									borderAtom.setRight(true);

									for (String c : commands) {

										switch (LatexFunction.commands.lookup(c)) {
											case 28:
												borderAtom.setTop(false);
												break;

											case 29:
												borderAtom.setBottom(false);
												break;

											case 30:
												borderAtom.setLeft(false);
												break;

											case 31:
												borderAtom.setRight(false);
												break;

										}
									}

									group = new Group(getStart().getContext(), borderAtom, style);
									Group tmp = new Group(getStart().getContext(), new SymbolAtom(8), style);
									appendAll(tmp, parseArguments(args.get(0)));
									group.addChild(tmp);
									break;
								}

								case 6: {
									TableAtom tableAtom = new TableAtom();
									group = new Group(getStart().getContext(), tableAtom, style);

									// All arguments share one row; each adds a cell and a column
									// spec built from the \al, \ac and \ar options seen so far in
									// commands.
									Group row = appendGroup(group, style, true);
									ColumnSpec spec = new ColumnSpec();
									for (String c : commands) {
										byte align = -1;
										switch (LatexFunction.commands.lookup(c)) {
											case 10:
												align = 1;
												break;
											case 11:
												align = 2;
												break;
											case 12:
												align = 3;
												break;
										}
										if (align >= 0) {
											spec.add(align);
										}
									}

									for (Argument a : args) {
										Group cell = new Group(getStart().getContext(), new SymbolAtom(8), style);
										row.addChild(cell);
										tableAtom.spec.add(spec.build(), 1);
										appendAll(cell, parseArguments(a));
									}

									break;
								}

								case 8: {
									TableAtom tableAtom = new TableAtom();
									tableAtom.setLeftAlign(3);
									tableAtom.spec.add(new ColumnSpec(), 1);
									group = new Group(getStart().getContext(), tableAtom, style);

									Group row = appendGroup(group, style, false);
									Group left = new Group(getStart().getContext(), new SymbolAtom(8), style);
									row.addChild(left);

									row = appendGroup(group, style, false);
									Group right = new Group(getStart().getContext(), new SymbolAtom(8), style);
									row.addChild(right);

									for (String c : commands) {

										RegexMatch match = pattern.match(c);
										String prefix = StringUtil.toLowerAscii(match.groups().get(1).value);

										int n = TextUtils2.hasText(match.groups().get(2).value)
												? DecimalSymbols.parseNumber(match.groups().get(2).value)
												: 0;

										switch (LatexFunction.commands.lookup(prefix)) {

											case 25: {
												appendAll(right, parseArguments(args.get(0)));
												Argument arg = Argument.fromText(" ", findStyle(right));
												appendAll(left, parseArguments(arg));
												break;
											}

											case 24: {
												appendAll(left, parseArguments(args.get(0)));
												Argument arg = Argument.fromText(" ", findStyle(left));
												appendAll(right, parseArguments(arg));
												break;
											}

											default:
												continue;
										}

										tableAtom.setRightSep(FieldCodec.decode(n));
									}

									break;
								}

							}

							// Reached when the first command's number has no case above, for
							// example when the first command is an option such as \al.
							if (group == null) {
								throw new IllegalArgumentException("Unexpected token.");
							}

							result.add(group);

						}

						else {
							// Without a command, the group is echoed as plain text: the opening
							// paren, the raw characters of each argument with the separators
							// between them, and the closing paren. Nothing inside is parsed again.
							CharToken start = groupStack.get(0);
							addChar(start, result);
							for (int a = 0; a < args.size(); a++) {
								if (a > 0) {
									addChar(new CharToken(DecimalSymbols.getDecimalSeparator() == ',' ? ';' : ',', start.style), result);
								}
								Argument inside = args.get(a);
								for (int i2 = 0; i2 < inside.chars.length; i2++) {
									addChar(inside.tokenAt(i2), result);
								}
							}
							addChar(token, result);
						}
						// Cleared so the next top-level group starts with no commands or
						// arguments.
						commands.clear();
						args.clear();
					}
					// An unmatched ')' at top level makes this removal throw, which evaluate
					// reports as Error!.
					groupStack.remove(groupStack.size() - 1);

					// A paren closing an inner group stays in the argument text, matching the '('
					// kept at the opening.
					if (groupStack.size() > 0) {
						MiscMath.addAndGetIndex(builder.tokens, token);
					}
				}
			}
			else {
				// arguments are separated by ';' where ',' is the decimal separator
				char tmp = DecimalSymbols.getDecimalSeparator() == ',' ? ';' : ',';
				// Outside any group a separator is plain text, handled like any other character.
				if (token.ch == tmp && groupStack.size() > 0) {

					// A separator at depth one ends an argument; deeper ones belong to nested text
					// and are kept.
					if (groupStack.size() == 1) {
						args.add(builder.build().get());
						builder.reset();
					}
					else {
						MiscMath.addAndGetIndex(builder.tokens, token);
					}

				}
				else if (groupStack.size() > 0) {
					MiscMath.addAndGetIndex(builder.tokens, token);
				}
				else if (tempBuilder.length() != 0) {
					// Top-level characters after a backslash extend the command name, so letters,
					// digits and escaped characters stay together, as in \co2 or \{.
					tempBuilder.append(token.ch);
				}
				else {
					// Any other top-level character becomes its own text atom.
					addChar(token, result);
				}
			}
		}
		return result;
	}

	/**
	 * Makes one text atom per character, keeping the token's own style rather than the style
	 * field.
	 */
	public final void addChar(CharToken token, Collection<Node> list) {
		TextAtom atom = new TextAtom(getStart().getContext(), Character.toString(token.ch));
		atom.style = token.style;
		list.add(atom);
	}

	/**
	 * Takes the style of a text atom found under the group, as the cast requires, and falls back
	 * to the group's own style when none is found; it styles the padding space in stacked rows.
	 */
	public static Style findStyle(Group group) {
		TextAtom atom = (TextAtom) group.findChild(0x15, 0, true);
		return (atom == null ? group.style : atom.style);
	}

	/**
	 * Adds a new group after the parent's last child and returns it for use as a table row; flag
	 * goes into its BoxSettings.
	 */
	public static Group appendGroup(Group left, Style style, boolean flag) {
		BoxSettings settings = new BoxSettings();
		settings.flag = flag;
		Group group = new Group(left.getContext(), settings, style);
		left.insertChild(group, left.childCount, true);
		return group;
	}

	public static void appendAll(ParentNode group, ArrayList<Node> list) {
		for (Node node : list) {
			group.addChild(node);
		}
	}

	public static final class Reader implements Disposable {

		/**
		 * Reads only the function's first node; a null node gives Argument.EMPTY.
		 */
		public static Argument readArgument(BaseFunction function) {
			Argument argument = Argument.EMPTY;

			TextRunContent arg = function.getNodes().get(0);

			if (arg == null) {
				return argument;
			}

			Reader reader = new Reader(arg.range);
			argument = reader.readTokens();

			return argument;
		}

		public TreeIterator iterator;

		public Reader(Result parent) {
			iterator = new TreeIterator(parent);
			borderLine = new BorderLine(16, null);
		}

		@Override
		public final void dispose() {}

		public BorderLine borderLine;

		/**
		 * Walks the node tree once, pushing every node into borderLine before deciding what to do
		 * with it. Text atoms add one character per step, at the index the iterator's own
		 * borderLine reports, and commands add anything only when borderLine.mode is 1. Type 49
		 * commands add the body's argument as one piece, while types 50 to 54 and 57 are evaluated
		 * and their text atoms are flattened into plain styled text.
		 */
		public final Argument readTokens() {

			ArgumentBuilder builder = new ArgumentBuilder(2, null);
			for (; iterator.step(true, false);) {

				borderLine.push(iterator.current());

				int index = iterator.current().getNodeType();
				switch (index) {

					case 22: {

						CommandNode node = (CommandNode) iterator.current();
						if (borderLine.mode != 1) {
							break;
						}

						Argument arg;

						switch (node.type) {
							case 49:
								arg = readArgument(node.getBody());
								builder.add(arg);
								break;

							case 50:
							case 51:
							case 52:
							case 53:
							case 54:
							case 57: {

								// A null result adds nothing; otherwise only text atoms in the
								// result are copied, each with its style.
								Result r = node.getBody().evaluate();
								if (r == null) {
									break;
								}

								TreeIterator iter = new TreeIterator(r);
								for (; iter.hasNext();) {
									Node child = iter.current();
									TextAtom atom = TextAtom.class.isInstance(child) ? (TextAtom) child : null;

									if (atom != null) {
										builder.addText(atom.text, atom.style);
									}
								}

								break;
							}

						}

						break;
					}

					case 21: {
						// Text is skipped once borderLine is closed or the iterator's borderLine
						// reports done.
						if (borderLine.isClosed() || iterator.borderLine.isDone()) {
							break;
						}
						TextAtom atom = (TextAtom) iterator.current();
						builder.addChar(atom.text.charAt(iterator.borderLine.index), atom.style);
						break;
					}

				}

			}

			return builder.build();
		}

	}

	/**
	 * Group 1 is the backslash and the non-digit name, group 2 the optional trailing digits, so
	 * \co12 splits into \co and 12.
	 */
	public static RegexPattern pattern = new RegexPattern("(\\\\[^\\d]+)(\\d+)?", 0);

	/**
	 * The case numbers in parseArguments line up with the positions of these names counting from 0
	 * (\a is 0, \in is 21, \ri is 31), so inserting or reordering a name changes which case each
	 * command reaches.
	 */
	public static final ContentTypeMap commands = new ContentTypeMap("\\a", "\\b", "\\d", "\\f", "\\i", "\\l", "\\o", "\\r", "\\s", "\\x", "\\al", "\\ac", "\\ar", "\\co", "\\vs", "\\hs", "\\rc", "\\lc", "\\bc", "\\su", "\\pr", "\\in", "\\fc", "\\vc", "\\up", "\\do", "\\ai", "\\di", "\\to", "\\bo", "\\le", "\\ri");
}
