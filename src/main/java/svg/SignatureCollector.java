/*
 * Collects SignatureResult objects in a plain ArrayList that adds no members.
 */
package svg;

import java.util.ArrayList;

public final class SignatureCollector extends ArrayList<SignatureResult>
{
}
