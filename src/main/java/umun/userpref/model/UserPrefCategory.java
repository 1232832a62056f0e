/*
 * JPA entity for a named preference category, tied to a game, a remote hide key and a user type.
 * Common fields come from Meta, including the creator, creation time and deleted flag that the
 * services set and query.
 */
package umun.userpref.model;

import javax.persistence.Column;
import javax.persistence.Entity;

import umun.iam.model.Meta;

@Entity
public class UserPrefCategory extends Meta {

    private String name;
    private String game;
    private String remoteHideKey;

    /**
     * Stores the UserTypes.getUserType() code; rows inserted without a value get 0 from the column
     * default, and category lookups filter on this code.
     */
    @Column(columnDefinition = "integer default 0")
    private int userType;

    public UserPrefCategory() {

    }

    public UserPrefCategory(String name, String game, String remoteHideKey) {
        this.name = name;
        this.game = game;
        this.remoteHideKey = remoteHideKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getRemoteHideKey() {
        return remoteHideKey;
    }

    public void setRemoteHideKey(String remoteHideKey) {
        this.remoteHideKey = remoteHideKey;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
