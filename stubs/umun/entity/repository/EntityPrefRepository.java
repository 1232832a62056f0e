// Stand-in for umun.entity's EntityPrefRepository (umun.entity is not here): the base of an entity's pref repository.
package umun.entity.repository;

import java.io.Serializable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface EntityPrefRepository<P, ID extends Serializable> extends JpaRepository<P, ID> {
}
