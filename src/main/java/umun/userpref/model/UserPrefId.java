/*
 * Holds a user, key and category triple as a serializable value, with equality and hashing over
 * all three fields; only key and category have getters.
 */
package umun.userpref.model;

import java.io.Serializable;
import java.util.Objects;

public class UserPrefId implements Serializable {

    private Long userId;
    private String key;
    private Long categoryId;

    public UserPrefId() {

    }

    public UserPrefId(Long userId, String key, Long categoryId) {
        this.userId = userId;
        this.key = key;
        this.categoryId = categoryId;
    }

    public String getKey() {
        return key;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserPrefId)) {
            return false;
        }
        UserPrefId id = (UserPrefId) o;
        // Ids that differ only in userId, such as users 1 and 2 with the same key and category,
        // are unequal even though their getters return the same values.
        return Objects.equals(userId, id.userId) && Objects.equals(key, id.key) && Objects.equals(categoryId, id.categoryId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, key, categoryId);
    }
}
