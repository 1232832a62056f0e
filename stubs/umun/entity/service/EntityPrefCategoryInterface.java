// Stand-in for umun.entity's EntityPrefCategoryInterface (umun.entity is not here): a category of an entity's prefs
// whose items come from elsewhere; at start it registers with the EntityPrefService of its entity.
package umun.entity.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.DirectFieldAccessor;
import org.springframework.beans.factory.annotation.Autowired;

import umun.core.service.SystemPrefService;
import umun.entity.model.CategoryPref;
import umun.entity.model.EntityPrefCategory;
import umun.entity.model.PrefDataType;

public abstract class EntityPrefCategoryInterface<E, P, ID extends Serializable, T> {

	@Autowired
	private List<EntityPrefService<?, ?, ?>> entityPrefServices;

	@Autowired
	private SystemPrefService systemPrefService;

	private EntityPrefCategory category;

	public abstract String getRemoteHideKey();

	protected abstract Boolean getRemoteHideDefault();

	public abstract PrefDataType getDataType();

	public abstract Map<String, String> getOptions();

	public abstract EntityPrefValidationInterface getCustomValidation();

	public abstract String getGroup();

	protected abstract String getCategoryName();

	protected abstract String getCategoryDisplayName();

	protected abstract String getEntityName();

	protected abstract P createNewPref(CategoryPref<E> pref, EntityPrefCategory category, E entity);

	protected abstract List<T> getAllEntitiesToMap(E entity);

	protected abstract String getKey(T item);

	protected abstract String getDisplayName(T item);

	protected abstract String getNotFoundDefaultValue(E entity, String key, T item);

	@PostConstruct
	@SuppressWarnings("unchecked")
	public void register() {
		for (EntityPrefService<?, ?, ?> service : entityPrefServices) {
			if (service.getEntityName().equals(getEntityName())) {
				category = service.findCategory(getCategoryName(), getCategoryDisplayName());
				((EntityPrefService<E, P, ID>) service).getCategoryServicesMap().put(getCategoryName(), this);
			}
		}
	}

	List<P> read(E entity, EntityPrefService<E, P, ID> service) {
		List<P> prefs = new ArrayList<>();
		for (T item : getAllEntitiesToMap(entity)) {
			String key = getKey(item);
			P saved = service.getRepository().findOne(service.createEntityPrefId(entity, category, key));
			String value = saved != null ? (String) new DirectFieldAccessor(saved).getPropertyValue("value")
					: getNotFoundDefaultValue(entity, key, item);
			prefs.add(createNewPref(new CategoryPref<E>(key, value, getDisplayName(item)), category, entity));
		}
		return prefs;
	}

	boolean isVisible() {
		return Boolean.parseBoolean(systemPrefService.getValue(getRemoteHideKey(), String.valueOf(getRemoteHideDefault())));
	}

	EntityPrefCategory getCategory() {
		return category;
	}
}
