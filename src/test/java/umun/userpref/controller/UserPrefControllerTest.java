/*
 * Drives the user-pref REST API under /api/v1/user through MockMvc against the full Spring
 * context. Each test seeds rows through the pref and category services, then checks status codes,
 * plain-text error bodies, and the order of keys and values in the JSON. The root keys are
 * registered once, before any test runs, and every test relies on them being present. Database
 * rows are rolled back after each test by the class-level @Transactional. reset undoes the two
 * other global settings the tests change, the showLang property and the controller's static
 * security hook. The last test calls the services directly, as other modules would.
 */
package umun.userpref.controller;

import static org.hamcrest.Matchers.contains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import umun.core.constants.ValidationException;
import umun.iam.constants.UserTypes;
import umun.iam.model.User;
import umun.iam.service.UserService;
import umun.userpref.interfaces.UserPrefCategoryInterface;
import umun.userpref.interfaces.UserPrefValidationInterface;
import umun.userpref.model.UserPref;
import umun.userpref.model.UserPrefCategory;
import umun.userpref.model.UserPrefId;
import umun.userpref.service.UserPrefCategoryService;
import umun.userpref.service.UserPrefService;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public class UserPrefControllerTest {

	/**
	 * Validation attached to the lang root key. A value longer than two characters, such as
	 * "french" (six), fails with 400 and the body "Too long"; "fr" and "de" pass.
	 */
	private static final UserPrefValidationInterface AT_MOST_TWO = pref -> {
		if (pref.getValue().length() > 2) {
			throw new ValidationException("Too long", HttpStatus.BAD_REQUEST);
		}
	};

	@Autowired
	private MockMvc mvc;

	@Autowired
	private UserPrefService userPrefService;

	@Autowired
	private UserPrefCategoryService categoryService;

	@Autowired
	private UserService userService;

	@BeforeClass
	public static void registerRootKeys() {
		// The tests read the second argument as the value shown when nothing is saved (lang reads
		// "en"), and the fourth as the property that hides the key when set to false. A trailing
		// user type limits the key to that type, so panelKey appears for user 6 but never for
		// client user 3. A trailing validation runs on writes.
		UserPrefService.addRootKeys("theme", "dark", "g", "showTheme", "dark,light");
		UserPrefService.addRootKeys("lang", "en", "g", "showLang", "", UserTypes.CLIENT, AT_MOST_TWO);
		UserPrefService.addRootKeys("panelKey", "p", "g", "showPanel", "", UserTypes.PANEL);
	}

	@After
	public void reset() {
		// The first test sets this to false; clearing it makes lang visible again in later tests.
		System.clearProperty("showLang");
		// The hook is static, so the throwing hook set in checksTokenUserTypeAndUser would
		// otherwise stay in force for later tests.
		UserPrefController.setSecurityInterface(null);
	}

	/**
	 * The token goes into Authorization as it is, with no scheme prefix. For example,
	 * read("client-token", "3/pref") sends GET /api/v1/user/3/pref.
	 */
	private ResultActions read(String token, String path) throws Exception {
		return mvc.perform(get("/api/v1/user/" + path).header("Authorization", token));
	}

	private ResultActions write(String token, String path, MediaType type, String body) throws Exception {
		return mvc.perform(put("/api/v1/user/" + path).header("Authorization", token).contentType(type).content(body));
	}

	/**
	 * Gets or creates the limits category and saves three prefs for user 3: max=5 and min=1 under
	 * NSE, and lot=2 under BSE. The exchange filters in later tests count on this split: NSE
	 * yields max and min, and no filter yields lot, max and min.
	 */
	private UserPrefCategory limits() throws ValidationException {
		UserPrefCategory limits = categoryService.readWithoutFail("limits", "g", "showLimits");
		User client = userService.findUser(3);
		userPrefService.createOrUpdate(client, limits, "max", "5", "NSE", "g", "showLimits");
		userPrefService.createOrUpdate(client, limits, "min", "1", "NSE", "g", "showLimits");
		userPrefService.createOrUpdate(client, limits, "lot", "2", "BSE", "g", "showLimits");
		return limits;
	}

	@Test
	public void readsSavedAndDefaultRootPrefsAndCategoriesOfTheUsersType() throws Exception {
		// limits is created without a user type and shows for the client; panelCat is limited to
		// PANEL and must not.
		limits();
		categoryService.readWithoutFail("panelCat", "g", "showPanel", UserTypes.PANEL);
		userPrefService.createOrUpdate(userService.findUser(3), categoryService.findRootCategory(), "theme", "light",
				"NSE", "g", "showTheme");
		// Root keys and categories are expected mixed and sorted by key. lang has no row, so it
		// shows its default en. limits is a category, so its value is null. theme's saved light
		// replaces its default dark.
		read("client-token", "3/pref").andExpect(status().isOk())
				.andExpect(jsonPath("$[*].key", contains("lang", "limits", "theme")))
				.andExpect(jsonPath("$[*].value", contains("en", null, "light")));
		// Hiding lang removes only that entry; the others keep their order.
		System.setProperty("showLang", "false");
		read("client-token", "3/pref").andExpect(jsonPath("$[*].key", contains("limits", "theme")));
		// Neither theme nor limits, which have no user type, shows for user 6; only the
		// PANEL-limited entries do.
		read("mother-panel-token", "6/pref").andExpect(jsonPath("$[*].key", contains("panelCat", "panelKey")));
	}

	@Test
	public void readsOneCategoryFromItsServiceElseFromTheSavedRows() throws Exception {
		long limitsId = limits().getId();
		UserPrefCategory virtual = categoryService.readWithoutFail("virtual", "g", "showVirtual");
		// Once a service is registered for a category, reads of that category go through the
		// service instead of the saved rows. This one returns one computed pref with value 42, and
		// its validation refuses every write with 403.
		UserPrefService.addServiceReference("virtual", new UserPrefCategoryInterface() {
			public void startUp(org.springframework.context.event.ContextRefreshedEvent event) {
			}

			public java.util.List<UserPref> read(User user) {
				return Collections.singletonList(new UserPref(user.getId(), user, virtual.getId(), virtual, "computed",
						"42", "", "", ""));
			}

			public UserPrefValidationInterface getValidation() {
				return pref -> {
					throw new ValidationException("Read only", HttpStatus.FORBIDDEN);
				};
			}
		});
		// No service is registered for limits, so its three saved rows come back sorted by key.
		read("client-token", "3/pref/" + limitsId).andExpect(jsonPath("$[*].key", contains("lot", "max", "min")));
		read("client-token", "3/pref/" + virtual.getId()).andExpect(jsonPath("$[*].value", contains("42")));
		// The filter is given in lower case yet is expected to match rows saved as NSE, which
		// drops lot (BSE).
		read("client-token", "3/pref/" + limitsId + "?exchange=nse").andExpect(jsonPath("$[*].key", contains("max", "min")));
		read("client-token", "3/pref/999999").andExpect(status().isNotFound()).andExpect(content().string("Category not found"));
		// The 403 body is "Read only", so the category service's validation is what refused this
		// panel write.
		write("panel-token", "3/pref/" + virtual.getId() + "/computed", MediaType.APPLICATION_JSON, "{\"value\":\"1\"}")
				.andExpect(status().isForbidden()).andExpect(content().string("Read only"));
	}

	@Test
	public void createsUpdatesAndValidatesOnePref() throws Exception {
		// Root keys are addressed through the root category's id: 3/pref/{rootId}/lang.
		String lang = "3/pref/" + categoryService.findRootCategory().getId() + "/lang";
		// No lang row exists yet, so this write creates one with exchange NSE.
		write("panel-token", lang, MediaType.APPLICATION_JSON, "{\"value\":\"fr\",\"exchange\":\"NSE\"}")
				.andExpect(status().isOk()).andExpect(jsonPath("$.value").value("fr"));
		// This body omits exchange, and the response still shows NSE, so an update keeps fields
		// the body leaves out.
		write("panel-token", lang, MediaType.APPLICATION_JSON, "{\"value\":\"de\"}")
				.andExpect(jsonPath("$.value").value("de")).andExpect(jsonPath("$.exchange").value("NSE"));
		write("panel-token", lang, MediaType.APPLICATION_JSON, "{\"value\":\"french\"}")
				.andExpect(status().isBadRequest()).andExpect(content().string("Too long"));
		// sound is not a registered root key, yet writing it succeeds and it is then listed with
		// the rest.
		write("panel-token", lang.replace("lang", "sound"), MediaType.APPLICATION_JSON, "{\"value\":\"off\"}")
				.andExpect(status().isOk());
		// sound falls between lang and theme by key order; theme is listed from its default, since
		// this test saved no theme row.
		read("client-token", "3/pref").andExpect(jsonPath("$[*].key", contains("lang", "sound", "theme")));
		// This reads the root category with ?exchange=NSE and keeps only lang, because sound was
		// written without an exchange.
		read("client-token", lang.replace("/lang", "?exchange=NSE")).andExpect(jsonPath("$[*].key", contains("lang")));
	}

	@Test
	public void setsOneValueOnEveryPrefOfAnExchange() throws Exception {
		long limitsId = limits().getId();
		// A text/plain body sets one value on every pref of the category under that exchange. The
		// response holds the two NSE prefs, max and min, both 9.
		write("admin-token", "3/pref/" + limitsId + "?exchange=NSE", MediaType.TEXT_PLAIN, "9")
				.andExpect(jsonPath("$[*].value", contains("9", "9")));
		// lot is under BSE and keeps 2, giving lot=2, max=9, min=9 in key order.
		read("client-token", "3/pref/" + limitsId).andExpect(jsonPath("$[*].value", contains("2", "9", "9")));
	}

	@Test
	public void checksTokenUserTypeAndUser() throws Exception {
		// An unknown token gives 401 before any user check.
		read("bad-token", "3/pref").andExpect(status().isUnauthorized());
		// A client token may read user 3 but is refused for user 4.
		read("client-token", "4/pref").andExpect(status().isForbidden());
		read("viewer-token", "3/pref").andExpect(status().isOk());
		// A viewer asking for an unknown user gets 404 rather than 403.
		read("viewer-token", "99/pref").andExpect(status().isNotFound());
		// Viewer and client tokens are both refused this exchange-wide write; admin-token succeeds
		// at it in setsOneValueOnEveryPrefOfAnExchange.
		write("viewer-token", "3/pref/1?exchange=NSE", MediaType.TEXT_PLAIN, "9").andExpect(status().isForbidden());
		write("client-token", "3/pref/1?exchange=NSE", MediaType.TEXT_PLAIN, "9").andExpect(status().isForbidden());
		// The hook receives the requesting user and the target user id. Throwing from it turns a
		// viewer read that would otherwise succeed into the thrown status and message.
		UserPrefController.setSecurityInterface((requestBy, userId) -> {
			throw new ValidationException("Not your client", HttpStatus.FORBIDDEN);
		});
		read("viewer-token", "3/pref").andExpect(status().isForbidden()).andExpect(content().string("Not your client"));
	}

	@Test
	public void servesTheCallsOfOtherModules() throws Exception {
		UserPrefCategory panelCat = categoryService.readWithoutFail("panelCat", "g", "", UserTypes.PANEL);
		// A second readWithoutFail with the same name and type returns the existing row, not a new
		// one.
		assertEquals(panelCat.getId(), categoryService.readWithoutFail("panelCat", "g", "", UserTypes.PANEL).getId());
		assertEquals(panelCat.getId(), categoryService.readOrFail(panelCat.getId()).getId());
		assertEquals(panelCat.getId(), categoryService.readOrFail("panelCat", UserTypes.PANEL).getId());
		assertTrue(categoryService.read(false, UserTypes.PANEL).contains(panelCat));
		try {
			// panelCat is limited to PANEL, so looking it up by name alone is expected to fail
			// with 404.
			categoryService.readOrFail("panelCat");
			fail();
		} catch (ValidationException e) {
			assertEquals(HttpStatus.NOT_FOUND, e.getHttpStatus());
		}

		User client = userService.findUser(3);
		UserPrefCategory limits = limits();
		// There is no row for the key "new", so the given default 7 comes back as the value.
		assertEquals("7", userPrefService.readWithoutFail(client, new UserPrefId(3L, "new", limits.getId()), "7").getValue());
		// A read of the same id is then expected to return a pref.
		assertNotNull(userPrefService.read(client, new UserPrefId(3L, "new", limits.getId())));
		assertEquals(1, userPrefService.read(limits, "max", "5").size());
		assertEquals("max", userPrefService.readOrFail(client, "limits", "max", "5").getKey());
		userPrefService.delete(client, "limits", "max", "5");
		try {
			// After the delete, the same lookup that found max a moment earlier gives 404.
			userPrefService.readOrFail(client, "limits", "max", "5");
			fail();
		} catch (ValidationException e) {
			assertEquals(HttpStatus.NOT_FOUND, e.getHttpStatus());
		}
	}
}
