/*
 * Writer type passed to FieldCodeElement.writeTo; it declares no members.
 */
package svg;

public class FieldCodeWriter
{
}
