/*
 * Builds one shared table of seven citation category names under keys 1 to 7. The constructor
 * fills the table, and INSTANCE holds a ready-made copy.
 */
package svg;

import app.core.ObjectMap;

public class CitationCategories {
	public static CitationCategories INSTANCE = new CitationCategories();

	public ObjectMap<String> categories = new ObjectMap<String>(0);

	public CitationCategories() {
		this.categories.put(1, "Cases", false);
		this.categories.put(2, "Statutes", false);
		this.categories.put(3, "Other Authorities", false);
		this.categories.put(4, "Rules", false);
		this.categories.put(5, "Treatises", false);
		this.categories.put(6, "Regulations", false);
		this.categories.put(7, "Constitutional Provisions", false);
	}
}
