/*
 * Checks one UserPref and signals rejection by throwing ValidationException.
 */
package umun.userpref.interfaces;

import umun.core.constants.ValidationException;
import umun.userpref.model.UserPref;

public interface UserPrefValidationInterface {
	void validate(UserPref userPref) throws ValidationException;
}
