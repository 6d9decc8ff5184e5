/*
 * Keeps relationships in two indexes, one keyed by id and one by target joined with type.
 * getOrCreateId normalizes a target, reuses the id of a matching entry or else creates a new one
 * numbered from the index size. copy produces an instance with fresh indexes that hold copies of
 * every relationship.
 */
package app.core;

import java.util.Iterator;

public final class RelationshipSet implements Iterable<Relationship>, Cloneable
{
	public RelationshipSet(String baseUri)
	{
		this.baseUri = baseUri;

		byId = new TableDirectory<Relationship>(true);
		byTarget = new TableDirectory<Relationship>(false);
	}

	public final void addRelationship(Relationship relationship)
	{
		byId.add(
			relationship.id,
			relationship);

		// The key is target and type joined with no separator; getOrCreateId builds its lookup key
		// in the same order.
		byTarget.add(StringUtil.format("{0}{1}", relationship.target, relationship.type),
			relationship);
	}

	public final Relationship findByType(String relationshipType)
	{
		// This is a linear scan of the id index that returns the first match in iteration order,
		// or null.
		for (var pair : byId)
			if (StringUtil.equal(pair.getValue().type, relationshipType))
				return pair.getValue();

		return null;
	}

	public final String getOrCreateId(String relationshipType, String targetUri, boolean isExternal)
	{
		// External file or directory paths are resolved and normalized, and internal targets are
		// resolved against baseUri, so two spellings of one target map to the same key.
		if (isExternal)
		{
			if (PathUtil.isFile(targetUri))
			{
				final String file = PathUtil.resolveFile(targetUri);
				targetUri = PathUtil.normalize(file);
			}
			else if (PathUtil.isDirectory(targetUri))
			{
				final String dir = PathUtil.resolveDirectory(targetUri);
				targetUri = PathUtil.normalize(dir);
			}
		}
		else targetUri = UriResolver.resolve(baseUri, targetUri);

		var existing = UnitConverter.findValue(byTarget, StringUtil.format("{0}{1}", targetUri, relationshipType));

		if (existing != null) return existing.id;

		// Ids number from the size of the target index, so with 3 entries the new id is "rId4".
		final String relationshipId = StringUtil.format("rId{0}", byTarget.count + 1);
		createRelationship(relationshipId, relationshipType, targetUri, isExternal);
		return relationshipId;
	}

	public final RelationshipSet copy()
	{
		RelationshipSet clone;

		try
		{
			clone = (RelationshipSet) clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}

		// Object.clone copies fields shallowly, so without fresh tables the copy would share and
		// mutate the original's indexes.
		clone.byId = new TableDirectory<Relationship>(true);
		clone.byTarget = new TableDirectory<Relationship>(false);

		for (final Relationship rel : byId.values())

			clone.addRelationship(rel.copy());

		return clone;
	}

	/**
	 * Builds one relationship and registers it in both indexes through addRelationship;
	 * getOrCreateId calls it only after its lookup misses.
	 */
	public final void createRelationship(String relationshipId, String relationshipType, String targetUri, boolean isExternal)
	{
		// internal targets use forward slashes
		var target = isExternal ? targetUri : targetUri.replace("\\", "/");

		addRelationship(new Relationship(
			relationshipId,
			relationshipType,
			target,
			isExternal));
	}

	@Override public final Iterator<Relationship> iterator()
	{
		// Iteration yields relationships in the id index's value order.
		return byId.values().iterator();
	}

	//region data
	public String baseUri;

	public TableDirectory<Relationship> byId;
	public TableDirectory<Relationship> byTarget;
	//endregion
}
