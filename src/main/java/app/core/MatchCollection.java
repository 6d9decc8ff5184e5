/*
 * An ArrayList under its own name; it adds no members.
 */
package app.core;

import java.util.ArrayList;

public class MatchCollection<T> extends ArrayList<T> {
}
