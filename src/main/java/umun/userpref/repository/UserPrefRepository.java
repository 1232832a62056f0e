/*
 * Spring Data repository for preferences keyed by UserPrefId, with derived queries by user and
 * category, ordered by key, and by category, key and value across all users.
 */
package umun.userpref.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

import umun.iam.model.User;
import umun.userpref.model.UserPref;
import umun.userpref.model.UserPrefCategory;
import umun.userpref.model.UserPrefId;

@Repository
public interface UserPrefRepository extends JpaRepository<UserPref, UserPrefId> {
    List<UserPref> findByUserAndCategoryOrderByKey(User user, UserPrefCategory category);
    /**
     * Returns null when no row matches, and Spring Data throws if more than one row matches.
     */
    UserPref findByUserAndCategoryAndKeyAndValue(User user, UserPrefCategory category, String key, String value);
    List<UserPref> findByCategoryAndKeyAndValue(UserPrefCategory category, String key, String value);
}
