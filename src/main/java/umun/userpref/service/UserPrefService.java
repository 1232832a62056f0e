/*
 * Reads, creates, updates and deletes user preferences, merging stored rows with defaults that
 * other code registers at runtime. Two static registries feed it: rootKeys holds the default
 * value, game, hide key, options, user type and optional validator for each key of the "root"
 * category. categoryServicesMap lets a category name hand its reading and validation to a
 * registered component. read(User) combines stored root prefs, unsaved defaults for missing root
 * keys and one pseudo-pref for each other category. It then sorts them and drops those hidden by
 * system prefs; writes go through validate before saving.
 */
package umun.userpref.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import umun.core.constants.ValidationException;
import umun.core.service.SystemPrefService;
import umun.iam.constants.UserTypes;
import umun.iam.model.User;
import umun.userpref.interfaces.UserPrefCategoryInterface;
import umun.userpref.interfaces.UserPrefValidationInterface;
import umun.userpref.model.UserPref;
import umun.userpref.model.UserPrefCategory;
import umun.userpref.model.UserPrefId;
import umun.userpref.repository.UserPrefRepository;

@Service
public class UserPrefService {

    @Autowired
    private UserPrefRepository repository;

    @Autowired
    private UserPrefCategoryService userPrefCategoryService;

    @Autowired
    private SystemPrefService systemPrefService;

    /**
     * Static and shared by all instances; addServiceReference overwrites any earlier entry for the
     * same category name.
     */
    private static Map<String, UserPrefCategoryInterface> categoryServicesMap = new HashMap<>();

    /**
     * Static registry of root keys; the first registration of a key wins, because addRootKeys
     * ignores repeats.
     */
    private static Map<String, ValueAndGame> rootKeys = new HashMap<>();

    public static void addRootKeys(String rootKey, String defaultValue, String game, String remoteHideKey, String options, UserTypes userTypes, UserPrefValidationInterface validationInterface) {
        if (!rootKeys.containsKey(rootKey))
            rootKeys.put(rootKey, new ValueAndGame(defaultValue, game, remoteHideKey, options, userTypes, validationInterface));
    }

    public static void addRootKeys(String rootKey, String defaultValue, String game, String remoteHideKey, String options, UserTypes userTypes) {
        addRootKeys(rootKey, defaultValue, game, remoteHideKey, options, userTypes, null);
    }

    public static void addRootKeys(String rootKey, String defaultValue, String game, String remoteHideKey, String options) {
        addRootKeys(rootKey, defaultValue, game, remoteHideKey, options, UserTypes.CLIENT);
    }

    /**
     * Shortest form: options become "", the user type becomes CLIENT and there is no validator.
     */
    public static void addRootKeys(String rootKey, String defaultValue, String game, String remoteHideKey) {
        addRootKeys(rootKey, defaultValue, game, remoteHideKey, "");
    }

    public static void addServiceReference(String categoryName, UserPrefCategoryInterface instance) {
        categoryServicesMap.put(categoryName, instance);
    }

    /**
     * An existing row keeps its exchange and game when the arguments are null, but value is always
     * replaced; remoteHideKey is used only when the row is new. A validation failure throws, while
     * a failure during save is printed and returns null.
     */
    public UserPref createOrUpdate(User user, UserPrefCategory category, String key, String value, String exchange, String game, String remoteHideKey) throws ValidationException {
        UserPref userPref = read(user, new UserPrefId(user.getId(), key, category.getId()));
        if(userPref == null) {
            userPref = new UserPref(user.getId(), user, category.getId(), category, key, value, exchange, game, remoteHideKey);
        }

        if(exchange != null) {
            userPref.setExchange(exchange);
        }
        if(game != null) {
            userPref.setGame(game);
        }
        userPref.setValue(value);

        validate(userPref);

        try {
            return repository.saveAndFlush(userPref);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<UserPref> read(User user) {
        UserPrefCategory rootCategory = userPrefCategoryService.findRootCategory();
        List<UserPref> prefs = repository.findByUserAndCategoryOrderByKey(user, rootCategory);
        // Default root prefs and category pseudo-prefs are added unsaved, so only the stored rows
        // in this list exist in the database.
        prefs.addAll(getMissingRootPrefs(prefs, user, rootCategory));
        prefs.addAll(getCategoriesAsPrefs(user));
        // When both keys are set they sort ascending, so "alpha" comes before "beta". Otherwise it
        // falls back to descending category name, and to 0 if either name is missing.
        prefs.sort((o1, o2) -> {
            if (o1.getKey() != null && o2.getKey() != null) {
                return o1.getKey().compareTo(o2.getKey());
            } else {
                if (o1.getCategory() != null && o1.getCategory().getName() != null && o2.getCategory() != null && o2.getCategory().getName() != null)
                    return o2.getCategory().getName().compareTo(o1.getCategory().getName());
                else return 0;
            }
        });
        // Filtering after sorting keeps the sorted order in the returned list.
        prefs = removeHidden(prefs);
        return prefs;
    }

    private List<UserPref> removeHidden(List<UserPref> prefs) {
        List<UserPref> visiblePrefs = new ArrayList<>();

        for (UserPref userPref : prefs) {
            // A pref stays visible when it has no hide key or when its system pref parses as true,
            // with "true" passed as the default. A stored value such as "false" or "no" hides it,
            // since Boolean.parseBoolean accepts only "true", ignoring case.
            if(userPref.getRemoteHideKey() == null || userPref.getRemoteHideKey().equals("") || Boolean.parseBoolean(systemPrefService.getValue(userPref.getRemoteHideKey(), "true"))) {
                visiblePrefs.add(userPref);
            }
        }
        return visiblePrefs;
    }

    /**
     * Looks up only by the composite id and returns null when no row exists.
     */
    public UserPref read(User user, UserPrefId key) {
        return repository.findOne(key);
    }

    public List<UserPref> read(User user, long categoryId, String exchange) throws ValidationException {
        List<UserPref> prefs = read(user, categoryId);
        // Keeps only prefs whose exchange equals the argument, ignoring case; prefs with a null
        // exchange are dropped, and a null argument drops every pref.
        prefs.removeIf(pref -> pref.getExchange() == null || !pref.getExchange().equalsIgnoreCase(exchange));
        return prefs;
    }

    /**
     * If a component is registered for the category name, its list is returned. If that component
     * throws, the error is printed and the stored rows for the category are read instead.
     */
    public List<UserPref> read(User user, long categoryId) throws ValidationException {
        UserPrefCategory category = userPrefCategoryService.readOrFail(categoryId);

        if(categoryServicesMap.containsKey(category.getName()) && categoryServicesMap.get(category.getName()) != null) {
            try {
                return categoryServicesMap.get(category.getName()).read(user);
            } catch (Exception e) {
                System.out.println("Error in reading user prefs from category " + category.getName());
                e.printStackTrace();
            }
        }

        return read(user, category);
    }

    public List<UserPref> read(UserPrefCategory category, String key, String value) {
        return repository.findByCategoryAndKeyAndValue(category, key, value);
    }

    /**
     * When no row exists, saves a new one with defaultValue and empty exchange, game and hide key;
     * throws not-found if the category id is unknown.
     */
    public UserPref readWithoutFail(User user, UserPrefId key, String defaultValue) throws ValidationException {
        UserPref userPref = read(user, key);
        if (userPref == null) {
            userPref = new UserPref(user.getId(), user, key.getCategoryId(), userPrefCategoryService.readOrFail(key.getCategoryId()), key.getKey(), defaultValue, "", "", "");
            userPref = repository.saveAndFlush(userPref);
        }
        return userPref;
    }

    public List<UserPref> read(User user, UserPrefCategory category) {
        return repository.findByUserAndCategoryOrderByKey(user, category);
    }

    /**
     * The category is resolved by name with the CLIENT user type only.
     */
    public UserPref readOrFail(User user, String categoryName, String key, String value) throws ValidationException {
        UserPrefCategory category = userPrefCategoryService.readOrFail(categoryName);
        UserPref userPref = repository.findByUserAndCategoryAndKeyAndValue(user, category, key, value);
        if (userPref == null) {
            throw new ValidationException("User Pref Not Found", HttpStatus.NOT_FOUND);
        }
        return userPref;
    }

    /**
     * Value, exchange and game come from the userPref argument, while category, key and hide key
     * come from the parameters.
     */
    public UserPref update(User user, UserPref userPref, long categoryId, String key, String remoteHideKey) throws ValidationException {
        return createOrUpdate(user, userPrefCategoryService.readOrFail(categoryId), key, userPref.getValue(), userPref.getExchange(), userPref.getGame(), remoteHideKey);
    }

    /**
     * Only the first matching pref is validated with the new value, so a failure throws before
     * anything is saved. Then every match is updated and saved one at a time; with no matches,
     * nothing happens.
     */
    public List<UserPref> update(User client, String value, long categoryId, String exchange) throws ValidationException {
        List<UserPref> prefs = read(client, categoryId, exchange);
        if (prefs.size() > 0) {
            prefs.get(0).setValue(value);
            validate(prefs.get(0));
        }
        prefs.forEach(pref -> {
            pref.setValue(value);
            repository.saveAndFlush(pref);
        });
        return prefs;
    }

    public void delete(User user, String categoryName, String key, String value) throws ValidationException {
        repository.delete(readOrFail(user, categoryName, key, value));
    }

    /**
     * Builds one unsaved pref for each non-deleted, non-root category of the user's type, using
     * the category name as key and a null value.
     */
    private List<UserPref> getCategoriesAsPrefs(User user) {
        List<UserPref> prefs = new ArrayList<>();
        userPrefCategoryService.read(false, getUserType(user.getUserType())).forEach(category -> {
            if (!category.getName().equals("root")) {
                prefs.add(new UserPref(user.getId(), user, category.getId(), category, category.getName(), null, null, category.getGame(), category.getRemoteHideKey()));
            }
        });
        return prefs;
    }

    /**
     * For each root key registered for the user's type, a stored pref with that key, matched
     * ignoring case, gets the key's options attached. Otherwise an unsaved default pref is added;
     * every stored pref must have a non-null key.
     */
    private List<UserPref> getMissingRootPrefs(List<UserPref> prefs, User user, UserPrefCategory category) {
        List<UserPref> missingPrefs = new ArrayList<>();
        rootKeys.forEach((key, valueAndGame) -> {
            if(!valueAndGame.userTypes.equals(getUserType(user.getUserType())))
                return;
            boolean found = false;
            for (UserPref pref : prefs) {
                if (pref.getKey().equalsIgnoreCase(key)) {
                    found = true;
                    pref.setOptions(valueAndGame.options);
                }
            }

            if (!found) {
                missingPrefs.add(new UserPref(user.getId(), user, category.getId(), category, key, valueAndGame.value, "", valueAndGame.game, valueAndGame.remoteHideKey, valueAndGame.options));
            }
        });
        return missingPrefs;
    }

    /**
     * MOTHER_PANEL users share PANEL categories and root defaults; every other type maps to
     * itself.
     */
    private UserTypes getUserType(UserTypes userTypes) {
        if(userTypes.equals(UserTypes.MOTHER_PANEL)) {
            return UserTypes.PANEL;
        }
        return userTypes;
    }

    /**
     * Root prefs use their key's registered validator, matched with exact case; other categories
     * use their registered component's validator. With no validator the pref passes, and the
     * category must be set or this throws.
     */
    private void validate(UserPref userPref) throws ValidationException {
        UserPrefValidationInterface validation = null;
        if (userPref.getCategory().getName().equals("root")) {
            if (rootKeys.containsKey(userPref.getKey()))
                validation = rootKeys.get(userPref.getKey()).validation;
        } else if (categoryServicesMap.containsKey(userPref.getCategory().getName())) {
            validation = categoryServicesMap.get(userPref.getCategory().getName()).getValidation();
        }
        if(validation != null) {
            validation.validate(userPref);
        }
    }
}
