/*
 * Contract for one user preference category: reacts to context refresh, reads a user's
 * preferences, and supplies its validator.
 */
package umun.userpref.interfaces;

import java.util.List;

import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

import umun.iam.model.User;
import umun.userpref.model.UserPref;

public interface UserPrefCategoryInterface {

	@EventListener
	void startUp(ContextRefreshedEvent event);

	List<UserPref> read(User user) throws Exception;

	UserPrefValidationInterface getValidation();

}
