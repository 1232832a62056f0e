/*
 * Specializes the generic EntityPrefService for users, so preference rows are stored as
 * UserEntityPref and keyed by user id, key and category id. The base class calls back here for the
 * repository, the category services, the root keys, and the factories that build rows and ids.
 * Each factory puts both the user's id and the User itself into the row, alongside the category id
 * and the category.
 */
package umun.userpref.entityFramework.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import umun.core.constants.ValidationException;
import umun.entity.model.EntityPrefCategory;
import umun.entity.model.EntityPrefValue;
import umun.entity.model.PrefDataType;
import umun.entity.repository.EntityPrefRepository;
import umun.entity.service.EntityPrefCategoryInterface;
import umun.entity.service.EntityPrefService;
import umun.entity.templates.service.EntityCRUDService;
import umun.iam.model.User;
import umun.iam.service.UserService;
import umun.userpref.entityFramework.entity.UserEntityPref;
import umun.userpref.entityFramework.entity.UserEntityPrefId;
import umun.userpref.entityFramework.repository.UserEntityPrefRepository;

@Service
public class UserEntityPrefService extends EntityPrefService<User, UserEntityPref, UserEntityPrefId> {

	public static final String ENTITY_NAME = "User";

	@Autowired
	private UserEntityPrefRepository repository;

	@Autowired
	private UserService userService;

	/**
	 * Both maps are static, so every instance hands the same category services and root keys to
	 * the base class.
	 */
	private static Map<String, EntityPrefCategoryInterface<User, UserEntityPref, UserEntityPrefId, ?>> categoryServicesMap = new HashMap<>();
	private static Map<String, EntityPrefValue<User, UserEntityPref>> rootKeys = new HashMap<>();

	protected EntityPrefRepository<UserEntityPref, UserEntityPrefId> getRepository() {
		return repository;
	}

	protected Map<String, EntityPrefCategoryInterface<User, UserEntityPref, UserEntityPrefId, ?>> getCategoryServicesMap() {
		return categoryServicesMap;
	}

	protected Map<String, EntityPrefValue<User, UserEntityPref>> getRootKeys() {
		return rootKeys;
	}

	@Override
	protected List<UserEntityPref> findByEntityAndCategoryOrderByKey(User user, EntityPrefCategory rootCategory) {
		// Queries by the user's id and the category's id, returning rows sorted by key.
		return repository.findByUserIdAndCategoryIdOrderByKey(user.getId(), rootCategory.getId());
	}

	@Override
	protected UserEntityPref createMissingRootPref(User user, EntityPrefCategory rootCategory, String key,
			EntityPrefValue<User, UserEntityPref> entityPrefValue, Map<String, String> options, String group) {
		// A missing root preference takes its default value, data type, remote hide key and
		// display name from the registered EntityPrefValue, with the given options and group.
		return new UserEntityPref(key, rootCategory.getId(), rootCategory, entityPrefValue.value,
				entityPrefValue.dataType, entityPrefValue.remoteHideKey, user.getId(), user, options,
				entityPrefValue.displayName, group);
	}

	@Override
	protected UserEntityPref createCategoryAsPref(User user, EntityPrefCategory category) throws ValidationException {
		// A category is stored as a row whose key is the category's name, with a null value and
		// the category data type; its hide key, options and group are looked up using that name as
		// the key.
		return new UserEntityPref(category.getName(), category.getId(), category, null, PrefDataType.category,
				getRemoteHideKey(category, category.getName()), user.getId(), user,
				getOptions(category, category.getName(), user), category.getDisplayName(),
				getGroup(category, category.getName()));
	}

	@Override
	protected UserEntityPrefId createEntityPrefId(User user, EntityPrefCategory category, String key) {
		return new UserEntityPrefId(user.getId(), key, category.getId());
	}

	@Override
	protected UserEntityPref createPref(User user, EntityPrefCategory category, String key, String value,
			String remoteHideKey) throws ValidationException {
		// Data type, options and group come from the category and key, while the display name is
		// derived from the key alone.
		return new UserEntityPref(key, category.getId(), category, value, getDataType(category, key), remoteHideKey,
				user.getId(), user, getOptions(category, key, user), getDisplayname(key), getGroup(category, key));
	}

	@Override
	protected User findEntityOrFail(long userId, User requestedBy) throws ValidationException {
		// Looks the user up by id only; requestedBy is not used here.
		return userService.findUser(userId);
	}

	protected String getEntityName() {
		return ENTITY_NAME;
	}

	protected EntityCRUDService<User> getCrudService() {
		return null;
	}

}
