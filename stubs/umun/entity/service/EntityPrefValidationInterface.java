// Stand-in for umun.entity's EntityPrefValidationInterface (umun.entity is not here): a category's own check of a pref.
package umun.entity.service;

import umun.core.constants.ValidationException;

public interface EntityPrefValidationInterface {
	void validate(Object pref) throws ValidationException;
}
