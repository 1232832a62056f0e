// Stand-in for umun.iam's SecurityInterface (umun.iam is a sign-in service, not here); its callers hand it in.
package umun.iam.iterfaces;

import umun.core.constants.ValidationException;
import umun.iam.model.User;

public interface SecurityInterface {
	void validateAccess(User requestBy, long userId) throws ValidationException;
}
