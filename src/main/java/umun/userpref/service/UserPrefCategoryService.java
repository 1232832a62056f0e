/*
 * Looks up preference categories by id, or by name plus user type, either throwing not-found or
 * creating the category on demand. Name lookups match only non-deleted categories, and overloads
 * without a user type default to CLIENT.
 */
package umun.userpref.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

import umun.core.constants.ValidationException;
import umun.core.util.DateUtil;
import umun.iam.constants.UserTypes;
import umun.iam.service.UserService;
import umun.userpref.model.UserPrefCategory;
import umun.userpref.repository.UserPrefCategoryRepository;

@Service
public class UserPrefCategoryService {

    @Autowired
    private UserPrefCategoryRepository repository;

    @Autowired
    private UserService userService;

    public List<UserPrefCategory> read(boolean isDeleted, UserTypes userType) {
        return repository.findByDeletedAndUserType(isDeleted, userType.getUserType());
    }

    /**
     * UserPrefService treats the category named "root" specially; if it is absent, it is created
     * here with empty game and hide key.
     */
    public UserPrefCategory findRootCategory() {
        return readWithoutFail("root", "", "");
    }

    public UserPrefCategory readWithoutFail(String name, String game, String remoteHideKey) {
        return readWithoutFail(name, game, remoteHideKey, UserTypes.CLIENT);
    }

    /**
     * Find-or-create: a new category gets the system admin as creator, the current IST time and
     * the user type code. saveAndFlush writes it at once, so the returned category carries its
     * generated id.
     */
    public UserPrefCategory readWithoutFail(String name, String game, String remoteHideKey, UserTypes userType) {
        UserPrefCategory category = repository.findByNameAndDeletedAndUserType(name, false, userType.getUserType());
        if (category == null) {
            category = new UserPrefCategory(name, game, remoteHideKey);
            category.setCreatedBy(userService.getSystemAdmin());
            category.setCreateTime(DateUtil.getCurrentTimeInIST());
            category.setUserType(userType.getUserType());
            category = repository.saveAndFlush(category);
        }
        return category;
    }

    /**
     * Unlike the name lookups, lookup by id does not filter on the deleted flag, so a deleted
     * category is still returned.
     */
    public UserPrefCategory readOrFail(long categoryId) throws ValidationException {
        UserPrefCategory category = repository.findOne(categoryId);
        if (category == null) {
            throw new ValidationException("Category not found", HttpStatus.NOT_FOUND);
        }
        return category;
    }

    public UserPrefCategory readOrFail(String categoryName) throws ValidationException {
        return readOrFail(categoryName, UserTypes.CLIENT);
    }

    /**
     * Throws a not-found ValidationException instead of creating the category, for callers that
     * need it to exist already.
     */
    public UserPrefCategory readOrFail(String categoryName, UserTypes userType) throws ValidationException {
        UserPrefCategory category = repository.findByNameAndDeletedAndUserType(categoryName, false, userType.getUserType());
        if (category == null) {
            throw new ValidationException("Category not found", HttpStatus.NOT_FOUND);
        }
        return category;
    }
}
