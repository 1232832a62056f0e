/*
 * Preference category that gives a user one Boolean entry for each distinct device UUID in their
 * login log, keyed and labelled by that UUID. The UUIDs come from getAllEntitiesToMap, and
 * createNewPref builds each row from the category-wide constants here.
 */
package umun.userpref.entityFramework.service;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import umun.entity.model.CategoryPref;
import umun.entity.model.EntityPrefCategory;
import umun.entity.model.PrefDataType;
import umun.entity.service.EntityPrefCategoryInterface;
import umun.entity.service.EntityPrefValidationInterface;
import umun.iam.model.User;
import umun.log.service.LoginLogService;
import umun.userpref.entityFramework.entity.UserEntityPref;
import umun.userpref.entityFramework.entity.UserEntityPrefId;

@Service
public class UserMacIdPrefService extends EntityPrefCategoryInterface<User, UserEntityPref, UserEntityPrefId, String> {

	@Autowired
	private LoginLogService loginLogService;

	public void validateLogin() {
		//  No validation
	}

	/**
	 * Every row in this category carries this remote hide key, whose default below is false.
	 */
	public String getRemoteHideKey() {
		return "isMacIdLock";
	}

	protected Boolean getRemoteHideDefault() {
		return false;
	}

	public PrefDataType getDataType() {
		return PrefDataType.Boolean;
	}

	public Map<String, String> getOptions() {
		return null;
	}

	public EntityPrefValidationInterface getCustomValidation() {
		return null;
	}

	public String getGroup() {
		return "";
	}

	protected String getCategoryName() {
		return "mac-id-lock";
	}

	protected String getCategoryDisplayName() {
		return "Mac Id Lock";
	}

	protected String getEntityName() {
		return UserEntityPrefService.ENTITY_NAME;
	}

	@Override
	protected UserEntityPref createNewPref(CategoryPref<User> pref, EntityPrefCategory category, User user) {
		// Only the key, the value and the display name come from the incoming CategoryPref; data
		// type, hide key, options and group are this category's constants.
		return new UserEntityPref(
				pref.getKey(),
				category.getId(),
				category,
				pref.getValue(),
				getDataType(),
				getRemoteHideKey(),
				user.getId(),
				user,
				getOptions(),
				pref.getDisplayName(),
				getGroup());
	}

	@Override
	protected List<String> getAllEntitiesToMap(User user) {
		return loginLogService.findAllUniqueDeviceUUID(user);
	}

	@Override
	protected String getKey(String macId) {
		return macId;
	}

	@Override
	protected String getDisplayName(String macId) {
		return macId;
	}

	@Override
	protected String getNotFoundDefaultValue(User entity, String key, String macId) {
		// Any device with no stored value reads as the string false, matching the Boolean data
		// type.
		return "false";
	}
}
