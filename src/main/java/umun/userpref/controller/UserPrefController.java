/*
 * REST endpoints for reading and updating a user's preferences under /api/v1/user/{uid}/pref, with
 * storage handed to UserPrefService. Every handler first resolves the Authorization header through
 * TokenService, then may check access with the static validateAccess hook, then loads the target
 * user with UserService before calling the service. Reads let users see their own preferences with
 * a plain token, while other callers must hold one of the listed staff types. Updates always
 * demand a staff type. A ValidationException at any step becomes a response carrying its HTTP
 * status, with its message as the body.
 */
package umun.userpref.controller;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import umun.core.constants.ValidationException;
import umun.iam.constants.UserTypes;
import umun.iam.iterfaces.SecurityInterface;
import umun.iam.model.Token;
import umun.iam.model.User;
import umun.iam.service.TokenService;
import umun.iam.service.UserService;
import umun.userpref.model.UserPref;
import umun.userpref.service.UserPrefService;

@CrossOrigin("*")
@RequestMapping("/api/v1/user/{uid}/pref")
@RestController
public class UserPrefController {

	@Autowired
	private TokenService tokenService;

	@Autowired
	private UserService userService;

	@Autowired
	private UserPrefService userPrefService;

	/**
	 * Static, so one registered checker is shared by every controller instance; it is set through
	 * setSecurityInterface and read on each request.
	 */
	private static SecurityInterface securityInterface;

	public static void setSecurityInterface(SecurityInterface securityInterface) {
		UserPrefController.securityInterface = securityInterface;
	}

	/**
	 * With no checker registered this returns without checking, so access then rests only on the
	 * user-type filter of the token lookup.
	 */
	public static void validateAccess(User requestBy, long userId) throws ValidationException {
		if (securityInterface == null) {
			return;
		}
		securityInterface.validateAccess(requestBy, userId);
	}

	@GetMapping
	public ResponseEntity<?> read(@RequestHeader("Authorization") String authHeader,
			@PathVariable("uid") final long userId) {
		try {
			Token token = tokenService.getToken(authHeader);
			// Callers reading their own preferences skip both the narrowed token lookup and
			// validateAccess; anyone else must present a token of one of these five types.
			if (token.getUser().getId() != userId) {
				token = tokenService.getToken(authHeader, UserTypes.ADMIN, UserTypes.SU, UserTypes.PANEL,
						UserTypes.MOTHER_PANEL, UserTypes.VIEWER);
				validateAccess(token.getUser(), userId);
			}
			User client = userService.findUser(userId);
			return ResponseEntity.ok(userPrefService.read(client));
		} catch (ValidationException e) {
			return ResponseEntity.status(e.getHttpStatus()).body(e.getMessage());
		}
	}

	@GetMapping(value = { "/{categoryId}" })
	public ResponseEntity<?> read(@RequestHeader("Authorization") String authHeader,
			@PathVariable("uid") final long userId, @PathVariable("categoryId") final long categoryId,
			@RequestParam(name = "exchange", required = false) String exchange) {
		try {
			Token token = tokenService.getToken(authHeader);
			if (token.getUser().getId() != userId) {
				token = tokenService.getToken(authHeader, UserTypes.ADMIN, UserTypes.SU, UserTypes.PANEL,
						UserTypes.MOTHER_PANEL, UserTypes.VIEWER);
				validateAccess(token.getUser(), userId);
			}
			User client = userService.findUser(userId);
			// exchange is optional here; when present it selects the exchange-specific read,
			// otherwise the category-wide read is used.
			if (exchange != null) {
				return ResponseEntity.ok(userPrefService.read(client, categoryId, exchange));
			}

			return ResponseEntity.ok(userPrefService.read(client, categoryId));
		} catch (ValidationException e) {
			return ResponseEntity.status(e.getHttpStatus()).body(e.getMessage());
		}
	}

	@PutMapping(value = { "/{categoryId}/{key}" })
	public ResponseEntity<?> update(@RequestHeader("Authorization") String authHeader,
			@PathVariable("uid") final long userId, @PathVariable("categoryId") final long categoryId,
			@PathVariable("key") String key, @RequestBody UserPref userPref) {
		try {
			// Unlike reads, updates require a staff-type token even when users target themselves,
			// and VIEWER is not among the accepted types.
			Token token = tokenService.getToken(authHeader, UserTypes.ADMIN, UserTypes.SU, UserTypes.PANEL,
					UserTypes.MOTHER_PANEL);
			validateAccess(token.getUser(), userId);
			User client = userService.findUser(userId);
			// The remote hide key is read from the request body and passed separately, alongside
			// the whole body.
			return ResponseEntity.ok(
					userPrefService.update(client, userPref, categoryId, key, userPref.getRemoteHideKey()));
		} catch (ValidationException e) {
			return ResponseEntity.status(e.getHttpStatus()).body(e.getMessage());
		}
	}

	@ApiOperation("Update all values that have a particular game in category")
	@PutMapping(value = { "/{categoryId}" })
	public ResponseEntity<?> update(@RequestHeader("Authorization") String authHeader,
			@PathVariable("uid") final long userId, @PathVariable("categoryId") final long categoryId,
			@RequestBody String value, @RequestParam("exchange") String exchange) {
		try {
			Token token = tokenService.getToken(authHeader, UserTypes.ADMIN, UserTypes.SU, UserTypes.PANEL,
					UserTypes.MOTHER_PANEL);
			validateAccess(token.getUser(), userId);
			User client = userService.findUser(userId);
			// The raw request body is the new value, and exchange is a required query parameter on
			// this route.
			return ResponseEntity.ok(userPrefService.update(client, value, categoryId, exchange));
		} catch (ValidationException e) {
			return ResponseEntity.status(e.getHttpStatus()).body(e.getMessage());
		}
	}

}
