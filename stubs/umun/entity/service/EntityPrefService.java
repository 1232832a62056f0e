// Stand-in for umun.entity's EntityPrefService (umun.entity is not here): reads and updates one entity's prefs
// through the hooks of a subclass: saved root prefs, registered root keys, registered categories.
package umun.entity.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.DirectFieldAccessor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;

import umun.core.constants.ValidationException;
import umun.entity.model.EntityPrefCategory;
import umun.entity.model.EntityPrefValue;
import umun.entity.model.PrefDataType;
import umun.entity.repository.EntityPrefCategoryRepository;
import umun.entity.repository.EntityPrefRepository;
import umun.iam.model.User;

public abstract class EntityPrefService<E, P, ID extends Serializable> {

	private static final String ROOT = "root";

	@Autowired
	private EntityPrefCategoryRepository categoryRepository;

	protected abstract EntityPrefRepository<P, ID> getRepository();

	protected abstract Map<String, EntityPrefCategoryInterface<E, P, ID, ?>> getCategoryServicesMap();

	protected abstract Map<String, EntityPrefValue<E, P>> getRootKeys();

	protected abstract String getEntityName();

	protected abstract List<P> findByEntityAndCategoryOrderByKey(E entity, EntityPrefCategory rootCategory);

	protected abstract P createMissingRootPref(E entity, EntityPrefCategory rootCategory, String key,
			EntityPrefValue<E, P> entityPrefValue, Map<String, String> options, String group);

	protected abstract P createCategoryAsPref(E entity, EntityPrefCategory category) throws ValidationException;

	protected abstract ID createEntityPrefId(E entity, EntityPrefCategory category, String key);

	protected abstract P createPref(E entity, EntityPrefCategory category, String key, String value,
			String remoteHideKey) throws ValidationException;

	protected abstract E findEntityOrFail(long entityId, User requestedBy) throws ValidationException;

	public void addRootKey(String key, EntityPrefValue<E, P> entityPrefValue) {
		getRootKeys().putIfAbsent(key, entityPrefValue);
	}

	public List<P> read(long entityId, User requestedBy) throws ValidationException {
		E entity = findEntityOrFail(entityId, requestedBy);
		EntityPrefCategory root = findCategory(ROOT, ROOT);
		List<P> prefs = new ArrayList<>(findByEntityAndCategoryOrderByKey(entity, root));
		for (Map.Entry<String, EntityPrefValue<E, P>> rootKey : getRootKeys().entrySet()) {
			String key = rootKey.getKey();
			if (!getRepository().exists(createEntityPrefId(entity, root, key))) {
				prefs.add(createMissingRootPref(entity, root, key, rootKey.getValue(), getOptions(root, key, entity),
						getGroup(root, key)));
			}
		}
		for (EntityPrefCategoryInterface<E, P, ID, ?> categoryService : getCategoryServicesMap().values()) {
			if (categoryService.isVisible()) {
				prefs.add(createCategoryAsPref(entity, categoryService.getCategory()));
			}
		}
		return prefs;
	}

	public List<P> read(long entityId, String categoryName, User requestedBy) throws ValidationException {
		E entity = findEntityOrFail(entityId, requestedBy);
		return getCategoryService(categoryName).read(entity, this);
	}

	public P update(long entityId, String categoryName, String key, String value, User requestedBy)
			throws ValidationException {
		E entity = findEntityOrFail(entityId, requestedBy);
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = null;
		EntityPrefCategory category;
		if (ROOT.equals(categoryName)) {
			category = findCategory(ROOT, ROOT);
		} else {
			categoryService = getCategoryService(categoryName);
			category = categoryService.getCategory();
		}
		P pref = getRepository().findOne(createEntityPrefId(entity, category, key));
		if (pref == null) {
			pref = createPref(entity, category, key, value, getRemoteHideKey(category, key));
		}
		new DirectFieldAccessor(pref).setPropertyValue("value", value);
		if (categoryService != null && categoryService.getCustomValidation() != null) {
			categoryService.getCustomValidation().validate(pref);
		}
		return getRepository().saveAndFlush(pref);
	}

	private EntityPrefCategoryInterface<E, P, ID, ?> getCategoryService(String categoryName) throws ValidationException {
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = getCategoryServicesMap().get(categoryName);
		if (categoryService == null) {
			throw new ValidationException("Category not found", HttpStatus.NOT_FOUND);
		}
		return categoryService;
	}

	EntityPrefCategory findCategory(String name, String displayName) {
		EntityPrefCategory category = categoryRepository.findByEntityNameAndName(getEntityName(), name);
		if (category == null) {
			category = categoryRepository.saveAndFlush(new EntityPrefCategory(getEntityName(), name, displayName));
		}
		return category;
	}

	private EntityPrefCategoryInterface<E, P, ID, ?> registeredService(EntityPrefCategory category) {
		return getCategoryServicesMap().get(category.getName());
	}

	protected String getRemoteHideKey(EntityPrefCategory category, String key) {
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = registeredService(category);
		EntityPrefValue<E, P> rootKey = getRootKeys().get(key);
		return categoryService != null ? categoryService.getRemoteHideKey() : rootKey != null ? rootKey.remoteHideKey : null;
	}

	protected Map<String, String> getOptions(EntityPrefCategory category, String key, E entity) {
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = registeredService(category);
		return categoryService != null ? categoryService.getOptions() : null;
	}

	protected String getGroup(EntityPrefCategory category, String key) {
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = registeredService(category);
		return categoryService != null ? categoryService.getGroup() : null;
	}

	protected PrefDataType getDataType(EntityPrefCategory category, String key) {
		EntityPrefCategoryInterface<E, P, ID, ?> categoryService = registeredService(category);
		EntityPrefValue<E, P> rootKey = getRootKeys().get(key);
		return categoryService != null ? categoryService.getDataType() : rootKey != null ? rootKey.dataType : null;
	}

	protected String getDisplayname(String key) {
		EntityPrefValue<E, P> rootKey = getRootKeys().get(key);
		return rootKey != null ? rootKey.displayName : key;
	}
}
