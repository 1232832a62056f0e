// Stand-in for umun.entity's store of pref categories (umun.entity is not here).
package umun.entity.repository;

import org.springframework.data.jpa.repository.JpaRepository;

import umun.entity.model.EntityPrefCategory;

public interface EntityPrefCategoryRepository extends JpaRepository<EntityPrefCategory, Long> {

	EntityPrefCategory findByEntityNameAndName(String entityName, String name);
}
