// Stand-in for umun.entity's CategoryPref (umun.entity is not here): one item of a category, as a pref.
package umun.entity.model;

public class CategoryPref<E> {

	private final String key;

	private final String value;

	private final String displayName;

	public CategoryPref(String key, String value, String displayName) {
		this.key = key;
		this.value = value;
		this.displayName = displayName;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getDisplayName() {
		return displayName;
	}
}
