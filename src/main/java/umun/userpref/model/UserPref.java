/*
 * JPA entity for one stored preference, identified by user id, category id and key together; these
 * three @Id fields match UserPrefId. The user and category associations reuse the same join
 * columns but are read-only, so the plain id fields decide what is written and the associations
 * are only loaded. Both associations are left out of JSON. options is not persisted:
 * UserPrefService fills it in at runtime from registered root-key defaults.
 */
package umun.userpref.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

import umun.iam.model.User;

@Entity
@IdClass(UserPrefId.class)
public class UserPref {

    @Id
    @Column(name = "user_id")
    private Long userId;

    /**
     * insertable and updatable are false, so changing user without userId alters nothing in the
     * database; userId is what gets stored.
     */
    @OneToOne(cascade = CascadeType.DETACH)
    @JoinColumn(name = "user_id", insertable = false, updatable = false)
    @JsonIgnore
    protected User user;

    @Id
    @Column(name = "category_id")
    private Long categoryId;

    /**
     * Same read-only mapping as user: categoryId is the stored column, and category is only loaded
     * from it.
     */
    @OneToOne(cascade = CascadeType.DETACH)
    @JoinColumn(name = "category_id", insertable = false, updatable = false)
    @JsonIgnore
    protected UserPrefCategory category;

    /**
     * Third part of the composite id, stored in column "_key" and limited to 100 characters by its
     * column definition.
     */
    @Id
    @Column(name = "_key", columnDefinition = "varchar(100)")
    protected String key;
    private String value;
    private String exchange;
    private String game;
    private String remoteHideKey;

    /**
     * Not a column, so any value set here is lost when the row is reloaded from the database.
     */
    @Transient
    private String options;

    public UserPref(Long userId, User user, Long categoryId, UserPrefCategory category, String key, String value,
                    String exchange, String game, String remoteHideKey) {
        this.userId = userId;
        this.user = user;
        this.categoryId = categoryId;
        this.category = category;
        this.key = key;
        this.value = value;
        this.exchange = exchange;
        this.game = game;
        this.remoteHideKey = remoteHideKey;
    }

    /**
     * Same as the constructor above but also sets the transient options, which is how unsaved
     * default root prefs carry their options.
     */
    public UserPref(Long userId, User user, Long categoryId, UserPrefCategory category, String key, String value, String exchange, String game, String remoteHideKey, String options) {
        this.userId = userId;
        this.user = user;
        this.categoryId = categoryId;
        this.category = category;
        this.key = key;
        this.value = value;
        this.exchange = exchange;
        this.game = game;
        this.remoteHideKey = remoteHideKey;
        this.options = options;
    }

    /**
     * No-argument constructor that JPA needs to build instances from rows.
     */
    public UserPref() {

    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public UserPrefCategory getCategory() {
        return category;
    }

    public void setCategory(UserPrefCategory category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    /**
     * Requires category to be loaded or set; it has no null check of its own.
     */
    public String getCategoryName() {
        return getCategory().getName();
    }

    public String getRemoteHideKey() {
        return remoteHideKey;
    }

    public void setRemoteHideKey(String remoteHideKey) {
        this.remoteHideKey = remoteHideKey;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
