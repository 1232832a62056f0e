/*
 * Runs UserEntityPrefService inside the Spring context and rolls back each test. The tests check
 * three things: listing order (saved root prefs, then unsaved registered root keys, then visible
 * categories), reads and updates of the mac-id-lock category, and a 404 for an unknown user. reset
 * clears isMacIdLock so that category's visibility does not carry over to other tests.
 */
package umun.userpref.entityFramework.service;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.annotation.Transactional;

import umun.core.constants.ValidationException;
import umun.entity.model.EntityPrefValue;
import umun.entity.model.PrefDataType;
import umun.iam.model.User;
import umun.iam.service.UserService;
import umun.userpref.entityFramework.entity.UserEntityPref;

@RunWith(SpringRunner.class)
@SpringBootTest
@Transactional
public class UserEntityPrefServiceTest {

	@Autowired
	private UserEntityPrefService userEntityPrefService;

	@Autowired
	private UserService userService;

	@After
	public void reset() {
		System.clearProperty("isMacIdLock");
	}

	/**
	 * Joins prefs as key=value with commas, so one string comparison checks both contents and
	 * order; a null value prints as "null".
	 */
	private static String keysAndValues(List<UserEntityPref> prefs) {
		return prefs.stream().map(pref -> pref.getKey() + "=" + pref.getValue()).collect(Collectors.joining(","));
	}

	@Test
	public void readsSavedPrefsRootKeysAndVisibleCategories() throws Exception {
		User admin = userService.getSystemAdmin();
		// alerts has no saved row, so it is listed after the saved prefs with its default value
		// "on".
		userEntityPrefService.addRootKey("alerts", new EntityPrefValue<>("on", PrefDataType.Boolean, "", "Alerts"));
		userEntityPrefService.update(3, "root", "sound", "off", admin);
		List<UserEntityPref> prefs = userEntityPrefService.read(3, admin);
		assertEquals("sound=off,alerts=on", keysAndValues(prefs));
		// The pref built for the unsaved alerts key still carries user id 3 in its userId field,
		// which is read through reflection.
		assertEquals(3L, ReflectionTestUtils.getField(prefs.get(1), "userId"));
		// With the property true, mac-id-lock is listed last, as a category pref whose value is
		// null.
		System.setProperty("isMacIdLock", "true");
		assertEquals("sound=off,alerts=on,mac-id-lock=null", keysAndValues(userEntityPrefService.read(3, admin)));
	}

	@Test
	public void readsAndUpdatesTheMacIdLockCategory() throws Exception {
		User admin = userService.getSystemAdmin();
		// Neither device has a saved row, so both read as false.
		assertEquals("device-a=false,device-b=false", keysAndValues(userEntityPrefService.read(3, "mac-id-lock", admin)));
		assertEquals("true", userEntityPrefService.update(3, "mac-id-lock", "device-b", "true", admin).getValue());
		assertEquals("device-a=false,device-b=true", keysAndValues(userEntityPrefService.read(3, "mac-id-lock", admin)));
	}

	@Test
	public void refusesAnUnknownUser() throws Exception {
		try {
			// User 99 is expected to fail with 404. Returning from the catch passes the test;
			// falling through to the final throw fails it.
			userEntityPrefService.update(99, "mac-id-lock", "device-a", "true", userService.getSystemAdmin());
		} catch (ValidationException e) {
			assertEquals(HttpStatus.NOT_FOUND, e.getHttpStatus());
			return;
		}
		throw new AssertionError("no error for an unknown user");
	}
}
