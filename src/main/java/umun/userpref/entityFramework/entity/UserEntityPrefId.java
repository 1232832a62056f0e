/*
 * Composite key for UserEntityPref made of a user id, preference key and category id, compared by
 * value so the persistence context and hashed collections treat equal triples as one row.
 */
package umun.userpref.entityFramework.entity;

import java.io.Serializable;
import java.util.Objects;

public class UserEntityPrefId implements Serializable {

	private Long userId;
	private String key;
	private Long categoryId;

	public UserEntityPrefId() {
	}

	public UserEntityPrefId(Long userId, String key, Long categoryId) {
		this.userId = userId;
		this.key = key;
		this.categoryId = categoryId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UserEntityPrefId)) {
			return false;
		}
		UserEntityPrefId id = (UserEntityPrefId) o;
		// A null field matches only a null field.
		return Objects.equals(userId, id.userId) && Objects.equals(key, id.key) && Objects.equals(categoryId, id.categoryId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(userId, key, categoryId);
	}
}
