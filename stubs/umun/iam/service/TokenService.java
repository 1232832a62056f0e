// Plain stand-in for umun.iam's TokenService (umun.iam is a sign-in service, not here): looks the seeded tokens up.
package umun.iam.service;

import java.util.Arrays;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import umun.core.constants.ValidationException;
import umun.iam.constants.UserTypes;
import umun.iam.model.Token;

@Service
public class TokenService {

	@PersistenceContext
	private EntityManager entityManager;

	public Token getToken(String authHeader) throws ValidationException {
		Token token = entityManager.find(Token.class, authHeader);
		if (token == null) {
			throw new ValidationException("Invalid token", HttpStatus.UNAUTHORIZED);
		}
		return token;
	}

	public Token getToken(String authHeader, UserTypes... allowed) throws ValidationException {
		Token token = getToken(authHeader);
		if (!Arrays.asList(allowed).contains(token.getUser().getUserType())) {
			throw new ValidationException("Access denied", HttpStatus.FORBIDDEN);
		}
		return token;
	}
}
