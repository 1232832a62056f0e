/*
 * Spring Data derived queries over categories, filtered on the inherited deleted flag and the user
 * type code, either as a list or as one category by name.
 */
package umun.userpref.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

import umun.userpref.model.UserPrefCategory;

@Repository
public interface UserPrefCategoryRepository extends JpaRepository<UserPrefCategory, Long> {

    List<UserPrefCategory> findByDeletedAndUserType(boolean isDeleted, int userType);

    /**
     * Returns null when nothing matches, and Spring Data throws if more than one row matches.
     */
    UserPrefCategory findByNameAndDeletedAndUserType(String name, boolean isDeleted, int userType);
}
