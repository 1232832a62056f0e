// Stand-in for umun.entity's EntityPrefCategory (umun.entity is not here): a named category of one entity's prefs.
package umun.entity.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class EntityPrefCategory {

	@Id
	@GeneratedValue
	private Long id;

	private String entityName;

	private String name;

	private String displayName;

	public EntityPrefCategory() {
	}

	public EntityPrefCategory(String entityName, String name, String displayName) {
		this.entityName = entityName;
		this.name = name;
		this.displayName = displayName;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
