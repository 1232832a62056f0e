/*
 * Spring Data repository for per-user preference rows keyed by UserEntityPrefId; its derived query
 * lists one user's rows in one category, sorted by key.
 */
package umun.userpref.entityFramework.repository;

import java.util.List;

import org.springframework.stereotype.Repository;

import umun.entity.repository.EntityPrefRepository;
import umun.userpref.entityFramework.entity.UserEntityPref;
import umun.userpref.entityFramework.entity.UserEntityPrefId;

@Repository
public interface UserEntityPrefRepository extends EntityPrefRepository<UserEntityPref, UserEntityPrefId> {

	List<UserEntityPref> findByUserIdAndCategoryIdOrderByKey(Long userId, Long categoryId);

}
