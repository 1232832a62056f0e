// Plain stand-in for umun.iam's UserService (umun.iam is a sign-in service, not here): reads the users table.
package umun.iam.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import umun.core.constants.ValidationException;
import umun.iam.constants.UserTypes;
import umun.iam.model.User;

@Service
public class UserService {

	@PersistenceContext
	private EntityManager entityManager;

	public User findUser(long id) throws ValidationException {
		User user = entityManager.find(User.class, id);
		if (user == null) {
			throw new ValidationException("User not found", HttpStatus.NOT_FOUND);
		}
		return user;
	}

	/** The system admin is the first ADMIN user. */
	public User getSystemAdmin() {
		return entityManager.createQuery("from User where userType = :type order by id", User.class)
				.setParameter("type", UserTypes.ADMIN).setMaxResults(1).getSingleResult();
	}
}
